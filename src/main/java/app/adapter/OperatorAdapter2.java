/*
 * Lists operators as tappable cards and, on a tap, passes the chosen operator to the next recharge
 * screen. Binding loads each operator's icon with Picasso and shows its name. The click listener
 * stores the operator id in Mobile_Recharge.operatorName and rejects operators whose status is
 * DOWN. It then branches on the static Mobile_Recharge.rechargeType to set either a fragment's
 * operator label or Mobile_Recharge.rechargeTypeLabel, starts Browse_plan or Mobile_Recharge, and
 * finishes the operator activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragments.PostpaidFragment;
import app.ui.fragments.PrepaidRechargeFragment;

import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.operator;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Response.getmoboperatorres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.List;

public class OperatorAdapter2 extends RecyclerView.Adapter<OperatorAdapter2.OperatorViewHolder> {
    /**
     * Static and shared by every instance. Each constructor call replaces it, and the click
     * handler reads it through the class, so a tap indexes into the list stored by the most recent
     * constructor.
     */
    public static List<getmoboperatorres_dto.Record> operators = new ArrayList();
    Context context;
    /**
     * The screen hosting this list. It is finished after a tap that starts the next screen, so
     * going back does not return to it.
     */
    operator operatorActivity;

    public OperatorAdapter2(Context context2, List<getmoboperatorres_dto.Record> operators2, operator activity) {
        this.context = context2;
        operators = operators2;
        this.operatorActivity = activity;
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    @Override
    public void onBindViewHolder(OperatorViewHolder vh, final int position) {
        // fit() waits until the ImageView is measured and scales the image to its bounds. Both
        // callbacks below are empty, so load results are not acted on.
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(this.context).load(operators.get(position).getOperatorIcon().toString());
        request.fit();
        request.into(vh.iconView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
        vh.nameView.setText(operators.get(position).getOperatorName().toString());
        // A final copy lets the anonymous listener reach the holder. The operator name is read
        // from its label at tap time.
        final OperatorViewHolder operatorViewHolder = vh;
        vh.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // This is stored before the status check, so the id is set even when the tap is
                // rejected as DOWN. position is the index captured at bind time.
                Mobile_Recharge.operatorName = OperatorAdapter2.operators.get(position).getOperatorId().toString();
                if (OperatorAdapter2.operators.get(position).getStatus().toString().contentEquals("DOWN")) {
                    OperatorAdapter2 operatorAdapter2 = OperatorAdapter2.this;
                    // The message appears on the operator activity's static root layout, and the
                    // screen stays open.
                    SnackbarHelper.showSnackbar(operator.rootLayout, "Currently this operator is down.", operatorAdapter2.context);
                    return;
                }
                // Prepaid and Postpaid write the operator name into the open fragment's label and
                // go to plan browsing. The DTH, DTHService, DTHConnection and FASTag types instead
                // store the name in rechargeTypeLabel and open Mobile_Recharge with the type in
                // the "from_" extra.
                if (Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                    PrepaidRechargeFragment.operatorTv.setText(operatorViewHolder.nameView.getText().toString());
                    intent = new Intent(OperatorAdapter2.this.context, Browse_plan.class);
                } else if (Mobile_Recharge.rechargeType.contentEquals("Postpaid")) {
                    PostpaidFragment.operatorText.setText(operatorViewHolder.nameView.getText().toString());
                    intent = new Intent(OperatorAdapter2.this.context, Browse_plan.class);
                } else if (Mobile_Recharge.rechargeType.contentEquals("DTH")) {
                    Mobile_Recharge.rechargeTypeLabel = operatorViewHolder.nameView.getText().toString();
                    intent = new Intent(OperatorAdapter2.this.context, Mobile_Recharge.class);
                    intent.putExtra("from_", "DTH");
                } else if (Mobile_Recharge.rechargeType.contentEquals("DTHService")) {
                    Mobile_Recharge.rechargeTypeLabel = operatorViewHolder.nameView.getText().toString();
                    intent = new Intent(OperatorAdapter2.this.context, Mobile_Recharge.class);
                    intent.putExtra("from_", "DTHService");
                } else if (Mobile_Recharge.rechargeType.contentEquals("DTHConnection")) {
                    Mobile_Recharge.rechargeTypeLabel = operatorViewHolder.nameView.getText().toString();
                    intent = new Intent(OperatorAdapter2.this.context, Mobile_Recharge.class);
                    intent.putExtra("from_", "DTHConnection");
                } else if (Mobile_Recharge.rechargeType.contentEquals("FASTag")) {
                    Mobile_Recharge.rechargeTypeLabel = operatorViewHolder.nameView.getText().toString();
                    intent = new Intent(OperatorAdapter2.this.context, Mobile_Recharge.class);
                    intent.putExtra("from_", "FASTag");
                } else {
                    // Any other recharge type makes the tap a no-op: nothing starts and the screen
                    // stays open.
                    return;
                }
                // Needed because starting an activity from a Context that is not an Activity
                // requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                OperatorAdapter2.this.context.startActivity(intent);
                OperatorAdapter2.this.operatorActivity.finish();
            }
        });
    }

    @Override
    public OperatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.operator_custom, parent, false);
        FontUtils.setFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new OperatorViewHolder(itemView);
    }

    /**
     * Holds the card that receives taps, the name label and the icon target.
     */
    public class OperatorViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView nameView;
        ImageView iconView;

        public OperatorViewHolder(View itemView) {
            super(itemView);
            LinearLayout rl = (LinearLayout) itemView.findViewById(R.id.rl);
            this.cardView = (CardView) itemView.findViewById(R.id.cv);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.iconView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
