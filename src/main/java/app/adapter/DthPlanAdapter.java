/*
 * Binds a list of recharge plan results to rows that show talktime, description, validity and an
 * amount button. Tapping the amount copies it into the amount field of either the prepaid or the
 * DTH recharge form, both reached through static fields. The static recharge type on
 * Mobile_Recharge chooses between the two forms, and the tap then finishes the Browse_plan
 * activity passed to the constructor.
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
import com.mobile.tgc.Dto.Response.get_dthplan_res_dto;
import com.mobile.tgc.R;

import java.util.List;

public class DthPlanAdapter extends RecyclerView.Adapter<DthPlanAdapter.PlanViewHolder> {

    /**
     * Static, so every instance shares one list: constructing a second adapter replaces the list
     * that the first one uses for getItemCount and binding.
     */
    public static List<get_dthplan_res_dto.Result> plans;
    Browse_plan activity;

    public DthPlanAdapter(Context context, List<get_dthplan_res_dto.Result> plans, Browse_plan activity) {
        this.plans = plans;
        this.activity = activity;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frag_browse_plans_custom, parent, false);
        // Runs on every inflation: registers the bundled font asset as the SERIF default, then
        // applies fonts to the newly inflated row before its holder is built.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFonts((ViewGroup) itemView);
        return new PlanViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; a null list throws here.
        return plans.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        Button amountButton;
        TextView talktimeText, descriptionText, validityText;

        public PlanViewHolder(View itemView) {
            super(itemView);
            talktimeText = (TextView) itemView.findViewById(R.id.talktime);
            descriptionText = (TextView) itemView.findViewById(R.id.details);
            validityText = (TextView) itemView.findViewById(R.id.validity);
            amountButton = (Button) itemView.findViewById(R.id.amount);
        }
    }

    @Override
    public void onBindViewHolder(PlanViewHolder viewHolder, int position) {
        viewHolder.talktimeText.setText("Talktime: ₹ "
                + plans.get(position).getRechargeTalktime());
        viewHolder.descriptionText.setText(plans.get(position).getRechargeDescription());
        viewHolder.validityText.setText("Validity: "
                + plans.get(position).getRechargeValidity());
        viewHolder.amountButton.setText("₹ "
                + plans.get(position).getRecharge_value());

        // Copies the chosen plan amount into the open recharge form and closes the plan list
        viewHolder.amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match is exact and case-sensitive, and a null type throws. For a type other
                // than "Prepaid" or "DTH" the tap does nothing and the plan list stays open.
                if (Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                    PrepaidRechargeFragment.amountEt.setText(plans.get(position)
                            .getRecharge_value());
                    // Moves the cursor to the end of the inserted text, so a value of "299" puts
                    // it at index 3.
                    PrepaidRechargeFragment.amountEt.setSelection(plans.get(position)
                            .getRecharge_value().toString().length());
                    activity.finish();
                } else if (Mobile_Recharge.rechargeType.contentEquals("DTH")) {
                    DthRechargeFragment.amountInput.setText(plans.get(position)
                            .getRecharge_value());
                    DthRechargeFragment.amountInput.setSelection(plans.get(position)
                            .getRecharge_value().toString().length());
                    activity.finish();
                }
            }
        });
    }
}
