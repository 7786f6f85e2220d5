package it.galnolix.android.lib.auth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.galnolix.android.lib.auth.R;

/**
 * This is a login form built entirely in code as a vertical LinearLayout. Appearance comes from
 * LoginCustomView XML attributes, each falling back to the theme's primary colour or to library
 * strings. The widget fields are public, so callers can bypass the paired setters.
 */
public class LoginCustomView extends LinearLayout {


    //Default text size 14
    private static final float DEFAULT_SIZE = 14;
    //The button to log in
    public Button mLoginButton;
    //Manage button click
    private OnLoginButtonClickListener mOnLoginButtonClickListener;
    //Enter button, hidden by default
    public Button mEnterButton;
    //Manage button click
    private OnEnterButtonClickListener mOnEnterButtonClickListener;
    //Username and password fields
    public EditText mUsernameTextView;
    public EditText mPasswordTextView;
    //Remember username checkbox
    public CheckBox mRememberUsername;
    //Logo image
    public ImageView mLogoView;
    //Progress bar
    public ProgressBar mProgressBar;
    //Default material design primary color
    private int mDefaultPrimaryColor;

    //Whether is in Single User mode
    private boolean mSingleUser = false;

    /**
     * {@inheritDoc}
     */
    public LoginCustomView(Context context) {
        // Every constructor passes through to init, so all children exist whether the view is
        // inflated from XML or built in code.
        super(context);
        init(context, null, 0, 0);
    }

    /**
     * {@inheritDoc}
     */
    public LoginCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    /**
     * {@inheritDoc}
     */
    public LoginCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * {@inheritDoc}
     */
    public LoginCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Initialize the main Linear Layout
     *
     * @param context  is the main activity
     * @param attrs    is the attributes from the XML file
     * @param defStyle is the default style attribute
     * @param defStyleRes is the default style resource
     */
    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // With resolve set to true, references are followed to the final value. If the theme has
        // no colorPrimary, typedValue.data keeps its initial value, and that becomes the fallback
        // colour below.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginCustomView, defStyle, defStyleRes);
        int textColor;
        int hintTextColor;
        float textSize;

        try {
            // This must be assigned before the getColor calls below and before the init helpers,
            // because all of them use it as their fallback colour.
            mDefaultPrimaryColor = typedValue.data;
            textColor = a.getColor(R.styleable.LoginCustomView_textColorCredentials, mDefaultPrimaryColor);
            hintTextColor = a.getColor(R.styleable.LoginCustomView_hintColorCredentials, mDefaultPrimaryColor);
            // getDimension converts the attribute to pixels. For example, "14sp" at a scaled
            // density of 2 gives 28. DEFAULT_SIZE is returned unconverted, so the fallback is 14
            // px, not 14 sp.
            textSize = a.getDimension(R.styleable.LoginCustomView_textSizeCredentials, DEFAULT_SIZE);

            // Every child widget must exist before the addView calls below. The order of these
            // calls does not decide the on-screen order; the addView sequence does.
            initUsernameTextView(context, a, textSize, textColor, hintTextColor);
            initPassword(context, a, textSize, textColor, hintTextColor);
            initRememberUsername(context, a);
            initLoginButton(context, a);
            initEnterButton(context, a);
            initLogo(context, a);
            initProgressBar(context);
        } finally {
            a.recycle();
        }

