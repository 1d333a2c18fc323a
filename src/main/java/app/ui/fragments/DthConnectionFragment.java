/*
 * Collects a DTH connection request in a form, checks it, sends it to the server and opens a
 * receipt screen when the server reports success. onCreateView inflates the layout and reads the
 * auth key, user id and token from the "Mypreference" shared preferences. It also decides from
 * Contactbook.operatorResponse whether a transfer pin is asked for. The submit listener checks the
 * fields in a fixed order and, only when a network is available, shows the progress dialog and
 * calls requestRecharge. requestRecharge sends the field text with Mobile_Recharge.operatorName
 * asynchronously, and every callback path cancels that dialog.
 */
package app.ui.fragments;

import android.app.Dialog;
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

public class DthConnectionFragment extends Fragment {

    /**
     * Inflated layout, kept so the later findViewById calls all search the same tree.
     */
    View rootView;

    /**
     * Opened in onCreateView; requestRecharge's callback writes the new balance to it.
     */
    SharedPreferences preferences;
    /**
     * Modal spinner shown just before requestRecharge; each path of its callback cancels it, and
     * its context is reused to start the receipt screen.
     */
    CustomDialog progressDialog;

    /**
     * Public static, so code outside this fragment can reach these fields; every onCreateView call
     * replaces them with the widgets of the newest inflated layout.
     */
    public static EditText mobileField, pinField, nameField, addressField;
    EditText amountField;
    Button loginButton;
    /**
     * Read from preferences with a null default, so a missing key reaches the request as null.
     */
    String authKey, userId, tokenNumber;

    /**
     * Its visibility doubles as the flag for whether an empty pin blocks submission.
     */
    public static LinearLayout pinLayout;
    public static TextView operatorLabel;
    RelativeLayout operatorLayout, rootLayout;LinearLayout scanLayout;

    /**
     * Builds the request from the current field text and posts it with Retrofit's enqueue, so it
     * returns at once and the result arrives in the callback below; the caller must already have
     * shown progressDialog.
     */
    private void requestRecharge() {
        HashMap<String, String> map = new HashMap<>();
        // The stored auth key travels as a request header named "Authentication".
        map.put("Authentication", authKey);

        MobileApi masterClient = ApiClientFactory
                .getClient()
                .create(MobileApi.class);

        // The pin is sent as typed, or as the "0" set in onCreateView when the operator has no
        // transfer pin.
        get_dthconn_dto.MOBILEAPPLICATION application = new get_dthconn_dto.MOBILEAPPLICATION(userId, nameField.getText().toString(), mobileField.getText().toString(), addressField.getText().toString(), amountField.getText().toString(), pinField.getText().toString(), Mobile_Recharge.operatorName, tokenNumber);

        masterClient.connectDth(map, new get_dthconn_dto(application)).enqueue(new Callback<get_dthconn_res_dto>() {
            @Override
            public void onResponse(Call<get_dthconn_res_dto> call, Response<get_dthconn_res_dto> response) {
                // Retrofit gives a null body for a non-2xx reply or an empty one; that path only
                // closes the dialog and shows no message.
                get_dthconn_res_dto res_dto = response.body();
                if (res_dto == null) {
                    progressDialog.cancel();
                    return;
                }

                // Any response string other than "Success" is handled as "Fail": the dialog
                // closes and the server's message is shown.
                if (res_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously, so a screen that reads
                    // "currentBalance" from preferences afterwards already sees the new value.
                    preferences.edit().putString("currentBalance", res_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();

                    // Uses the context captured when the dialog was built in onCreateView, not the
                    // fragment's current one.
                    Context ctx = progressDialog.getContext();
                    Intent intent = new Intent(ctx, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", res_dto.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", res_dto.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", res_dto.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", res_dto.getMOBILEAPPLICATION().getTransactionId());
                    intent.putExtra("Mobile Number", res_dto.getMOBILEAPPLICATION().getAccountNumber());
                    // The receipt time is the device clock in milliseconds at the moment the reply
                    // is handled, not a server time.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", res_dto.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr", res_dto.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);

                } else {
                    progressDialog.cancel();
                    String message = "";
                    message = res_dto.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the snackbar is swallowed, so the
                    // callback never throws.
                    try {
                        SnackbarHelper.showSnackbar(rootLayout,message, getActivity());
                    } catch (Exception e) {
                    }


                }
            }

            // Reached on transport or conversion errors, when the request may or may not have
            // reached the server.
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
        rootView = inflater.inflate(R.layout.dth_connection, container, false);
        FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFontToViews((ViewGroup) rootView);

        // Full-screen translucent dialog without a title bar, built once per view and reused for
        // every submission.
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        DthInfoDialog dialog = new DthInfoDialog(getContext(), R.style.ThemeDialogCustom);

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
        // Sets the host activity's shared header text through a static field, so the host must
        // have set it up before this view is created.
        Mobile_Recharge.headerText.setText("DTH Connection");
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // The label shows Mobile_Recharge.rechargeTypeLabel, while the request sends
        // Mobile_Recharge.operatorName.
        operatorLabel.setText(Mobile_Recharge.rechargeTypeLabel);
        operatorLabel.setSelected(true);

        // If the flag is neither "on" nor "off", neither branch runs and the pin row keeps its
        // layout-defined visibility.
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
            pinLayout.setVisibility(View.VISIBLE);
            pinField.setText("");
        }

        // Without a transfer pin the request is sent with "0" as pin
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
            pinLayout.setVisibility(View.GONE);
            pinField.setText("0");
        }

        // Opens the operator picker and finishes the host activity, so this form and its typed
        // values are discarded.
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
                // The checks run top to bottom and only the first failing one is shown; for
                // example, name "A" with mobile "98765" stops at "Enter valid mobile number",
                // because 5 < 10.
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
                    // The dialog is shown before the call so the user sees progress at once; the
                    // callback is responsible for closing it.
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        requestRecharge();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection", getActivity());
                    }
                }
            }
        });


        // Opens the scanner on top of this screen without finishing the host, so the typed values
        // stay in place.
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AadharScanner.class);
                // The "from_" extra tells the scanner that this form started it, as "connection".
                intent.putExtra("from_", "connection");
                startActivity(intent);
            }
        });


        return rootView;
    }

    /**
     * Static nested dialog that needs only a Context and a theme, so other screens can build it
     * without an instance of this fragment.
     */
    public static class DthInfoDialog extends Dialog {

        public DthInfoDialog(Context context, int themeResId) {
            super(context, themeResId);
            // The content view is set in the constructor, so the findViewById lookups below find
            // the dialog's own views as soon as it is built.
            setContentView(R.layout.dialog_dthinfo);
            FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
            TextView id = (TextView) findViewById(R.id.id);
            TextView status = (TextView) findViewById(R.id.status);
            TextView name = (TextView) findViewById(R.id.name);
            TextView bal = (TextView) findViewById(R.id.bal);
            TextView amt = (TextView) findViewById(R.id.rech);
            TextView rcdate = (TextView) findViewById(R.id.rcdate);
            TextView plan = (TextView) findViewById(R.id.plan);
        }
    }

}
