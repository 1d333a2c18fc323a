/*
 * Shows a read-only form filled from the launching Intent's extras. The user can ask for a
 * one-time code for the mobile number shown, then submit the typed code to finish an instant
 * registration. Both network calls build their request from userId, tokenNumber and authoKey,
 * which onCreate reads from the "Mypreference" shared preferences, so onCreate must run before
 * either click handler can fire. Each click shows the progress dialog before the request starts.
 * The matching callback closes it and shows the server's message in a snackbar on rootLayout.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Request.bc_otp_dto;
import com.mobile.tgc.Dto.Request.bc_register_instant;
import com.mobile.tgc.Dto.Response.bc_otp_res;
import com.mobile.tgc.Dto.Response.bc_regInstant_res;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * Activity holding the instant registration form. Its views are bound in onCreate and then read by
 * requestOtp and registerInstant when a request is built.
 */
public class bcform_instant extends AppCompatActivity {

    RelativeLayout rootLayout,backLayout;
    /**
     * Only otpField stays editable; onCreate removes the key listener from every other field after
     * filling it.
     */
    TextInputEditText nameField, addressField, mobileField, panField, emailField,companyField,pinField,otpField;
    TextView getOtpView;
    Button submitButton;

    /**
     * Full-screen translucent dialog. The click handlers show it, and the request callbacks cancel
     * it.
     */
    CustomDialog progressDialog;
    SharedPreferences preferences;
    /**
     * Read once in onCreate from shared preferences. Any of them is null if the key was never
     * stored, and it is sent that way in every request body or header.
     */
    String userId, tokenNumber, authoKey;

    /**
     * Asks the server to send a one-time code to the number currently in mobileField. The dialog
     * is cancelled on a null body, on a "Success" or "Fail" status, and on a transport failure.
     */
    private void requestOtp() {
        HashMap<String, String> headers = new HashMap<>();
        // authoKey goes out as the Authentication header on both requests in this class.
        headers.put("Authentication", authoKey);

        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        bc_otp_dto.MOBILEAPPLICATION model = new bc_otp_dto.MOBILEAPPLICATION(userId,
                mobileField.getText().toString(), tokenNumber);
        bc_otp_dto otpDTO = new bc_otp_dto(model);

        // enqueue returns at once. Retrofit delivers the callbacks on the Android main thread,
        // which is why they can touch views and the dialog directly.
        apiService.requestInstantRegisterOtp(headers, otpDTO).enqueue(new Callback<bc_otp_res>() {
            @Override
            public void onResponse(Call<bc_otp_res> call, Response<bc_otp_res> response) {
                bc_otp_res response1 = response.body();
                // Retrofit gives a null body for non-2xx HTTP codes. In that case the dialog just
                // closes and no message is shown.
                if (response1 == null) {
                    progressDialog.cancel();
                    return;
                }

                // Both outcomes are handled the same way: the server's own message is shown
                // whether the code was sent or refused.
                if (response1.getMOBILEAPPLICATION().getResponse().equals("Success") ||
                        response1.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    progressDialog.cancel();
                    String s=response1.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, s, bcform_instant.this);
                }

            }

            @Override
            public void onFailure(Call<bc_otp_res> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", bcform_instant.this);
            }
        });
    }
    /**
     * Sends the code typed in otpField together with userId and tokenNumber to complete
     * registration. The reply is handled the same way as in requestOtp.
     */
    private void registerInstant() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authoKey);

        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        bc_register_instant.MOBILEAPPLICATION model = new bc_register_instant.MOBILEAPPLICATION(userId,
              otpField.getText().toString(), tokenNumber);
        bc_register_instant otpDTO = new bc_register_instant(model);

        apiService.registerInstantBc(headers, otpDTO).enqueue(new Callback<bc_regInstant_res>() {
            @Override
            public void onResponse(Call<bc_regInstant_res> call, Response<bc_regInstant_res> response) {
                bc_regInstant_res response1 = response.body();
                if (response1 == null) {
                    progressDialog.cancel();
                    return;
                }

                // "Success" and "Fail" both close the dialog and show the server's message. No
                // other state changes on this screen, so the user can submit again.
                if (response1.getMOBILEAPPLICATION().getResponse().equals("Success") ||
                        response1.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    progressDialog.cancel();
                    String s=response1.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, s, bcform_instant.this);
                }

            }

            @Override
            public void onFailure(Call<bc_regInstant_res> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", bcform_instant.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcform_instant);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setFont(bcform_instant.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        nameField = findViewById(R.id.fname);
        mobileField = findViewById(R.id.mob);
        submitButton = findViewById(R.id.submit);
        emailField = findViewById(R.id.email);
        addressField = findViewById(R.id.address);
        mobileField = findViewById(R.id.mob);
        panField = findViewById(R.id.pan);
        companyField=findViewById(R.id.company);
        pinField=findViewById(R.id.pin);
        otpField=findViewById(R.id.otp);
        getOtpView = findViewById(R.id.getotp);
        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        submitButton = findViewById(R.id.next);
        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // The same preferences file and keys are read by the other screens, so the values used
        // here are whatever was stored when this screen opened.
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authoKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // Each profile field is filled from an Intent extra. A missing extra gives null, which the
        // text field shows as empty. setKeyListener(null) then blocks typing in that field.
        nameField.setText(getIntent().getStringExtra("name"));
        nameField.setKeyListener(null);
        mobileField.setText(getIntent().getStringExtra("mobile"));
        mobileField.setKeyListener(null);
        addressField.setText(getIntent().getStringExtra("address"));
        addressField.setKeyListener(null);
        emailField.setText(getIntent().getStringExtra("email"));
        emailField.setKeyListener(null);
        panField.setText(getIntent().getStringExtra("pan"));
        panField.setKeyListener(null);
        companyField.setText(getIntent().getStringExtra("company"));
        companyField.setKeyListener(null);
        pinField.setText(getIntent().getStringExtra("pin"));
        pinField.setKeyListener(null);

        getOtpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before the dialog appears. That way an offline tap gives
                // an immediate message instead of a dialog that waits for onFailure.
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog.show();
                    requestOtp();
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", bcform_instant.this);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is rejected here without a request. Any non-empty text is sent
                // with no length or digit check.
                if (otpField.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(rootLayout, "Enter OTP", bcform_instant.this);
                } else {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.show();
                    registerInstant();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", bcform_instant.this);
                    }
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish comes first, then overridePendingTransition, so that closing plays the
                // slide-out-to-the-right animation instead of the default.
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

    }
}
