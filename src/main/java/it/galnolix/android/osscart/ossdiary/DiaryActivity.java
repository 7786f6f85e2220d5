package it.galnolix.android.osscart.ossdiary;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.stepselector.StepSelector;
import it.galnolix.android.lib.stepselector.StepSelectorResult;
import it.galnolix.android.lib.stepselector.launchers.StepSelectorLauncher;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.ZoneFilterFragLogic;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.info.DiaryEntryInfo;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.notificationcounter.NotificationCounterRepository;
import it.galnolix.android.osscart.ossdiary.endpoint.EndpointDiaryEntriesFrag;
import it.galnolix.android.osscart.selectors.GuestSelector;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Set;

/**
 * Diary screen. The entry list swaps between the recent-entries fragment and the endpoint fragment
 * depending on how old the selected day is, and it forwards day, zone and profile-filter changes
 * to whichever fragment is showing.
 */
@Deprecated
public class DiaryActivity extends
        DiarySortActivity implements
        OnDiaryEntryListener,
        DiaryDaysFrag.OnDayChangedListener,
        ZoneFilterFragLogic.OnZoneFilterChangedListener,
        ProfileFilterFrag.OnProfileFilterChangedListener,
        PopupMenu.OnMenuItemClickListener,
        PopupMenu.OnDismissListener {
    private static final String FRAG_TAG_GUESTS_LIST = "fragment_guests_list";
    private static final String FRAG_TAG_DIARY_ENTRY_EDIT_CONTENT = "fragment_diary_entry_edit_content";
    private static final String FRAG_TAG_DIARY_ENTRY_VIEW_CONTENT = "fragment_diary_entry_view_content";
    private static final String FRAG_TAG_DIARY_RECIPIENTS = "fragment_diary_recipients";

    private int mTZone;
    private int mProfileRel;
    private DiaryEntryInfo mDiaryEntryInfo;
    private MenuItem mAddDiaryEntryMenuItem;
    private StepSelectorLauncher guestSelectorLauncher;

    private LocalDate selectedDate = LocalDate.now();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = prepareTabHost(R.layout.activity_diary);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.act_diary_title);

        // retrieve the last chosen tzone
        mTZone = OssCartPreferences.getInstance().getLastZone();
        // A negative stored zone falls back to zone 0.
        if(mTZone < 0)
            mTZone = 0;
        initSortActivity(root.findViewById(R.id.id_frag_header));
        showRecentDiaryEntriesFragment();
        guestSelectorLauncher = new StepSelectorLauncher(this, this::onGuestSelected);
    }

    private void onGuestSelected(StepSelectorResult result) {
        // A cancelled selection opens nothing. Otherwise the first result of step 0 is expected to
        // be a GuestData.
        if (result.getResult() == StepSelectorResult.Result.Cancelled) return;

        GuestInfo guest = GuestInfo.from((GuestData) result.getFirstResultForStep(0));
        showDiaryEntryEditContentDialog(new DiaryEntryInfo(), guest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNoActiveUserFragmentVisibility();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_diary_menu, menu);
        mAddDiaryEntryMenuItem = menu.findItem(R.id.id_menu_add_diary_entry);
        mAddDiaryEntryMenuItem.setEnabled(OssCartContext.getInstance().getActiveUser().isHealthcareOperator());
        mAddDiaryEntryMenuItem.setVisible(OssCartUtils.getInstance().hasActiveOperatorProfileRel());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.id_menu_add_diary_entry) {
            showGuestsListDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.id_menu_communication_send:
                showDiaryRecipientsDialog();
                return true;
            case R.id.id_menu_communication_edit:
                // Editing an existing entry passes no guest. Only new entries from onGuestSelected
                // carry one.
                showDiaryEntryEditContentDialog(mDiaryEntryInfo, null);
                return true;
            case R.id.id_menu_communication_delete:
                onDiaryEntryDelete(mDiaryEntryInfo);
                return true;
            default:
                return false;
        }
    }

    public void onDismiss(PopupMenu menu) {
        mDiaryEntryInfo = null;
    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        if(mAddDiaryEntryMenuItem != null) {
            mAddDiaryEntryMenuItem.setEnabled(OssCartContext.getInstance().getActiveUser().isHealthcareOperator());
        }
        updateDaysNotification();
        // Resetting the filter to 0 only reaches the fragment if a non-zero filter was active.
        onProfileFilterChanged(0);
        ProfileFilterFrag profileFilterFrag = getProfileFilterFragment();
        if(profileFilterFrag != null)
            profileFilterFrag.resetSelectedItem();
        DiaryEntriesFragmentInterface diaryEntriesFrag = getDiaryEntriesFragment();
        if(diaryEntriesFrag != null) {
            diaryEntriesFrag.dismissActionMode();
            diaryEntriesFrag.requery();
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onSyncFinished() {
        super.onSyncFinished();
        updateDaysNotification();
        ProfileFilterFrag profileFilterFrag = (ProfileFilterFrag)getFragmentManager().findFragmentById(R.id.id_frag_profile_filter);
        profileFilterFrag.requery();
    }

    public void onDiaryEntrySelected(View v, DiaryEntryInfo diaryInfo) {
        int currentRia = OssCartContext.getInstance().getActiveUser().mRia;
        // Only the author's own unsent entries get the edit/send/delete popup. Any other entry
        // opens read-only, and it is first marked read if the current user is still an unread
        // recipient.
        if(!diaryInfo.wasSent() && diaryInfo.belongsToUser(currentRia)) {
            // The entry is kept here so the popup actions can reach it. onDismiss clears it again.
            mDiaryEntryInfo = diaryInfo;
            PopupMenu popup = new PopupMenu(this, v);
            popup.inflate(R.menu.communication_popup_menu);
            OssCartUtils.showIcon(popup);
            popup.setOnMenuItemClickListener(this);
            popup.show();
        } else {
            if(diaryInfo.userInUnreadRecipients(currentRia, this)) {
                onDiaryEntrySetRead(currentRia, diaryInfo);
            }
            showDiaryEntryViewContentDialog(diaryInfo);
        }
    }

    public void onDiaryEntryCreate(GuestInfo guestInfo, DiaryEntryInfo diaryInfo) {
        // insert of a new diary entry
        try {
            DiaryRegistrationUtils.createDiaryEntry(this, guestInfo, diaryInfo);
            viewTodayPageDiary();
            updateSyncTime();
            DiaryHelper.diaryLocalChange(getDiaryEntriesFragment());
        } catch (Exception e) {
            // Any failure while creating the entry ends in the same fixed toast, and the day page
            // and sync time are left unchanged.
            OssToast.getInstance(this).showToast("Impossibile aggiungere la nota. Profilo inesistente.");
        }
    }

    public void onDiaryEntryUpdate(DiaryEntryInfo diaryInfo) {
        // Entries already saved in the database are written back and trigger a sync. Unsaved
        // entries only change the fragment's own list.
        if(diaryInfo.mIsPersistedInDb) {
            // update
            DiaryRegistrationUtils.updateDiaryEntry(this, diaryInfo);
            updateSyncTime();
            DiaryHelper.diaryLocalChange(getDiaryEntriesFragment());
        } else {
            DiaryHelper.diaryEdited(getDiaryEntriesFragment(), diaryInfo);
        }
    }

    public void onDiaryEntryDelete(DiaryEntryInfo diaryInfo) {
        // Unlike an update, a saved delete also refreshes the per-day counters.
        if(diaryInfo.mIsPersistedInDb) {
            // delete
            DiaryRegistrationUtils.deleteDiaryEntry(this, diaryInfo);
            updateDaysNotification();
            updateSyncTime();
            DiaryHelper.diaryLocalChange(getDiaryEntriesFragment());
        } else {
            DiaryHelper.diaryDeleted(getDiaryEntriesFragment(), diaryInfo);
        }
    }

    public DiaryEntryInfo onDiaryEntrySetRead(int sentTo, DiaryEntryInfo diaryInfo) {
        // The updated entry from this call is what is counted as read and saved.
        diaryInfo = DiaryRegistrationUtils.setReadDiaryEntry(this, sentTo, diaryInfo);
        NotificationCounterRepository.getDefault().read(diaryInfo.mId, sentTo);
        onDiaryEntryUpdate(diaryInfo);
        updateDaysNotification();
        return diaryInfo;
    }

    public DiaryEntryInfo onDiaryEntrySetUnread(int sentTo, DiaryEntryInfo diaryInfo) {
        diaryInfo = DiaryRegistrationUtils.setUnreadDiaryEntry(this, sentTo, diaryInfo);
        updateDaysNotification();
        return diaryInfo;
    }

    @Override
    public void onDayChanged(LocalDate date) {
        this.selectedDate = date;
        // days older than four days are served by the endpoint fragment
        boolean endpointMode = ChronoUnit.DAYS.between(selectedDate, LocalDate.now()) >= 4;
        // A freshly built fragment already takes selectedDate as an argument, so only the branch
        // that keeps the current fragment needs to be told the new day.
        if(endpointMode && isCurrentVisibleFragmentDifferent(R.id.id_frag_diary_entries, EndpointDiaryEntriesFrag.class)) {
            showEndpointsDiaryEntriesFragment();
        } else if(!endpointMode && isCurrentVisibleFragmentDifferent(R.id.id_frag_diary_entries, DiaryEntriesFrag.class)) {
            showRecentDiaryEntriesFragment();
        } else {
            notifyFragment(localDateToOldDate(this.selectedDate));
        }
    }

    private long localDateToOldDate(LocalDate date) {
        // The timestamp is midnight in the Europe/Rome zone, whatever the device zone is. During
        // winter time that midnight is 23:00 UTC of the previous day.
        return date.atStartOfDay().atZone(ZoneId.of("Europe/Rome")).toInstant().toEpochMilli();
    }

    private void notifyFragment(long timestamp) {
        DiaryEntriesFragmentInterface diaryEntriesFrag = getDiaryEntriesFragment();
        if(diaryEntriesFrag != null) {
            diaryEntriesFrag.onDayChanged(timestamp);
        }
    }

    public void onTZoneChanged(int tzone) {
        // The fragment is only told when the zone actually changes, and mTZone is also what new
        // list fragments and the guest selector start with.
        if(mTZone != tzone) {
            mTZone = tzone;
            DiaryEntriesFragmentInterface diaryEntriesFrag = getDiaryEntriesFragment();
            if(diaryEntriesFrag != null)
                diaryEntriesFrag.onTZoneChanged(tzone);
        }
    }

    public void onProfileFilterChanged(int profileRel) {
        if(mProfileRel != profileRel) {
            mProfileRel = profileRel;
            DiaryEntriesFragmentInterface diaryEntriesFrag = getDiaryEntriesFragment();
            if(diaryEntriesFrag != null)
                diaryEntriesFrag.onProfileFilterChanged(profileRel);
        }
    }

    protected DiaryEntriesFragmentInterface getDiaryEntriesFragment() {
        return (DiaryEntriesFragmentInterface)getFragmentManager().findFragmentById(R.id.id_frag_diary_entries);
    }

    private DiaryDaysFrag getDiaryDaysFragment() {
        return (DiaryDaysFrag)getFragmentManager().findFragmentById(R.id.id_frag_diary_days);
    }

    private ProfileFilterFrag getProfileFilterFragment() {
        return (ProfileFilterFrag)getFragmentManager().findFragmentById(R.id.id_frag_profile_filter);
    }

    private void updateDaysNotification() {
        NotificationCounterRepository.getDefault().reloadLocalCount();
        DiaryDaysFrag diaryDaysFrag = getDiaryDaysFragment();
        if(diaryDaysFrag != null) {
            diaryDaysFrag.requery();
        }
    }

    private void viewTodayPageDiary() {
        onDayChanged(LocalDate.now());
        DiaryDaysFrag diaryDaysFrag = getDiaryDaysFragment();
        if(diaryDaysFrag != null) {
            diaryDaysFrag.selectToday();
        }
    }

    private void showGuestsListDialog() {
        // The guest list is limited to the current zone, and the chosen guest arrives in
        // onGuestSelected.
        StepSelector.newFor(GuestSelector.create(this, mTZone)).launch(guestSelectorLauncher);
    }

    private void showDiaryEntryEditContentDialog(DiaryEntryInfo diaryInfo, GuestInfo guestInfo) {
        DiaryEntryEditContentDialog diaryEntryEditContentDialog = DiaryEntryEditContentDialog.newInstance(diaryInfo, guestInfo);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(diaryEntryEditContentDialog, FRAG_TAG_DIARY_ENTRY_EDIT_CONTENT);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    private void showDiaryEntryViewContentDialog(DiaryEntryInfo diaryInfo) {
        DiaryEntryViewContentDialog diaryEntryViewContentDialog = DiaryEntryViewContentDialog.newInstance(diaryInfo);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(diaryEntryViewContentDialog, FRAG_TAG_DIARY_ENTRY_VIEW_CONTENT);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    private void showDiaryRecipientsDialog() {
        RecipientsDialog diaryRecipientsDialog = RecipientsDialog.newInstance();
        diaryRecipientsDialog.setOnRecipientDialogListener(onRecipientDialogClosed);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(diaryRecipientsDialog, FRAG_TAG_DIARY_RECIPIENTS);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    private RecipientsDialog.OnRecipientDialogListener onRecipientDialogClosed =
            new RecipientsDialog.OnRecipientDialogListener() {
                @Override
                public void onRecipientSelected(Set<Integer> selectedRecipients) {
                    int currentRia = OssCartContext.getInstance().getActiveUser().mRia;
                    // A set of one or no recipients only shows the not-sent toast, and
                    // onDiaryEntryUpdate below still runs in both branches.
                    if(selectedRecipients.size() > 1) {
                        DiaryEntryInfo diaryRead = mDiaryEntryInfo;
                        for (Integer sentTo : selectedRecipients) {
                            // sentTo is unboxed here, so the check compares values, not Integer
                            // references. The current user is marked read and everyone else
                            // unread.
                            if(sentTo != currentRia)
                                diaryRead = onDiaryEntrySetUnread(sentTo, diaryRead);
                            else
                                diaryRead = onDiaryEntrySetRead(currentRia, diaryRead);
                        }
                    } else {
                        OssToast.getInstance(DiaryActivity.this).showToast(R.string.toast_diary_entry_not_sent);
                    }
                    onDiaryEntryUpdate(mDiaryEntryInfo);
                }
            };

    @Override
    protected View setNoActiveUsersFoundView() {
        return OssBeaconManager.getInstance().setNoActiveUsersFoundView(this);
    }

    private void showRecentDiaryEntriesFragment() {
        replaceFragmentIfNotShown(R.id.id_frag_diary_entries,
                DiaryEntriesFrag.newInstance(localDateToOldDate(this.selectedDate), mTZone, mProfileRel),
                DiaryEntriesFrag.class);
    }

    private void showEndpointsDiaryEntriesFragment() {
        replaceFragmentIfNotShown(R.id.id_frag_diary_entries, EndpointDiaryEntriesFrag.newInstance(localDateToOldDate(this.selectedDate), mTZone, mProfileRel), EndpointDiaryEntriesFrag.class);
    }

    /**
     * The replace happens only when the container holds no fragment or one of another type, so an
     * already shown fragment of the requested type keeps its state.
     */
    private void replaceFragmentIfNotShown(int container, Fragment frag, Class fragType) {
        if(isCurrentVisibleFragmentDifferent(container, fragType)) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(container, frag, frag.getTag());
            transaction.commit();
        }
    }

    private boolean isCurrentVisibleFragmentDifferent(int container, Class fragType) {
        Fragment frag = getFragmentManager().findFragmentById(container);
        // An empty container counts as different.
        return frag == null || !fragType.isInstance(frag);
    }

}
