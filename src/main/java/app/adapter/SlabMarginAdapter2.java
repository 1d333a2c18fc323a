/*
 * Shows one editable row per slab with its amount range, a margin field and a received-commission
 * summary. Each row also has two pairs of tiles, commission or surcharge and percent or fixed,
 * highlighted from the record's type codes "1" and "2". Saving checks the field (non-empty,
 * parseable, at most 200) and the network, swaps the status icon for a spinner, and posts the
 * margin through Retrofit. The callback restores the icon and shows the server message in a
 * snackbar on the dashboard. Credentials come from shared preferences when a holder is created,
 * and the save click stores operatorId and amount in adapter fields that updateSlabMargin then
 * reads, so those steps must run in that order.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getupdateslabmargindmt_dto;
import com.mobile.tgc.Dto.Response.get_dmtslabmarginlistres_dto;
import com.mobile.tgc.Dto.Response.getupdateslabmarginresdmt_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class SlabMarginAdapter2 extends RecyclerView.Adapter<SlabMarginAdapter2.SlabMarginViewHolder> {

    Context context;
    /**
     * Static, so a new adapter replaces the list that every existing instance binds from.
     */
    public static List<get_dmtslabmarginlistres_dto.UserList> slabList;

    SharedPreferences preferences;
    /**
     * Loaded in onCreateViewHolder, so they are set before any row can be saved; a key missing
     * from the preferences leaves the value null.
     */
    String authKey, userId, tokenNumber;
    /**
     * Adapter-wide, not per-row: the save click writes both just before updateSlabMargin reads
     * them, so they hold the values of the latest save.
     */
    String operatorId;
    String amount = "";

    public SlabMarginAdapter2(Context context, List<get_dmtslabmarginlistres_dto.UserList> slabList) {
        this.context = context;
        this.slabList = slabList;
    }

    @Override
    public SlabMarginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slabsetting_customlist_, parent, false);
        // Registers the bundled font asset as the SERIF default on every inflation.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        CustomDialog customDialog = new CustomDialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);

        // Re-read for each new holder, so later holders see whatever the preferences hold at that
        // moment.
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        return new SlabMarginViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return slabList.size();
    }

    public class SlabMarginViewHolder extends RecyclerView.ViewHolder {

        ImageView statusIcon;
        ProgressBar loader;
        RelativeLayout saveButton, commissionLayout, surchargeLayout,
                percentLayout, fixLayout;
        TextView commissionLabel, surchargeLabel, percentLabel, fixedLabel,
                rangeText, receivedText;
        EditText amountEdit;

        public SlabMarginViewHolder(View itemView) {
            super(itemView);

            LinearLayout rl = (LinearLayout) itemView.findViewById(R.id.rl);
            amountEdit = (EditText) itemView.findViewById(R.id.et);

            commissionLabel = (TextView) itemView.findViewById(R.id.ctv);
            rangeText = (TextView) itemView.findViewById(R.id.name);
            surchargeLabel = (TextView) itemView.findViewById(R.id.stv);
            fixedLabel = (TextView) itemView.findViewById(R.id.ftv);
            statusIcon = (ImageView) itemView.findViewById(R.id.img);
            loader = (ProgressBar) itemView.findViewById(R.id.loaderSmall);
            percentLabel = (TextView) itemView.findViewById(R.id.ptv);
            receivedText = (TextView) itemView.findViewById(R.id.rcvcom);
            commissionLayout = (RelativeLayout) itemView.findViewById(R.id.commission);
            surchargeLayout = (RelativeLayout) itemView.findViewById(R.id.surcharge);
            percentLayout = (RelativeLayout) itemView.findViewById(R.id.percent);
            fixLayout = (RelativeLayout) itemView.findViewById(R.id.fix);
            saveButton = (RelativeLayout) itemView.findViewById(R.id.save);
        }
    }

    @Override
    public void onBindViewHolder(SlabMarginViewHolder viewHolder, int position) {

        viewHolder.rangeText.setText("₹ " + slabList.get(position).getAmountRange());

        // The field is written in both cases, so a recycled holder does not keep the previous
        // slab's text; a null amount shows as empty.
        if (slabList.get(position).getCommissionAmount() == null) {
            viewHolder.amountEdit.setText("");
        } else {
            viewHolder.amountEdit.setText(slabList.get(position).getCommissionAmount());
        }

        // The label is cleared first. Only the four "1"/"2" pairs set text, and a null type in
        // either field leaves it empty.
        viewHolder.receivedText.setText("");
        if (slabList.get(position).getReceivedAmountType() != null
                && slabList.get(position).getReceivedCommissionType() != null) {
            // For example, commission type "2" with amount type "1" and a received amount of 1.5
            // gives "Received: 1.5 | Surcharge | Percent".
            if (slabList.get(position).getReceivedCommissionType()
                    .contentEquals("1") && slabList.get(position).getReceivedAmountType()
                    .contentEquals("1")) {
                viewHolder.receivedText.setText("Received: " + slabList.get(position)
                        .getReceivedCommissionAmount() + " | Commission | Percent");
            } else if (slabList.get(position).getReceivedCommissionType()
                    .contentEquals("2") && slabList.get(position).getReceivedAmountType()
                    .contentEquals("1")) {
                viewHolder.receivedText.setText("Received: " + slabList.get(position)
                        .getReceivedCommissionAmount() + " | Surcharge | Percent");
            } else if (slabList.get(position).getReceivedCommissionType()
                    .contentEquals("1") && slabList.get(position).getReceivedAmountType()
                    .contentEquals("2")) {
                viewHolder.receivedText.setText("Received: " + slabList.get(position)
                        .getReceivedCommissionAmount() + " | Commission | Fixed");
            } else if (slabList.get(position).getReceivedCommissionType()
                    .contentEquals("2") && slabList.get(position).getReceivedAmountType()
                    .contentEquals("2")) {
                viewHolder.receivedText.setText("Received: " + slabList.get(position)
                        .getReceivedCommissionAmount() + " | Surcharge | Fixed");
            }
        }

        // Type "1" marks the commission tile selected (grey background, white label) and resets
        // surcharge; "2" does the reverse with the grey2 background. Null resets both, and any
        // other value changes neither tile.
        if (slabList.get(position).getReceivedCommissionType() != null) {
            if (slabList.get(position).getReceivedCommissionType()
                    .contentEquals("1")) {
                viewHolder.commissionLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.grey_ll));
                viewHolder.commissionLabel.setTextColor(context.getResources()
                        .getColor(R.color.white));
                viewHolder.surchargeLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.defaultd_ll));
                viewHolder.surchargeLabel.setTextColor(context.getResources()
                        .getColor(R.color.colorhint));
            }
            else if (slabList.get(position).getReceivedCommissionType()
                    .contentEquals("2")) {
                viewHolder.surchargeLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.grey2_ll));
                viewHolder.surchargeLabel.setTextColor(context.getResources()
                        .getColor(R.color.white));
                viewHolder.commissionLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.defaultc_ll));
                viewHolder.commissionLabel.setTextColor(context.getResources()
                        .getColor(R.color.colorhint));
            }
        }
        else {
            viewHolder.commissionLayout.setBackground(context.getResources()
                    .getDrawable(R.drawable.defaultc_ll));
            viewHolder.commissionLabel.setTextColor(context.getResources()
                    .getColor(R.color.colorhint));
            viewHolder.surchargeLayout.setBackground(context.getResources()
                    .getDrawable(R.drawable.defaultd_ll));
            viewHolder.surchargeLabel.setTextColor(context.getResources()
                    .getColor(R.color.colorhint));
        }
        // Same scheme for the amount type: "1" selects percent, "2" selects fixed, null resets
        // both, and other values change nothing.
        if (slabList.get(position).getReceivedAmountType() != null) {
            if (slabList.get(position).getReceivedAmountType()
                    .contentEquals("1")) {
                viewHolder.percentLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.grey_ll));
                viewHolder.percentLabel.setTextColor(context.getResources()
                        .getColor(R.color.white));
                viewHolder.fixLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.defaultd_ll));
                viewHolder.fixedLabel.setTextColor(context.getResources()
                        .getColor(R.color.colorhint));
            }
            else if (slabList.get(position).getReceivedAmountType()
                    .contentEquals("2")) {
                viewHolder.fixLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.grey2_ll));
                viewHolder.fixedLabel.setTextColor(context.getResources()
                        .getColor(R.color.white));
                viewHolder.percentLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.defaultc_ll));
                viewHolder.percentLabel.setTextColor(context.getResources()
                        .getColor(R.color.colorhint));
            }
        }
        else {
            viewHolder.fixLayout.setBackground(context.getResources()
                    .getDrawable(R.drawable.defaultd_ll));
            viewHolder.fixedLabel.setTextColor(context.getResources()
                    .getColor(R.color.colorhint));
            viewHolder.percentLayout.setBackground(context.getResources()
                    .getDrawable(R.drawable.defaultc_ll));
            viewHolder.percentLabel.setTextColor(context.getResources()
                    .getColor(R.color.colorhint));
        }

        // Each bind replaces the save listener; it reads the slab at the position captured here
        // and the text currently in the field.
        viewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null operator id throws here, before any validation.
                operatorId = slabList.get(position).getOperatorId().toString();
                amount = viewHolder.amountEdit.getText().toString();

                // Checked in order: empty, then numeric limit, then network. Text that Float
                // cannot parse, such as ".", is rejected.
                if (amount.length() > 0) {
                    float value;
                    try {
                        value = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        viewHolder.amountEdit.setError("Enter some amount");
                        return;
                    }
                    // The limit is inclusive: "200" and "150.5" pass, while "200.01" gets the
                    // error.
                    if (value <= 200) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            // The spinner replaces the status icon until a callback puts the icon
                            // back.
                            viewHolder.statusIcon.setVisibility(View.GONE);
                            viewHolder.loader.setVisibility(View.VISIBLE);
                            updateSlabMargin(viewHolder);
                        } else {
                            // Dashboard.parentLayout is a static view used as the snackbar anchor.
                            SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                                    "No Internet Connection", context);
                        }
                    } else {
                        viewHolder.amountEdit.setError("Amount should be less than 200.");
                    }
                } else {
                    viewHolder.amountEdit.setError("Enter some amount");
                }
            }
        });
    }

    /**
     * Sends the row's margin asynchronously. The request carries userId and tokenNumber from
     * preferences, the slab id from SlabAdapter's static selection, and the operatorId and raw
     * amount text stored by the save click, so "05" is sent as typed rather than as a parsed
     * number. The holder is passed in so the callbacks, which Retrofit delivers on the main thread
     * on Android, can restore that row's icon and spinner.
     */
    private void updateSlabMargin(final SlabMarginViewHolder viewHolder) {
        HashMap<String, String> header = new HashMap<>();
        // The auth key goes in the Authentication header, and a fresh API interface is created
        // from the shared client for each call.
        header.put("Authentication", authKey);

        MobileApi mobile = ApiClientFactory.getClient().create(MobileApi.class);
        // SlabAdapter.selectedSlabId is read when the request is built, so a selection made after
        // this point does not change a request already sent.
        getupdateslabmargindmt_dto.MOBILEAPPLICATION dto = new getupdateslabmargindmt_dto
                .MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId, operatorId,
                amount, tokenNumber);
        Call<getupdateslabmarginresdmt_dto> call = mobile.updateDmtSlabMargin(header,
                new getupdateslabmargindmt_dto(dto));
        call.enqueue(new Callback<getupdateslabmarginresdmt_dto>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<getupdateslabmarginresdmt_dto> call, Response<getupdateslabmarginresdmt_dto> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response, so that case is
                // handled before any field is read.
                getupdateslabmarginresdmt_dto res = response.body();
                if (res == null) {
                    viewHolder.loader.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                            "Unable to save margin. Please try again.", context);
                    return;
                }
                // On "Success" the returned balance is stored and the server message is shown. Any
                // response text other than "Success" or "Fail" only restores the status icon.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously before the message is shown; a
                    // null balance throws at toString.
                    preferences.edit().putString("currentBalance",
                            res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message,
                            context);
                    viewHolder.loader.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                }
                else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    viewHolder.loader.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message,
                            context);
                } else {
                    viewHolder.loader.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<getupdateslabmarginresdmt_dto> call, Throwable t) {
                // On a transport failure the spinner is restored and a message is shown.
                viewHolder.loader.setVisibility(View.GONE);
                // No other path hides the loader for this call, so without this step the row would
                // keep showing the spinner.
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                        "Unable to save margin. Please try again.", context);
            }
        });
    }
}
