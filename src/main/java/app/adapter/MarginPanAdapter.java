/*
 * Lists operator margin rates in a RecyclerView, one row per record with the operator name, the
 * margin value and a Commission or Surcharge label. The record list is a static field, so every
 * instance reads whichever list the most recent constructor stored. onCreateViewHolder inflates a
 * row and captures its text views. onBindViewHolder fills them from the record at the given
 * position and turns the two type codes into a label and a unit.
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

public class MarginPanAdapter extends RecyclerView.Adapter<MarginPanAdapter.MarginPanViewHolder> {

    /**
     * Static, so each constructor overwrites it, and counting and binding in every instance follow
     * the latest list. The Context argument is not kept.
     */
    public static List<getmarginrateres_dto.Record> records;

    public MarginPanAdapter(Context context, List<getmarginrateres_dto.Record> records) {
        MarginPanAdapter.records = records;
    }

    @Override
    public int getItemCount() {
        // Reads the static list, so the count reflects the most recently constructed adapter's
        // data.
        return  records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MarginPanViewHolder myViewHolder, int position) {

        myViewHolder.operatorView.setText(records.get(position).getOperatorName());
        // Cleared first because holders are recycled. Without this, an unmatched row would keep
        // the previous row's margin and type.
        myViewHolder.marginView.setText("");
        myViewHolder.typeView.setText("");
        // Commission type "1" is labelled Commission and "2" Surcharge. Amount type "1" adds " %"
        // and "2" adds " ₹". A row whose codes match none of the four pairs shows empty margin and
        // type text.
        if (records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("1")){
            // Both codes must be non-null strings and match exactly. For example, amount "2.5"
            // with codes "1" and "1" shows "2.5 %" labelled Commission.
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
    public MarginPanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // Inflated against the parent without attaching, since RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.marginpan_customlist_, viewGroup, false);


        FontUtils.setDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        return new MarginPanViewHolder(view);
    }

    public class MarginPanViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout rlLayout;
        TextView marginView,operatorView,typeView;


        /**
         * Captures the row's text views once so binding can reuse them.
         */
        public MarginPanViewHolder(View itemView)
        {
            super(itemView);

            rlLayout = itemView.findViewById(R.id.rl);
            marginView = itemView.findViewById(R.id.margin);
            operatorView = itemView.findViewById(R.id.operator);
            typeView = itemView.findViewById(R.id.type);
        }
    }
}
