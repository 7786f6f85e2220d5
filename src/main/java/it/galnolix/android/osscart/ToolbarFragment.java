/*
 * Inflates the app toolbar as this fragment's whole view and installs it as the activity's support
 * action bar. A progress bar in it is visible only while ServicesManager reports services in
 * progress. It is refreshed on resume and on either of two SyncProgressBarEvent types, received
 * only between onStart and onStop. Every options-menu callback goes to a new ToolbarHandler.
 */
package it.galnolix.android.osscart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.osscart.application.ToolbarHandler;
import it.galnolix.android.osscart.application.events.SyncProgressBarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment per la gestione della Toolbar dell'applicazione.<br>
 * Gestisce la visibilità della barra di progresso e il menu delle opzioni.
 */
public class ToolbarFragment extends Fragment {

    /**
     * Set in onCreateView; updateProgress must not run before then.
     */
    private ProgressBar progress;
    private Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toolbar = (Toolbar) inflater.inflate(R.layout.app_toolbar, container, false);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
        // The host must be an AppCompatActivity; after setSupportActionBar, getSupportActionBar
        // returns this toolbar's action bar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        // Without this the fragment receives none of the options-menu callbacks below.
        setHasOptionsMenu(true);
        progress = toolbar.findViewById(R.id.app_toolbar_progress);
        return toolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the state on resume, since events posted while stopped were not delivered.
        updateProgress();
    }

    private void updateProgress() {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the toolbar.
        progress.setVisibility(ServicesManager.getInstance().areServicesInProgress()
                ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the view can be changed directly.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SyncProgressBarEvent event) {
        updateProgress();
    }

    /**
     * The sync works (SyncWork) post the lib.base event of the same name.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageEvent(it.galnolix.android.lib.base.application.events.SyncProgressBarEvent event) {
        updateProgress();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // A new handler is built for each callback, so this fragment keeps no handler state
        // between menu calls.
        ToolbarHandler handler = new ToolbarHandler();
        handler.onCreateOptionsMenu(inflater, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        ToolbarHandler handler = new ToolbarHandler();
        handler.onPrepareOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        ToolbarHandler handler = new ToolbarHandler();
        // Passes super.onOptionsItemSelected as a callback the handler can invoke; the handler's
        // return value is the result.
        return handler.onOptionMenuSelected(
                requireActivity(),
                item,
                item1 -> super.onOptionsItemSelected(item1));
    }
}
