package it.galnolix.android.osscart.notificationcounter;

import android.view.View;
import android.widget.TextView;

import it.galnolix.android.osscart.R;

/**
 * Shows a NotificationCounter on the badge of a row (the view with id id_notification_counter).
 */
public class NotificationCounterViewHelper {
    private final TextView counterView;

    private NotificationCounterViewHelper(TextView counterView) {
        this.counterView = counterView;
    }

    public static NotificationCounterViewHelper fromView(View row) {
        return new NotificationCounterViewHelper((TextView) row.findViewById(R.id.id_notification_counter));
    }

    /**
     * The badge is visible only for an available, non-zero count.
     */
    public void set(NotificationCounter counter) {
        if (counter.state == NotificationCounter.State.ResultAvailable && counter.count > 0) {
            counterView.setText(String.valueOf(counter.count));
            counterView.setVisibility(View.VISIBLE);
        } else {
            counterView.setVisibility(View.GONE);
        }
    }
}
