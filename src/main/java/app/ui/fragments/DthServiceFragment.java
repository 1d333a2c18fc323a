/*
 * Collects a DTH service request in a form, checks it, posts it to the server and moves to a
 * receipt screen when the reply says "Success". onCreateView inflates the dth_service layout,
 * loads credentials from the "Mypreference" preferences, shows or hides the transfer pin row from
 * Contactbook.operatorResponse, and wires three click listeners. The submit listener runs the
 * field checks in order, then shows the progress dialog and calls requestRecharge. requestRecharge
 * posts to the same connectDth endpoint with the field text and Mobile_Recharge.operatorName, and
 * its asynchronous callback dismisses the dialog whatever the outcome. Several widgets are public
 * static fields, so they always point at the most recently inflated layout.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.mobile.tgc.Acticity.AadharScanner;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Acticity.operator;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_dthconn_dto;
import com.mobile.tgc.Dto.Response.get_dthconn_res_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

public class DthServiceFragment extends Fragment {

    /**
     * Root of the inflated dth_service layout, searched for every widget and returned to the host.
     */
    View rootView;

    SharedPreferences preferences;
    /**
     * Spinner dialog that requestRecharge's callback cancels on each path and whose context starts
     * the receipt screen.
     */
    CustomDialog progressDialog;

    /**
     * Static and public, so these fields are shared across instances and reachable from other
     * classes; they hold whichever layout was inflated last.
     */
    public static EditText mobileField, pinField, nameField, addressField;
    EditText amountField;
    Button loginButton;
    /**
     * Filled from preferences in onCreateView; requestRecharge uses them, so they must be loaded
     * before it runs.
     */
    String authKey, userId, tokenNumber;

    /**
     * Whether this row is visible decides whether an empty pin stops the submit.
     */
    public static LinearLayout pinLayout;
    public static TextView operatorLabel;
    RelativeLayout operatorLayout, rootLayout;LinearLayout scanLayout;

    /**
     * Reads the form at call time, builds the request body and queues it with Retrofit; the method
     * returns before any reply, and the callback below handles the result.
     */
    private void requestRecharge() {
        HashMap<String, String> map = new HashMap<>();
        // Auth key from the "authoKey" preference, sent as the "Authentication" header.
        map.put("Authentication", authKey);

        MobileApi masterClient = ApiClientFactory
                .getClient()
                .create(MobileApi.class);

        // Field order here must match the request constructor; the pin may be the preset "0".
        get_dthconn_dto.MOBILEAPPLICATION application = new get_dthconn_dto.MOBILEAPPLICATION(userId, nameField.getText().toString(), mobileField.getText().toString(), addressField.getText().toString(), amountField.getText().toString(), pinField.getText().toString(), Mobile_Recharge.operatorName, tokenNumber);

        masterClient.connectDth(map, new get_dthconn_dto(application)).enqueue(new Callback<get_dthconn_res_dto>() {
            @Override
            public void onResponse(Call<get_dthconn_res_dto> call, Response<get_dthconn_res_dto> response) {
                // A non-2xx or empty reply yields a null body; the dialog closes and nothing else
                // happens.
                get_dthconn_res_dto res_dto = response.body();
                if (res_dto == null) {
                    progressDialog.cancel();
                    return;
                }

                // Any response string other than "Success" is handled as "Fail": the dialog
                // closes and the server's message is shown.
                if (res_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Stored as a string through a blocking commit before the receipt screen
                    // starts.
                    preferences.edit().putString("currentBalance", res_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();

                    // The dialog's context is the one captured in onCreateView and is used to
                    // launch the receipt activity.
                    Context ctx = progressDialog.getContext();
                    Intent intent = new Intent(ctx, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", res_dto.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", res_dto.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", res_dto.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", res_dto.getMOBILEAPPLICATION().getTransactionId());
                    intent.putExtra("Mobile Number", res_dto.getMOBILEAPPLICATION().getAccountNumber());
                    // The receipt shows the device time at callback time, in milliseconds since
                    // the epoch.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", res_dto.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", res_dto.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);

                } else {
                    progressDialog.cancel();
                    String message = "";
                    message = res_dto.getMOBILEAPPLICATION().getMessage();
                    // Errors from showing the server message are caught and dropped, so a failure
                    // here cannot crash the callback.
                    try {
                        SnackbarHelper.showSnackbar(rootLayout,message, getActivity());
                    } catch (Exception e) {
                    }


                }
            }

            // Reached when no usable reply arrived, for example after a network error, so the
            // charge may or may not have happened.
            @Override
            public void onFailure(Call<get_dthconn_res_dto> call, Throwable t) {
                // Closes the dialog and tells the user the outcome is unknown.
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(rootLayout, "Recharge status unknown. Please check your transactions before trying again.", getActivity());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates dth_service; the font is set here but applied to the views only at the end of
        // this method.
        rootView = inflater.inflate(R.layout.dth_service, container, false);
        FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        DthConnectionFragment.DthInfoDialog dialog = new DthConnectionFragment.DthInfoDialog(getContext(), R.style.ThemeDialogCustom);

        operatorLabel = (TextView) rootView.findViewById(R.id.operator);
        operatorLayout = (RelativeLayout) rootView.findViewById(R.id.oprl);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl);
        loginButton = (Button) rootView.findViewById(R.id.login);

        mobileField = (EditText) rootView.findViewById(R.id.mobile);
        amountField = (EditText) rootView.findViewById(R.id.amt);
        pinField = (EditText) rootView.findViewById(R.id.pin);
        nameField = (EditText) rootView.findViewById(R.id.name);
        addressField = (EditText) rootView.findViewById(R.id.address);

        pinLayout = (LinearLayout) rootView.findViewById(R.id.pinrl);
        scanLayout = (LinearLayout) rootView.findViewById(R.id.scan);
        ProgressBar loaderSmall = (ProgressBar) rootView.findViewById(R.id.loaderSmall);
        // Writes the host's static header text, which must already exist.
        Mobile_Recharge.headerText.setText("DTH Services");
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        operatorLabel.setText(Mobile_Recharge.rechargeTypeLabel);
        operatorLabel.setSelected(true);

        // A flag value other than "on" or "off" leaves the pin row as the layout defines it.
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
            pinLayout.setVisibility(View.VISIBLE);
            pinField.setText("");
        }

        // Without a transfer pin the request is sent with "0" as pin
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
            pinLayout.setVisibility(View.GONE);
            pinField.setText("0");
        }

        // Starts the operator picker and finishes the host activity, dropping whatever was typed.
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), operator.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                // The first failing check wins; for example, an empty address with every earlier
                // field valid shows only "Enter address".
                if (nameField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter name", getActivity());
                } else if (mobileField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter mobile number", getActivity());
                } else if (mobileField.getText().toString().length() < 10) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter valid mobile number", getActivity());
                } else if (addressField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter address", getActivity());
                } else if (amountField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter some amount", getActivity());
                } else if (Mobile_Recharge.operatorName.length() == 0) {
                    SnackbarHelper.showSnackbar(rootLayout,"Select any operator", getActivity());
                } else if (pinLayout.getVisibility() == View.VISIBLE && pinField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter transfer pin", getActivity());
                } else {
                    // With no network, no dialog is shown and no request is sent.
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        requestRecharge();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection", getActivity());
                    }
                }
            }
        });


        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AadharScanner.class);
                // Marks the scanner launch as coming from this form with "from_" = "service"; this
                // activity stays open underneath.
                intent.putExtra("from_", "service");
                startActivity(intent);
            }
        });

        // Applied after all set-up, over the whole inflated tree, just before the view is
        // returned.
        FontUtils.applyFontToViews((ViewGroup) rootView);
        return rootView;
    }


}
