/*
 * Runs a FASTag payment screen. It shows the operator chosen on another screen and collects a
 * vehicle number, an amount and, when the account uses one, a transfer PIN. It then posts these
 * values to the payment API. Session values are read from the "Mypreference" store once, when the
 * view is built, and submitRecharge reuses them. The submit button checks the fields in a fixed
 * order, shows a loading dialog and starts an asynchronous call. The callbacks cancel that dialog
 * and then either open the receipt screen with the result or show a message. The operator label,
 * operator name and PIN mode come from static fields of other screens, so those fields must be set
 * before this view is created.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.gson.Gson;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Acticity.operator;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.fastag_req;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class FastagFragment extends Fragment {

    View rootView;
    /**
     * Static, so each newly created view replaces the controls held from the previous one.
     */
    public static TextView operatorText;
    public static EditText vehicleNumberInput, amountInput, pinInput;
    public static LinearLayout pinLayout;
    RelativeLayout operatorLayout, rootLayout;
    Button submitButton;
    CustomDialog loadingDialog;

    // Session-derived values.
    SharedPreferences prefs;
    /**
     * Filled from preferences in onCreateView; a missing key leaves the value null.
     */
    String authKey, userId, tokenNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fastag, container, false);
        // Registers the bundled font file under the name SERIF for the FontUtils helpers.
        FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // Map layout controls.
        operatorText = (TextView) rootView.findViewById(R.id.operator);
        operatorLayout = (RelativeLayout) rootView.findViewById(R.id.oprl);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl);
        submitButton = (Button) rootView.findViewById(R.id.login);
        vehicleNumberInput = (EditText) rootView.findViewById(R.id.mobile);
        amountInput = (EditText) rootView.findViewById(R.id.amt);
        pinInput = (EditText) rootView.findViewById(R.id.pin);
        pinLayout = (LinearLayout) rootView.findViewById(R.id.pinrl);
        ProgressBar loader = (ProgressBar) rootView.findViewById(R.id.loaderSmall);
        FontUtils.applyFontToViews((ViewGroup) rootView);

        // Sets the title in the host screen's static header text.
        Mobile_Recharge.headerText.setText("FASTag");

        // All three values are read only here, so a changed session is picked up only when the
        // view is rebuilt.
        prefs = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // Prefill selected operator details.
        operatorText.setText(Mobile_Recharge.rechargeTypeLabel);
        operatorText.setSelected(true);

        Log.d("kok---", "--******--" + Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin());

        // The account's transfer-PIN mode decides the PIN row. With "on", the row shows an empty
        // field the user must fill. Any value other than "on" or "off" leaves the row and field as
        // the layout defines them.
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
            pinLayout.setVisibility(View.VISIBLE);
            pinInput.setText("");
        }

        // With "off", the row is hidden but the field holds "0", so submitRecharge still sends a
        // PIN value.
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
            pinLayout.setVisibility(View.GONE);
            pinInput.setText("0");
        }

        // Operator and payment submission actions.
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the operator picker and finishes the host activity, which removes it from
                // the back stack.
                Intent intent = new Intent(getContext(), operator.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getActivity());
                // The checks run in order and stop at the first problem: vehicle number, amount,
                // operator, then the PIN only when its row is visible, and the network last. Empty
                // means zero characters, so a field holding only spaces passes.
                if (vehicleNumberInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter vehicle number", getActivity());
                } else if (amountInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter some amount", getActivity());
                } else if (Mobile_Recharge.operatorName.length() == 0) {
                    SnackbarHelper.showSnackbar(rootLayout, "Select any operator", getActivity());
                } else if (pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter transfer pin", getActivity());
                } else if (AppUtils.isNetworkAvailable(getContext())) {
                    // The dialog is shown before the request. Every response and failure
                    // callback cancels it.
                    loadingDialog.show();
                    submitRecharge();
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", getActivity());
                }
            }
        });
        return rootView;
    }

    //---------------------- recharge request----------------------------
    private void submitRecharge() {
        // The session key travels in the Authentication header; the user id and token go in the
        // body.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        // A new service proxy is built for every submission.
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // Arguments are, in order: user id, operator name, vehicle number, amount, PIN and token.
        // The fields are read now, so edits made while the request is pending are not sent.
        fastag_req.MOBILEAPPLICATION mobileApp=new fastag_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorName,vehicleNumberInput.getText().toString(),
                amountInput.getText().toString(),pinInput.getText().toString(),tokenNumber);
        fastag_req request=new fastag_req(mobileApp);
        Call<getmobilerechargeres_dto> call = api.payFastag(headers,request );

        Log.d("kok---", "---" + call.request().url());

        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                // Gson writes "null" here when there is no body, for example when the HTTP status
                // was not a success.
                Log.d("kok---", "---" + new Gson().toJson(response.body()));

                getmobilerechargeres_dto rechargeRes = response.body();
                // A missing body is treated as an unknown outcome rather than a failure, matching
                // the message that asks the user to check transactions.
                if (rechargeRes == null) {
                    loadingDialog.cancel();
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, "Recharge status unknown. Please check your transactions before trying again.", getActivity());
                    } catch (Exception e) {}
                    return;
                }
                // The status match is exact and case-sensitive. Values other than "Success" and
                // "Fail" close the dialog and say the outcome is unknown.
                if (rechargeRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The new balance is saved synchronously with commit before the receipt screen
                    // opens, so readers of "currentBalance" see it once this returns.
                    prefs.edit().putString("currentBalance", rechargeRes.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    loadingDialog.cancel();
                    // The context comes from the dialog, not from getActivity(), so starting the
                    // receipt screen does not depend on the fragment still being attached.
                    Context ctx = loadingDialog.getContext();
                    Intent intent = new Intent(ctx, Thankyou_recharge.class);
                    // The receipt screen gets the balance, amount, status, transaction id, account
                    // number, message and credit/debit amount. "date" is the device time when the
                    // response arrived, not a server time.
                    intent.putExtra("currentBalance", rechargeRes.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", rechargeRes.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", rechargeRes.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", rechargeRes.getMOBILEAPPLICATION().getTransactionId());
                    intent.putExtra("Mobile Number", rechargeRes.getMOBILEAPPLICATION().getAccountNumber());
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", rechargeRes.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", rechargeRes.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);

                } else if(rechargeRes.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    loadingDialog.cancel();
                     // The server's message is shown as given; any exception while showing it is
                     // swallowed, so the callback ends quietly.
                     String message = rechargeRes.getMOBILEAPPLICATION().getMessage();
                    try{
                        SnackbarHelper.showSnackbar(rootLayout, message, getActivity());
                    }
                    catch(Exception e)
                    {}
                } else {
                    loadingDialog.cancel();
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, "Recharge status unknown. Please check your transactions before trying again.", getActivity());
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                // A transport failure closes the dialog and tells the user the outcome is unknown.
                loadingDialog.cancel();
                // Same handling as in onResponse: any exception from showing the message is
                // ignored.
                try {
                    SnackbarHelper.showSnackbar(rootLayout, "Recharge status unknown. Please check your transactions before trying again.", getActivity());
                } catch (Exception e) {}
            }
        });
    }

}
