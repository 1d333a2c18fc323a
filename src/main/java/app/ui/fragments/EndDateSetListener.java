/*
 * Writes a date picked for the end of the range into the calendar it shares with the click
 * listener. It then refreshes the fragment's end label, full text and API date, and shows the full
 * text in the range dialog.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EndDateClickListener clickListener;

    EndDateSetListener(EndDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        clickListener.calendar.set(Calendar.YEAR,year);
        clickListener.calendar.set(Calendar.MONTH,month);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH,day);
        // formatEndDate has to run first, because it fills endDateFull, which the next line
        // displays.
        clickListener.fragment.endDateLabel = clickListener.fragment.formatEndDate(clickListener.calendar);
        LedgerReportFragment.DateRangeDialog.toDateText.setText(clickListener.fragment.endDateFull);
    }
}
