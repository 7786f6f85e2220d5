/*
 * Shows one guest's personal details, loaded in the background from the compact guests content
 * provider. newInstance stores the guest id in the arguments, onCreate reads it back (or uses -1),
 * and onActivityCreated starts a single cursor loader whose query URI is built from that id. When
 * the cursor arrives, onLoadFinished either fills the detail views and photo from the first row or
 * shows the empty-state view instead. A host can later switch guests through onGuestSelected,
 * which replaces the stored id and restarts the same loader.
 */
package it.galnolix.android.osscart.ossguests;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.lib.photo.utils.PhotoUtils;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFilesManager;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.Locale;

/**
 * Displays personal data (mostly static info) about a guest.
 */
public class GuestPersonalDataFrag extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Argument key under which newInstance stores the guest id and onCreate reads it back.
     */
    private static final String EXTRA_GUEST_ID = "it.galnolix.android.osscart.EXTRA_GUEST_ID";

    /**
     * Id of the only loader this fragment runs; onActivityCreated initialises it and
     * onGuestSelected restarts it under the same id.
     */
    private static final int LOADER_PERSONAL_DATA = 0;

    /**
     * Guest whose data is shown; -1 means no guest, either because no arguments were set or the
     * key was absent.
     */
    private long mGuestId;

    /**
     * @return a new instance of the fragment
     */
    public static GuestPersonalDataFrag newInstance(long id) {
        Bundle args = new Bundle(1);
        args.putLong(EXTRA_GUEST_ID, id);
        GuestPersonalDataFrag f = new GuestPersonalDataFrag();
        // The id travels in the arguments rather than a field, so it is available again in
        // onCreate when the framework recreates the fragment.
        f.setArguments(args);
        return f;
    }

    /**
     * The framework needs this public no-argument constructor to re-instantiate the fragment;
     * callers use newInstance so the id argument is set.
     */
    public GuestPersonalDataFrag() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Save passed in arguments
        Bundle args = getArguments();
        // A fragment built without arguments falls back to the -1 "no guest" value.
        if (args != null) {
            // Get the passed in guest's id
            mGuestId = args.getLong(EXTRA_GUEST_ID, -1);
        } else {
            mGuestId = -1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.frag_guest_personal_data, container, false);

        // The empty view, which onLoadFinished shows when the query finds no row, gets its message
        // here before any data arrives.
        TextView tv = v.findViewById(android.R.id.empty);
        tv.setText(R.string.empty_info);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The loader starts only once the view exists, because onLoadFinished looks the views up
        // through getView().
        super.onActivityCreated(savedInstanceState);

        // Start the loader
        getLoaderManager().initLoader(LOADER_PERSONAL_DATA, null, this);
    }

    /**
     * Builds the single-row query for the current mGuestId; a missing guest (-1) is sent as id 0
     * rather than a negative id, and if no row comes back onLoadFinished shows the empty view.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Set the base uri
        Uri uri = ContentUris.withAppendedId(OssDatabase.CompactGuests.CONTENT_URI,
                mGuestId == -1 ? 0 : mGuestId);
        // Column order matters: onLoadFinished reads these by index, from 0 for key through 9 for
        // doctor.
        String[] projection = new String[]{"key",
                "surname",
                "name",
                "bed_descr",
                "zone_descr",
                "cf",
                "birthday",
                "sex",
                "town",
                "doctor"};
        return new CursorLoader(getActivity(), uri, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // vd holds the detail fields and vme the empty message; after this method exactly one of
        // them is visible.
        View v = getView();
        View vd = v.findViewById(R.id.id_view_guest_personal_data_main);
        View vme = v.findViewById(android.R.id.empty);

        // Only the first row is used; a null or empty cursor takes the empty-state branch.
        if (data != null && data.moveToFirst()) {
            vd.setVisibility(View.VISIBLE);
            vme.setVisibility(View.GONE);

            // Update the fields
            TextView tv = vd.findViewById(R.id.id_guest_name);
            // Columns 1 and 2 are surname and name, so surname S and name N are shown as "S N".
            tv.setText(String.format("%1$s %2$s", data.getString(1), data.getString(2)));

            // Bed
            tv = vd.findViewById(R.id.id_guest_bed);
            // The bed and zone line is shown only outside a community-center setup; there it is
            // hidden entirely.
            if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
                CharSequence textToShow = OssFormatter.getInstance(getActivity()).formatGuestPlace(data.getString(3),
                        data.getString(4));
                // The text is wrapped in parentheses only when the formatter returns something; an
                // empty result clears the field instead of showing "()".
                if (!TextUtils.isEmpty(textToShow)) {
                    tv.setText(String.format(Locale.getDefault(), "(%1$s)", textToShow));
                } else {
                    tv.setText(null);
                }
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }

            // CF
            tv = vd.findViewById(R.id.id_guest_cf);
            tv.setText(data.getString(5));

            // Birthday
            tv = vd.findViewById(R.id.id_guest_birthday);
            long bd = data.getLong(6);
            // The birthday is stored as a long; 0 counts as unset and leaves the field blank
            // instead of passing 0 to formatDate.
            if (bd != 0) {
                tv.setText(OssFormatter.getInstance(getActivity()).formatDate(bd));
            } else {
                tv.setText(null);
            }

            // Sex
            tv = vd.findViewById(R.id.id_guest_sex);
            tv.setText(data.getString(7));

            // Town
            tv = vd.findViewById(R.id.id_guest_town);
            tv.setText(data.getString(8));

            // Doctor
            tv = vd.findViewById(R.id.id_guest_doctor);
            tv.setText(data.getString(9));

            // For the photo
            ImageView iv = vd.findViewById(R.id.id_guest_photo);
            // The photo is looked up by the guest's key (column 0) and handed to PhotoUtils to
            // place in the ImageView.
            PhotoUtils.getInstance(getActivity().getApplicationContext()).setBitmapToImageView(iv,
                    OssFilesManager.getInstance(getActivity().getApplicationContext()).getBitmap(data.getString(0),
                            false));
        } else {
            // No data
            vd.setVisibility(View.GONE);
            vme.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing to release here: the views keep their last values and no adapter holds the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * gi must not be null. The loader restarts only when the guest really changes, so reselecting
     * the same guest does not query again; onCreateLoader then reads the new mGuestId.
     */
    public void onGuestSelected(GuestInfo gi) {
        // Check if it changed
        if (gi.mId != mGuestId) {
            // Save the new guest
            mGuestId = gi.mId;

            // Start the loader
            getLoaderManager().restartLoader(LOADER_PERSONAL_DATA, null, this);
        }
    }
}
