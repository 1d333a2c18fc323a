package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.R;

import java.util.Calendar;

/**
 * Opens a date picker for the to-date, starting on the year, month and day given at construction.
 * The month is zero-based as in Calendar.MONTH.
 */
class ToDateClickListener implements View.OnClickListener {

    final TransactionHistoryFragment fragment;
    final Calendar myToDate;
    final int toDate;
    final int toYr;
    final int tomnt;


    ToDateClickListener(TransactionHistoryFragment transactionHistoryFragment,
                        Calendar calendar,
            int year,
            int month,
            int day) {
        fragment = transactionHistoryFragment;
        myToDate = calendar;
        toYr = year;
        tomnt = month;
        toDate = day;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(fragment.k());
        TransactionHistoryFragment transactionhistoryfragment = fragment;
        ToDateSetListener todatesetlistener = new ToDateSetListener(this);
        (new DatePickerDialog(transactionhistoryfragment.s(), R.style.DialogTheme, todatesetlistener, toYr, tomnt,
            toDate)).show();
    }
}
