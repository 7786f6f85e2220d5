/*
 * Shows four sections for one guest: aids, security measures, phone references and incontinence
 * devices. Each section has its own loader and its own layout. The guest id comes from the
 * arguments set by newInstance and is read in onCreate. onCreateLoader looks the guest up through
 * GuestDataBuilder and gives each loader the value getAna returns. onLoadFinished routes each
 * result by loader id to buildTableRows, which clears that layout and adds one row per item, or an
 * empty message. onGuestSelected swaps the id and restarts all four loaders.
 */
package it.galnolix.android.osscart.ossguests;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.adapters.AidsAdapter;
import it.galnolix.android.osscart.application.adapters.IncontinenceDevicesAdapter;
import it.galnolix.android.osscart.application.adapters.PhoneReferencesAdapter;
import it.galnolix.android.osscart.application.adapters.SecurityMeasureAdapter;
import it.galnolix.android.osscart.application.loaders.AidsLoader;
import it.galnolix.android.osscart.application.loaders.IncontinenceDevicesLoader;
import it.galnolix.android.osscart.application.loaders.PhoneReferencesLoader;
import it.galnolix.android.osscart.application.loaders.SecurityMeasureLoader;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.model.builders.GuestDataBuilder;
import it.galnolix.android.osscart.model.data.AidsData;
import it.galnolix.android.osscart.model.data.IncontinenceDeviceData;
import it.galnolix.android.osscart.model.data.PhoneReferencesData;
import it.galnolix.android.osscart.model.data.SecurityMeasureData;

import java.util.ArrayList;
import java.util.List;

public class GuestAidsFrag extends Fragment implements LoaderManager.LoaderCallbacks<List<Object>> {

    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private final static String EXTRA_GUEST_ID = "it.galnolix.android.osscart.EXTRA_GUEST_ID";

    private static final int LOADER_AIDS = 1;
    private static final int LOADER_SECURITY_MEASURES = 2;
    private static final int LOADER_PHONE_REFERENCES = 3;
    private static final int LOADER_INCONTINENCE_DEVICES = 4;

    /**
     * Set to -1 when no arguments were given, and replaced by onGuestSelected.
     */
    private long mGuestId;

    private AidsAdapter mAidsListAdapter;
    private SecurityMeasureAdapter mSecMeasureListAdapter;
    private PhoneReferencesAdapter mPhoneRefsListAdapter;
    private IncontinenceDevicesAdapter mIncontinenceDevListAdapter;
    private ViewGroup mGuestAidsLayout;
    private ViewGroup mGuestIncontinenceDevLayout;
    private ViewGroup mGuestPhoneReferencesLayout;
    private ViewGroup mGuestSecurityMeasuresLayout;

    /**
     * Putting the id in the arguments, rather than in a field, lets it survive when the system
     * recreates the fragment from its arguments.
     */
    public static GuestAidsFrag newInstance(long guestId) {
        Bundle args = new Bundle(1);
        args.putLong(EXTRA_GUEST_ID, guestId);
        GuestAidsFrag fragment = new GuestAidsFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mGuestId = args.getLong(EXTRA_GUEST_ID, -1);
        } else {
            mGuestId = -1;
        }

