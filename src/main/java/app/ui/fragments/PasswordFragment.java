/*
 * Lets the user change their account password. Save checks the three fields in order, and when the
 * device is online it shows a dialog and sends the user id, old password, new password and token,
 * with the stored auth key as a header. On a "Success" reply it stores the returned balance, shows
 * the server's message and leaves the screen; on any other reply it shows the message and stays.
 * The credentials come from shared preferences once, when the view is created.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getupdatepass_dto;
import com.mobile.tgc.Dto.Response.getupdatepassres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordFragment extends Fragment {

    View rootView;
    RelativeLayout backButton;
    SharedPreferences preferences;
    TextInputEditText newPassword, oldPassword, confirmPassword;
    Button saveButton;
    CustomDialog progressDialog;
    /**
     * Read once per created view; each is null if absent and sent as it is.
     */
    String authKey, userId, tokenNumber;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.password, container, false);

        backButton = (RelativeLayout) rootView.findViewById(R.id.back);
        newPassword= (TextInputEditText) rootView.findViewById(R.id.newp);
        oldPassword = (TextInputEditText) rootView.findViewById(R.id.oldp);
        confirmPassword = (TextInputEditText) rootView.findViewById(R.id.cnfmp);
        saveButton = (Button) rootView.findViewById(R.id.save);
        FontUtils.overrideFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        // The masked password input type is set here in code for all three fields, whatever the
        // layout declares.
        oldPassword.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
        newPassword.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
        confirmPassword.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );

        tokenNumber = preferences.getString("tokenNumber", null);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing check is shown. Only empty text is rejected, so a field
                // holding just a space passes.
                if(oldPassword.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter old password", getActivity());
                }else if(newPassword.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter new password", getActivity());
                }else if(confirmPassword.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter confirm password", getActivity());
                }else if(!newPassword.getText().toString().contentEquals(confirmPassword.getText().toString())){
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Password do not matched", getActivity());
                }else {
                    if(AppUtils.isNetworkAvailable(getContext())){
                        // Every callback path closes this dialog.
                        progressDialog.show();
                        changePassword();
                    }else{
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }

    private void changePassword() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication", authKey);
        // The fields are read when the request is built; the confirm field is used only in the
        // check and is not sent.
        final getupdatepass_dto.MOBILEAPPLICATION updatePassApp = new getupdatepass_dto.MOBILEAPPLICATION(userId, oldPassword.getText().toString(), newPassword.getText().toString(), tokenNumber);
        ApiClientFactory.getClient().create(MobileApi.class).updatePassword(headerMap, new getupdatepass_dto(updatePassApp)).enqueue(new Callback<getupdatepassres_dto>() {
            @Override
            public void onResponse(Call<getupdatepassres_dto> call, Response<getupdatepassres_dto> response) {
                getupdatepassres_dto passwordResponse = response.body();
                // A null body, which Retrofit gives for an unsuccessful HTTP status, only closes
                // the dialog and shows no message.
                if (passwordResponse == null) {
                    progressDialog.cancel();
                    return;
                }
                if (passwordResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // A success reply also carries a balance, stored under the same key the
                    // history screen uses.
                    preferences.edit().putString("currentBalance", passwordResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    String message = passwordResponse.getMOBILEAPPLICATION().getMessage();
                    // Any exception from showing the message is caught and ignored, so the step
                    // back below still runs.
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                    }catch (Exception ex){

                    }
                    // The screen is left only on success; on any other reply the user stays to
                    // correct the input.
                    getActivity().onBackPressed();

                } else {
                    // On any reply other than "Success", the user stays on the form with the
                    // server's message shown.
                    progressDialog.cancel();
                    String message = passwordResponse.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                    }catch (Exception ex){

                    }
                }
            }

            @Override
            public void onFailure(Call<getupdatepassres_dto> call, Throwable t) {
            // A network failure closes the dialog and shows a message.
            progressDialog.cancel();
            // The same catch keeps a failure in showing the message from escaping the callback.
            try {
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
            }catch (Exception ex){

            }
            }
        });
    }
}
