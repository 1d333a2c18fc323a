package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.R;

import java.util.Calendar;

/**
 * Opens the date picker for the end of the range. The picker always starts on the year, month and
 * day given at construction, not on an earlier pick.
 */
class ToDateClickListener implements View.OnClickListener {

    final SendPaymentFragment fragment;
    final Calendar calendar;
    final int year;
    final int month;
    final int day;

    ToDateClickListener(SendPaymentFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.hideKeyboard(fragment.k());

        DatePickerDialog.OnDateSetListener date = new ToDateSetListener(this);

        new DatePickerDialog(fragment.s(), R.style.DialogTheme, date, year, month,
                day).show();
    }

}
