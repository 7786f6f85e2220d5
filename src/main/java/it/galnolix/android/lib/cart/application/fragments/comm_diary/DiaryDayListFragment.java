/*
 * Lists the last fourteen days plus today as formatted day labels, oldest first, so today sits at
 * index PAST_DAYS_OFFSET. That index is also the default selection and the first scroll target.
 * The labels and the adapter are built once in onCreate and attached to a new RecyclerView in each
 * onCreateView. A tap marks the day as selected in the adapter and posts that day's millis through
 * the diary event bus. Sticky update or reset layout events only make the adapter redraw.
 */
package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.application.fragments.BaseFragment;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewListener;
import it.galnolix.android.lib.base.util.ActionBarUtils;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.adapters.DiaryDayArrayAdapter;
import it.galnolix.android.lib.cart.application.events.comm_diary.DiaryEventBusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryDayListFragment extends BaseFragment implements RecyclerViewListener {
    public static final String TAG = "DIARY_DAYS_LIST";
    /**
     * Number of days before today in the list. With FUTURE_DAYS_OFFSET at 0, the list holds 14 + 0
     * + 1 = 15 days.
     */
    private static final int PAST_DAYS_OFFSET = 14;
    private static final int FUTURE_DAYS_OFFSET = 0;

    protected DiaryDayArrayAdapter mListAdapter;
    protected List<String> mAgendaDays;
    /**
     * Defaults to 14, which is today's index in the generated list.
     */
    protected int mSelectedDay = PAST_DAYS_OFFSET;

    public static DiaryDayListFragment newInstance() {
        return new DiaryDayListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAgendaDays = generateCalendarDays();
        long today = System.currentTimeMillis();
        // today is read separately from the times used for the labels. The adapter also receives
        // PAST_DAYS_OFFSET, today's index.
        mListAdapter = new DiaryDayArrayAdapter(R.layout.diary_day_row, R.id.id_day, R.id.id_diary_notif, mAgendaDays, today, PAST_DAYS_OFFSET);
        mListAdapter.setItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_list_layout, container, false);

        RecyclerView rv = view.findViewById(android.R.id.list);
        rv.setAdapter(mListAdapter);
        rv.setScrollbarFadingEnabled(false);
        rv.clearFocus();

        mListAdapter.setEmptyView(view.findViewById(android.R.id.empty));

        // Scrolls to index 14, today's row, so the most recent day is in view when the list opens.
        rv.smoothScrollToPosition(PAST_DAYS_OFFSET);
        mListAdapter.setRecyclerView(rv);
        mListAdapter.notifyAdapterDataSetChanged();

        ActionBarUtils.trySetSubtitle(this, R.string.diary_title);
        return view;
    }

    /**
     * Metodo richiamato per la modifica della visibilità delle componenti grafiche ad essa collegate.
     */
    @Override
    public void updateVisibilities() {
        updateEmptyFragmentVisibility();
        updateLoadingFragmentVisibility();
    }

    private void updateEmptyFragmentVisibility() {
        setEmptyFragmentContents(getString(R.string.diary_users_empty_list_text), R.drawable.base_ic_person_mock, true);
        // Shows the empty view only when the adapter holds no data.
        updateEmptyFragmentVisibility(mListAdapter.getData().size() == 0);
    }

    //metodo legato all' azione di un click su un item della lista: segna il giorno come selezionato,
    //prende il millis dell' elemento selezionato e lo invia con un evento.
    @Override
    public void onItemClick(View clicked, int position) {
        // Updates the adapter's selection and keeps the index in mSelectedDay before reading that
        // row's time. Listeners therefore receive the day's millis, not its position.
        mListAdapter.setSelectedPositionAndNotify(position);
        mSelectedDay = position;
        mListAdapter.setDaySelectedPosition(position);
        long diaryDday = mListAdapter.getDayMillis(position);
        DiaryEventBusManager.sendDayPositionSelectedEvent(diaryDday);
    }

    //metodo per la generazione delle date dei giorni passati fino ad oggi.
    private List<String> generateCalendarDays() {
        List<String> daysList = new ArrayList<>(PAST_DAYS_OFFSET + FUTURE_DAYS_OFFSET + 1);

        // Offsets run from -14 to 0. Multiplying by the long DAY_IN_MILLIS keeps the arithmetic in
        // long, so offset -14 gives the current time minus 1,209,600,000 ms.
        for (int offset = -PAST_DAYS_OFFSET; offset <= FUTURE_DAYS_OFFSET; offset++) {
            daysList.add(formatCalendarDayDate(System.currentTimeMillis() + offset * DateUtils.DAY_IN_MILLIS).toString());
        }

        return daysList;
    }

    //metodo necessario alla formattazione della data del giorno.
    private CharSequence formatCalendarDayDate(final long millisOfDay) {
        // All three conversions read argument 1, giving the abbreviated weekday, a dot, the day of
        // month without a leading zero, then the full month name, in the device's default locale.
        return String.format(Locale.getDefault(), "%1$ta. %1$te %1$tB", millisOfDay);
    }

    public void requery() {
        // Only redraws the existing rows; the day labels themselves are not regenerated.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event.shouldClassBeUpdated(getClass())) {
            // Update and reset layout events both just trigger requery. The class is marked on the
            // event afterwards, whatever the event's type.
            if (event instanceof UpdateLayoutEvent || event instanceof ResetLayoutEvent) {
                requery();
            }
            event.setClassAsUpdated(getClass());
        }
    }
}
