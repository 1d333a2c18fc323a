/*
 * Fetches the mobile recharge operators and shows those whose type equals the current recharge
 * type in a three-column grid. The results live in Contactbook's static fields (operatorResponse,
 * recordList, stateList), which onCreate clears before each fetch. Mobile_Recharge.rechargeType
 * may be replaced by the "from_" extra. On success the callback also stores currentBalance in
 * preferences and shows or hides the transfer PIN field of PrepaidRechargeFragment or
 * PostpaidFragment. Those fragments' static views therefore need to exist when the reply arrives.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OperatorAdapter2;
import app.ui.fragments.PostpaidFragment;
import app.ui.fragments.PrepaidRechargeFragment;

import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Request.getmoboperator_dto;
import com.mobile.tgc.Dto.Response.getmoboperatorres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class operator extends AppCompatActivity {

    RecyclerView recyclerView;
    RelativeLayout backLayout;

    CustomDialog progressDialog;
    SharedPreferences preferences;
    /**
     * Public static, so it can be reached from other classes. It always refers to the layout of
     * the most recently created instance.
     */
    public static LinearLayout rootLayout;
    String userId, tokenNumber, authoKey;

    /**
     * Requests all operators for this user. On success it filters them into Contactbook.recordList
     * and copies the state list into Contactbook.stateList.
     */
    private void fetchOperators() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authoKey);

        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        getmoboperator_dto.MOBILEAPPLICATION model = new getmoboperator_dto.MOBILEAPPLICATION(userId,
                tokenNumber);
        getmoboperator_dto getmoboperatorDTO = new getmoboperator_dto(model);

        apiService.getMobileRechargeOperators(headers, getmoboperatorDTO).enqueue(new Callback<getmoboperatorres_dto>() {
            @Override
            public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {
                // The body is kept in Contactbook's static field so other classes can read it
                // after this screen closes. A null body also overwrites any earlier value there.
                Contactbook.operatorResponse = response.body();
                if (Contactbook.operatorResponse == null) {
                    progressDialog.cancel();
                    return;
                }

                if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes synchronously, so currentBalance is stored before the operator
                    // list is built.
                    preferences.edit().putString("currentBalance", Contactbook.operatorResponse.
                            getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // show or hide the transfer PIN field of the current recharge screen
                    if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                        if (Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                            PrepaidRechargeFragment.pinLayout.setVisibility(View.VISIBLE);
                            PrepaidRechargeFragment.pinEt.setText("");
                        } else if (Mobile_Recharge.rechargeType.contentEquals("Postpaid")) {
                            PostpaidFragment.pinLayout.setVisibility(View.VISIBLE);
                            PostpaidFragment.pinInput.setText("");
                        }
                    }
                        // "off" hides the PIN field and sets it to "0". Only "on" and "off" change
                        // the field; any other value leaves it as it was.
                        if (Contactbook.operatorResponse.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
                            if (Mobile_Recharge.rechargeType.contentEquals("Prepaid")) {
                                PrepaidRechargeFragment.pinLayout.setVisibility(View.GONE);
                                PrepaidRechargeFragment.pinEt.setText("0");
                            } else if (Mobile_Recharge.rechargeType.contentEquals("Postpaid")) {
                                PostpaidFragment.pinLayout.setVisibility(View.GONE);
                                PostpaidFragment.pinInput.setText("0");
                            }
                        }



                    // Keeps only records whose operator type exactly equals rechargeType;
                    // contentEquals is case-sensitive. For example, 10 records of which 4 are
                    // "Prepaid" give a recordList of 4.
                    for (int i=0;i<Contactbook.operatorResponse.getMOBILEAPPLICATION().getRecord().size();i++){
                        getmoboperatorres_dto.Record matchingObject =Contactbook.operatorResponse.getMOBILEAPPLICATION().getRecord().get(i);
                        if (matchingObject.getOperatorType().contentEquals(Mobile_Recharge.rechargeType)){
                            Contactbook.recordList.add(Contactbook.operatorResponse.getMOBILEAPPLICATION().getRecord().get(i));
                        }
                    }

                    // The state list is copied in full, with no filtering by recharge type.
                    for (int i = 0; i < Contactbook.operatorResponse.getMOBILEAPPLICATION().getStateList().size(); i++) {
                        Contactbook.stateList.add(Contactbook.operatorResponse.getMOBILEAPPLICATION().getStateList().get(i));
                    }

                    // A successful reply with no matching operators is shown as "No data found".
                    if (Contactbook.recordList.size()>0){
                        showOperators(Contactbook.recordList);
                    }else {
                        progressDialog.cancel();
                        SnackbarHelper.showSnackbar(rootLayout, "No data found", operator.this);
                    }

                } else {
                    progressDialog.cancel();
                    String msg = Contactbook.operatorResponse.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, msg, operator.this);
                }

            }

            @Override
            public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", operator.this);
            }
        });
    }

    /**
     * Closes the dialog here because, on the success path, the callback only cancels it itself
     * when no operator matched.
     */
    private void showOperators(List<getmoboperatorres_dto.Record> record) {
        progressDialog.cancel();
        OperatorAdapter2 adapter = new OperatorAdapter2(getApplicationContext(), record, operator.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator2);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setFont(operator.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        recyclerView = findViewById(R.id.recyclerView);
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authoKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // The grid has three columns, so the operators fill rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // Cleared before the fetch because the success callback only appends. Without this, a
        // second visit would list each operator twice.
        if (Contactbook.recordList!=null)
            Contactbook.recordList.clear();
        if (Contactbook.stateList!=null)
            Contactbook.stateList.clear();

        // The "from_" extra replaces the recharge type left by earlier screens only when the
        // Intent carries extras.
        if (getIntent().getExtras() != null) {
            Mobile_Recharge.rechargeType = getIntent().getStringExtra("from_");
        }

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            fetchOperators();
        } else {
            SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", operator.this);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit as the other screens: finish, then slide out to the right.
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

    }
}
