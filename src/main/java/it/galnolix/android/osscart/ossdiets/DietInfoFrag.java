/*
 * Shows the description and notes of a guest's diet, loaded through a DietLoader keyed by the
 * current guest id. The loader starts in onActivityCreated with guest 0, and onGuestChanged
 * restarts it only when the id changes. Each result either fills or hides the two text views.
 * Tapping the notes or the image opens a DietInfoDialog with the notes, unless they are blank.
 */
package it.galnolix.android.osscart.ossdiets;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.loaders.DietLoader;
import it.galnolix.android.osscart.model.data.DietData;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DietInfoFrag extends Fragment implements LoaderManager.LoaderCallbacks<List<Object>>
{

    private static final int LOADER_DIET_INFO = 0;
    /**
     * Guest id the loader was last created with; it is reset to 0 in onCreate.
     */
    private long mGuestAna;

    public DietInfoFrag()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mGuestAna = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.frag_diet_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(LOADER_DIET_INFO, null, this);
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args)
    {
        // mGuestAna is read when the loader is created, so in onGuestChanged the field must be
        // updated before restartLoader.
        return new DietLoader(mGuestAna);
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data)
    {
        View v = getView();
        TextView tvDescr = v.findViewById(R.id.id_diet_descr);
        TextView tvNotes = v.findViewById(R.id.id_diet_notes);
        ImageView imgOss = v.findViewById(R.id.id_diet_imageview);

        // An empty result hides both texts and removes the image's click action; the notes view
        // keeps any listener from an earlier load, but it is gone from view.
        if (data.isEmpty())
        {
            tvDescr.setVisibility(View.GONE);
            tvNotes.setVisibility(View.GONE);
            imgOss.setOnClickListener(null);
            return;
        }

        // Only the first element is used, and it must be a DietData.
        DietData dt = (DietData) data.get(0);

        if (dt != null)
        {
            tvDescr.setText(dt.getDescr());
            tvNotes.setText(dt.getNotes());

            // Captured as final so that both click listeners open the same notes.
            final String notes = dt.getNotes();
            tvDescr.setVisibility(View.VISIBLE);
            tvNotes.setVisibility(View.VISIBLE);

            tvNotes.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    showDialogNotes(notes);
                }
            });

            imgOss.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    showDialogNotes(notes);
                }
            });
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader)
    {
    }

    private void showDialogNotes(String notes)
    {
        // Null, empty or whitespace-only notes open nothing.
        if (StringUtils.isNotBlank(notes))
        {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Added by tag without a container, because a DialogFragment shows itself in its own
            // window.
            ft.add(DietInfoDialog.newInstance(notes), DietInfoDialog.TAG);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    public void onGuestChanged(long guestAna)
    {
        // Example: with the stored id 0, a call with 42 restarts the loader; a second call with 42
        // does nothing.
        if (guestAna != mGuestAna)
        {
            mGuestAna = guestAna;
            getLoaderManager().restartLoader(LOADER_DIET_INFO, null, this);
        }
    }

}
