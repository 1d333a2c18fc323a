/*
 * Runs a two-stage phone check. In the first stage the number field is filled in and
 * `sendMobileOtp` asks the server to send a code. On success the code boxes and a 60-second
 * countdown replace the number form. A resend link appears when the countdown ends or when the
 * first code box changes. In the second stage the code entered in the pin view is stored in `otp`,
 * and `verifyOtp` sends it with the number. On success it opens `Signup` with the number and
 * closes this screen. Each request shows `progressDialog` first, and every callback path cancels
 * it.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Request.get_Verif_otp_req;
import com.mobile.tgc.Dto.Request.get_mobileVerif_otp_req;
import com.mobile.tgc.Dto.Response.get_mobile_verify_res;
import com.mobile.tgc.Dto.Response.get_otp_verify_res;
import com.mobile.tgc.R;

import java.util.concurrent.TimeUnit;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Mobile_verification extends AppCompatActivity {
    RelativeLayout rootLayout, mobileLayout, otpLayout, verifyButton, sendButton;
    LinearLayout timerLayout, resendLayout;
    TextInputEditText mobileField;
    /**
     * Latest full code from the pin view, set only in `onDataEntered` and reset to "" by
     * `clearOtpFields`. It is null until the first entry, which the verify button checks for.
     */
    String otp;
    /**
     * Static, so the pin view can be reached through the class name. Each `onCreate` overwrites it
     * with the current screen's view.
     */
    public static Pinview pinView;
    private ProgressBar progressBar;
    private TextView progressText;
    TextView resendText;
    /**
     * Built in `onCreate` and started only when a send or resend request succeeds.
     */
    CountDownTimer countDownTimer;
    /**
     * Shown by a click handler just before a request. Every callback branch, including an empty
     * body, cancels it.
     */
    CustomDialog progressDialog;

    /**
     * Casts every pin view child to `EditText`, so the pin view must hold only `EditText`
     * children. Clearing a non-empty first box fires its text watcher, which swaps the timer for
     * the resend link. Resetting `otp` makes the verify button answer "Enter OTP" until a new code
     * is entered.
     */
    private void clearOtpFields() {
        for (int i = 0; i < Mobile_verification.pinView.getChildCount(); i++) {
            EditText childAt = (EditText) Mobile_verification.pinView.getChildAt(i);
            if (!childAt.getText().toString().isEmpty()) {
                childAt.setText("");
            }
        }
        Mobile_verification.this.otp = "";
    }

    /**
     * Reads the number from the field at call time and pairs it with `otp`. The request runs
     * asynchronously, and the callbacks return on the main thread as Retrofit does on Android.
     */
    private void verifyOtp() {
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        get_Verif_otp_req.MOBILEAPPLICATION mOBILEAPPLICATION = new get_Verif_otp_req.MOBILEAPPLICATION(mobileField.getText().toString(), otp);
        get_Verif_otp_req body = new get_Verif_otp_req(mOBILEAPPLICATION);
        service.verifyMobileOtp(body).enqueue(new Callback<get_otp_verify_res>() {
            @Override
            public void onResponse(Call<get_otp_verify_res> call, Response<get_otp_verify_res> response) {
                get_otp_verify_res verify_otp = response.body();
                // An empty body, as Retrofit gives for a non-2xx reply, only closes the dialog,
                // with no message.
                if (verify_otp == null) {
                    progressDialog.cancel();
                    return;
                }
                // Any value other than "Success" closes the dialog, shows the server's message and
                // clears the boxes.
                if (verify_otp.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    progressDialog.cancel();
                    Intent i = new Intent(Mobile_verification.this, Signup.class);
                    // The number travels to `Signup` under the extra key "mnumber". Calling
                    // `finish` keeps back navigation from returning here.
                    i.putExtra("mnumber", mobileField.getText().toString());
                    startActivity(i);
                    finish();
                } else {
                    String errormsg = verify_otp.getMOBILEAPPLICATION().getMessage();
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(rootLayout, errormsg, Mobile_verification.this);
                    clearOtpFields();
                }
            }

            // A transport failure dismisses the dialog and shows a connection message; the
            // entered code is kept so it can be sent again.
            @Override
            public void onFailure(Call<get_otp_verify_res> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Mobile_verification.this);
            }
        });
    }

    /**
     * Called both by the send button and by the resend link. The number is read from the field
     * each time.
     */
    private void sendMobileOtp() {
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        get_mobileVerif_otp_req.MOBILEAPPLICATION mOBILEAPPLICATION = new get_mobileVerif_otp_req.MOBILEAPPLICATION(mobileField.getText().toString());
        get_mobileVerif_otp_req body = new get_mobileVerif_otp_req(mOBILEAPPLICATION);
        service.getMobileOtp(body).enqueue(new Callback<get_mobile_verify_res>() {
            @Override
            public void onResponse(Call<get_mobile_verify_res> call, Response<get_mobile_verify_res> response) {
                get_mobile_verify_res verify_mobile = response.body();
                if (verify_mobile == null) {
                    progressDialog.cancel();
                    return;
                }
                // Any value other than "Success" closes the dialog, shows the server's message and
                // leaves the layout unchanged.
                if (verify_mobile.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Switches to the code stage: number form hidden, code boxes and timer shown,
                    // resend link hidden until the countdown ends.
                    mobileLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);
                    timerLayout.setVisibility(View.VISIBLE);
                    resendLayout.setVisibility(View.GONE);
                    countDownTimer.start();
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                    String errormsg = verify_mobile.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, errormsg, Mobile_verification.this);
                }
            }

            @Override
            public void onFailure(Call<get_mobile_verify_res> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Mobile_verification.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after `super`, which has already begun finishing the activity.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        verifyButton = (RelativeLayout) findViewById(R.id.verify);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        pinView = (Pinview) findViewById(R.id.pinview);
        sendButton = (RelativeLayout) findViewById(R.id.otp);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobilell_);
        timerLayout = (LinearLayout) findViewById(R.id.timerll_);
        resendLayout = (LinearLayout) findViewById(R.id.resendll_);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobilell_);
        otpLayout = (RelativeLayout) findViewById(R.id.otpll_);
        progressText = (TextView) findViewById(R.id.prog);
        resendText = (TextView) findViewById(R.id.resend);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mobileField = (TextInputEditText) findViewById(R.id.mobile);

        // The screen always opens in the number stage with the code boxes hidden.
        mobileLayout.setVisibility(View.VISIBLE);
        otpLayout.setVisibility(View.GONE);

        progressDialog = new CustomDialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);

        // Only the first box is watched, so any change to it stands for the user starting or
        // clearing a code.
        EditText firstPinField = (EditText) pinView.getChildAt(0);

        firstPinField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing or clearing a code shows the resend link at once, even before the
                // countdown runs out.
                timerLayout.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 60 000 ms in total, ticking every 1 000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Whole seconds left modulo 60. For example, 45 300 ms gives 45, and exactly 60
                // 000 ms would give 0. The same number drives both the progress bar and the label.
                progressBar.setProgress((int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
                progressText.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
            }

            public void onFinish() {
                timerLayout.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
            }
        };

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code must exist and be at least six characters long; shorter or missing input
                // only gets the "Enter OTP" prompt.
                if (otp != null && otp.length() >= 6) {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.show();
                        verifyOtp();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Mobile_verification.this);
                    }
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter OTP", Mobile_verification.this);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then shorter than 10 characters. Anything of 10 or
                // more characters passes on to the network check.
                if (mobileField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter mobile number", Mobile_verification.this);
                } else if (mobileField.getText().toString().length() < 10) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter a valid mobile number", Mobile_verification.this);
                } else {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.show();
                        sendMobileOtp();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Mobile_verification.this);
                    }
                }
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes are cleared before the network check, so the old code is discarded
                // even when no request is sent.
                clearOtpFields();
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog.show();
                    sendMobileOtp();
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Mobile_verification.this);
                }
            }
        });

        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard once exactly 10 characters are typed. If nothing has focus,
                // `getCurrentFocus` returns null, and the exception is caught and ignored.
                if (s.length() == 10) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Mobile_verification.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {

                    }
                }
            }
        });

        pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinView, boolean b) {
                // Runs when the pin view reports input. The whole value is stored and the keyboard
                // is hidden the same way as for the number field.
                otp = pinView.getValue();
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Mobile_verification.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }
            }
        });
    }
}
