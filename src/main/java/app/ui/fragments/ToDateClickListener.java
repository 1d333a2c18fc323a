/*
 * Opens a date picker for the end of the range when its view is clicked, hiding the keyboard
 * first. The picker always opens at the year, month and day fixed at construction, and
 * ToDateSetListener writes the pick back into the calendar held here.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.R;

import java.util.Calendar;

class ToDateClickListener implements View.OnClickListener {

    final ReceivedPaymentFragment fragment;
    /**
     * Shared with ToDateSetListener, which sets the picked day on it.
     */
    final Calendar calendar;
    final int year, month, day;

    ToDateClickListener(ReceivedPaymentFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {

        AppUtils.hideKeyboard(fragment.getActivity());

        ToDateSetListener toDateSetListener = new ToDateSetListener(this);

        DatePickerDialog toDatePickerDialog = new DatePickerDialog(
                fragment.getContext(), R.style.DialogTheme,
                toDateSetListener, year, month, day);
        toDatePickerDialog.show();

    }
}
