/*
 * Builds a bill-fetch form at run time from the parameter list that Dynamic_operator holds for the
 * pending operator, with one input field per parameter. On Fetch it checks the required fields in
 * order and copies each value into one of five static option slots by the field's tag. It then
 * posts those values and the operator name to the bill fetch endpoint. On Success it stores the
 * customer and bill details in static fields and replaces itself, with a back stack entry, through
 * the Mobile_Recharge host. Otherwise it shows the server message. buildInputFields needs
 * dynamicLayout and fetchButton found first, and fetchBill needs the option slots filled.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.util.HashMap;

public class ElectricityBillFragment3 extends Fragment {

    View rootView;
    /**
     * Static, so the container and button can be reached without an instance; each new view
     * overwrites them.
     */
    public static LinearLayout dynamicLayout;
    public static Button fetchButton;
    TextView operatorText;
    /**
     * Parallel arrays: index i in both refers to parameter i of the pending operator.
     */
    TextInputLayout[] inputLayouts;
    TextInputEditText[] inputFields;
    /**
     * Static, so they outlive this fragment. Each holds the text of the field tagged
     * "option1".."option5" from the last valid submit. A slot is empty when the operator has
     * fewer fields.
     */
    public static String option1Value = "", option2Value = "", option3Value = "", option4Value = "", option5Value = "";
    RelativeLayout rootLayout;
    Mobile_Recharge activity;
    String authKey, userId, tokenNumber;
    SharedPreferences preferences;
    CustomDialog progressDialog;
    /**
     * Filled from a Success response and left as they were when a fetch fails.
     */
    public static String customerName, dueDate, dueAmount, referenceId, billDate, billNumber, transferPin;



    public ElectricityBillFragment3() {
        // Required empty public constructor
    }

    /**
     * count is the number of fields to build and pending_pos indexes Dynamic_operator.records.
     * count must not exceed that record's parameter count, or get(i) throws. Each field sits
     * inside its own TextInputLayout, which is added to dynamicLayout in parameter order.
     */
    private void buildInputFields(int count, int pending_pos) {
        inputLayouts = new TextInputLayout[count];
        inputFields = new TextInputEditText[count];
        int btnHeight = (int) getResources().getDimension(R.dimen._40sdp);
        int margin = (int) getResources().getDimension(R.dimen._15sdp);

        for (int i = 0; i < count; i++) {
            // The theme wrapper makes the layout take the LoginTextInputLayoutStyle style.
            inputLayouts[i] = new TextInputLayout(new androidx.appcompat.view.ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, margin, 0, 0);
            inputLayouts[i].setLayoutParams(params);
            inputLayouts[i].setHintTextAppearance(R.style.mytext);
            dynamicLayout.addView(inputLayouts[i]);

            inputFields[i] = new TextInputEditText(getContext());
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    btnHeight
            );
            inputFields[i].setLayoutParams(params);
            inputFields[i].setSingleLine(true);
            // The maximum length arrives as a string and is parsed here; for example "12" limits
            // the field to 12 characters, and text that is not a number throws
            // NumberFormatException.
            int maxLength = Integer.parseInt(Dynamic_operator.records.get(pending_pos).getOperatorParams().get(i).getMaxLength());
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            inputFields[i].setFilters(filters);
            // The visible-password variation turns off suggestions and autocorrect while keeping
            // the text visible.
            inputFields[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The tag holds the parameter's field id, and on submit it is compared with "option1"
            // to "option5" to choose the slot.
            inputFields[i].setTag(Dynamic_operator.records.get(pending_pos).getOperatorParams().get(i).getFieldId());
            inputFields[i].setHint(Dynamic_operator.records.get(pending_pos).getOperatorParams().get(i).getFieldName());
            inputFields[i].setTextSize(getContext().getResources().getDimension(R.dimen._6sdp));
            inputFields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate gives this field its own background drawable, so the black tint does not
            // change a drawable shared with other fields.
            inputFields[i].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[i].addView(inputFields[i]);
        }
        // The Fetch button appears only after the fields have been built.
        fetchButton.setVisibility(View.VISIBLE);
    }

    private void fetchBill() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        MobileApi apiInterface = ApiClientFactory.getClient().create(MobileApi.class);

        // The five option values are sent by position, so a slot that no field filled goes out as
        // an empty string.
        bill_fetch_req.MOBILEAPPLICATION mobileapplication = new bill_fetch_req.MOBILEAPPLICATION(userId, Mobile_Recharge.operatorName,option1Value, option2Value, option3Value, option4Value, option5Value,"0", tokenNumber);
        bill_fetch_req mobileRecharge_req = new bill_fetch_req(mobileapplication);

        retrofit2.Call<get_billFetch_res> call = apiInterface.fetchBill(headers,mobileRecharge_req);
        // Logs the request as JSON and its URL before it is sent.
        Log.d("kok---", "---" + new com.google.gson.Gson().toJson(mobileRecharge_req));
        Log.d("kok---", "---" + call.request().url());

        call.enqueue(new retrofit2.Callback<get_billFetch_res>() {
            @Override
            public void onResponse(retrofit2.Call<get_billFetch_res> call, retrofit2.Response<get_billFetch_res> response) {
                Log.d("kok---", "---" + new com.google.gson.Gson().toJson(response.body()));
                get_billFetch_res res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                // Any response value other than "Success" is handled as "Fail".
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // commit stores the reported balance synchronously before the bill fields are
                    // copied.
                    preferences.edit().putString("currentBalance", res.getMobileApplication().getCurrentBalance().toString()).commit();
                    customerName = res.getMobileApplication().getCustomername();
                    dueDate = res.getMobileApplication().getDuedate();
                    dueAmount = res.getMobileApplication().getDueamount();
                    referenceId = res.getMobileApplication().getReferenceId();
                    billDate = res.getMobileApplication().getBillDate();
                    billNumber = res.getMobileApplication().getBillNumber();
                    referenceId = res.getMobileApplication().getReferenceId();
                    transferPin = res.getMobileApplication().getIsTransferPin();
                    progressDialog.cancel();
                    // Adding to the back stack lets Back return to this form.
                    activity.replaceFragmentWithBackStack(new ElectricityPaymentFragment2());
                } else {
                    progressDialog.cancel();
                    String msg = res.getMobileApplication().getMessage();
                    // Any exception thrown while showing the snackbar is caught and ignored.
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, msg, getActivity());
                    } catch (Exception e) {

                    }
                }

            }

            // On a network or conversion failure the dialog is closed and a message is shown.
            @Override
            public void onFailure(retrofit2.Call<get_billFetch_res> call, Throwable t) {
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(rootLayout, "Unable to fetch bill. Please try again.", getActivity());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.electricity, container, false);

        // Sets the app's default font before the views are styled; applyFont at the end of this
        // method applies it to the tree.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        operatorText = rootView.findViewById(R.id.operator);
        RelativeLayout relativeLayout = rootView.findViewById(R.id.oprl);
        TextView plantext = rootView.findViewById(R.id.plan);
        TextView offertext = rootView.findViewById(R.id.offer);

        rootLayout = rootView.findViewById(R.id.rl);
        dynamicLayout = rootView.findViewById(R.id.dyn_ll);
        fetchButton = rootView.findViewById(R.id.login);
        operatorText = rootView.findViewById(R.id.operator);
        RelativeLayout operatorRelLay = rootView.findViewById(R.id.oprl);

        // The host activity must be Mobile_Recharge, or this cast throws ClassCastException; the
        // activity is later used to swap fragments.
        activity = (Mobile_Recharge) getActivity();
        operatorText.setText(Dynamic_operator.selectedOperatorName);
        operatorText.setSelected(true);
        // headerText is a static view on the host activity, so this changes the shared header.
        Mobile_Recharge.headerText.setText("Insurance Bill");

        // Builds the fields from the operator state that Dynamic_operator holds, so that state
        // must be set before this fragment's view is created.
        buildInputFields(Dynamic_operator.pendingCount, Dynamic_operator.pendingIndex);

        // The credentials are read here and used only when fetchBill runs after a click.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getActivity());
                boolean error = false;
                // The check runs only when dynamicLayout has child views, meaning fields were
                // built.
                int len = dynamicLayout.getChildCount();
                if (len > 0) {
                    // The requirement flag comes from Dynamic_operator.operatorParams at the same
                    // index as inputFields. The loop breaks at the first empty required field, so
                    // only one message shows; for example, an empty required first field named
                    // "Account" gives "Enter Account".
                    for (int i = 0; i < inputFields.length; i++) {
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on")) {
                            if (inputFields[i].getText().toString().length() == 0) {
                                SnackbarHelper.showSnackbar(rootLayout, "Enter " + Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
                                error = true;
                            }
                        }
                        if (error) {
                            break;
                        }
                    }
                }
                if (!error) {
                    // all required fields are filled
                    option1Value = option2Value = option3Value = option4Value = option5Value = "";
                    // A field whose tag is none of option1 to option5 is skipped, and its value is
                    // not sent.
                    for (int i = 0; i < Dynamic_operator.operatorParams.size(); i++) {
                        if (inputFields[i].getTag().toString().contentEquals("option1")) {
                            option1Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option2")) {
                            option2Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option3")) {
                            option3Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option4")) {
                            option4Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option5")) {
                            option5Value = inputFields[i].getText().toString();
                        }
                    }
                    Log.d("kok---", "fetchBill");
                    // The connection check runs before the dialog is shown, so no dialog appears
                    // when offline.
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        fetchBill();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }


}
