/*
 * Feeds DiaryProfileRelData items to a spinner. getView and getDropDownView share getFilledView,
 * which reuses the convert view when one is given. Otherwise it inflates the
 * row_spinner_meal_types layout, the same one the meal type adapter uses, and writes the profile
 * description into its id_meal_type_descr text. mProfilesData is the very list passed to
 * ArrayAdapter, so setData changes what the adapter shows.
 */
package it.galnolix.android.osscart.application.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.model.data.DiaryProfileRelData;

import java.util.ArrayList;
import java.util.List;

public class ProfilesAdapter extends ArrayAdapter {

    private List<DiaryProfileRelData> mProfilesData;

    /**
     * Assigning inside the super call swaps a null argument for an empty ArrayList before the
     * field is set, so the field and the adapter share one list.
     */
    public ProfilesAdapter(Context context, int resource, ArrayList<DiaryProfileRelData> profilesData) {
        // If List<DiaryProfileRelData> is null will be an empty list
        super(context, resource, profilesData = (profilesData != null ? profilesData : new ArrayList<DiaryProfileRelData>(0)));
        mProfilesData = profilesData;
    }

    public ProfilesAdapter(Context context, int resource) {
        this(context, resource, new ArrayList<DiaryProfileRelData>(0));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getFilledView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getFilledView(position, convertView, parent);
    }

    private View getFilledView(int position, View convertView, ViewGroup parent) {
        View retval = convertView;
        DiaryProfileRelData profile;

        if (retval == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            retval = inflater.inflate(R.layout.row_spinner_meal_types, parent, false);
        }

        profile = (DiaryProfileRelData) this.getItem(position);


        ((TextView) retval.findViewById(R.id.id_meal_type_descr)).setText(profile.getProfileDescr());

        return retval;

    }

    /**
     * Clears and refills the shared list in place. A null data list makes addAll throw after the
     * old items are already cleared.
     */
    public void setData(List<DiaryProfileRelData> data) {
        mProfilesData.clear();
        mProfilesData.addAll(data);
        notifyDataSetChanged();
    }


}
