/*
 * Shows the bill fetched by ElectricityFragment2 (customer name, due and bill dates, bill number,
 * due amount) and submits a payment for it. onCreateView fills the views from static fields of
 * ElectricityFragment2 and Dynamic_operator, reads the auth key, user id and token from the
 * "Mypreference" preferences, and wires the pay button. When ElectricityFragment2.isTransferPin is
 * "on", the pay button opens PinDialog, and its apply button hands the entered PIN on; otherwise
 * the payment is sent at once with the current transferPin. makePayment posts the request
 * asynchronously and, on a "Success" reply, stores the new balance and opens Thankyou_recharge.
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
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.loan_billPay_req;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityPaymentFragment3 extends Fragment {
    View rootView;
    TextView operatorText, nameText, dueDateText, billDateText, billNumberText;
    EditText amountInput;
    RelativeLayout rootLayout;
    CustomDialog loadingDialog;
    Button payButton;
    ImageView iconView;
    PinDialog pinDialog;
    SharedPreferences prefs;
    /**
     * Read once in onCreateView from preferences; each is null when its key is absent and is
     * passed through unchanged into the header and request body.
     */
    String authKey, userId, tokenNumber;

    /**
     * Starts empty and is sent as-is when the PIN flow is off; the PinDialog apply button
     * overwrites it with the typed PIN.
     */
    String transferPin = "";

    /**
     * Builds an "Authentication" header from authKey and packs the user id,
     * Mobile_Recharge.operatorName, the five option values, the amount text,
     * ElectricityFragment2.referenceId, the PIN and the token into loan_billPay_req before
     * enqueuing payLoanRepayment. Callers show loadingDialog first, because every branch of both
     * callbacks cancels it.
     */
    private void makePayment(String pin, String opt1, String opt2, String opt3,
            String opt4, String opt5) {
        HashMap<String, String> headersMap = new HashMap<>();
        headersMap.put("Authentication", authKey);

        MobileApi client = ApiClientFactory.getClient().create(MobileApi.class);
        // The amount is read from amountInput at call time, so any edit the user made to the
        // prefilled due amount is what gets sent.
        loan_billPay_req.MOBILEAPPLICATION req_obj = new loan_billPay_req.MOBILEAPPLICATION(userId,
                Mobile_Recharge.operatorName, opt1, opt2, opt3, opt4, opt5,
                amountInput.getText().toString(),
                ElectricityFragment2.referenceId, pin, tokenNumber);
        loan_billPay_req req = new loan_billPay_req(req_obj);
        Call<getmobilerechargeres_dto> call = client.payLoanRepayment(headersMap, req);
        Log.d("kok---", "---" + call.request().url());
        // Retrofit on Android delivers these callbacks on the main thread, so views and dialogs
        // can be touched directly.
        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                Log.d("kok---", "---" + new com.google.gson.Gson().toJson(response.body()));
                getmobilerechargeres_dto model = response.body();
                // A null body arrives for a non-2xx status or an empty reply; the payment outcome
                // is unknown, hence the prompt to check transactions rather than retry blindly.
                if (model == null) {
                    loadingDialog.cancel();
                    Toast.makeText(loadingDialog.getContext(), "Unable to confirm payment. Please check your transactions before retrying.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the exact, case-sensitive strings "Success" and "Fail" are handled; for any
                // other value the loading dialog is cancelled and a notice is shown.
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes synchronously, so the new balance is stored before the next
                    // activity is started below.
                    prefs.edit().putString("currentBalance", model.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    loadingDialog.cancel();
                    Context ctx = loadingDialog.getContext();
                    Intent intent = new Intent(ctx, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", model.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", model.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", model.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", model.getMOBILEAPPLICATION().getTransactionId());
                    intent.putExtra("Mobile Number", model.getMOBILEAPPLICATION().getAccountNumber());
                    // The "date" extra is the device clock in milliseconds at the moment the reply
                    // is handled, not a server timestamp.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", model.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", model.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);
                } else if (model.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    String err = model.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the server's failure message is
                    // swallowed, so the callback ends without a visible message in that case.
                    try{
                        SnackbarHelper.showSnackbar(rootLayout, err, getActivity());
                    }catch (Exception e){}
                } else {
                    loadingDialog.cancel();
                    Toast.makeText(loadingDialog.getContext(), "Unable to confirm payment. Please check your transactions before retrying.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                // When this callback receives a Throwable, the loading dialog is closed and a
                // message is shown.
                loadingDialog.cancel();
                Toast.makeText(loadingDialog.getContext(), "Unable to confirm payment. Please check your transactions before retrying.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The static fields hold the views of the most recently constructed PinDialog; building a new
     * instance replaces them, and the fragment's listeners reach the inputs through these statics.
     */
    public static class PinDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextInputEditText pinInput;

        public PinDialog(Context context, int theme) {
            super(context, theme);
            // Set the layout for the custom dialog
            this.setContentView(R.layout.dialog_pin);
            FontUtils.overrideFont(getContext(),
                    "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            // Views are looked up only after setContentView, otherwise findViewById would return
            // null.
            backLayout = findViewById(R.id.back);
            applyButton = findViewById(R.id.apply);
            pinInput = findViewById(R.id.mob_et);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root view is made focusable and given focus so key events reach the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // onKey returns true for every key, so all key events reaching this view are
                // consumed; back finishes the hosting activity instead of popping the fragment.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // handle back button's click listener
                    getActivity().finish();
                }

                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() returns the inflated layout and the font is
        // applied across its whole tree.
        FontUtils.applyFont((ViewGroup) getView());

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.electricity_paymentlayout, container, false);
        FontUtils.overrideFont(getContext(),
                "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Created here and shared with makePayment, which cancels it in every response path.
        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Constructing the dialog sets PinDialog's static views, which the apply and back
        // listeners set up later in this method depend on.
        pinDialog = new PinDialog(container.getContext(), R.style.ThemeDialogCustom);

        operatorText = rootView.findViewById(R.id.operator);
        nameText = rootView.findViewById(R.id.name);
        dueDateText = rootView.findViewById(R.id.d_date);
        billDateText = rootView.findViewById(R.id.b_date);
        billNumberText = rootView.findViewById(R.id.bill_num);
        amountInput = rootView.findViewById(R.id.amt);
        iconView = rootView.findViewById(R.id.icon);
        payButton = rootView.findViewById(R.id.pay);
        rootLayout = rootView.findViewById(R.id.rl);
        LinearLayout root = rootView.findViewById(R.id.datell);

        operatorText.setText(Dynamic_operator.selectedOperatorName);
        operatorText.setSelected(true);
        nameText.setText(ElectricityFragment2.customerName);
        dueDateText.setText(ElectricityFragment2.dueDate);
        billDateText.setText(ElectricityFragment2.billDate);
        billNumberText.setText("Bill Number: " + ElectricityFragment2.billNumber);
        // The due amount is only a prefill; the field stays editable and no validation happens
        // before sending.
        amountInput.setText(ElectricityFragment2.dueAmount);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId=prefs.getString("userId",null);
        tokenNumber=prefs.getString("tokenNumber",null);


        // fit() scales the image to the ImageView's measured size, delaying the load until layout;
        // both callbacks are empty, so a failed load leaves the icon as it is.
        final RequestCreator instance = Picasso.with(getContext()).load(Dynamic_operator.selectedAccount);
        instance.fit();
        instance.into(iconView, new com.squareup.picasso.Callback() {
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

                // Only the exact string "on" turns on the PIN step; any other value sends the
                // payment directly.
                if (ElectricityFragment2.isTransferPin.contentEquals("on")) {
                    // Clears any PIN left from an earlier attempt before the dialog is shown
                    // again.
                    PinDialog.pinInput.setText("");
                    pinDialog.show();
                } else {
                    // Without a network nothing is sent and the loading dialog is never shown, so
                    // there is nothing to cancel.
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        makePayment(transferPin, ElectricityFragment2.option1Value,
                                ElectricityFragment2.option2Value,
                                ElectricityFragment2.option3Value,
                                ElectricityFragment2.option4Value,
                                ElectricityFragment2.option5Value);
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });



        pinDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty PIN is rejected with a toast and the dialog stays open for another try.
                if (pinDialog.pinInput.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Enter Transfer Pin", Toast.LENGTH_SHORT).show();
                } else {
                    transferPin = pinDialog.pinInput.getText().toString();
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        // The PIN dialog closes only once the request is about to be sent; offline
                        // it stays open with a toast so the user can retry.
                        pinDialog.dismiss();
                        loadingDialog.show();
                        makePayment(transferPin, ElectricityFragment2.option1Value,
                                ElectricityFragment2.option2Value,
                                ElectricityFragment2.option3Value,
                                ElectricityFragment2.option4Value,
                                ElectricityFragment2.option5Value);
                    } else {
                        Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Closes without sending; transferPin keeps whatever value was last stored.
        pinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDialog.dismiss();
            }
        });



        // This returned view is what getView() yields in onActivityCreated and onStart.
        return rootView;
    }

}
