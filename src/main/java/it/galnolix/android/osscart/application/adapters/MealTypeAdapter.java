/*
 * Feeds MealTypeData items to a spinner. getView and getDropDownView both go through
 * getFilledView, which reuses the convert view or inflates row_spinner_meal_types, then writes the
 * item's description. mMealTypesData is the same list object handed to ArrayAdapter, so setData
 * refills it in place and calls notifyDataSetChanged to redraw.
 */
package it.galnolix.android.osscart.application.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.model.data.MealTypeData;

import java.util.ArrayList;
import java.util.List;

public class MealTypeAdapter extends ArrayAdapter {

    private List<MealTypeData> mMealTypesData;

    /**
     * The null check sits inside the super call because super must come first. The assignment then
     * replaces a null argument with an empty ArrayList, so the field and the adapter share one
     * list.
     */
    public MealTypeAdapter(Context context, int resource, ArrayList<MealTypeData> mealsData) {
        // If List<MealTypeData> is null will be an empty list
        super(context, resource, mealsData = (mealsData != null ? mealsData : new ArrayList<MealTypeData>(0)));
        mMealTypesData = mealsData;
    }

    public MealTypeAdapter(Context context, int resource) {
        this(context, resource, new ArrayList<MealTypeData>(0));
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
        MealTypeData mealTypeData;

        if (retval == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            retval = inflater.inflate(R.layout.row_spinner_meal_types, parent, false);
        }

        // The adapter uses the raw ArrayAdapter type, so getItem returns Object and needs this
        // cast.
        mealTypeData = (MealTypeData) this.getItem(position);

        ((TextView) retval.findViewById(R.id.id_meal_type_descr)).setText(mealTypeData.getDescr());

        return retval;

    }

    public void setData(List<MealTypeData> data) {
        mMealTypesData.clear();
        mMealTypesData.addAll(data);
        notifyDataSetChanged();
    }
}
