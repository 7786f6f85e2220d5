/*
 * Records why a service was not done and can move the service to a new date and time. newInstance
 * places the ServicesData in the arguments, and onCreate reads it, seeds mMotivations with its
 * undone notes and takes the host activity as the OnServiceModificationListener. onCreateDialog
 * builds the note field, a switch that shows the date and time fields, and picker dialogs whose
 * callbacks update mReprogramDayInMillis and mReprogramTimeInMillis. Save, wired in onShow,
 * requires a note. When rescheduling is switched on, the combined time must not be in the past.
 * The listener then gets the new time and a note carrying the date. Both paths pass the note to
 * registerUndoneNotes, post an update event and dismiss.
 */
package it.galnolix.android.lib.cart.application.fragments.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.EventBusManager;
import it.galnolix.android.lib.cart.application.listeners.OnServiceModificationListener;
import it.galnolix.android.lib.cart.model.data.ServicesData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ServiceUndoneNoteDialog extends BaseUndoneNotesDialog implements CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String EXTRA_SERVICE = "EXTRA_SERVICE";

    /**
     * Read from the arguments in onCreate; supplies the id sent to the listener and the dialog
     * title.
     */
    private ServicesData mServiceData;

    /**
     * While unchecked, the save handler ignores the chosen date and time.
     */
    private Switch mReprogramSwitch;
    // Text fields to set date and time
    private EditText mReprogramDateEditText, mReprogramTimeEditText;
    /**
     * Both pickers are built in onCreateDialog and opened by clicks on the date and time fields.
     */
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    private TableLayout mReprogramView;
    /**
     * Day part and time-of-day part of the new schedule; on save TimestampManager.getDayTime
     * combines them into a single timestamp.
     */
    private long mReprogramDayInMillis, mReprogramTimeInMillis;

    /**
     * The host activity must implement this interface, otherwise the cast in onCreate throws
     * ClassCastException.
     */
    private OnServiceModificationListener mOnServiceModificationListener;

    @Override
    public void onShow(final DialogInterface dialog) {
        final androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) dialog;

        // Setting the button's own click listener replaces the dialog's default handling, so a
        // failed check keeps the dialog open instead of closing it.
        Button positive = d.getButton(Dialog.BUTTON_POSITIVE);
        //Init mSaveButton
        mSaveButton = positive;
        // Save starts disabled when the note is empty; the field's text watcher is this dialog,
        // registered in onCreateDialog.
        if (TextUtils.isEmpty(mTextContentEditText.getText().toString())) {
            mSaveButton.setEnabled(false);
        }

        //Listener
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a note of only spaces counts as empty.
                String textContent = mTextContentEditText.getText().toString().trim();

                if (!TextUtils.isEmpty(textContent)) {
                    // Computed before the switch is checked but used only when rescheduling is on.
                    long timestamp = TimestampManager.getDayTime(mReprogramDayInMillis, mReprogramTimeInMillis);
                    if (mReprogramSwitch.isChecked()) {
                        // A past time is rejected with a toast and the dialog stays open; for
                        // example, at 10:00 a choice of today at 09:30 fails, because the date
                        // picker stops earlier days but not earlier hours.
                        if (timestamp < TimestampManager.getCurrentTimeInMillis()) {
                            Toast.makeText(getContext(), R.string.wrong_reprogrammation_time, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            mOnServiceModificationListener.onServiceReprogrammed(mServiceData.get_id(), timestamp);
                            // The saved note is built from a string resource with two values: a
                            // fixed prefix plus the new date as dd/MM/yyyy, and the untrimmed text
                            // typed in the field.
                            textContent = getString(R.string.dialog_title_dose_quantity, "Riprogrammata al " + TimestampManager.decodeTimestamp(timestamp, "dd/MM/yyyy"), mTextContentEditText.getText().toString());
                            registerUndoneNotes(textContent);
                        }
                    } else {
                        registerUndoneNotes(textContent);
                    }
                    // Posted after either path, once the note has been handed to the listener.
                    EventBusManager.sendUpdateServiceEvent();
                    d.dismiss();
                } else {
                    // An empty note leaves the dialog open and shows the mandatory-text error.
                    mTextContentEditText.setError(getText(R.string.diary_edit_err_mandatory_diary_text));
                }
            }
        });
    }

    public static ServiceUndoneNoteDialog newInstance(ServicesData service) {
        //Init Bundle
        Bundle args = new Bundle(1);
        // The service must be Serializable to travel in the bundle, which keeps it when the
        // fragment is recreated.
        args.putSerializable(EXTRA_SERVICE, service);

        //Init Instance
        ServiceUndoneNoteDialog ret = new ServiceUndoneNoteDialog();
        ret.setArguments(args);

        //Ready to return Object
        return ret;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mServiceData = (ServicesData) getArguments().getSerializable(EXTRA_SERVICE);
        // mMotivations is inherited from BaseUndoneNotesDialog and starts from the notes already
        // stored on the service.
        mMotivations = mServiceData.getUndoneNotes();

        mOnServiceModificationListener = (OnServiceModificationListener) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_service_undone_notes, null);

        mTextContentEditText = view.findViewById(R.id.id_service_undone_notes);
        // This dialog watches the note text, which the onShow check on the save button relies on.
        mTextContentEditText.addTextChangedListener(this);

        mReprogramView = view.findViewById(R.id.reprogram_view);
        mReprogramSwitch = view.findViewById(R.id.reprogram_switch);
        mReprogramDateEditText = view.findViewById(R.id.date_edittext);
        mReprogramTimeEditText = view.findViewById(R.id.time_edittext);

        mReprogramSwitch.setOnCheckedChangeListener(this);
        // Date and time fields start at the current moment, and the day value is set to the
        // current day to match.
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
        // Both pickers open on the current date and time; the final true makes the time picker use
        // 24-hour format.
        Calendar calendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Hides the calendar view so the date picker shows only its spinners.
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        // Days before today cannot be picked.
        mDatePickerDialog.getDatePicker().setMinDate(TimestampManager.getCurrentDayInMillis());

        mTimePickerDialog = new TimePickerDialog(getActivity(), this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        //Init Icon
        Drawable icon = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            icon = getContext().getResources().getDrawable(R.drawable.cart_ic_local_offer_services, getContext().getTheme());
        else
            icon = getContext().getResources().getDrawable(R.drawable.cart_ic_local_offer_services);
        icon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_MaterialComponents_Light_Dialog_Alert))
                .setIcon(icon)
                .setTitle(mServiceData.getGuestCompleteName() + " - " + mServiceData.getDescr())
                .setView(view)
                .setPositiveButton(R.string.base_dialog_btn_save, null)
                .setNegativeButton(R.string.base_dialog_btn_cancel, null)
                .create();

        dialog.setOnShowListener(this);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Also writes the service under the same key used by the arguments.
        super.onSaveInstanceState(bundle);

        //Salvo il servizio
        bundle.putSerializable(EXTRA_SERVICE, mServiceData);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month comes zero-based, as Calendar expects, so it is passed through unchanged both
        // to the displayed date and to getDayInMillis.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        mReprogramDayInMillis = TimestampManager.getDayInMillis(year, month, dayOfMonth);
        mReprogramDateEditText.setText(sdf.format(cal.getTime()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute are set on a Calendar for today; the stored value comes from
        // TimestampManager.getTodayTimeInMillis.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        mReprogramTimeInMillis = TimestampManager.getTodayTimeInMillis(hourOfDay, minute);
        mReprogramTimeEditText.setText(sdf.format(cal.getTime()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // INVISIBLE keeps the fields' space in the layout, so the dialog does not change size when
        // the switch flips.
        mReprogramView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void registerUndoneNotes(String text) {
        // Sends the note to the host activity together with the service id.
        mOnServiceModificationListener.onServiceUndoneUpdate(mServiceData.get_id(), text);
    }

}
