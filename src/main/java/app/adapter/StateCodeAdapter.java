/*
 * Shows a list of states for choosing a recharge circle. A tap on a row stores that state's id in
 * Mobile_Recharge.circleName. The state's name goes into the prepaid or postpaid fragment's state
 * text, chosen by Mobile_Recharge.rechargeType, and the Browse_plan screen then closes. The states
 * list is static and shared by every instance.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragments.PostpaidFragment;
import app.ui.fragments.PrepaidRechargeFragment;

import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getmoboperatorres_dto;
import com.mobile.tgc.R;

import java.util.List;

public class StateCodeAdapter extends RecyclerView.Adapter<StateCodeAdapter.StateViewHolder> {

    /**
     * Static, so a new adapter replaces the list every instance reads.
     */
    public static List<getmoboperatorres_dto.StateList> states;
    Browse_plan browsePlan;

    public StateCodeAdapter(Context context, List<getmoboperatorres_dto.StateList> states, Browse_plan browse_plan) {
        this.states = states;
        browsePlan =browse_plan;
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    @Override
    public void onBindViewHolder(StateViewHolder holder, final int position) {

        holder.nameView.setText(states.get(position).getStateName());
        // The listener reads the list at the position captured when this row was bound.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the type check, so the circle id changes even when rechargeType is
                // neither value and the screen stays open.
                Mobile_Recharge.circleName=states.get(position).getStateId().toString();
                // Exact, case-sensitive match; a null rechargeType throws here.
                if(Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                    PrepaidRechargeFragment.stateTv.setText(states.get(position).getStateName());
                    browsePlan.finish();
                }else if(Mobile_Recharge.rechargeType.contentEquals("Postpaid")) {
                    PostpaidFragment.stateText.setText(states.get(position).getStateName());
                    browsePlan.finish();
                }
            }
        });
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.state_code_custom, parent, false);
        FontUtils.overrideFont(parent.getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFont((ViewGroup)v);
        return new StateViewHolder(v);
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public StateViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.state_code);
        }
    }
}
