package app.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.mobile.tgc.R;
import com.mobile.tgc.Classes.AppUtils;

import java.util.Calendar;

 /**
  * Opens the picker for the end of the range, preset to the day captured at creation.
  * ToDateSetListener handles the pick.
  */
 final class ToDateClickListener implements View.OnClickListener  {
    final Calendar myCalendar;
    int mMonth, mDay, mYear;
    final ProfitPrepaidFragment fragment;
    ToDateClickListener(ProfitPrepaidFragment profitPrepaidFragment, Calendar calendar, int year, int month, int day){
        fragment = profitPrepaidFragment;
        myCalendar=calendar;
        mYear=year;
        mMonth = month;
        mDay = day;
    }
    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(fragment.k());
        DatePickerDialog dialog = new DatePickerDialog(fragment.s(), R.style.DialogTheme, new ToDateSetListener(this), mYear, mMonth, mDay);
        dialog.show();
    }
}
