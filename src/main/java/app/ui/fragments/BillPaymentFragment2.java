/*
 * Shows a bill payment screen for the operator picked earlier and sends a payment with the amount
 * typed here plus five option values held statically on ElectricityBillFragment2. The pay button
 * opens a transfer-PIN dialog when the stored bill payment response has the PIN setting "on";
 * otherwise it calls payBill directly. The dialog's apply button calls payBill with the entered
 * PIN. payBill posts the request through Retrofit asynchronously. On a "Success" reply it saves
 * the new balance to shared preferences and opens the thank-you screen; otherwise it shows a
 * snackbar. The PIN dialog's views live in static fields of TransferPinDialog, so onCreateView
 * binds listeners to whichever dialog was built last, and onDestroyView clears those fields only
 * if they still belong to this fragment's dialog.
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
import com.mobile.tgc.Dto.Request.bill_payment_req;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.R;
import network.client.ApiClientFactory;

import java.util.HashMap;

/**
 * Keeps all request inputs in instance fields filled by onCreateView, so payBill must not run
 * before the view is created.
 */
public class BillPaymentFragment2 extends Fragment {

    View rootView;
    TextView operatorText;
    TextView amountEdit;
    ImageView iconView;
    Button payButton;
    /**
     * Built in onCreateView; its views are reached only through TransferPinDialog's static fields,
     * which its constructor fills.
     */
    TransferPinDialog pinDialog;

