/*
 * Shows one guest's diary notes as a header of sortable columns above a list whose kind is picked
 * by a switch: recent notes or notes grouped by endpoint. The guest id travels from the factory
 * through the arguments bundle into a field. The switch's flag is read from and written to shared
 * preferences. Each change of the flag rebuilds both the header and the list fragment, with the
 * list also acting as the header's sort listener. Callers reach the current list through its
 * container to forward guest selections.
 */
package it.galnolix.android.osscart.ossguests;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import it.galnolix.android.osscart.HeaderFragment;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.ossdiary.DiaryEntriesFragmentInterface;
import it.galnolix.android.osscart.ossguests.endpoint.EndpointDiaryEntriesFrag;
import it.galnolix.android.osscart.utils.OssCartUtils;

public class GuestTopDiaryFrag extends Fragment {

    /**
     * Key for the guest id in the arguments bundle that newInstance fills and onCreate reads.
     */
    private static final String EXTRA_GUEST_ID = "it.galnolix.android.osscart.EXTRA_GUEST_ID";
    private static final String FRAG_TAG_GUEST_DIARY_HEADER = "fragment_guest_diary_header";

    /**
     * A value of -1 means no guest id was passed, and the add-entry menu item stays hidden.
     */
    private long mGuestId;
    private boolean mShowOnlyRecentDiaryNotes;

    public static GuestTopDiaryFrag newInstance(long guestId) {
        Bundle extras = new Bundle(1);
        extras.putLong(EXTRA_GUEST_ID, guestId);
        GuestTopDiaryFrag fragment = new GuestTopDiaryFrag();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Arguments survive re-creation, so the id is restored even without saved state.
        mGuestId = getArguments().getLong(EXTRA_GUEST_ID, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_guest_diary, container, false);

        Switch _switch = view.findViewById(R.id.id_diaries_history_filter);
        // The switch starts from the last choice saved in preferences, so the filter carries over
        // between screens and launches.
        mShowOnlyRecentDiaryNotes = OssCartPreferences.getInstance().getLastRecentDiariesFlag();
        _switch.setChecked(mShowOnlyRecentDiaryNotes);

        // Each toggle saves the new flag and rebuilds the header and list, so the list always
        // matches the switch.
        _switch.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isChecked) -> {
                    mShowOnlyRecentDiaryNotes = isChecked;
                    OssCartPreferences.getInstance().setLastRecentDiariesFlag(mShowOnlyRecentDiaryNotes);

                    showCorrectDiaryEntriesFragment();
                }
        );

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first list is built here and not in onCreateView, once the flag has been read and
        // the view with both containers exists.
        showCorrectDiaryEntriesFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_guest_diary_menu, menu);

        MenuItem addItem = menu.findItem(R.id.id_menu_add_diary_entry);
        if (addItem != null) {
            boolean isActiveOperator = OssCartUtils.getInstance().hasActiveOperatorProfileRel();
            // The item shows only when there is a guest id (not -1) and an active operator
            // profile; for example, with the default id -1 it stays hidden even for an active
            // operator.
            addItem.setVisible((mGuestId != -1) && isActiveOperator);
        }
    }

    private void showCorrectDiaryEntriesFragment() {
        if (mShowOnlyRecentDiaryNotes) {
            showRecentDiaryEntriesFragment();
        } else {
            showEndpointsDiaryEntriesFragment();
        }
    }

    private void showRecentDiaryEntriesFragment() {
        GuestDiaryFrag fragment = GuestDiaryFrag.newInstance(mGuestId);
        showHeaderFragment(fragment);
        replaceFragment(R.id.id_frag_diary_entries, fragment);
    }

    private void showEndpointsDiaryEntriesFragment() {
        EndpointDiaryEntriesFrag fragment = EndpointDiaryEntriesFrag.newInstance(mGuestId);
        showHeaderFragment(fragment);
        replaceFragment(R.id.id_frag_diary_entries, fragment);
    }

    /**
     * The header gets the date and author column ids and sends sort changes to the list fragment
     * built with it.
     */
    private void showHeaderFragment(HeaderFragment.OnSortChangeListener diariesFragment) {
        HeaderFragment headerFragment = HeaderFragment.newInstance(R.layout.header_guest_diary,
                new int[] { R.id.id_diary_date, R.id.id_diary_author }, diariesFragment);

        // Uses the fragment manager that holds this fragment, so the header and list containers
        // are looked up through it.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.id_frag_header, headerFragment, FRAG_TAG_GUEST_DIARY_HEADER);
        fragmentTransaction.commit();
    }

    private void replaceFragment(int fragmentContainer, Fragment fragment)
    {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace( fragmentContainer, fragment, fragment.getTag() );
        fragmentTransaction.commit();
    }

    public DiaryEntriesFragmentInterface getDiaryEntriesFragment() {
        // The cast assumes the list in the container implements DiaryEntriesFragmentInterface; if
        // the container is empty this returns null.
        return (DiaryEntriesFragmentInterface)getFragmentManager().findFragmentById(R.id.id_frag_diary_entries);
    }

    public void onGuestSelected(GuestInfo guestInfo) {
        // The id is stored before forwarding, so later menu checks and rebuilt lists use the newly
        // selected guest.
        mGuestId = guestInfo.mId;
        getDiaryEntriesFragment().onGuestSelected(guestInfo);
    }

    public void updateMenuActions() {
        // Invalidating the menu makes onCreateOptionsMenu run again, which re-checks the add
        // item's visibility.
        getActivity().invalidateOptionsMenu();
    }
}
