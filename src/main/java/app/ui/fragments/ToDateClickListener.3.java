package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.R;
import com.mobile.tgc.Classes.AppUtils;

import java.util.Calendar;

/**
 * Opens a date picker for the range end at a fixed year, a 0-based month as in Calendar, and a
 * day. The chosen date goes to ToDateSetListener.
 */
class ToDateClickListener implements View.OnClickListener {

    final Calendar calendar;
    final int year, month, day;

    ToDateClickListener(ProfitReportFragment3 fragment, Calendar calendar, int year, int month, int day) {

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
        DatePickerDialog.OnDateSetListener toDatedSetListener = new ToDateSetListener(this);

        DatePickerDialog toDatePickerDialog = new DatePickerDialog(fragment.getContext(),
                R.style.DialogTheme, toDatedSetListener, year, month, day);

        toDatePickerDialog.show();
    }
}
