/*
 * Shows a list of dispute records in a RecyclerView, one row per record, with transaction details,
 * the outlet, the messages and a coloured status. onCreateViewHolder inflates a row and applies
 * the app font. The holder finds the row's text views once and saves the status view's starting
 * colours. onBindViewHolder then fills a recycled holder from the record at that position.
 * Timestamps arrive as strings of epoch seconds and are turned into separate date and time
 * strings.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getdisputelistres_dto;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DisputeAdapter extends RecyclerView.Adapter<DisputeAdapter.ComplaintViewHolder> {

    Context context;
    /**
     * Static, so every DisputeAdapter shares one list, and constructing another adapter replaces
     * the list the earlier ones read. The adapter keeps a reference to the list it is given rather
     * than a copy, so a change to that list shows up here once the adapter is notified.
     */
    public static List<getdisputelistres_dto.Record> records;

    // constructor

    public DisputeAdapter(Context homeActivity, List<getdisputelistres_dto.Record> alllist) {
        context = homeActivity;
        records = alllist;
    }

    @Override
    public int getItemCount() {

        return records.size();
    }
    /**
     * Reads the value as epoch seconds and multiplies by 1000 to get the milliseconds that
     * Calendar expects. It must be a String, because it is cast. A non-numeric value is caught and
     * the Calendar keeps the time it was created with. The pattern gives a two-digit day, the full
     * month name and a four-digit year, joined by hyphens.
     */
    public String formatDate(CharSequence dateCalendar){
        Calendar date = Calendar.getInstance(Locale.ENGLISH);
        try {
            // Example: "90" becomes 90 * 1000 = 90000 ms after the epoch.
            long dateLong = Long.parseLong((String) dateCalendar) * 1000;
            date.setTimeInMillis(dateLong);
        }catch(NumberFormatException ex){ // not a number: keep the current time

        }
        String CurrentString = "dd-MMMM-yyyy";
        return DateFormat.format(CurrentString, date).toString();
    }
    public String formatTime(CharSequence dateCalendar) {
        Calendar date = Calendar.getInstance(Locale.ENGLISH);
        try {
            long dateLong = Long.parseLong((String) dateCalendar) * 1000;
            date.setTimeInMillis(dateLong);
        }catch(NumberFormatException ex){ // not a number: keep the current time

        }
        // Uses a 12-hour clock with an AM/PM marker. The pattern ends in a space, so the result
        // has a trailing space.
        String CurrentString = "hh:mm a ";
        return DateFormat.format(CurrentString, date).toString();
    }

    @Override
    public void onBindViewHolder(final ComplaintViewHolder holder, final int position) {


        holder.transactionIdText.setText("Trans ID : "+ records.get(position).getTransactionId());
        // Both parts come from the same add-date value and are joined by " | ". Each part parses
        // the string on its own.
        holder.dateText.setText(formatDate(records.get(position).getAddDate()) + " | " + formatTime(records.get(position).getAddDate()));
        holder.outletNameText.setText(records.get(position).getOutletName());
        holder.mobileText.setText(records.get(position).getMobileNumber());
        holder.amountText.setText("₹ " + records.get(position).getTransactionAmount());
        holder.messageText.setText(records.get(position).getMessage());
        holder.remarkText.setText(records.get(position).getAdminRemark());
        // Any other status shows its text in the colour the layout first gave the row.
        if (records.get(position).getRequestStatus().contentEquals("Solved")) {
            holder.statusText.setText(records.get(position).getRequestStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getRequestStatus().contentEquals("Pending")) {
            holder.statusText.setText(records.get(position).getRequestStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (records.get(position).getRequestStatus().contentEquals("Canceled")) {
            holder.statusText.setText(records.get(position).getRequestStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.statusText.setText(records.get(position).getRequestStatus());
            // A recycled holder may still carry the green, yellow or red set for an earlier row.
            // Restoring the captured colours keeps an unknown status from inheriting that colour.
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }
        holder.liveIdText.setText(records.get(position).getLiveId());
        holder.operatorText.setText(records.get(position).getOperatorName());
    }

    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complain_custom, parent, false);
        // Runs for every row view that is created, not once per adapter. The font is applied
        // through the parent's context.
        FontUtils.overrideFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ComplaintViewHolder(view);
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        TextView transactionIdText,dateText,amountText,outletNameText,
                mobileText,messageText,remarkText,statusText,liveIdText, operatorText;
        /**
         * The status view's colours as inflated. They are captured before any bind changes them
         * and serve as the fallback for statuses outside Solved, Pending and Canceled.
         */
        ColorStateList defaultStatusColors;

        public ComplaintViewHolder(View view) {
            super(view);
            LinearLayout rootLayout = view.findViewById(R.id.rl);
            transactionIdText = view.findViewById(R.id.tid);
            dateText = view.findViewById(R.id.date);
            amountText = view.findViewById(R.id.amt);
            outletNameText = view.findViewById(R.id.oname);
            mobileText = view.findViewById(R.id.mob);
            messageText = view.findViewById(R.id.msg);
            remarkText = view.findViewById(R.id.res);
            statusText = view.findViewById(R.id.status);
            // This must run in the constructor, before onBindViewHolder first calls setTextColor,
            // or the captured colours would be a status colour rather than the layout's own.
            defaultStatusColors = statusText.getTextColors();
            liveIdText = view.findViewById(R.id.liveid);
            operatorText = view.findViewById(R.id.op);
        }
    }
}
