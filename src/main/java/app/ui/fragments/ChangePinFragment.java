/*
 * Lets the user change their PIN by collecting the old PIN, the new PIN and its confirmation,
 * checking them on the device, then sending one update request and reporting the server's reply.
 * The auth key, user id and token number are read from the "Mypreference" shared preferences in
 * onCreateView, and updatePin reuses them, so the view must be created before a save can run. The
 * save listener validates first and only on a full pass shows the progress dialog and calls
 * updatePin, whose callback branches each cancel that dialog. A successful reply also stores the
 * returned current balance and goes back to the previous screen, while the forgot link hands
 * navigation to the Dashboard.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getupdatepass_dto;
import com.mobile.tgc.Dto.Response.getupdatepassres_dto;
import com.mobile.tgc.R;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.util.HashMap;

public class ChangePinFragment extends Fragment {
    View rootView;
    SharedPreferences prefs;
    /**
     * Session values copied from shared preferences when the view is created; each is null if its
     * key was never stored, and is sent as-is in the request header and body.
     */
    String authKey, userId, tokenNumber;
    /**
     * Host activity, cast once in onCreateView and used by the forgot-PIN link.
     */
    Dashboard dashboard;
    RelativeLayout backLayout;
    TextInputEditText newPinField, oldPinField, confirmPinField;
    Button saveButton;
    /**
     * Created per view; the save listener shows it just before updatePin, and the request
     * callbacks cancel it.
     */
    CustomDialog progressDialog;
    TextView forgotPinView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Initializing fragment view
        rootView = inflater.inflate(R.layout.pin_update, container, false);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        newPinField = (TextInputEditText) rootView.findViewById(R.id.newp);
        oldPinField = (TextInputEditText) rootView.findViewById(R.id.oldp);
        confirmPinField = (TextInputEditText) rootView.findViewById(R.id.cnfmp);
        saveButton = (Button) rootView.findViewById(R.id.save);
        forgotPinView = (TextView) rootView.findViewById(R.id.f_pin);
        // The cast throws ClassCastException unless the hosting activity is a Dashboard.
        dashboard = (Dashboard) getActivity();

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // getting shared preference values
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The null default means a missing key leaves the field null rather than an empty string.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);

        // setting the inputType of fields as password
        oldPinField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPinField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPinField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only needs to be read before the save button can be pressed, since updatePin reads it at
        // request time.
        tokenNumber = prefs.getString("tokenNumber", null);

        // forgot pin on click listener
        forgotPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PinForgotFragment is created on each tap and handed to Dashboard to
                // display.
                dashboard.replaceFragmentWithBackStack(new PinForgotFragment());
            }
        });

        // back button onclick listener
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the activity's back handling, the same path as the system back key.
                getActivity().onBackPressed();
            }
        });

        // onclick listener to update PIN
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validating fields
                if (oldPinField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter old PIN", getActivity());
                } else if (newPinField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter new PIN", getActivity());
                } else if (confirmPinField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter confirm PIN", getActivity());
                } else if (!newPinField.getText().toString().contentEquals(confirmPinField.getText().toString())) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "PIN do not matched", getActivity());
                } else if (AppUtils.isNetworkAvailable(getContext())) {
                    // The dialog is shown before the asynchronous call, and closing it is left to
                    // updatePin's callbacks.
                    progressDialog.show();
                    updatePin();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
            }
        });
        FontUtils.overrideFonts((ViewGroup) rootView);
        return rootView;
    }

    // function to update PIN
    private void updatePin() {
        HashMap<String, String> header = new HashMap<>();
        // HashMap accepts a null value, so a missing auth key is sent as a null header entry.
        header.put("Authentication", authKey);

        MobileApi request = ApiClientFactory.getClient().create(MobileApi.class);

        // Field text is read again here, at send time; the request carries user id, old PIN, new
        // PIN and token number in that order.
        getupdatepass_dto reques = new getupdatepass_dto(new getupdatepass_dto.MOBILEAPPLICATION(userId, oldPinField.getText().toString(),
                newPinField.getText().toString(), tokenNumber));
        retrofit2.Call<getupdatepassres_dto> call = request.updatePin(header, reques);
        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so the dialog and views can be touched directly.
        call.enqueue(new retrofit2.Callback<getupdatepassres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getupdatepassres_dto> call, retrofit2.Response<getupdatepassres_dto> response) {
                // body() is null for a non-2xx HTTP reply, in which case the dialog closes with no
                // message.
                getupdatepassres_dto model = response.body();
                if (model == null) {
                    progressDialog.cancel();
                    return;
                }
                // Only the exact string "Success" counts; any other value shows the server's
                // message and keeps the user on this screen.
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously, before the dialog is cancelled.
                    prefs.edit().putString("currentBalance", model.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    String message = model.getMOBILEAPPLICATION().getMessage();
                    // Any exception from showing the message is discarded, so the back navigation
                    // below still runs.
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                    } catch (Exception e) {

                    }
                    // getActivity() is null once the fragment is detached, for example if the user
                    // left before the reply, and then no navigation happens.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else {
                    progressDialog.cancel();
                    String message = model.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<getupdatepassres_dto> call, Throwable error) {
                // A transport failure closes the dialog and shows a message.
                progressDialog.cancel();
                // As in onResponse, a failure to show the snackbar is ignored.
                try {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                } catch (Exception e) {

                }
            }
        });
    }
}
