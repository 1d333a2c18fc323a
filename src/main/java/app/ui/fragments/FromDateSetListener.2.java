package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Copies the picked date into the shared calendar, then formats it. formatFromDate sets
 * fromDateApi and fromDateDisplay as side effects.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        clickListener.fragment.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);
        // fromDateDisplay is set by formatFromDate on the line above, so that call must come
        // first.
        RechargeHistoryFragment.DateRangeDialog.fromDateText.setText(clickListener.fragment.fromDateDisplay);

    }
}
