/*
 * Shows one card per bill-payment operator record in a RecyclerView and turns a tap on a card into
 * a hand-off to Mobile_Recharge. onBindViewHolder loads the operator icon with Picasso, sets the
 * name and attaches a click listener. That listener first stores the operator id in
 * Mobile_Recharge.operatorName. If the record's status is DOWN it shows a snackbar on the
 * Dynamic_operator root layout; otherwise it copies the chosen record's details into fields of the
 * Dynamic_operator instance and starts Mobile_Recharge with a from_ extra naming the operator
 * type. The record list is a static field that every instance shares.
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

import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.billPayment_res;
import com.mobile.tgc.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {
    Context context;
    /**
     * Because this is static, every OperatorAdapter instance reads the list most recently passed
     * to a constructor, and getItemCount and each click listener go through this field.
     */
    public static  List<billPayment_res.Record> operatorList = new ArrayList<>();
    /**
     * The click listener reads this instance's rootLayout and operatorType and writes its
     * selection fields, so it must be set before any card is tapped.
     */
    Dynamic_operator activity_operator;

    public OperatorAdapter(Context context, List<billPayment_res.Record> operatorList, Dynamic_operator activity_operator) {
        this.context = context;
        // Assigning through this still writes the static field, which replaces the list for all
        // instances.
        this.operatorList = operatorList;
        this.activity_operator=activity_operator;
    }


    @Override
    public OperatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.operator_custom, parent, false);
        FontUtils.applyFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return new OperatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperatorViewHolder holder, final int position) {
        RequestCreator requestCreator = Picasso.with(context).load(operatorList.get(position).getOperatorIcon().toString());
        // fit() scales the image to the ImageView's measured size, so Picasso waits until the view
        // has been laid out before loading.
        requestCreator.fit();
        // The callback is empty, so a failed load leaves the ImageView as it was.
        requestCreator.into(holder.image, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {

            }
        });
        holder.name.setText(operatorList.get(position).getOperatorName().toString());
        // The listener keeps the position given at bind time and reads whichever record sits at
        // that index in the static list when the card is tapped.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs before the status check, so a tap on a DOWN operator still leaves that
                // operator's id in Mobile_Recharge.operatorName.
                Mobile_Recharge.operatorName = operatorList.get(position).getOperatorId().toString();
                // contentEquals is an exact, case-sensitive match, so only the status text DOWN
                // blocks the hand-off; a value such as down falls through to the type branches.
                if (operatorList.get(position).getStatus().toString().contentEquals("DOWN")) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(activity_operator.rootLayout, "Currently this operator is down.", context);
                } else {
                    // The five branches make the same assignments and differ only in the from_
                    // extra, which repeats the matched type. An operatorType that matches none of
                    // them, or differs in case, makes the tap do nothing after the operator id is
                    // stored.
                    if (activity_operator.operatorType.contentEquals("Electricity")) {
                        // The name is read back from the bound TextView, so it matches what the
                        // card shows.
                        activity_operator.selectedOperatorName=holder.name.getText().toString();
                        activity_operator.selectedAccount=operatorList.get(position).getOperatorIcon().toString();
                        // pendingCount is the size of the record's parameter list and pendingIndex
                        // is the tapped position. For example, a record at position 2 with three
                        // parameters gives pendingCount 3 and pendingIndex 2.
                        activity_operator.pendingCount=operatorList.get(position).getOperatorParams().size();
                        activity_operator.pendingIndex = position;
                        activity_operator.operatorParams=operatorList.get(position).getOperatorParams();
                        Intent intent = new Intent(context, Mobile_Recharge.class);
                        intent.putExtra("from_", "Electricity");
                        // Android rejects starting an activity from a context that is not an
                        // Activity unless FLAG_ACTIVITY_NEW_TASK is set.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (activity_operator.operatorType.contentEquals("Insurance")) {
                        activity_operator.selectedOperatorName=holder.name.getText().toString();
                        activity_operator.selectedAccount=operatorList.get(position).getOperatorIcon().toString();
                        activity_operator.pendingCount=operatorList.get(position).getOperatorParams().size();
                        activity_operator.pendingIndex = position;
                        activity_operator.operatorParams=operatorList.get(position).getOperatorParams();
                        Intent intent = new Intent(context, Mobile_Recharge.class);
                        intent.putExtra("from_", "Insurance");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (activity_operator.operatorType.contentEquals("GAS")) {
                        activity_operator.selectedOperatorName=holder.name.getText().toString();
                        activity_operator.selectedAccount=operatorList.get(position).getOperatorIcon().toString();
                        activity_operator.pendingCount=operatorList.get(position).getOperatorParams().size();
                        activity_operator.pendingIndex = position;
                        activity_operator.operatorParams=operatorList.get(position).getOperatorParams();
                        Intent intent = new Intent(context, Mobile_Recharge.class);
                        intent.putExtra("from_", "GAS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (activity_operator.operatorType.contentEquals("Water")) {
                        activity_operator.selectedOperatorName=holder.name.getText().toString();
                        activity_operator.selectedAccount=operatorList.get(position).getOperatorIcon().toString();
                        activity_operator.pendingCount=operatorList.get(position).getOperatorParams().size();
                        activity_operator.pendingIndex = position;
                        activity_operator.operatorParams=operatorList.get(position).getOperatorParams();
                        Intent intent = new Intent(context, Mobile_Recharge.class);
                        intent.putExtra("from_", "Water");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (activity_operator.operatorType.contentEquals("Loan Repayment")) {
                        activity_operator.selectedOperatorName=holder.name.getText().toString();
                        activity_operator.selectedAccount=operatorList.get(position).getOperatorIcon().toString();
                        activity_operator.pendingCount=operatorList.get(position).getOperatorParams().size();
                        activity_operator.pendingIndex = position;
                        activity_operator.operatorParams=operatorList.get(position).getOperatorParams();
                        Intent intent = new Intent(context, Mobile_Recharge.class);
                        intent.putExtra("from_", "Loan Repayment");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }

            }
        });
    }



    @Override
    public int getItemCount() {
        // Before any constructor runs, this counts the initial empty ArrayList and returns zero; a
        // null list passed to the constructor makes it throw.
        return operatorList.size();
    }

    /**
     * Holds the card, name and icon views of one operator_custom row, found once when the holder
     * is created so that binding does no view lookups.
     */
    public class OperatorViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView name;
        ImageView image;

        public OperatorViewHolder(View itemView) {
            super(itemView);
            LinearLayout rl = itemView.findViewById(R.id.rl);
            name = itemView.findViewById(R.id.name);
            cv = itemView.findViewById(R.id.cv);
            image = itemView.findViewById(R.id.image);

        }
    }

}
