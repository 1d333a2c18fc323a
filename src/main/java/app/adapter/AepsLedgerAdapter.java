/*
 * Shows ledger records in a RecyclerView, one row per record with date and time, a signed and
 * coloured amount, transaction id, balance, response message and a coloured status. RecyclerView
 * calls onCreateViewHolder to inflate a row and capture its views and default text colours. It
 * then calls onBindViewHolder for each position to fill those views from records. formatDate and
 * formatTime both read the record's add date as seconds since the epoch. Creating a holder also
 * builds both nested dialog types on the parent's context, and each dialog inflates its own layout
 * and looks up its views.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.aeps_ledger_res;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AepsLedgerAdapter extends RecyclerView.Adapter<AepsLedgerAdapter.AepsLedgerViewHolder> {

    /**
     * The records this adapter binds. Each instance binds its own list.
     */
    List<aeps_ledger_res.Record> records;
    /**
     * Resolves colour resources while binding and opens the preferences while creating holders.
     */
    Context context;
    /**
     * Reassigned on every onCreateViewHolder call.
     */
    SharedPreferences prefs;
    /**
     * Replaced with a new dialog each time a holder is created, so it holds the one from the
     * latest call.
     */
    AepsDialog aepsDialog;


    /**
     * Stores the given list itself, so changes made to it later show up once the adapter is
     * notified.
     */
    public AepsLedgerAdapter(Context context, List<aeps_ledger_res.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return  records.size();
    }

    /**
     * Treats the stamp as whole seconds since the epoch, scales it to milliseconds and formats it
     * in the device time zone with the full month name. For example, "0" in UTC gives
     * "01-January-1970". The argument must be a String holding a decimal integer, otherwise the
     * cast or the parse throws.
     */
    public String formatDate(final CharSequence timeStamp) {
        Calendar smsTime = Calendar.getInstance(Locale.ENGLISH);
        smsTime.setTimeInMillis(Long.parseLong((String) timeStamp)*1000L);
        return DateFormat.format("dd-MMMM-yyyy", smsTime).toString();
    }

    /**
     * Uses the same seconds-to-milliseconds step as formatDate but yields a 12-hour time with an
     * AM/PM marker and a trailing space, so "0" in UTC gives "12:00 AM ".
     */
    public String formatTime(final CharSequence timeStamp) {
        Calendar smsTime = Calendar.getInstance(Locale.ENGLISH);
        smsTime.setTimeInMillis(Long.parseLong((String) timeStamp)*1000L);
        return DateFormat.format("hh:mm a ", smsTime).toString();

    }

    @Override
    public void onBindViewHolder(@NonNull AepsLedgerViewHolder myViewHolder, int position) {

        // Date and time come from the same add date and are joined by " | ", giving for example
        // "01-January-1970 | 12:00 AM ". Both the CrDr and status values read below must be
        // non-null for contentEquals.
        myViewHolder.dateView.setText(formatDate(records.get(position).getAddDate())+" | "+(formatTime(records.get(position).getAddDate())));
        // Only exact "Credit" or "Debit" get a sign. Credit gets "+ ₹" in green and Debit gets
        // "- ₹" in red. Any other value shows "₹" and the amount in the layout's default colour.
        if (records.get(position).getCrDr().contentEquals("Credit")) {
            myViewHolder.amountView.setText("+ ₹ " + records.get(position).getTransactionAmount());
            myViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getCrDr().contentEquals("Debit")) {
            myViewHolder.amountView.setText("- ₹ " + records.get(position).getTransactionAmount());
            myViewHolder.amountView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            myViewHolder.amountView.setText("₹ " + records.get(position).getTransactionAmount());
            // Holders are recycled, so a row that earlier showed a credit or debit would keep its
            // green or red. Restoring the colours captured when the holder was built undoes that.
            myViewHolder.amountView.setTextColor(myViewHolder.amountColors);
        }

        myViewHolder.tidView.setText("Transaction History: "+records.get(position).getTransactionId());
        myViewHolder.balView.setText("₹ "+records.get(position).getUserBalance());
        myViewHolder.msgView.setText(records.get(position).getResponseMessage());
        // Status colours: Success is green, Refund uses the app colour, Pending is yellow and
        // Failed is red. Matching is exact and case-sensitive. An unmatched status shows its text
        // in the layout's default colour.
        if (records.get(position).getTransactionStatus().contentEquals("Success")){
            myViewHolder.statusView.setText(records.get(position).getTransactionStatus());
            myViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        else if (records.get(position).getTransactionStatus().contentEquals("Refund")){
            myViewHolder.statusView.setText(records.get(position).getTransactionStatus());
            myViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorApp));
        }
        else if (records.get(position).getTransactionStatus().contentEquals("Pending")){
            myViewHolder.statusView.setText(records.get(position).getTransactionStatus());
            myViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        else if (records.get(position).getTransactionStatus().contentEquals("Failed")){
            myViewHolder.statusView.setText(records.get(position).getTransactionStatus());
            myViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red));
        }
        else {
            myViewHolder.statusView.setText(records.get(position).getTransactionStatus());
            // Restores the captured default for the same recycling reason as the amount colour.
            myViewHolder.statusView.setTextColor(myViewHolder.statusColors);
        }
    }

    @NonNull
    @Override
    public AepsLedgerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves the attaching to RecyclerView.
        View view = layoutInflater.inflate(R.layout.aepsledger_custom, viewGroup, false);

        // Applied through the parent's context on every holder creation, not once per adapter.
        FontUtils.setDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        CustomDialog progressDialog = new CustomDialog(viewGroup.getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // Opens the private preferences through the adapter's own context, not the parent's.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        String authoKey = prefs.getString("authoKey", null);
        String userId = prefs.getString("userId", null);
        String token = prefs.getString("tokenNumber", null);

       // Each holder creation builds fresh dialogs on the parent's context with the custom dialog
       // theme.
       aepsDialog = new AepsDialog(viewGroup.getContext(), R.style.ThemeDialogCustom);
        DisputeDialog disputeDialog = new DisputeDialog(viewGroup.getContext(), R.style.ThemeDialogCustom);
        // getWindow is usable here because Dialog creates its window in its constructor. The
        // animation style takes effect when the dialog is shown.
        aepsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


        return new AepsLedgerViewHolder(view);
    }

    /**
     * Looks up its views once when it is created, so binding doesn't search the row again.
     */
    public class AepsLedgerViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout rlLayout;
        TextView dateView,tidView,msgView,balView,amountView,statusView;
        ColorStateList amountColors,statusColors;


        public AepsLedgerViewHolder(View itemView)
        {
            super(itemView);

            rlLayout = itemView.findViewById(R.id.rl);
            dateView =  itemView.findViewById(R.id.date);
            amountView =  itemView.findViewById(R.id.amt);
            tidView =  itemView.findViewById(R.id.tid);
            statusView =  itemView.findViewById(R.id.status);
            msgView =  itemView.findViewById(R.id.msg);
            balView =  itemView.findViewById(R.id.bal);
            // These are taken before any bind changes them, so they keep the layout's default
            // colours, which onBindViewHolder restores for unmatched values.
            amountColors = amountView.getTextColors();
            statusColors = statusView.getTextColors();
        }
    }

    /**
     * Inflates dialog_aeps in its constructor and then looks up its views. setContentView must
     * come first because findViewById searches the content it set.
     */
    public static class AepsDialog extends Dialog {
        public AepsDialog(Context context, int themeResId) {

            super(context, themeResId);
            setContentView(R.layout.dialog_aeps);

            RelativeLayout backLayout;
            RelativeLayout rlLayout;
            TextView tidView,statusView,operatorView,mobView,dateView,balView;
            LinearLayout printLayout,shareLayout,pdflayout;
            RelativeLayout disputeLayout;
            ImageView stimgView,imgView;
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout =  findViewById(R.id.back);
            disputeLayout =  findViewById(R.id.dispute);
            rlLayout =  findViewById(R.id.rl);
            tidView =  findViewById(R.id.tid);
            statusView =  findViewById(R.id.status);
            operatorView =  findViewById(R.id.operator);
            mobView =  findViewById(R.id.mob);
            dateView =  findViewById(R.id.date);
            balView =  findViewById(R.id.bal);
            printLayout =  findViewById(R.id.print);
            shareLayout =  findViewById(R.id.share);
            pdflayout =  findViewById(R.id.llpdf);
            stimgView =  findViewById(R.id.stimg);
            imgView =  findViewById(R.id.imageView);


        }
    }

    /**
     * Follows the same order as AepsDialog with the dispute layout: content first, then the view
     * lookups.
     */
    public static class DisputeDialog extends Dialog {
        public DisputeDialog(Context context, int themeResId) {

            super(context, themeResId);
            setContentView(R.layout.dialog_dispute);

            RelativeLayout backLayout;
            RelativeLayout rlLayout;
            Button sendBtn;
            TextInputEditText msgInput;
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout =  findViewById(R.id.back);
            rlLayout =  findViewById(R.id.rl);
            sendBtn =  findViewById(R.id.send);
            msgInput =  findViewById(R.id.msg);


        }
    }
}
