/*
 * Shows the chosen operator and bill amount and submits the payment to the server, optionally
 * behind a transfer PIN dialog. onCreateView reads credentials from shared preferences, loads the
 * operator icon, and wires the pay button and the PIN dialog's static views. Both paths end in
 * requestBillPayment, which posts the values ElectricityFragment left in its static option fields.
 * A "Success" response stores the new balance and opens the thank-you screen with the receipt
 * details, while a null body, another response value or a network failure cancels the loading
 * dialog and shows a snackbar. PinDialog keeps its views in static fields, so a dialog must be
 * built before its buttons are wired, and those fields are cleared when the view is torn down.
 */
package app.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Request.bill_payment_req;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.util.HashMap;

public class BillPaymentFragment extends Fragment {
    View rootView;
    TextView operatorText, amountText;
    ImageView operatorIcon;
    RelativeLayout rootLayout;
    /**
     * Shown by the click handlers just before requestBillPayment and cancelled in every callback
     * branch, so it must be created before any click can happen.
     */
    CustomDialog loadingDialog;
    PinDialog pinDialog;
    Button payButton;
    SharedPreferences prefs;
    /**
     * Only consumerNumber gets a value here; the other three are read from preferences in
     * onCreateView and stay null if their keys are absent.
     */
    String authKey, userId, tokenNumber, consumerNumber = "";

    /**
     * Builds the request from the stored user id and token, the operator name held statically by
     * Mobile_Recharge, the amount currently shown in amountText and the five option values, then
     * sends it asynchronously; the callbacks run later on the main thread and report through
     * rootLayout.
     */
    private void requestBillPayment(String consumerNumber, String option1, String option2, String option3, String option4, String option5) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        bill_payment_req.MOBILEAPPLICATION obj = new bill_payment_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorName,
                option1, option2, option3, option4, option5, amountText.getText().toString(), consumerNumber, tokenNumber);
        bill_payment_req req = new bill_payment_req(obj);
        retrofit2.Call<getmobilerechargeres_dto> call = service.payBill(headers, req);
        call.enqueue(new retrofit2.Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getmobilerechargeres_dto> call, retrofit2.Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto dto = response.body();
                // Retrofit gives a null body for non-2xx responses as well as for an empty body,
                // so the outcome is reported as unknown and the user is told to check their
                // transactions rather than told it failed.
                if (dto == null) {
                    loadingDialog.cancel();
                    try {
                        // Any exception from showing the snackbar, for example once the fragment
                        // is no longer attached, is swallowed so the callback cannot crash.
                        SnackbarHelper.showSnackbar(rootLayout, "Payment status unknown, please check your transactions", getActivity());
                    } catch (Exception e) {}
                    return;
                }
                // Only the exact string "Success" counts; any other value goes to the else branch,
                // which shows the server's own message.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance synchronously, before the thank-you screen is
                    // started.
                    prefs.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    loadingDialog.cancel();
                    Intent i = new Intent(getContext(), Thankyou_recharge.class);
                    i.putExtra("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount", dto.getMOBILEAPPLICATION().getTransactionAmount());
                    i.putExtra("PaymentStatus", dto.getMOBILEAPPLICATION().getRechargeStatus());
                    i.putExtra("TransactionId", dto.getMOBILEAPPLICATION().getTransactionId());
                    i.putExtra("Mobile Number", dto.getMOBILEAPPLICATION().getAccountNumber());
                    // The receipt date is the device clock when the response arrives, not a time
                    // from the server.
                    long mills = System.currentTimeMillis();
                    i.putExtra("date", mills);
                    i.putExtra("Message", dto.getMOBILEAPPLICATION().getMessage());
                    i.putExtra("Crdr", dto.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(i);
                } else {
                    loadingDialog.cancel();
                    String msg = dto.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, msg, getActivity());
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onFailure(retrofit2.Call<getmobilerechargeres_dto> call, Throwable t) {
                loadingDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(rootLayout, "Payment status unknown, please check your transactions", getActivity());
                } catch (Exception e) {}
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused, or the key listener below would receive
        // no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the hosting activity; every key is consumed
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                }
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
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Constructing the dialog here fills PinDialog's static views, which the listeners below
        // are attached to; without it they would still be null or belong to an older dialog.
        pinDialog = new PinDialog(container.getContext(), R.style.ThemeDialogCustom);
        operatorText = (TextView)rootView.findViewById(R.id.operator);
        amountText = (TextView)rootView.findViewById(R.id.amt);
        operatorIcon = (ImageView)rootView.findViewById(R.id.icon);
        payButton = (Button)rootView.findViewById(R.id.pay);
        rootLayout = (RelativeLayout)rootView.findViewById(R.id.rl);
        operatorText.setText(Dynamic_operator.selectedOperatorName);
        operatorText.setSelected(true);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // The image source is Dynamic_operator.selectedAccount; fit() scales it to the ImageView,
        // and the empty callbacks leave the icon unchanged if loading fails.
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(getContext()).load(Dynamic_operator.selectedAccount);
        request.fit();
        request.into(operatorIcon, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() { }

            @Override
            public void onError() { }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ask for the transfer PIN first when it is switched on
                if (Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")){
                    // The PIN field is cleared each time the dialog opens, so a previous entry is
                    // never sent again.
                    PinDialog.pinField.setText("");
                    pinDialog.show();
                } else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        loadingDialog.show();
                        // Without a PIN the first argument is consumerNumber, which stays ""
                        // because nothing in this class assigns it.
                        requestBillPayment(consumerNumber, ElectricityFragment.option1Value, ElectricityFragment.option2Value,
                                ElectricityFragment.option3Value, ElectricityFragment.option4Value, ElectricityFragment.option5Value);
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        PinDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PIN only shows a toast and leaves the dialog open.
                if (PinDialog.pinField.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Enter Transfer Pin", Toast.LENGTH_SHORT).show();
                } else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        pinDialog.dismiss();
                        loadingDialog.show();
                        // The entered PIN text is passed as the first argument, the slot the
                        // non-PIN path fills with consumerNumber.
                        requestBillPayment(PinDialog.pinField.getText().toString(), ElectricityFragment.option1Value, ElectricityFragment.option2Value,
                                ElectricityFragment.option3Value, ElectricityFragment.option4Value, ElectricityFragment.option5Value);
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        PinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDialog.dismiss();
            }
        });

        ViewGroup root = (ViewGroup) rootView;
        FontUtils.applyFonts(root);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static views are cleared only while applyButton is still this fragment's dialog
        // button, so a PinDialog created later by another instance keeps its references.
        if (PinDialog.applyButton == pinDialog.findViewById(R.id.apply)) {
            PinDialog.backLayout = null;
            PinDialog.applyButton = null;
            PinDialog.pinField = null;
        }
    }

    /**
     * Dialog that exposes its back layout, apply button and PIN field through static fields set in
     * the constructor; each new instance overwrites them.
     */
    public static class PinDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextInputEditText pinField;

        public PinDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_pin);
            FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout)findViewById(R.id.back);
            applyButton = (Button) findViewById(R.id.apply);
            pinField = (TextInputEditText) findViewById(R.id.mob_et);
        }
    }
}
