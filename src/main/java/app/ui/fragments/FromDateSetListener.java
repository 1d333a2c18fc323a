/*
 * Receives the day picked for the start of the range, sets it on the click listener's calendar and
 * has the fragment derive the start-date strings from it.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        clickListener.calendar.set(Calendar.YEAR, year);
        // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
        clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // formatFromDate also fills fromDateLabel and fromDateQuery, so the label read next
        // reflects this pick.
        clickListener.fragment.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);
        ReceivedPaymentFragment.DateDialog.fromDateText.setText(clickListener.fragment.fromDateLabel);
    }
}
