package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ToDateClickListener toDateClickListener;
    ToDateSetListener(ToDateClickListener todateClickListener){
        toDateClickListener=todateClickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The pick is written into the shared calendar; the month is zero-based, as Calendar
        // expects.
        toDateClickListener.myCalendar.set(Calendar.YEAR, year);
        toDateClickListener.myCalendar.set(Calendar.MONTH, month);
        toDateClickListener.myCalendar.set(Calendar.DATE, day);
        // formatToDate sets toDateDisplay as a side effect, and the label below reads it, so this
        // call must come first.
        toDateClickListener.fragment.toDate =toDateClickListener.fragment.formatToDate(toDateClickListener.myCalendar);
        ProfitPrepaidFragment.DateRangeDialog.toDateText.setText(toDateClickListener.fragment.toDateDisplay);
    }
}
