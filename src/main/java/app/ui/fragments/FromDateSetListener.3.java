package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the click listener's Calendar and formats it. fromDateDisplay is
 * only read after formatFromDate has refreshed it.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        clickListener.calendar.set(Calendar.YEAR, year);

        clickListener.calendar.set(Calendar.MONTH, month);

        clickListener.calendar.set(Calendar.DAY_OF_MONTH, day);

        ProfitReportFragment3.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);

        ProfitReportFragment3.DateRangeDialog.fromDateText.setText(clickListener.fragment.fromDateDisplay);
    }
}
