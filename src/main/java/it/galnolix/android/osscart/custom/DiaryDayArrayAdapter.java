/*
 * Array adapter for a list of days. Each row position maps to a calendar day counted from a
 * reference timestamp, and each row shows two counters from its RowDiaryDay item. The remote
 * counter goes to the shared notification counter view as a ready result. The local counter fills
 * the separate view named by diaryNotifResourceId and is hidden when it is zero.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.notificationcounter.NotificationCounter;
import it.galnolix.android.osscart.notificationcounter.NotificationCounterViewHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DiaryDayArrayAdapter extends ArrayAdapter<RowDiaryDay> {

  private final int mDiaryNotifResourceId;
  /**
   * Millisecond timestamp of the day shown at position mPastDayOffset; the other rows sit whole
   * 24-hour steps before or after it.
   */
  private final long mDayZero;
  private final int mPastDayOffset;

  public DiaryDayArrayAdapter(Context context, int layoutResid, int textViewResourceId, int diaryNotifResourceId, List<RowDiaryDay> dates, long dayZero, int pastDayOffset) {
    super(context, layoutResid, textViewResourceId, dates);

    mDiaryNotifResourceId = diaryNotifResourceId;
    mDayZero = dayZero;
    mPastDayOffset = pastDayOffset;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View retval = super.getView(position, convertView, parent);
    RowDiaryDay diaryDay = getItem(position);

    // Rows whose layout lacks this view skip all counter binding.
    TextView count = retval.findViewById(mDiaryNotifResourceId);
    if (count != null) {

      long dayTimestamp = getDayMillis(position);
      Calendar request = Calendar.getInstance(Locale.getDefault());
      request.setTimeInMillis(dayTimestamp);
      // Truncates the row's timestamp to local midnight, giving the start of that calendar day.
      request.set(Calendar.MILLISECOND, 0);
      request.set(Calendar.SECOND, 0);
      request.set(Calendar.MINUTE, 0);
      request.set(Calendar.HOUR_OF_DAY, 0);
      long dayFromMillis = request.getTimeInMillis();
      // Adding one DATE rather than a fixed 24 hours lands on the next local midnight even across
      // daylight-saving changes.
      request.add(Calendar.DATE, 1);
      long dayToMillis = request.getTimeInMillis();

      int ria = OssCartContext.getInstance().getActiveUser().mRia;

      int localCount = diaryDay.getLocalCounter();
      NotificationCounter notificationCount = new NotificationCounter();
      notificationCount.count = diaryDay.getRemoteCounter();
      notificationCount.state = NotificationCounter.State.ResultAvailable;
      NotificationCounterViewHelper notificationCounterViewHelper = NotificationCounterViewHelper.fromView(retval);
      notificationCounterViewHelper.set(notificationCount);
      // A zero local count hides the view rather than showing "0".
      if (localCount == 0) {
        count.setVisibility(View.GONE);
      } else {
        count.setText(String.valueOf(localCount));
        count.setVisibility(View.VISIBLE);
      }

    }

    return retval;
  }

  public long getDayMillis(int position) {
    // Example: with mPastDayOffset 7, position 5 gives backDays -2, so the result is mDayZero
    // minus 172800000 ms, two days earlier. The long literal keeps the product in long arithmetic.
    int backDays = position - mPastDayOffset;
    return mDayZero + backDays * 86400000l;
  }
  
}
