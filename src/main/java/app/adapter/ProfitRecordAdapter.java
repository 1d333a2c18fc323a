/*
 * Shows one profitprepaid_customlist_ row per profit record, with the operator name and its
 * commission prefixed by the rupee sign. The record list is a static field, so creating another
 * ProfitRecordAdapter replaces the rows seen by every existing instance.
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

public class ProfitRecordAdapter extends RecyclerView.Adapter<ProfitRecordAdapter.ProfitSummaryHolder> {
    /**
     * Shared by all instances of this class, and separate from the list of the same name in
     * ProfitRecordAdapter2.
     */
    public static List<get_profitreportres_dto.Record> profitRecords;

    public ProfitRecordAdapter(Context context, List<get_profitreportres_dto.Record> profitRecords2) {
        profitRecords = profitRecords2;
    }

    @Override
    public int getItemCount() {
        return profitRecords.size();
    }

    @Override
    public void onBindViewHolder(ProfitSummaryHolder vh, int position) {
        vh.nameView.setText(profitRecords.get(position).getOperatorName());
        // The commission is appended in its own text form, so 12.5 shows as "₹ 12.5", with no
        // rounding applied.
        vh.commissionView.setText("\u20b9 " + profitRecords.get(position).getOperatorCommission());
    }

    @Override
    public ProfitSummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profitprepaid_customlist_, parent, false);
        FontUtils.setFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ProfitSummaryHolder(itemView);
    }

    /**
     * Finds the name and commission labels once per inflated row.
     */
    public class ProfitSummaryHolder extends RecyclerView.ViewHolder {
        TextView commissionView;
        TextView nameView;

        public ProfitSummaryHolder(View itemView) {
            super(itemView);
            LinearLayout rl = (LinearLayout) itemView.findViewById(R.id.rl);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.commissionView = (TextView) itemView.findViewById(R.id.comm);
        }
    }
}
