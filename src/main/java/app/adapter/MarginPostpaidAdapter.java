/*
 * Lists postpaid operator margin rates in a RecyclerView, one row per record with the operator
 * name, the margin value and a Commission or Surcharge label. The record list is static, so every
 * instance reads the list passed to the most recent constructor. onCreateViewHolder inflates the
 * row layout and captures its text views. onBindViewHolder fills them for each position, mapping
 * the commission type code to a label and the amount type code to a unit.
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

public class MarginPostpaidAdapter extends RecyclerView.Adapter<MarginPostpaidAdapter.MarginPostpaidViewHolder> {

    /**
     * Static and overwritten by each constructor. The Context argument is not kept.
     */
    public static List<getmarginrateres_dto.Record> records;

    public MarginPostpaidAdapter(Context context, List<getmarginrateres_dto.Record> records) {
        MarginPostpaidAdapter.records = records;
    }

    @Override
    public int getItemCount() {
        // Counts the static list, so it reflects the latest constructed adapter.
        return  records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MarginPostpaidViewHolder myViewHolder, int position) {

        myViewHolder.operatorView.setText(records.get(position).getOperatorName());
        // Reset first because holders are recycled. Otherwise an unmatched row would show the
        // margin and type of whatever row used this holder before.
        myViewHolder.marginView.setText("");
        myViewHolder.typeView.setText("");
        // Commission type "1" is labelled Commission and "2" Surcharge. Amount type "1" is a
        // percentage and "2" a rupee amount. An unmatched pair leaves the margin and type text
        // empty.
        if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("1")){
            // Codes must be non-null strings and match exactly. For example, amount "1.5" with
            // codes "1" and "1" shows "1.5 %" labelled Commission.
            myViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" %");
            myViewHolder.typeView.setText("Commission");
        }else if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("2")){
            myViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" ₹");
            myViewHolder.typeView.setText("Commission");
        }else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("1")){
            myViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" %");
            myViewHolder.typeView.setText("Surcharge");
        }else if (records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("2")){
            myViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" ₹");
            myViewHolder.typeView.setText("Surcharge");
        }

    }

    @NonNull
    @Override
    public MarginPostpaidViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // Inflated without attaching, because RecyclerView adds the row to itself.
        View view = layoutInflater.inflate(R.layout.marginpostpaid_customlist_, viewGroup, false);


        FontUtils.setDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        return new MarginPostpaidViewHolder(view);
    }

    public class MarginPostpaidViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout rlLayout;
        TextView marginView,operatorView,typeView;


        /**
         * Looks up the row's text views once for reuse on every bind.
         */
        public MarginPostpaidViewHolder(View itemView)
        {
            super(itemView);

            rlLayout = itemView.findViewById(R.id.rl);
            marginView = itemView.findViewById(R.id.margin);
            operatorView = itemView.findViewById(R.id.operator);
            typeView = itemView.findViewById(R.id.type);
        }
    }
}
