/*
 * Lists operator margin settings for the selected slab and lets the user save a new amount per
 * operator. Each row shows the operator name, the stored amount in an editable field, a
 * received-margin label, and two highlighted pairs, commission or surcharge and percent or fixed,
 * chosen from the record's type codes. Tapping a row's save area validates the amount, stores the
 * operator id and amount in adapter fields, and calls updateLimit, which posts them with
 * credentials read from SharedPreferences in onCreateViewHolder and SlabAdapter.selectedSlabId.
 * The reply swaps the row's progress bar back to its status image and may show a snackbar on
 * Dashboard.parentLayout.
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

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getupdateslabmargin_dto;
import com.mobile.tgc.Dto.Response.getslabmarginlistres_dto;
import com.mobile.tgc.Dto.Response.getupdateslabmarginres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabMarginAdapter3 extends RecyclerView.Adapter<SlabMarginAdapter3.SlabMarginViewHolder> {

    /**
     * Static, so the list passed to the latest constructor is the one every instance binds and
     * counts.
     */
    public static List<getslabmarginlistres_dto.UserList> userList;
    /**
     * remarkOne and remarkTwo are never changed here and are sent empty. operatorId and amount are
     * shared by all rows: onClick writes them and updateLimit reads them, so a request carries the
     * values of the most recent tap.
     */
    String remarkOne = "", remarkTwo = "", operatorId, amount = "";
    Context context;
    SharedPreferences preferences;
    /**
     * Filled from the "Mypreference" file in onCreateViewHolder, which runs before any row can be
     * tapped; each is null when its key is missing and is then sent as null.
     */
    String authKey, userId, tokenNumber;


    public class SlabMarginViewHolder extends RecyclerView.ViewHolder {

        TextView operatorNameText, commissionText, surchargeText, fixedText,
                receivedText, percentText;
        /**
         * Holds the margin amount; its text is what the save click validates and sends.
         */
        EditText amountInput;
        RelativeLayout commissionLayout, surchargeLayout, percentLayout, fixedLayout, saveLayout;
        ImageView statusImage;
        /**
         * loader and statusImage take turns: the click shows the loader and hides the image, and
         * every updateLimit callback path reverses that.
         */
        ProgressBar loader;

        public SlabMarginViewHolder(View view) {
            super(view);
            LinearLayout rl = (LinearLayout) view.findViewById(R.id.rl);
            amountInput = (EditText) view.findViewById(R.id.et);
            operatorNameText = (TextView) view.findViewById(R.id.name);
            commissionText = (TextView) view.findViewById(R.id.ctv);
            surchargeText = (TextView) view.findViewById(R.id.stv);
            fixedText = (TextView) view.findViewById(R.id.ftv);
            percentText = (TextView) view.findViewById(R.id.ptv);
            receivedText = (TextView) view.findViewById(R.id.rcvcom);
            commissionLayout = (RelativeLayout) view.findViewById(R.id.commission);
            surchargeLayout = (RelativeLayout) view.findViewById(R.id.surcharge);
            fixedLayout = (RelativeLayout) view.findViewById(R.id.fix);
            percentLayout = (RelativeLayout) view.findViewById(R.id.percent);
            saveLayout = (RelativeLayout) view.findViewById(R.id.save);
            statusImage = (ImageView) view.findViewById(R.id.img);
            loader = (ProgressBar) view.findViewById(R.id.loaderSmall);
        }
    }


    public SlabMarginAdapter3(Context context, List<getslabmarginlistres_dto.UserList> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public SlabMarginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slabsetting_customlist_, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        new CustomDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        // Re-read on every holder creation, so a value changed in preferences is picked up by rows
        // created later.
        preferences = context.getSharedPreferences("Mypreference", context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        return new SlabMarginViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SlabMarginViewHolder holder, int position) {
        holder.operatorNameText.setText(userList.get(position).getOperatorName());
        // A null amount shows an empty field, so a recycled holder does not keep the previous
        // operator's text.
        holder.amountInput.setText(userList.get(position).getCommissionAmount() == null ? "" :
                userList.get(position).getCommissionAmount());

        // Only the four combinations of "1"/"2" write the label. Any other combination leaves
        // receivedText as the recycled holder last showed it. A null type in either field
        // clears the label.
        if (userList.get(position).getReceivedAmountType() != null &&
                userList.get(position).getReceivedCommissionType() != null) {
            // Example: received commission type "2" with amount type "1" and received amount "5"
            // gives "Received: 5 | Surcharge | Percent".
            if (userList.get(position).getReceivedCommissionType().contentEquals("1") &&
                    userList.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.receivedText.setText("Received: " +
                        userList.get(position).getReceivedCommissionAmount() +
                        " | Commission | Percent");
            } else if (userList.get(position).getReceivedCommissionType().contentEquals("2") &&
                    userList.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.receivedText.setText("Received: " +
                        userList.get(position).getReceivedCommissionAmount() +
                        " | Surcharge | Percent");
            } else if (userList.get(position).getReceivedCommissionType().contentEquals("1") &&
                    userList.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.receivedText.setText("Received: " +
                        userList.get(position).getReceivedCommissionAmount() +
                        " | Commission | Fixed");
            } else if (userList.get(position).getReceivedCommissionType().contentEquals("2") &&
                    userList.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.receivedText.setText("Received: " +
                        userList.get(position).getReceivedCommissionAmount() +
                        " | Surcharge | Fixed");
            }

        } else {
            holder.receivedText.setText("");
        }

        // Type "1" highlights commission and dims surcharge, "2" does the reverse, and null resets
        // both; any other code leaves the pair as a recycled holder last set it.
        if (userList.get(position).getReceivedCommissionType() != null) {
            if (userList.get(position).getReceivedCommissionType().contentEquals("1")) {
                holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.commissionText.setTextColor(context.getResources().getColor(R.color.white));
                holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.surchargeText.setTextColor(context.getResources().getColor(R.color.colorhint));
            } else if (userList.get(position).getReceivedCommissionType().contentEquals("2")) {
                holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.surchargeText.setTextColor(context.getResources().getColor(R.color.white));
                holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.commissionText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        } else {
            holder.commissionLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.commissionText.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.surchargeLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.surchargeText.setTextColor(context.getResources().getColor(R.color.colorhint));

        }

        // Same scheme for the amount type: "1" highlights percent, "2" highlights fixed, null
        // resets both, and other codes change nothing.
        if (userList.get(position).getReceivedAmountType() != null) {
            if (userList.get(position).getReceivedAmountType().contentEquals("1")) {
                holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                holder.percentText.setTextColor(context.getResources().getColor(R.color.white));
                holder.fixedLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                holder.fixedText.setTextColor(context.getResources().getColor(R.color.colorhint));

            } else if (userList.get(position).getReceivedAmountType().contentEquals("2")) {
                holder.fixedLayout.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                holder.fixedText.setTextColor(context.getResources().getColor(R.color.white));
                holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                holder.percentText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        } else {
            holder.fixedLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            holder.fixedText.setTextColor(context.getResources().getColor(R.color.colorhint));
            holder.percentLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            holder.percentText.setTextColor(context.getResources().getColor(R.color.colorhint));
        }

        // Each bind sets a fresh listener over the previous one, and it reads the position
        // captured at bind time.
        holder.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two writes to shared fields must come before updateLimit, which builds its
                // request from them.
                operatorId = userList.get(position).getOperatorId().toString();
                // The raw text is kept and sent as typed, e.g. "150.50", not the parsed float.
                amount = holder.amountInput.getText().toString();

                // Checks run empty text first, then the numeric limit. 200 is accepted and 200.01
                // is rejected. Text Float.parseFloat cannot read, such as ".", is rejected as
                // if empty.
                if (amount.length() > 0) {
                    float value;
                    try {
                        value = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        holder.amountInput.setError("Enter some amount");
                        return;
                    }
                    // Only an upper bound is checked here.
                    if (value <= 200) {
                        // With no network, no request is made and the loader is never shown, so
                        // the row keeps its status image.
                        if (AppUtils.isNetworkAvailable(context)) {
                            holder.statusImage.setVisibility(View.GONE);
                            holder.loader.setVisibility(View.VISIBLE);
                            // The holder is passed so the reply can restore this row's loader and
                            // image.
                            updateLimit(holder);
                        } else {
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
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Sends one update for the current operatorId and amount, and updates the given holder when
     * the reply arrives. The call is enqueued, so this returns at once and Retrofit delivers the
     * callback later on the Android main thread. The holder is captured, so if it has been rebound
     * to another row by then, that row's loader and image are the ones toggled.
     */
    private void updateLimit(final SlabMarginViewHolder holder) {

        HashMap<String, String> header = new HashMap<>();
        // The auth key goes in an "Authentication" header; the user id and token travel in the
        // body.
        header.put("Authentication", authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);


        // Argument order: user id, selected slab id from SlabAdapter, operator id, the two
        // remarks, amount, token.
        getupdateslabmargin_dto.MOBILEAPPLICATION mobileapp = new getupdateslabmargin_dto.MOBILEAPPLICATION(userId,
                SlabAdapter.selectedSlabId, operatorId, remarkOne, remarkTwo, amount, tokenNumber);


        Call<getupdateslabmarginres_dto> call = api.updateSlabMargin(header,
                new getupdateslabmargin_dto(mobileapp));
        call.enqueue(new Callback<getupdateslabmarginres_dto>() {

            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<getupdateslabmarginres_dto> call,
                                   Response<getupdateslabmarginres_dto> apiResponse) {
                // Retrofit's body() is null for non-2xx replies. A null body only restores the
                // status icon.
                getupdateslabmarginres_dto reponse = apiResponse.body();
                if (reponse == null) {
                    holder.loader.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                    return;
                }
                // Every response value swaps the loader back. On success, commit() writes the
                // server balance synchronously before the message shows.
                if (reponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance is saved as its toString form under "currentBalance".
                    preferences.edit().putString("currentBalance",
                            reponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String msg = reponse.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, msg, context);
                    holder.loader.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                } else if (reponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    holder.loader.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                    String msg = reponse.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, msg, context);
                } else {
                    // Response values are compared exactly, so any other value, including
                    // "Success" or "Fail" in another letter case, only restores the status image
                    // and shows no message.
                    holder.loader.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                }
            }

            // Transport failure restores the status icon and shows a message.
            @Override
            public void onFailure(Call<getupdateslabmarginres_dto> call, Throwable t) {
                holder.loader.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                        "Unable to save margin. Please try again.", context);
            }
        });
    }
}
