/*
 * Shows fund-transfer history as a RecyclerView list with one row per transfer record. The view
 * holder looks up the row's TextViews once at creation, and onBindViewHolder fills them with the
 * transaction id, date and time, outlet, mobile number, amount and balance, the last two prefixed
 * by the rupee sign. Transaction times arrive as strings of seconds since the epoch and are
 * converted by formatDate and formatTime. Because the record list is a static field, all instances
 * share whichever list the most recent constructor stored.
 */
package app.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getfundtransferhistoryres_dto;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FundTransferAdapter extends RecyclerView.Adapter<FundTransferAdapter.FundTransferViewHolder> {

    /**
     * One list shared by every instance; creating another adapter swaps it for all of them.
     */
    public static List<getfundtransferhistoryres_dto.Record> records;

    public class FundTransferViewHolder extends RecyclerView.ViewHolder {

        TextView transactionIdText;
        TextView dateText;
        TextView outletNameText;
        TextView mobileNumberText;
        TextView amountText;
        TextView balanceText;

        public FundTransferViewHolder(View view) {
            super(view);
            LinearLayout rl = (LinearLayout) view.findViewById(R.id.rl);
            transactionIdText = (TextView) view.findViewById(R.id.tid);
            dateText = (TextView) view.findViewById(R.id.date);
            amountText = (TextView) view.findViewById(R.id.amt);
            balanceText = (TextView) view.findViewById(R.id.bal);
            outletNameText = (TextView) view.findViewById(R.id.oname);
            mobileNumberText = (TextView) view.findViewById(R.id.mob);

        }
    }

    /**
     * Only the list is kept, by reference; the context parameter is ignored.
     */
    public FundTransferAdapter(Context context, List<getfundtransferhistoryres_dto.Record> records) {
        this.records = records;
    }

    @Override
    public FundTransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fundtransfer_custom, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new FundTransferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FundTransferViewHolder holder, int position) {
        holder.transactionIdText.setText("Trans ID : " + records.get(position).getTransactionId());
        // Both helpers parse the same timestamp separately; the result reads as date, " | ", then
        // time with a trailing space.
        holder.dateText.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        holder.outletNameText.setText(records.get(position).getOutletName());
        holder.mobileNumberText.setText(records.get(position).getMobileNumber());
        holder.amountText.setText("\u20B9 " + records.get(position).getTransactionAmount());
        holder.balanceText.setText("\u20B9 " + records.get(position).getUserBalance());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    public String formatDate(CharSequence str) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // Seconds are cast to String, parsed and scaled to milliseconds, e.g. "3600" gives 3600000
        // ms, one hour after the epoch in the device's time zone. A null or non-numeric value
        // throws NumberFormatException out of onBindViewHolder.
        cal.setTimeInMillis(Long.parseLong((String) str) * 1000);
        String datetime = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return datetime;

    }

    public String formatTime(CharSequence str) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) str) * 1000);
        // 12-hour hours and minutes plus AM/PM, e.g. 00:30 shows as 12:30 AM; note the pattern's
        // trailing space.
        String datetime = DateFormat.format("hh:mm a ", cal).toString();
        return datetime;

    }
}
