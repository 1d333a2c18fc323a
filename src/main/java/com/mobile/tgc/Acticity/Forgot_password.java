/*
 * Lets the user ask for a password-reset OTP by user id. onCreate finds the views and sets up the
 * loading dialog, the "Mypreference" preferences and the device id, all of which requestOtp needs,
 * so it must run first. Submit calls requestOtp only when the id field is non-empty and a network
 * is connected; it shows the dialog before the call. Every callback path cancels that dialog. Only
 * a "Success" reply stores the id and moves on to otp_activity.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getforgetpass_dto;
import com.mobile.tgc.Dto.Response.getforgetpassres_dto;
import com.mobile.tgc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the user id of a forgotten password, asks the server to send an OTP for it, and opens
 * otp_activity to enter the OTP and the new password.
 */
public class Forgot_password extends AppCompatActivity {
    /**
     * Static, because otp_activity reads it to send the OTP again.
     */
    public static TextInputEditText userIdField;
    Button submitButton;
    RelativeLayout backLayout, rootLayout;
    SharedPreferences preferences;
    CustomDialog progressDialog;
    /**
     * Read once in onCreate and sent with every OTP request from this screen.
     */
    String deviceId;

    /**
     * Builds the request from the field's current text and the device id, then sends it
     * asynchronously. The result arrives in the callback below, which does nothing beyond the
     * dialog when no body comes back.
     */
    private void requestOtp() {
        MobileApi apiClient = ApiClientFactory.getClient().create(MobileApi.class);
        getforgetpass_dto.MOBILEAPPLICATION forgetpass_dto = new getforgetpass_dto.MOBILEAPPLICATION(userIdField.getText().toString(), deviceId);

        Call<getforgetpassres_dto> call = apiClient.forgotPassword(new getforgetpass_dto(forgetpass_dto));
        call.enqueue(new Callback<getforgetpassres_dto>() {
            @Override
            public void onResponse(Call<getforgetpassres_dto> call, Response<getforgetpassres_dto> response) {
                // Retrofit gives a null body for a non-2xx reply or an empty one, so such a reply
                // only hides the dialog and shows no message.
                getforgetpassres_dto dto = response.body();
                if (dto == null) {
                    progressDialog.cancel();
                    return;
                }
                // The match is exact and case-sensitive: "success" or "SUCCESS" falls into the
                // else branch and is shown as an error message.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    progressDialog.cancel();
                    // otp_activity sends the new password for the "userId" preference, so the
                    // entered id is stored there first.
                    preferences.edit().putString("userId", userIdField.getText().toString()).commit();
                    Intent intent = new Intent(Forgot_password.this, otp_activity.class);
                    startActivity(intent);
                } else {
                    progressDialog.cancel();
                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, message, Forgot_password.this);
                }
            }

            @Override
            public void onFailure(Call<getforgetpassres_dto> call, Throwable t) {
                // Reached on a network error or when the reply cannot be converted, so the message
                // is a generic connection one.
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Forgot_password.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same exit slide as the back arrow, reversing the entry animation set in
        // onCreate.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        userIdField = findViewById(R.id.uid);
        submitButton = findViewById(R.id.submit);
        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        deviceId = AppUtils.getAndroidId(getApplicationContext());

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
                // Only an empty field is rejected; a value of spaces alone passes and is sent as
                // it is.
                if (userIdField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter User Id", Forgot_password.this);
                } else {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        // The dialog is shown before the call because requestOtp's callbacks are
                        // what cancel it.
                        progressDialog.show();
                        requestOtp();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Forgot_password.this);
                    }
                }
            }
        });
    }
}
