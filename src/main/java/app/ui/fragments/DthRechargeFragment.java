/*
 * A DTH recharge form that reads stored credentials and checks the customer number, amount and
 * operator. It then opens a plan browser, fetches account details into a dialog, or submits a
 * recharge. The inputs and the dialog's text views are static, so the Retrofit callbacks and other
 * classes reach them without an instance. The operator name, header view and PIN mode come from
 * static state on Mobile_Recharge and Contactbook, which must be filled before this view is
 * created. The click handlers show the progress dialog before each asynchronous call, and the
 * callbacks cancel it.
 */
package app.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import com.mobile.tgc.R;
import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.Thankyou_recharge;
import com.mobile.tgc.Acticity.operator;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_infodth_dto;
import com.mobile.tgc.Dto.Request.getmobilerecharge_dto;
import com.mobile.tgc.Dto.Response.dthinfo_res;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;

import java.util.HashMap;

public class DthRechargeFragment  extends Fragment {

    View rootView;
    /**
     * Static and reassigned on every onCreateView, so it always points at the most recently
     * inflated view.
     */
    public static TextView operatorText;
    Button rechargeButton;
    /**
     * The auth key, user id and token are read once per view creation and are null when the
     * preference is absent; both requests send them as they stand.
     */
    String authKey;
    String userId;
    String tokenNumber;
    /**
     * Read by all three click handlers and by both request builders at the moment each call is
     * made.
     */
    public static EditText mobileInput;
    public static EditText amountInput;
    /**
     * Holds "0" when the transfer PIN is off; this text goes into the recharge request as the PIN.
     */
    public static EditText pinInput;
    public static LinearLayout pinLayout;
    TextView planButton;
    TextView offerButton;
    RelativeLayout operatorLayout;
    RelativeLayout rootLayout;
    SharedPreferences preferences;
    /**
     * Shown by the offer and recharge handlers and cancelled in the callbacks; its context is also
     * used to start the receipt screen.
     */
    CustomDialog progressDialog;
    DthInfoDialog infoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dth, container,false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyCustomFont((ViewGroup) rootView);

        progressDialog=new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Building the dialog here runs its constructor, which binds DthInfoDialog's static views;
        // fetchDthInfo needs them bound before it fills them or sets the back listener.
        infoDialog=new DthInfoDialog(getContext(), R.style.ThemeDialogCustom);

        operatorText=rootView.findViewById(R.id.operator);
        operatorLayout=rootView.findViewById(R.id.oprl);
        planButton=rootView.findViewById(R.id.plan);
        offerButton=rootView.findViewById(R.id.offer);
        rootLayout=rootView.findViewById(R.id.rl);
        rechargeButton=rootView.findViewById(R.id.login);
        mobileInput=rootView.findViewById(R.id.mobile);
        amountInput=rootView.findViewById(R.id.amt);
        pinInput=rootView.findViewById(R.id.pin);
        pinLayout=rootView.findViewById(R.id.pinrl);
        ProgressBar loader = rootView.findViewById(R.id.loaderSmall);
        // The same preference file is written later with the balance returned by a successful
        // recharge.
        preferences=getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        // Mobile_Recharge.headerText must already be bound by the host activity, or this line
        // throws.
        Mobile_Recharge.headerText.setText("DTH Recharge");

//      Get user credentials from preference
        authKey=preferences.getString("authoKey", null);
        userId=preferences.getString("userId", null);
        tokenNumber=preferences.getString("tokenNumber", null);
        // Selecting the label lets it scroll when the layout sets marquee ellipsizing.
        operatorText.setText(Mobile_Recharge.rechargeTypeLabel);
        operatorText.setSelected(true);

