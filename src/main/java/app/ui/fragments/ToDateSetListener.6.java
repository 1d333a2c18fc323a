package app.ui.fragments;

import android.widget.DatePicker;

class ToDateSetListener implements
        android.app.DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener todateclicklistener) {
        clickListener = todateclicklistener;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
        clickListener.myToDate.set(1, year);
        clickListener.myToDate.set(2, month);
        clickListener.myToDate.set(5, day);
        // Runs before toText is set, since formatToDate writes toDisplayDate.
        clickListener.fragment.toDateLabel = clickListener.fragment.formatToDate(
            clickListener.myToDate);
        TransactionHistoryFragment.DateDialog.toText
            .setText(clickListener.fragment.toDisplayDate);
    }
}
