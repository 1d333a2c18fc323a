/*
 * Lists payout margin slabs, one editable row each. Every row shows the slab's amount range and
 * its current commission amount, plus the received commission and amount type codes as text and as
 * highlighted boxes. Pressing save checks the typed amount: it must be non-empty, numeric and at
 * most 200, and the network must be available. If so, the row's status image is swapped for a
 * loader, the keyboard is hidden and submitSlabUpdate is called. That method posts the update
 * through Retrofit, using credentials that onCreateViewHolder read from SharedPreferences and the
 * slab fields that the click handler just stored on the adapter. Its callbacks restore the row's
 * status image and report the server's message.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.mobile.tgc.Dto.Request.getupdateslabmarginPayout_dto;
import com.mobile.tgc.Dto.Response.get_payout_marginlistres_dto;
import com.mobile.tgc.Dto.Response.getupdateslabmarginres_payout_dto;
import com.mobile.tgc.R;

import java.util.HashMap;
import java.util.List;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabSettingAdapter extends RecyclerView.Adapter<SlabSettingAdapter.SlabViewHolder> {

    /**
     * Static, so constructing another adapter replaces the list for every instance. getItemCount
     * and every bind read it.
     */
    public static List<get_payout_marginlistres_dto.slabList> slabs;
    Context context;
    SharedPreferences prefs;
    /**
     * Read from SharedPreferences in onCreateViewHolder and null until then, or when the key is
     * absent. A row must be created before its save button exists, so they are loaded by the time
     * a save request is built.
     */
    String userId, tokenNumber, authKey;
    /**
     * operatorId starts null and is set on each save click. Nothing in this adapter reassigns
     * payoutMode or payoutType, so the request carries their initial empty strings.
     */
    String operatorId, payoutMode = "";
    String payoutType = "";
    /**
     * settSwitchId starts null and, like amount, is overwritten on every save click before
     * submitSlabUpdate reads it.
     */
    String settSwitchId, amount = "";


    public SlabSettingAdapter(Context context, List<get_payout_marginlistres_dto.slabList> Slabs) {
        this.context = context;
        slabs = Slabs;

    }

    @Override
    public int getItemCount() {
        //count for recyclerview list
        return slabs.size();
    }

    @Override
    public void onBindViewHolder(final SlabSettingAdapter.SlabViewHolder holder, final int position) {
// Shows the slab range, the current margin and highlights the received commission/amount types
        if (slabs.get(position).getFromAmount().contentEquals(slabs.get(position).getToAmount())) {
            holder.nameView.setText("₹ " + slabs.get(position).getFromAmount());
        } else {
            holder.nameView.setText("₹ " + slabs.get(position).getFromAmount() + "-" + slabs.get(position).getToAmount());
        }
        // The field is cleared explicitly so that a recycled row does not keep the previous slab's
        // amount.
        if (slabs.get(position).getCommissionAmount() == null) {
            holder.amountInput.setText("");
        } else {
            holder.amountInput.setText(slabs.get(position).getCommissionAmount());
        }
        // Commission type "1" means Commission and "2" means Surcharge, while amount type "1"
        // means Percent and "2" means Fixed. For example, "2" and "1" with amount 0.5 gives
        // "Received: 0.5 | Surcharge | Percent". Any other pair of codes leaves the text as it was
        // from this view's previous bind.
        if (slabs.get(position).getReceivedAmountType() != null && slabs.get(position).getReceivedCommissionType() != null) {

            if (slabs.get(position).getReceivedCommissionType().contentEquals("1") && slabs.get(position).getReceivedAmountType().contentEquals("1") ) {
                holder.receivedView.setText("Received: " + slabs.get(position).getReceivedCommissionAmount() + " | Commission | Percent");
            } else if (slabs.get(position).getReceivedCommissionType().contentEquals("2") && slabs.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.receivedView.setText("Received: " + slabs.get(position).getReceivedCommissionAmount() + " | Surcharge | Percent");
            } else if (slabs.get(position).getReceivedCommissionType().contentEquals("1") && slabs.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.receivedView.setText("Received: " + slabs.get(position).getReceivedCommissionAmount() + " | Commission | Fixed");
            } else if (slabs.get(position).getReceivedCommissionType().contentEquals("2") && slabs.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.receivedView.setText("Received: " + slabs.get(position).getReceivedCommissionAmount() + " | Surcharge | Fixed");
            }

        } else {
            holder.receivedView.setText("");
        }

        // Type "1" highlights the commission box with a white label and resets the surcharge box,
        // and "2" does the reverse. Null resets both boxes, and any other value leaves both boxes
        // as they were.
        if (slabs.get(position).getReceivedCommissionType() != null) {
            if (slabs.get(position).getReceivedCommissionType().contentEquals("1")) {
                holder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.commissionLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            } else if (slabs.get(position).getReceivedCommissionType().contentEquals("2")) {
                holder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.commissionLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        } else {
            holder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.commissionLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
        }
        // Same scheme as the commission boxes: "1" highlights percent, "2" highlights fixed, null
        // resets both, and any other code changes nothing.
        if (slabs.get(position).getReceivedAmountType() != null) {
            if (slabs.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.percentLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.fixedLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            } else if (slabs.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.fixedLabel.setTextColor(context.getResources().getColor(R.color.white));
                holder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.percentLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        } else {
            holder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.fixedLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.percentLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
        }

        // The listener keeps the position it was bound with, and it stores the slab identifiers
        // and the typed amount on the adapter for submitSlabUpdate to read.
        holder.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                operatorId = slabs.get(position).getOperatorId().toString();
                settSwitchId = slabs.get(position).getSettSwitchId().toString();
                // The raw text is kept and sent, not the parsed float. "5.0" is sent as "5.0", not
                // "5".
                amount = holder.amountInput.getText().toString();
                if (amount.length() > 0) {
                    float enteredAmount;
                    try {
                        // Text that cannot be parsed gets the same error as an empty field.
                        enteredAmount = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        holder.amountInput.setError("Enter some amount");
                        return;
                    }
                    // The bound is inclusive: 200 passes and 200.01 fails. Negative values such as
                    // "-5" also pass.
                    if (enteredAmount <= 200) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            holder.statusImage.setVisibility(View.GONE);
                            holder.loaderView.setVisibility(View.VISIBLE);
                            // The keyboard is hidden before the request so the loader and the
                            // later snackbar are visible.
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            submitSlabUpdate(holder);

                        } else {
                            // When offline, the row keeps its status image and no request is made.
                            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", context);
                        }
                    } else {
                        holder.amountInput.setError("Amount should be less than 200.");
                    }
                } else {
                    holder.amountInput.setError("Enter some amount");
                }
            }
        });

    }

    @Override
    public SlabSettingAdapter.SlabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slabsetting_customlist_, parent, false);
        SlabSettingAdapter.SlabViewHolder viewHolder = new SlabSettingAdapter.SlabViewHolder(v);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        CustomDialog cd = new CustomDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        // The preferences are reread every time a row is created, so a credential saved under
        // these keys later is picked up by the next created row.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        return viewHolder;
    }

    /**
     * The holder keeps the label, box, input, status and loader views that binding and the save
     * callbacks update.
     */
    public class SlabViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, commissionLabel, surchargeLabel, fixedLabel, percentLabel, receivedView;
        RelativeLayout commissionBox, surchargeBox, fixBox, percentBox, saveButton;
        EditText amountInput;
        ImageView statusImage;
        ProgressBar loaderView;

        public SlabViewHolder(View itemView) {
            super(itemView);
            LinearLayout rl = (LinearLayout) itemView.findViewById(R.id.rl);
            amountInput = (EditText) itemView.findViewById(R.id.et);
            commissionLabel = (TextView) itemView.findViewById(R.id.ctv);
            nameView = (TextView) itemView.findViewById(R.id.name);
            surchargeLabel = (TextView) itemView.findViewById(R.id.stv);
            fixedLabel = (TextView) itemView.findViewById(R.id.ftv);
            statusImage = (ImageView) itemView.findViewById(R.id.img);
            loaderView = (ProgressBar) itemView.findViewById(R.id.loaderSmall);
            percentLabel = (TextView) itemView.findViewById(R.id.ptv);
            receivedView = (TextView) itemView.findViewById(R.id.rcvcom);
            commissionBox = (RelativeLayout) itemView.findViewById(R.id.commission);
            surchargeBox = (RelativeLayout) itemView.findViewById(R.id.surcharge);
            percentBox = (RelativeLayout) itemView.findViewById(R.id.percent);
            fixBox = (RelativeLayout) itemView.findViewById(R.id.fix);
            saveButton = (RelativeLayout) itemView.findViewById(R.id.save);

        }
    }

    /**
     * Builds the request from the adapter's credential and slab fields plus
     * SlabAdapter.selectedSlabId. It enqueues the call asynchronously, and Retrofit on Android
     * delivers the callbacks on the main thread. The callbacks update the holder that was passed
     * in, whichever slab that view shows by then.
     */
    private void submitSlabUpdate(final SlabViewHolder holder) {

        HashMap<String, String> mapHeader = new HashMap<>();
        // The auth key goes in a header named "Authentication". A null key means the header value
        // is null.
        mapHeader.put("Authentication", authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        getupdateslabmarginPayout_dto.MOBILEAPPLICATION mobileapplication = new getupdateslabmarginPayout_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId, settSwitchId, operatorId, payoutMode, payoutType, amount, tokenNumber);
        api.updatePayoutMargin(mapHeader, new getupdateslabmarginPayout_dto(mobileapplication)).enqueue(new Callback<getupdateslabmarginres_payout_dto>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<getupdateslabmarginres_payout_dto> call, Response<getupdateslabmarginres_payout_dto> response) {
                getupdateslabmarginres_payout_dto getupdateslabmarginres_payout_dto = response.body();
                // A missing body, for example from a non-2xx HTTP status, only restores the status
                // image and shows no message.
                if (getupdateslabmarginres_payout_dto == null) {
                    holder.loaderView.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                    return;
                }
                // Exact, case-sensitive matches on "Success" and "Fail". Any other response value
                // only restores the status image.
                if (getupdateslabmarginres_payout_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the new balance synchronously on the main thread, stored as
                    // text.
                    prefs.edit().putString("currentBalance", getupdateslabmarginres_payout_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String message = getupdateslabmarginres_payout_dto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, context);
                    holder.loaderView.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                } else if (getupdateslabmarginres_payout_dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    holder.loaderView.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                    String message = getupdateslabmarginres_payout_dto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, context);
                } else {
                    holder.loaderView.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                }
            }

            // Retrofit calls this for transport or conversion errors. HTTP error statuses go to
            // onResponse with a null body.
            @Override
            public void onFailure(Call<getupdateslabmarginres_payout_dto> call, Throwable t) {
                // Failure restores the row's status image and shows a message.
                holder.loaderView.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to save margin. Please try again.", context);
            }
        });

    }
}
