package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Copies the picked date into the shared calendar, then formats it. formatToDate sets toDateApi
 * and toDateDisplay as side effects.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        clickListener.fragment.toDate = clickListener.fragment.formatToDate(clickListener.calendar);
        // toDateDisplay is set by formatToDate on the line above, so that call must come first.
        RechargeHistoryFragment.DateRangeDialog.toDateText.setText(clickListener.fragment.toDateDisplay);
    }
}
