/*
 * Shows a list of ledger transactions in a RecyclerView, one ledger_custom row per record.
 * onCreateViewHolder inflates a row, and LedgerViewHolder looks up its text views and saves the
 * default colours of the amount and status views. onBindViewHolder then fills those views from the
 * record at the given position, formatting the transaction time with formatDate and formatTime and
 * choosing colours from the transaction type and status. Rows whose type or status is not one of
 * the named values fall back to the saved colours, so a recycled row does not keep an earlier
 * record's colour.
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
import com.mobile.tgc.Dto.Response.getchildledgerrepres_dto;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder> {
    /**
     * The records this adapter binds. Each instance binds its own list.
     */
    List<getchildledgerrepres_dto.Record> ledgerRecords;
    /**
     * Used only to read colour resources while binding.
     */
    Context context;

    /**
     * The list reference is stored without copying, so the rows read whatever that list holds at
     * bind time.
     */
    public LedgerAdapter(Context context2, List<getchildledgerrepres_dto.Record> ledgerRecords2) {
        this.context = context2;
        ledgerRecords = ledgerRecords2;
    }

    @Override
    public int getItemCount() {
        return ledgerRecords.size();
    }

    /**
     * Reads the timestamp as decimal whole seconds since the epoch and multiplies by 1000 for
     * Calendar, so "1000" becomes 1,000,000 ms. It then formats the value in the device's time
     * zone as day, full month name and four-digit year, joined by hyphens. The argument must be a
     * String because it is cast to one, and Long.parseLong throws NumberFormatException for empty
     * or non-numeric text.
     */
    public String formatDate(CharSequence timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) timestamp) * 1000);
        return DateFormat.format("dd-MMMM-yyyy", cal).toString();
    }

    /**
     * Parses the timestamp the same way as formatDate. It shows a 12-hour time with minutes and an
     * AM/PM marker, followed by a trailing space.
     */
    public String formatTime(CharSequence timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) timestamp) * 1000);
        return DateFormat.format("hh:mm a ", cal).toString();
    }

    @Override
    public void onBindViewHolder(LedgerViewHolder vh, int position) {
        String outletName = "";
        // toString() here, and contentEquals on the type and status below, throw if the record
        // holds null for those fields, so every record must carry them.
        String outlet = ledgerRecords.get(position).getOutletName().toString();
        String[] split;
        // The outlet field holds "name:mobile", or the text "null" when absent
        if (!outlet.contentEquals("null")) {
            // For example, "A:123" gives the name "A" and the mobile "123"; "A" or "A:" gives no
            // mobile.
            split = outlet.split(":");
            outletName = split[0];
            vh.mobileView.setText(split.length > 1 ? split[1] : "");
        } else {
            vh.mobileView.setText("");
        }
        vh.outletView.setText(outletName);
        // Both halves parse the same timestamp, giving the date, then " | ", then the time.
        vh.dateView.setText(formatDate(ledgerRecords.get(position).getTransactionTime()) + " | " + formatTime(ledgerRecords.get(position).getTransactionTime()));
        // This text keeps the type as a prefix: type "Bonus" with amount 50 gives "Bonus- ₹ 50".
        // Credit and Debit replace it just below with a plain sign.
        vh.amountView.setText(ledgerRecords.get(position).getTransactionType() + "- \u20b9 " + ledgerRecords.get(position).getTransactionAmount());
        if (ledgerRecords.get(position).getTransactionType().contentEquals("Credit")) {
            vh.amountView.setText("+ \u20b9 " + ledgerRecords.get(position).getTransactionAmount());
            vh.amountView.setTextColor(this.context.getResources().getColor(R.color.dgreen));
        } else if (ledgerRecords.get(position).getTransactionType().contentEquals("Debit")) {
            vh.amountView.setText("- \u20b9 " + ledgerRecords.get(position).getTransactionAmount());
            vh.amountView.setTextColor(this.context.getResources().getColor(R.color.red));
        } else {
            // Any other type restores the colour saved when the holder was made, because a
            // recycled row may still carry green or red from an earlier record.
            vh.amountView.setTextColor(vh.amountColors);
        }
        vh.liveIdView.setText(ledgerRecords.get(position).getLiveId());
        vh.balanceView.setText("\u20b9 " + ledgerRecords.get(position).getUserBalance());
        // Only Success, Refund, Pending and Failed set a status colour. Any other status shows
        // its text in the layout's default colour.
        if (ledgerRecords.get(position).getStatus().contentEquals("Success")) {
            vh.statusView.setText(ledgerRecords.get(position).getStatus());
            vh.statusView.setTextColor(this.context.getResources().getColor(R.color.dgreen));
        } else if (ledgerRecords.get(position).getStatus().contentEquals("Refund")) {
            vh.statusView.setText(ledgerRecords.get(position).getStatus());
            vh.statusView.setTextColor(this.context.getResources().getColor(R.color.colorApp));
        } else if (ledgerRecords.get(position).getStatus().contentEquals("Pending")) {
            vh.statusView.setText(ledgerRecords.get(position).getStatus());
            vh.statusView.setTextColor(this.context.getResources().getColor(R.color.yellow));
        } else if (ledgerRecords.get(position).getStatus().contentEquals("Failed")) {
            vh.statusView.setText(ledgerRecords.get(position).getStatus());
            vh.statusView.setTextColor(this.context.getResources().getColor(R.color.red));
        } else {
            vh.statusView.setText(ledgerRecords.get(position).getStatus());
            // Restoring the saved colour matters because this holder may have shown a coloured
            // status for another record before being recycled.
            vh.statusView.setTextColor(vh.statusColors);
        }
    }

    @Override
    public LedgerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_custom, parent, false);
        // Called on every row inflation with the parent's context, the serif family name and a
        // font asset path.
        FontUtils.setFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new LedgerViewHolder(itemView);
    }

    /**
     * Holds the row's views, found once per inflated row so that binding does no view lookups.
     */
    public class LedgerViewHolder extends RecyclerView.ViewHolder {
        TextView amountView;
        TextView balanceView;
        TextView dateView;
        TextView liveIdView;
        TextView mobileView;
        TextView outletView;
        TextView statusView;
        ColorStateList amountColors;
        ColorStateList statusColors;

        public LedgerViewHolder(View itemView) {
            super(itemView);
            LinearLayout rl = (LinearLayout) itemView.findViewById(R.id.rl);
            this.dateView = (TextView) itemView.findViewById(R.id.date);
            this.amountView = (TextView) itemView.findViewById(R.id.amt);
            this.outletView = (TextView) itemView.findViewById(R.id.oname);
            this.mobileView = (TextView) itemView.findViewById(R.id.mob);
            this.statusView = (TextView) itemView.findViewById(R.id.status);
            this.liveIdView = (TextView) itemView.findViewById(R.id.lid);
            this.balanceView = (TextView) itemView.findViewById(R.id.bal);
            // These are captured before any bind changes them, so they are the layout's own
            // colours, which onBindViewHolder restores for unrecognised types and statuses.
            this.amountColors = this.amountView.getTextColors();
            this.statusColors = this.statusView.getTextColors();
        }
    }
}