        mAidsListAdapter = new AidsAdapter();
        mSecMeasureListAdapter = new SecurityMeasureAdapter();
        mPhoneRefsListAdapter = new PhoneReferencesAdapter();
        mIncontinenceDevListAdapter = new IncontinenceDevicesAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_guest_aids, container, false);

        mGuestPhoneReferencesLayout = view.findViewById(R.id.id_guest_phone_references_content);
        mGuestAidsLayout = view.findViewById(R.id.id_guest_aids_content);
        mGuestSecurityMeasuresLayout = view.findViewById(R.id.id_guest_security_measures_content);
        mGuestIncontinenceDevLayout = view.findViewById(R.id.id_guest_incontinence_devices_content);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(LOADER_AIDS, null, this);
        getLoaderManager().initLoader(LOADER_SECURITY_MEASURES, null, this);
        getLoaderManager().initLoader(LOADER_PHONE_REFERENCES, null, this);
        getLoaderManager().initLoader(LOADER_INCONTINENCE_DEVICES, null, this);
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
        long guestAna;

        switch (id) {
            case LOADER_AIDS:
                // The guest is looked up when the loader is created rather than cached, so a
                // restart after onGuestSelected reads the new guest.
                guestAna = GuestDataBuilder.getInstance().getGuestById(mGuestId).getAna();
                return new AidsLoader(guestAna);

            case LOADER_SECURITY_MEASURES:
                guestAna = GuestDataBuilder.getInstance().getGuestById(mGuestId).getAna();
                return new SecurityMeasureLoader(guestAna);

            case LOADER_PHONE_REFERENCES:
                guestAna = GuestDataBuilder.getInstance().getGuestById(mGuestId).getAna();
                return new PhoneReferencesLoader(guestAna);

            case LOADER_INCONTINENCE_DEVICES:
                guestAna = GuestDataBuilder.getInstance().getGuestById(mGuestId).getAna();
                return new IncontinenceDevicesLoader(guestAna);

            default:
                // Unknown ids get a bare Loader that loads nothing by itself, which avoids
                // returning null.
                return new Loader<List<Object>>(OssApplication.getContext());
        }
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        switch (loader.getId()) {
            case LOADER_AIDS: {
                List<Object> newData = new ArrayList<>(data);
                buildTableRows(mGuestAidsLayout, newData, mAidsListAdapter);
                break;
            }

            case LOADER_SECURITY_MEASURES: {
                List<Object> newData = new ArrayList<>(data);
                // True when at least one measure has notes that are neither null nor empty. For
                // example, notes null, "" and "stairs" give true, while only null and "" give
                // false, as does an empty list.
                boolean hasNotes = (newData.stream().anyMatch(x -> ((SecurityMeasureData) x).getNotes() != null && !((SecurityMeasureData)x).getNotes().equals("")));
                // Set before the rows are built, so every row of this list is drawn with the same
                // notes setting.
                mSecMeasureListAdapter.showNotes(hasNotes);
                buildTableRows(mGuestSecurityMeasuresLayout, newData, mSecMeasureListAdapter);
                break;
            }

            case LOADER_PHONE_REFERENCES: {
                List<Object> newData = new ArrayList<>(data);
                buildTableRows(mGuestPhoneReferencesLayout, newData, mPhoneRefsListAdapter);
                break;
            }

            case LOADER_INCONTINENCE_DEVICES: {
                List<Object> newData = new ArrayList<>(data);
                buildTableRows(mGuestIncontinenceDevLayout, newData, mIncontinenceDevListAdapter);
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {

    }

    /**
     * Clears parentView, then adds one row per item from the adapter matching CallingAdapter,
     * casting each item to that adapter's data class. An empty list instead gets one vertically
     * centred message at text size 18 with a minimum height of 48 pixels.
     */
    private void buildTableRows(ViewGroup parentView, List newData, Object CallingAdapter) {
        View lastConvertView;

        parentView.removeAllViews();

        if (newData.size() > 0) {
            for (int i = 0; i < newData.size(); i++) {
                lastConvertView = null;

                if (CallingAdapter instanceof AidsAdapter) {
                    lastConvertView = mAidsListAdapter.getView((AidsData) newData.get(i),
                            parentView, getActivity());

                } else if (CallingAdapter instanceof SecurityMeasureAdapter) {
                    lastConvertView = mSecMeasureListAdapter.getView((SecurityMeasureData) newData.get(i),
                            parentView, getActivity());

                } else if (CallingAdapter instanceof PhoneReferencesAdapter) {
                    lastConvertView = mPhoneRefsListAdapter.getView((PhoneReferencesData) newData.get(i),
                            parentView, getActivity());

                } else if (CallingAdapter instanceof IncontinenceDevicesAdapter) {
                    lastConvertView = mIncontinenceDevListAdapter.getView((IncontinenceDeviceData) newData.get(i),
                            parentView, getActivity());

                }

                parentView.addView(lastConvertView);
            }

        } else {
            TextView emptyTV = new TextView(getActivity());
            emptyTV.setText(R.string.empty_general_purpose);
            emptyTV.setGravity(Gravity.CENTER_VERTICAL);
            emptyTV.setTextSize(18);
            emptyTV.setMinHeight(48);

            parentView.addView(emptyTV);
        }
    }

    /**
     * Only a different id does anything. It restarts all four loaders, so onCreateLoader looks up
     * the new guest and builds fresh queries.
     */
    public void onGuestSelected(GuestInfo guestInfo) {
        if (guestInfo.mId != mGuestId) {
            mGuestId = guestInfo.mId;
            getLoaderManager().restartLoader(LOADER_AIDS, null, this);
            getLoaderManager().restartLoader(LOADER_SECURITY_MEASURES, null, this);
            getLoaderManager().restartLoader(LOADER_PHONE_REFERENCES, null, this);
            getLoaderManager().restartLoader(LOADER_INCONTINENCE_DEVICES, null, this);
        }
    }

}
