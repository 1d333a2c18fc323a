/*
 * Shows profit records in a RecyclerView as rows that pair an operator name with its commission,
 * prefixed by the rupee sign. Rows are inflated with the app font applied, and each bind reads the
 * record at that position.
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
import com.mobile.tgc.Dto.Response.get_profitreportres_dto;
import com.mobile.tgc.R;

import java.util.List;

public class ProfitRecordAdapter3 extends RecyclerView.Adapter<ProfitRecordAdapter3.ProfitViewHolder> {

    /**
     * Static, so all instances share one list, and each new adapter replaces the list the others
     * use. A null list would make getItemCount throw.
     */
    public static List<get_profitreportres_dto.Record> records;

    // constructor
    public ProfitRecordAdapter3(Context historyFragment, List<get_profitreportres_dto.Record> records2) {
        records = records2;
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list. Changes to the list show only after the adapter
        // is notified.
        return records.size();
    }

    @Override
    public void onBindViewHolder(final ProfitViewHolder holder, final int position) {
        holder.nameText.setText(records.get(position).getOperatorName());
        // The commission is appended after "₹ " exactly as the record returns it. No number
        // formatting or rounding is applied.
        holder.commissionText.setText("₹ "+records.get(position).getOperatorCommission());
    }

    @Override
    public ProfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profitprepaid_customlist_, parent, false);
        FontUtils.overrideFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ProfitViewHolder(view);
    }

    public class ProfitViewHolder extends RecyclerView.ViewHolder {
        TextView nameText,commissionText;

        public ProfitViewHolder(View view) {
            super(view);
            LinearLayout rootLayout = view.findViewById(R.id.rl);
            nameText = view.findViewById(R.id.name);
            commissionText = view.findViewById(R.id.comm);
        }
    }
}
