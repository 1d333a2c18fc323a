/*
 * Lists profit report records as operator name and commission rows, using the same row layout and
 * the same record type as the other profit adapter. Data flows from the constructor into a static
 * list, from which onBindViewHolder fills each row created by onCreateViewHolder.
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

public class ProfitReportAdapter extends RecyclerView.Adapter<ProfitReportAdapter.ProfitReportViewHolder> {



    /**
     * Static and separate from the other profit adapter's list, but shared by every instance of
     * this class: the latest constructor call decides what all of them show. A null list makes
     * getItemCount throw.
     */
    public static List<get_profitreportres_dto.Record> records;


    @Override
    public int getItemCount() {
        return records.size();
    }

    public ProfitReportAdapter(Context context, List<get_profitreportres_dto.Record> records) {

        this.records = records;

    }



    @Override
    public void onBindViewHolder(ProfitReportViewHolder viewHolder,final int i) {
        viewHolder.nameText.setText(records.get(i).getOperatorName());
        // Prints the commission after the rupee sign exactly as the record returns it, for example
        // "₹ 8".
        viewHolder.commText.setText("₹ " +records.get(i).getOperatorCommission());

    }

    @Override
    public ProfitReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.profitprepaid_customlist_, viewGroup, false);
        FontUtils.replaceDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new ProfitReportViewHolder(itemView);
    }


    public class ProfitReportViewHolder extends RecyclerView.ViewHolder {
        TextView nameText,commText;

        public ProfitReportViewHolder(View view) {
            super(view);
            LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.rl);
            nameText = (TextView) view.findViewById(R.id.name);
            commText = (TextView) view.findViewById(R.id.comm);

        }
    }



}
