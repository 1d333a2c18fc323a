/*
 * Shows one row per margin-rate record, giving the operator name, the formatted commission amount
 * and whether it is a commission or a surcharge. The list is kept in a static field, so every
 * instance reads whichever list the most recent constructor stored. Rows are inflated in
 * onCreateViewHolder, and onBindViewHolder fills them by position from that list.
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

public class MarginRateAdapter extends RecyclerView.Adapter<MarginRateAdapter.MarginViewHolder> {

    /**
     * Static, so building a second adapter replaces the list that every instance counts and binds
     * from. A null list makes getItemCount throw.
     */
    public static List<getmarginrateres_dto.Record> records;


    /**
     * The context parameter is not stored. Only the record list is kept.
     */
    public MarginRateAdapter(Context context, List<getmarginrateres_dto.Record> records) {
        this.records = records;

    }

    @Override
    public int getItemCount() {
        // Row count is the size of the shared static list at the moment RecyclerView asks.
        return records.size();
    }
    public class MarginViewHolder extends RecyclerView.ViewHolder  {

        TextView operatorText, marginText,typeText;


        public MarginViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout layout = itemView.findViewById(R.id.rl);
            marginText=itemView.findViewById(R.id.margin);
            operatorText=itemView.findViewById(R.id.operator);
            typeText=itemView.findViewById(R.id.type);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MarginViewHolder holder,  int position) {
        holder.operatorText.setText(records.get(position).getOperatorName());
        // Both texts are cleared first because recycled holders keep the text of the row they last
        // showed, and a code pair that matches no branch below sets nothing.
        holder.marginText.setText("");
        holder.typeText.setText("");
        // commissionType "1" means Commission and "2" means Surcharge. amountType "1" appends " %"
        // and "2" appends " ₹". For example, type "2" with amount type "1" and amount "1.5" shows
        // "1.5 %" and "Surcharge". Any other code pair leaves both texts empty, and a null code
        // throws NullPointerException.
        if (records.get(position).getCommissionType().contentEquals("1")&&records.get(position).getAmountType().contentEquals("1")){
            holder.marginText.setText(records.get(position).getCommissionAmount()+" %");
            holder.typeText.setText("Commission");
        }else if (records.get(position).getCommissionType().contentEquals("1")&&records.get(position).getAmountType().contentEquals("2")){
            holder.marginText.setText(records.get(position).getCommissionAmount()+" ₹");
            holder.typeText.setText("Commission");
        }
        else if (records.get(position).getCommissionType().contentEquals("2")&&records.get(position).getAmountType().contentEquals("1")){
            holder.marginText.setText(records.get(position).getCommissionAmount()+" %");
            holder.typeText.setText("Surcharge");
        }
        else if (records.get(position).getCommissionType().contentEquals("2")&&records.get(position).getAmountType().contentEquals("2")){
            holder.marginText.setText(records.get(position).getCommissionAmount()+" ₹");
            holder.typeText.setText("Surcharge");
        }

    }

    @Override
    public MarginViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to add the row to the
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marginprepaid_customlist_, parent, false);
        FontUtils.applyFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new MarginViewHolder(view);
    }

}
