/*
 * Writes a date picked for the start of the range into the calendar it shares with the click
 * listener. It then refreshes the fragment's start label, full text and API date, and shows the
 * full text in the range dialog.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final StartDateClickListener clickListener;

    StartDateSetListener(StartDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, month);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, day);
        // formatStartDate has to run first, because it fills startDateFull, which the next line
        // displays.
        clickListener.fragment.startDateLabel = clickListener.fragment.formatStartDate(clickListener.calendar);
        LedgerReportFragment.DateRangeDialog.fromDateText.setText(clickListener.fragment.startDateFull);
    }
}
