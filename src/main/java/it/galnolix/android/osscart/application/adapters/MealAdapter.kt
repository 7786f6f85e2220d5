/*
 * Builds one row view for a meal. The description, likes and dislikes are copied into text views,
 * and an alcohol icon shows a green completed image only when the alcohol field is non-empty.
 */
package it.galnolix.android.osscart.application.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import it.galnolix.android.lib.photo.utils.PhotoUtils
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.model.data.MealData
import org.apache.commons.lang3.StringUtils

class MealAdapter {
    fun getView(mealData: MealData, parent: ViewGroup, context: Context): View {
        val convertView = LayoutInflater.from(context).inflate(R.layout.row_meal, parent, false)

        (convertView.findViewById<TextView>(R.id.id_meal_type) as TextView).text = mealData.descr
        (convertView.findViewById<TextView>(R.id.id_meal_likes) as TextView).text = mealData.likes
        (convertView.findViewById<TextView>(R.id.id_meal_dislikes) as TextView).text = mealData.dislikes

        val alcohol = (convertView.findViewById<ImageView>(R.id.id_meal_alcohol) as ImageView)
        // isNotEmpty treats null and "" as empty, but any other text, even a single space, shows
        // the icon. The field's own text is never displayed.
        if (StringUtils.isNotEmpty(mealData.useAlcohol)) {
            alcohol.visibility = View.VISIBLE
            PhotoUtils.getInstance(context).setResImageToImageView(alcohol, R.drawable.ic_ui_completed_green, false)
        } else {
            alcohol.visibility = View.GONE
        }

        return convertView
    }
}
