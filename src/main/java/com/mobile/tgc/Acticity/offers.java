/*
 * Loads recharge offers and lists them in a vertical RecyclerView. The request uses the mobile
 * number from the Intent plus the operator and circle held in Mobile_Recharge's static fields.
 * onCreate reads the credentials and the "from_" extra, then starts the request at once if a
 * network is available. On success the records are copied into the static offerRecords list and a
 * new OfferAdapter is bound to it. Because offerRecords is static, it keeps the last successful
 * result after this screen closes.
 */
package com.mobile.tgc.Acticity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OfferAdapter;

import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Request.get_offer_dto;
import com.mobile.tgc.Dto.Response.offer_res;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class offers extends AppCompatActivity {
    /**
     * sourceFrom holds the "from_" extra (null if absent) and is passed on to OfferAdapter.
     */
    String userId, authoKey, tokenNumber,sourceFrom;
    RelativeLayout backLayout, rootLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SharedPreferences preferences;
    CustomDialog progressDialog;
    /**
     * Public and static, so every instance and any other class sees the same list. It is cleared
     * and refilled on each successful fetch.
     */
    public static List<offer_res.Record> offerRecords = new ArrayList<>();

    /**
     * Requests offers and, on a "Success" status, replaces offerRecords and rebuilds the list
     * view. Any other status shows the server's message and leaves the old records in place.
     */
    private void fetchOffers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authoKey);

        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        // Operator and circle are read from Mobile_Recharge at request time. Whatever those static
        // fields hold then is sent, null included.
        get_offer_dto.MOBILEAPPLICATION model = new get_offer_dto.MOBILEAPPLICATION(userId,
               getIntent().getStringExtra("mobile"), Mobile_Recharge.operatorName, Mobile_Recharge.circleName, tokenNumber);
        get_offer_dto getOfferDTO = new get_offer_dto(model);

        apiService.getRoffers(headers, getOfferDTO).enqueue(new Callback<offer_res>() {
            @Override
            public void onResponse(Call<offer_res> call, Response<offer_res> response) {
                offer_res response1 = response.body();
                if (response1 == null) {
                    progressDialog.cancel();
                    return;
                }

                if (response1.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // Clearing before the copy makes a new fetch replace the list instead of
                    // growing it. For example, 5 old records and 3 returned ones leave 3.
                    if (offerRecords!=null)
                    offerRecords.clear();

                    for (int i = 0; i < response1.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        offerRecords.add(response1.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    // The adapter is bound before the dialog closes, so the list is in place as
                    // the dialog disappears.
                    showOffers();
                    progressDialog.cancel();

                } else {
                    progressDialog.cancel();
                    String msg=response1.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, msg, offers.this);
                }

            }

            @Override
            public void onFailure(Call<offer_res> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", offers.this);
            }
        });
    }

    /**
     * Builds a fresh adapter around the shared offerRecords list each time and hands it the
     * "from_" value and this activity.
     */
    private void showOffers() {
        OfferAdapter offersAdapter = new OfferAdapter(this, offerRecords, sourceFrom,offers.this);
        recyclerView.setAdapter(offersAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        FontUtils.setFont(offers.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        recyclerView = findViewById(R.id.rv);
        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getApplicationContext().getSharedPreferences("Mypreference", MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        authoKey = preferences.getString("authoKey", null);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        sourceFrom=getIntent().getStringExtra("from_");

        // The fetch starts as soon as the screen opens. Offline, only a snackbar is shown and the
        // list stays empty.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            fetchOffers();

        } else {
            SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", offers.this);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
