package app.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener listener;

    FromDateSetListener(FromDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Writes the pick into the shared calendar. monthOfYear is zero-based like Calendar.MONTH,
        // so 0 means January and no adjustment is needed.
        listener.calendar.set(Calendar.YEAR, year);
        listener.calendar.set(Calendar.MONTH, monthOfYear);
        listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        listener.fragment.fromDay = listener.fragment.formatFromDate(listener.calendar);

        // fromLabel is set inside formatFromDate, so this line must follow that call.
        SendPaymentFragment.DateDialog.fromDayText.setText(listener.fragment.fromLabel);
    }

}
