/*
 * Lists payout margin rates in a RecyclerView, each row giving the operator, the amount range, the
 * transaction mode, the margin value and its Commission or Surcharge label. The list is static, so
 * all instances share whichever list the latest constructor assigned. Rows are inflated and their
 * text views captured in the holder. onBindViewHolder then fills them from the payout record at
 * each position, mapping the commission and amount type codes to a label and a unit.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getmarginrateres_dto;
import com.mobile.tgc.R;

import java.util.List;

public class MarginPayoutAdapter extends RecyclerView.Adapter<MarginPayoutAdapter.MarginPayoutViewHolder> {

    /**
     * Static, so each new adapter overwrites the list that every instance counts and binds from.
     */
    public static List<getmarginrateres_dto.payoutRecord> records;

    public MarginPayoutAdapter(Context context, List<getmarginrateres_dto.payoutRecord> records) {
        MarginPayoutAdapter.records = records;
    }

    @Override
    public int getItemCount() {
        // Follows the static list, so it matches the adapter constructed most recently.
        return  records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MarginPayoutViewHolder myViewHolder, int position) {

        myViewHolder.operatorView.setText(records.get(position).getOperatorName());
        // The range joins the from and to amounts inside brackets, so 100 and 1000 give "[₹
        // 100-1000]".
        myViewHolder.rangeView.setText("[₹ "+records.get(position).getFromAmount()+"-"+records.get(position).getToAmount()+"]");
        myViewHolder.modeView.setText(records.get(position).getTransactionMode());
        // Cleared before matching because recycled holders keep earlier text, so an unmatched pair
        // ends up blank instead of stale.
        myViewHolder.marginView.setText("");
        myViewHolder.typeView.setText("");
        // Type codes: commission "1" means Commission and "2" Surcharge, amount "1" is percent and
        // "2" is rupees. Any other pair leaves the margin and type text empty.
        if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("1")){
            myViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" %");
            myViewHolder.typeView.setText("Commission");
        }else if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("2")){
            myViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" ₹");
            myViewHolder.typeView.setText("Commission");
        }else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("1")){
            myViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" %");
            myViewHolder.typeView.setText("Surcharge");
        }else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("2")){
            // Both codes are compared exactly and must be non-null. Commission type "2" with
            // amount type "2" and amount 10 reaches this branch and shows "10 ₹" labelled
            // Surcharge.
            myViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" ₹");
            myViewHolder.typeView.setText("Surcharge");
        }

    }

    @NonNull
    @Override
    public MarginPayoutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // The parent is passed only for layout params, and RecyclerView does the attaching.
        View view = layoutInflater.inflate(R.layout.marginpayout_customlist_, viewGroup, false);


        FontUtils.setDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        return new MarginPayoutViewHolder(view);
    }

    public class MarginPayoutViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout rlLayout;
        TextView marginView,operatorView,typeView,rangeView,modeView;


        /**
         * Finds the row's text views once, so binding reuses them for every position this holder
         * shows.
         */
        public MarginPayoutViewHolder(View itemView)
        {
            super(itemView);

            rlLayout = itemView.findViewById(R.id.rl);
            marginView = itemView.findViewById(R.id.margin);
            operatorView = itemView.findViewById(R.id.operator);
            typeView = itemView.findViewById(R.id.type);
            rangeView = itemView.findViewById(R.id.range);
            modeView = itemView.findViewById(R.id.mode);
        }
    }
}
