/*
 * Shows ledger transaction records as rows in a RecyclerView. onCreateViewHolder inflates a row
 * and calls the font helper. The holder looks up the row's text views once and keeps their
 * starting text colors. onBindViewHolder fills a row from the record at its position: it turns the
 * seconds timestamp into date and time text, splits the outlet text into name and mobile, and
 * picks amount and status colors from the record's values, falling back to the kept defaults.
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
import com.mobile.tgc.Dto.Response.getledgerrepres_dto;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LedgerAdapter2 extends RecyclerView.Adapter<LedgerAdapter2.LedgerViewHolder> {

    /**
     * Static, so every instance shares one list, and building a new adapter replaces the list for
     * all of them.
     */
    public static List<getledgerrepres_dto.Record> records;
    Context context;

    public LedgerAdapter2(Context context, List<getledgerrepres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the shared list, so a null list throws
        // NullPointerException here.
        return records.size();
    }

    // the timestamp is given in seconds
    public String formatDate(CharSequence date) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // The value must be a String of decimal digits, or the cast or parse throws; seconds
        // become milliseconds, e.g. "90" gives 90000.
        cal.setTimeInMillis(Long.parseLong((String) date) * 1000L);
        String datee = DateFormat.format("dd-MMMM-yyyy", cal).toString();

        return datee;
    }

    public String formatTime(CharSequence date) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) date) * 1000L);
        // 12-hour clock with an AM/PM marker; the trailing space stays in the returned text.
        String datee = DateFormat.format("hh:mm a ", cal).toString();

        return datee;
    }

    @Override
    public void onBindViewHolder(LedgerViewHolder holder, final int position) {
String outlet="";
        // toString() throws if the outlet is null; only the literal text "null" takes the empty
        // branch below.
        String outletName=records.get(position).getOutletName().toString();
        // outlet name and mobile number are joined by ':'; a record without a mobile shows none
        if(!outletName.contentEquals("null")) {
            // For "A:B" the outlet is "A" and the mobile "B"; for "A" the outlet is "A" and the
            // mobile is empty.
            String[] lists = outletName.split(":");
            outlet = lists[0];
            String mobileNumber = lists.length > 1 ? lists[1] : "";
            holder.mobileView.setText(mobileNumber);
        }else{
            holder.mobileView.setText("");
        }

        holder.outletView.setText(outlet);

        holder.dateView.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        // This type-prefixed text remains only for types other than Credit and Debit, which
        // overwrite it below.
        holder.amountView.setText(records.get(position).getTransactionType() + "- \u20b9 " + records.get(position).getTransactionAmount());
        if (records.get(position).getTransactionType().contentEquals("Credit")) {
            holder.amountView.setText("+ \u20b9 " + records.get(position).getTransactionAmount());
            holder.amountView.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getTransactionType().contentEquals("Debit")) {
            holder.amountView.setText("- \u20b9 " + records.get(position).getTransactionAmount());
            holder.amountView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            // Recycled holders may still carry green or red from an earlier row, so unknown types
            // get back the layout's own color.
            holder.amountView.setTextColor(holder.amountColors);
        }

        holder.idView.setText(records.get(position).getTransactionId());
        holder.balanceView.setText("\u20b9 " + records.get(position).getUserBalance());

        // Any other status shows its text in the row's default color.
        if (records.get(position).getStatus().contentEquals("Success")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getStatus().contentEquals("Refund")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.colorApp));
        } else if (records.get(position).getStatus().contentEquals("Pending")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (records.get(position).getStatus().contentEquals("Failed")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red));

        } else {
            holder.statusView.setText(records.get(position).getStatus());
            // Restores the original status color so a recycled row does not keep a color from its
            // previous record.
            holder.statusView.setTextColor(holder.statusColors);
        }
    }

    @Override
    public LedgerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // attachToRoot is false because the RecyclerView attaches the row itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_custom, parent, false);
        FontUtils.overrideFont(parent.getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new LedgerViewHolder(v);
    }

    /**
     * Holds one row's text views, found once per inflated row, plus the default amount and status
     * colors used by the binding's fallback branches.
     */
    public class LedgerViewHolder extends RecyclerView.ViewHolder {

        TextView outletView;
        TextView dateView;
        TextView amountView;
        TextView statusView;
        TextView balanceView;
        TextView mobileView;
        TextView idView;
        ColorStateList amountColors;
        ColorStateList statusColors;
        public LedgerViewHolder(View itemView) {
            super(itemView);
            LinearLayout rl=itemView.findViewById(R.id.rl);

            dateView = itemView.findViewById(R.id.date);
            amountView = itemView.findViewById(R.id.amt);
            outletView = itemView.findViewById(R.id.oname);
            mobileView = itemView.findViewById(R.id.mob);
            statusView = itemView.findViewById(R.id.status);
            idView=itemView.findViewById(R.id.lid);
            balanceView=itemView.findViewById(R.id.bal);
            // Read at construction, before any bind changes them, so these hold the colors from
            // the row layout.
            amountColors = amountView.getTextColors();
            statusColors = statusView.getTextColors();

        }
    }
}
