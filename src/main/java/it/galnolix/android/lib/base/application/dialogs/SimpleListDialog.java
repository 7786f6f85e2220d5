/*
 * Builds a modal list dialog from a list of strings and reports the tapped item to a listener.
 * newInstance stores the strings and a caller-chosen tag in the arguments bundle. onCreateDialog
 * reads them back, wraps each string for a SimpleAdapter shown in a ListView, and hands the view
 * to the inherited builder. A tap passes the original list, the position and the tag to the
 * listener, then dismisses the dialog.
 */
package it.galnolix.android.lib.base.application.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DialogFragment che presenta una lista di stringhe selezionabili.
 */
public class SimpleListDialog extends BaseDialog {

    //region COSTANTI
    public static final String TAG = "it.galnolix.android.lib.base.LIST_DIALOG";
    /**
     * Argument key under which newInstance stores the string list and onCreateDialog reads it
     * back.
     */
    private static final String TAG_LIST = "it.galnolix.android.lib.base.LIST";
    /** Chiave con cui ogni elemento viene inserito nella mappa dell'adapter */
    private static final String TAG_KEY = "it.galnolix.android.lib.base.KEY";
    //endregion

    //region ATTRIBUTI
    private OnSimpleListDialogListener mCallbackInterface;
    //endregion

    //region METODI
    public static SimpleListDialog newInstance(DialogBundleBuilder dbb, ArrayList<String> listElements, String dialogTag) throws IllegalArgumentException {
        // All three arguments are required; an empty list is accepted and yields an empty
        // ListView.
        if(dbb == null || listElements == null || dialogTag == null) {
            throw new IllegalArgumentException("Parametri non possono essere null");
        }

        SimpleListDialog dialog = new SimpleListDialog();
        Bundle bundle = dbb.getBundle();
        bundle.putStringArrayList(TAG_LIST, listElements);
        // This literal key must match the one read in onCreateDialog; the tag comes back with
        // every click so one listener can tell several dialogs apart.
        bundle.putString("it.galnolix.android.lib.base.DIALOG_TAG", dialogTag);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mArgs = getArguments();
        final String dialogTag = mArgs.getString("it.galnolix.android.lib.base.DIALOG_TAG");

        // A listener given to setCallbackInterface before creation wins; otherwise the hosting
        // activity must implement OnSimpleListDialogListener or the cast throws
        // ClassCastException.
        if (mCallbackInterface == null){
            mCallbackInterface = (OnSimpleListDialogListener)getActivity();
        }

        // SimpleAdapter needs one map per row, so each string becomes a single-entry map under
        // TAG_KEY, e.g. ["A","B"] gives [{TAG_KEY:"A"},{TAG_KEY:"B"}].
        List<Map<String, String>> tempMap = new ArrayList<>();
        final ArrayList<String> items = getArguments().getStringArrayList(TAG_LIST);
        if(items != null) {
            for (String item : items) {
                Map<String, String> mapValue = new HashMap<>();
                mapValue.put(TAG_KEY, item);
                tempMap.add(mapValue);
            }

        }

        // Creazione dell'adapter e associazione con l'oggetto ListView
        ListView listView = new ListView(getContext());
        SimpleAdapter listAdapter = new SimpleAdapter(getContext(),
                tempMap, android.R.layout.simple_list_item_1,
                new String[]{TAG_KEY}, new int[]{android.R.id.text1});
        listView.setAdapter(listAdapter);

        // Listener del click sugli elementi della lista
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the same list used to build the rows, so tapping "B" above
                // reports position 1 with ["A","B"].
                mCallbackInterface.onSimpleListDialogClicked(items, position, dialogTag);
                dismiss();

            }

        });

        setDialogTitle();
        setDialogIcon();
        setDialogView(listView);
        setNegativeButtonTextAndListener(null);

        return mAlertDialogBuilder.create();
    }

    public void setCallbackInterface(OnSimpleListDialogListener callbackInterface) {
        this.mCallbackInterface = callbackInterface;
    }

    //endregion

    /** Listener per la gestione degli eventi di click sulla lista */
    public interface OnSimpleListDialogListener {
        void onSimpleListDialogClicked(ArrayList<String> originalData, int position, String dialogTag);
    }


}
