/*
 * Lists a user's payment requests in a RecyclerView with request and reference ids, the amount,
 * add and approve times, and a colour-coded status. The view holder caches the row's views along
 * with the status text's original colours, and onBindViewHolder fills them from the record at a
 * position, using the stored context to resolve colour resources. Times are strings of seconds
 * since the epoch; formatDate and formatTime fall back to the current time when a value cannot be
 * parsed, so a row with no approve time still renders.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getpaymentreqres_dto;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PaymentRequestAdapter extends RecyclerView.Adapter<PaymentRequestAdapter.PaymentRequestViewHolder> {

    /**
     * Kept for resolving the status colours while binding.
     */
    Context context;
    List<getpaymentreqres_dto.Record> records;

    public class PaymentRequestViewHolder extends RecyclerView.ViewHolder {

        TextView transactionIdText;
        TextView dateText;
        TextView referenceToText;
        TextView approveDateText;
        TextView requestIdText;
        TextView amountText;
        TextView statusText;
        ColorStateList defaultStatusColors;

        public PaymentRequestViewHolder(View view) {
            super(view);

            transactionIdText = (TextView) view.findViewById(R.id.tid);
            dateText = (TextView) view.findViewById(R.id.date);
            referenceToText = (TextView) view.findViewById(R.id.ref_to);
            approveDateText = (TextView) view.findViewById(R.id.res_time);
            statusText = (TextView) view.findViewById(R.id.status);
            // Read straight after lookup, before any bind has tinted the text, so it holds the
            // layout's own colours for the reset branch below.
            defaultStatusColors = statusText.getTextColors();
            requestIdText = (TextView) view.findViewById(R.id.rid);
            amountText = (TextView) view.findViewById(R.id.amt);

        }
    }

    public PaymentRequestAdapter(Context context, List<getpaymentreqres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public PaymentRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.send_payment_customlist_, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new PaymentRequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentRequestViewHolder holder, int position) {
        // The request id is shown after the "Trans ID : " prefix, and the reference id after "Ref
        // ID : " below.
        holder.transactionIdText.setText("Trans ID : " + records.get(position).getRequestId());
        holder.dateText.setText(formatDate(records.get(position).getAddDate()) +" | "+ formatTime(records.get(position).getAddDate()));
        // A null or non-numeric approve date falls into the parse catch and shows the current date
        // and time instead.
        holder.approveDateText.setText(formatDate(records.get(position).getApproveDate())+" | "+formatTime(records.get(position).getApproveDate()));
        holder.referenceToText.setText(records.get(position).getRequestTo());
        holder.requestIdText.setText("Ref ID : " + records.get(position).getReferenceId());
        holder.amountText.setText("\u20B9 " + records.get(position).getAmount());
        // getStatus() must be non-null. Approved is green, Pending yellow, Rejected red. Any other
        // status is shown in the layout's default colour.
        if (records.get(position).getStatus().contentEquals("Approved")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getStatus().contentEquals("Pending")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (records.get(position).getStatus().contentEquals("Rejected")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.statusText.setText(records.get(position).getStatus());
            // Without this reset a recycled row with an unrecognised status would keep the
            // previous row's green, yellow or red.
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public String formatDate(CharSequence str) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            // A null argument also lands in the catch, since Long.parseLong(null) throws
            // NumberFormatException; a CharSequence that is not a String would fail the cast
            // instead.
            cal.setTimeInMillis(Long.parseLong((String) str) * 1000);
        } catch (NumberFormatException nfe) {
            // unparsable value: keep the current time
        }
        // Full month name between day and year; the value "86400" is scaled to 86400000 ms, one
        // day after the epoch, before formatting.
        String datetime = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return datetime;

    }

    public String formatTime(CharSequence str) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong((String) str) * 1000);
        } catch (NumberFormatException nfe) {
            // unparsable value: keep the current time
        }
        // Same parse and fallback as formatDate; when the value fails to parse, each helper reads
        // the clock on its own call.
        String datetime = DateFormat.format("hh:mm a ", cal).toString();
        return datetime;

    }
}
