/*
 * Hosts a three-tab screen for news, maintenances and documents, and swaps a header fragment and a
 * list fragment into two containers whenever a tab is selected. The list fragments and dialogs
 * call back into this activity. It turns each create, update, delete, read-state change or send
 * into a content resolver write against the news or maintenances tables, and flags the row with a
 * sync status. Tapping a communication opens a read-only dialog, or a popup menu for the active
 * user's own unsent items. The tapped item is held in mCommunicationInfo while the popup's actions
 * run. Document taps and the results from document viewers are handed to a DocumentOpener.
 */
package it.galnolix.android.osscart.osscommunication;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import it.galnolix.android.osscart.HeaderFragment;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.BaseActivity;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.info.CommunicationInfo;
import it.galnolix.android.osscart.info.NewsInfo;
import it.galnolix.android.osscart.osscommunication.documents.DocumentsFrag;
import it.galnolix.android.osscart.osscommunication.documents.NewDocumentFragment;
import it.galnolix.android.osscart.osscommunication.maintenances.MaintenanceEditContentDialog;
import it.galnolix.android.osscart.osscommunication.maintenances.MaintenanceViewContentDialog;
import it.galnolix.android.osscart.osscommunication.maintenances.MaintenancesFrag;
import it.galnolix.android.osscart.osscommunication.maintenances.OnMaintenancesListener;
import it.galnolix.android.osscart.osscommunication.news.NewsEditContentDialog;
import it.galnolix.android.osscart.osscommunication.news.NewsFrag;
import it.galnolix.android.osscart.osscommunication.news.NewsViewContentDialog;
import it.galnolix.android.osscart.osscommunication.news.OnNewsListener;
import it.galnolix.android.osscart.ossdiary.RecipientsDialog;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssCartUtils;
import it.galnolix.android.osscart.utils.OssFormatter;
import it.galnolix.android.osscart.utils.OssToast;
import it.galnolix.sync.SyncItemState;

import java.util.Set;

/**
 * Implements the tab listener, the news, maintenance and document callbacks, and the popup menu's
 * click and dismiss listeners, so user actions on this screen end in one of its methods.
 */
