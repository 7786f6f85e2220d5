/*
 * Shows a date answer as text plus a button that opens a DatePickerDialog; a picked date is stored
 * through changeDate and shown at once as day/month/year. update, run on bind and on model
 * changes, refreshes the text, shows a placeholder string when no date is set, and disables both
 * views while read-only.
 */
package it.galnolix.android.lib.scales.ui.viewholders;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.DateAnswerViewModel;

import java.time.LocalDate;
import java.util.Calendar;

public class DateAnswerViewHolder extends BaseAnswerViewHolder<DateAnswerViewModel> {

    private final View pickDate;
    private final TextView date;

    final View.OnClickListener listener = new View.OnClickListener() {
        // Created once with the holder, so every dialog opens at the date of that moment, not at
        // the stored answer.
        final Calendar calendar = Calendar.getInstance();
        @Override
        public void onClick(View v) {
            DatePickerDialog dialog = new DatePickerDialog(itemView.getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker counts months from 0 and LocalDate from 1, so picker month 2
                    // becomes month 3.
                    LocalDate date = LocalDate.of(year, month + 1, dayOfMonth);
                    vm.changeDate(date);
                    DateAnswerViewHolder.this.date.setText(formatDate(date));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.show();
        }
    };

    public DateAnswerViewHolder(View view) {
        super(view);
        pickDate = view.findViewById(R.id.date_open_picker);
        date = view.findViewById(R.id.date_text);
    }

    @Override
    protected void update() {
        date.setEnabled(!vm.isReadonly());
        date.setText(vm.getDate() != null ? formatDate(vm.getDate()) : itemView.getContext().getResources().getString(R.string.date_button_select_date));
        pickDate.setOnClickListener(listener);
        pickDate.setEnabled(!vm.isReadonly());
    }

    String formatDate(LocalDate date) {
        // No zero padding: day 5 of month 3 gives 5/3/ followed by the year.
        return date.getDayOfMonth()
                + "/"
                + date.getMonthValue()
                + "/"
                + date.getYear();
    }
}
