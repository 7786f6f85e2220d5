/*
 * Binds the day labels of the diary day selector, where each position stands for one calendar day
 * counted from a reference day, mDayZero, placed at position mPastDayOffset. getDayMillis turns a
 * position into that day's time in milliseconds, which the unread badge lookup in
 * DiaryEntryDataBuilder uses. The selected position is kept here and starts on the reference day.
 * Its row is drawn with the primary color, and changing it rebinds every row.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.builders.DiaryEntryDataBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter custom per gestire la view del day selector nella lista delle entry del diario
 */

public class DiaryDayArrayAdapter extends RecyclerViewBaseAdapter {
    /**
     * -1 means nothing is selected, as isItemSelected and getSelectedItem check.
     */
    private int mDaySelectedPosition;
    private final int mPastDayOffset;
    private final long mDayZero;
    private int mTextViewResourceId;
    private final int mDiaryNotifResourceId;

    public DiaryDayArrayAdapter(int resource, int textViewResourceId, int diaryNotifChildTextViewId, List<String> objects, long dayZero, int pastDayOffset) {
        super();
        mTextViewResourceId = textViewResourceId;
        mResLayout = resource;
        // The list is cast, not copied, so callers must pass an ArrayList or construction throws
        // ClassCastException.
        mData = (ArrayList<String>) objects;
        mDiaryNotifResourceId = diaryNotifChildTextViewId;
        mDayZero = dayZero;
        mPastDayOffset = pastDayOffset;

        // Starts on the reference day, since position mPastDayOffset maps to offset 0 in
        // getDayMillis.
        mDaySelectedPosition = pastDayOffset;
    }

    @Override
    protected RecyclerViewBaseViewHolder makeViewHolder(View view) {
        return new DiaryDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {
        DiaryDayViewHolder diaryDayViewHolder = (DiaryDayViewHolder)holder;

        // The badge view is optional: findViewById returned null when the layout has no view with
        // mDiaryNotifResourceId.
        if(diaryDayViewHolder.diaryNotifTextView != null) {
            int diaryEntriesUnread = getDiaryEntriesUnread(position);

            // A zero count hides the badge. Both branches set visibility because rows are recycled
            // and may carry an earlier state.
            if(diaryEntriesUnread == 0)
                diaryDayViewHolder.diaryNotifTextView.setVisibility(View.GONE);
            else {
                diaryDayViewHolder.diaryNotifTextView.setText(String.valueOf(diaryEntriesUnread));
                diaryDayViewHolder.diaryNotifTextView.setVisibility(View.VISIBLE);
            }
        }

        diaryDayViewHolder.mTextView.setText((String) mData.get(position));

        diaryDayViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(diaryDayViewHolder.itemView.getContext(), position == mDaySelectedPosition  ? R.color.colorPrimary : R.color.white));

        BaseUtils.addRippleEffect(diaryDayViewHolder.itemView);

        super.onBindViewHolder(diaryDayViewHolder, position);
    }

    public long getDayMillis(int position) {
        // Example: with mPastDayOffset 7, position 9 gives offset 2, so the result is mDayZero
        // plus two days; position 0 gives seven days before mDayZero. The int offset is widened to
        // long by the multiplication with DAY_IN_MILLIS.
        int offset = position - mPastDayOffset;

        return mDayZero + (offset * DateUtils.DAY_IN_MILLIS);
    }

    @Override
    public void setSelectedPositionAndNotify(int position) {
        mDaySelectedPosition = position;

        // A full refresh, because both the previously selected row and the new one must repaint
        // their background.
        notifyDataSetChanged();
    }

    /**
     * Same effect as setSelectedPositionAndNotify: stores the position and rebinds every row.
     */
    public void setDaySelectedPosition(int daySelectedPosition) {
        mDaySelectedPosition = daySelectedPosition;

        notifyDataSetChanged();
    }

    @Override
    public String getSelectedItem() {
        return isItemSelected() ? (String) mData.get(mDaySelectedPosition) : "";
    }

    @Override
    public int getSelectedItemPosition() {
        return mDaySelectedPosition;
    }

    @Override
    protected boolean isItemSelected() {
        return mDaySelectedPosition != -1;
    }

    /**
     * Looked up on every bind for the row's day. It is protected so a subclass can supply the
     * count another way.
     */
    protected int getDiaryEntriesUnread(int position) {
        return DiaryEntryDataBuilder.getInstance().getDiaryEntriesUnread(getDayMillis(position));
    }

    public class DiaryDayViewHolder extends RecyclerViewBaseViewHolder {
        TextView mTextView;
        TextView diaryNotifTextView;

        protected DiaryDayViewHolder(View view) {
            super(view);

            mTextView = view.findViewById(mTextViewResourceId);
            diaryNotifTextView = view.findViewById(mDiaryNotifResourceId);
        }
    }
}
