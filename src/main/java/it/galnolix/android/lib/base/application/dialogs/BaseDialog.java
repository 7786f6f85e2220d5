/*
 * Copies dialog settings from an argument Bundle into an appcompat AlertDialog builder, for
 * subclasses to build on. The builder is made again in each onAttach, and mArgs starts empty in
 * onCreate. A subclass's onCreateDialog points mArgs at the fragment's arguments, calls the set
 * methods and then creates the dialog from mAlertDialogBuilder. So onAttach must run first, or the
 * builder is null, and mArgs must be replaced first, or no key is found and nothing is applied.
 * Each set method acts only when its key is present, so any part left out of the Bundle is left
 * out of the dialog.
 */
package it.galnolix.android.lib.base.application.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import it.galnolix.android.lib.base.util.ViewUtil;

public class BaseDialog extends DialogFragment {

    public static final String TAG_DIALOG_TAG = "it.galnolix.android.lib.base.DIALOG_TAG";

    /**
     * Every set method reads from this; until a subclass replaces it, it holds the empty Bundle
     * from onCreate.
     */
    protected Bundle mArgs;

    protected Context mContext;

    protected AlertDialogBuilder mAlertDialogBuilder;

    /**
     * Copies kept only for setupCustomTitleView; they stay null or 0 unless setDialogTitle or
     * setDialogIcon found their keys.
     */
    protected String mTitle;
    protected int    mIconRes;
    protected String mMessage;

    public BaseDialog() {

    }

    /**
     * Fragment.instantiate builds the class by name through its public no-argument constructor, so
     * every subclass needs one.
     */
    protected static final <T extends BaseDialog> T createInstance(Context context, Class<T> cls) {
        return (T) Fragment.instantiate(context, cls.getName());
    }

    /**
     * Same as above, but the given Bundle becomes the fragment's arguments.
     */
    protected static final <T extends BaseDialog> T createInstance(Context context, Class<T> cls, Bundle bundle) {
        return (T) Fragment.instantiate(context, cls.getName(), bundle);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because the instance is retained, onCreate runs once while onAttach and onCreateDialog
        // run again after a configuration change, so the builder follows the current activity and
        // its fields are set again on each pass.
        mAlertDialogBuilder = new AlertDialogBuilder(getActivity());
        mContext = getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); //Così il fragment mantiene l'istanza e sopravvive al cambio di orientamento, però chiama comunque i metodi di ciclo vita

        mArgs = new Bundle();
    }

    public void setDialogTitle() {
        if (mArgs.containsKey(DialogBundleBuilder.TAG_TITLE)) {
            String title = mArgs.getString(DialogBundleBuilder.TAG_TITLE);
            mAlertDialogBuilder.setTitle(title);
            mTitle = title;
        }
    }

    public void setDialogIcon() {

        // Both keys are required; DialogBundleBuilder.setIcon always writes them together.
        if (mArgs.containsKey(DialogBundleBuilder.TAG_ICON) && mArgs.containsKey(DialogBundleBuilder.TAG_IS_VECTOR_ICON)) {

            @DrawableRes int iconId = mArgs.getInt(DialogBundleBuilder.TAG_ICON);
            Drawable icon;

            // Vector resources go through VectorDrawableCompat with the activity theme; other
            // drawables are loaded through ContextCompat.
            if (mArgs.getBoolean(DialogBundleBuilder.TAG_IS_VECTOR_ICON))
                icon = VectorDrawableCompat.create(getActivity().getResources(), iconId, getActivity().getTheme());
            else
                icon = ContextCompat.getDrawable(getActivity(), iconId);

            mAlertDialogBuilder.setIcon(icon);
            mIconRes = iconId;

        }

    }

    public void setDialogMessage() {
        if (mArgs.containsKey(DialogBundleBuilder.TAG_MESSAGE)) {
            String message = mArgs.getString(DialogBundleBuilder.TAG_MESSAGE);
            mAlertDialogBuilder.setMessage(message);
            mMessage = message;
        }
    }

    /**
     * Inflated without a parent, so the view's root layout params are not resolved here; the
     * result is meant for setDialogView.
     */
    protected View createView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        @SuppressLint("InflateParams") View view = inflater.inflate(layoutId, null);

        return view;
    }

    public void setDialogView(View view) {
        mAlertDialogBuilder.setView(view);
    }

    /**
     * Kept only as a forwarder to setPositiveButtonTextAndListener.
     */
    @Deprecated
    public void setPositiveButton(DialogInterface.OnClickListener onClickListener) {
        setPositiveButtonTextAndListener(onClickListener);
    }

    @Deprecated
    public void setNegativeButton(DialogInterface.OnClickListener onClickListener) {
        setNegativeButtonTextAndListener(onClickListener);
    }

    /**
     * No text key means no button, even when a listener is given. A null listener still gives a
     * button, which just closes the dialog.
     */
    public void setPositiveButtonTextAndListener(DialogInterface.OnClickListener onClickListener) {
        if (mArgs.containsKey(DialogBundleBuilder.TAG_POSITIVE_BUTTON_TEXT)) {
            String buttonText = mArgs.getString(DialogBundleBuilder.TAG_POSITIVE_BUTTON_TEXT);
            mAlertDialogBuilder.setPositiveButton(buttonText, onClickListener);
        }
    }

    public void setNegativeButtonTextAndListener(DialogInterface.OnClickListener onClickListener) {
        if (mArgs.containsKey(DialogBundleBuilder.TAG_NEGATIVE_BUTTON_TEXT)) {
            String buttonText = mArgs.getString(DialogBundleBuilder.TAG_NEGATIVE_BUTTON_TEXT);
            mAlertDialogBuilder.setNegativeButton(buttonText, onClickListener);
        }
    }

    /**
     * Builds an icon-and-title row with 15dp padding on every side, a 10dp gap before the text and
     * 12sp text. It reads the cached mIconRes and mTitle, so call it after setDialogIcon and
     * setDialogTitle.
     */
    protected View setupCustomTitleView() {
        LinearLayout header = new LinearLayout(getContext());
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(ViewUtil.dpToPixels(15, getContext()), ViewUtil.dpToPixels(15, getContext()), ViewUtil.dpToPixels(15, getContext()), ViewUtil.dpToPixels(15, getContext()));
        header.setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(getContext());
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setImageResource(mIconRes);

        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ViewUtil.dpToPixels(10, getContext());
        textView.setLayoutParams(layoutParams);
        textView.setText(mTitle);
        textView.setTextSize(12);

        header.addView(icon);
        header.addView(textView);

        return header;
    }

    /**
     * Empty hook; SimpleAlertDialog calls it after the message and before the buttons.
     */
    protected void setupCustomView() {

    }

}
