/*
 * Runs the prepaid mobile recharge screen. It fills the form from static state held on
 * Contactbook, asks the server for operator and circle once ten characters are typed, and checks
 * the input before it opens the plan or offer screens or submits a recharge. The chosen operator
 * and circle ids live in static fields on Mobile_Recharge, and the label views and pin views are
 * public static fields here, so this fragment and other screens share both. onCreateView must run
 * first, because it binds the views, reads the session preferences and creates the loading dialog
 * that every listener and network callback uses. Both network calls are queued through Retrofit,
 * and each callback branch dismisses the loading dialog.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.mobile.tgc.R;
import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Acticity.offers;
import com.mobile.tgc.Acticity.operator;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_opreq;
import com.mobile.tgc.Dto.Request.getmobilerecharge_dto;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.Dto.Response.getmoboperatorres_dto;

import java.util.HashMap;

/**
 * onCreateView reassigns the static view fields each time it runs, so they always point at the
 * views of the most recently created instance.
 */
public class PrepaidRechargeFragment extends Fragment {
    /**
     * These labels show the chosen operator and circle names. Validation and submission use the
     * ids in Mobile_Recharge, not the text of these labels.
     */
    public static TextView operatorTv,stateTv;
    /**
     * pinEt holds "0" when the transfer pin is switched off and starts empty when it is on.
     * submitRecharge sends its text unchanged.
     */
    public static EditText mobileEt,amountEt,pinEt;
    /**
     * Session credentials are read from preferences in onCreateView and are null when a key is
     * absent. Both network requests send them.
     */
    String tokenNumber,authKey,userId;
    /**
     * The recharge button asks for a pin only while this layout is visible.
     */
    public static LinearLayout pinLayout;
    RelativeLayout stateLayout,containerLayout,operatorLayout;
    TextView offerTv,planTv;
    Button rechargeButton;
    /**
     * Shown before each network call and cancelled in every callback branch, so the screen is not
     * left blocked after a reply or failure.
     */
    CustomDialog loadingDialog;
    View rootView;
    /**
     * These preferences are also written: each successful response stores the current balance
     * under "currentBalance".
     */
    SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment adds the returned view to its container
        // itself.
        rootView=inflater.inflate(R.layout.prepaid_recharge,container,false);
        //...............Font Set For Layout........................//
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        loadingDialog=new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        //...................Initializations...........................//
        operatorTv=rootView.findViewById(R.id.operator);
        stateTv=rootView.findViewById(R.id.statetv);
        operatorLayout=rootView.findViewById(R.id.oprl);
        stateLayout=rootView.findViewById(R.id.state);
        planTv=rootView.findViewById(R.id.plan);
        offerTv=rootView.findViewById(R.id.offer);
        containerLayout=rootView.findViewById(R.id.rl);
        rechargeButton=rootView.findViewById(R.id.login);
        mobileEt=rootView.findViewById(R.id.mobile);
        amountEt=rootView.findViewById(R.id.amt);
        pinEt=rootView.findViewById(R.id.pin);
        pinLayout=rootView.findViewById(R.id.pinrl);
        //....................Saved Session Data..................//
        prefs=getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The keys are used exactly as spelled here. A missing key gives null, which then goes
        // into the header and request bodies as it is.
        authKey=prefs.getString("authoKey",null);
        userId=prefs.getString("userId",null);
        tokenNumber=prefs.getString("tokenNumber",null);
        //...................Header Text Set............................//
        Mobile_Recharge.headerText.setText("Prepaid Recharge");
        //...................Application Data Set..........................//
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
            // With the pin on, the field is shown and cleared so the user types a pin. With it
            // off, the field is hidden and set to "0", so the button check passes and "0" is sent.
            // Any other value runs neither branch and keeps the layout's inflated visibility.
            pinLayout.setVisibility(View.VISIBLE);
            pinEt.setText("");
        }
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
            pinLayout.setVisibility(View.GONE);
            pinEt.setText("0");
        }

        // The form is prefilled from the Contactbook statics, and those ids are copied into
        // Mobile_Recharge, which the checks and the recharge request read.
        operatorTv.setText(Contactbook.operatorName);
        stateTv.setText(Contactbook.stateName);
        Mobile_Recharge.operatorName=Contactbook.operatorId;
        Mobile_Recharge.circleName=Contactbook.stateId;
        // The number is set before the TextWatcher is attached, so a prefilled ten-digit number
        // does not start an operator lookup by itself.
        mobileEt.setText(Contactbook.mobileNumber);
        //....................Operator Api Hit On Basis Of Mobile........................//
        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A lookup starts on each edit that leaves exactly ten characters. Deleting and
                // retyping the last digit starts another one, and eleven characters start none.
                if (s.length() == 10) {
                    // An exception anywhere in this block is swallowed. If it is thrown before
                    // fetchOperators, no lookup happens. With no view in focus there is no keyboard
                    // to hide.
                    try {
                        // The dialog is shown before the request is queued. The fetchOperators
                        // callbacks close it.
                        loadingDialog.show();
                        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        View focus = getActivity().getCurrentFocus();
                        if (focus != null) {
                            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        }
                        fetchOperators();
                    } catch (Exception e) {

                    }
                }


            }
        });
        //...................Operator Selection........................//
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the operator picker with no extras.
                Intent it=new Intent(getContext(), operator.class);
                startActivity(it);
            }
        });
        //.....................State Selection.......................//
        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it;
                // If no operator label is set yet, tapping the state row sends the user to the
                // operator picker first. Otherwise it opens Browse_plan without extras.
                if(operatorTv.getText().toString().isEmpty()) {
                    it = new Intent(getContext(), operator.class);
                }
                else {
                    it=new Intent(getContext(), Browse_plan.class);
                }
                startActivity(it);
            }
        });
        //...................Browse Plan......................//
        planTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plan, offer and recharge buttons share this check order: empty number, fewer
                // than ten characters, no operator id, no circle id. The first failure shows a
                // snackbar and stops.
                AppUtils.hideKeyboard(getActivity());
                if(mobileEt.getText().toString().isEmpty())
                {
                    SnackbarHelper.show(containerLayout,"Enter mobile number",getActivity());
                }
                else if(mobileEt.getText().toString().length() < 10)
                {
                    SnackbarHelper.show(containerLayout,"Enter a valid mobile number" ,getActivity());
                }
                else if(Mobile_Recharge.operatorName.length()==0)
                {
                    SnackbarHelper.show(containerLayout,"Select Operator" ,getActivity());
                }
                else if(Mobile_Recharge.circleName.length()==0)
                {
                    SnackbarHelper.show(containerLayout,"Select Circle Code" ,getActivity());
                }
                else {
                    // The network check runs only after all field checks pass, so the user sees
                    // input errors even when offline.
                    if (AppUtils.isNetworkAvailable(getContext()))
                    {
                        Intent it=new Intent(getContext(), Browse_plan.class);
                        // The plan screen receives the plan kind, the number and the origin
                        // "prepaid" as extras.
                        it.putExtra("plan","plan_pre");
                        it.putExtra("mobile",mobileEt.getText().toString());
                        it.putExtra("from_","prepaid");
                        startActivity(it);
                    }
                    else
                    {
                        SnackbarHelper.show(containerLayout,"No Internet Connection",getActivity());
                    }
                }
            }
        });
        //..................Selected Offer................//
        offerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same checks as the plan button, differing only in the wording of one
                // message.
                AppUtils.hideKeyboard(getActivity());
                if(mobileEt.getText().toString().isEmpty())
                {
                    SnackbarHelper.show(containerLayout,"Enter mobile number",getActivity());
                }
                else if(mobileEt.getText().toString().length() < 10)
                {
                    SnackbarHelper.show(containerLayout,"Enter a valid mobile number" ,getActivity());
                }
                else if(Mobile_Recharge.operatorName.length()==0)
                {
                    SnackbarHelper.show(containerLayout,"Select Operator" ,getActivity());
                }
                else if(Mobile_Recharge.circleName.length()==0)
                {
                    SnackbarHelper.show(containerLayout,"Select circle Code" ,getActivity());
                }
                else {
                    if(AppUtils.isNetworkAvailable(getContext()))
                    {
                        // The offers screen receives only the number and the origin, with no plan
                        // extra.
                        Intent it=new Intent(getContext(), offers.class);
                        it.putExtra("mobile",mobileEt.getText().toString());
                        it.putExtra("from_","prepaid");
                        startActivity(it);
                    }
                    else
                    {
                        SnackbarHelper.show(containerLayout, "No Internet Connection",getActivity());
                    }
                }
            }
        });
        //...................Mobile Recharge..................//
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getActivity());
                if(mobileEt.getText().toString().isEmpty())
                {
                    SnackbarHelper.show(containerLayout, "Enter mobile number",getActivity());
                }
                else if(mobileEt.getText().toString().length() < 10)
                {
                    SnackbarHelper.show(containerLayout,"Enter a valid mobile number",getActivity());
                }
                else if(Mobile_Recharge.operatorName.length()==0)
                {
                    SnackbarHelper.show(containerLayout,"Select any operator",getActivity());
                }
                else if(Mobile_Recharge.circleName.length()==0)
                {
                    SnackbarHelper.show(containerLayout,"Select circle code",getActivity());
                }
                else if(amountEt.getText().toString().isEmpty())
                {
                    SnackbarHelper.show(containerLayout,"Enter some amount",getActivity());
                }
                else if(pinLayout.getVisibility()==View.VISIBLE&&pinEt.getText().toString().isEmpty())
                {
                    SnackbarHelper.show(containerLayout,"Enter transfer pin",getActivity());
                }
                else
                {
                    if(AppUtils.isNetworkAvailable(getContext()))
                    {
                        // The dialog is shown here, before the request, and submitRecharge's
                        // callbacks cancel it.
                        loadingDialog.show();
                        submitRecharge();
                    }
                    else {
                        SnackbarHelper.show(containerLayout, "No Internet Connection",getActivity());
                    }
                }
            }
        });
        // The font is applied to the whole inflated tree once every view is bound.
        FontUtils.applyFont((ViewGroup)rootView);
        return rootView;
    }

    private void fetchOperators()
    {
        // Both requests send authKey in the "Authentication" header, read once in onCreateView.
        HashMap<String, String> headerMap=new HashMap<>();
        headerMap.put("Authentication", authKey);
        MobileApi api= ApiClientFactory.getClient().create(MobileApi.class);
        // The lookup body carries the user id, the current text of the mobile field and the token.
        get_opreq.MOBILEAPPLICATION mobileapplication = new get_opreq.MOBILEAPPLICATION(userId,mobileEt.getText().toString(),tokenNumber);
        get_opreq request=new get_opreq(mobileapplication);
        // enqueue runs the call in the background and delivers the callbacks on the Android main
        // thread, so they can touch views directly.
        Call<getmoboperatorres_dto> call=api.checkOperator(headerMap,request);
        call.enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {
                getmoboperatorres_dto apiResponse= response.body();
                // response.body() is null for a non-success HTTP code or an empty body. The dialog
                // is then closed with no message.
                if (apiResponse == null) {
                    loadingDialog.cancel();
                    return;
                }
                // Only the exact, case-sensitive string "Success" counts as success.
                if (apiResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // The shared lists are cleared before being refilled, so records from an
                    // earlier lookup do not stay behind.
                    if (Contactbook.recordList != null) {
                        Contactbook.recordList.clear();
                    }
                    if (Contactbook.stateList != null) {
                        Contactbook.stateList.clear();
                    }
                    // commit() writes the balance to preferences synchronously before the rest of
                    // the response is handled.
                    prefs.edit().putString("currentBalance",apiResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // The server's transfer-pin flag updates the pin field the same way as at
                    // startup.
                    if (apiResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                        pinLayout.setVisibility(View.VISIBLE);
                        pinEt.setText("");
                    }
                    if (apiResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
                        pinLayout.setVisibility(View.GONE);
                        pinEt.setText("0");
                    }

                    // Only records whose operator type equals Mobile_Recharge.rechargeType are
                    // kept, so the operator list matches the current recharge type.
                    for (int j = 0; j < apiResponse.getMOBILEAPPLICATION().getRecord().size(); j++) {
                        if (apiResponse.getMOBILEAPPLICATION().getRecord().get(j).getOperatorType().contentEquals(Mobile_Recharge.rechargeType)) {
                            Contactbook.recordList.add(apiResponse.getMOBILEAPPLICATION().getRecord().get(j));
                        }
                    }

                    // States are copied without any filtering.
                    for (int j = 0; j < apiResponse.getMOBILEAPPLICATION().getStateList().size(); j++) {
                        Contactbook.stateList.add(apiResponse.getMOBILEAPPLICATION().getStateList().get(j));
                    }
                    /**** get response operator name *******/
                    if (apiResponse.getMOBILEAPPLICATION().getSelectOperator().contentEquals("0")) {
                        Mobile_Recharge.operatorName = "";
                        operatorTv.setText("");
                    } else {
                        // Every matching entry overwrites the previous one, so the last match
                        // wins. If nothing matches, the id and label are left empty.
                        Mobile_Recharge.operatorName = "";
                        operatorTv.setText("");
                        for (int j = 0; j < Contactbook.recordList.size(); j++) {
                            // Matching searches only the filtered recordList, so an operator of
                            // another recharge type can never be selected here.
                            if (apiResponse.getMOBILEAPPLICATION().getSelectOperator().contentEquals(Contactbook.recordList.get(j).getSelectOperator().toString())) {
                                Mobile_Recharge.operatorName =Contactbook.recordList.get(j).getOperatorId();
                                operatorTv.setText(Contactbook.recordList.get(j).getOperatorName());
                            }
                        }
                    }
                    /**** get response state name *******/
                    if (apiResponse.getMOBILEAPPLICATION().getSelectState().contentEquals("0")) {
                        Mobile_Recharge.circleName = "";
                        stateTv.setText("");
                    } else {
                        Mobile_Recharge.circleName = "";
                        stateTv.setText("");
                        for (int j = 0; j < Contactbook.stateList.size(); j++) {
                            if (apiResponse.getMOBILEAPPLICATION().getSelectState().contentEquals(Contactbook.stateList.get(j).getSelectState().toString())) {
                                Mobile_Recharge.circleName =Contactbook.stateList.get(j).getStateId();
                                stateTv.setText(Contactbook.stateList.get(j).getStateName());
                            }
                        }
                    }
                    // The dialog closes only after the lists, ids and labels are all updated.
                    loadingDialog.cancel();

                }
                else {
                    // A non-success reply shows the server's message, but only while the fragment
                    // is still attached to an activity.
                    loadingDialog.cancel();
                    if (getActivity() != null) {
                        SnackbarHelper.show(containerLayout,apiResponse.getMOBILEAPPLICATION().getMessage(),getActivity());
                    }
                }

            }

            @Override
            public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {
                // A transport failure closes the dialog and shows a generic retry message if the
                // fragment is still attached.
                loadingDialog.cancel();
                if (getActivity() != null) {
                    SnackbarHelper.show(containerLayout, "Unable to connect. Please try again.", getActivity());
                }
            }
        });
    }
    /**
     * Submits the recharge using the operator and circle ids from Mobile_Recharge and the raw text
     * of the amount and pin fields.
     */
    private void submitRecharge() {
        HashMap<String, String> headerMap=new HashMap<>();
        headerMap.put("Authentication", authKey);
        MobileApi api= ApiClientFactory.getClient().create(MobileApi.class);
        // The order of constructor arguments decides which request field each value fills: user,
        // mobile, operator id, amount, circle id, pin, token.
        getmobilerecharge_dto.MOBILEAPPLICATION mobileapplication = new getmobilerecharge_dto.MOBILEAPPLICATION(userId,mobileEt.getText().toString(),Mobile_Recharge.operatorName,amountEt.getText().toString(), Mobile_Recharge.circleName,pinEt.getText().toString(),tokenNumber);
        getmobilerecharge_dto request=new getmobilerecharge_dto(mobileapplication);
        Call<getmobilerechargeres_dto> call=api.rechargeMobile(headerMap,request);
        call.enqueue(new Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(Call<getmobilerechargeres_dto> call, Response<getmobilerechargeres_dto> response) {
                getmobilerechargeres_dto apiResponse= response.body();
                // With no body, the request may still have been processed, so the user is told to
                // check transactions instead of retrying. Any exception while showing the snackbar
                // is ignored.
                if (apiResponse == null) {
                    loadingDialog.cancel();
                    try
                    {
                        SnackbarHelper.show(containerLayout, "Recharge status unknown. Please check your transactions before trying again.",getActivity());
                    }
                    catch(Exception e)
                    {
                    }
                    return;
                }
                if (apiResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // The new balance is stored before the confirmation screen opens.
                    prefs.edit().putString("currentBalance",apiResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    loadingDialog.cancel();
                    // The context the dialog was built with is used to start the next screen, so
                    // this step does not rely on getActivity().
                    Context ctx = loadingDialog.getContext();
                    Intent i=new Intent(ctx, Thankyou_recharge.class);
                    // The confirmation screen reads these extras by these exact keys, including
                    // the key with a space in it.
                    i.putExtra("currentBalance",apiResponse.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount",apiResponse.getMOBILEAPPLICATION().getTransactionAmount());
                    i.putExtra("PaymentStatus",apiResponse.getMOBILEAPPLICATION().getRechargeStatus());
                    i.putExtra("TransactionId",apiResponse.getMOBILEAPPLICATION().getTransactionId());
                    i.putExtra("Mobile Number", apiResponse.getMOBILEAPPLICATION().getAccountNumber());
                    // The timestamp is the device time when the reply arrived, not a time sent by
                    // the server.
                    i.putExtra("date", System.currentTimeMillis());
                    i.putExtra("Message", apiResponse.getMOBILEAPPLICATION().getMessage());
                    i.putExtra("Crdr", apiResponse.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(i);
                }
                else {
                    // A non-success reply closes the dialog and shows the server's message. Any
                    // exception while showing it is ignored.
                    loadingDialog.cancel();
                    try
                    {
                        SnackbarHelper.show(containerLayout, apiResponse.getMOBILEAPPLICATION().getMessage(),getActivity());
                    }
                    catch(Exception e)
                    {

                    }
                }

            }

            @Override
            public void onFailure(Call<getmobilerechargeres_dto> call, Throwable t) {
                // On a transport failure the recharge may still have reached the server, so the
                // same check-your-transactions message is shown instead of a plain retry message.
                loadingDialog.cancel();
                try
                {
                    SnackbarHelper.show(containerLayout, "Recharge status unknown. Please check your transactions before trying again.",getActivity());
                }
                catch(Exception e)
                {
                }
            }
        });
    }
}
