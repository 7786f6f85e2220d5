package it.galnolix.android.lib.base.application.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Questo dialog va a chiedere all'utente con quale strumento vuole richiedere l'assistenza.
 * Quando trova un riscontro fa partire l'operazione.
 * <p>
 * IMPORTANTE: è necessario implementare l'interfaccia relativa e utilizzare {@link #setCallbackInterface(AssistanceRequestInterface)}.
 */
public class AssistanceChooserDialog extends BaseDialog {

    public static final String TAG = "it.galnolix.android.lib.base.ASSISTANCE_DIALOG";


    private static final String ASSISTANCE_TOOL_KEY = "it.galnolix.android.lib.base.TOOL_KEY";


    /**
     * The order here fixes the list positions that MyItemClickListener maps to callbacks (0 email,
     * 1 and 2 TeamViewer), so reorder both together.
     */
    private String[] ASSISTANCE_TOOLS = new String[]{"GMail", "TeamViewer (Google Play)", "TeamViewer (Manuale)"};

    private AssistanceRequestInterface mCallbackInterface;

    /**
     * Public no-argument constructor so the framework can recreate the fragment; pass settings
     * through newInstance, not constructor arguments.
     */
    public AssistanceChooserDialog() {
    }

    /**
     * Per creare una nuova instanza questo metodo. Passiamo l'oggetto {@link DialogBundleBuilder}
     * che permetterà di costriuire il Dialog.
     *
     * @param dialogBundleBuilder oggetto con tutti i parametri da impostare {@link DialogBundleBuilder}
     * @return instanza di questo DialogFragment
     * @throws IllegalArgumentException se uno dei parametri è null
     */
    public static AssistanceChooserDialog newInstance(@NonNull DialogBundleBuilder dialogBundleBuilder) throws IllegalArgumentException {
        if (dialogBundleBuilder == null)
            throw new IllegalArgumentException("Parametri non possono essere null");

        AssistanceChooserDialog assistanceChooserDialog = new AssistanceChooserDialog();

        assistanceChooserDialog.setArguments(dialogBundleBuilder.getBundle());

        return assistanceChooserDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        mArgs = getArguments();

        // A listener set with setCallbackInterface wins; otherwise the host activity is cast,
        // which throws ClassCastException if it does not implement AssistanceRequestInterface.
        if (mCallbackInterface == null) {
            mCallbackInterface = (AssistanceRequestInterface) getActivity();
        }

        List<HashMap<String, String>> listContent = new ArrayList<>();

        Map<String, String> map;
        for (String s : ASSISTANCE_TOOLS) {
            map = new HashMap<>();
            map.put(ASSISTANCE_TOOL_KEY, s);
            // Each map is created as a HashMap, so this cast always succeeds; SimpleAdapter shows
            // the single key in text1.
            listContent.add((HashMap<String, String>) map);
        }

        ListView listView = new ListView(getContext());

        SimpleAdapter simpleAdapter = new SimpleAdapter(
                getContext(),
                listContent,
                android.R.layout.simple_list_item_1,
                new String[]{ASSISTANCE_TOOL_KEY},
                new int[]{android.R.id.text1}
        );

        listView.setAdapter(simpleAdapter);

        listView.setOnItemClickListener(new MyItemClickListener());

        setDialogTitle();
        setDialogIcon();
        setDialogView(listView);
        // Only a cancel button, and only if a negative text was given; a null listener just closes
        // the dialog.
        setNegativeButtonTextAndListener(null);

        return mAlertDialogBuilder.create();
    }


    /**
     * Questo metodo va chiamato per abilitare il dialog a poter comunicare con la sua attività host
     *
     * @param AssistanceRequestInterface oggetto che implementa {@link AssistanceRequestInterface}
     */
    public void setCallbackInterface(AssistanceRequestInterface AssistanceRequestInterface) {
        mCallbackInterface = AssistanceRequestInterface;
    }

    @Override
    public void onDetach() {
        if (mCallbackInterface == getActivity()) {
            mCallbackInterface = null;
        }
        super.onDetach();
    }

    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions outside 0 to 2 are ignored. The dialog is dismissed before each callback
            // runs.
            switch (position) {
                case 0:
                    dismiss();
                    mCallbackInterface.makeEmailAssistanceRequest();
                    break;

                case 1:
                    dismiss();
                    mCallbackInterface.makeTeamViewerAssistanceRequestGooglePlay();
                    break;

                case 2:
                    dismiss();
                    mCallbackInterface.makeTeamViewerAssistanceRequestDDL();
                    break;
            }
        }
    }

    /**
     * Interfaccia verso l'attività.
     */
    public interface AssistanceRequestInterface {
        void makeEmailAssistanceRequest();

        void makeTeamViewerAssistanceRequestGooglePlay();

        void makeTeamViewerAssistanceRequestDDL();
    }


}
