/*
 * Runs the PAN service screen, which works in one of two modes chosen by the server. On open it
 * asks for plan details. If the reply's registration form value is anything but "No", the
 * registration panel is shown and states are fetched; choosing a state fetches its districts, and
 * the pay button sends a PAN activation with the entered details and the chosen state and
 * district. If the value is "No", a coupon panel with a 1 to 100 count picker is shown instead,
 * and the pay button buys that many coupons, adding a transfer pin when the server asks for one.
 * Each successful reply stores the returned balance in shared preferences, and one loading dialog
 * covers each request until its callback closes it.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.MobileApi;

import com.google.gson.Gson;

import com.mobile.tgc.R;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getStates_req_dto;
import com.mobile.tgc.Dto.Request.get_paniddetails_dto;
import com.mobile.tgc.Dto.Request.getdistrict_req_dto;
import com.mobile.tgc.Dto.Request.panActivation_req;
import com.mobile.tgc.Dto.Request.panCard_req;
import com.mobile.tgc.Dto.Response.getStates_res_dto;
import com.mobile.tgc.Dto.Response.get_planid_res;
import com.mobile.tgc.Dto.Response.getdistrict_res_dto;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.Dto.Response.panres_dto;

import network.client.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the IDs read from preferences and the values returned by the plan call in fields, so the
 * listeners and the request builders share them without passing arguments.
 */
public class Pan_card extends AppCompatActivity {
    /**
     * One dialog shared by every request: callers show it before starting a call, and that call's
     * callback cancels it.
     */
    CustomDialog loadingDialog;
    RelativeLayout messageLayout, backLayout;
    SharedPreferences prefs;
    /**
     * Session values are read from preferences in onCreate and sent with each request. couponCount
     * holds the chosen count as text and stays empty until a count other than the placeholder is
     * picked, which the pay button checks. The last four are filled from the plan-details reply.
     */
    String balance, authKey, userId, token, couponCount="", operatorId="", serviceAmount="",couponAmount="",couponOperatorId="";
    TextView balanceView;
    ScrollView yesPanel, noPanel;
    EditText nameField, panField, aadharField, addressField, pincodeField, amountField, transferPinField;
    /**
     * Set by the state spinner listener; it is the key for the district request and is also sent
     * in the activation request.
     */
    String stateId;
    /**
     * Set only when a district item is selected, and stays null until then.
     */
    String districtId;
    Spinner stateSpinner, districtSpinner, couponSpinner;
    Button payButton;
    LinearLayout pinLayout;
    /**
     * Created on the first state selection and cleared, not replaced, on later ones, so each new
     * district adapter wraps this same list.
     */
    List<DistrictItem> districts;
    /**
     * Static, so the list outlives this screen and is shared by every instance; loadPlanDetails
     * clears it before each fetch, so entries from an earlier visit are not added twice.
     */
    public static List<StateItem> states;
    ArrayAdapter stateAdapter;
    ArrayAdapter districtAdapter;
    ArrayAdapter couponAdapter;
    /**
     * Filled in coupon mode with a placeholder at position 0 and then the counts 1 to 100, so a
     * spinner position equals the count it shows.
     */
    ArrayList<String> couponList = new ArrayList<>();

