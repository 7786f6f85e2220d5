/*
 * Builds one row view for a security measure with a start date, description and notes. The notes
 * view's visibility follows a flag held by the adapter, so showNotes must be called before getView
 * for the setting to reach the rows it builds.
 */
package it.galnolix.android.osscart.application.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.model.data.SecurityMeasureData
import it.galnolix.android.osscart.utils.OssFormatter

class SecurityMeasureAdapter {

    /**
     * Defaults to false, so notes stay hidden until showNotes(true) is called. Rows already built
     * keep the visibility they were given.
     */
    private var showNotes: Boolean = false

    fun getView(mtp: SecurityMeasureData,
                parent: ViewGroup,
                context: Context): View {
        val inflater = LayoutInflater.from(context)
        val convertView = inflater.inflate(R.layout.row_security_measure, parent, false)

        val dateTV = convertView.findViewById<TextView>(R.id.id_date) as TextView

        val date = mtp.since
        if (date == null)
            dateTV.setText(R.string.ui_undefined)
        else
            dateTV.text = String.format("Dal %s", OssFormatter.getInstance(context).formatDate(date))

        (convertView.findViewById<TextView>(R.id.id_descr) as TextView).text = mtp.descr
        (convertView.findViewById<TextView>(R.id.id_notes) as TextView).apply {
            text = mtp.notes
            visibility = if (showNotes)
                View.VISIBLE
            else
                View.GONE
        }

        return convertView
    }

    fun showNotes(showNotes: Boolean) {
        this.showNotes = showNotes
    }
}