    SharedPreferences prefs;
    CustomDialog progressDialog;
    /**
     * Read from the "Mypreference" file in onCreateView; each is null when its key is absent,
     * since null is the default passed to getString.
     */
    String authKey, userId, tokenNumber;
    RelativeLayout rootLayout;
    /**
     * Stays "" until a PIN is entered, so a payment without the PIN step sends an empty PIN. After
     * one entry it keeps the last PIN for later calls from this fragment.
     */
    String transferPin = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.electricity_paymentlayout, viewGroup, false);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // The constructor overwrites TransferPinDialog's static views, so the listener bindings
        // below must come after this line to reach this dialog.
        pinDialog = new TransferPinDialog(viewGroup.getContext(), R.style.ThemeDialogCustom);
        operatorText = rootView.findViewById(R.id.operator);
        amountEdit = rootView.findViewById(R.id.amt);
        iconView = rootView.findViewById(R.id.icon);
        payButton = rootView.findViewById(R.id.pay);
        rootLayout = rootView.findViewById(R.id.rl);

        // The operator name is a static on Dynamic_operator, so it must be set before this
        // fragment is shown.
        operatorText.setText(Dynamic_operator.selectedOperatorName);
        operatorText.setSelected(true);

        Context context = getContext();
        // Same preferences file that payBill later writes "currentBalance" into.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // Loads the operator icon from Dynamic_operator.selectedAccount. fit() scales it to the
        // ImageView's size, and the empty callbacks mean a failed load leaves the view unchanged.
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
                // ask for the transfer PIN first when the account requires it
                if (Dynamic_operator.billPaymentResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                    // Clears any PIN typed earlier, so each payment needs a fresh entry.
                    TransferPinDialog.pinEdit.setText("");
                    pinDialog.show();
                } else {
                    // The connectivity check comes before the progress dialog, so nothing is left
                    // spinning when offline.
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        payBill(transferPin, ElectricityBillFragment2.option1Value, ElectricityBillFragment2.option2Value, ElectricityBillFragment2.option3Value, ElectricityBillFragment2.option4Value, ElectricityBillFragment2.option5Value);
                    } else {
                        SnackbarHelper.show(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        // Binds to the static apply button, which points at the dialog built at the pinDialog line
        // above.
        TransferPinDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PIN only shows a toast and leaves the dialog open; no request is sent.
                if (TransferPinDialog.pinEdit.getText().toString().length() == 0) {
                    Toast.makeText(getContext(),"Enter Transfer Pin",Toast.LENGTH_SHORT).show();
                } else {
                    transferPin = TransferPinDialog.pinEdit.getText().toString();
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        // The PIN dialog closes only when online. Offline, it stays open with the
                        // typed PIN kept and a snackbar shown.
                        pinDialog.dismiss();
                        progressDialog.show();
                        payBill(transferPin, ElectricityBillFragment2.option1Value, ElectricityBillFragment2.option2Value, ElectricityBillFragment2.option3Value, ElectricityBillFragment2.option4Value, ElectricityBillFragment2.option5Value);
                    } else {
                        SnackbarHelper.show(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        // Closes the dialog without sending anything; transferPin keeps its previous value.
        TransferPinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDialog.dismiss();
            }
        });

        // Runs after all views are set up, so the overridden font reaches every child of the
        // inflated layout.
        FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compares the static apply button with this fragment's own dialog view. If another
        // instance has since rebuilt the statics, they are left alone for that instance.
        if (TransferPinDialog.applyButton == pinDialog.findViewById(R.id.apply)) {
            TransferPinDialog.backLayout = null;
            TransferPinDialog.applyButton = null;
            TransferPinDialog.pinEdit = null;
        }
    }

    /**
     * Sends the payment in this order: userId, Mobile_Recharge.operatorName, the five inputs, the
     * current amount text, the PIN, then the token. The auth key goes in the "Authentication"
     * header.
     */
    private void payBill(String transferPin, String input1, String input2, String input3, String input4, String input5) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        // A new Retrofit service is created on each call, from the client returned by
        // ApiClientFactory.
        MobileApi apiInterface = ApiClientFactory.getClient().create(MobileApi.class);
        bill_payment_req.MOBILEAPPLICATION app = new bill_payment_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorName, input1, input2, input3, input4, input5, amountEdit.getText().toString(), transferPin, tokenNumber);
        bill_payment_req request = new bill_payment_req(app);
        retrofit2.Call<getmobilerechargeres_dto> call = apiInterface.payBill(headers, request);

        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and dialogs directly.
        call.enqueue(new retrofit2.Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getmobilerechargeres_dto> call, retrofit2.Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto response1 = response.body();
                // Retrofit gives a null body for non-2xx replies, so the outcome is reported as
                // unknown instead of failed.
                if (response1 == null) {
                    progressDialog.cancel();
                    // Any exception from showing the snackbar is swallowed so the callback still
                    // finishes.
                    try {
                        SnackbarHelper.show(rootLayout, "Payment status unknown, please check your transactions", getActivity());
                    } catch (Exception e) {
                    }
                    return;
                }
                // Only the exact, case-sensitive value "Success" counts as paid; any other value
                // shows the server's message.
                if (response1.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes synchronously. The balance is stored as text, while the
                    // intent below carries the original object.
                    prefs.edit().putString("currentBalance", response1.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    // Takes the context from the progress dialog to start the next activity.
                    Context ctx = progressDialog.getContext();
                    Intent intent = new Intent(ctx, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", response1.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", response1.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", response1.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", response1.getMOBILEAPPLICATION().getTransactionId());
                    intent.putExtra("Mobile Number", response1.getMOBILEAPPLICATION().getAccountNumber());
                    // The timestamp is the device clock when the reply arrives, not a server time.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", response1.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", response1.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);

                } else {
                    progressDialog.cancel();
                    // The server's message is shown as is; this branch covers every reply value
                    // other than the exact "Success".
                    String msg = response1.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.show(rootLayout, msg, getActivity());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<getmobilerechargeres_dto> call, Throwable t) {
                // Failures close the progress dialog and tell the user the outcome is unknown.
                progressDialog.cancel();
                try {
                    SnackbarHelper.show(rootLayout, "Payment status unknown, please check your transactions", getActivity());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Only calls through to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events through the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key finishes the host activity instead of popping the fragment. The
                // listener returns true for every key, so all key events reaching this view are
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                }
                return true;
            }
        });
    }

    /**
     * The constructor inflates dialog_pin and writes its back, apply and PIN views into static
     * fields, so each new instance replaces the previous instance's references.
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
