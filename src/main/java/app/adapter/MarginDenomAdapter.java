/*
 * Shows one row per denomination margin record, with the operator name, the amount range in rupees
 * and a Commission or Surcharge figure with its unit. onCreateViewHolder inflates a row and its
 * holder looks up the four text views. onBindViewHolder then fills them from the record at the
 * row's position. The record list is a static field, so every instance binds and counts whichever
 * list the most recent constructor call stored.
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

public class MarginDenomAdapter extends RecyclerView.Adapter<MarginDenomAdapter.MarginViewHolder> {
    /**
     * Static, so constructing another adapter replaces the list that every existing instance reads
     * in onBindViewHolder and getItemCount.
     */
    public static List<getmarginrateres_dto.denomRecord> denoms;

    public class MarginViewHolder extends RecyclerView.ViewHolder {
        TextView operatorView, typeView, rangeView, marginView;

        public MarginViewHolder(View view) {
            super(view);
            LinearLayout rootLayout = view.findViewById(R.id.rl);
            marginView = view.findViewById(R.id.margin);
            operatorView = view.findViewById(R.id.operator);
            typeView = view.findViewById(R.id.type);
            rangeView = view.findViewById(R.id.range);
        }
    }

    public MarginDenomAdapter(Context context, List<getmarginrateres_dto.denomRecord> denoms) {
        this.denoms = denoms;
    }

    @Override
    public MarginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.margindenom_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new MarginViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarginViewHolder holder, int position) {
        holder.operatorView.setText(denoms.get(position).getOperatorName());

        // The two bounds are compared as exact strings. From "10" to "10" shows "[₹ 10]", and from
        // "10" to "500" shows "[₹ 10-500]". "10" and "10.00" count as different and give "[₹
        // 10-10.00]".
        if(denoms.get(position).getDenFromAmount().contentEquals(denoms.get(position).getDenToAmount())){
            holder.rangeView.setText("[₹ "+denoms.get(position).getDenFromAmount()+"]");
        }else {
            holder.rangeView.setText("[₹ "+denoms.get(position).getDenFromAmount()+"-"+denoms.get(position).getDenToAmount()+"]");
        }

        // Both views are cleared first because a recycled holder still shows the previous row's
        // text. Without this, a record whose type pair matches no branch below would show stale
        // values.
        holder.marginView.setText("");
        holder.typeView.setText("");
        // A commission type of "1" is shown as Commission and "2" as Surcharge. An amount type of
        // "1" appends "%" and "2" appends "₹". Any other combination leaves the type and margin
        // text empty.
        if (denoms.get(position).getCommissionType().contentEquals("1")&&denoms.get(position).getAmountType().contentEquals("1")) {
            holder.typeView.setText("Commission");
            holder.marginView.setText(denoms.get(position).getCommissionAmount() + " %");
        } else if(denoms.get(position).getCommissionType().contentEquals("1")&&denoms.get(position).getAmountType().contentEquals("2")){
            holder.typeView.setText("Commission");
            holder.marginView.setText(denoms.get(position).getCommissionAmount() + " ₹");
        } else if (denoms.get(position).getCommissionType().contentEquals("2")&&denoms.get(position).getAmountType().contentEquals("1")) {
            holder.typeView.setText("Surcharge");
            holder.marginView.setText(denoms.get(position).getCommissionAmount() + " %");
        } else if(denoms.get(position).getCommissionType().contentEquals("2")&&denoms.get(position).getAmountType().contentEquals("2")){
            holder.typeView.setText("Surcharge");
            holder.marginView.setText(denoms.get(position).getCommissionAmount() + " ₹");
        }
        }

    @Override
    public int getItemCount() {
        // The count comes from the shared static list, so it tracks the list most recently passed
        // to any constructor.
        return denoms.size();
    }
}
