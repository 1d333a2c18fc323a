/*
 * Collects a bank account (holder name, bank name, account number, IFSC) and sends it to the
 * server as an update for the signed-in user. onCreateView binds the four fields and reads the
 * auth key, user id and token from the "Mypreference" store. When
 * ProfileEditFragment.bankAccountList has entries, it prefills the fields from the first one. The
 * submit click checks each field in turn and, only when the network is available, shows the
 * loading dialog and calls submitBankDetails. That method's callback has to cancel the dialog on
 * every reply path, and a "Success" reply also stores the returned balance and navigates back.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Edit_profile;
import com.mobile.tgc.Dto.Request.getupdatebank_dto;
import com.mobile.tgc.Dto.Response.getupdatebankres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

public class BankAccountFragment extends Fragment {
    View rootView;
    TextInputEditText nameField, bankNameField, accountNumberField, ifscField;
    Button submitButton;
    SharedPreferences preferences;
    com.mobile.tgc.Classes.CustomDialog loadingDialog;
    /**
     * Read once in onCreateView from shared preferences and sent as they are with each request; a
     * key that was never stored gives null.
     */
    String authKey, userId, tokenNumber;

    // Submit Bank Details

    private void submitBankDetails() {
        // The auth key travels in an "Authentication" header, while the body is built from the
        // field text as it stands when submit is tapped.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // The constructor takes its values by position (user id, holder name, bank name, account
        // number, IFSC, token), so this order must match its parameters.
        getupdatebank_dto.MOBILEAPPLICATION app = new getupdatebank_dto.MOBILEAPPLICATION(
                userId,
                nameField.getText().toString(),
                bankNameField.getText().toString(),
                accountNumberField.getText().toString(),
                ifscField.getText().toString(),
                tokenNumber
        );

        api.updateBankAccount(headers, new getupdatebank_dto(app)).enqueue(new retrofit2.Callback<getupdatebankres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getupdatebankres_dto> call, retrofit2.Response<getupdatebankres_dto> response) {
                // A null body, which Retrofit returns for a non-2xx status, only closes the dialog
                // and shows no message.
                getupdatebankres_dto res = response.body();
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }

                // The match is exact and case-sensitive: "Success" stores the balance and leaves
                // the screen, "Fail" shows the server message, and any other value just closes the
                // dialog.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes synchronously, so the new balance is stored before the back
                    // navigation below.
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    String message = res.getMOBILEAPPLICATION().getMessage();
                    loadingDialog.cancel();
                    // The reply can arrive after the fragment has detached; the balance is still
                    // saved, but the message and back navigation are skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    // Success messages anchor to the static Dashboard.parentLayout, while failure
                    // and validation messages anchor to Edit_profile.rootLayout.
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                    getActivity().onBackPressed();

                } else if (res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();

                    String message = res.getMOBILEAPPLICATION().getMessage();

                    // Any exception raised while showing the snackbar is caught and dropped, so
                    // the callback ends without propagating it.
                    try {
                        com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Edit_profile.rootLayout, message, getActivity());
                    } catch (Exception e) {
                    }
                } else {
                    loadingDialog.cancel();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<getupdatebankres_dto> call, Throwable t) {
                // When the call ends with a Throwable, the dialog closes and a message is shown.
                loadingDialog.cancel();
                try {
                    // There is no server reply here, so a fixed text is shown, under the same
                    // catch as the "Fail" branch.
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Unable to connect. Please try again.", getActivity());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.bankaccount, container, false);
        com.mobile.tgc.Classes.FontUtils.applyFont(((ViewGroup) rootView));

        nameField = rootView.findViewById(R.id.name);
        bankNameField = rootView.findViewById(R.id.bname);
        accountNumberField = rootView.findViewById(R.id.acc);
        ifscField = rootView.findViewById(R.id.ifsc);
        submitButton = rootView.findViewById(R.id.submit);

        loadingDialog = new com.mobile.tgc.Classes.CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Key names are used exactly as spelled, including "authoKey"; a missing key yields null.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);


        // Only the first saved account is prefilled; an empty list leaves the fields blank for a
        // new entry.
        if (!ProfileEditFragment.bankAccountList.isEmpty()) {
            nameField.setText(ProfileEditFragment.bankAccountList.get(0).getAccountName());
            bankNameField.setText(ProfileEditFragment.bankAccountList.get(0).getBankName());
            accountNumberField.setText(ProfileEditFragment.bankAccountList.get(0).getAccountNumber());
            ifscField.setText(ProfileEditFragment.bankAccountList.get(0).getIfscCode());
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first empty field, so one message shows per tap. For example,
                // with name and bank filled but account number empty, "Enter account number" shows
                // and IFSC is not checked. Text made only of spaces passes, because isEmpty does
                // not trim.
                if (nameField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter account holder name", getActivity());
                } else if (bankNameField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter bank name", getActivity());
                } else if (accountNumberField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter account number", getActivity());
                } else if (ifscField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter IFSC number", getActivity());
                } else {
                    Boolean internet_present = com.mobile.tgc.Classes.AppUtils.isNetworkAvailable(getContext());
                    if (internet_present) {
                        // The dialog is shown before the request starts and is cancelled only
                        // inside the callback.
                        loadingDialog.show();
                        submitBankDetails();
                    } else {
                        com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        return rootView;
    }
}
