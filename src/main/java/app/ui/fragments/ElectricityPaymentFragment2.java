/*
 * Shows a bill summary and lets the user pay it. The operator, customer, dates, bill number and
 * amount come from static fields that earlier screens fill in on ElectricityBillFragment3 and
 * Dynamic_operator. The pay button either opens the TransferPinDialog or calls payBill at once,
 * depending on ElectricityBillFragment3.transferPin. payBill posts the bill options, the amount,
 * the reference id and the PIN, using the auth key, user id and token stored in shared
 * preferences. On a "Success" reply it saves the new balance and opens Thankyou_recharge; on any
 * other outcome it shows a snackbar.
 */
package app.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.insurance_billPay_req;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityPaymentFragment2 extends Fragment {

    View rootView;
    TextView operatorText;
    ImageView iconView;
    TextView nameText;
    TextView dueDateText;
    TextView billDateText;
    TextView billNumberText;
    EditText amountInput;
    /**
     * Built in onCreateView; the listeners below are attached through the static views this dialog
     * sets up.
     */
    TransferPinDialog pinDialog;

    Button payButton;
    RelativeLayout rootLayout;
    String userId;
    String tokenNumber;
    CustomDialog progressDialog;
    SharedPreferences prefs;
    String authKey;
    /**
     * Starts empty, so a payment made without the PIN dialog sends an empty PIN. Otherwise it
     * holds the last PIN typed in the dialog.
     */
    String transferPin="";

    @Override
    public void onStart() {
        super.onStart();
        // getView() is only non-null after onCreateView, so the key listener is attached here
        // rather than during creation.
        requestBackHandling();
    }

    // Back key on the fragment's view closes the hosting activity.
    private void requestBackHandling() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    getActivity().finish();
                }
                // Returning true for every key code marks all key events on this view as handled,
                // not only back.
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.electricity_paymentlayout, container, false);

        FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // A single progress dialog is reused for every payment attempt; each payBill callback path
        // cancels it.
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Must be constructed before the applyButton and backButton listeners further down,
        // because its constructor is what assigns those static views.
        pinDialog=new TransferPinDialog(container.getContext(), R.style.ThemeDialogCustom);
        operatorText=rootView.findViewById(R.id.operator);
        nameText=rootView.findViewById(R.id.name);
        dueDateText=rootView.findViewById(R.id.d_date);
        billDateText=rootView.findViewById(R.id.b_date);
        billNumberText=rootView.findViewById(R.id.bill_num);
        amountInput=rootView.findViewById(R.id.amt);
        iconView=rootView.findViewById(R.id.icon);
        payButton=rootView.findViewById(R.id.pay);
        rootLayout=rootView.findViewById(R.id.rl);
        LinearLayout dateLayout=rootView.findViewById(R.id.datell);


        // These values are read once at view creation, so later changes to the static fields are
        // not reflected until the view is rebuilt.
        operatorText.setText(Dynamic_operator.selectedOperatorName);
        operatorText.setSelected(true);
        nameText.setText(ElectricityBillFragment3.customerName);
        dueDateText.setText(ElectricityBillFragment3.dueDate);
        billDateText.setText(ElectricityBillFragment3.billDate);
        // Java string concatenation turns a null bill number into the text "Bill Number: null".
        billNumberText.setText("Bill Number: "+ElectricityBillFragment3.billNumber);
        // The amount stays editable; payBill reads whatever text is in this field when the request
        // is built.
        amountInput.setText(ElectricityBillFragment3.dueAmount);

        // Any key missing from preferences yields null, and that null is then passed into the
        // header or request.
        prefs = getContext().getSharedPreferences(
                "Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber=prefs.getString("tokenNumber",null);

        // Both callbacks are empty, so a failed image load simply leaves the icon view as it was.
        Picasso.with(getContext()).load(Dynamic_operator.selectedAccount).skipMemoryCache().into(iconView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {


            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("kok---","---"+ElectricityBillFragment3.transferPin);
                // Only the exact string "on" routes through the PIN dialog. Any other value pays
                // straight away with the transferPin field.
                if (ElectricityBillFragment3.transferPin.contentEquals("on")){
                    // Clears the previous entry so an old PIN is not resubmitted by accident.
                    TransferPinDialog.pinInput.setText("");
                    pinDialog.show();
                }
                else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        // The dialog is shown before the asynchronous call starts and stays up
                        // until a callback cancels it.
                        progressDialog.show();
                        payBill(transferPin,ElectricityBillFragment3.option1Value,ElectricityBillFragment3.option2Value,ElectricityBillFragment3.option3Value,ElectricityBillFragment3.option4Value,ElectricityBillFragment3.option5Value);
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection",getActivity());
                    }
                }
            }
        });



        TransferPinDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty PIN is rejected here; no length or digit check is made before
                // sending.
                if (TransferPinDialog.pinInput.getText().toString().length()==0){
                    Toast.makeText(getContext(),"Enter Transfer Pin",Toast.LENGTH_SHORT).show();
                }
                else {
                    // The PIN is stored before the network check, so it is kept even when the
                    // request is not sent.
                    transferPin=TransferPinDialog.pinInput.getText().toString();
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        // The dialog is dismissed only when online; when offline it stays open
                        // with a toast so the user can retry.
                        pinDialog.dismiss();
                        progressDialog.show();
                        payBill(transferPin,ElectricityBillFragment3.option1Value,ElectricityBillFragment3.option2Value,ElectricityBillFragment3.option3Value,ElectricityBillFragment3.option4Value,ElectricityBillFragment3.option5Value);
                    } else {
                        Toast.makeText(getContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TransferPinDialog.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinDialog.dismiss();
            }
        });

        // Applies the fonts across the whole inflated view tree once every view has been
        // configured.
        FontUtils.applyFont((ViewGroup)rootView);
        return rootView;
    }

    /**
     * Its views are static, so each new instance overwrites them. Listeners set through these
     * fields therefore act on the most recently constructed dialog.
     */
    public static class TransferPinDialog extends Dialog {



        public static RelativeLayout backButton;
        public static Button applyButton;
        public static TextInputEditText pinInput;

        public TransferPinDialog(Context context, int theme) {
            super(context, theme);

            setContentView(R.layout.dialog_pin);
            FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backButton=findViewById(R.id.back);
            applyButton=findViewById(R.id.apply);
            pinInput=findViewById(R.id.mob_et);


        }
    }

    /**
     * The operator name sent is Mobile_Recharge.operatorName, not the selected name shown on
     * screen. The call is enqueued asynchronously, and Retrofit on Android delivers both callbacks
     * on the main thread.
     */
    private void payBill(String transfrePin,String option1,String option2,String option3,String option4,String option5) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The stored auth key travels as the "Authentication" header, not in the request body.
        hashMap.put("Authentication",authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // Request fields, in order: user id, operator, five bill options, current amount text,
        // reference id, PIN and token.
        insurance_billPay_req.MOBILEAPPLICATION mobileapplication = new insurance_billPay_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorName,option1,option2,option3,option4,option5,amountInput.getText().toString(), ElectricityBillFragment3.referenceId,transfrePin,tokenNumber);
        insurance_billPay_req logOutDtoApiCall = new insurance_billPay_req(mobileapplication);
        Call<getmobilerechargeres_dto> logOut = api.payInsurance(hashMap,logOutDtoApiCall);

        Log.d("kok---","---"+logOut.request().url());
        logOut.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> res) {
                Log.d("kok---","---"+new Gson().toJson(res.body()));
                getmobilerechargeres_dto getmobilerechargeres_dto = res.body();
                // Retrofit returns a null body for non-2xx replies and for empty bodies. Because
                // the payment may still have gone through, the user is told to check their
                // transactions rather than retry blindly.
                if (getmobilerechargeres_dto == null) {
                    progressDialog.cancel();
                    try{
                        SnackbarHelper.showSnackbar(rootLayout,"Unable to confirm payment. Please check your transactions before retrying.",getActivity());
                    }
                    catch (Exception ex){}
                    return;
                }
                // The comparison is exact and case-sensitive; only the reply "Success" leads to
                // the thank-you screen.
                if (getmobilerechargeres_dto.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // commit() writes synchronously, so the new balance is already stored before
                    // the next screen starts.
                    prefs.edit().putString("currentBalance", getmobilerechargeres_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    // Uses the context the progress dialog was built with, which is the fragment's
                    // context at view creation.
                    Context ctx = progressDialog.getContext();
                    Intent intent = new Intent(ctx,Thankyou_recharge.class);
                    intent.putExtra("currentBalance", getmobilerechargeres_dto.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", getmobilerechargeres_dto.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", getmobilerechargeres_dto.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", getmobilerechargeres_dto.getMOBILEAPPLICATION().getTransactionId());
                    // The account number travels under the extra key "Mobile Number".
                    intent.putExtra("Mobile Number", getmobilerechargeres_dto.getMOBILEAPPLICATION().getAccountNumber());
                    // The timestamp is the device clock at the moment the reply arrives, not a
                    // time taken from the server.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", getmobilerechargeres_dto.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr",getmobilerechargeres_dto.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);
                }
                else {
                    // On any other reply the dialog closes before the server message is shown.
                    // A failure while showing the message is ignored.
                    progressDialog.cancel();
                    try{
                        SnackbarHelper.showSnackbar(rootLayout,getmobilerechargeres_dto.getMOBILEAPPLICATION().getMessage(),getActivity());
                    }
                    catch (Exception ex){}
                }
            }
            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable throwable) {
                // On a transport failure the dialog closes and the user is told the outcome is
                // unknown.
                progressDialog.cancel();
                try{
                    SnackbarHelper.showSnackbar(rootLayout,"Unable to confirm payment. Please check your transactions before retrying.",getActivity());
                }
                catch (Exception ex){}
            }
        });
    }
}
