/*
 * Builds one row view for an allergy. A freshly inflated layout gets the start date, or an
 * undefined label when the date is null, plus the typology, substance, reactions and actions
 * copied as they are.
 */
package it.galnolix.android.osscart.application.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.model.data.AllergiesData
import it.galnolix.android.osscart.utils.OssFormatter

class AllergiesAdapter {

    fun getView(allergy: AllergiesData,
                parent: ViewGroup,
                context: Context): View {
        val layoutInflater = LayoutInflater.from(context)
        val convertView = layoutInflater.inflate(R.layout.row_allergy, parent, false)

        val since = convertView.findViewById<TextView>(R.id.id_since) as TextView
        // A null start date shows the undefined string resource. The else branch asserts non-null
        // with !! because the property is nullable and the formatter is given a non-null date.
        if (allergy.since == null)
            since.setText(R.string.ui_undefined)
        else
            since.text = OssFormatter.getInstance(context).formatDate(allergy.since!!)

        (convertView.findViewById<TextView>(R.id.id_typology) as TextView).text = allergy.typology
        (convertView.findViewById<TextView>(R.id.id_substance) as TextView).text = allergy.substance
        (convertView.findViewById<TextView>(R.id.id_reactions) as TextView).text = allergy.reactions
        (convertView.findViewById<TextView>(R.id.id_actions) as TextView).text = allergy.actions

        return convertView
    }

}
