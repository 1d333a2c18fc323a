/*
 * Takes a sender's mobile number and asks the server whether that sender is registered. It then
 * opens Beneficiary_list for a registered sender or Remitter_reg for any other result. The number
 * is saved in the public static senderNumber before the request, so it can be read without a
 * reference to this activity. A text watcher hides the keyboard once 10 characters are typed. The
 * request uses the auth key, user ID and token read from shared preferences in onCreate.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.mobile.tgc.Dto.Request.remitterDetails_dto;
import com.mobile.tgc.Dto.Response.remitter_detailsres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Remitter_number extends AppCompatActivity {

    RelativeLayout backLayout;
    TextInputEditText mobileEditText;
    Button loginButton;
    /**
     * Static and public, so it keeps the last number submitted here after this activity is gone.
     * It starts as an empty string until the first submit.
     */
    public static String senderNumber = "";
    String authKey, userId,tokenNumber;
    SharedPreferences preferences;
    RelativeLayout rootLayout;
    CustomDialog loadingDialog;

    /**
     * Sends the user ID, senderNumber and token, with the auth key in an "Authentication" header.
     * The dialog opened by the click handler is closed on every callback path.
     */
    private void checkRemitter() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication", authKey);
        MobileApi myInterface = ApiClientFactory.getClient().create(MobileApi.class);
        Call<remitter_detailsres_dto> sendChecksum =
                myInterface.getRemitterDetails(map, new remitterDetails_dto
                        (new remitterDetails_dto.MOBILEAPPLICATION(userId, senderNumber,tokenNumber)));
        sendChecksum.enqueue(new Callback<remitter_detailsres_dto>() {
            @Override
            public void onResponse(Call<remitter_detailsres_dto> apiCall, Response<remitter_detailsres_dto> response) {
                remitter_detailsres_dto res = response.body();
                // A null body (unsuccessful HTTP response) closes the dialog without showing any
                // message.
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    loadingDialog.cancel();
                    res.getMOBILEAPPLICATION().getMessage();
                    // registered senders go to their beneficiaries, others to registration
                    Intent intent;
                    // contentEquals is case-sensitive, so only the exact value "Yes" leads to
                    // Beneficiary_list. Every other value opens registration.
                    if(res.getMOBILEAPPLICATION().getIsRegister().contentEquals("Yes"))
                        intent= new Intent(Remitter_number.this, Beneficiary_list.class);
                    else
                        intent= new Intent(Remitter_number.this, Remitter_reg.class);
                    // This screen is not finished, so the user can come back and enter a different
                    // number.
                    startActivity(intent);
                } else {
                    loadingDialog.cancel();
                    String msg=res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, msg, Remitter_number.this);
                }

            }

            @Override
            public void onFailure(Call<remitter_detailsres_dto> apiCall, Throwable t) {
                loadingDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Remitter_number.this);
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
        setContentView(R.layout.activity_money_transfer_rem_number);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        loginButton = findViewById(R.id.login);
        mobileEditText = findViewById(R.id.mob);
        loadingDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber",null);

        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // hide the keyboard once a full 10-digit number is entered
                if (s.length() == 10) {
                    try {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        // getCurrentFocus() can return null when no view has focus, and the catch
                        // block then ignores the resulting exception.
                        inputManager.hideSoftInputFromWindow(
                                Remitter_number.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                }

            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; the number's length and format are not checked
                // before it is sent.
                if (mobileEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter Sender Number", Remitter_number.this);
                } else {
                    // Saved before the request because checkRemitter reads the static field, not
                    // the text box.
                    senderNumber = mobileEditText.getText().toString();
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        loadingDialog.show();
                        checkRemitter();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Remitter_number.this);
                    }
                }
            }
        });
    }
}
