package it.galnolix.android.osscart.ossdiary;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.custom.DiaryDayArrayAdapter;
import it.galnolix.android.osscart.custom.RowDiaryDay;
import it.galnolix.android.osscart.notificationcounter.NotificationCounterRepository;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Day picker for the diary. Each row holds a date with a local and a remote notification counter,
 * and both are fed by NotificationCounterRepository.
 */
@Deprecated
public class DiaryDaysFrag extends ListFragment {
    public static final int PAST_DAYS_OFFSET = 30;
    public static final int FUTURE_DAYS_OFFSET = 0;

    private DiaryDayArrayAdapter mListAdapter;
    private int mSelectedDay;
    private OnDayChangedListener mOnDayChangedListener;
    private List<RowDiaryDay> days = new ArrayList<>();
    private Map<LocalDate, RowDiaryDay> dateToRow = new HashMap<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnDayChangedListener = (OnDayChangedListener)activity;
        } catch(ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The selected position starts at PAST_DAYS_OFFSET, the same position selectToday checks.
        mSelectedDay = PAST_DAYS_OFFSET;

        long currentDate = System.currentTimeMillis();
        OssFormatter.getInstance(getActivity()).generateCalendarDays(currentDate, PAST_DAYS_OFFSET, FUTURE_DAYS_OFFSET);

        LocalDate currentLocalDate = LocalDate.now();
        // Rows are built from the oldest day up to today, so today is the last of the initial
        // rows. For example, a period of 7 days gives today-6 through today.
        for (int i = NotificationCounterRepository.DefaultRemotePeriod.getDays()-1; i >= 0; i--) {
            RowDiaryDay row = createRowDiaryDay(currentLocalDate.minusDays(i));
            days.add(row);
            dateToRow.put(row.getDate(), row);
        }

        NotificationCounterRepository.getDefault().reloadLocalCount();
        mListAdapter = new DiaryDayArrayAdapter(getActivity(), R.layout.row_diary_day, R.id.id_day, R.id.id_diary_notif, days, currentDate, PAST_DAYS_OFFSET);
    }

    @Override
    public void onStart() {
        super.onStart();
        // observeForever is not tied to a lifecycle, so each observer must be removed in onStop or
        // it keeps receiving updates after the fragment stops.
        NotificationCounterRepository.getDefault().getRemoteCountForAllDays().observeForever(onRemoteCountChanged);
        NotificationCounterRepository.getDefault().getLocalCountForAllDays().observeForever(onLocalCountChanged);
    }

    @Override
    public void onStop() {
        NotificationCounterRepository.getDefault().getLocalCountForAllDays().removeObserver(onLocalCountChanged);
        NotificationCounterRepository.getDefault().getRemoteCountForAllDays().removeObserver(onRemoteCountChanged);
        super.onStop();
    }

    private Observer<? super Map<LocalDate, Integer>> onRemoteCountChanged = new Observer<Map<LocalDate, Integer>>() {
        @Override
        public void onChanged(Map<LocalDate, Integer> remoteDateIntegerMap) {
            for (LocalDate date : remoteDateIntegerMap.keySet()) {
                // A date with no row gets a new one appended after today's row, so such rows break
                // the date order of the list.
                getRowFromDate(date).setRemoteCounter(remoteDateIntegerMap.get(date));
            }
            // The adapter is notified once, after all counters in the map are applied.
            mListAdapter.notifyDataSetChanged();
        }
    };

    private Observer<? super Map<LocalDate, Integer>> onLocalCountChanged = new Observer<Map<LocalDate, Integer>>() {
        @Override
        public void onChanged(Map<LocalDate, Integer> localDateIntegerMap) {
            for (LocalDate date : localDateIntegerMap.keySet()) {
                getRowFromDate(date).setLocalCounter(localDateIntegerMap.get(date));
            }
            mListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The row for a date is created with zero counters the first time that date is asked for.
     */
    public RowDiaryDay getRowFromDate(LocalDate date) {
        if(!dateToRow.containsKey(date)) {
            RowDiaryDay row = createRowDiaryDay(date);
            days.add(row);
            dateToRow.put(date, row);
        }
        return dateToRow.get(date);
    }

    private RowDiaryDay createRowDiaryDay(LocalDate day) {
        RowDiaryDay row = new RowDiaryDay();
        row.setDate(day);
        row.setLocalCounter(0);
        row.setRemoteCounter(0);
        return row;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.selection_list_layout, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setListAdapter(mListAdapter);

        ListView listView = getListView();
        listView.setScrollbarFadingEnabled(false);
        listView.setItemsCanFocus(false);
        listView.setSelector(android.R.color.transparent);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectToday();
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        // Clicking the day that is already selected sends no change.
        if(position != mSelectedDay) {
            mSelectedDay = position;
            mOnDayChangedListener.onDayChanged(mListAdapter.getItem(position).getDate());
        }
    }

    public void selectToday() {
        ListView listView = getListView();
        listView.clearFocus();
        // Today is taken to be at position PAST_DAYS_OFFSET, both for the checked item and for the
        // scroll position.
        listView.setItemChecked(PAST_DAYS_OFFSET, true);
        listView.setSelection(PAST_DAYS_OFFSET);
        mSelectedDay = PAST_DAYS_OFFSET;
    }

    public void requery() {
        // Rows are not rebuilt here. Counter changes come through the observers, and this only
        // redraws.
        mListAdapter.notifyDataSetChanged();
    }

    public interface OnDayChangedListener {
        void onDayChanged(LocalDate day);
    }
}
