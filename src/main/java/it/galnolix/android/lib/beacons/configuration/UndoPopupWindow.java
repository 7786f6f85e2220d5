/*
 * Popup showing a message and an undo button, with a timer that notifies the listener when the
 * undo period ends. The constructor builds the content, fixes size and touchability, and schedules
 * the expiry callback seven seconds ahead on a single-thread executor. Tapping undo calls onUndo,
 * and dismiss stops the executor so expiry cannot follow a dismissal.
 */
package it.galnolix.android.lib.beacons.configuration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import it.galnolix.android.lib.beacons.R;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UndoPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Delay before onUndoTimeExpire is called, counted from construction rather than from when the
     * popup is shown.
     */
    private static final long UNDO_EXPIRE_MILLIS = 7000;

    private final OnUndoListener mOnUndoListener;
    private final ScheduledThreadPoolExecutor mScheduler;

    public UndoPopupWindow(String _text, OnUndoListener onUndoListener, Context context) {
        super(context);
        mOnUndoListener = onUndoListener;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because a root is passed, inflate attaches the layout to the new FrameLayout and returns
        // that frame, which becomes the popup content.
        View contentLayout = inflater.inflate(R.layout.beacon_undo_window, new FrameLayout(context));
        ((TextView)contentLayout.findViewById(R.id.id_ui_undo_message)).setText(_text);
        contentLayout.findViewById(R.id.id_ui_undo_button).setOnClickListener(this);

        //Setup
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The super calls are needed because this class overrides setContentView and setTouchable
        // as no-ops.
        super.setContentView(contentLayout);
        super.setTouchable(true);

        //Icon
        Drawable resetIcon = PhotoUtils.getInstance(context.getApplicationContext()).colorizeResImage(R.drawable.base_ic_reset, true, R.color.white);
        TextView undoTextView = contentLayout.findViewById(R.id.beacon_reset_action);
        undoTextView.setCompoundDrawablesWithIntrinsicBounds(resetIcon, null, null, null);

        mScheduler = new ScheduledThreadPoolExecutor(1);
        // The callback runs on the executor's thread, not the main thread, and fires unless
        // dismiss has shut the executor down first.
        mScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                mOnUndoListener.onUndoTimeExpire();
            }
        }, UNDO_EXPIRE_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void dismiss() {
        // shutdownNow drops the pending expiry task and stops the executor's thread before the
        // popup closes.
        mScheduler.shutdownNow();
        super.dismiss();
    }

    @Override
    public void setTouchable(boolean touchable) { // this disables setTouchable method
    }

    @Override
    public void setContentView(View contentView) { // this disables setContentView method
    }

    @Override
    public void onClick(View v) {
        mOnUndoListener.onUndo();
    }

    public interface OnUndoListener {
        void onUndo();
        void onUndoTimeExpire();
    }

}
