/*
 * Shows an electricity bill's details, which ElectricityBillFragment left in static fields, and
 * pays it with an editable amount prefilled with the due amount. The pay button opens a
 * transfer-PIN dialog when ElectricityBillFragment.transferPin is "on"; otherwise it calls
 * payElectricity straight away. The dialog's apply button calls payElectricity with the typed PIN.
 * payElectricity sends the user, operator, five option values, amount, bill reference id, PIN and
 * token through Retrofit. On an exact "Success" reply it stores the new balance and opens the
 * thank-you screen; any other reply or failure ends in a snackbar. The PIN dialog's views are
 * static fields that each new TransferPinDialog overwrites, so listeners bound in onCreateView
 * attach to the most recently built dialog.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.network.api.MobileApi;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.electricity_billPay_req;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.R;
import network.client.ApiClientFactory;

import java.util.HashMap;

/**
 * Reads its bill data from ElectricityBillFragment's static fields, which must be filled before
 * this fragment's view is created.
 */
public class ElectricityPaymentFragment extends Fragment {
    View rootView;
    TextView billNumText;
    TextView nameText, billDateText,dueDateText;
    /**
     * Editable, so the amount sent is whatever text it holds when payElectricity runs, not the due
     * amount it starts with.
     */
    EditText amountEdit;
    TextView operatorText;
    ImageView iconView;
    Button payButton;
    TransferPinDialog pinDialog;

    SharedPreferences prefs;
    CustomDialog progressDialog;
    /**
     * Filled from the "Mypreference" file in onCreateView; each is null if its key was never
     * stored.
     */
    String authKey,userId,tokenNumber;
    RelativeLayout rootLayout;
    /**
     * Empty until a PIN is entered through the dialog; the no-PIN path sends it as is.
     */
    String transferPin="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootView=layoutInflater.inflate(R.layout.electricity_paymentlayout,viewGroup,false);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog=new CustomDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        // Building the dialog resets TransferPinDialog's static views, so the listener bindings
        // below must follow it.
        pinDialog=new TransferPinDialog(viewGroup.getContext(), R.style.ThemeDialogCustom);
        operatorText = rootView.findViewById(R.id.operator);
        nameText = rootView.findViewById(R.id.name);
        billDateText = rootView.findViewById(R.id.d_date);
        dueDateText= rootView.findViewById(R.id.b_date);
        billNumText= rootView.findViewById(R.id.bill_num);
        amountEdit= rootView.findViewById(R.id.amt);
        iconView= rootView.findViewById(R.id.icon);
        payButton= rootView.findViewById(R.id.pay);
        rootLayout= rootView.findViewById(R.id.rl);
        LinearLayout rightLay= rootView.findViewById(R.id.datell);

        operatorText.setText(Dynamic_operator.selectedOperatorName);
        operatorText.setSelected(true);
        nameText.setText(ElectricityBillFragment.customerName);
        // The view with id d_date shows ElectricityBillFragment.dueDate, and the view with id
        // b_date shows billDate.
        billDateText.setText(ElectricityBillFragment.dueDate);
        dueDateText.setText(ElectricityBillFragment.billDate);
        // The bill number is shown with a fixed "Bill Number: " prefix; the other fields show the
        // raw static values.
        billNumText.setText("Bill Number: "+ElectricityBillFragment.billNumber);
        // Prefills the amount with the due amount from the bill lookup; the user may change it
        // before paying.
        amountEdit.setText(ElectricityBillFragment.dueAmount);

        Context context = getContext();
        // Same preferences file that a successful payment later updates with "currentBalance".
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey=prefs.getString("authoKey",null);
        userId=prefs.getString("userId",null);
        tokenNumber=prefs.getString("tokenNumber",null);