        // "on" shows an empty PIN field for the user to fill, and "off" hides it and sends "0".
        // Any other value leaves the layout's visibility and text unchanged.
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
            pinLayout.setVisibility(View.VISIBLE);
            pinInput.setText("");
        }
        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
            pinLayout.setVisibility(View.GONE);
            pinInput.setText("0");
        }

        // The host activity is finished, so after picking an operator the user comes back by a
        // fresh launch, not by the back stack.
        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getContext(), operator.class);
                startActivity(i);
                getActivity().finish();
            }
        });

        // The checks run in order and only the first failure is reported. A number of length 4
        // fails, lengths 5 through 18 pass, and length 19 fails.
        planButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getActivity());
                if (mobileInput.getText().toString().isEmpty())
                    SnackbarHelper.showSnackbar(rootLayout, "Enter customer number", getActivity());
                else if ((mobileInput.getText().toString().length() <5) || (mobileInput.getText().toString().length() >18))
                    SnackbarHelper.showSnackbar(rootLayout, "Enter valid customer number", getActivity());
                else if (Mobile_Recharge.operatorName.length()==0)
                    SnackbarHelper.showSnackbar(rootLayout, "Select Operator", getActivity());
                else if (AppUtils.isNetworkAvailable(getContext())) {
                    // The "from_" extra of "dth" tells Browse_plan which flow launched it.
                    Intent intent=new Intent(getContext(), Browse_plan.class);
                    intent.putExtra("plan", "plan");
                    intent.putExtra("mobile", mobileInput.getText().toString());
                    intent.putExtra("from_", "dth");
                    startActivity(intent);
                }
                else
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", getActivity());
            }
        });

        // The same checks as the plan button; if they pass, the progress dialog is shown before
        // the account lookup starts.
        offerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getActivity());
                if (mobileInput.getText().toString().isEmpty())
                    SnackbarHelper.showSnackbar(rootLayout, "Enter customer number", getActivity());
                else if ((mobileInput.getText().toString().length() <5) || (mobileInput.getText().toString().length() >18))
                    SnackbarHelper.showSnackbar(rootLayout, "Enter valid customer number", getActivity());
                else if (Mobile_Recharge.operatorName.length()==0)
                    SnackbarHelper.showSnackbar(rootLayout, "Select any operator", getActivity());
                else if (AppUtils.isNetworkAvailable(getContext())) {
                    progressDialog.show();
                    fetchDthInfo();
                }
                else
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", getActivity());
            }
        });

        // Adds a non-empty amount check between the length and operator checks. The amount is not
        // parsed here, and the PIN field is sent as it stands.
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(getActivity());
                if (mobileInput.getText().toString().isEmpty())
                    SnackbarHelper.showSnackbar(rootLayout, "Enter customer number", getActivity());
                else if ((mobileInput.getText().toString().length() <5) || (mobileInput.getText().toString().length() >18))
                    SnackbarHelper.showSnackbar(rootLayout, "Enter valid customer number", getActivity());
                else if (amountInput.getText().toString().isEmpty())
                    SnackbarHelper.showSnackbar(rootLayout, "Enter some amount", getActivity());
                else if (Mobile_Recharge.operatorName.length()==0)
                    SnackbarHelper.showSnackbar(rootLayout, "Select any operator", getActivity());
                else if (AppUtils.isNetworkAvailable(getContext())) {
                    progressDialog.show();
                    doMobileRecharge();
                }
                else
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", getActivity());
            }
        });

        return rootView;
    }


//  Fetch DTH Account info through API
    private void fetchDthInfo() {

        // The auth key goes in the "Authentication" header of every request from this fragment.
        HashMap<String, String> headers=new HashMap<String, String>();
        headers.put("Authentication", authKey);
        MobileApi service= ApiClientFactory.getClient().create(MobileApi.class);

        // The lookup sends the user id, the customer number typed now, the selected operator and
        // the token.
        get_infodth_dto.MOBILEAPPLICATION application=new get_infodth_dto.MOBILEAPPLICATION(userId,mobileInput.getText().toString(), Mobile_Recharge.operatorName, tokenNumber);
        get_infodth_dto body=new get_infodth_dto(application);

        service.getDthCustomerInfo(headers, body).enqueue(new retrofit2.Callback<dthinfo_res>() {
            @Override
            public void onResponse(retrofit2.Call<dthinfo_res> call, retrofit2.Response<dthinfo_res> response) {

                // Retrofit gives a null body for non-2xx responses; here the spinner is dismissed
                // and no message is shown.
                dthinfo_res body = response.body();
                if (body == null) {
                    progressDialog.cancel();
                    return;
                }
                // Any response text other than "Success" is handled as "Fail".
                if (body.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // A Success response must carry at least one record, since only index 0 is
                    // read to fill the dialog.
                    DthInfoDialog.idView.setText(mobileInput.getText().toString());
                    DthInfoDialog.nameView.setText(body.getMOBILEAPPLICATION().getRecord().get(0).getCustomerName());
                    // Amounts get a rupee prefix, so a balance of 250 shows as "₹ 250".
                    DthInfoDialog.balanceView.setText("₹ "+body.getMOBILEAPPLICATION().getRecord().get(0).getBalance());
                    DthInfoDialog.rechargeView.setText("₹ "+body.getMOBILEAPPLICATION().getRecord().get(0).getMonthlyRecharge());
                    DthInfoDialog.statusView.setText(body.getMOBILEAPPLICATION().getRecord().get(0).getStatus());
                    DthInfoDialog.rechargeDateView.setText(body.getMOBILEAPPLICATION().getRecord().get(0).getNextRechargeDate());
                    DthInfoDialog.planView.setText(body.getMOBILEAPPLICATION().getRecord().get(0).getplanname());

                    // The dialog is shown before the spinner is cancelled, so the screen is never
                    // left without either.
                    infoDialog.show();
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                    // The server's message is shown as-is for any non-Success response.
                    String errorMsg = body.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, errorMsg, getActivity());

                }
            }

            @Override
            public void onFailure(retrofit2.Call<dthinfo_res> call, Throwable error) {
                progressDialog.cancel();
                // The response may arrive after the fragment has detached, when getActivity()
                // returns null; the snackbar is skipped then.
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", getActivity());
                }
            }
        });

        // Set right after enqueueing, before any response, so the back control works once the
        // dialog appears; each lookup replaces the listener.
        DthInfoDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
            }
        });
    }

