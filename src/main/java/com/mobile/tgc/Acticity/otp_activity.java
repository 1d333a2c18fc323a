/*
 * Runs the second step of a password reset. The user types the OTP and a new password twice, and a
 * countdown decides when a fresh OTP may be requested. onCreate binds the views, reads the user id
 * and device id, and starts a 60 second timer; when the timer ends, the resend link replaces it.
 * Resend goes through resendOtp, which restarts the same timer on success. Submit checks the
 * fields, shows the progress dialog and calls submitNewPassword; on success it opens Login. Both
 * request methods close the dialog on every reply and failure path.
 */
package com.mobile.tgc.Acticity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getforgetpass_dto;
import com.mobile.tgc.Dto.Request.getforgetpassotp_dto;
import com.mobile.tgc.Dto.Response.getforgetpassotpres_dto;
import com.mobile.tgc.Dto.Response.getforgetpassres_dto;
import com.mobile.tgc.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views are bound in onCreate and then read by the network callbacks; timer is shared by the
 * first countdown and every successful resend.
 */
public class otp_activity extends AppCompatActivity {
    TextInputEditText otpField, passwordField, confirmPasswordField;
    Button submitButton;
    SharedPreferences preferences;
    /**
     * Read from the "Mypreference" store under "userId" in onCreate; it is null if nothing was
     * saved, and is sent as-is in the reset request.
     */
    String userId;
    CustomDialog progressDialog;
    RelativeLayout rootLayout;
    LinearLayout timerLayout;
    /**
     * Created and started once in onCreate; resendOtp calls start() on this same instance, which
     * restarts the full 60 second count.
     */
    CountDownTimer timer;
    TextView timerText;
    LinearLayout resendLayout;
    /**
     * The Android ID from AppUtils, sent with both the resend request and the reset request.
     */
    String deviceId;

    /**
     * Asks for a fresh OTP. The caller shows the progress dialog first. Any reply other than
     * "Success" shows the server's message.
     */
    private void resendOtp() {
        MobileApi apiClient = ApiClientFactory.getClient().create(MobileApi.class);
        // The user id here comes from the static field on Forgot_password, not from preferences,
        // so the request carries whatever text that field holds at the moment of the call.
        getforgetpass_dto.MOBILEAPPLICATION forgetpass_dto = new getforgetpass_dto.MOBILEAPPLICATION(Forgot_password.userIdField.getText().toString(), deviceId);

        Call<getforgetpassres_dto> call = apiClient.forgotPassword(new getforgetpass_dto(forgetpass_dto));
        call.enqueue(new Callback<getforgetpassres_dto>() {
            @Override
            public void onResponse(Call<getforgetpassres_dto> call, Response<getforgetpassres_dto> response) {
                // Retrofit gives a null body for a non-2xx reply or an empty body; the dialog then
                // closes with no message shown.
                getforgetpassres_dto dto = response.body();
                if (dto == null) {
                    progressDialog.cancel();
                    return;
                }
                // On success the resend link is swapped back for the countdown and the timer
                // restarts, showing "01 : 00" on the first tick and counting down before resend
                // reappears.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    progressDialog.cancel();
                    resendLayout.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.VISIBLE);
                    timer.start();
                } else {
                    progressDialog.cancel();
                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, message, otp_activity.this);
                }
            }

            @Override
            public void onFailure(Call<getforgetpassres_dto> call, Throwable t) {
                // Network and conversion errors land here; the dialog closes before the snackbar
                // so the screen is usable again.
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", otp_activity.this);
            }
        });
    }


    /**
     * Sends the user id, OTP, new password and device id to requestForgotPasswordOtp; the confirm
     * field is not sent. Called only from the submit listener after all checks pass and the dialog
     * is shown.
     */
    private void submitNewPassword() {
        MobileApi apiClient = ApiClientFactory.getClient().create(MobileApi.class);
        getforgetpassotp_dto.MOBILEAPPLICATION forgetpassotp_dto = new getforgetpassotp_dto.MOBILEAPPLICATION(
                userId, otpField.getText().toString(), passwordField.getText().toString(), deviceId);

        Call<getforgetpassotpres_dto> call = apiClient.requestForgotPasswordOtp(new getforgetpassotp_dto(forgetpassotp_dto));
        call.enqueue(new Callback<getforgetpassotpres_dto>() {
            @Override
            public void onResponse(Call<getforgetpassotpres_dto> call, Response<getforgetpassotpres_dto> response) {
                getforgetpassotpres_dto dto = response.body();
                if (dto == null) {
                    progressDialog.cancel();
                    return;
                }
                // Success opens Login and finish() removes this screen, so Back from Login does
                // not return to the OTP form.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    progressDialog.cancel();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(otp_activity.this, Login.class);
                    startActivity(intent);
                    finish();
                } else {
                    progressDialog.cancel();
                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, message, otp_activity.this);
                }
            }

            @Override
            public void onFailure(Call<getforgetpassotpres_dto> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", otp_activity.this);
            }
        });
    }

    /**
     * Lets the default back handling finish the activity, then replaces the transition with the
     * app's nothing and out_from_right animations.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_activity);
        rootLayout = findViewById(R.id.rl);
        otpField = findViewById(R.id.uid);
        passwordField = findViewById(R.id.pass);
        confirmPasswordField = findViewById(R.id.cnfpass);
        submitButton = findViewById(R.id.submit);
        timerLayout = findViewById(R.id.timer_ll);
        resendLayout = findViewById(R.id.resend_ll);
        TextView resend = findViewById(R.id.resend);
        timerText = findViewById(R.id.time);

        // The screen starts with the countdown visible; the resend link appears when the timer
        // finishes or when text in the OTP field changes.
        resendLayout.setVisibility(View.GONE);
        timerLayout.setVisibility(View.VISIBLE);

        // The dialog uses a translucent, title-less theme; it is shown before each request and
        // cancelled in every callback branch.
        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        deviceId = AppUtils.getAndroidId(getApplicationContext());

        // one minute countdown before the OTP can be requested again
        timer = new CountDownTimer(60000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 45,300 ms left, this gives 0 minutes and 45 seconds, shown as "00
                // : 45"; % 60 keeps the seconds within 0 to 59.
                final String time = String.format(Locale.getDefault(), "%02d : %02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                timerText.setText(time);
            }

            @Override
            public void onFinish() {
                timerLayout.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
            }
        }.start();


        // Connectivity is checked before show(), so an offline tap never leaves the dialog open.
        resendLayout.setOnClickListener(view -> {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                progressDialog.show();
                resendOtp();
            } else {
                SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", otp_activity.this);
            }
        });

        otpField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the OTP field, even one typed digit, hides the countdown and shows
                // the resend link while the timer keeps running.
                timerLayout.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The checks run in order and stop at the first failure: OTP, password, confirm password,
        // then an exact case-sensitive match; only then is connectivity checked and the request
        // sent.
        submitButton.setOnClickListener(view -> {
            if (otpField.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(rootLayout, "Enter OTP", otp_activity.this);
            } else if (passwordField.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(rootLayout, "Enter Password", otp_activity.this);
            } else if (confirmPasswordField.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(rootLayout, "Enter Confirm Password", otp_activity.this);
            } else if (!passwordField.getText().toString().contentEquals(confirmPasswordField.getText().toString())) {
                SnackbarHelper.showSnackbar(rootLayout, "Password do not matched", otp_activity.this);
            } else {
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog.show();
                    submitNewPassword();
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", otp_activity.this);
                }
            }
        });
    }
}