    /**
     * Plays the slide-out animation after the default back handling, matching the back control in
     * the header.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_card);
        // Slide-in animation on entry; both exit paths use the reverse pair.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        loadingDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // Swaps the SERIF typeface for a bundled asset font, so views styled as serif pick up that
        // font.
        FontUtils.replaceFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        TextView operator = (TextView) findViewById(R.id.operator);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        yesPanel = (ScrollView) findViewById(R.id.sv_yes);
        noPanel = (ScrollView) findViewById(R.id.sv_no);
        nameField = (EditText) findViewById(R.id.name);
        panField = (EditText) findViewById(R.id.pan);
        aadharField = (EditText) findViewById(R.id.aadhar);
        addressField = (EditText) findViewById(R.id.address);
        pincodeField = (EditText) findViewById(R.id.pincode);
        stateSpinner = (Spinner) findViewById(R.id.st);
        districtSpinner = (Spinner) findViewById(R.id.dist);
        RelativeLayout operatorLayout = (RelativeLayout) findViewById(R.id.op_rl);
        messageLayout = (RelativeLayout) findViewById(R.id.rl);
        couponSpinner = (Spinner) findViewById(R.id.coupons);
        amountField = (EditText) findViewById(R.id.amt);
        transferPinField = (EditText) findViewById(R.id.pin);
        pinLayout = (LinearLayout) findViewById(R.id.pinrl);
        payButton = (Button) findViewById(R.id.login);
        balanceView = (TextView) findViewById(R.id.bal);
        // Values saved by earlier screens; a missing key gives null, which is then shown and sent
        // as it is.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        balance = prefs.getString("currentBalance", null);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        token = prefs.getString("tokenNumber", null);
        balanceView.setText("₹ " + balance);

        Log.d("kok---", userId + "---");

        // The plan-details call decides which panel appears, so without a connection this screen
        // makes neither panel visible.
        if(AppUtils.isNetworkAvailable(getApplicationContext())) {
            loadingDialog.show();
            loadPlanDetails();
        }
        else{
            SnackbarHelper.showSnackbar(messageLayout,"No Internet Connection",this);
        }

        // Picking a state starts a district load for it; the dialog shown here is cancelled by
        // that load's callback. The spinner also reports its initial selection once an adapter is
        // set, which is how the first district load starts.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int id, long l) {
                ((TextView) view).setTextSize(getResources().getDimension(R.dimen._6sdp));
                StateItem clickedItem = (StateItem) adapterView.getItemAtPosition(id);
                stateId = clickedItem.stateId;
                loadingDialog.show();
                // Old districts are dropped before the fetch, so the district spinner lists only
                // those of the current state.
                if(districts == null) {
                    districts = new ArrayList<>();
                } else {
                    districts.clear();
                }
                loadDistricts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only records the district ID; nothing is sent until the pay button is pressed.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int id, long l) {
                ((TextView) view).setTextSize(getResources().getDimension(R.dimen._6sdp));
                DistrictItem clickedItem = (DistrictItem) adapterView.getItemAtPosition(id);
                districtId = clickedItem.districtId;
                Log.d("kok---", "---" + districtId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Leaves with the same animation as the system back key.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pan_card.this.finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        couponSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int id, long l) {
                ((TextView) view).setTextSize(getResources().getDimension(R.dimen._6sdp));
                // Position 0 is the "No. of coupons" placeholder, so it clears the count and sets
                // no amount.
                if(id!=0) {
                    // The item text is the count itself, so position 3 gives "3". With a coupon
                    // amount of "50" from the server, the amount field shows 150.
                    couponCount = adapterView.getItemAtPosition(id).toString();
                    Log.d("kok---","--++--"+Integer.parseInt(couponCount));
                    Log.d("kok---","---+++-"+Integer.parseInt(couponAmount));
                   // Both strings must be whole numbers. The amount field is only for display and
                   // is not sent with the purchase request.
                   int amount = Integer.parseInt(couponCount) * Integer.parseInt(couponAmount);
                    amountField.setText(String.valueOf(amount));
                    Log.d("kok---", "----" + amount);
                } else {
                    // Clearing the count makes the pay button refuse to go on; the amount field
                    // keeps its last value.
                    couponCount = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The visible panel picks the mode: the registration panel submits an activation and the
        // coupon panel submits a purchase. When neither is visible, a click does nothing beyond
        // hiding the keyboard.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(Pan_card.this);
                if(yesPanel.getVisibility() == View.VISIBLE) {
                    // Checks run in field order and stop at the first problem, so only one message
                    // shows at a time.
                    if (nameField.getText().toString().length() == 0) {
                        SnackbarHelper.showSnackbar(messageLayout,"Enter Name",Pan_card.this);
                    } else if (panField.getText().toString().length() == 0) {
                        SnackbarHelper.showSnackbar(messageLayout,"Enter PAN Number",Pan_card.this);
                    } else if (aadharField.getText().toString().length() == 0) {
                        SnackbarHelper.showSnackbar(messageLayout,"Enter Aadhar Number",Pan_card.this);
                    } else if (addressField.getText().toString().length() == 0) {
                        SnackbarHelper.showSnackbar(messageLayout,"Enter Address",Pan_card.this);
                    } else if (pincodeField.getText().toString().length() == 0) {
                        SnackbarHelper.showSnackbar(messageLayout,"Enter Pincode",Pan_card.this);
                    } else if (pincodeField.getText().toString().length() < 6) {
                        SnackbarHelper.showSnackbar(messageLayout,"Enter a valid pincode",Pan_card.this);
                    } else {
                        if(AppUtils.isNetworkAvailable(Pan_card.this)) {
                            loadingDialog.show();
                            submitPanActivation();
                        }
                        else{
                            SnackbarHelper.showSnackbar(messageLayout,"No Internet Connection",Pan_card.this);
                        }
                    }
                } else if(noPanel.getVisibility() == View.VISIBLE){
                    // The count is always required; the transfer pin is required only while its
                    // row is visible.
                    if(couponCount.isEmpty()){
                        SnackbarHelper.showSnackbar(messageLayout,"Select number of coupon.",Pan_card.this);
                    } else if(pinLayout.getVisibility() == View.VISIBLE){
                        if(transferPinField.getText().toString().length() == 0){
                            {
                                Log.d("kok---","----"+transferPinField.getText().toString().length());
                                SnackbarHelper.showSnackbar(messageLayout,"Enter transfer pin.",Pan_card.this);
                            }
                        } else {
                            if(AppUtils.isNetworkAvailable(Pan_card.this)) {
                                loadingDialog.show();
                                submitPanPayment();
                            }
                            else{
                                SnackbarHelper.showSnackbar(messageLayout,"No Internet Connection",Pan_card.this);
                            }
                        }
                    } else{
                        // With the pin row hidden, the request still carries whatever text the
                        // hidden pin field holds.
                        if(AppUtils.isNetworkAvailable(Pan_card.this)) {
                            loadingDialog.show();
                            submitPanPayment();
                        }
                        else{
                            SnackbarHelper.showSnackbar(messageLayout,"No Internet Connection",Pan_card.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Spinner entry for a district. toString returns the name so ArrayAdapter shows it, while the
     * ID stays with the item for the listener. As an inner class, each item keeps a reference to
     * this activity.
     */
    public class DistrictItem {
        public String districtId;
        String districtName;

