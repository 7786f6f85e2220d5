/*
 * Shows long-duration toasts built from a custom inflated layout, with a green-style positive or a
 * neutral background chosen by a flag. Each public overload either resolves a string resource into
 * text or takes the text directly, then funnels into the private showToast(message, positive),
 * which builds and shows the view. A single lazily created instance holds the context that every
 * call inflates with.
 */
package it.galnolix.android.osscart.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.galnolix.android.osscart.R;

public final class OssToast {

    private static final int TOAST_LENGTH = Toast.LENGTH_LONG;

    private final Context mContext;

    private static OssToast sInstance;

    public static OssToast getInstance(Context context) {
        if(sInstance == null)
            sInstance = new OssToast(context);

        return sInstance;
    }

    private OssToast(Context context) {
        // Keeping the application context rather than the caller's means the shared instance does
        // not keep alive an Activity passed to the first getInstance call.
        mContext = context.getApplicationContext();
    }

    /**
     * Mostra un avviso generico
     */
    public void showToast(int messageId) {
        CharSequence message = mContext.getText(messageId);
        showToast(message);
    }

    /**
     * Mostra un avviso positivo
     */
    public void showPositiveToast(int messageId) {
        CharSequence message = mContext.getText(messageId);
        showPositiveToast(message);
    }

    /**
     * Mostra un avviso generico
     */
    public void showToast(CharSequence message) {
        showToast(message, false);
    }

    /**
     * Mostra un avviso positivo
     */
    public void showPositiveToast(CharSequence message) {
        showToast(message, true);
    }

    private void showToast(CharSequence message, boolean positive) {
        // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
        // params be read from the XML without attaching the view to any parent.
        final View toastLayout = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, new FrameLayout(mContext), false);
        final int backgroundResourceId = positive ? R.drawable.toast_positive_background : R.drawable.toast_neutral_background;
        toastLayout.setBackgroundResource(backgroundResourceId);
        // The toast layout must contain a TextView with id id_toast; if it did not, findViewById
        // would return null and setText would throw.
        final TextView toastTextView = toastLayout.findViewById(R.id.id_toast);
        toastTextView.setText(message);

        // A Toast with a custom view needs setView before show, since nothing else supplies its
        // content.
        final Toast toast = new Toast(mContext);
        toast.setDuration(TOAST_LENGTH);
        toast.setView(toastLayout);
        toast.show();
    }
}