        // Loads the operator icon into iconView, scaled to fit. Load errors are ignored, so the
        // view stays as inflated.
        com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(getContext())
                .load(Dynamic_operator.selectedAccount);
        imageRequest.fit();
        imageRequest.into(iconView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {

            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("kok---","---"+ElectricityBillFragment.transferPin);
                // ask for the transfer PIN first when the account requires it
                if(ElectricityBillFragment.transferPin.contentEquals("on")){
                    // Clears the previous entry so every PIN prompt starts empty.
                    TransferPinDialog.pinEdit.setText("");
                    pinDialog.show();
                }else {
                    // Checks connectivity before showing the progress dialog, so it is not left
                    // open when offline.
                    if (AppUtils.isNetworkAvailable(getContext())){
                        progressDialog.show();
                        payElectricity(transferPin,ElectricityBillFragment.option1Value,ElectricityBillFragment.option2Value,ElectricityBillFragment.option3Value,ElectricityBillFragment.option4Value,ElectricityBillFragment.option5Value);
                    }else {
                        SnackbarHelper.show(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        // Binds to whichever apply button the last TransferPinDialog constructor stored.
        TransferPinDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PIN only raises a toast; the dialog stays open and nothing is sent.
                if(TransferPinDialog.pinEdit.getText().toString().length()==0){
                    Toast.makeText(getContext(),"Enter Transfer Pin",Toast.LENGTH_SHORT).show();
                }else {
                    transferPin=TransferPinDialog.pinEdit.getText().toString();
                    if (AppUtils.isNetworkAvailable(getContext())){
                        // Dismisses the PIN dialog before the progress dialog appears.
                        pinDialog.dismiss();
                        progressDialog.show();
                        payElectricity(transferPin,ElectricityBillFragment.option1Value,ElectricityBillFragment.option2Value,ElectricityBillFragment.option3Value,ElectricityBillFragment.option4Value,ElectricityBillFragment.option5Value);}
                    else {
                        // Offline in the PIN path shows a toast, while the direct path shows a
                        // snackbar; the PIN dialog stays open.
                        Toast.makeText(getContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Just closes the dialog; the typed PIN is not saved to transferPin.
        TransferPinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDialog.dismiss();
            }
        });

        FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Adds ElectricityBillFragment.referenceId between the amount and the PIN, tying the payment
     * to the fetched bill. The auth key travels in the "Authentication" header.
     */
    private void payElectricity(String transferPin,String input1,String input2,String input3,String input4,String input5) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        // Creates a new Retrofit service from ApiClientFactory's client for each payment.
        MobileApi apiInterface = ApiClientFactory.getClient().create(MobileApi.class);
        electricity_billPay_req.MOBILEAPPLICATION app=new electricity_billPay_req.MOBILEAPPLICATION(userId,Mobile_Recharge.operatorName,input1,input2,input3,input4,input5,amountEdit.getText().toString(),ElectricityBillFragment.referenceId,transferPin,tokenNumber);
        electricity_billPay_req request =new electricity_billPay_req(app);
        retrofit2.Call<getmobilerechargeres_dto> call = apiInterface.payElectricityBill(headers,request);
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Log.d("kok---","---"+call.request().url());

        // Callbacks arrive on the Android main thread, where dialogs and views can be updated
        // directly.
        call.enqueue(new retrofit2.Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getmobilerechargeres_dto> call, retrofit2.Response<getmobilerechargeres_dto> response) {
                Log.d("kok---","---"+new com.google.gson.Gson().toJson(response.body()));

                getmobilerechargeres_dto response1 = response.body();
                // A null body, which Retrofit returns for non-2xx replies, is reported as an
                // unconfirmed payment.
                if (response1 == null) {
                    progressDialog.cancel();
                    // Exceptions from the snackbar helper are swallowed so the callback returns
                    // normally.
                    try{
                        SnackbarHelper.show(rootLayout, "Unable to confirm payment. Please check your transactions before retrying.", getActivity());
                    }catch (Exception e){
                    }
                    return;
                }
                // Only the exact, case-sensitive value "Success" counts as paid; any other value
                // shows the server's message.
                if (response1.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // commit() stores the balance as text before the thank-you screen opens, so it
                    // is already saved when that screen starts.
                    prefs.edit().putString("currentBalance",response1.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    // The progress dialog's context is used to launch the next activity.
                    Context ctx = progressDialog.getContext();
                    Intent intent = new Intent(ctx, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", response1.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", response1.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", response1.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", response1.getMOBILEAPPLICATION().getTransactionId());
                    intent.putExtra("Mobile Number", response1.getMOBILEAPPLICATION().getAccountNumber());
                    // Uses the device clock at reply time as the payment date.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", response1.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", response1.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);

                }else {
                    progressDialog.cancel();
                    // Any reply other than the exact "Success" shows the server's own message.
                    String msg=response1.getMOBILEAPPLICATION().getMessage();
                    try{
                        SnackbarHelper.show(rootLayout, msg, getActivity());
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<getmobilerechargeres_dto> call, Throwable t) {
                // Network or conversion failures close the progress dialog and tell the user the
                // outcome is unknown.
                progressDialog.cancel();
                try{
                    // Catches any snackbar exception so the failure callback still completes after
                    // the dialog closes.
                    SnackbarHelper.show(rootLayout, "Unable to confirm payment. Please check your transactions before retrying.", getActivity());
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * Does nothing beyond the superclass; views and data are set up in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is required for the root view to receive key events through the listener set next.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back finishes the whole host activity. The listener returns true for every key,
                // so no key event reaching this view is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                }
                return true;
            }
        });
    }

    /**
     * The constructor inflates dialog_pin and stores its back area, apply button and PIN field in
     * static fields, replacing those set by any earlier instance.
     */
    public static class TransferPinDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextInputEditText pinEdit;

        public TransferPinDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_pin);
            FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            applyButton = findViewById(R.id.apply);
            pinEdit = findViewById(R.id.mob_et);
        }
    }
}