        public DistrictItem(String districtId, String districtName) {
            this.districtId = districtId;
            this.districtName = districtName;
        }

        @Override
        public String toString() {
            return districtName;
        }
    }

    /**
     * Same shape as DistrictItem but static, so items kept in the static states list hold no
     * reference to an activity.
     */
    public static class StateItem {
        public String stateId;
        String stateName;

        public StateItem(String stateId, String stateName) {
            this.stateId = stateId;
            this.stateName = stateName;
        }

        @Override
        public String toString() {
            return stateName;
        }
    }

    /**
     * Sends the registration details with the operator ID and the chosen state and district. A
     * Success reply saves the new balance and opens the dashboard, a Fail reply shows the server
     * message, and a transport failure only closes the dialog.
     */
    private void submitPanActivation(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication",authKey);
        // A fresh service is built for each call from the shared client factory. The auth key goes
        // in the Authentication header, while the user ID and token travel in the body.
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        // Field values are read at send time, after the pay button's checks have passed.
        panActivation_req.MOBILEAPPLICATION requestprod = new panActivation_req.MOBILEAPPLICATION(userId,operatorId,nameField.getText().toString(),panField.getText().toString(),aadharField.getText().toString(),addressField.getText().toString(),stateId,districtId,pincodeField.getText().toString(),token);
        panActivation_req requestparams = new panActivation_req(requestprod);
        Call<panres_dto> apiCall = service.activatePan(headers, requestparams);

        Log.d("kok---", "---" + apiCall.request().url());

        apiCall.enqueue(new Callback<panres_dto>(){
            @Override
            public void onResponse(Call<panres_dto> call, Response<panres_dto> response) {
                Log.d("kok---", "---" + new Gson().toJson(response.body()));
                panres_dto responseData = response.body();
                // A reply with no parsed body, such as an HTTP error status, just closes the
                // dialog.
                if (responseData == null) {
                    loadingDialog.cancel();
                    return;
                }
                // The status is compared as exact text, either Success or Fail.
                if (responseData.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // commit writes synchronously, so the saved balance is stored before the next
                    // activity is started.
                    editor.putString("currentBalance", responseData.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    loadingDialog.cancel();
                    Intent i = new Intent(Pan_card.this, Dashboard.class);
                    startActivity(i);
                } else if(responseData.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    String message = responseData.getMOBILEAPPLICATION().getMessage();
                    // Wrapped so that an exception from showing the message does not escape the
                    // callback.
                    try {
                        SnackbarHelper.showSnackbar(messageLayout, message, Pan_card.this);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<panres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * Asks for the districts of the current stateId and appends them to districts, which the state
     * listener has already emptied.
     */
    private void loadDistricts(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        getdistrict_req_dto.MOBILEAPPLICATION requestparams = new getdistrict_req_dto.MOBILEAPPLICATION(userId, stateId, token);
        getdistrict_req_dto requestprod = new getdistrict_req_dto(requestparams);
        Call<getdistrict_res_dto> apiCall = service.getDistrictsByState(headers, requestprod);
        apiCall.enqueue(new Callback<getdistrict_res_dto>(){
            @Override
            public void onResponse(Call<getdistrict_res_dto> call, Response<getdistrict_res_dto> response) {
                Log.d("kok---", "---" + new Gson().toJson(response.body()));
                getdistrict_res_dto responseData = response.body();
                if (responseData == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (responseData.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("currentBalance", responseData.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Entries keep the server's order; the first one becomes the spinner's initial
                    // selection and so sets districtId.
                    for(int i=0; i<responseData.getMOBILEAPPLICATION().getDistrict().size(); i++){
                        districts.add(new DistrictItem(responseData.getMOBILEAPPLICATION().getDistrict().get(i).getDistrictid(), responseData.getMOBILEAPPLICATION().getDistrict().get(i).getDistrictname()));
                    }
                    // A new adapter is built over the same list each time, rather than notifying
                    // the old one.
                    districtAdapter = new ArrayAdapter<>(Pan_card.this,
                            R.layout.support_simple_spinner_dropdown_item, districts);
                    districtAdapter.setDropDownViewResource(R.layout.outer_spinner);
                    districtSpinner.setAdapter(districtAdapter);
                    loadingDialog.cancel();
                } else {
                    loadingDialog.cancel();
                    String message = responseData.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(messageLayout, message, Pan_card.this);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<getdistrict_res_dto> call, Throwable t) {
                loadingDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(messageLayout, "Unable to connect. Please try again.", Pan_card.this);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Fills the static states list, already emptied by loadPlanDetails, and hands it to the state
     * spinner.
     */
    private void loadStates(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication",authKey);
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        getStates_req_dto.MOBILEAPPLICATION requestparams = new getStates_req_dto.MOBILEAPPLICATION(userId,token);
        getStates_req_dto requestprod = new getStates_req_dto(requestparams);
        Call<getStates_res_dto> apiCall = service.getStates(headers, requestprod);
        apiCall.enqueue(new Callback<getStates_res_dto>(){
            @Override
            public void onResponse(Call<getStates_res_dto> call, Response<getStates_res_dto> response) {
                getStates_res_dto responseData = response.body();
                if (responseData == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (responseData.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("currentBalance", responseData.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    for(int i = 0; i< responseData.getMOBILEAPPLICATION().getStates().size(); i++){
                        states.add(new StateItem(responseData.getMOBILEAPPLICATION().getStates().get(i).getStateid(), responseData.getMOBILEAPPLICATION().getStates().get(i).getStatename()));
                    }
                    stateAdapter = new ArrayAdapter<>(Pan_card.this,
                            R.layout.support_simple_spinner_dropdown_item, states);
                    stateAdapter.setDropDownViewResource(R.layout.outer_spinner);
                    // The dialog is left showing here; the district load that follows the
                    // spinner's first selection cancels it.
                    stateSpinner.setAdapter(stateAdapter);

                } else {
                    loadingDialog.cancel();
                    String message = responseData.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(messageLayout, message, Pan_card.this);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<getStates_res_dto> call, Throwable t) {
                loadingDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(messageLayout, "Unable to connect. Please try again.", Pan_card.this);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * First request on the screen. Its reply decides the mode and supplies the operator IDs and
     * amounts that the later requests use.
     */
    private void loadPlanDetails(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication",authKey);
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        get_paniddetails_dto.MOBILEAPPLICATION requestprod = new get_paniddetails_dto.MOBILEAPPLICATION(userId,token);
        get_paniddetails_dto requestparams = new get_paniddetails_dto(requestprod);
        Call<get_planid_res> apiCall = service.getPanIdDetails(headers, requestparams);

        Log.d("kok---", "---" + apiCall.request().url());

        apiCall.enqueue(new Callback<get_planid_res>(){
            @Override
            public void onResponse(Call<get_planid_res> call, Response<get_planid_res> response) {
                Log.d("kok---", "===" + new Gson().toJson(response.body()));
                get_planid_res responseData = response.body();
                if (responseData == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (responseData.getMobileApplication().getResponse().equals("Success")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("currentBalance", responseData.getMobileApplication().getCurrentBalance().toString()).commit();
                    Log.d("kok---", "===" + responseData.getMobileApplication().getRegistrationForm());
                    // Only the exact text No chooses coupon mode; any other value shows the
                    // registration form.
                    if(!responseData.getMobileApplication().getRegistrationForm().contentEquals("No")) {
                        yesPanel.setVisibility(View.VISIBLE);
                        // operatorId is kept for the activation request, while serviceAmount is
                        // only shown on the button.
                        operatorId = responseData.getMobileApplication().getOperatorId();
                        serviceAmount = responseData.getMobileApplication().getServiceAmount();
                        payButton.setText("Pay ₹ " + serviceAmount);
                        if(states==null)
                        {
                            states=new ArrayList<>();
                        }
                        else
                        {
                            states.clear();
                        }
                        loadStates();
                    } else {
                        // Placeholder first, then 1 to 100, giving 101 entries.
                        couponList.add(0, "No. of coupons");
                        for(int i=1; i<=100; i++){
                            couponList.add(String.valueOf(i));
                        }
                        couponAdapter = new ArrayAdapter<>(Pan_card.this,
                                R.layout.support_simple_spinner_dropdown_item, couponList);
                        couponAdapter.setDropDownViewResource(R.layout.outer_spinner);
                        couponSpinner.setAdapter(couponAdapter);
                        // Only on and off change the pin row; any other value leaves it as the
                        // layout set it.
                        if(responseData.getMobileApplication().getIsTransferPin().contentEquals("off")){
                            pinLayout.setVisibility(View.GONE);
                        } if(responseData.getMobileApplication().getIsTransferPin().contentEquals("on")){
                            pinLayout.setVisibility(View.VISIBLE);
                        }
                        couponOperatorId = responseData.getMobileApplication().getCouponOperatorId();
                        // Kept as text and parsed when a count is picked.
                        couponAmount = responseData.getMobileApplication().getCouponAmount();
                        Log.d("kok---","----"+couponAmount);
                        Log.d("kok---","----"+couponOperatorId);
                        noPanel.setVisibility(View.VISIBLE);
                        loadingDialog.cancel();
                    }
                } else {
                    loadingDialog.cancel();
                    String message = responseData.getMobileApplication().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(messageLayout, message, Pan_card.this);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<get_planid_res> call, Throwable t) {
                loadingDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(messageLayout, "Unable to connect. Please try again.", Pan_card.this);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Buys couponCount coupons against the coupon operator ID, sending the transfer pin field's
     * text and the session values. A Success reply saves the balance and opens the receipt screen
     * with the reply's details, a Fail reply shows the message, and a transport failure only
     * closes the dialog.
     */
    private void submitPanPayment(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        panCard_req.MOBILEAPPLICATION requestprod = new panCard_req.MOBILEAPPLICATION(userId, couponOperatorId, couponCount, transferPinField.getText().toString(), token);
        panCard_req requestparams = new panCard_req(requestprod);
        Call<getmobilerechargeres_dto> apiCall = service.purchasePancardCoupon(headers, requestparams);

        Log.d("kok---","---"+apiCall.request().url());

        apiCall.enqueue(new Callback<getmobilerechargeres_dto>(){
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto responseData = response.body();
                if (responseData == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (responseData.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("currentBalance", responseData.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    loadingDialog.cancel();
                    Intent i = new Intent(Pan_card.this, Thankyou_recharge.class);
                    // Extras are copied from the reply under these exact keys, including the space
                    // in Mobile Number, which the account number fills.
                    i.putExtra("currentBalance", responseData.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount", responseData.getMOBILEAPPLICATION().getTransactionAmount());
                    i.putExtra("PaymentStatus", responseData.getMOBILEAPPLICATION().getRechargeStatus());
                    i.putExtra("TransactionId", responseData.getMOBILEAPPLICATION().getTransactionId());
                    i.putExtra("Mobile Number", responseData.getMOBILEAPPLICATION().getAccountNumber());
                    // The timestamp comes from the device clock when the reply arrives, not from
                    // the server.
                    i.putExtra("date", System.currentTimeMillis());
                    i.putExtra("Message", responseData.getMOBILEAPPLICATION().getMessage());
                    i.putExtra("Crdr", responseData.getMOBILEAPPLICATION().getCrDrAmountt());
                    startActivity(i);
                } else if (responseData.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                    loadingDialog.cancel();
                    String message = responseData.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(messageLayout, message, Pan_card.this);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }
}
