/*
 * Lists denomination margin slabs per operator and lets the user edit and save each row's amount.
 * onBindViewHolder labels the row with its amount range, prefills the amount, describes the
 * received margin and highlights the commission or surcharge box and the percent or fixed box. The
 * save button validates the input and, when a network is available, calls updateDenomMargin, which
 * posts the change and then restores the row's status image. onCreateViewHolder loads authKey,
 * userId and tokenNumber from shared preferences, and the click handler stores operatorId, denomId
 * and amount in fields; updateDenomMargin reads all of these, so both must have run before it is
 * called.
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
import com.mobile.tgc.Dto.Request.getupdate_denom_slabmargin_dto;
import com.mobile.tgc.Dto.Response.get_denomupdateslabmarginres_dto;
import com.mobile.tgc.Dto.Response.getdenommarginlistres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlabMarginAdapter extends RecyclerView.Adapter<SlabMarginAdapter.SlabViewHolder> {

    /**
     * Static, so it is shared by every instance of this adapter; the latest constructor call
     * decides which list all of them read.
     */
    public static List<getdenommarginlistres_dto.dMarginLis> margins;
    Context context;
    SharedPreferences prefs;
    /**
     * Shared by all rows: the click handler fills operatorId and denomId just before
     * updateDenomMargin builds its request from them, and the request is built synchronously, so a
     * later click cannot change one already sent.
     */
    String denomId,tokenNumber,operatorId,userId;
    /**
     * fromAmount and toAmount are sent in every request and keep their empty initial value, since
     * nothing in this class assigns them.
     */
    String authKey,fromAmount="",toAmount="",amount="";



    public SlabMarginAdapter(Context context,  List<getdenommarginlistres_dto.dMarginLis> margins) {
        this.context=context;
        this.margins = margins;

    }

    @Override
    public int getItemCount() {
        return margins.size();
    }

    @Override
    public void onBindViewHolder(SlabViewHolder viewHolder, final int i) {

        // Equal bounds show a single value, so from "10" to "10" gives "Name [₹ 10 ]", while 10 to
        // 50 gives "Name [₹ 10-50 ]".
        if(margins.get(i).getDenFromAmount().contentEquals(margins.get(i).getDenToAmount())){
            viewHolder.nameView.setText(margins.get(i).getOperatorName()+" [₹ "+margins.get(i).getDenFromAmount()+" ]");
        }else {
            viewHolder.nameView.setText(margins.get(i).getOperatorName()+" [₹ "+margins.get(i).getDenFromAmount()+"-"+margins.get(i).getDenToAmount()+" ]");

        }


        // Rows are recycled, so a null amount must clear the field rather than leave the previous
        // row's text.
        if (margins.get(i).getCommissionAmount()==null){
            viewHolder.amountInput.setText("");
        }else {
            viewHolder.amountInput.setText(margins.get(i).getCommissionAmount());

        }


        /*==================  Check the Received Margin  ======================*/
        viewHolder.receivedView.setText("");
        // The received line stays blank unless both types are present and each is "1" or "2"; any
        // other pair leaves the blank text set just above.
        if(margins.get(i).getReceivedAmountType()!=null && margins.get(i).getReceivedCommissionType()!=null){

            if ((margins.get(i).getReceivedCommissionType().contentEquals("1")) && (margins.get(i).getReceivedAmountType().contentEquals("1"))){
                // commission and percent
                viewHolder.receivedView.setText("Received: "+ margins.get(i).getReceivedCommissionAmount()+" | Commission | Percent");
            }else if (margins.get(i).getReceivedCommissionType().contentEquals("2") && margins.get(i).getReceivedAmountType().contentEquals("1")){
                // surcharge and percent
                viewHolder.receivedView.setText("Received: "+ margins.get(i).getReceivedCommissionAmount()+" | Surcharge | Percent");

            }else if (margins.get(i).getReceivedCommissionType().contentEquals("1") && margins.get(i).getReceivedAmountType().contentEquals("2")){
                // comission and fix
                viewHolder.receivedView.setText("Received: "+ margins.get(i).getReceivedCommissionAmount()+" | Commission | Fixed");

            }else if (margins.get(i).getReceivedCommissionType().contentEquals("2") && margins.get(i).getReceivedAmountType().contentEquals("2")){
                // surcharge and fix
                viewHolder.receivedView.setText("Received: "+ margins.get(i).getReceivedCommissionAmount()+" | Surcharge | Fixed");

            }

        }

        /*================================================================*/


        if(margins.get(i).getReceivedCommissionType()!=null){

            // Type "1" greys the commission box and "2" greys the surcharge box, each with a white
            // label, while the other box gets its default look and hint colour. A value other than
            // "1" or "2" changes neither box, so the styling from the view's last row remains.
            if(margins.get(i).getReceivedCommissionType().contentEquals("1")){
                viewHolder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                viewHolder.commissionLabel.setTextColor(context.getResources().getColor(R.color.white));

                viewHolder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                viewHolder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.colorhint));

            }else if (margins.get(i).getReceivedCommissionType().contentEquals("2")){
                viewHolder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                viewHolder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.white));

                viewHolder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                viewHolder.commissionLabel.setTextColor(context.getResources().getColor(R.color.colorhint));

            }


        }else {

            // A null type resets both boxes to their defaults, needed because the view may still
            // show a previous row's highlight.
            viewHolder.commissionBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            viewHolder.commissionLabel.setTextColor(context.getResources().getColor(R.color.colorhint));

            viewHolder.surchargeBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            viewHolder.surchargeLabel.setTextColor(context.getResources().getColor(R.color.colorhint));

        }


        // Same scheme for the amount type: "1" highlights percent, "2" highlights fixed, null
        // resets both, and any other value leaves the boxes as they were.
        if (margins.get(i).getReceivedAmountType()!=null){
            if (margins.get(i).getReceivedAmountType().contentEquals("1")){

                viewHolder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
                viewHolder.percentLabel.setTextColor(context.getResources().getColor(R.color.white));

                viewHolder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                viewHolder.fixedLabel.setTextColor(context.getResources().getColor(R.color.colorhint));

            }else if (margins.get(i).getReceivedAmountType().contentEquals("2")){

                viewHolder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
                viewHolder.fixedLabel.setTextColor(context.getResources().getColor(R.color.white));

                viewHolder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                viewHolder.percentLabel.setTextColor(context.getResources().getColor(R.color.colorhint));
            }

        }else {

            viewHolder.fixBox.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
            viewHolder.fixedLabel.setTextColor(context.getResources().getColor(R.color.colorhint));

            viewHolder.percentBox.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
            viewHolder.percentLabel.setTextColor(context.getResources().getColor(R.color.colorhint));

        }

        // onclick to update the slab
        viewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time from the position captured when the row was bound, then kept
                // in the shared fields for the request.
                operatorId = margins.get(i).getOperatorId().toString();
                denomId =  margins.get(i).getDenomId().toString();
                amount =  viewHolder.amountInput.getText().toString();

                // Checks run in order: empty input, then a non-numeric value, then the limit.
                // "abc" gets "Enter some amount", "250" gets the limit error, and "150.5" or
                // exactly "200" passes on to the network check.
                if (amount.length()>0){

                    float value;
                    try {
                        value = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        viewHolder.amountInput.setError("Enter some amount");
                        return;
                    }
                    if (value <= 200.0f){

                        if (AppUtils.isNetworkAvailable(context)){

                            // Swaps the status image for the progress bar while the request runs;
                            // every callback branch swaps them back.
                            viewHolder.statusImage.setVisibility(View.GONE);
                            viewHolder.loader.setVisibility(View.VISIBLE);
                            // Hides the soft keyboard using the clicked button's window token, so
                            // the snackbar and row stay visible.
                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                            updateDenomMargin(viewHolder);

                        }else {

                            // The static Dashboard.parentLayout anchors the snackbar; nothing is
                            // sent while offline.
                            SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",context);


                        }

                    }else {

                        viewHolder.amountInput.setError("Amount should be less than 200.");
                    }



                }else {

                    viewHolder.amountInput.setError("Enter some amount");

                }


            }
        });




    }


    @Override
    public SlabViewHolder onCreateViewHolder(ViewGroup parent, int i) {


        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.slabsetting_customlist_, parent, false);
        FontUtils.replaceDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        CustomDialog dialog = new CustomDialog(context,android.R.style.Theme_Translucent_NoTitleBar);

        // Get authoKey from shared Preference

        prefs=context.getSharedPreferences("Mypreference",Context.MODE_PRIVATE);

        // Read again each time a row view is created; a key missing from "Mypreference" yields
        // null, which then goes into the request as is.
        authKey=prefs.getString("authoKey",null) ;
        userId=prefs.getString("userId",null);
        tokenNumber=prefs.getString("tokenNumber",null);

        return new SlabMarginAdapter.SlabViewHolder(itemView);


    }




    // ViewHolder

    public class SlabViewHolder extends RecyclerView.ViewHolder {

        /**
         * View references looked up once per row view so that binding and the save callback avoid
         * repeated findViewById calls.
         */
        TextView nameView,commissionLabel,surchargeLabel,fixedLabel,percentLabel,receivedView;
        ImageView statusImage;
        ProgressBar loader;
        EditText amountInput;
        RelativeLayout commissionBox,surchargeBox,percentBox,fixBox,saveButton;

        public SlabViewHolder(View view) {
            super(view);

            LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.rl);
            amountInput =  view.findViewById(R.id.et);
            commissionLabel =  view.findViewById(R.id.ctv);
            nameView = (TextView) view.findViewById(R.id.name);
            surchargeLabel =  view.findViewById(R.id.stv);
            fixedLabel =  view.findViewById(R.id.ftv);
            statusImage =  view.findViewById(R.id.img);
            loader = view.findViewById(R.id.loaderSmall);
            percentLabel =  view.findViewById(R.id.ptv);
            receivedView =  view.findViewById(R.id.rcvcom);

            commissionBox =  view.findViewById(R.id.commission);
            surchargeBox =  view.findViewById(R.id.surcharge);
            percentBox =  view.findViewById(R.id.percent);
            fixBox =  view.findViewById(R.id.fix);

            saveButton =  view.findViewById(R.id.save);



        }
    }


    // Api Call for the Update Operator Slab
    private void updateDenomMargin(final SlabViewHolder viewHolder){


        // The stored auth key travels in an "Authentication" header on each update.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication",authKey);

        // A MobileApi proxy is created from the shared client on every save.
        MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);


        // Builds the request body from the preference values, the slab chosen in SlabAdapter, the
        // fields set by the click and the entered amount, in the order the DTO constructor takes
        // them.
        getupdate_denom_slabmargin_dto.MOBILEAPPLICATION service = new getupdate_denom_slabmargin_dto.MOBILEAPPLICATION(userId,SlabAdapter.selectedSlabId,operatorId,fromAmount,toAmount,amount,denomId,tokenNumber);

        // enqueue sends the request asynchronously; the callback below updates the same view
        // holder the click came from.
        mobileApi.updateDenominationMargin(headerMap,new getupdate_denom_slabmargin_dto(service)).enqueue(new Callback<get_denomupdateslabmarginres_dto>() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<get_denomupdateslabmarginres_dto> call, Response<get_denomupdateslabmarginres_dto> response) {
                get_denomupdateslabmarginres_dto result = response.body();
                // Retrofit's body() is null for a non-successful HTTP response or an empty body;
                // the row is restored with no message.
                if (result == null){
                    viewHolder.loader.setVisibility(View.GONE);
                    viewHolder.statusImage.setVisibility(View.VISIBLE);
                    return;
                }

                // "Success" and "Fail" show the server's message. Every answer restores the status
                // image.
                if(result.getMOBILEAPPLICATION().getResponse().equals("Success")){

                    // On success the returned balance is saved under "currentBalance" with commit,
                    // which writes synchronously before the message is shown.
                    prefs.edit().putString("currentBalance",result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    String message = result.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,message,context);
                    viewHolder.loader.setVisibility(View.GONE);
                    viewHolder.statusImage.setVisibility(View.VISIBLE);

                }else if(result.getMOBILEAPPLICATION().getResponse().equals("Fail")){

                    viewHolder.loader.setVisibility(View.GONE);
                    viewHolder.statusImage.setVisibility(View.VISIBLE);
                    String message = result.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,message,context);

                }else {
                    // Any response other than "Success" or "Fail" only restores the row, with no
                    // message.
                    viewHolder.loader.setVisibility(View.GONE);
                    viewHolder.statusImage.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Call<get_denomupdateslabmarginres_dto> call, Throwable t) {

                // Runs on a network or conversion error; the row is restored and a fixed retry
                // message is shown.
                viewHolder.loader.setVisibility(View.GONE);
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                SnackbarHelper.showSnackbar(Dashboard.parentLayout,"Unable to save margin. Please try again.",context);
            }
        });

    }

}
