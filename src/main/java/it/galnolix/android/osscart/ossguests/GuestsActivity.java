/*
 * Shows a guest list beside a tabbed detail area with four tabs: services, diary, personal data
 * with aids, and documents. Tabs and the guest list share two pieces of state: mGuestId and
 * mSelectedTab. Selecting a tab swaps that tab's fragments into the id_frag_frame and id_frag_aids
 * panes for the current guest. Selecting a guest forwards it only to the fragment of the current
 * tab. Every fragment is looked up again by tag or id when needed, so a lookup returns null
 * whenever its tab is not shown. Diary entry actions and the add-service selector are handled here
 * and passed to DiaryRegistrationUtils, DiaryHelper and onServiceTypeChosen.
 */
package it.galnolix.android.osscart.ossguests;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import it.galnolix.android.lib.filesmanager.documents.DocumentListViewModel;
import it.galnolix.android.lib.stepselector.StepSelector;
import it.galnolix.android.lib.stepselector.StepSelectorResult;
import it.galnolix.android.lib.stepselector.launchers.StepSelectorLauncher;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.documents.OssCartDocumentListFragment;
import it.galnolix.android.osscart.documents.OssCartDocumentListViewModel;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.ossdiary.DiaryEntriesFragmentInterface;
import it.galnolix.android.osscart.ossdiary.DiaryEntryEditContentDialog;
import it.galnolix.android.osscart.ossdiary.DiaryEntryViewContentDialog;
import it.galnolix.android.osscart.ossdiary.DiaryHelper;
import it.galnolix.android.osscart.ossdiary.DiaryRegistrationUtils;
import it.galnolix.android.osscart.ossdiary.OnDiaryEntryListener;
import it.galnolix.android.osscart.ossdiary.RecipientsDialog;
import it.galnolix.android.osscart.ossservices.ServiceRegistrationActivity;
import it.galnolix.android.osscart.selectors.ServiceSelector;
import it.galnolix.android.osscart.selectors.services.models.SelectedServiceModel;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssToast;

import java.util.function.Consumer;

/**
 * Activity to show the services within a selected time period (date or interval).
 * It includes a dual-pane view: on the left side, a list of guests, with some
 * filtering criteria, and on the right side, the list of a guest services shown
 * in an action bar with tabs.
 */
