/*
 * Renders each dmtRecord as one RecyclerView row showing the operator, the amount range, a margin
 * value and a Commission or Surcharge label. The constructor stores the list in a static field.
 * onCreateViewHolder inflates a row and caches its TextViews in the holder. onBindViewHolder fills
 * them from the record at the bound position. getItemCount reads the same static list, so the list
 * must be set before the view asks for items.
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
import com.mobile.tgc.Dto.Response.getmarginrateres_dto.dmtRecord;
import com.mobile.tgc.R;

import java.util.List;

public class MarginDmtAdapter extends RecyclerView.Adapter<MarginDmtAdapter.MarginDmtViewHolder> {
    /**
     * Static, so constructing another adapter replaces the list that every instance binds and
     * counts.
     */
    public static List<dmtRecord> records;
    public MarginDmtAdapter(Context context, List<dmtRecord> list) {
        records = list;
    }

    @Override
    public MarginDmtViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.margindmt_customlist_, viewGroup, false);
        FontUtils.applyFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return  new MarginDmtViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MarginDmtViewHolder marginDmtViewHolder, int position) {
        marginDmtViewHolder.operatorView.setText(records.get(position).getOperatorName());
        // For a range of "100-1000" the row reads "[₹ 100-1000]".
        marginDmtViewHolder.rangeView.setText("["+"₹ "+records.get(position).getamountRange()+"]");
        String type;
        // Rows are recycled, so both fields are cleared first; otherwise a record matching no
        // branch below would keep the previous row's margin and type.
        marginDmtViewHolder.marginView.setText("");
        marginDmtViewHolder.typeView.setText("");
        // commissionType picks the label ("1" Commission, "2" Surcharge) and amountType the unit
        // ("1" percent, "2" rupees); e.g. types "2" and "1" with amount 1.5 show "Surcharge" and
        // "1.5 %".
        if(records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("1"))
        {
            type="Commission";
            marginDmtViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" %");
        }
        else if(records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("2"))
        {
            type="Commission";
            marginDmtViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" ₹");
        }
        else if(records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("1"))
        {
            type="Surcharge";
            marginDmtViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" %");
        }
        else if(records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("2"))
        {
            type="Surcharge";
            marginDmtViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" ₹");
        }
        else
        {
            // For any other combination, marginView and typeView stay empty.
            return;
        }
        marginDmtViewHolder.typeView.setText(type);
    }

    public class MarginDmtViewHolder extends RecyclerView.ViewHolder {
        TextView marginView, operatorView, typeView, rangeView;
        public MarginDmtViewHolder(View view) {
            super(view);
            LinearLayout marginLayout = (LinearLayout) view.findViewById(R.id.rl);
            marginView = (TextView) view.findViewById(R.id.margin);
            operatorView = (TextView) view.findViewById(R.id.operator);
            typeView = (TextView) view.findViewById(R.id.type);
            rangeView = view.findViewById(R.id.range);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the static list, that is, of whichever list the last constructor received.
        return records.size();
    }
}
