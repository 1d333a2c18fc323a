/*
 * Lists Record entries in a RecyclerView, one row each with the operator name, the margin amount
 * with its unit and a Commission or Surcharge label. Records live in a static list set by the
 * constructor and read by both onBindViewHolder and getItemCount. Each holder created in
 * onCreateViewHolder keeps references to the row's TextViews so binding only sets text.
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
import com.mobile.tgc.Dto.Response.getmarginrateres_dto.Record;
import com.mobile.tgc.R;

import java.util.List;

public class MarginElectricityAdapter extends RecyclerView.Adapter<MarginElectricityAdapter.MarginElectricityViewHolder> {
    /**
     * Shared by every instance; a new adapter's constructor overwrites what older ones display.
     */
    public static List<Record> records;
    public MarginElectricityAdapter(Context context, List<Record> list) {
        records = list;
    }

    @Override
    public MarginElectricityViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The parent is passed only for layout parameters; the RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.marginelectricity_customlist_, viewGroup, false);
        FontUtils.applyFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return  new MarginElectricityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MarginElectricityViewHolder marginElectricityViewHolder, int position) {
        marginElectricityViewHolder.operatorView.setText(records.get(position).getOperatorName());
        String type;
        // Reset before matching, since a reused holder may still show another record's margin and
        // label if no branch applies.
        marginElectricityViewHolder.marginView.setText("");
        marginElectricityViewHolder.typeView.setText("");
        // Label comes from commissionType ("1" Commission, "2" Surcharge), unit from amountType
        // ("1" " %", "2" " ₹"). For instance "2" and "2" with amount 5 produce "Surcharge" and "5
        // ₹".
        if(records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("1"))
        {
            type="Commission";
            marginElectricityViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" %");
        }
        else if(records.get(position).getCommissionType().contentEquals("1") && records.get(position).getAmountType().contentEquals("2"))
        {
            type="Commission";
            marginElectricityViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" ₹");
        }
        else if(records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("1"))
        {
            type="Surcharge";
            marginElectricityViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" %");
        }
        else if(records.get(position).getCommissionType().contentEquals("2") && records.get(position).getAmountType().contentEquals("2"))
        {
            type="Surcharge";
            marginElectricityViewHolder.marginView.setText(records.get(position).getCommissionAmount()+" ₹");
        }
        else
        {
            // For any other combination, marginView and typeView stay empty.
            return;
        }
        // Only the four matched cases get here, each of which set type.
        marginElectricityViewHolder.typeView.setText(type);
    }

    public class MarginElectricityViewHolder extends RecyclerView.ViewHolder {
        TextView marginView, operatorView, typeView;
        public MarginElectricityViewHolder(View view) {
            super(view);
            LinearLayout marginLayout = (LinearLayout) view.findViewById(R.id.rl);
            marginView = (TextView) view.findViewById(R.id.margin);
            operatorView = (TextView) view.findViewById(R.id.operator);
            typeView = (TextView) view.findViewById(R.id.type);
        }
    }

    @Override
    public int getItemCount() {
        // Item count follows the static list, so it reflects the most recently constructed
        // adapter.
        return records.size();
    }
}
