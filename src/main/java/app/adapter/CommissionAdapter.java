/*
 * Binds margin-rate records to the rows of a RecyclerView, one row per record. onCreateViewHolder
 * inflates the row layout, and CommissionViewHolder looks up its type, margin and operator text
 * views once. onBindViewHolder then fills those views from the record at the given position. The
 * row count and the bound data both come from the list passed to the constructor, so changes to
 * that list show only after the caller notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getmarginrateres_dto;
import com.mobile.tgc.R;

import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.CommissionViewHolder> {


    /**
     * The records this adapter binds. Each instance binds its own list.
     */
    List<getmarginrateres_dto.Record> items;


    /**
     * The context argument is not stored; only the list reference is kept, so the adapter reads
     * whatever the caller's list holds at bind time.
     */
    public CommissionAdapter(Context context, List<getmarginrateres_dto.Record> items1) {
        this.items = items1;

    }

    @Override
    public CommissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.margininsurance_customlist_, parent, false);
        // Applies a serif font asset through FontUtils each time a row view is created, before the
        // holder is built.
        FontUtils.applyFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        CommissionViewHolder vh = new CommissionViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(CommissionViewHolder holder, int position) {




        holder.operatorView.setText(items.get(position).getOperatorName());

        // Both texts are blanked first because holders are recycled. A record whose type pair
        // matches none of the branches below then shows an empty margin and type instead of an
        // earlier row's values. For example, commission type "2" with amount type "1" and amount
        // 1.5 shows "1.5 %" and "Surcharge".
        holder.marginView.setText("");
        holder.typeView.setText("");
        // commission type "1" is a commission, "2" a surcharge; amount type "1" is a percentage, "2" a rupee amount
        if (items.get(position).getCommissionType().contentEquals("1")) {
            if (items.get(position).getAmountType().contentEquals("1")) {
                holder.marginView.setText(items.get(position).getCommissionAmount() + " %");
                holder.typeView.setText("Commission");
            } else {
                if (items.get(position).getAmountType().contentEquals("2")) {
                    holder.marginView.setText(items.get(position).getCommissionAmount() + " ₹");
                    holder.typeView.setText("Commission");
                }
            }

        } else if (items.get(position).getCommissionType().contentEquals("2")) {
            if (items.get(position).getAmountType().contentEquals("1")) {
                holder.marginView.setText(items.get(position).getCommissionAmount() + " %");
                holder.typeView.setText("Surcharge");
            } else {
                if (items.get(position).getAmountType().contentEquals("2")){
                    holder.marginView.setText(items.get(position).getCommissionAmount() + " ₹");
                    holder.typeView.setText("Surcharge");
                }
            }

        }



    }


    @Override
    public int getItemCount() {
        // Counts this adapter's own list, so it always matches what onBindViewHolder reads.
        return items.size();
    }

    public class CommissionViewHolder extends RecyclerView.ViewHolder    {




        LinearLayout rl;
        TextView typeView, marginView, operatorView;

        /**
         * Resolves the row's views once per holder, so binding does not search the view tree each
         * time a row is reused.
         */
        public CommissionViewHolder(View itemView) {
            super(itemView);

            rl = itemView.findViewById(R.id.rl);
            marginView = itemView.findViewById(R.id.margin);
            operatorView = itemView.findViewById(R.id.operator);
            typeView = itemView.findViewById(R.id.type);



        }

    }

}
