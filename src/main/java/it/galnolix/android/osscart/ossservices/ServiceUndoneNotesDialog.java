/*
 * Shows a dialog where the user records why a service was not done and can optionally reprogram it
 * to a later date and time. The ServiceInfo comes from the fragment arguments, or from saved state
 * after recreation. A switch reveals date and time fields, and their picker dialogs store a day
 * and a time value separately. The Save button's handler is attached only once the dialog is
 * shown, so validation can keep the dialog open. A valid save marks the info as undone with the
 * trimmed notes. It then calls the host activity's listener with either a plain update or a
 * reprogram request carrying the combined timestamp.
 */
package it.galnolix.android.osscart.ossservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The fragment acts as its own listener for the reprogram switch and for both picker dialogs, so
 * their results land directly in the fields below.
 */
public class ServiceUndoneNotesDialog extends DialogFragment
        implements CompoundButton.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Key for the arguments bundle; the two STATE keys are used only for the onSaveInstanceState
     * bundle.
     */
    private static final String EXTRA_SERVICE_INFO = "it.galnolix.android.osscart.EXTRA_SERVICE_INFO";
    private static final String STATE_UNDONE_NOTES = "it.galnolix.android.osscart.STATE_UNDONE_NOTES";
    private static final String STATE_SERVICE_INFO = "it.galnolix.android.osscart.STATE_SERVICE_INFO";

    /**
     * Assigned in onAttach only when the host activity implements OnServiceListener; otherwise it
     * stays null.
     */
    private OnServiceListener mOnServiceListener;
    private ServiceInfo mServiceInfo;

    private EditText mUndoneNotesEditText;

    private Switch mReprogramSwitch;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    private TextView mReprogramDateEditText;
    private TextView mReprogramTimeEditText;
    private TableLayout mReprogramView;

    /**
     * Day and time are kept apart and merged by TimestampManager.getDayTime only at save time.
     * onCreateDialog seeds both from the current day and the current time.
     */
    private long mReprogramDayInMillis;
    private long mReprogramTimeInMillis;

    /**
     * AlertDialog dismisses itself after any button click by default. Replacing the positive
     * button's click listener once the dialog is shown lets onSaveClicked return early and keep
     * the dialog open.
     */
    private final DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            final AlertDialog alertDialog = (AlertDialog) dialog;
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSaveClicked(alertDialog);
                }
            });
        }
    };

    /**
     * Validation runs before anything is changed, so a rejected save leaves mServiceInfo untouched
     * and the dialog open. Only then is the info mutated, the listener notified and the dialog
     * dismissed.
     */
    protected void onSaveClicked(DialogInterface alertDialog) {
        if (shouldReprogram()) {
            // For example, if today is chosen with a time an hour before now, the combined
            // timestamp is below the current time, so only the toast appears.
            if (hasInvalidReprogramTime()) {
                showToast(R.string.wrong_reprogrammation_time);
                return;
            }
        }
        setServiceAsUndone();
        notifyServiceUndone();
        dismissAlert(alertDialog);
    }

    /**
     * The switch is read again here, so the callback chosen matches the state that passed
     * validation.
     */
    private void notifyServiceUndone() {
        if (shouldReprogram())
            notifyServiceReprogrammed();
        else
            notifyServiceUpdated();
    }

    private void setServiceAsUndone() {
        setServiceAsUndone(getUndoneNotes());
    }

    private void notifyServiceUpdated() {
        mOnServiceListener.onServiceUpdate(mServiceInfo);
    }

    private void notifyServiceReprogrammed() {
        mOnServiceListener.onServiceReprogrammed(mServiceInfo, getReprogramTimeInMillis());
    }

    private long getReprogramTimeInMillis() {
        return TimestampManager.getDayTime(mReprogramDayInMillis, mReprogramTimeInMillis);
    }

    /**
     * A null stored note never equals the new string, so it is replaced. An empty trimmed note
     * also replaces existing text, which clears it. The status becomes STATUS_UNDONE in every
     * case.
     */
    private void setServiceAsUndone(String newUndoneNotes) {
        if (!newUndoneNotes.equals(mServiceInfo.mUndoneNotes))
            mServiceInfo.mUndoneNotes = newUndoneNotes;
        mServiceInfo.mStatus = OssDatabase.Services.STATUS_UNDONE;
    }

    /**
     * Compared with the clock at the moment Save is pressed, not when the pickers were used.
     */
    private boolean hasInvalidReprogramTime() {
        return getReprogramTimeInMillis() < TimestampManager.getCurrentTimeInMillis();
    }

    private void dismissAlert(DialogInterface alertDialog) {
        alertDialog.dismiss();
    }

    private void showToast(int textId) {
        OssToast.getInstance(getActivity().getApplicationContext()).showToast(textId);
    }

    private boolean shouldReprogram() {
        return mReprogramSwitch.isChecked();
    }

    /**
     * Trimming turns whitespace-only input into an empty string.
     */
    private String getUndoneNotes() {
        return mUndoneNotesEditText.getText().toString().trim();
    }

    /**
     * Creates a new dialog instance.
     */
    public static ServiceUndoneNotesDialog newInstance(ServiceInfo serviceInfo) {
        // Passing the info through arguments lets the framework recreate the fragment with the
        // same ServiceInfo.
        final Bundle args = new Bundle(1);
        args.putSerializable(EXTRA_SERVICE_INFO, serviceInfo);
        final ServiceUndoneNotesDialog frag = new ServiceUndoneNotesDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface is tolerated here, leaving the listener
        // null.
        try {
            mOnServiceListener = (OnServiceListener) activity;
        } catch (ClassCastException cce) {
            // the hosting activity may not implement OnServiceListener
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over the arguments because it holds the info as it was when
        // state was last saved.
        if (savedInstanceState != null)
            mServiceInfo = (ServiceInfo) savedInstanceState.getSerializable(STATE_SERVICE_INFO);
        else
            mServiceInfo = (ServiceInfo) getArguments().getSerializable(EXTRA_SERVICE_INFO);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // No parent is given because the view is handed to the AlertDialog through setView.
        View undoneNotesView = getActivity().getLayoutInflater().inflate(R.layout.dialog_undone_notes, null);

        mUndoneNotesEditText = undoneNotesView.findViewById(R.id.id_service_undone_notes);
        mReprogramView = undoneNotesView.findViewById(R.id.reprogram_view);
        mReprogramSwitch = undoneNotesView.findViewById(R.id.reprogram_switch);
        mReprogramDateEditText = undoneNotesView.findViewById(R.id.date_edittext);
        mReprogramTimeEditText = undoneNotesView.findViewById(R.id.time_edittext);

        mReprogramSwitch.setOnCheckedChangeListener(this);

        // The visible text is built from the current timestamp, while the stored day value comes
        // separately from getCurrentDayInMillis.
        mReprogramDateEditText.setText(TimestampManager.decodeTimestamp(TimestampManager.getCurrentTimeInMillis(), "dd/MM/yyyy"));
        mReprogramDayInMillis = TimestampManager.getCurrentDayInMillis();
        mReprogramDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.show();
            }
        });

        mReprogramTimeEditText.setText(TimestampManager.decodeTimestamp(TimestampManager.getCurrentTimeInMillis(), "HH:mm"));
        mReprogramTimeInMillis = TimestampManager.getCurrentTimeInMillis();
        mReprogramTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickerDialog.show();
            }
        });

        // Both pickers start at the current date and time. setMinDate blocks past days, but the
        // time picker has no lower bound, which is why onSaveClicked checks against now.
        final Calendar calendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        mDatePickerDialog.getDatePicker().setMinDate(TimestampManager.getCurrentDayInMillis());

        // The last argument selects 24-hour mode, matching the HH:mm text shown in the field.
        mTimePickerDialog = new TimePickerDialog(getActivity(), this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);

        // Text restored from state wins over the stored notes, so unsaved edits survive
        // recreation.
        if (savedInstanceState != null)
            mUndoneNotesEditText.setText(savedInstanceState.getCharSequence(STATE_UNDONE_NOTES));
        else if (!TextUtils.isEmpty(mServiceInfo.mUndoneNotes))
            mUndoneNotesEditText.setText(mServiceInfo.mUndoneNotes);

        // For a service that is already undone, the reprogram header and fields are hidden.
        if (mServiceInfo.mStatus == OssDatabase.Services.STATUS_UNDONE) {
            undoneNotesView.findViewById(R.id.reprogram_header).setVisibility(View.GONE);
            undoneNotesView.findViewById(R.id.reprogram_view).setVisibility(View.GONE);
        }
        // The positive button gets a null listener here; its real handler is installed by
        // mOnShowListener, because getButton returns the button only after the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.DialogAppThemeHolo))
                .setIcon(R.drawable.ic_dialog_services)
                .setTitle(R.string.dialog_service_undone_notes)
                .setView(undoneNotesView)
                .setPositiveButton(R.string.base_dialog_btn_save, null)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();
        dialog.setOnShowListener(mOnShowListener);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(STATE_UNDONE_NOTES, mUndoneNotesEditText.getText());
        outState.putSerializable(STATE_SERVICE_INFO, mServiceInfo);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // INVISIBLE rather than GONE keeps the space of the reprogram fields reserved, so the
        // dialog does not resize when the switch is toggled.
        mReprogramView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        // This Calendar is used only to format the label. monthOfYear is zero-based like
        // Calendar.MONTH, so it passes through unchanged.
        calendar.set(year, monthOfYear, dayOfMonth);

        mReprogramDayInMillis = TimestampManager.getDayInMillis(year, monthOfYear, dayOfMonth);
        mReprogramDateEditText.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The calendar keeps today's date and only gets the chosen hour and minute, which is all
        // the HH:mm label needs.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // The stored time is merged with the chosen day later, in getReprogramTimeInMillis.
        mReprogramTimeInMillis = TimestampManager.getTodayTimeInMillis(hourOfDay, minute);
        mReprogramTimeEditText.setText(timeFormat.format(calendar.getTime()));
    }
}
