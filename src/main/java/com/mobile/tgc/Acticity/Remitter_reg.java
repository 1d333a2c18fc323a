/*
 * Collects a remitter's first name, last name, mobile number and PIN, requests an OTP for that
 * mobile number, then submits all of them plus the OTP to register the remitter. Both network
 * calls use the same session values (auth key, user id, token number), loaded from the
 * "Mypreference" preferences in onCreate, and send the auth key in an "Authentication" header.
 * Submit requires a non-empty OTP field in addition to the four fields that the OTP request
 * checks. A successful registration opens Beneficiary_list and closes this screen; any other
 * outcome keeps the form and shows a snackbar.
 */
package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.MobileApi;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.remitter_otp_dto;
import com.mobile.tgc.Dto.Request.remittter_reg_dto;
import com.mobile.tgc.Dto.Response.remitterOtpres_dto;
import com.mobile.tgc.Dto.Response.remitter_regres_dto;
import com.mobile.tgc.R;
import network.client.ApiClientFactory;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Remitter_reg extends AppCompatActivity {
    TextInputEditText firstNameInput, lastNameInput, mobileInput, pinInput, otpInput;
    TextView getOtpText;
    Button submitButton;
    RelativeLayout backLayout, rootLayout;
    /**
     * Translucent full-screen dialog that is shown only while the registration call runs; every
     * registration callback path cancels it.
     */
    CustomDialog dialog;
    /**
     * Small spinner that takes the place of the Get OTP link while the OTP request is in flight;
     * the two are swapped back together.
     */
    ProgressBar loader;
    //session management
    SharedPreferences prefs;
    /**
     * Read once in onCreate and sent as-is in every request; each is null if its preference key is
     * absent.
     */
    String authKey, userId, tokenNumber;

    /**
     * Runs the default back handling, then plays the slide-out-to-right exit that mirrors the
     * in-from-right entry set in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Remitter_reg.this.overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_remitter_reg);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout = findViewById(R.id.back);
        submitButton = findViewById(R.id.submit);
        firstNameInput = findViewById(R.id.fname);
        lastNameInput = findViewById(R.id.lname);
        mobileInput = findViewById(R.id.mob);
        pinInput = findViewById(R.id.pin);
        otpInput = findViewById(R.id.otp);
        getOtpText = findViewById(R.id.getotp);
        rootLayout = findViewById(R.id.rl);
        loader = findViewById(R.id.loaderSmall);

        // Created once and reused, so show and cancel always act on the same dialog instance.
        dialog = new CustomDialog(Remitter_reg.this, android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // Prefills the mobile field from Remitter_number's static senderNumber, so no Intent extra
        // is needed to carry the number here.
        mobileInput.setText(Remitter_number.senderNumber);
        //Hide the keyboard once a full mobile number is entered
        mobileInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, but only an exact length of 10 hides the keyboard; an
                // 11th character or a deletion does nothing. The catch also absorbs the case where
                // no view has focus and getCurrentFocus returns null.
                if (s.length() == 10) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Remitter_reg.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with the same exit animation as the system back button, so both ways
                // out look the same.
                Remitter_reg.this.finish();
                Remitter_reg.this.overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        //Get OTP
        getOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order and only the first empty one is reported. For
                // example, an empty last name and an empty PIN show only "Enter last name". The
                // checks use isEmpty, so text made only of spaces passes.
                if (firstNameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter first name", Remitter_reg.this);
                } else if (lastNameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter last name", Remitter_reg.this);
                } else if (mobileInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter mobile number", Remitter_reg.this);
                } else if (pinInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter PIN", Remitter_reg.this);
                } else {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        // The link is hidden before the call is made, so it can't be tapped again
                        // until a callback restores it.
                        loader.setVisibility(View.VISIBLE);
                        getOtpText.setVisibility(View.GONE);
                        requestOtp();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Remitter_reg.this);
                    }
                }
            }
        });

        //Submit button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks and order as the OTP link, with the OTP field checked last.
                if (firstNameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter first name", Remitter_reg.this);
                } else if (lastNameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter last name", Remitter_reg.this);
                } else if (mobileInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter mobile number", Remitter_reg.this);
                } else if (pinInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter PIN", Remitter_reg.this);
                } else if (otpInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter OTP", Remitter_reg.this);
                } else {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        // The dialog blocks the form until registerRemitter's callback cancels it.
                        dialog.show();
                        registerRemitter();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Remitter_reg.this);
                    }
                }
            }
        });
    }

    /**
     * Builds a request from the user id, the current mobile field text and the token number, and
     * sends it with the auth-key header. The result is reported only through the spinner, the link
     * and snackbars.
     */
    private void requestOtp() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", authKey);
        // Create API service
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        // Construct the request body object
        remitter_otp_dto.MOBILEAPPLICATION mobileapplication_otp_request =
                new remitter_otp_dto.MOBILEAPPLICATION(
                        userId,
                        mobileInput.getText().toString(),
                        tokenNumber
                );
        remitter_otp_dto remitter_dto = new remitter_otp_dto(mobileapplication_otp_request);

        // Make the network call
        Call<remitterOtpres_dto> call = apiService.requestRemitterRegisterOtp(header,remitter_dto);
        // enqueue runs the request asynchronously; Retrofit delivers these callbacks on the
        // Android main thread, so they can touch views directly.
        call.enqueue(new Callback<remitterOtpres_dto>() {
            @Override
            public void onResponse(Call<remitterOtpres_dto> call, Response<remitterOtpres_dto> response) {
                               remitterOtpres_dto otpResponse = response.body();
                                // A null body, as with a non-2xx HTTP status, only restores the
                                // link and shows no message.
                                if (otpResponse == null) {
                                    loader.setVisibility(View.GONE);
                                    getOtpText.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // Only the exact strings "Success" and "Fail" restore the link and
                                // show the server's message; for any other Response value the
                                // spinner stays visible.
                                if (otpResponse.getMOBILEAPPLICATION().getResponse().equals("Success") || otpResponse.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                                    loader.setVisibility(View.GONE);
                                    getOtpText.setVisibility(View.VISIBLE);
                                    String message = otpResponse.getMOBILEAPPLICATION().getMessage();
                                    SnackbarHelper.showSnackbar(rootLayout, message, Remitter_reg.this);
                                }
                            }

            @Override
            public void onFailure(Call<remitterOtpres_dto> call, Throwable t) {
                // Transport failures restore the link so the user can retry.
                loader.setVisibility(View.GONE);
                getOtpText.setVisibility(View.VISIBLE);
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Remitter_reg.this);
            }
        });
    }

    /**
     * Sends all six form values plus the session user id and token as the registration body, with
     * the auth-key header; on success it navigates onward.
     */
    private void registerRemitter() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", authKey);
        // Create API service
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        // Construct the request body object
        remittter_reg_dto.MOBILEAPPLICATION mobileapplication_remitter_reg =
                new remittter_reg_dto.MOBILEAPPLICATION(
                        userId,
                        mobileInput.getText().toString() ,
                        firstNameInput.getText().toString(),
                        lastNameInput.getText().toString(),
                        pinInput.getText().toString(),
                        otpInput.getText().toString(),
                        tokenNumber
                );
        remittter_reg_dto remitter_dto = new remittter_reg_dto(mobileapplication_remitter_reg);

        // Make the network call
        Call<remitter_regres_dto> call = apiService.registerRemitter(header,remitter_dto);
        call.enqueue(new Callback<remitter_regres_dto>() {
            @Override
            public void onResponse(Call<remitter_regres_dto> call, Response<remitter_regres_dto> response) {
                remitter_regres_dto regDto = response.body();
                // A null body closes the dialog without telling the user anything.
                if (regDto == null) {
                    dialog.cancel();
                    return;
                }
                if (regDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    dialog.cancel();
                    String message = regDto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, message, Remitter_reg.this);
                    // Beneficiary_list is started and this activity is finished, so pressing back
                    // from there does not return to the filled-in form.
                    Intent intent = new Intent(Remitter_reg.this, Beneficiary_list.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Any response other than "Success" shows the server's message and keeps every
                    // field filled, so the user can correct the data and submit again.
                    dialog.cancel();
                    String message = regDto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, message, Remitter_reg.this);
                }

            }

            @Override
            public void onFailure(Call<remitter_regres_dto> call, Throwable t) {
                // Closes the dialog before reporting the failure, so the form is usable again.
                dialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Remitter_reg.this);
            }
        });
    }
}
