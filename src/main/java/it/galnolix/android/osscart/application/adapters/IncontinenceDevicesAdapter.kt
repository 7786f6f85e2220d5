/*
 * Builds one row view for an incontinence device as a single expression. The freshly inflated
 * layout is filled inside apply, so findViewById runs on the new view and apply returns that same
 * view as the result.
 */
package it.galnolix.android.osscart.application.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.model.data.IncontinenceDeviceData
import it.galnolix.android.osscart.utils.OssFormatter

class IncontinenceDevicesAdapter {
    fun getView(data: IncontinenceDeviceData, parent: ViewGroup, context: Context): View =
            LayoutInflater.from(context).inflate(R.layout.row_incontinence_device, parent, false)
                    .apply {
                        (findViewById<TextView>(R.id.id_color) as TextView).text = data.color
                        (findViewById<TextView>(R.id.id_since) as TextView).apply {
                            // Copying the property into a local lets the compiler smart-cast it to
                            // non-null in the else branch. Null shows the undefined label;
                            // otherwise the formatted date is placed into the fixed format string.
                            val date = data.since
                            if (date == null)
                                setText(R.string.ui_undefined)
                            else
                                text = String.format("Dal %s", OssFormatter.getInstance(context).formatDate(date))
                        }
                        (findViewById<TextView>(R.id.id_descr) as TextView).text = data.descr
                        (findViewById<TextView>(R.id.id_notes) as TextView).text = data.notes
                    }
}
