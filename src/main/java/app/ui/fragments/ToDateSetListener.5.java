package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener listener;

    ToDateSetListener(ToDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Writes the pick into the shared calendar. monthOfYear is zero-based like Calendar.MONTH,
        // so 0 means January.
        listener.calendar.set(Calendar.YEAR, year);
        listener.calendar.set(Calendar.MONTH, monthOfYear);
        listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        listener.fragment.toDay = listener.fragment.formatToDate(listener.calendar);

        // toLabel is set inside formatToDate, so this line must follow that call.
        SendPaymentFragment.DateDialog.toDayText.setText(listener.fragment.toLabel);
    }

}
