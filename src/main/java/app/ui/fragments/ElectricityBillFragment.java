/*
 * Builds an electricity bill-fetch form whose input fields come from the operator parameters held
 * in Dynamic_operator, checks the required ones, and submits the entered values as a bill-fetch
 * request. onCreateView binds the shared layout and submit button, calls createInputFields to add
 * one labelled input per parameter, and wires the submit click. The click copies each field's text
 * into the option slot named by its tag, then calls fetchBill when the network is available. A
 * successful response stores the bill details in public static fields and swaps in
 * ElectricityPaymentFragment; any other outcome cancels the progress dialog and shows a snackbar.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.bill_fetch_req;
import com.mobile.tgc.Dto.Response.get_billFetch_res;
import com.mobile.tgc.R;

import java.util.HashMap;
import java.util.Map;

public class ElectricityBillFragment extends Fragment {
    View rootView;
    TextView operatorView;
    RelativeLayout rootLayout;
    CustomDialog progressDialog;
    TextInputLayout inputLayouts[];
    TextInputEditText inputFields[];
    /**
     * Static, so other code can reach them through the class; onDestroyView clears them only while
     * they still point at this fragment's own views.
     */
    public static LinearLayout dynamicLayout;
    public static Button submitButton;
    /**
     * Filled only by a successful fetch, just before the payment fragment is shown. They are
     * static so the values remain readable after this fragment has been replaced.
     */
    public static String customerName;
    public static String dueAmount,dueDate,referenceId,billDate,billNumber,transferPin;
    /**
     * One slot per possible field id option1 to option5. A slot whose id has no field on this
     * screen is sent as an empty string.
     */
    public static String option1Value="",option2Value="",option3Value="",option4Value="",option5Value="";
    Mobile_Recharge rechargeActivity;
    SharedPreferences prefs;
    String authKey,userId,tokenNumber;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adds count pairs of TextInputLayout and TextInputEditText to dynamicLayout, one for each
     * parameter at positions 0 to count-1 of the operator record at pendingIndex. That record must
     * have at least count parameters, and dynamicLayout and submitButton must already be bound.
     */
    private void createInputFields(int count,int pendingIndex){
        inputLayouts=new TextInputLayout[count];
        inputFields=new TextInputEditText[count];
        int inputHeight=(int)getResources().getDimension(R.dimen._40sdp);
        int margin=(int)getResources().getDimension(R.dimen._15sdp);
        for(int a=0;a<count;a++) {
            inputLayouts[a] = new TextInputLayout(new androidx.appcompat.view.ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            inputLayoutParams.setMargins(0, margin, 0, 0);
            inputLayouts[a].setLayoutParams(inputLayoutParams);
            inputLayouts[a].setHintTextAppearance(R.style.mytext);
            dynamicLayout.addView(inputLayouts[a]);
            inputFields[a]=new TextInputEditText(getContext());
            LinearLayout.LayoutParams inputParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, inputHeight);
            inputFields[a].setLayoutParams(inputParams);
            inputFields[a].setSingleLine(true);
            InputFilter[] filterArray = new InputFilter[1];
            // The parameter's max length arrives as a string and is parsed here. A non-numeric
            // value throws NumberFormatException while the view is being built.
            int inputLength = Integer.parseInt(Dynamic_operator.records.get(pendingIndex).getOperatorParams().get(a).getMaxLength());
            filterArray[0] = new InputFilter.LengthFilter(inputLength);
            inputFields[a].setFilters(filterArray);
            inputFields[a].setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The field id tag is what the submit handler later matches against option1 to option5
            // to pick the request slot.
            inputFields[a].setTag(Dynamic_operator.records.get(pendingIndex).getOperatorParams().get(a).getFieldId());
            inputFields[a].setHint(Dynamic_operator.records.get(pendingIndex).getOperatorParams().get(a).getFieldName());
            inputFields[a].setTextSize(getContext().getResources().getDimension(R.dimen._6sdp));
            inputFields[a].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            inputFields[a].getBackground().mutate().setColorFilter((androidx.core.content.ContextCompat.getColor(getContext(), R.color.black)), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[a].addView(inputFields[a]);
        }
        // The submit button is made visible only after every field exists, because the submit
        // handler indexes inputFields.
        submitButton.setVisibility(View.VISIBLE);
    }
    /**
     * Sends the five option values with the stored user id, token and auth header, then handles
     * the reply asynchronously on Retrofit's callback.
     */
    private void fetchBill(){
        Map<String,String> headerMap=new HashMap<>();
        headerMap.put("Authentication",authKey);
        MobileApi mobileApi= ApiClientFactory.getClient().create(MobileApi.class);
        // The option values are static and only overwritten for tags present on this screen. An
        // unused slot is sent as "".
        bill_fetch_req.MOBILEAPPLICATION mobileApplication=new bill_fetch_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorName,option1Value,option2Value,option3Value,option4Value,option5Value,"0",tokenNumber);
        bill_fetch_req req=new bill_fetch_req(mobileApplication);
        retrofit2.Call call = mobileApi.fetchBill(headerMap,req);

        Log.d("kok---","---"+new com.google.gson.Gson().toJson(req));
        Log.d("kok---","---"+call.request().url());
        call.enqueue(new retrofit2.Callback<get_billFetch_res>() {
            @Override
            public void onResponse(retrofit2.Call<get_billFetch_res> call, retrofit2.Response<get_billFetch_res> response) {
                Log.d("kok---","---"+new com.google.gson.Gson().toJson(response.body()));
                get_billFetch_res res=response.body();
                // A missing body, such as after an HTTP error, only hides the progress dialog and
                // shows no message.
                if(res==null){
                    progressDialog.cancel();
                    return;
                }
                // The balance and bill fields are written before navigating, so the next fragment
                // finds them already set.
                if(res.getMobileApplication().getResponse().equals("Success")){
                    prefs.edit().putString("currentBalance",res.getMobileApplication().getCurrentBalance().toString()).commit();
                    customerName=res.getMobileApplication().getCustomername();
                    dueDate=res.getMobileApplication().getDuedate();
                    dueAmount=res.getMobileApplication().getDueamount();
                    referenceId=res.getMobileApplication().getReferenceId();
                    billDate=res.getMobileApplication().getBillDate();
                    billNumber=res.getMobileApplication().getBillNumber();
                    referenceId=res.getMobileApplication().getReferenceId();
                    transferPin=res.getMobileApplication().getIsTransferPin();
                    progressDialog.cancel();
                    rechargeActivity.replaceFragmentWithBackStack(new ElectricityPaymentFragment());
                }else{
                    progressDialog.cancel();
                    String message=res.getMobileApplication().getMessage();
                    // Any exception from showing the snackbar is swallowed, so a reply that
                    // arrives after the screen is gone does not crash the app.
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, message, getActivity());
                    }catch (Exception e){}
                }
            }

            @Override
            public void onFailure(retrofit2.Call<get_billFetch_res> call, Throwable t) {
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(rootLayout, "Unable to fetch bill. Please try again.", getActivity());
                }catch (Exception e){}
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.electricity,container,false);;
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog=new CustomDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        operatorView=rootView.findViewById(R.id.operator);
        RelativeLayout operrl=rootView.findViewById(R.id.oprl);
        TextView planView=rootView.findViewById(R.id.plan);
        TextView offerView=rootView.findViewById(R.id.offer);
        rootLayout=rootView.findViewById(R.id.rl);
        dynamicLayout=rootView.findViewById(R.id.dyn_ll);
        submitButton=rootView.findViewById(R.id.login);
        operatorView=rootView.findViewById(R.id.operator);
        final RelativeLayout operatorRL=rootView.findViewById(R.id.oprl);

        // The cast throws ClassCastException unless getActivity() returns a Mobile_Recharge.
        rechargeActivity=(Mobile_Recharge) getActivity();
        operatorView.setText(Dynamic_operator.selectedOperatorName);
        operatorView.setSelected(true);
        Mobile_Recharge.headerText.setText("Electricity Bill");
        Log.d("kok---","---"+ Dynamic_operator.pendingCount);
        createInputFields(Dynamic_operator.pendingCount,Dynamic_operator.pendingIndex);
        // The auth key, user id and token are read once per view. If a key is missing, null is
        // sent.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId=prefs.getString("userId",null);
        tokenNumber=prefs.getString("tokenNumber",null);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            AppUtils.hideKeyboard(getActivity());
            // Counts missing required fields. The loop stops at the first one, so at most one
            // snackbar appears per click.
            int count=0;
            if(dynamicLayout.getChildCount()>0){
                for(int a=0;a<inputFields.length;a++) {
                    if(Dynamic_operator.operatorParams.get(a).getIsRequired().contentEquals("on")) {
                        if (inputFields[a].getText().toString().length() == 0) {
                            SnackbarHelper.showSnackbar(rootLayout, "Enter " + Dynamic_operator.operatorParams.get(a).getFieldName(), getActivity());
                            count++;
                        }
                    }
                    if(count>0){
                        break;
                    }
                }
            }
            if(count==0){
                Log.d("kok---","fetchBill********************"+count);
                // All slots are reset first so values from an earlier submission cannot leak into
                // this request. A tag that matches none of the five names is ignored.
                option1Value=option2Value=option3Value=option4Value=option5Value="";
                for(int a=0;a<Dynamic_operator.operatorParams.size();a++){
                if(inputFields[a].getTag().toString().contentEquals("option1")){
                    option1Value= inputFields[a].getText().toString();
                }else if(inputFields[a].getTag().toString().contentEquals("option2")){
                    option2Value= inputFields[a].getText().toString();
                }else if(inputFields[a].getTag().toString().contentEquals("option3")){
                    option3Value= inputFields[a].getText().toString();
                }else if(inputFields[a].getTag().toString().contentEquals("option4")){
                    option4Value= inputFields[a].getText().toString();
                }else if(inputFields[a].getTag().toString().contentEquals("option5")){
                    option5Value= inputFields[a].getText().toString();
                }
                }
                Log.d("kok---","fetchBill");
                // Without a network connection, the dialog is not shown and no request is made.
                if(AppUtils.isNetworkAvailable(getContext())){
                    progressDialog.show();
                    fetchBill();
                }else{
                    SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection",getActivity());
                }
            }


            }
        });
        FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the static references only if they are still this view's widgets, so a newer
        // instance that has already rebound them keeps its own.
        if(rootView!=null && dynamicLayout==rootView.findViewById(R.id.dyn_ll)){
            dynamicLayout=null;
        }
        if(rootView!=null && submitButton==rootView.findViewById(R.id.login)){
            submitButton=null;
        }
    }
}
