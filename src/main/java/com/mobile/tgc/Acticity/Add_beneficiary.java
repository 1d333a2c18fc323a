/*
 * Collects a beneficiary's name, account number, mobile number and IFSC and submits them. The
 * inputs are checked for emptiness in order, and network availability is checked before a progress
 * dialog opens and submitBeneficiary posts the request. The request carries the stored auth key as
 * an "Authentication" header, the stored user id and token from the "Mypreference" preferences,
 * and Remitter_number.senderNumber. On "Success" the activity opens Beneficiary_list and finishes;
 * other outcomes cancel the dialog and show a snackbar.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.addbeneficiary_dto;
import com.mobile.tgc.Dto.Response.add_benefres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Add_beneficiary extends AppCompatActivity {
    RelativeLayout rootLayout, backLayout;
    CustomDialog progressDialog;
    Button submitButton;
    TextInputEditText nameInput, accountInput, ifscInput, mobileInput;
    /**
     * Read once in onCreate; each is null if never stored and is sent as it is.
     */
    String authKey, userId, tokenNumber;
    SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        rootLayout = findViewById(R.id.rl);
        backLayout = findViewById(R.id.back);
        submitButton = findViewById(R.id.submit);
        nameInput = findViewById(R.id.name);
        accountInput = findViewById(R.id.acc);
        mobileInput = findViewById(R.id.mob);
        ifscInput = findViewById(R.id.ifsc);
        progressDialog = new CustomDialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        // Hides the keyboard as soon as the mobile field holds exactly 10 characters; the check is
        // ==, so a paste that jumps past 10 does not trigger it. Any exception, such as one from a
        // null current focus, is swallowed so typing goes on.
        mobileInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() == 10) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                0);
                    } catch (Exception e) {
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field is reported. For example, with the name filled but
                // account and mobile empty, the message is "Enter account number". A field holding
                // only spaces counts as filled.
                if (nameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter beneficiary name",Add_beneficiary.this);
                } else if (accountInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter account number",Add_beneficiary.this);

                } else if (mobileInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter mobile number",Add_beneficiary.this);

                }else if (ifscInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Enter IFSC",Add_beneficiary.this);

                } else {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        // The dialog is shown before the call, and every path in both callbacks
                        // cancels it.
                        progressDialog.show();
                        submitBeneficiary();

                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Add_beneficiary.this);


                    }
                }
            }
        });
    }

    private void submitBeneficiary() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication", authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        // Field values are read from the inputs at submit time; "1" is passed as given.
        addbeneficiary_dto.MOBILEAPPLICATION mob = new addbeneficiary_dto.MOBILEAPPLICATION(
                userId, Remitter_number.senderNumber, nameInput.getText().toString(),
                ifscInput.getText().toString(), accountInput.getText().toString(), "1", mobileInput.getText().toString(), tokenNumber);
        addbeneficiary_dto user = new addbeneficiary_dto(mob);
        Call<add_benefres_dto> call = apiService.registerBeneficiary(hashMap, user);
        call.enqueue(new Callback<add_benefres_dto>() {
            @Override
            public void onResponse(Call<add_benefres_dto> call, Response<add_benefres_dto> response) {
                // The body is null when the response was not successful or had no content, which
                // leads to the generic message.
                add_benefres_dto r = response.body();
                if (r == null) {
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(rootLayout, "Unable to add beneficiary", Add_beneficiary.this);
                    return;
                }
                // Any response value other than "Success" or "Fail" dismisses the progress dialog
                // and shows a generic message.
                if (r.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    progressDialog.cancel();
                    String message = r.getMOBILEAPPLICATION().getMessage();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                            .show();
                    // Opens the list screen and finishes this one, so back does not return to the
                    // filled form.
                    Intent listIntent= new Intent(Add_beneficiary.this,Beneficiary_list.class);
                    startActivity(listIntent);
                    Add_beneficiary.this.finish();

                } else if (r.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    String message = r.getMOBILEAPPLICATION().getMessage();
                    // Shows the server's own message for a "Fail" response.
                    SnackbarHelper.showSnackbar(rootLayout,message,Add_beneficiary.this);


                } else {
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(rootLayout, "Unable to add beneficiary", Add_beneficiary.this);
                }
            }

            @Override
            public void onFailure(Call<add_benefres_dto> call, Throwable t) {
                // A network failure dismisses the dialog and shows a message.
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to add beneficiary", Add_beneficiary.this);
            }
        });
    }

}
