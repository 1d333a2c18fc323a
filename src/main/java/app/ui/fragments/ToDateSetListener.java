/*
 * Receives the day picked for the end of the range, sets it on the click listener's calendar and
 * has the fragment derive the end-date strings from it.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        clickListener.calendar.set(Calendar.YEAR, year);
        // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
        clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // formatToDate also fills toDateLabel and toDateQuery, so the label read next reflects
        // this pick.
        clickListener.fragment.toDate = clickListener.fragment.formatToDate(clickListener.calendar);
        ReceivedPaymentFragment.DateDialog.toDateText.setText(clickListener.fragment.toDateLabel);

    }
}
