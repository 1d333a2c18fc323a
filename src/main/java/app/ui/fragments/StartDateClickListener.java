/*
 * Opens a start-date picker when its view is clicked, and passes the picked date to a
 * StartDateSetListener that reads this object's fragment and calendar.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.R;

import java.util.Calendar;

class StartDateClickListener implements View.OnClickListener {

    final LedgerReportFragment fragment;
    final Calendar calendar;
    final int year;
    final int month;
    final int day;

    StartDateClickListener(LedgerReportFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(fragment.getActivity());
        StartDateSetListener sDate = new StartDateSetListener(this);
        // The picker always opens on the year, month and day fixed at construction, not on the
        // last date picked.
        new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, sDate, year, month, day).show();
    }
}
