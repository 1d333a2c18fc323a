/*
 * Opens a date picker for the start of the range when its view is clicked, hiding the keyboard
 * first. The picker always opens at the year, month and day fixed at construction, and
 * FromDateSetListener writes the pick back into the calendar held here.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.R;

import java.util.Calendar;

class FromDateClickListener implements View.OnClickListener {

    final ReceivedPaymentFragment fragment;
    /**
     * Shared with FromDateSetListener, which sets the picked day on it.
     */
    final Calendar calendar;
    final int year, month, day;

    FromDateClickListener(ReceivedPaymentFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(fragment.getActivity());

        FromDateSetListener fromDateSetListener = new FromDateSetListener(this);

        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme,
                fromDateSetListener, year, month, day);
        datePickerDialog.show();
    }
}
