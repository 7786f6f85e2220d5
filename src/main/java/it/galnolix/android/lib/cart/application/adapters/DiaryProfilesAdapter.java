/*
 * Spinner adapter for diary profile filters that also listens to its own spinner's selection. Both
 * the closed view and the drop-down rows come from getFilledView, which highlights the selected
 * position and shows the profile description. When the user picks a different position, the
 * adapter records it and posts the chosen profile's parent profile through EventBusManager.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.model.data.DiaryProfileRelData;

import java.util.ArrayList;
import java.util.List;

public class DiaryProfilesAdapter extends ArrayAdapter implements AdapterView.OnItemSelectedListener {
    private List<DiaryProfileRelData> mProfilesData;
    /**
     * Starts at -1, so the first selection, even of position 0, counts as a change and fires the
     * event. setData does not reset it, so the same index stays highlighted after new data
     * arrives.
     */
    private int mFilterModeSelected = -1;


    private int layoutResource;

    public DiaryProfilesAdapter(Context context, int layoutResource) {
        this(context, layoutResource, new ArrayList<DiaryProfileRelData>(0));
    }

    public DiaryProfilesAdapter(Context context, int layoutResource, ArrayList<DiaryProfileRelData> diaryProfileRelDatas) {
        super(context, layoutResource, diaryProfileRelDatas == null ? new ArrayList<DiaryProfileRelData>(0) : diaryProfileRelDatas);

        mProfilesData = diaryProfileRelDatas;

        this.layoutResource = layoutResource;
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
        View view;

        // convertView is reused when given. Both background branches below are set so that a
        // reused view loses any old highlight.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            view = mInflater.inflate(layoutResource, parent, false);
        } else {
            view = convertView;
        }

        if(position == mFilterModeSelected)
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        else
            view.setBackgroundColor(Color.TRANSPARENT);

        // The layout must contain a TextView with id text_view, or the lookup below returns null.
        DiaryProfileRelData diaryProfilesData = (DiaryProfileRelData)getItem(position);

        TextView textView = view.findViewById(R.id.text_view);
        textView.setText(diaryProfilesData.getProfileDescr());

        return view;
    }

    public void setData(List<DiaryProfileRelData> diaryProfileRelDataList) {
        clear();
        addAll(diaryProfileRelDataList);

        notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the current position sends nothing. Only a change updates the stored index
        // and posts the event.
        if(mFilterModeSelected != position) {
            mFilterModeSelected = position;

            EventBusManager.sendSelectedProfileSpinnerFilterEvent(((DiaryProfileRelData) getItem(position)).getRelParentProfile());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
