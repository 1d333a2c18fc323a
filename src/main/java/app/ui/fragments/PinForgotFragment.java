/*
 * Resets the transfer PIN with an OTP. The resend link calls requestOtp, which asks the server to
 * issue an OTP for the stored user and token; while it runs, a small loader replaces the link. The
 * save button checks the inputs locally and then calls resetPin, which sends the user id, OTP, new
 * PIN and token. Both requests carry the stored auth key as the "Authentication" header. Every
 * result appears as a snackbar on Dashboard.parentLayout, not on this fragment's own view.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.pin_forgot_dto;
import com.mobile.tgc.Dto.Request.pin_otp_dto;
import com.mobile.tgc.Dto.Response.getforgetpin_res;
import com.mobile.tgc.Dto.Response.getforgetpin_res_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinForgotFragment extends Fragment {

    View rootView;

    RelativeLayout backButton;
    TextInputEditText newPinInput;
    TextInputEditText confirmPinInput;
    TextInputEditText otpInput;

    Button saveButton;

    CustomDialog progressDialog;
    SharedPreferences prefs;
    String authKey;
    String userId;
    /**
     * Like the auth key and user id, this is read from the "Mypreference" file and is null when
     * the key is absent.
     */
    String tokenNumber;
    TextView resendOtpView;
    ProgressBar loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pin_forgot, container, false);
        FontUtils.applyFont((ViewGroup)rootView);

        backButton=rootView.findViewById(R.id.back);
        newPinInput=rootView.findViewById(R.id.newp);
        otpInput=rootView.findViewById(R.id.otp);
        confirmPinInput=rootView.findViewById(R.id.cnfmp);
        saveButton=rootView.findViewById(R.id.save);
        resendOtpView=rootView.findViewById(R.id.otp_tv);
        loader=rootView.findViewById(R.id.loaderSmall);

        FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        prefs = getContext().getSharedPreferences(
                "Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);

        // The password variation masks the typed characters. TYPE_CLASS_TEXT still allows any
        // text, not just digits.
        otpInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        tokenNumber=prefs.getString("tokenNumber",null);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is left to the hosting activity rather than handled by this
                // fragment.
                getActivity().onBackPressed();
            }
        });

        resendOtpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the link stops a second OTP request while one is pending; every
                // requestOtp callback path shows it again.
                resendOtpView.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
                requestOtp();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and only the first failure is reported. For example, new
                // "1234" and confirm "1243" give the mismatch message, and the OTP is not checked
                // yet.
                if (newPinInput.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,"Enter new PIN",getActivity());
                }
                else if (confirmPinInput.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,"Enter confirm PIN",getActivity());
                }
                else if (!newPinInput.getText().toString().contentEquals(confirmPinInput.getText().toString())){
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,"PIN do not matched",getActivity());
                }
                else if (otpInput.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,"Enter OTP",getActivity());
                }
                else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        // Shown before the asynchronous call; each resetPin callback path cancels
                        // it.
                        progressDialog.show();
                        resetPin();
                    } else {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",getActivity());
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * The OTP and new PIN are read from the fields when the request is built, so edits made after
     * pressing save are not sent.
     */
    private void resetPin() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication",authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // The confirm field is not sent; it only serves the local match check.
        pin_forgot_dto.MOBILEAPPLICATION mobileapplication = new pin_forgot_dto.MOBILEAPPLICATION(userId,otpInput.getText().toString(),newPinInput.getText().toString(),tokenNumber);
        pin_forgot_dto logOutDtoApiCall = new pin_forgot_dto(mobileapplication);
        Call<getforgetpin_res> logOut = api.resetPinByOtp(hashMap,logOutDtoApiCall);
        Log.d("kok---","---"+logOut.request().url());
        logOut.enqueue(new Callback<getforgetpin_res>() {
            @Override
            public void onResponse(Call<getforgetpin_res> call, Response<getforgetpin_res> res) {
                Log.d("kok---","---"+new Gson().toJson(res.body()));
                getforgetpin_res getmobilerechargeres_dto = res.body();
                // An empty or unsuccessful reply closes the dialog without showing any message.
                if (getmobilerechargeres_dto == null) {
                    progressDialog.cancel();
                    return;
                }
                // Any reply shows the server's message and closes the dialog. A failure while
                // showing the message is swallowed, so the cancel below still runs.
                try{
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,getmobilerechargeres_dto.getMOBILEAPPLICATION().getMessage(),getActivity());
                }
                catch (Exception ex){}
                progressDialog.cancel();
            }
            @Override
            public void onFailure(Call<getforgetpin_res> call, Throwable throwable) {
                // On a transport failure the dialog closes and a message is shown.
                progressDialog.cancel();
                try{
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,"Unable to connect. Please try again.",getActivity());
                }
                catch (Exception ex){}
            }
        });
    }

    /**
     * Only the user id and token identify who should receive the OTP; no PIN or OTP text is sent.
     */
    private void requestOtp(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication",authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        pin_otp_dto.MOBILEAPPLICATION mobileapplication = new pin_otp_dto.MOBILEAPPLICATION(userId,tokenNumber);
        pin_otp_dto logOutDtoApiCall = new pin_otp_dto(mobileapplication);
        Call<getforgetpin_res_dto> logOut = api.updatePinOtp(hashMap,logOutDtoApiCall);

        // Logs the serialized request body, including the user id and token.
        Log.d("kok---","---"+new Gson().toJson(logOutDtoApiCall));
        Log.d("kok---","---"+logOut.request().url());
        logOut.enqueue(new Callback<getforgetpin_res_dto>() {
            @Override
            public void onResponse(Call<getforgetpin_res_dto> call, Response<getforgetpin_res_dto> res) {
                Log.d("kok---","---"+new Gson().toJson(res.body()));
                getforgetpin_res_dto getmobilerechargeres_dto = res.body();
                // With no body, the link comes back without a message so the user can try again.
                if (getmobilerechargeres_dto == null) {
                    loader.setVisibility(View.GONE);
                    resendOtpView.setVisibility(View.VISIBLE);
                    return;
                }
                // Any reply shows the server's message and restores the resend link so another
                // OTP can be requested.
                try{
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,getmobilerechargeres_dto.getMOBILEAPPLICATION().getMessage(),getActivity());
                }
                catch (Exception ex){}
                loader.setVisibility(View.GONE);
                resendOtpView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<getforgetpin_res_dto> call, Throwable throwable) {
                // The link is restored before the snackbar, so a failure while showing the message
                // cannot leave the loader stuck on screen.
                loader.setVisibility(View.GONE);
                resendOtpView.setVisibility(View.VISIBLE);
                try{
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,"Unable to connect. Please try again.",getActivity());
                }
                catch (Exception ex){}
            }
        });
    }
}
