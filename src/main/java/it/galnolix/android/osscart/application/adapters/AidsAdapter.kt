/*
 * Builds one row view for an aid. A freshly inflated layout gets the code and inventory number
 * through a helper that hides empty fields together with their titles. The description is joined
 * with the notes when the notes are non-empty, and the start date is shown, or an undefined label.
 */
package it.galnolix.android.osscart.application.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.model.data.AidsData
import it.galnolix.android.osscart.utils.OssFormatter
import org.apache.commons.lang3.StringUtils

class AidsAdapter {

    fun getView(aid: AidsData,
                parent: ViewGroup,
                context: Context): View {
        // attachToRoot false gives the layout the parent's layout params but leaves attaching the
        // returned view to the caller.
        val convertView = LayoutInflater.from(context).inflate(R.layout.row_aid, parent, false)

        var descr = aid.descr

        fillTitleValue(convertView, R.id.id_code_title, R.id.id_code, aid.code)
        fillTitleValue(convertView, R.id.id_inventory_number_title, R.id.id_inventory_number, aid.inventoryNumber)

        (convertView.findViewById<TextView>(R.id.id_descr) as TextView).text = if(aid.notes != null && aid.notes != "") "$descr - ${aid.notes}" else descr

        val dateTV = convertView.findViewById<TextView>(R.id.id_date) as TextView

        val date = aid.since
        if (date == null)
            dateTV.setText(R.string.ui_undefined)
        else
            dateTV.text = String.format("Dal %s", OssFormatter.getInstance(context).formatDate(date))

        return convertView
    }

    /**
     * Null, empty or whitespace-only text hides both the title and the value: "  " hides the pair
     * while "0" shows it.
     */
    private fun fillTitleValue(convertView: View, idTitle: Int, idValue: Int, text: String?) {
        val textTV = convertView.findViewById<TextView>(idValue) as TextView
        val titleTV = convertView.findViewById<TextView>(idTitle) as TextView

        if (StringUtils.isNotBlank(text)) {
            titleTV.visibility = View.VISIBLE
            textTV.visibility = View.VISIBLE
            textTV.text = text
        } else {
            textTV.visibility = View.GONE
            titleTV.visibility = View.GONE
        }
    }

}
