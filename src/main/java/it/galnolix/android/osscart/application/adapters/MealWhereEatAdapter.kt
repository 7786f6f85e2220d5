/*
 * Builds one row view for where a meal is eaten. It inflates the same row layout as the how-eat
 * adapter and fills the same two ids, so the two kinds of row look alike.
 */
package it.galnolix.android.osscart.application.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.model.data.MealWhereEatData

class MealWhereEatAdapter {
    fun getView(mealData: MealWhereEatData, parent: ViewGroup, context: Context): View {
        val convertView = LayoutInflater.from(context).inflate(R.layout.row_meal_how_where_eat, parent, false)

        (convertView.findViewById<TextView>(R.id.id_descr) as TextView).text = mealData.descr
        (convertView.findViewById<TextView>(R.id.id_notes) as TextView).text = mealData.notes

        return convertView
    }
}
