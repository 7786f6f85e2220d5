/*
 * Offers three assistance channels in a list dialog and hands the tapped one to the host activity.
 * The activity must implement AssistanceRequestInterface, which onCreateDialog checks before
 * building anything. Labels become one-entry maps for a SimpleAdapter bound to text1. A tap
 * dismisses the dialog and then calls the method that matches its list position.
 */
package it.galnolix.android.osscart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class TempAssistanceChooserDialog extends DialogFragment {

    /**
     * The host activity's contract; each method runs right after the dialog dismisses.
     */
    public interface AssistanceRequestInterface {
        void makeEmailAssistanceRequest();
        void makeTeamViewerAssistanceRequestGooglePlay();
        void makeTeamViewerAssistanceRequestDDL();
    }

    public static final String TAG = "ASSISTANCE_DIALOG";

    private static final String ASSISTANCE_TOOL_KEY = "TOOL_KEY";
    /**
     * Order matters: each label's index here is the position that MyItemClickListener switches on,
     * so reordering changes which request each row makes.
     */
    private String[] ASSISTANCE_TOOLS = new String[] {"E-mail", "TeamViewer (Google Play)", "TeamViewer (Manuale)"};

    public static TempAssistanceChooserDialog newInstance() {
        return new TempAssistanceChooserDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Failing at creation means the casts of getActivity() in the click listener cannot fail
        // later.
        if (!(getActivity() instanceof AssistanceRequestInterface)) {
            throw new RuntimeException("Interface not implemented!");
        }
        // SimpleAdapter needs one map per row. Each label is stored under ASSISTANCE_TOOL_KEY,
        // which the from/to arrays below bind to text1.
        List<Map<String, Object>> list = new ArrayList<>();
        for (String string : ASSISTANCE_TOOLS) {
            Map<String, Object> map = new HashMap<>();
            map.put(ASSISTANCE_TOOL_KEY, string);
            list.add(map);
        }
        ListView listView = new ListView(getActivity());
        SimpleAdapter adapter = new SimpleAdapter(getActivity(),
                list,
                android.R.layout.simple_list_item_1,
                new String[] {ASSISTANCE_TOOL_KEY},
                new int[] {android.R.id.text1});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyItemClickListener());
        // The cancel button has a null listener, so it only closes the dialog.
        return new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_warning)
                .setTitle("Assistenza")
                .setView(listView)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();
    }

    private class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions 0, 1 and 2 follow ASSISTANCE_TOOLS (e-mail, TeamViewer from Google Play,
            // manual TeamViewer). Any other position does nothing.
            switch (position) {
                case 0:
                    dismiss();
                    ((AssistanceRequestInterface) getActivity()).makeEmailAssistanceRequest();
                    break;
                case 1:
                    dismiss();
                    ((AssistanceRequestInterface) getActivity()).makeTeamViewerAssistanceRequestGooglePlay();
                    break;
                case 2:
                    dismiss();
                    ((AssistanceRequestInterface) getActivity()).makeTeamViewerAssistanceRequestDDL();
                    break;
                default:break;
            }
        }
    }
}
