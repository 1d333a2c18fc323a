/*
 * Lets the user pay out their balance to a registered bank account. onCreate loads the account
 * details: the current balance, the first account entry, and whether a transfer PIN is required.
 * That result sets the visibility of the PIN field. The submit handler reads this visibility to
 * choose the PIN value, and submitPayout sends the amount, the chosen mode and the PIN. On success
 * the new balance is saved, Dashboard opens and this screen finishes. Both requests send the
 * stored auth key as an "Authentication" header and the user ID and token from shared preferences.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.payout_AccountDetails_req_dto;
import com.mobile.tgc.Dto.Request.payout_dto;
import com.mobile.tgc.Dto.Response.account_payout_res;
import com.mobile.tgc.Dto.Response.getpayoutres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Payout extends AppCompatActivity {

    TextView balanceText, accountNumberText, ifscText, accountNameText, bankNameText;

    Button submitButton;
    RelativeLayout backLayout, rootLayout;
    TextInputEditText amountEditText, pinEditText;

    /**
     * selectedMode is set by the spinner listener and pin by the submit handler just before
     * submitPayout reads them.
     */
    String selectedMode, pin, authKey, userId,tokenNumber;
    ArrayAdapter modeAdapter;
    Spinner modeSpinner;
    SharedPreferences preferences;
    CustomDialog loadingDialog;
    TextInputLayout pinLayout;

    /**
     * Fetches the balance, the bank account and the PIN setting for the stored user. It shows them
     * in the views, and the dialog opened by onCreate is closed on every path.
     */
    private void loadAccountDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);
        MobileApi myInterface = ApiClientFactory.getClient().create(MobileApi.class);
        Call<account_payout_res> payoutCall =
                myInterface.getAccountDetails(map, new payout_AccountDetails_req_dto
                        (new payout_AccountDetails_req_dto.MOBILEAPPLICATION(userId,tokenNumber)));
        payoutCall.enqueue(new Callback<account_payout_res>() {
            @Override
            public void onResponse(Call<account_payout_res> apiCall, Response<account_payout_res> response) {
                account_payout_res res = response.body();
                // A null body (unsuccessful HTTP response) only closes the dialog and leaves the
                // fields empty.
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The value "on" shows the PIN field and "off" hides it. Any other value
                    // leaves the visibility the layout already had, which the submit handler then
                    // reads.
                    if(res.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on"))
                        pinLayout.setVisibility(View.VISIBLE);
                    else if(res.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off"))
                        pinLayout.setVisibility(View.GONE);
                    // Shows the balance with a rupee sign in front of it.
                    balanceText.setText("\u20b9 " + res.getMOBILEAPPLICATION().getCurrentBalance());
                    // Only the first entry of the returned account list is displayed.
                    accountNameText.setText(res.getMOBILEAPPLICATION().getUserAccount().get(0).getAccountName());
                    bankNameText.setText(res.getMOBILEAPPLICATION().getUserAccount().get(0).getBankName());
                    accountNumberText.setText(res.getMOBILEAPPLICATION().getUserAccount().get(0).getAccountNumber());
                    ifscText.setText(res.getMOBILEAPPLICATION().getUserAccount().get(0).getIfscCode());
                    loadingDialog.cancel();
                } else {
                    loadingDialog.cancel();
                    String msg=res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, msg, Payout.this);
                }

            }

            @Override
            public void onFailure(Call<account_payout_res> apiCall, Throwable t) {
                loadingDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Payout.this);
            }
        });
    }

    /**
     * Reads the amount text when it is called and sends the current selectedMode and pin, so the
     * submit handler must set pin first.
     */
    private void submitPayout() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);
        MobileApi myInterface = ApiClientFactory.getClient().create(MobileApi.class);

        Call<getpayoutres_dto> payoutCall =
                myInterface.requestAepsPayout(map,
                        new payout_dto(new payout_dto.MOBILE_APPLICATION(userId, selectedMode,
                                                amountEditText.getText().toString(), pin,tokenNumber)));
        payoutCall.enqueue(new Callback<getpayoutres_dto>() {
            @Override
            public void onResponse(Call<getpayoutres_dto> apiCall, Response<getpayoutres_dto> response) {
                getpayoutres_dto res = response.body();
                // A null body does not prove the payout failed, so the message asks the user to
                // check the transaction status instead of retrying.
                if (res == null) {
                    loadingDialog.cancel();
                    SnackbarHelper.showSnackbar(rootLayout, "Unable to confirm the payout. Please check the transaction status before trying again.", Payout.this);
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String msg=res.getMOBILEAPPLICATION().getMessage();
                    Toast.makeText(Payout.this, msg ,Toast.LENGTH_SHORT).show();
                    // Stores the balance returned by the server so other screens reading
                    // "currentBalance" see the amount after the payout.
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance()).commit();
                    // Opens Dashboard and then calls finish(), so the back button cannot return to
                    // this completed form.
                    Intent intent=new Intent(Payout.this, Dashboard.class);
                    startActivity(intent);
                    finish();
                    loadingDialog.cancel();
                } else {
                    loadingDialog.cancel();
                    String msg=res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, msg, Payout.this);
                }

            }

            @Override
            public void onFailure(Call<getpayoutres_dto> apiCall, Throwable t) {
                loadingDialog.cancel();
                // A network failure can happen after the server has processed the request, so the
                // same cautious message is shown as for a null body.
                SnackbarHelper.showSnackbar(rootLayout, "Unable to confirm the payout. Please check the transaction status before trying again.", Payout.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        submitButton = findViewById(R.id.submit);
        amountEditText = findViewById(R.id.amt);
        pinLayout=findViewById(R.id.mobet);
        pinEditText = findViewById(R.id.pin);
        balanceText = findViewById(R.id.bal);
        modeSpinner = findViewById(R.id.mode);
        accountNameText = findViewById(R.id.name);
        bankNameText = findViewById(R.id.bname);
        accountNumberText = findViewById(R.id.acc);
        ifscText = findViewById(R.id.ifsc);
        loadingDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber",null);

        // The payout modes shown in the spinner come from the string-array resource R.array.mode.
        modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.mode));
        modeAdapter.setDropDownViewResource(R.layout.outer_spinner);
        modeSpinner.setAdapter(modeAdapter);
        if(AppUtils.isNetworkAvailable(getApplicationContext())){
            loadingDialog.show();
            loadAccountDetails();
        }else{
            SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Payout.this);
        }
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the text of the chosen entry, which is sent as the payout mode.
                selectedMode = String.valueOf(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty amount is rejected here; the value is sent as typed and any other
                // check is left to the server.
                if (amountEditText.getText().toString().length() == 0) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter some amount", Payout.this);
                }  else {
                    // Checks the visibility of the PIN layout. An INVISIBLE layout matches
                    // neither branch, so pin keeps its earlier value (null before the first
                    // submit).
                    if (pinLayout.getVisibility() == View.VISIBLE) {
                        pin = pinEditText.getText().toString();
                    } else if (pinLayout.getVisibility() == View.GONE) {
                        // When the account does not use a transfer PIN, "0" is sent in its place.
                        pin = "0";
                    }
                    // The dialog is shown before the request and closed by every callback path of
                    // submitPayout.
                    if(AppUtils.isNetworkAvailable(getApplicationContext())){
                        loadingDialog.show();
                        submitPayout();
                    }else{
                        SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection",Payout.this);
                    }
                }
            }
        });
    }
}
