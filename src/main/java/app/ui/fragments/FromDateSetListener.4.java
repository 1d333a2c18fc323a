package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

 final class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FromDateClickListener fromDateClickListener;
    FromDateSetListener(FromDateClickListener ofDateClickListener){
        fromDateClickListener=ofDateClickListener;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The pick is written into the shared calendar; the month is zero-based, as Calendar
        // expects.
        fromDateClickListener.myCalendar.set(Calendar.YEAR, year);
        fromDateClickListener.myCalendar.set(Calendar.MONTH, month);
        fromDateClickListener.myCalendar.set(Calendar.DATE, day);
        // formatFromDate sets fromDateDisplay as a side effect, and the label below reads it, so
        // this call must come first.
        fromDateClickListener.fragment.fromDate =fromDateClickListener.fragment.formatFromDate(fromDateClickListener.myCalendar);
        ProfitPrepaidFragment.DateRangeDialog.fromDateText.setText(fromDateClickListener.fragment.fromDateDisplay);
    }
}
