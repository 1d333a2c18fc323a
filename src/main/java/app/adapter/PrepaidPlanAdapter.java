/*
 * Shows recharge plans as rows with talktime, description, validity and an amount button. Tapping
 * the button copies the plan amount into the amount field of the recharge fragment behind this
 * screen, then closes the plan browser. The plan list is static and is replaced by each
 * constructor call, and the target field is chosen from Mobile_Recharge.rechargeType when the tap
 * happens.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragments.DthRechargeFragment;
import app.ui.fragments.PrepaidRechargeFragment;

import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.get_plan_res_dto;
import com.mobile.tgc.R;

import java.util.List;

public class PrepaidPlanAdapter extends RecyclerView.Adapter<PrepaidPlanAdapter.PlanViewHolder> {
    /**
     * Static, so every row binds, and every tap reads, the list from the latest constructor call.
     */
    public static List<get_plan_res_dto.Result> plans;
    Browse_plan activity;

    public PrepaidPlanAdapter(Context context, List<get_plan_res_dto.Result> plans2, Browse_plan activity2) {
        plans = plans2;
        activity = activity2;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(PlanViewHolder vh, int position) {
        vh.talktimeView.setText("Talktime: \u20b9 " + plans.get(position).getRechargeTalktime());
        vh.detailsView.setText(plans.get(position).getRechargeDescription());
        vh.validityView.setText("Validity: " + plans.get(position).getRechargeValidity());
        vh.amountButton.setText("\u20b9 " + plans.get(position).getRechargeAmount());
        vh.amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time index captured by the listener.
                int pos = position;
                // Only Prepaid and DTH are handled. For any other type, including Postpaid, the
                // tap changes nothing and the plan screen stays open.
                if (Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                    PrepaidRechargeFragment.amountEt.setText(plans.get(pos).getRechargeAmount());
                    // Moves the cursor to the end of the inserted amount; "199" puts it at index
                    // 3.
                    PrepaidRechargeFragment.amountEt.setSelection(plans.get(pos).getRechargeAmount().toString().length());
                    // Finishing Browse_plan returns to the screen holding the fragment whose field
                    // was just filled.
                    PrepaidPlanAdapter.this.activity.finish();
                } else if (Mobile_Recharge.rechargeType.contentEquals("DTH")) {
                    DthRechargeFragment.amountInput.setText(plans.get(pos).getRechargeAmount());
                    DthRechargeFragment.amountInput.setSelection(plans.get(pos).getRechargeAmount().toString().length());
                    PrepaidPlanAdapter.this.activity.finish();
                }
            }
        });
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_browse_plans_custom, parent, false);
        FontUtils.setFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Unlike the other adapters here, this one also passes the inflated row to
        // FontUtils.applyFont.
        FontUtils.applyFont((ViewGroup) itemView);
        return new PlanViewHolder(itemView);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        Button amountButton;
        TextView detailsView;
        TextView talktimeView;
        TextView validityView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            this.talktimeView = (TextView) itemView.findViewById(R.id.talktime);
            this.detailsView = (TextView) itemView.findViewById(R.id.details);
            this.validityView = (TextView) itemView.findViewById(R.id.validity);
            this.amountButton = (Button) itemView.findViewById(R.id.amount);
        }
    }
}