public class GuestsActivity extends ServiceRegistrationActivity implements
        OnDiaryEntryListener, ActionBar.TabListener,
        GuestsCountTodoFrag.OnGuestSelectedListener,
        GuestServicesFrag.OnFilterChangedListener,
        PopupMenu.OnMenuItemClickListener {

    // Constants
    private static final String FRAG_TAG_GUEST_SERVICES = "fragment_guest_services";
    /**
     * Each tag is the key a fragment is added under and later found by with findFragmentByTag; the
     * services, top diary, personal data and documents tags are also the action bar tab tags that
     * onTabSelected switches on.
     */
    private static final String FRAG_TAG_SERVICE_TYPES_LIST = "fragment_service_types_list";
    private static final String FRAG_TAG_GUEST_TOP_DIARY = "fragment_guest_top_diary";
    private static final String FRAG_TAG_DIARY_ENTRY_EDIT_CONTENT = "fragment_diary_entry_edit_content";
    private static final String FRAG_TAG_DIARY_ENTRY_VIEW_CONTENT = "fragment_diary_entry_view_content";
    private static final String FRAG_TAG_DIARY_RECIPIENTS = "fragment_diary_recipients";
    private static final String FRAG_TAG_GUEST_PERSONAL_DATA = "fragment_guest_personal_data";
    private static final String FRAG_TAG_GUEST_AIDS = "fragment_guest_aids";
    private static final String FRAG_TAG_GUEST_DOCUMENTS = "fragment_guest_documents";

    /**
     * -1L means no guest is selected; validateGuestSelection and the menu refresh in
     * onGuestSelected both test for this value.
     */
    private long mGuestId = -1L;
    /**
     * Tag of the tab currently shown; onGuestSelected uses it to pick the one fragment that must
     * learn about a new guest.
     */
    private String mSelectedTab;

    /**
     * Entry whose popup menu is open; set in onDiaryEntrySelected and cleared when the popup is
     * dismissed.
     */
    private DiaryEntryInfo mDiaryEntryInfo;
    /**
     * Created in onCreate; the selector's result comes back through onServiceSelected.
     */
    private StepSelectorLauncher stepSelectorLauncher;
    /**
     * Keeps the load status observers in showPersonalDataFragment from being registered more than
     * once per activity instance.
     */
    private boolean mDocumentLoadStatusObserved;

    //
    // Implement ServiceRegistrationActivity interface
    //

    @Override
    protected View setNoActiveUsersFoundView() {
        return OssBeaconManager.getInstance().setNoActiveUsersFoundView(this);
    }

    @Override
    protected ServiceInfo getServiceInfo(long serviceId) {
        return getServicesFragment().getServiceInfo(serviceId);
    }

    @Override
    protected GuestServicesFrag getServicesFragment() {
        // Returns null once another tab has replaced or removed the services fragment.
        return (GuestServicesFrag) getFragmentManager().findFragmentByTag(FRAG_TAG_GUEST_SERVICES);
    }

    private DiaryEntriesFragmentInterface getDiaryFragment() {
        // The diary entries list sits inside the top diary fragment, so it can only be reached
        // through that fragment, and it is null whenever the diary tab is not shown.
        GuestTopDiaryFrag frag = (GuestTopDiaryFrag) getFragmentManager().findFragmentByTag(FRAG_TAG_GUEST_TOP_DIARY);
        return frag != null ? frag.getDiaryEntriesFragment() : null;
    }

    private void notifyNewGuestToDiaryFragments(GuestInfo guest) {
        callOnTopDiaryFragment(frag -> frag.onGuestSelected(guest));
    }

    private void reloadTopDiaryFragment() {
        callOnTopDiaryFragment(GuestTopDiaryFrag::updateMenuActions);
    }

    /**
     * Runs the action only when the top diary fragment is attached, so callers need no null check.
     */
    private void callOnTopDiaryFragment(Consumer<GuestTopDiaryFrag> action) {
        GuestTopDiaryFrag frag = (GuestTopDiaryFrag) getFragmentManager().findFragmentByTag(FRAG_TAG_GUEST_TOP_DIARY);
        if (frag != null) {
            action.accept(frag);
        }
    }

    /**
     * Passes the current guest to the documents fragment, if it is shown
     */
    private void updateDocumentFragment() {
        // Sends the current mGuestId, which may be -1L; does nothing when the documents tab is not
        // shown.
        doOnFragment(FRAG_TAG_GUEST_DOCUMENTS, (OssCartDocumentListFragment frag) -> frag.setGuest (mGuestId));
    }

    /**
     * T is inferred from the lambda's parameter type, so the tag must name a fragment of that
     * class for the unchecked cast to hold.
     */
    private <T extends Fragment> void doOnFragment(String fragTag, Consumer<T> action) {
        Fragment fragment = getFragmentManager().findFragmentByTag(fragTag);
        if (fragment != null) {
            action.accept((T) fragment);
        }
    }

    private GuestPersonalDataFrag getPersonalDataFragment() {
        return (GuestPersonalDataFrag) getFragmentManager().findFragmentByTag(FRAG_TAG_GUEST_PERSONAL_DATA);
    }

    private GuestAidsFrag getAidsFragment() {
        return (GuestAidsFrag) getFragmentManager().findFragmentByTag(FRAG_TAG_GUEST_AIDS);
    }

    private GuestsCountTodoFrag getGuestsFragment() {
        // The guest list is found by its container id, not by a tag like the tab fragments.
        return (GuestsCountTodoFrag) getFragmentManager().findFragmentById(R.id.id_frag_guests);
    }


    //
    // ################# Activity lifecycle #################
    //


    /**
     * Initialization when creating
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain id_frag_guests, id_frag_frame and id_frag_aids, which the
        // lookups, findViewById calls and transactions below rely on.
        prepareTabHost(R.layout.activity_guests);

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Show the action bar as list with tabs
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setTitle(R.string.act_guests_title);

        // Add the services tab
        final ActionBar.Tab serviceTab = actionBar.newTab()
                .setText(R.string.service_title)
                .setContentDescription(R.string.service_title)
                .setTag(FRAG_TAG_GUEST_SERVICES)
                .setTabListener(this);

        // Add the diary tab
        final ActionBar.Tab diaryTab = actionBar.newTab()
                .setText(R.string.diary_title)
                .setContentDescription(R.string.diary_title)
                .setTag(FRAG_TAG_GUEST_TOP_DIARY)
                .setTabListener(this);

        // Add guest personal data tab
        final ActionBar.Tab guestPersonalDataTab = actionBar.newTab()
                .setText(R.string.base_info)
                .setContentDescription(R.string.base_info)
                .setTag(FRAG_TAG_GUEST_PERSONAL_DATA)
                .setTabListener(this);

        final ActionBar.Tab documentTab = actionBar.newTab()
                .setText(R.string.tab_header_document)
                .setContentDescription(R.string.tab_header_document)
                .setTag(FRAG_TAG_GUEST_DOCUMENTS)
                .setTabListener(this);

        // Adding with selected set to true selects this tab right away, so onTabSelected runs
        // here, before mSelectedTab is assigned below.
        actionBar.addTab(serviceTab, 0, true);
        actionBar.addTab(diaryTab, 1, false);
        actionBar.addTab(guestPersonalDataTab, 2, false);
        actionBar.addTab(documentTab, 3, false);

        // These assignments come after addTab has already run onTabSelected, so the services
        // fragment was created with the initial -1L, and both fields end up at their starting
        // values.
        mGuestId = -1L;

        mSelectedTab = FRAG_TAG_GUEST_SERVICES;

        stepSelectorLauncher = new StepSelectorLauncher(this, this::onServiceSelected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the no-active-users view follows changes
        // made while the activity was paused.
        updateNoActiveUserFragmentVisibility();
    }

    //
    // Menu and tabs management
    //

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.id_menu_add_service:
                showServiceTypesListDialog();
                return true;
            case R.id.id_menu_add_diary_entry:
                // The new entry is bound to mGuestInfo, which is null when no guest is selected.
                showDiaryEntryEditContentDialog(new DiaryEntryInfo(), mGuestInfo);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);

        // When the services fragment is attached, both it and the guest list requery; otherwise
        // only the diary list requeries, if present.
        GuestServicesFrag servicesFragment = getServicesFragment();
        if (servicesFragment != null) {
            servicesFragment.requery();
            getGuestsFragment().requery();
        } else {
            DiaryEntriesFragmentInterface diaryFragment = getDiaryFragment();
            if (diaryFragment != null) {
                diaryFragment.requery();
            }
        }

        // Rebuilds the options menu for the new tab, then pushes the current guest to the
        // documents list if that tab is shown.
        invalidateOptionsMenu();
        updateDocumentFragment();
    }

    //
    // ################# ActionBar.TabListener interface  #################
    //


    @Override
    public void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction ft) {
        // Only the diary and personal data tabs need a selected guest; services and documents also
        // open with mGuestId at -1L.
        boolean found = true;

        // The action bar commits ft after this callback returns, so the fragment changes below are
        // only queued here.
        mSelectedTab = (String) tab.getTag();
        // The documents tab hides the main frame, so every tab selection first makes it visible
        // again.
        showMainFragmentFrame();

        if (FRAG_TAG_GUEST_SERVICES.equals(mSelectedTab)) {
            showServicesFragment(mGuestId, ft);
        } else if (FRAG_TAG_GUEST_TOP_DIARY.equals(mSelectedTab)) {
            found = validateGuestSelection();
            if (found) {
                showDiaryFragment(mGuestId, ft);
            }
        } else if (FRAG_TAG_GUEST_PERSONAL_DATA.equals(mSelectedTab)) {
            found = validateGuestSelection();
            if (found) {
                showPersonalDataFragment(mGuestId, ft);
            }
        } else if (FRAG_TAG_GUEST_DOCUMENTS.equals(mSelectedTab)) {
            showDocumentFragment(mGuestId, ft);
        }

        // Example: with mGuestId at -1L the user taps the diary tab, found becomes false, a toast
        // appears, any services fragment is removed and the guest filters are left unchanged.
        if (found) {
            final GuestsCountTodoFrag guestsFragment = getGuestsFragment();
            if (guestsFragment != null) {
                guestsFragment.resetGuestsFilters();
            }
        } else {
            OssToast.getInstance(this).showToast(R.string.toast_no_guest_selected);
            // Empty the fragment frame
            showEmptyFragment(ft, getServicesFragment());
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    //
    // ################# GuestsCountTodoFrag.OnGuestSelectedListener interface  #################
    //

    @Override
    public void onGuestSelected(final GuestInfo guest) {
        // Example: going from -1L to 42 rebuilds the menu, and so does going from 42 to -1L, but
        // going from 42 to 57 does not.
        long previousGuestId = mGuestId;

        mGuestId = guest != null ? guest.mId : -1L;
        if ((previousGuestId == -1L && mGuestId != -1L) ||
                (mGuestId == -1L && previousGuestId != -1L)) {
            // Refresh the menu when a guest gets selected or deselected
            invalidateOptionsMenu();
        }

        mGuestInfo = guest;

        // On deselection only the services tab is told; the diary, personal data and documents
        // fragments keep showing the previous guest.
        if (mGuestInfo == null) {
            if (FRAG_TAG_GUEST_SERVICES.equals(mSelectedTab)) {
                final GuestServicesFrag servicesFragment = getServicesFragment();
                if (servicesFragment != null) {
                    servicesFragment.onGuestSelected(null);
                }
            }
            return;
        }

        if (FRAG_TAG_GUEST_SERVICES.equals(mSelectedTab)) {
            final GuestServicesFrag servicesFragment = getServicesFragment();
            if (servicesFragment != null) {
                // Update the services fragment
                servicesFragment.onGuestSelected(guest);
            }

        } else if (FRAG_TAG_GUEST_TOP_DIARY.equals(mSelectedTab)) {
            // Update the top diary fragment
            notifyNewGuestToDiaryFragments(guest);
        } else if (FRAG_TAG_GUEST_PERSONAL_DATA.equals(mSelectedTab)) {
            // The personal data tab fills two panes, so the personal data and aids fragments are
            // updated separately, each only if attached.
            final GuestPersonalDataFrag guestPersonalDataFrag = getPersonalDataFragment();
            if (guestPersonalDataFrag != null) {
                guestPersonalDataFrag.onGuestSelected(guest);
            }
            // Updates the aids fragment
            final GuestAidsFrag guestAidsFrag = getAidsFragment();
            if (guestAidsFrag != null) {
                guestAidsFrag.onGuestSelected(guest);
            }
        } else if (FRAG_TAG_GUEST_DOCUMENTS.equals(mSelectedTab)) {
            // The documents fragment is given mGuestId, which was updated above, rather than the
            // GuestInfo object.
            updateDocumentFragment();
        }
    }

    @Override
    public void onTimePeriodSelected(long timePeriodId) {
        // The time period and zone filters live in the guest list fragment; these calls only
        // forward to it when it is attached.
        GuestsCountTodoFrag guestsFrag = getGuestsFragment();
        if (guestsFrag != null) {
            guestsFrag.onTimePeriodSelected(timePeriodId);
        }
    }

    @Override
    public void onTZoneSelected(int tZone) {
        GuestsCountTodoFrag guestsFrag = getGuestsFragment();
        if (guestsFrag != null) {
            guestsFrag.onTZoneSelected(tZone);
        }
    }


    //
    // ################# GuestServicesFrag.OnFilterChangedListener interface  #################
    //

    @Override
    public void onTodoServicesSwitched(boolean todoServicesFilterChecked) {
        // Keeps the guest list in step with the services fragment's to-do filter.
        GuestsCountTodoFrag guestsFrag = getGuestsFragment();
        if (guestsFrag != null) {
            guestsFrag.onTodoServicesFilterSwitched(todoServicesFilterChecked);
        }
    }


    //
    // ################# OnDiaryEntryListener interface  #################
    //


    @Override
    public void onDiaryEntrySelected(View view, DiaryEntryInfo diaryEntry) {
        // The active user's mRia decides ownership and read state for the tapped entry.
        final int user = OssCartContext.getInstance().getActiveUser().mRia;

        // Entries of other users open read-only; if this user had not read the entry yet, it is
        // marked read before the view dialog opens.
        if (!diaryEntry.belongsToUser(user)) {
            if (diaryEntry.userInUnreadRecipients(user, this)) {
                onDiaryEntrySetRead(user, diaryEntry);
            }
            showDiaryEntryViewContentDialog(diaryEntry);
            return;
        }

        // Kept so the popup menu's handlers know which entry they act on.
        mDiaryEntryInfo = diaryEntry;

        PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.communication_popup_menu);
        OssCartUtils.showIcon(popup);
        // Enable editing, sending and deleting diary entries from menu
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public void onDiaryEntryCreate(GuestInfo guest, DiaryEntryInfo entry) {
        // After the database write, the sync time is updated and the diary list is told about the
        // local change.
        DiaryRegistrationUtils.createDiaryEntry(this, guest, entry);

        updateSyncTime();
        DiaryHelper.diaryLocalChange(getDiaryFragment());
    }

    @Override
    public void onDiaryEntryUpdate(DiaryEntryInfo diaryEntry) {
        // Entries saved in the database are updated there and the list is refreshed; unsaved ones
        // are only replaced in the diary list.
        if (diaryEntry.mIsPersistedInDb) {
            // If entry is in db, perform the update
            DiaryRegistrationUtils.updateDiaryEntry(this, diaryEntry);

            updateSyncTime();
            DiaryHelper.diaryLocalChange(getDiaryFragment());
        } else {
            // Otherwise, replace the entry
            DiaryHelper.diaryEdited(getDiaryFragment(), diaryEntry);
        }
    }

    @Override
    public void onDiaryEntryDelete(DiaryEntryInfo diaryEntry) {
        // Same split as the update: saved entries are deleted from the database, while unsaved
        // ones are only dropped from the list.
        if (diaryEntry.mIsPersistedInDb) {
            // If entry is in db, perform the delete operation
            DiaryRegistrationUtils.deleteDiaryEntry(this, diaryEntry);

            updateSyncTime();
            DiaryHelper.diaryLocalChange(getDiaryFragment());
        } else {
            // Otherwise just remove the entry from list
            DiaryHelper.diaryDeleted(getDiaryFragment(), diaryEntry);
        }
    }

    @Override
    public DiaryEntryInfo onDiaryEntrySetRead(int user, DiaryEntryInfo diaryEntry) {
        // The returned entry carries the new read state; passing it to onDiaryEntryUpdate writes
        // it if it is already saved, or replaces it in the list if not.
        diaryEntry = DiaryRegistrationUtils.setReadDiaryEntry(this, user, diaryEntry);

        onDiaryEntryUpdate(diaryEntry);

        return diaryEntry;
    }

    @Override
    public DiaryEntryInfo onDiaryEntrySetUnread(int user, DiaryEntryInfo diaryEntry) {
        // Unlike setting read, this neither updates the database through onDiaryEntryUpdate nor
        // refreshes the list; the recipients listener calls onDiaryEntryUpdate once at the end.
        return DiaryRegistrationUtils.setUnreadDiaryEntry(this, user, diaryEntry);
    }


    //
    // ################# PopupMenu.OnMenuItemClickListener interface  #################
    //


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_menu_communication_edit:
                // An existing entry is edited with no guest passed, unlike the add-entry menu
                // action, which passes mGuestInfo.
                showDiaryEntryEditContentDialog(mDiaryEntryInfo, null);
                return true;
            case R.id.id_menu_communication_send:
                showDiaryRecipientsDialog();
                return true;
            case R.id.id_menu_communication_delete:
                onDiaryEntryDelete(mDiaryEntryInfo);
                return true;
            default:
                return super.onMenuItemClick(item);
        }
    }

    @Override
    public void onDismiss(final PopupMenu menu) {
        // The parent's dismiss handling runs before the selected entry is forgotten.
        super.onDismiss(menu);
        // Once the popup menu is closed, forget the selected entry
        mDiaryEntryInfo = null;
    }

    private void onServiceSelected(final StepSelectorResult result) {
        // A cancelled selector does nothing; otherwise every model picked in step 0 is registered
        // in order, so picking three services calls onServiceTypeChosen three times.
        if (result.getResult() == StepSelectorResult.Result.Cancelled) {
            return;
        }
        for (final Object model : result.getDataForStep(0)) {
            onServiceTypeChosen((SelectedServiceModel) model);
        }
    }

    // ################# Other methods  #################

    private void showServicesFragment(final long guestId, final FragmentTransaction ft) {
        // Update the services fragment
        ft.replace(R.id.id_frag_frame, GuestServicesFrag.newInstance(guestId, true), FRAG_TAG_GUEST_SERVICES);

        // Services and diary use only the main frame, so an aids fragment left by the personal
        // data tab is removed.
        removeAidsFragment(ft);

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    private void showDiaryFragment(final long guestId, final FragmentTransaction ft) {
        // Update the top diary fragment
        ft.replace(R.id.id_frag_frame, GuestTopDiaryFrag.newInstance(guestId), FRAG_TAG_GUEST_TOP_DIARY);

        removeAidsFragment(ft);

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    private void showPersonalDataFragment(final long guest_id, final FragmentTransaction ft) {
        // ViewModelProvider on the activity returns the same view model each time, so the flag
        // below is enough to register the observers only once.
        OssCartDocumentListViewModel ossCartDocumentListViewModel = new ViewModelProvider(this).get(OssCartDocumentListViewModel.class);
        // Both observers have empty callbacks: one uses a LifecycleOwner wrapping this activity's
        // lifecycle, the other the activity itself, so the registrations only subscribe to the
        // status.
        if (!mDocumentLoadStatusObserved) {
            mDocumentLoadStatusObserved = true;
            ossCartDocumentListViewModel.getDocumentLoadStatus().observe(new LifecycleOwner() {
                @Override
                public Lifecycle getLifecycle() {
                    return GuestsActivity.this.getLifecycle();
                }
            }, new Observer<DocumentListViewModel.LoadStatus>() {
                @Override
                public void onChanged(DocumentListViewModel.LoadStatus loadStatus) {
                }
            });
            ossCartDocumentListViewModel.getDocumentLoadStatus().observe(this, new Observer<DocumentListViewModel.LoadStatus>() {
                @Override
                public void onChanged(DocumentListViewModel.LoadStatus loadStatus) {
                }
            });
        }

        // Personal data fills the main frame and aids fills the second pane, both for the same
        // guest.
        ft.replace(R.id.id_frag_frame, GuestPersonalDataFrag.newInstance(guest_id), FRAG_TAG_GUEST_PERSONAL_DATA);
        ft.replace(R.id.id_frag_aids, GuestAidsFrag.newInstance(guest_id), FRAG_TAG_GUEST_AIDS);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    private void showDocumentFragment(long guest_id, final FragmentTransaction ft) {
        // Documents go into the aids pane, and the main frame is hidden so that pane is the only
        // one shown.
        ft.replace(R.id.id_frag_aids, OssCartDocumentListFragment.forGuest(guest_id), FRAG_TAG_GUEST_DOCUMENTS);
        hideMainFragmentFrame(ft);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    private void hideMainFragmentFrame(final FragmentTransaction ft) {
        // Only the services fragment is removed by tag; the frame is then hidden at once, while
        // the removal waits for the transaction commit.
        final Fragment fragment = getFragmentManager().findFragmentByTag(FRAG_TAG_GUEST_SERVICES);
        if (fragment != null) {
            ft.remove(fragment);
        }
        findViewById(R.id.id_frag_frame).setVisibility(View.GONE);
    }

    private void showMainFragmentFrame() {
        findViewById(R.id.id_frag_frame).setVisibility(View.VISIBLE);
    }

    private void removeAidsFragment(final FragmentTransaction ft) {
        final Fragment fragment = getFragmentManager().findFragmentByTag(FRAG_TAG_GUEST_AIDS);
        if (fragment != null) {
            ft.remove(fragment);
        }
    }

    /**
     * With a null fragment ft is left unchanged, so the frame keeps whatever it held.
     */
    private void showEmptyFragment(final FragmentTransaction ft, final Fragment fragment) {
        if (fragment != null) {
            ft.remove(fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        }
    }

    private void showDiaryEntryEditContentDialog(DiaryEntryInfo diaryEntry, GuestInfo guest) {
        // Each dialog method builds its own transaction and commits it, since it does not run
        // inside a tab callback.
        DiaryEntryEditContentDialog fragment = DiaryEntryEditContentDialog.newInstance(diaryEntry, guest);

        // Display the dialog
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Added without a container id, so the fragment gets no place in the layout panes and is
        // found only by its tag.
        ft.add(fragment, FRAG_TAG_DIARY_ENTRY_EDIT_CONTENT);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    private void showDiaryEntryViewContentDialog(DiaryEntryInfo diaryEntry) {
        final DiaryEntryViewContentDialog fragment = DiaryEntryViewContentDialog.newInstance(diaryEntry);

        // Display the dialog
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(fragment, FRAG_TAG_DIARY_ENTRY_VIEW_CONTENT);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    private void showDiaryRecipientsDialog() {
        final RecipientsDialog fragment = RecipientsDialog.newInstance();
        // Set this activity to listen to its events
        fragment.setOnRecipientDialogListener(onRecipientDialogClosed);

        // Display the dialog
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(fragment, FRAG_TAG_DIARY_RECIPIENTS);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    private void showServiceTypesListDialog() {
        // Services are chosen through the step selector; its result arrives in onServiceSelected
        // through stepSelectorLauncher.
        StepSelector.newFor(ServiceSelector.create(this)).launch(stepSelectorLauncher);
    }

    private RecipientsDialog.OnRecipientDialogListener onRecipientDialogClosed = selectedRecipients -> {
        // Get current user
        final int curr_user = OssCartContext.getInstance().getActiveUser().mRia;

        // Check if recipients other than the current user has been selected
        if (selectedRecipients.size() > 1) {
            // Mark the entry unread for the other recipients and read for the current user
            DiaryEntryInfo diaryEntryInfo = mDiaryEntryInfo;
            // Example: recipients 5, 7 and 9 with current user 7 mark the entry unread for 5 and 9
            // and read for 7, chaining the returned entry through each step.
            for (Integer recipient : selectedRecipients) {
                if (recipient != curr_user) {
                    diaryEntryInfo = onDiaryEntrySetUnread(recipient, diaryEntryInfo);
                } else {
                    diaryEntryInfo = onDiaryEntrySetRead(curr_user, diaryEntryInfo);
                }
            }
        } else {
            // Otherwise notify the user
            final OssToast ossToast = OssToast.getInstance(GuestsActivity.this);
            ossToast.showToast(R.string.toast_diary_entry_not_sent);
        }

        // Update the original diary entry to reflect read status
        onDiaryEntryUpdate(mDiaryEntryInfo);
    };

    private boolean validateGuestSelection() {
        // -1L is the no-guest value set in onCreate and in onGuestSelected for a null guest.
        return mGuestId != -1L;
    }
}
