/*
 * Fetches bill-payment operators and shows those whose type equals the "from_" extra in a
 * three-column grid. onCreate reads the credentials from "Mypreference" and clears the static
 * records list. If the network is available, it shows the progress dialog and calls
 * loadBillPayments. The asynchronous callback filters the response into records and passes the
 * list to showOperators, which cancels the dialog and attaches an OperatorAdapter. Every callback
 * outcome and the offline branch either reach showOperators or cancel the dialog and show a
 * snackbar; only a null response body cancels the dialog without a message.
 */
package com.mobile.tgc.Acticity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OperatorAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getBillPayment_req_dto;
import com.mobile.tgc.Dto.Response.billPayment_res;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dynamic_operator extends AppCompatActivity
{
    /**
     * Public static and cleared at the start of each onCreate, so reopening the screen refills the
     * list instead of appending to the entries from the last visit.
     */
    public static List<billPayment_res.Record> records = new ArrayList<>();
    public static List<billPayment_res.OperatorParam> operatorParams = new ArrayList<>();
    public static String operatorType;
    SharedPreferences preferences;
    public static billPayment_res billPaymentResponse;
    RecyclerView recyclerView;
    public static String selectedOperatorName;

    CustomDialog progressDialog;

    String authKey;
    String userId;
    String tokenNumber;

    public static int pendingIndex;
    public static int pendingCount;
    public static String selectedAccount;

    RelativeLayout backButton;

    public static LinearLayout rootLayout;

    /**
     * Sends the userId, the operatorType and the tokenNumber as the request body, with the stored
     * auth key in an "Authentication" header; the request is enqueued, so the result arrives later
     * through the callback.
     */
    private void loadBillPayments()
    {
        HashMap<String, String> headerMap = new HashMap<>();

        headerMap.put("Authentication", authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);

        getBillPayment_req_dto.MOBILEAPPLICATION mobileapplication = new getBillPayment_req_dto.MOBILEAPPLICATION(userId,operatorType,tokenNumber);

        getBillPayment_req_dto request = new getBillPayment_req_dto(mobileapplication);

        api.getBillPaymentOperators(headerMap,request).enqueue(new Callback<billPayment_res>() {
            @Override
            public void onResponse(Call<billPayment_res> call, Response<billPayment_res> response)
            {
                billPaymentResponse = response.body();
                // A missing body, such as on an unsuccessful HTTP status, only dismisses the
                // dialog; no message is shown and the grid stays empty.
                if (billPaymentResponse == null) {
                    progressDialog.cancel();
                    return;
                }

                // The match with "Success" is exact and case-sensitive. On success the balance is
                // saved as a string under "currentBalance", the same key that Edit_profile writes.
                if (billPaymentResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    preferences.edit().putString("currentBalance", billPaymentResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // Keep only the operators of the requested type
                    for(int i = 0 ; i < billPaymentResponse.getMOBILEAPPLICATION().getRecord().size(); i++)
                    {
                        // Example: if the server returns five records and two have an operator
                        // type equal to operatorType, records holds those two and the grid shows
                        // two tiles.
                        if(billPaymentResponse.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(operatorType))
                        {
                            records.add(billPaymentResponse.getMOBILEAPPLICATION().getRecord().get(i));
                        }
                    }

                    // An empty filter result is reported as "No data found", even though the
                    // server call itself succeeded.
                    if(records.size()>0)
                    {
                        showOperators(records);
                    }
                    else
                    {
                        progressDialog.cancel();
                        SnackbarHelper.showSnackbar(rootLayout, "No data found",Dynamic_operator.this);

                    }


                }
                else
                {
                    progressDialog.cancel();

                    // On a non-success response, the server's own message is shown to the user.
                    String m = billPaymentResponse.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, m,Dynamic_operator.this);

                }

            }

            @Override
            public void onFailure(Call<billPayment_res> call, Throwable t)
            {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.",Dynamic_operator.this);

            }
        });


    }


    /**
     * Cancels the progress dialog here so that the success path and the error paths each dismiss
     * it exactly once; the adapter also receives this activity as its third argument.
     */
    private void showOperators(List<billPayment_res.Record> billPaymentList)
    {
        progressDialog.cancel();
        OperatorAdapter adapter = new OperatorAdapter(getApplicationContext(), billPaymentList,Dynamic_operator.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_operator);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        FontUtils.setDefaultFont(Dynamic_operator.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        backButton = (RelativeLayout) findViewById(R.id.back);

        rootLayout = (LinearLayout)findViewById(R.id.rl);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Callers must start this activity with extras that include "from_"; the value is used
        // both in the request and as the filter key.
        operatorType = getIntent().getExtras().getString("from_");

        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);

        authKey = preferences.getString("authoKey",null);

        userId = preferences.getString("userId",null);

        tokenNumber = preferences.getString("tokenNumber",null);

        // The grid has three columns, so, for example, seven operators fill two full rows and one
        // tile on a third row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),3);

        recyclerView.setLayoutManager(layoutManager);

        if(records!=null)
            records.clear();

        // When offline, only a snackbar is shown; no request is retried later, so the grid stays
        // empty until the screen is reopened.
        if(AppUtils.isNetworkAvailable(getApplicationContext()))
        {
            progressDialog.show();
            loadBillPayments();
        }
        else
        {
            SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection",Dynamic_operator.this);

        }


        // Calls finish first and then overrides the transition, so the exit plays out_from_right,
        // mirroring the in_from_right entry set in onCreate.
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);


            }
        });

    }


}