        setGravity(Gravity.NO_GRAVITY);
        setOrientation(VERTICAL);
        // The order of these addView calls sets the vertical order: logo, username, password,
        // checkbox, login, enter, progress bar.
        addView(mLogoView);
        addView(mUsernameTextView);
        addView(mPasswordTextView);
        addView(mRememberUsername);
        addView(mLoginButton);
        addView(mEnterButton);
        addView(mProgressBar);
        // Padding values are raw pixels, not dp, so the spacing shrinks on denser screens. The
        // margins set in the init helpers work the same way.
        setPadding(16, 8, 16, 8);
    }

    private void initRememberUsername(Context context, TypedArray a) {
        mRememberUsername = new CheckBox(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 8, 0, 32);
        mRememberUsername.setLayoutParams(lp);
        // The checkbox starts GONE and shows only through setRememberUsernameCheckboxVisibility.
        mRememberUsername.setVisibility(GONE);
        mRememberUsername.setId(R.id.auth_id_remember_username);

        String username;
        if (a.hasValue(R.styleable.LoginCustomView_textCheckbox))
            username = a.getString(R.styleable.LoginCustomView_textCheckbox);
        else username = context.getString(R.string.auth_remember_user);
        mRememberUsername.setText(username);

        // The size and colour are applied only when the attribute is present. Otherwise the
        // CheckBox keeps its own theme defaults, not the credential defaults.
        if (a.hasValue(R.styleable.LoginCustomView_textSizeChecbox)) {
            float textSize = a.getDimension(R.styleable.LoginCustomView_textSizeChecbox, DEFAULT_SIZE);
            mRememberUsername.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (a.hasValue(R.styleable.LoginCustomView_textColorChecbox)) {
            int textColor = a.getColor(R.styleable.LoginCustomView_textColorChecbox, mDefaultPrimaryColor);
            mRememberUsername.setTextColor(textColor);
        }
    }

    /**
     * Initialize the contents for the button login
     *
     * @param context is the Main activity identifier
     * @param a       is the attributes from the XML file
     */
    private void initLoginButton(Context context, TypedArray a) {
        mLoginButton = new Button(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mLoginButton.setId(R.id.auth_id_button_login);
        mLoginButton.setLayoutParams(lp);
        String text;
        if (a.hasValue(R.styleable.LoginCustomView_textButton)) {
            text = a.getString(R.styleable.LoginCustomView_textButton);
        } else {
            text = context.getString(R.string.auth_ui_button_login);
        }
        mLoginButton.setText(text);
        if (a.hasValue(R.styleable.LoginCustomView_textSizeButton)) {
            float textSize = a.getDimension(R.styleable.LoginCustomView_textSizeButton, DEFAULT_SIZE);
            mLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (a.hasValue(R.styleable.LoginCustomView_textColorButton)) {
            int textColor = a.getColor(R.styleable.LoginCustomView_textColorButton, mDefaultPrimaryColor);
            mLoginButton.setTextColor(textColor);
        }
        mLoginButton.setGravity(Gravity.CENTER);
    }

    /**
     * Initialize the contents for the enter button
     *
     * @param context is the Main activity identifier
     * @param a       is the attributes from the XML file
     */
    private void initEnterButton(Context context, TypedArray a) {
        mEnterButton = new Button(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 16, 0, 16);
        mEnterButton.setId(R.id.auth_id_enter_login);
        mEnterButton.setLayoutParams(lp);
        String text;
        // The enter button reads the same textButton attribute as the login button. When
        // textButton is set, both buttons show the same text. Their default strings differ only
        // when the attribute is absent.
        if (a.hasValue(R.styleable.LoginCustomView_textButton)) {
            text = a.getString(R.styleable.LoginCustomView_textButton);
        } else {
            text = context.getString(R.string.auth_ui_enter_login);
        }
        mEnterButton.setText(text);
        // Text size and colour also come from the attributes shared with the login button. Only
        // the ID, margins, default text and visibility differ.
        if (a.hasValue(R.styleable.LoginCustomView_textSizeButton)) {
            float textSize = a.getDimension(R.styleable.LoginCustomView_textSizeButton, DEFAULT_SIZE);
            mEnterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (a.hasValue(R.styleable.LoginCustomView_textColorButton)) {
            int textColor = a.getColor(R.styleable.LoginCustomView_textColorButton, mDefaultPrimaryColor);
            mEnterButton.setTextColor(textColor);
        }

        mEnterButton.setGravity(Gravity.CENTER);
        // The enter button starts GONE, so it takes no space. It appears only after
        // setEnterButtonVisible or setEnterButtonInvisible.
        mEnterButton.setVisibility(GONE);
    }

    /**
     * Initialize the contents for the username field
     *
     * @param context is the Main activity identifier
     * @param a       is the attributes from the XML file
     */
    private void initUsernameTextView(Context context, TypedArray a, float textSize, int textColor, int hintTextColor) {
        mUsernameTextView = new EditText(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 8, 0, 8);
        mUsernameTextView.setId(R.id.auth_id_username);
        mUsernameTextView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mUsernameTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // This string is the default hint, replaced only when hintUsername is given in XML.
        String username = context.getString(R.string.auth_hint_username);
        if (a.hasValue(R.styleable.LoginCustomView_hintUsername))
            username = a.getString(R.styleable.LoginCustomView_hintUsername);

        Drawable icon;
        if (a.hasValue(R.styleable.LoginCustomView_iconUsername)) {
            icon = a.getDrawable(R.styleable.LoginCustomView_iconUsername);
        } else {
            // The two-argument getDrawable with a theme exists only from API 21. Older devices
            // take the one-argument form.
            int sdk = android.os.Build.VERSION.SDK_INT;
            icon = sdk >= 21 ? context.getResources().getDrawable(R.drawable.auth_ic_ui_user_md, context.getTheme()) : context.getResources().getDrawable(R.drawable.auth_ic_ui_user_md);
        }

        initTextView(mUsernameTextView, lp, textSize, textColor, hintTextColor, username, icon);
    }

    /**
     * Initialize the contents for the password field
     *
     * @param context is the Main activity identifier
     * @param a       is the attributes from the XML file
     */
    private void initPassword(Context context, TypedArray a, float textSize, int textColor, int hintTextColor) {
        mPasswordTextView = new EditText(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 16);
        mPasswordTextView.setId(R.id.auth_id_password);

        mPasswordTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The password variation is set together with an explicit transformation method, so the
        // typed characters are shown masked.
        mPasswordTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        String password = context.getString(R.string.auth_hint_password);
        if (a.hasValue(R.styleable.LoginCustomView_hintPassword))
            password = a.getString(R.styleable.LoginCustomView_hintPassword);

        Drawable icon;
        if (a.hasValue(R.styleable.LoginCustomView_iconPassword)) {
            icon = a.getDrawable(R.styleable.LoginCustomView_iconPassword);
        } else {
            int sdk = android.os.Build.VERSION.SDK_INT;
            icon = sdk >= 21 ? context.getResources().getDrawable(R.drawable.auth_ic_ui_lock_md, context.getTheme()) : context.getResources().getDrawable(R.drawable.auth_ic_ui_lock_md);
        }

        initTextView(mPasswordTextView, lp, textSize, textColor, hintTextColor, password, icon);
    }

    /**
     * This is shared set-up for both credential fields. The size is applied as pixels because
     * callers pass the value from getDimension. Each field's own LayoutParams carry its margins.
     */
    private void initTextView(TextView txtView, LayoutParams lp, float textSize, int textColor, int hintTextColor, String hint, Drawable icon) {
        txtView.setLayoutParams(lp);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        txtView.setTextColor(textColor);
        txtView.setHintTextColor(hintTextColor);
        txtView.setHint(hint);
        txtView.setGravity(Gravity.CENTER_VERTICAL);

        // These lines keep the field to a single line and end overlong text with an ellipsis.
        txtView.setLines(1);
        txtView.setMaxLines(1);
        txtView.setEllipsize(TextUtils.TruncateAt.END);
        // The icon and its 8 px padding are applied only for a non-null icon.
        if (icon != null) {
            icon.setCallback(this);
            txtView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            txtView.setCompoundDrawablePadding(8);
        }
    }

    /**
     * Initialize the contents for the logo
     *
     * @param context is the Main activity identifier
     * @param a       is the attributes from the XML file
     */
    private void initLogo(Context context, TypedArray a) {
        mLogoView = new ImageView(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLogoView.setId(R.id.auth_id_logo_img);
        mLogoView.setLayoutParams(lp);
        Drawable logo;
        // Without logoApp the ImageView stays empty but stays in the layout. With wrap_content it
        // then takes no height, and getLogo returns null.
        if (a.hasValue(R.styleable.LoginCustomView_logoApp)) {
            logo = a.getDrawable(R.styleable.LoginCustomView_logoApp);
            logo.setCallback(this);
            mLogoView.setImageDrawable(logo);
        }
    }

    private void initProgressBar(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setId(R.id.auth_id_progress_bar);
        mProgressBar.setLayoutParams(lp);
        mProgressBar.setVisibility(GONE);
    }

    /**
     * Enable/disable the form widgets
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state passes down to the input widgets and both buttons. The logo and the
        // progress bar are not touched. A later setEnabled(true) re-enables both buttons, even
        // after setLoginButtonEnabled(false).
        super.setEnabled(enabled);

        mUsernameTextView.setEnabled(enabled);
        mPasswordTextView.setEnabled(enabled);
        mRememberUsername.setEnabled(enabled);
        mLoginButton.setEnabled(enabled);
        mEnterButton.setEnabled(enabled);
    }

    /**
     * Manage login button click
     *
     * @param listener is the identifier which manage button click
     */
    public void setOnLoginButtonClickListener(OnLoginButtonClickListener listener) {
        mOnLoginButtonClickListener = listener;
        // The forwarding listener is attached only once a setter is called. Passing null later
        // leaves it attached, but clicks then do nothing.
        mLoginButton.setOnClickListener(mLoginClickListener);
    }

    /**
     * Get the listener which manage button click
     *
     * @return the identifier which manage button click
     */
    public OnLoginButtonClickListener getOnLoginButtonClickListener() {
        return mOnLoginButtonClickListener;
    }

    /**
     * Manage enter button click
     *
     * @param listener is the identifier which manage button click
     */
    public void setOnEnterButtonClickListener(OnEnterButtonClickListener listener) {
        mOnEnterButtonClickListener = listener;
        mEnterButton.setOnClickListener(mEnterClickListener);
    }

    /**
     * Get the listener which manage button click
     *
     * @return the identifier which manage button click
     */
    public OnEnterButtonClickListener getOnEnterButtonClickListener() {
        return mOnEnterButtonClickListener;
    }

    /**
     * Get application logo image
     *
     * @return the image associated with the application
     */
    public Drawable getLogo() {
        return mLogoView.getDrawable();
    }

    /**
     * Associate an image with the logo widget
     *
     * @param image is the image want to associate with logo widget
     */
    public void setLogo(Drawable image) {
        mLogoView.setImageDrawable(image);
    }

    /**
     * Get the visibility of Progress Bar
     *
     * @return the visibility associated with progress bar base on list next options:
     * View.VISIBLE, View.INVISIBLE, View.GONE
     */
    public int getProgressBarVisibility() {
        return mProgressBar.getVisibility();
    }

    /**
     * Set the visibility of Progress bar base on next options:
     * View.VISIBLE, View.INVISIBLE, View.GONE
     *
     * @param visibility is the visibility want to set for Progress Bar base on options
     */
    public void setProgressBarVisibility(int visibility) {
        // The value is expected to be View.VISIBLE, View.INVISIBLE or View.GONE.
        mProgressBar.setVisibility(visibility);
    }

    /**
     * Get the size of the texts from the EditText's
     *
     * @return the size of the text from EditText's
     */
    public float getCredentialsTextSize() {
        // getTextSize returns pixels, but setCredentialsTextSize takes sp. At a scaled density of
        // 2, setting 14 reads back as 28, and passing 28 back in gives 56 px. The button text-size
        // getters and setters behave the same way.
        return mUsernameTextView.getTextSize();
    }

    /**
     * Set the size for text of both EditText's: username and password
     *
     * @param textSize is the size of the text in scaled pixels
     */
    public void setCredentialsTextSize(float textSize) {
        // The one-argument setTextSize interprets the value as sp, unlike the pixel values used
        // during init.
        mUsernameTextView.setTextSize(textSize);
        mPasswordTextView.setTextSize(textSize);
    }

    /**
     * Get the text color from Username and Password EditText
     *
     * @return the color associated with the text
     */
    public int getCredentialsTextColor() {
        // Only the username field is read. The setter keeps both fields the same, but code that
        // writes the public fields directly can make them differ.
        return mUsernameTextView.getCurrentTextColor();
    }

    /**
     * Set the text color for both EditText's: username and password
     *
     * @param textColor is the color want to set
     */
    public void setCredentialsTextColor(int textColor) {
        mUsernameTextView.setTextColor(textColor);
        mPasswordTextView.setTextColor(textColor);
    }

    /**
     * Get the hint text color from Username and Password EditText
     *
     * @return the color associated with the text
     */
    public int getCredentialsHintColor() {
        // Only the username field is read. The value reflects the hint colour currently in effect.
        return mUsernameTextView.getCurrentHintTextColor();
    }

    /**
     * Set the hint text color for both EditText's: username and password
     *
     * @param hintColor is the color want to set
     */
    public void setCredentialsHintColor(int hintColor) {
        mUsernameTextView.setHintTextColor(hintColor);
        mPasswordTextView.setHintTextColor(hintColor);
    }

    /**
     * Set the background for both EditText's: username and password
     *
     * @param backgroundColor is the background for both EditText's
     */
    public void setCredentialsBackground(Drawable backgroundColor) {
        mUsernameTextView.setBackground(backgroundColor);
        mPasswordTextView.setBackground(backgroundColor);
    }

    /**
     * Clear the texts from both EditText's: username and password
     */
    public void clearCredentialsText() {
        // Only the text is cleared. Hints, errors and icons stay as they are.
        mUsernameTextView.setText("");
        mPasswordTextView.setText("");
    }

    /**
     * Get username text from EditText
     *
     * @return the username text
     */
    public String getUsernameText() {
        // Leading and trailing whitespace is removed from the returned value. The field itself
        // still holds the untrimmed text.
        return mUsernameTextView.getText().toString().trim();
    }

    /**
     * Get username text hint from EditText
     *
     * @return the username text hint
     */
    public String getUsernameHint() {
        // If the hint has been set to null, for example by setUsernameHint(null), toString throws
        // here.
        return mUsernameTextView.getHint().toString();
    }

    /**
     * Set the hint for username text from EditText
     *
     * @param hint hint for username EditText
     */
    public void setUsernameHint(String hint) {
        mUsernameTextView.setHint(hint);
    }

    /**
     * Get username icon from EditText
     *
     * @return the icon associated with the username EditText
     */
    public Drawable getUsernameIcon() {
        // Index 0 is the start-side compound drawable, where init places the icon. The result is
        // null if no icon is set.
        return mUsernameTextView.getCompoundDrawables()[0];
    }

    /**
     * Set username icon from EditText
     *
     * @param icon icon for username EditText
     */
    public void setUsernameIcon(Drawable icon) {
        // This replaces only the icon. The compound padding and callback from init are not
        // reapplied.
        mUsernameTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Get the error text if username from EditText is set
     *
     * @return the error text as character sequence
     */
    public CharSequence getUsernameError() {
        return mUsernameTextView.getError();
    }

    /**
     * Set the error text if username from EditText field is wrong
     *
     * @param err error text want to set
     */
    public void setUsernameError(CharSequence err) {
        mUsernameTextView.setError(err);
    }

    /**
     * Get password text from EditText
     *
     * @return the password text
     */
    public String getPasswordText() {
        // The password is trimmed too, so surrounding spaces typed by the user never reach the
        // caller.
        return mPasswordTextView.getText().toString().trim();
    }

    /**
     * Get password text hint from EditText
     *
     * @return the password text hint
     */
    public String getPasswordHint() {
        // This throws in the same way if the password hint is null.
        return mPasswordTextView.getHint().toString();
    }

    /**
     * Set the hint for password text from EditText
     *
     * @param hint hint for password EditText
     */
    public void setPasswordHint(String hint) {
        mPasswordTextView.setHint(hint);
    }

    /**
     * Get password icon from EditText
     *
     * @return the icon associated with the password EditText
     */
    public Drawable getPasswordIcon() {
        // Index 0 is the start-side compound drawable, where init places the icon. The result is
        // null if no icon is set.
        return mPasswordTextView.getCompoundDrawables()[0];
    }

    /**
     * Set password icon from EditText
     *
     * @param icon icon for password EditText
     */
    public void setPasswordIcon(Drawable icon) {
        mPasswordTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Get the error text if password from EditText is set
     *
     * @return the error text as character sequence
     */
    public CharSequence getPasswordError() {
        return mPasswordTextView.getError();
    }

    /**
     * Set the error text if password field EditText field is wrong
     *
     * @param err error text want to set
     */
    public void setPasswordError(CharSequence err) {
        mPasswordTextView.setError(err);
    }

    /**
     * Set visibility of remeber username checkbox
     *
     * @param visible - one of the three constants: View.VISIBLE, View.INVISIBLE, or View.GONE
     */
    public void setRememberUsernameCheckboxVisibility(int visible) {
        mRememberUsername.setVisibility(visible);
    }

    /**
     * Get visibility of remeber username checkbox
     *
     * @return one of the three constants: View.VISIBLE, View.INVISIBLE, or View.GONE
     */
    public int getRememberUsernameCheckboxVisibility() {
        return mRememberUsername.getVisibility();
    }

    /**
     * Set text of remeber username checkbox
     *
     * @param text - text for remember username checkbox
     */
    public void setRememberUsernameCheckboxText(String text) {
        mRememberUsername.setText(text);
    }

    /**
     * Check if login button is enabled
     *
     * @return true if login button is enabled
     */
    public boolean isLoginButtonEnabled() {
        return mLoginButton.isEnabled();
    }

    /**
     * Enable or disable login button
     *
     * @param enabled true or false, enabled or not login button
     */
    public void setLoginButtonEnabled(boolean enabled) {
        // The button is enabled only while the whole view is enabled. Calling this with true on a
        // disabled view leaves the button disabled.
        mLoginButton.setEnabled(isEnabled() && enabled);
    }

    /**
     * Get login button text
     *
     * @return the login button text
     */
    public String getLoginButtonText() {
        return mLoginButton.getText().toString();
    }

    /**
     * Set login button text
     *
     * @param text login button text
     */
    public void setLoginButtonText(String text) {
        mLoginButton.setText(text);
    }

    /**
     * Get login button text size
     *
     * @return the login button text size
     */
    public float getLoginButtonTextSize() {
        return mLoginButton.getTextSize();
    }

    /**
     * Set the text size for login button text
     *
     * @param textSize size of the text in scaled pixels
     */
    public void setLoginButtonTextSize(float textSize) {
        mLoginButton.setTextSize(textSize);
    }

    /**
     * Get the text color from login button
     *
     * @return the color associated with the text from login button
     */
    public int getLoginButtonTextColor() {
        return mLoginButton.getCurrentTextColor();
    }

    /**
     * Set the text color for login button
     *
     * @param textColor is the color want to set
     */
    public void setLoginButtonTextColor(int textColor) {
        mLoginButton.setTextColor(textColor);
    }

    /**
     * Set the background colot for login button
     *
     * @param backgroundColor is the color want to set
     */
    public void setLoginButtonBackgroundColor(int backgroundColor) {
        mLoginButton.setBackgroundColor(backgroundColor);
    }

    /**
     * Set the background for login button
     *
     * @param backgroundColor is the back ground want to set
     */
    public void setLoginButtonBackground(Drawable backgroundColor) {
        mLoginButton.setBackground(backgroundColor);
    }

    /**
     * Check if enter button is enabled
     *
     * @return true if enter button is enabled
     */
    public boolean isEnterButtonEnabled() {
        return mEnterButton.isEnabled();
    }

    /**
     * Enable or disable enter button
     *
     * @param enabled true or false, enabled or not enter button
     */
    public void setEnterButtonEnabled(boolean enabled) {
        // The same rule applies: the enter button is enabled only while the view itself is
        // enabled.
        mEnterButton.setEnabled(isEnabled() && enabled);
    }

    /**
     * Get enter button text
     *
     * @return the enter button text
     */
    public String getEnterButtonText() {
        return mEnterButton.getText().toString();
    }

    /**
     * Set enter button text
     *
     * @param text enter button text
     */
    public void setEnterButtonText(String text) {
        mEnterButton.setText(text);
    }

    /**
     * Get enter button text size
     *
     * @return the enter button text size
     */
    public float getEnterButtonTextSize() {
        return mEnterButton.getTextSize();
    }

    /**
     * Set the text size for enter button text
     *
     * @param textSize size of the text in scaled pixels
     */
    public void setEnterButtonTextSize(float textSize) {
        mEnterButton.setTextSize(textSize);
    }

    /**
     * Get the text color from enter button
     *
     * @return the color associated with the text from enter button
     */
    public int getEnterButtonTextColor() {
        return mEnterButton.getCurrentTextColor();
    }

    /**
     * Set the text color for enter button
     *
     * @param textColor is the color want to set
     */
    public void setEnterButtonTextColor(int textColor) {
        mEnterButton.setTextColor(textColor);
    }

    /**
     * Set the background colot for enter button
     *
     * @param backgroundColor is the color want to set
     */
    public void setEnterButtonBackgroundColor(int backgroundColor) {
        mEnterButton.setBackgroundColor(backgroundColor);
    }

    /**
     * Set the background for enter button
     *
     * @param backgroundColor is the back ground want to set
     */
    public void setEnterButtonBackground(Drawable backgroundColor) {
        mEnterButton.setBackground(backgroundColor);
    }

    /**
     * Check if the visibility of enter button
     *
     * @return true if enter button view is visible
     */
    public boolean isEnterButtonVisible() {
        // INVISIBLE and GONE both count as not visible. After setSingleUserMode(true), this can
        // still return true although the button is no longer in the layout.
        return mEnterButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Set the visibility of enter button
     */
    public void setEnterButtonVisible() {
        mEnterButton.setVisibility(View.VISIBLE);
    }

    /**
     * Set the visibility of enter button
     */
    public void setEnterButtonInvisible() {
        mEnterButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Set the visibility of enter button
     */
    public void setEnterButtonGone() {
        mEnterButton.setVisibility(View.GONE);
    }

    /**
     * Forwards login button clicks to the registered login listener, if any
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        // The listener field is read on each click, so replacing the listener takes effect without
        // reattaching.
        public void onClick(View v) {
            if (mOnLoginButtonClickListener != null)
                mOnLoginButtonClickListener.onLoginButtonClick();
        }
    };

    /**
     * Forwards enter button clicks to the registered enter listener, if any
     */
    private View.OnClickListener mEnterClickListener = new View.OnClickListener() {
        // The listener field is read on each click, so replacing the listener takes effect without
        // reattaching.
        public void onClick(View v) {
            if (mOnEnterButtonClickListener != null)
                mOnEnterButtonClickListener.onEnterButtonClick();
        }
    };

    /**
     * Set true or false for single user mode. When set to true the enter button is removed
     *
     * @param singleUser - true or false for single user mode
     */
    public void setSingleUserMode(boolean singleUser) {
        // Removal happens only when the flag is true. Passing false later does not add the button
        // back, and the enter button setters then act on a detached view.
        this.mSingleUser = singleUser;
        if (singleUser)
            removeView(mEnterButton);
    }

    /**
     * Get single user mode status
     *
     * @return singleUser - true if in is in single user mode
     */
    public boolean isSingleUserMode() {
        return mSingleUser;
    }

    /**
     * The callback carries no arguments. Receivers read the credentials through the view's
     * getters, which return trimmed text.
     */
    public interface OnLoginButtonClickListener {
        void onLoginButtonClick();
    }

    public interface OnEnterButtonClickListener {
        void onEnterButtonClick();
    }
}