//  Do DTH recharge through API
    private void doMobileRecharge() {

        HashMap<String, String> headers=new HashMap<String, String>();
        headers.put("Authentication", authKey);
        MobileApi service= ApiClientFactory.getClient().create(MobileApi.class);

        // The recharge sends the amount as typed, a fixed "1", the PIN text, which is "0" when the
        // PIN is off, and the token.
        getmobilerecharge_dto.MOBILEAPPLICATION application=new getmobilerecharge_dto.MOBILEAPPLICATION(userId,mobileInput.getText().toString(), Mobile_Recharge.operatorName, amountInput.getText().toString(), "1",pinInput.getText().toString(), tokenNumber);
        getmobilerecharge_dto body=new getmobilerecharge_dto(application);

        service.rechargeMobile(headers, body).enqueue(new retrofit2.Callback<getmobilerechargeres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getmobilerechargeres_dto> call, retrofit2.Response<getmobilerechargeres_dto> response) {

                getmobilerechargeres_dto body = response.body();
                // With no body the recharge may or may not have gone through, so the user is told
                // to check transactions rather than retry. The try swallows errors from a detached
                // fragment.
                if (body == null) {
                    progressDialog.cancel();
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, "Recharge status unknown. Please check your transactions before trying again.", getActivity());
                    }catch (Exception e){}
                    return;
                }
                if (body.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance is stored with commit(), a synchronous write, so it is saved
                    // before the receipt screen opens.
                    preferences.edit().putString("currentBalance", body.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    // The dialog keeps the context it was built with, so the launch does not need
                    // the fragment to still be attached.
                    Context ctx = progressDialog.getContext();
                    Intent intent = new Intent(ctx, Thankyou_recharge.class);
                    intent.putExtra("currentBalance",body.getMOBILEAPPLICATION().getCurrentBalance());
                    intent.putExtra("RequestAmount",body.getMOBILEAPPLICATION().getTransactionAmount());
                    intent.putExtra("PaymentStatus",body.getMOBILEAPPLICATION().getRechargeStatus());
                    intent.putExtra("TransactionId", body.getMOBILEAPPLICATION().getTransactionId());
                    intent.putExtra("Mobile Number", body.getMOBILEAPPLICATION().getAccountNumber());
                    // The receipt time is the device clock when the response arrived, not a server
                    // time.
                    intent.putExtra("date", System.currentTimeMillis());
                    intent.putExtra("Message", body.getMOBILEAPPLICATION().getMessage());
                    intent.putExtra("Crdr",body.getMOBILEAPPLICATION().getCrDrAmountt());
                    ctx.startActivity(intent);
                } else {
                    // A non-Success response shows the server's message; the try guards against
                    // the fragment being gone.
                    progressDialog.cancel();
                    String errorMsg = body.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, errorMsg, getActivity());

                    }catch (Exception e){}
                }
            }

            @Override
            public void onFailure(retrofit2.Call<getmobilerechargeres_dto> call, Throwable error) {
                // A transport failure can happen after the server took the request, so the message
                // is the same unknown-status warning as a null body.
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(rootLayout, "Recharge status unknown. Please check your transactions before trying again.", getActivity());
                }catch (Exception e){}
            }
        });

    }

    /**
     * The view fields are static and set in the constructor, so the last-built dialog owns them;
     * fetchDthInfo fills them before calling show().
     */
    public static class  DthInfoDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static TextView nameView;
        public static TextView idView;
        public static TextView balanceView;
        public static TextView rechargeView;
        public static TextView rechargeDateView;
        public static TextView statusView;
        public static TextView planView;

        /**
         * Sets the content view first, since each findViewById below needs it in place.
         */
        public DthInfoDialog(Context context, int themeId) {
            super(context, themeId);

            setContentView(R.layout.dialog_dthinfo);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=findViewById(R.id.back);
            RelativeLayout rl=findViewById(R.id.rl);
            idView=findViewById(R.id.id);
            statusView=findViewById(R.id.status);
            nameView=findViewById(R.id.name);
            balanceView=findViewById(R.id.bal);
            rechargeView=findViewById(R.id.rech);
            rechargeDateView=findViewById(R.id.rcdate);
            planView=findViewById(R.id.plan);

        }
    }
}
