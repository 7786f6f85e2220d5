/*
 * Shows Material snackbars on a target view with configurable background and text colors,
 * optionally with an action that turns on Wi-Fi or Bluetooth and then shows a confirmation. The
 * Builder checks its inputs and hands them to the constructor. Each show method rebuilds the
 * Snackbar through buildSnackbar, stores it in a shared field and then shows it.
 */
package it.galnolix.android.lib.base.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import it.galnolix.android.lib.base.R;

public class SnackbarManager {

    /**
     * Collects settings; colors default to a colorAccent background with white text, while the
     * view and the context must be set before build.
     */
    public static class Builder{

        private View targetView;
        private int backgroundColorRes;
        private int textColorRes;
        private Context context;

        public Builder(){
            backgroundColorRes = R.color.colorAccent;
            textColorRes = R.color.white;
        }

        public Builder setTargetView(View view){
            targetView = view;
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes){
            backgroundColorRes = colorRes;
            return this;
        }

        public Builder setTextColorRes(int colorRes){
            textColorRes = colorRes;
            return this;
        }

        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        /**
         * Logs and throws when the target view or the context is missing, so a built manager never
         * holds null for either.
         */
        public SnackbarManager build() throws IllegalArgumentException{
            if (targetView == null || context == null){

                LogManager.getInstance().logEvent("Parametri errati nella build della Snackbar. Target: " + targetView + " - Context: " + context,
                        LogManager.LOG_LEVEL_ERROR);
                throw new IllegalArgumentException("I parametri non possono esser NULL");
            }

            return new SnackbarManager(this);
        }
    }

    private Snackbar mSnackbar;

    private View mTargetView;
    private int mBackgroundColorRes;
    private int mTextColorRes;

    private Context mContext;

    protected SnackbarManager(Builder builder){

        mTargetView = builder.targetView;
        mBackgroundColorRes = builder.backgroundColorRes;
        mTextColorRes = builder.textColorRes;

        mContext = builder.context;
    }

    public void showSimpleSnackbar(String message) throws IllegalArgumentException
    {
        if (message == null)
        {
            throw new IllegalArgumentException("Il messaggio non può essere null");
        }

        buildSnackbar(message);

        mSnackbar.show();
    }

    public void showSimpleSnackbar(int msgId){
        // Resolves the string resource through the builder's context.
        showSimpleSnackbar(mContext.getString(msgId));
    }

    public void showSnackbarWithWifiAction(String message) throws IllegalArgumentException
    {
        if (message == null){
            throw new IllegalArgumentException("Il messaggio non può essere null");
        }

        buildSnackbar(message);

        mSnackbar.setActionTextColor(ContextCompat.getColor(mContext, R.color.base_snackbar_action_text_color));
        mSnackbar.setAction(R.string.base_enable_wifi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After enabling, a new snackbar replaces mSnackbar and shows the confirmation
                // text; the action snackbar itself is not reused.
                NetworkUtil.enableWifi(mContext);

                buildSnackbar(mContext.getResources().getString(R.string.base_wifi_enabled));
                mSnackbar.show();
            }
        });
        mSnackbar.show();
    }

    public void showSnackbarWithBluetoothAction(String message) throws IllegalArgumentException
    {
        if (message == null){
            throw new IllegalArgumentException("Il messaggio non può essere null");
        }

        buildSnackbar(message);

        mSnackbar.setActionTextColor(ContextCompat.getColor(mContext, R.color.base_snackbar_action_text_color));
        mSnackbar.setAction(R.string.base_enable_bluetooth, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the Wi-Fi action, ending with the Bluetooth confirmation text.
                BluetoothUtil.enableBluetooth();

                buildSnackbar(mContext.getResources().getString(R.string.base_bluetooth_enabled));
                mSnackbar.show();
            }
        });

        mSnackbar.show();
    }

    /**
     * Creates a long-duration snackbar and restyles it; it must run before mSnackbar is used,
     * since every show method reads the field set here.
     */
    protected void buildSnackbar(String message){

        mSnackbar = Snackbar.make(mTargetView, message, Snackbar.LENGTH_LONG);

        final View view = mSnackbar.getView();
        // The message TextView is looked up by the Material library's id so its color and two-line
        // limit can be set.
        final TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
        view.setBackgroundColor(ContextCompat.getColor(mContext, mBackgroundColorRes));
        textView.setMaxLines(2);
        textView.setTextColor(ContextCompat.getColor(mContext, mTextColorRes));
    }
}
