package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.R;
import com.mobile.tgc.Classes.AppUtils;

import java.util.Calendar;

/**
 * Opens a date picker for the range start at a fixed year, a 0-based month as in Calendar, and a
 * day. The chosen date goes to FromDateSetListener.
 */
class FromDateClickListener implements View.OnClickListener {

    final Calendar calendar;
    final int year, month, day;

    FromDateClickListener(ProfitReportFragment3 fragment, Calendar calendar, int year, int month, int day) {

        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    final ProfitReportFragment3 fragment;

    @Override
    public void onClick(View v) {

        AppUtils.hideKeyboard(fragment.getActivity());
        DatePickerDialog.OnDateSetListener fromDateSetListener = new FromDateSetListener(this);

        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(fragment.getContext(),
                R.style.DialogTheme, fromDateSetListener, year, month, day);

        fromDatePickerDialog.show();
    }
}