@Deprecated
public class CommunicationsActivity extends BaseActivity implements ActionBar.TabListener,
                                                          OnNewsListener,
                                                          OnMaintenancesListener,
                                                          DocumentsFrag.OnDocumentSelectedListener,
                                                          PopupMenu.OnMenuItemClickListener,
                                                          PopupMenu.OnDismissListener {

    private static final int REQUEST_CODE_PDF_VIEW = 91;

    /**
     * Tag of the tab last selected, always one of the three tab FRAG_TAG constants; set in
     * onTabSelected and read in onTabChanged to decide which list to refresh.
     */
    private String mSelectedTab;
    /**
     * Communication whose popup menu was opened; set by showPopupMenu, read by onMenuItemClick and
     * the recipients callback, and set back to null in onDismiss and onCreate.
     */
    private CommunicationInfo mCommunicationInfo;
    /**
     * Created in onCreate; it receives document taps and gets the first chance at every activity
     * result.
     */
    private DocumentOpener docOpener;

    /**
     * These tags label the action-bar tabs and are also used to find the list fragments again
     * through the fragment manager.
     */
    private static final String FRAG_TAG_NEWS = "fragment_news";
    private static final String FRAG_TAG_MAINTENANCES = "fragment_maintenances";
    private static final String FRAG_TAG_DOCUMENTS = "fragment_documents";
    private static final String FRAG_TAG_HEADER = "fragment_header";
    /**
     * The view and edit dialog tags are shared by news and maintenances.
     */
    private static final String FRAG_TAG_COMMUNICATION_VIEW_CONTENT = "fragment_communication_view_content";
    private static final String FRAG_TAG_COMMUNICATION_EDIT_CONTENT = "fragment_communication_edit_content";
    private static final String FRAG_TAG_RECIPIENTS = "fragment_recipients";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the header and frame containers that onTabSelected replaces, or
        // those transactions have nowhere to place their fragments.
        prepareTabHost(R.layout.activity_communications);


        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setTitle(R.string.comm_communications);

        // Each tab's tag is its fragment tag, which onTabSelected and onMenuItemClick read back to
        // tell the tabs apart.
        ActionBar.Tab tabNews = actionBar.newTab().setText(R.string.comm_tab_news)
                .setContentDescription(R.string.comm_tab_news)
                .setTag(FRAG_TAG_NEWS)
                .setTabListener(this);
        ActionBar.Tab tabMaintenances = actionBar.newTab().setText(R.string.comm_tab_maintenances)
                .setContentDescription(R.string.comm_tab_maintenances)
                .setTag(FRAG_TAG_MAINTENANCES)
                .setTabListener(this);
        ActionBar.Tab tabDocuments = actionBar.newTab().setText(R.string.comm_tab_documents)
                .setContentDescription(R.string.comm_tab_documents)
                .setTag(FRAG_TAG_DOCUMENTS)
                .setTabListener(this);

        // The news tab is added as selected, so the action bar selects it and onTabSelected
        // installs the news header and list during creation.
        actionBar.addTab(tabNews, 0, true);
        actionBar.addTab(tabMaintenances, 1, false);
        actionBar.addTab(tabDocuments, 2, false);

        // Also set explicitly, so the field starts on news whatever order the tab callbacks ran
        // in.
        mSelectedTab = FRAG_TAG_NEWS;
        mCommunicationInfo = null;

        docOpener = new DocumentOpener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the no-active-user view matches the current
        // state each time.
        updateNoActiveUserFragmentVisibility();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class is called only when the document opener did not
        // already manage the response
        if (docOpener.onActivityResult(requestCode, resultCode, data))
            return;


        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);

        // Close any action mode that might be active and reload the list
        if (FRAG_TAG_NEWS.equals(mSelectedTab)) {
            NewsFrag fragNews = getNewsFragment();
            if (fragNews != null) {
                fragNews.dismissActionMode();
                fragNews.requery();
            }
        } else if (FRAG_TAG_MAINTENANCES.equals(mSelectedTab)) {
            MaintenancesFrag fragMaintenances = getMaintenancesFragment();
            if (fragMaintenances != null) {
                fragMaintenances.dismissActionMode();
                fragMaintenances.requery();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_menu_add_maintenance:
                // Both add actions open the edit dialog with a fresh, empty object instead of an
                // existing item.
                showMaintenanceEditContentDialog(new CommunicationInfo());
                return true;
            case R.id.id_menu_add_news:
                showNewsEditContentDialog(new NewsInfo());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Every tab gets a String tag in onCreate, so this cast holds.
        String tag = (String) tab.getTag();
        mSelectedTab = tag;

        // Uses its own transaction rather than the one passed in, and replaces the header and the
        // list in a single commit so they always change together.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (FRAG_TAG_NEWS.equals(tag)) {
            // A new list fragment is built on each selection, and the header is given that
            // fragment along with the view ids in the header layout it works with.
            NewsFrag fragNews = new NewsFrag();

            transaction.replace(R.id.id_frag_header,
                                HeaderFragment.newInstance(R.layout.header_news,
                                                           new int[]{R.id.id_news_date,
                                                                     R.id.id_news_author},
                                                           fragNews),
                                FRAG_TAG_HEADER);
            // Tagged so that getNewsFragment can find it later.
            transaction.replace(R.id.id_frag_frame, fragNews, FRAG_TAG_NEWS);

        } else if (FRAG_TAG_MAINTENANCES.equals(tag)) {
            MaintenancesFrag fragMaintenances = new MaintenancesFrag();

            transaction.replace(R.id.id_frag_header,
                                HeaderFragment.newInstance(R.layout.header_maintenances,
                                                           new int[]{R.id.id_maintenance_date,
                                                                     R.id.id_maintenance_author},
                                                           fragMaintenances),
                                FRAG_TAG_HEADER);
            transaction.replace(R.id.id_frag_frame, fragMaintenances, FRAG_TAG_MAINTENANCES);
        } else if (FRAG_TAG_DOCUMENTS.equals(tag)) {
            // The documents tab uses NewDocumentFragment, and its header is given only a date view
            // id.
            NewDocumentFragment fragDocuments = new NewDocumentFragment();

            transaction.replace(R.id.id_frag_header,
                                HeaderFragment.newInstance(R.layout.header_documents,
                                                           new int[]{R.id.id_document_date},
                                                           fragDocuments),
                                FRAG_TAG_HEADER);
            transaction.replace(R.id.id_frag_frame, fragDocuments, FRAG_TAG_DOCUMENTS);
        }
        transaction.commit();
    }


    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The fragment that this tab represents is about to get replaced
    }


    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Do nothing
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The action depends on the tab currently selected in the action bar, not on mSelectedTab.
        final ActionBar.Tab selectedTab = getActionBar().getSelectedTab();
        final String tag = (String) selectedTab.getTag();

        switch (item.getItemId()) {
            case R.id.id_menu_communication_delete:
                // On the news tab the popup was opened from onNewsSelected with a NewsInfo, which
                // is what the NewsInfo casts here rely on.
                if (FRAG_TAG_NEWS.equals(tag)) {
                    onNewsDelete((NewsInfo) mCommunicationInfo);
                } else if (FRAG_TAG_MAINTENANCES.equals(tag)) {
                    onMaintenanceDelete(mCommunicationInfo);
                }
                // On the documents tab these actions do nothing, but the click is still reported
                // as handled.
                break;
            case R.id.id_menu_communication_edit:
                if (FRAG_TAG_NEWS.equals(tag)) {
                    showNewsEditContentDialog((NewsInfo) mCommunicationInfo);
                } else if (FRAG_TAG_MAINTENANCES.equals(tag)) {
                    showMaintenanceEditContentDialog(mCommunicationInfo);
                }
                break;
            case R.id.id_menu_communication_send:
                if (FRAG_TAG_NEWS.equals(tag)) {
                    // Sending news first asks for recipients; the writes happen when
                    // onRecipientDialogClosed receives the selection.
                    showNewsRecipientsDialog();
                } else if (FRAG_TAG_MAINTENANCES.equals(tag)) {
                    onMaintenanceSend(mCommunicationInfo);
                }
                break;
            default:
                // Returning false leaves unknown items unhandled.
                return false;
        }

        return true;
    }


    @Override
    public void onDismiss(PopupMenu menu) {
        // Drops the item held since showPopupMenu.
        mCommunicationInfo = null;
    }


    //*********************************************************************************************
    //----     News section
    //*********************************************************************************************
    private RecipientsDialog.OnRecipientDialogListener onRecipientDialogClosed =
            new RecipientsDialog.OnRecipientDialogListener() {


        // Receives the set of user ids picked in the recipients dialog and moves each one into the
        // unread or read list of the news held in mCommunicationInfo.
        @Override
        public void onRecipientSelected(Set<Integer> rias) {
            int currentRia = OssCartContext.getInstance().getActiveUser().mRia;

            // Note they must send it to at least one other person besides themselves
            if (rias.size() > 1) {
                // Each call returns the updated object, which is fed into the next call so the
                // recipient strings build up. For example, with rias {5, 9} and active user 5,
                // user 9 is added to unread and user 5 to read, and each change is saved to the DB
                // as it is made.
                NewsInfo newsInfo = (NewsInfo) mCommunicationInfo;
                for (Integer ria : rias) {
                    // All the recipients (except the user sending) go to the unread list
                    if (ria != currentRia) {
                        // ria is an Integer and currentRia an int, so the comparison unboxes and
                        // compares values, not references.
                        newsInfo = onNewsSetUnread(ria, newsInfo);
                    } else
                    // The user sending goes directly into the read list
                    {
                        newsInfo = onNewsSetRead(currentRia, newsInfo);
                    }
                }
            } else
            // The news was sent to nobody
            {
                // A selection of one id or none, such as only the sender, lands here and nothing
                // is written.
                OssToast.getInstance(CommunicationsActivity.this).showToast(R.string.toast_news_not_sent);
            }
        }
    };



    @Override
    public void onNewsSelected(View v, NewsInfo newsInfo) {
        int currentRia = OssCartContext.getInstance().getActiveUser().mRia;

        // Only the active user's own unsent news opens the popup menu; news from another user is
        // only viewed, whether sent or not.
        if (newsInfo.wasSent() || newsInfo.belongsToUser(currentRia) == false)
        {
            // News belongs to someone else or was already sent

            // If the current user is in the unread list of recipients,
            // he is moved to the read list of recipients
            if (newsInfo.userInUnreadRecipients(currentRia, this)) {
                onNewsSetRead(currentRia, newsInfo);
            }

            // View the news
            showNewsViewContentDialog(newsInfo);
        } else
        {
            // News belongs to the current user and was not yet sent
            showPopupMenu(v, newsInfo);
        }
    }


    @Override
    public void onNewsCreate(NewsInfo newsInfo) {
        // Inserts a new row with the active user as author, timestamped now, and with both
        // recipient lists empty.
        OssCartUser activeUser = OssCartContext.getInstance().getActiveUser();

        // The capacity of 9 matches the nine values put below.
        ContentValues values = new ContentValues(9);
        // Same literal key and NEW sync status that onMaintenanceCreate writes.
        values.put("key", "NK");
        values.put("sync_status", SyncItemState.NEW.getCode());
        values.putNull("txt");
        values.put("ria", activeUser.mRia);
        values.put("ria_name", activeUser.toString());
        values.put("text_content", newsInfo.mText);
        values.put("date", System.currentTimeMillis());
        values.putNull("recipients_unread");
        values.putNull("recipients_read");

        ContentResolver cr = getContentResolver();
        cr.insert(OssDatabase.News.CONTENT_URI, values);
    }


    @Override
    public void onNewsUpdate(NewsInfo newsInfo) {
        // Only the text changes; the sync status is set to UPDATED along with it.
        ContentValues values = new ContentValues(2);
        values.put("sync_status", SyncItemState.UPDATED.getCode());
        values.put("text_content", newsInfo.mText);

        // Targets a single row by appending the news id to the content URI.
        Uri record = ContentUris.withAppendedId(OssDatabase.News.CONTENT_URI, newsInfo.mId);
        getContentResolver().update(record, values, null, null);
    }


    @Override
    public void onNewsDelete(NewsInfo newsInfo) {
        Uri record = ContentUris.withAppendedId(OssDatabase.News.CONTENT_URI, newsInfo.mId);
        // No selection is given; the marker string is passed as the selection argument for the
        // provider to read.
        getContentResolver().delete(record, null, new String[] {"ALLOW_LOGIC_DELETION"});
    }


    @Override
    public NewsInfo onNewsSetRead(int ria, NewsInfo newsInfo) {
        OssFormatter formatter = OssFormatter.getInstance(this);
        String recipient = formatter.formatRecipient(ria);
        String read = formatter.addRecipient(recipient, newsInfo.mRead);
        String unread = formatter.removeRecipient(recipient, newsInfo.mUnread);

        // Strings are compared by content, null-safe
        if (TextUtils.equals(read, newsInfo.mRead) == false || TextUtils.equals(unread, newsInfo.mUnread) == false) {
            // Update the recipients in the DB and in the NewsInfo object
            updateNewsRecipients(newsInfo.mId, read, unread);
            // The object changes only after the DB write, and only when a list actually changed.
            // If the formatter returns strings equal to the current ones, no write and no UPDATED
            // status happen.
            newsInfo.mRead = read;
            newsInfo.mUnread = unread;
        }

        // The same instance is returned whether or not it changed.
        return newsInfo;
    }


    @Override
    public NewsInfo onNewsSetUnread(int ria, NewsInfo newsInfo) {
        OssFormatter formatter = OssFormatter.getInstance(this);
        String recipient = formatter.formatRecipient(ria);
        String read = formatter.removeRecipient(recipient, newsInfo.mRead);
        String unread = formatter.addRecipient(recipient, newsInfo.mUnread);

        // Strings are compared by content, null-safe
        if (TextUtils.equals(read, newsInfo.mRead) == false || TextUtils.equals(unread, newsInfo.mUnread) == false) {
            // Update the recipients in the DB and in the NewsInfo object
            updateNewsRecipients(newsInfo.mId, read, unread);
            newsInfo.mRead = read;
            newsInfo.mUnread = unread;
        }

        return newsInfo;
    }



    /**
     * Writes both recipient lists together and marks the row UPDATED; a null list is stored as
     * NULL.
     */
    private void updateNewsRecipients(long id, String read, String unread) {
        ContentValues values = new ContentValues(3);
        values.put("sync_status", SyncItemState.UPDATED.getCode());
        values.put("recipients_unread", unread);
        values.put("recipients_read", read);

        Uri record = ContentUris.withAppendedId(OssDatabase.News.CONTENT_URI, id);
        getContentResolver().update(record, values, null, null);
    }



    private NewsFrag getNewsFragment() {
        // Returns null when no fragment with the news tag is attached, which onTabChanged checks
        // for.
        return (NewsFrag) getFragmentManager().findFragmentByTag(FRAG_TAG_NEWS);
    }



    /**
     * Shows the read-only news dialog through a fragment transaction; the other show methods below
     * follow the same pattern.
     */
    private void showNewsViewContentDialog(NewsInfo newsInfo) {
        NewsViewContentDialog dialog = NewsViewContentDialog.newInstance(newsInfo);

        // Add a new fragment transaction to show the dialog and show it
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dialog, FRAG_TAG_COMMUNICATION_VIEW_CONTENT);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }



    private void showNewsEditContentDialog(NewsInfo newsInfo) {
        NewsEditContentDialog dialog = NewsEditContentDialog.newInstance(this, newsInfo);

        // Add a new fragment transaction to show the dialog and show it
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dialog, FRAG_TAG_COMMUNICATION_EDIT_CONTENT);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }



    private void showNewsRecipientsDialog() {
        // The dialog reports its selection to onRecipientDialogClosed.
        RecipientsDialog dialog = RecipientsDialog.newInstance();
        dialog.setOnRecipientDialogListener(onRecipientDialogClosed);

        // Add a new fragment transaction to show the dialog and show it
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dialog, FRAG_TAG_RECIPIENTS);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }




    //*********************************************************************************************
    //----     Maintenances section
    //*********************************************************************************************
    @Override
    public void onMaintenanceSelected(View view, CommunicationInfo maintenanceInfo) {
        int currentRia = OssCartContext.getInstance().getActiveUser().mRia;

        // Same ownership rule as news, but viewing a maintenance changes no read state.
        if (maintenanceInfo.wasSent() || maintenanceInfo.belongsToUser(currentRia) == false)
        {
            // Maintenance was already sent or it belongs to some other user
            // Just show the content of the maintenace
            showMaintenanceViewContentDialog(maintenanceInfo);
        } else
        {
            // Maintenance belongs to the current user and was not yet sent
            showPopupMenu(view, maintenanceInfo);
        }
    }


    @Override
    public void onMaintenanceCreate(CommunicationInfo maintenanceInfo) {
        // Same row layout and initial values as onNewsCreate, inserted into the maintenances
        // table.
        OssCartUser activeUser = OssCartContext.getInstance().getActiveUser();

        ContentValues values = new ContentValues(9);
        values.put("key", "NK");
        values.put("sync_status", SyncItemState.NEW.getCode());
        values.putNull("txt");
        values.put("ria", activeUser.mRia);
        values.put("ria_name", activeUser.toString());
        values.put("text_content", maintenanceInfo.mText);
        values.put("date", System.currentTimeMillis());
        values.putNull("recipients_unread");
        values.putNull("recipients_read");

        ContentResolver cr = getContentResolver();
        cr.insert(OssDatabase.Maintenances.CONTENT_URI, values);
    }


    @Override
    public void onMaintenanceUpdate(CommunicationInfo maintenanceInfo) {
        // Only the text and the UPDATED status are written.
        ContentValues values = new ContentValues(2);
        values.put("sync_status", SyncItemState.UPDATED.getCode());
        values.put("text_content", maintenanceInfo.mText);

        Uri record = ContentUris.withAppendedId(OssDatabase.Maintenances.CONTENT_URI, maintenanceInfo.mId);
        getContentResolver().update(record, values, null, null);
    }


    @Override
    public void onMaintenanceDelete(CommunicationInfo maintenanceInfo) {
        Uri record = ContentUris.withAppendedId(OssDatabase.Maintenances.CONTENT_URI, maintenanceInfo.mId);
        // Uses the same deletion marker as onNewsDelete.
        getContentResolver().delete(record, null, new String[] {"ALLOW_LOGIC_DELETION"});
    }


    /**
     * Collects every user with the maintenance role into the item's unread list and saves it; no
     * read list is written for maintenances.
     */
    @Override
    public void onMaintenanceSend(CommunicationInfo maintenanceInfo) {
        // Query the users with the maintenance role
        String[] projection = new String[] {"ria"};
        // The role constant is concatenated into the selection, and no selection args are used.
        String selection = "cge=" + String.valueOf(OssDatabase.Users.ROLE_MAN);
        Cursor cursor = getContentResolver().query(OssDatabase.Users.CONTENT_URI,
                projection,
                selection,
                null,
                null);

        if (cursor != null) {
            // All the recipients go to the unread list
            OssFormatter formatter = OssFormatter.getInstance(this);
            // Each row's ria is formatted and appended to mUnread, which is changed in place on
            // the passed object. For example, two maintenance users add two entries to whatever
            // the item already held.
            while (cursor.moveToNext()) {
                String formatedRia = formatter.formatRecipient(cursor.getInt(0));
                maintenanceInfo.mUnread = formatter.addRecipient(formatedRia, maintenanceInfo.mUnread);
            }

            // The cursor is closed only when the query returned one.
            cursor.close();
        }

        // At least one recipient is needed to send the maintenance
        if (TextUtils.isEmpty(maintenanceInfo.mUnread) == false) {
            // If the query found nobody, mUnread keeps its earlier value, so a list that was
            // already non-empty is still written here.
            updateMaintenanceRecipients(maintenanceInfo.mId, maintenanceInfo.mUnread);
        } else {
            OssToast.getInstance(this).showToast(R.string.toast_maintenance_not_sent);
        }
    }


    private void updateMaintenanceRecipients(long id, String unread) {
        // Note: only the unread recipients are updated for maintenances
        ContentValues values = new ContentValues(2);
        values.put("sync_status", SyncItemState.UPDATED.getCode());
        values.put("recipients_unread", unread);

        Uri record = ContentUris.withAppendedId(OssDatabase.Maintenances.CONTENT_URI, id);
        getContentResolver().update(record, values, null, null);
    }



    private MaintenancesFrag getMaintenancesFragment() {
        return (MaintenancesFrag) getFragmentManager().findFragmentByTag(FRAG_TAG_MAINTENANCES);
    }



    private void showMaintenanceViewContentDialog(CommunicationInfo maintenanceInfo) {
        MaintenanceViewContentDialog dialog = MaintenanceViewContentDialog.newInstance(maintenanceInfo);

        // Add a new fragment transaction to show the dialog and show it
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dialog, FRAG_TAG_COMMUNICATION_VIEW_CONTENT);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }



    private void showMaintenanceEditContentDialog(CommunicationInfo maintenanceInfo) {
        MaintenanceEditContentDialog dialog = MaintenanceEditContentDialog.newInstance(this, maintenanceInfo);

        // Add a new fragment transaction to show the dialog and show it
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dialog, FRAG_TAG_COMMUNICATION_EDIT_CONTENT);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }



    private void showPopupMenu(View v, CommunicationInfo communicationInfo) {
        // Stored so that onMenuItemClick knows which item the chosen action applies to.
        mCommunicationInfo = communicationInfo;

        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(R.menu.communication_popup_menu);
        OssCartUtils.showIcon(popupMenu);
        popupMenu.setOnMenuItemClickListener(this);

        // Enable the delete button depending on the belongance of the communication
        MenuItem itemDelete = popupMenu.getMenu().findItem(R.id.id_menu_communication_delete);
        boolean wasSent = mCommunicationInfo.wasSent();
        // Enabled only when the active user owns the item and it has not been sent.
        boolean itemEnabled = mCommunicationInfo.belongsToUser(OssCartContext.getInstance().getActiveUser().mRia)
                && !wasSent;
        itemDelete.setEnabled(itemEnabled);

        popupMenu.show();
    }



    //*********************************************************************************************
    //----     Documents section
    //*********************************************************************************************
    @Override
    public void onDocumentSelected(String document) {
        // DocumentOpener copies and opens the document; this activity forwards results to it in
        // onActivityResult so the temporary copy can be removed.
        docOpener.openDocument(document);
    }


    @Override
    protected View setNoActiveUsersFoundView() {
        // Supplies the view the base class shows when no active user is found, built by the beacon
        // manager for this activity.
        return OssBeaconManager.getInstance().setNoActiveUsersFoundView(this);
    }
}
