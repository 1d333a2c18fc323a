package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.R;

import java.util.Calendar;

/**
 * Opens a date picker for the from-date. The initial year, month and day are fixed at
 * construction, and the month is zero-based as in Calendar.MONTH.
 */
class FromDateClickListener implements View.OnClickListener {

    final TransactionHistoryFragment fragment;
    final Calendar myFromDate;
    final int frommnt;
    final int frmDate;
    final int fromYr;


    FromDateClickListener(TransactionHistoryFragment transactionHistoryFragment,
                          Calendar calendar,
            int year,
            int month,
            int day) {
        fragment = transactionHistoryFragment;
        myFromDate = calendar;
        fromYr = year;
        frommnt = month;
        frmDate = day;
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(fragment.k());
        TransactionHistoryFragment transactionhistoryfragment = fragment;
        FromDateSetListener fromdatesetlistener = new FromDateSetListener(
            this);
        (new DatePickerDialog(transactionhistoryfragment.s(), R.style.DialogTheme, fromdatesetlistener, fromYr, frommnt,
            frmDate)).show();
    }
}
