/*
 * Shows the news communications as a list sorted by date. A loader fetches the items, and
 * onLoadFinished sorts them by dataSortOrder before filling the adapter. Tapping an item opens a
 * send/edit/delete popup for the operator's own unsent news, and otherwise a read-only dialog that
 * also marks the item read. Sending goes through a recipients dialog that calls back
 * onRecipientsSelected, which sets the read state for each chosen recipient. Update, reset and
 * sort events all restart the loader. mSelectedNewsData links the tap to the later menu and
 * recipient callbacks, so those act on the last tapped item.
 */
package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.NewsAdapter;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.NewsEditContentDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.NewsRecipientsDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.NewsViewContentDialog;
import it.galnolix.android.lib.cart.application.interfaces.RecipientsSelectedListener;
import it.galnolix.android.lib.cart.application.loaders.NewsLoader;
import it.galnolix.android.lib.cart.model.builders.NewsDataBuilder;
import it.galnolix.android.lib.cart.model.data.NewsData;
import it.galnolix.android.lib.cart.model.registrators.NewsRegistrator;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lista di elementi nella schermata del diario delle comunicazioni per news
 */
public class NewsFrag extends BaseFragment implements SortOrderSelectedEvent.SortOrderInterface,
        LoaderManager.LoaderCallbacks<List<NewsData>>, RecyclerViewListener,
        PopupMenu.OnMenuItemClickListener,
        UpdateLayoutEvent.UpdateLayoutInterface, RecipientsSelectedListener,
        ResetLayoutEvent.ResetLayoutInterface
{
    public static final String TAG = "NEWS_FRAG";
    /**
     * Fragment-manager tag for the read-only news dialog opened by onItemClick.
     */
    protected static final String TAG_NEWS_VIEW_CONTENT = "news_view_content";
    /**
     * Request code given to the recipients dialog through setTargetFragment in onMenuItemClick.
     */
    private final int REQUEST_CODE = 2222;

    // Adapter per la lista
    private NewsAdapter mListAdapter;
    // Comunicazione al quale verrà eseguito un set nel caso in cui si esegua
    // l'editing o l'invio di quest'ultimo mediante il popup menu
    private NewsData mSelectedNewsData;

    // Identificativo univoco per il Loader
    private static final int LOADER_NEWS_ID = 0;

    /**
     * Read by the comparator when a load finishes. A value other than ORDER_ASC puts larger
     * getDate values first.
     */
    private int dataSortOrder = SortOrderSelectedEvent.ORDER_DESC;

    public static NewsFrag newInstance()
    {
        return new NewsFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        // Ottiene ed aggiunge l'header al frame layout definito
        if (getChildFragmentManager().findFragmentById(R.id.comm_frag_frame) == null)
        {
            // The header is built and added only when the frame is empty, so a recreated view does
            // not get a second header.
            HeaderFragment headerFragment = HeaderFragment.newInstance(R.layout.comm_header,
                    new int[] { R.id.comm_date });
            getChildFragmentManager().beginTransaction().add(R.id.comm_frag_frame, headerFragment)
                    .commit();
        }

        // A new adapter is made on each view creation and attached in onViewCreated. It must exist
        // before onLoadFinished or onLoaderReset touch it.
        mListAdapter = new NewsAdapter(getActivity(), R.layout.comm_row_news);
        mListAdapter.setItemClickListener(this);

        // Inizializza il Loader
        getLoaderManager().initLoader(LOADER_NEWS_ID, null, this);

        // The FAB opens the edit dialog on a blank NewsData, which is the path for writing a new
        // news item.
        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NewsEditContentDialog dialog = NewsEditContentDialog
                        .newInstance(getContext(), new NewsData());
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(dialog, "NEWS_EDIT_DIALOG");
                ft.commit();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The layout must provide a RecyclerView with the id android.R.id.list, or the calls below
        // throw on null.
        RecyclerView recyclerView = view.findViewById(android.R.id.list);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.setAdapter(mListAdapter);

        // Runs at view creation so the empty or loading placeholder is in place before the first
        // load finishes.
        updateVisibilities();
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // The active operator's RIA decides both whether the item is unread for this operator and
        // whether the operator owns it.
        int currentRia = CartUtils.getInstance().getActiveLoggedOperatorRia();
        // Stored in the field because onMenuItemClick and onRecipientsSelected act on this item
        // later without receiving it.
        mSelectedNewsData = (NewsData) mListAdapter.getItem(position);
        String recipientsUnreadList = mSelectedNewsData.getRecipientsUnread();
        boolean isELementUnread = CartUtils.getInstance()
                .isUnread(recipientsUnreadList, currentRia);
        boolean isELementSend = CartUtils.getInstance().isSend(recipientsUnreadList,
                mSelectedNewsData.getRecipientsRead());
        boolean isAYourOwnMail = mSelectedNewsData.belongsToUser(currentRia);
        // Example: the operator's own unsent news gets the popup. Others' news, or the operator's
        // own after sending, opens the read-only dialog.
        if (!isELementSend && isAYourOwnMail)
        {
            // PopupMenu alone hides icons, so it is shown through MenuPopupHelper with forced
            // icons. The MenuBuilder cast relies on appcompat's PopupMenu menu implementation.
            PopupMenu popup = new PopupMenu(getContext(), view);
            // Inflates il menu nel popup menu
            popup.inflate(R.menu.comm_menu_popup);
            popup.setOnMenuItemClickListener(this);
            // Apre il popup menu
            MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(),
                    (MenuBuilder) popup.getMenu(), view);
            // Mostra il menu
            menuHelper.setForceShowIcon(true);
            menuHelper.show();
        } else
        {
            // Mostra la dialog
            NewsViewContentDialog.newInstance(mSelectedNewsData)
                    .show(getFragmentManager(), TAG_NEWS_VIEW_CONTENT);

            // Only unread news is marked read and broadcasts a reload, so reopening read news
            // causes no reload.
            if (isELementUnread)
            {
                NewsDataBuilder.getInstance().setNewsRead(currentRia, mSelectedNewsData);
                // Aggiorna il layout
                EventBusManager.sendLayoutUpdateEvent();
            }
        }
    }

    @Override
    public Loader<List<NewsData>> onCreateLoader(int id, Bundle bundle)
    {
        // Sets the loading state that onLoadFinished clears. Every initLoader and restartLoader
        // passes through here.
        startLoading();
        return new NewsLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<NewsData>> loader, List<NewsData> data)
    {
        // Sorts the loaded list in place before handing it to the adapter.
        Collections.sort(data, new Comparator<NewsData>()
        {
            @Override
            public int compare(NewsData object1, NewsData object2)
            {
                // Example: dates 5 and 9. ORDER_DESC returns 1 for 5 < 9, so 9 is placed first,
                // while ORDER_ASC returns -1, so 5 is placed first. Equal dates keep their loaded
                // order, because Collections.sort is stable.
                return object1.getDate() == object2.getDate() ?
                        0 :
                        object1.getDate() < object2.getDate() ?
                                (dataSortOrder == SortOrderSelectedEvent.ORDER_ASC ? -1 : 1) :
                                (dataSortOrder == SortOrderSelectedEvent.ORDER_ASC ? 1 : -1);
            }
        });
        // Aggiorna l'adapter con i dati da inserire nella lista
        mListAdapter.setData((ArrayList) data);
        // Cleared only after setData, so the empty-view check sees the new item count.
        stopLoading();
    }

    @Override
    public void onLoaderReset(Loader<List<NewsData>> loader)
    {
        // Empties the adapter when the loader is reset, so the list no longer shows that loader's
        // data.
        mListAdapter.clear();
    }

    /**
     * Sticky main-thread delivery also hands over the latest posted event when the fragment
     * registers. It is handled only while the event reports this class as still needing an update.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event)
    {
        if (event.shouldClassBeUpdated(getClass()))
        {
            if (event instanceof UpdateLayoutEvent)
                updateLayout();
            else if (event instanceof ResetLayoutEvent)
            {
                resetLayout();
            } else if (event instanceof SortOrderSelectedEvent)
            {
                SortOrderSelectedEvent sortEvent = (SortOrderSelectedEvent) event;
                onSortOrderChange(sortEvent.getOrder());
            }

            // Recorded for any event that passed the check, even one matching none of the three
            // types.
            event.setClassAsUpdated(getClass());
        }
    }

    @Override
    public void onSortOrderChange(int sortOrder)
    {
        // Stored before the restart so the next sort already uses the new order.
        dataSortOrder = sortOrder;
        updateLayout();
    }

    @Override
    public void updateLayout()
    {
        // Update and reset both trigger a full loader restart.
        resetLayout();
    }

    @Override
    public void resetLayout()
    {
        // Replaces the running loader through onCreateLoader. The arguments passed here are
        // ignored there.
        getLoaderManager().restartLoader(LOADER_NEWS_ID, getArguments(), this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        int operationId = item.getItemId();

        // Sending does not save anything directly. It opens the recipients dialog, and the read
        // state is written later in onRecipientsSelected.
        if (operationId == R.id.base_diary_menu_send)
        {
            NewsRecipientsDialog dialog = NewsRecipientsDialog.newInstance(this);
            // This fragment is passed both as listener and as target fragment. It implements
            // RecipientsSelectedListener, whose onRecipientsSelected applies the choice.
            dialog.setTargetFragment(this, REQUEST_CODE);
            dialog.show(getFragmentManager(), "NewsRecipientsDialog"); // mostro
            // la
            // dialog
            return true;
        } else if (operationId == R.id.base_diary_menu_edit)
        {
            // Mostra la dialogbox per la modifica
            NewsEditContentDialog dialog = NewsEditContentDialog
                    .newInstance(this.getContext(), mSelectedNewsData);
            // Editing uses the activity's support fragment manager and passes the selected news
            // rather than a blank one.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "NEWS_EDIT_DIALOG");
            ft.commit();

            return true;
        } else if (operationId == R.id.base_diary_menu_cab_deletion)
        {
            // Deletes the stored entity, then broadcasts a reload so the list drops it.
            NewsRegistrator.getInstance().deleteEntity(mSelectedNewsData.getEntity());
            // Aggiorna il layout
            EventBusManager.sendLayoutUpdateEvent();
            return true;
        }

        // Any other id returns false, which tells PopupMenu the click was not handled.
        return false;
    }

    @Override
    public void onRecipientsSelected(Set<Integer> selectedRecipients)
    {
        // preparo la news e la invio
        int senderRia = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator()
                .getRia();
        // Example: sender 10 choosing {10, 21, 34} marks the news unread for 21 and 34 and read
        // for 10. An empty set changes nothing, but the reload and the success toast below still
        // run.
        for (Integer recipientRia : selectedRecipients)
        {
            // The Integer is unboxed for this comparison, so RIAs are compared by value.
            if (recipientRia != senderRia)
            {
                NewsDataBuilder.getInstance().setNewsUnread(recipientRia, mSelectedNewsData);
            } else
            {
                NewsDataBuilder.getInstance().setNewsRead(recipientRia, mSelectedNewsData);
            }

        }
        // Aggiorna il layout
        EventBusManager.sendLayoutUpdateEvent();

        // Mostra che la comunicazione è stata inviata correttamente
        Toast.makeText(getActivity(), "Comunicazione inviata correttamente!", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void updateVisibilities()
    {
        // Keeps the placeholder views on the UI thread whichever thread calls this. It requires
        // the fragment to be attached, since getActivity() is used directly.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                updateEmptyFragmentVisibility();
                updateLoadingFragmentVisibility();
            }
        });
    }

    private void updateEmptyFragmentVisibility()
    {
        // The empty message shows only when the adapter holds zero items and no load is running.
        // Example: during a reload of an empty list the loading view shows instead.
        setEmptyFragmentContents(getString(R.string.comm_empty_news),
                R.drawable.comm_ic_textsms_news, true);
        super.updateEmptyFragmentVisibility(mListAdapter.getData().size() == 0 && !mIsLoading);
    }
}
