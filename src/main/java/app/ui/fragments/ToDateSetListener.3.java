package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the click listener's Calendar and formats it. toDateDisplay is only
 * read after formatToDate has refreshed it.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        clickListener.calendar.set(Calendar.YEAR, year);

        clickListener.calendar.set(Calendar.MONTH, month);

        clickListener.calendar.set(Calendar.DAY_OF_MONTH, day);

        ProfitReportFragment3.toDate = clickListener.fragment.formatToDate(clickListener.calendar);

        ProfitReportFragment3.DateRangeDialog.toDateText.setText(clickListener.fragment.toDateDisplay);
    }

}
