/*
 * Shows a list of recharge offers, each with a description and an amount button. Tapping the
 * amount writes it into the amount field of the prepaid or DTH recharge screen, chosen by the type
 * string given to the constructor, and then closes the offers screen. The offer list is held in a
 * static field, so the most recently built adapter sets it for every instance.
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

import com.mobile.tgc.Acticity.offers;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.offer_res;
import com.mobile.tgc.R;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
    /**
     * Static, so building another adapter replaces the list that existing instances read in
     * onBindViewHolder and getItemCount.
     */
    public static List<offer_res.Record> records;
    String rechargeType;
    offers offersScreen;

    public OfferAdapter(Context context, List<offer_res.Record> records, String type, offers offersScreen) {
        OfferAdapter.records = records;
        rechargeType = type;
        this.offersScreen = offersScreen;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_offer_custom, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFontToViews((ViewGroup) view);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, final int position) {
        holder.detailsText.setText(records.get(position).getdesc());
        holder.amountButton.setText("₹ " + records.get(position).getrs());

        // Copies the chosen offer amount into the calling recharge screen and closes the offers screen
        holder.amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "prepaid" and "dth" are handled. For each, the cursor is placed after the
                // last character, for example at index 3 for an amount of 199.
                if (rechargeType.contentEquals("prepaid")) {
                    PrepaidRechargeFragment.amountEt.setText(records.get(position).getrs());
                    PrepaidRechargeFragment.amountEt.setSelection(records.get(position).getrs().toString().length());
                } else if (rechargeType.contentEquals("dth")) {
                    DthRechargeFragment.amountInput.setText(records.get(position).getrs());
                    DthRechargeFragment.amountInput.setSelection(records.get(position).getrs().toString().length());
                } else {
                    // For any other type nothing is written and the offers screen stays open.
                    return;
                }
                offersScreen.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {
        Button amountButton;
        TextView detailsText;


        public OfferViewHolder(View itemView) {
            super(itemView);
            this.detailsText = (TextView) itemView.findViewById(R.id.details);
            this.amountButton = (Button) itemView.findViewById(R.id.amount);
        }
    }
}
