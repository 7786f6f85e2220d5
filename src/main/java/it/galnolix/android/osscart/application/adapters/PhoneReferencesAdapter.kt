/*
 * Builds one row view for a phone contact. It fills the name, relation, number and notes from the
 * record into a freshly inflated layout; only the name's format depends on the device, through a
 * screen-size check.
 */
package it.galnolix.android.osscart.application.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.galnolix.android.lib.base.util.BaseUtils
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.model.data.PhoneReferencesData
import it.galnolix.android.osscart.utils.OssFormatter

class PhoneReferencesAdapter {

    fun getView(phoneRef: PhoneReferencesData,
                parent: ViewGroup,
                context: Context): View {
        val convertView = LayoutInflater.from(context).inflate(R.layout.row_phone_references, parent, false)

        val nameTV = (convertView.findViewById<TextView>(R.id.id_name) as TextView)
        // Large screens use the formatter's two-argument name format. Smaller screens pass true as
        // a third argument, and the formatter decides what that changes.
        if (BaseUtils.isLargeScreen())
            nameTV.text = OssFormatter.getInstance(context).formatPerson(phoneRef.firstname, phoneRef.lastname)
        else
            nameTV.text = OssFormatter.getInstance(context).formatPerson(phoneRef.firstname, phoneRef.lastname, true)
        (convertView.findViewById<TextView>(R.id.id_relations) as TextView).text = phoneRef.relation
        (convertView.findViewById<TextView>(R.id.id_phone_number) as TextView).text = phoneRef.phoneNumber
        (convertView.findViewById<TextView>(R.id.id_notes) as TextView).text = phoneRef.notes

        return convertView
    }

}
