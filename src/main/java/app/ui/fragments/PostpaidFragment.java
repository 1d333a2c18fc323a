/*
 * Builds the postpaid bill form and sends the bill payment for it. When the view is created, the
 * fields are filled from static state held on Contactbook and Mobile_Recharge, and the auth key,
 * user id and token are read from shared preferences. Once the mobile field reaches exactly 10
 * characters, fetchOperators asks the server for the operator and circle lists and for any
 * preselected ones. Submit checks each field and then calls submitRecharge, which opens
 * Thankyou_recharge on success. The chosen operator and circle ids live in Mobile_Recharge's
 * static fields, and progressDialog is shown before each request and cancelled in its callbacks.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Acticity.operator;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_opreq;
import com.mobile.tgc.Dto.Request.getmobilerecharge_dto;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.Dto.Response.getmoboperatorres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;

public class PostpaidFragment extends Fragment{
    View rootView;
    /**
     * Shown before each network call and cancelled in the callback branches; submitRecharge also
     * uses its context to start the result screen.
     */
    CustomDialog progressDialog;
    RelativeLayout operatorLayout,snackbarHost,stateLayout;
    Button submitButton;
    /**
     * These views are static, so each onCreateView overwrites them with the views of the most
     * recently inflated instance.
     */
    public static TextView operatorText;
    public static TextView stateText;
    public static EditText mobileInput,amountInput,pinInput;
    public static LinearLayout pinLayout;
    SharedPreferences sharedPreferences;
    /**
     * authKey goes into the Authentication header of both requests, and userId and tokenNumber go
     * into both request bodies; each is null when its preference key is missing.
     */
    String authKey,userId,tokenNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.postpaidnew,container,false);
        FontUtils.setDefaultFont(getContext(),"SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog=new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        operatorText=rootView.findViewById(R.id.operator);
        operatorLayout=rootView.findViewById(R.id.oprl);
        snackbarHost=rootView.findViewById(R.id.rl);
        submitButton=rootView.findViewById(R.id.login);
        mobileInput=rootView.findViewById(R.id.mobile);
        amountInput=rootView.findViewById(R.id.amt);
        stateText=rootView.findViewById(R.id.statetv);
        stateLayout=rootView.findViewById(R.id.state);
        pinInput=rootView.findViewById(R.id.pin);
        pinLayout=rootView.findViewById(R.id.pinrl);

        // Writes to the hosting screen's static header TextView, so Mobile_Recharge.headerText
        // must already be set when this view is created.
        Mobile_Recharge.headerText.setText("Postpaid Bill");
        // The TextWatcher is only added further down, so this prefill does not start a lookup even
        // when the number has 10 digits.
        mobileInput.setText(Contactbook.mobileNumber);
        sharedPreferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = sharedPreferences.getString("authoKey", null);
        userId = sharedPreferences.getString("userId", null);
        tokenNumber=sharedPreferences.getString("tokenNumber", null);
        // "on" shows an empty pin field the user must fill; "off" hides it and stores "0" so the
        // request still carries a pin. Any other value leaves the layout's default visibility and
        // text.
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
            pinLayout.setVisibility(View.VISIBLE);
            pinInput.setText("");
        }

        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
            pinLayout.setVisibility(View.GONE);
            pinInput.setText("0");
        }
        // Tapping the operator row always opens the operator picker screen.
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), operator.class);
                startActivity(intent);
            } });

        // The text turns black only for a non-empty name; a null or empty name keeps the layout's
        // default text colour.
        operatorText.setText(Contactbook.operatorName);

        if (Contactbook.operatorName != null && Contactbook.operatorName.length() > 0) {
            operatorText.setTextColor(Color.parseColor("#000000"));
        }
        stateText.setText(Contactbook.stateName);
        if (Contactbook.stateName != null && Contactbook.stateName.length() > 0) {
            stateText.setTextColor(Color.parseColor("#000000"));
        }
        // Validation and submitRecharge read these static ids, not the visible labels, and
        // fetchOperators replaces them after each lookup.
        Mobile_Recharge.operatorName=Contactbook.operatorId;
        Mobile_Recharge.circleName=Contactbook.stateId;
        // With no operator shown yet, the state row sends the user to the operator picker first;
        // otherwise it opens Browse_plan.
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (operatorText.getText().toString().isEmpty())
                {
                    intent = new Intent(getContext(), operator.class);
                }
                else
                {
                    intent = new Intent(getContext(), Browse_plan.class);
                }

                startActivity(intent);

            } });

        // The checks run in order and only the first failing one shows a snackbar. For example,
        // "98765" with an empty amount reports "Enter a valid mobile number", because the length
        // check comes before the amount check.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getActivity());
                if (mobileInput.getText().toString().isEmpty())
                {
                    SnackbarHelper.showSnackbar(snackbarHost, "Enter mobile number", getActivity());
                }
                else if (mobileInput.getText().toString().length()<10)
                {
                    SnackbarHelper.showSnackbar(snackbarHost, "Enter a valid mobile number", getActivity());
                }
                else if (Mobile_Recharge.operatorName.length()==0)
                {
                    SnackbarHelper.showSnackbar(snackbarHost, "Select any operator", getActivity());
                }
                else if (Mobile_Recharge.circleName.length()==0)
                {
                    SnackbarHelper.showSnackbar(snackbarHost, "Select circle code", getActivity());
                }
                else if (amountInput.getText().toString().isEmpty())
                {
                    SnackbarHelper.showSnackbar(snackbarHost, "Enter some amount", getActivity());
                }
                else if (pinLayout.getVisibility() == View.VISIBLE && pinInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(snackbarHost, "Enter transfer pin", getActivity());
                }
                else
                {
                    if (!AppUtils.isNetworkAvailable(getContext())) {
                        SnackbarHelper.showSnackbar(snackbarHost, "No Internet Connection", getActivity());
                    }
                    else
                    {
                        // The dialog stays up until a submitRecharge callback cancels it.
                        progressDialog.show();
                        submitRecharge();
                    }
                }
            } });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A complete 10-digit number triggers the operator and circle lookup
                if (editable.length() == 10) {
                    try {
                        progressDialog.show();
                        // The keyboard is hidden so the lookup result and any snackbar are not
                        // covered.
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        View focus = getActivity().getCurrentFocus();
                        if (focus != null) {
                            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                        fetchOperators();
                    } catch (Exception ex) {

                    }
                }


            }
        });
        // Runs after every view has been found and set up, so the whole inflated tree gets the
        // fonts.
        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Posts the user id, the typed mobile number and the token to checkOperator. On success it
     * rebuilds Contactbook.recordList and stateList, updates the stored balance and pin
     * visibility, and applies the server's preselected operator and circle to both the static ids
     * and the labels.
     */
    private void fetchOperators() {

        HashMap<String, String> headers=new HashMap<>();
        headers.put("Authentication",authKey);
        MobileApi mobileApi= ApiClientFactory.getClient().create(MobileApi.class);

        get_opreq.MOBILEAPPLICATION get_dto=new get_opreq.MOBILEAPPLICATION(userId,mobileInput.getText().toString(),tokenNumber);
        get_opreq get_opreq=new get_opreq(get_dto);
        mobileApi.checkOperator(headers,get_opreq).enqueue(new retrofit2.Callback<getmoboperatorres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getmoboperatorres_dto> appGetCall, retrofit2.Response<getmoboperatorres_dto> response) {
                getmoboperatorres_dto operatorres_dto = response.body();
                // An empty body, such as from a non-success HTTP status, only closes the dialog
                // and shows no message.
                if (operatorres_dto == null) {
                    progressDialog.cancel();
                    return;
                }
                if (operatorres_dto.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // The shared lists are emptied first so that repeated lookups do not pile up
                    // entries from earlier numbers.
                    if (Contactbook.recordList != null) {
                        Contactbook.recordList.clear();
                    }
                    if (Contactbook.stateList != null) {
                        Contactbook.stateList.clear();
                    }
                    // commit writes the balance synchronously, so later reads of "currentBalance"
                    // see the new value.
                    sharedPreferences.edit().putString("currentBalance", operatorres_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // This repeats the pin rule from onCreateView, but uses the value from this
                    // fresh response.
                    if (operatorres_dto.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                        pinLayout.setVisibility(View.VISIBLE);
                        pinInput.setText("");
                    }

                    if (operatorres_dto.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
                        pinLayout.setVisibility(View.GONE);
                        pinInput.setText("0");
                    }

                    // Only records whose operatorType equals Mobile_Recharge.rechargeType are
                    // kept. For example, if three records come back and only one has that type,
                    // recordList ends up with one entry.
                    for (int i=0;i<operatorres_dto.getMOBILEAPPLICATION().getRecord().size();i++) {
                        if (operatorres_dto.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(Mobile_Recharge.rechargeType)) {
                            Contactbook.recordList.add(operatorres_dto.getMOBILEAPPLICATION().getRecord().get(i));
                        }
                    }

                    // Unlike operators, every state from the response is copied without filtering.
                    for (int i=0;i<operatorres_dto.getMOBILEAPPLICATION().getStateList().size();i++) {

                        Contactbook.stateList.add(operatorres_dto.getMOBILEAPPLICATION().getStateList().get(i));
                    }

                    // "0" means no operator is preselected, so any earlier choice is cleared.
                    // Otherwise every operator with a matching selectOperator is applied, so the
                    // last match wins. With no match, the selection is left empty.
                    if (operatorres_dto.getMOBILEAPPLICATION().getSelectOperator().contentEquals("0")) {

                        Mobile_Recharge.operatorName = "";
                        operatorText.setText("");
                    }
                    else
                    {
                        Mobile_Recharge.operatorName = "";
                        operatorText.setText("");
                        for (int i=0;i<Contactbook.recordList.size();i++) {
                            if (operatorres_dto.getMOBILEAPPLICATION().getSelectOperator().contentEquals(Contactbook.recordList.get(i).getSelectOperator().toString())) {

                                Mobile_Recharge.operatorName = Contactbook.recordList.get(i).getOperatorId();
                                operatorText.setText(Contactbook.recordList.get(i).getOperatorName());
                            }
                        }
                    }

                    // The circle follows the same rule as the operator: "0" clears it, and
                    // otherwise the last state whose selectState matches supplies the id and the
                    // label.
                    if (operatorres_dto.getMOBILEAPPLICATION().getSelectState().contentEquals("0")) {

                        Mobile_Recharge.circleName = "";
                        stateText.setText("");
                    }
                    else
                    {
                        Mobile_Recharge.circleName = "";
                        stateText.setText("");
                        for (int i=0;i<Contactbook.stateList.size();i++)
                        {
                            if (operatorres_dto.getMOBILEAPPLICATION().getSelectState().contentEquals(Contactbook.stateList.get(i).getSelectState().toString())) {
                                Mobile_Recharge.circleName = Contactbook.stateList.get(i).getStateId();
                                stateText.setText(Contactbook.stateList.get(i).getStateName());
                            }
                        }
                    }
                    // In the success path the dialog is cancelled only after all lists and labels
                    // have been updated.
                    progressDialog.cancel();
                }
                else
                {

                    progressDialog.cancel();
                    String message = operatorres_dto.getMOBILEAPPLICATION().getMessage();
                    // getActivity is null when the fragment has been detached before the response
                    // arrives, so the snackbar is skipped in that case.
                    if (getActivity() != null) {
                        SnackbarHelper.showSnackbar(snackbarHost, message, getActivity());
                    }

                }

            }

            @Override
            public void onFailure(retrofit2.Call<getmoboperatorres_dto> appGetCall, Throwable throwable) {
                progressDialog.cancel();
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(snackbarHost, "Unable to connect. Please try again.", getActivity());
                }

            }
        });

    }

    /**
     * Sends the mobile number, the operator and circle ids from Mobile_Recharge, the amount and
     * the pin text to rechargeMobile. The pin is "0" when the pin row was hidden.
     */
    private void submitRecharge() {

        HashMap<String, String> headers=new HashMap<>();
        headers.put("Authentication",authKey);
        MobileApi mobileApi= ApiClientFactory.getClient().create(MobileApi.class);

        getmobilerecharge_dto.MOBILEAPPLICATION get_dto=new getmobilerecharge_dto.MOBILEAPPLICATION(userId,mobileInput.getText().toString(),Mobile_Recharge.operatorName,amountInput.getText().toString(),Mobile_Recharge.circleName,pinInput.getText().toString(),tokenNumber);
        getmobilerecharge_dto get_opreq=new getmobilerecharge_dto(get_dto);
        mobileApi.rechargeMobile(headers,get_opreq).enqueue(new retrofit2.Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getmobilerechargeres_dto> appGetCall, retrofit2.Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto rechargeres_dto = response.body();
                // An empty body does not show whether the payment went through, so the user is
                // told to check their transactions instead of being told it failed.
                if (rechargeres_dto == null) {
                    progressDialog.cancel();
                    try {
                        SnackbarHelper.showSnackbar(snackbarHost, "Recharge status unknown. Please check your transactions before trying again.", getActivity());
                    }
                    catch (Exception e){}
                    return;
                }
                if (rechargeres_dto.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {

                    // The new balance is stored before the result screen opens, so screens that
                    // read the preference later get the updated value.
                    sharedPreferences.edit().putString("currentBalance", rechargeres_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    progressDialog.cancel();
                    // The dialog was built with the fragment's context in onCreateView, so this
                    // context is still available for startActivity.
                    Context ctx = progressDialog.getContext();
                    Intent intent = new Intent(ctx, Thankyou_recharge.class);
                    intent.putExtra("currentBalance", rechargeres_dto.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount", rechargeres_dto.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus", rechargeres_dto.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", rechargeres_dto.getMOBILEAPPLICATION().getTransactionId());
                    intent.putExtra("Mobile Number", rechargeres_dto.getMOBILEAPPLICATION().getAccountNumber());
                    // The date passed on is the device time when the response arrived, not a time
                    // taken from the server.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", rechargeres_dto.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr",rechargeres_dto.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);

                }
                else
                {

                    // A non-success response shows the server's own message.
                    progressDialog.cancel();
                    String message = rechargeres_dto.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(snackbarHost, message, getActivity());
                    }
                    catch (Exception e){}

                }

            }

            @Override
            public void onFailure(retrofit2.Call<getmobilerechargeres_dto> appGetCall, Throwable throwable) {
                // On a transport failure the request may still have reached the server, so the
                // same "status unknown" message is shown as for an empty body.
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(snackbarHost, "Recharge status unknown. Please check your transactions before trying again.", getActivity());
                }
                catch (Exception e){}

            }
        });


    }
}
