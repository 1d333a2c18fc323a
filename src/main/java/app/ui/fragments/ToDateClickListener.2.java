package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.R;

import java.util.Calendar;

/**
 * Opens a date picker for the end of the range, seeded with the year, month and day captured at
 * construction. The month is zero-based, as in Calendar.MONTH.
 */
class ToDateClickListener implements View.OnClickListener{

    final RechargeHistoryFragment fragment;
    final Calendar calendar;
    final int year;
    final int month;
    final int day;

    ToDateClickListener(RechargeHistoryFragment fragment,Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it doesn't cover the picker.
        AppUtils.hideKeyboard(fragment.getActivity());
        final ToDateSetListener mDateSetListener = new ToDateSetListener(this);
        DatePickerDialog dpDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme,
                mDateSetListener, year, month, day);

        dpDialog.show();
    }
}
