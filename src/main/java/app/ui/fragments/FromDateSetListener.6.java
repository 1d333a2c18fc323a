package app.ui.fragments;

import android.widget.DatePicker;

class FromDateSetListener implements
        android.app.DatePickerDialog.OnDateSetListener {

    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener fromdateclicklistener) {
        clickListener = fromdateclicklistener;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the month arrives zero-based.
        clickListener.myFromDate.set(1, year);
        clickListener.myFromDate.set(2, month);
        clickListener.myFromDate.set(5, day);
        // Must run before fromText is set because formatFromDate writes fromDisplayDate.
        clickListener.fragment.fromDateLabel = clickListener.fragment.formatFromDate(
            clickListener.myFromDate);
        TransactionHistoryFragment.DateDialog.fromText.setText(clickListener.fragment.fromDisplayDate);
    }
}
