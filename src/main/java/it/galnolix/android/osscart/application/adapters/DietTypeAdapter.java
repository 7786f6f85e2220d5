/*
 * Builds one diet row view for a DietData item: getView inflates row_diet_type, fills in the
 * description and notes text, and wires a tap on the notes to onClicked, which shows the full
 * notes in an AlertDialog. The class holds no state and recycles no views, so every call inflates
 * a fresh row.
 */
package it.galnolix.android.osscart.application.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.model.data.DietData;

public class DietTypeAdapter {


    public View getView(DietData dietData, ViewGroup parent, final Context context) {
        final View retval;
        LayoutInflater inflater;

        inflater = LayoutInflater.from(context);
        retval = inflater.inflate(R.layout.row_diet_type, parent, false);

        ((TextView)retval.findViewById(R.id.id_descr)).setText(dietData.getDescr());


        TextView notesTextView = retval.findViewById(R.id.id_notes);


        notesTextView.setText(dietData.getNotes());
        notesTextView.setOnClickListener(view -> onClicked(context ,dietData.getNotes()));

        return retval;
    }

    private void onClicked(Context context, String notes){
        // Null or empty notes show no dialog, so tapping a blank notes field does nothing.
        if(notes != null && !notes.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            AlertDialog alertDialog = builder.setMessage(notes).create();

            alertDialog.show();
        }
    }
}
