/*
 * First signup screen: it gathers a name, an outlet name and a mobile number, and lets the user
 * pick one of three categories, Master Distributor, Distributor or Retailer. When no "refid" is
 * stored in preferences, it queries the Install Referrer service. A referrer without "utm_source"
 * is sent to the server, whose reply can grey out and disable categories. The entries and the
 * chosen category live in public static fields, and no extras are put on the Intent to
 * More_details. The tile click handlers and the server reply share the *Allowed flags, so a tile
 * that has been disabled is not repainted as selectable.
 */
package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.MobileApi;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_utype_dto;
import com.mobile.tgc.Dto.Response.get_utype_res_dto;
import com.mobile.tgc.R;
import network.client.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Signup extends AppCompatActivity {
    /**
     * Public static, so other classes can read these values after navigation without Intent
     * extras.
     */
    public static TextInputEditText nameInput, outletInput, mobileInput;
    /**
     * Null until a tile is tapped; it is set back to null if the server disables the selected
     * category.
     */
    public static String category;
    /**
     * Stays "0" unless a usable install referrer is found; a referrer containing "utm_source" is
     * also reset to "0".
     */
    public static String referrer="0";
    /**
     * Empty until the server replies; only the value "false" counts, and it marks a disabled tile
     * that the other handlers must not repaint.
     */
    String masterDistributorAllowed = "", distributorAllowed = "",retailerAllowed= "";
    RelativeLayout backLayout, nextLayout, mdLayout, distributorLayout, retailerLayout, rootLayout;
    TextView mdText, distributorText, retailerText;
    ImageView mdImage, distributorImage, retailerImage;
    /**
     * Built only when no "refid" is stored, so it may stay null for the activity's whole life.
     */
    InstallReferrerClient referrerClient;
    CustomDialog loadingDialog;
    SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Signup.this.overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }
    @Override
    protected void onDestroy() {
        // The null check matters because the client exists only on the no-refid path.
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_signup);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        loadingDialog = new CustomDialog(Signup.this, android.R.style.Theme_Translucent_NoTitleBar);

        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        nameInput = findViewById(R.id.name);
        outletInput = findViewById(R.id.outlet);
        mobileInput = findViewById(R.id.mobile);
        backLayout = findViewById(R.id.back);
        nextLayout = findViewById(R.id.next);
        mdText = findViewById(R.id.md);
        distributorText = findViewById(R.id.dis);
        retailerText = findViewById(R.id.ret);
        mdLayout = findViewById(R.id.mdrl);
        distributorLayout = findViewById(R.id.disrl);
        retailerLayout = findViewById(R.id.retrl);
        mdImage = findViewById(R.id.mdimg);
        distributorImage = findViewById(R.id.disimg);
        retailerImage = findViewById(R.id.retimg);
        rootLayout = findViewById(R.id.rl);
        prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
        prefs.getString("authoKey", null);
        prefs.getString("userId", null);
        prefs.getString("tokenNumber", null);

        // If the Intent has any extras, the mobile field is filled from "mnumber" and disabled, so
        // the user can't change that number.
        if (getIntent().getExtras() != null){
            String mnumber=getIntent().getStringExtra("mnumber");
            mobileInput.setText(mnumber);
            mobileInput.setEnabled(false);

        }

        // Handle referrer info, if not already present
        if (prefs.getString("refid", null) == null) {
            referrerClient = InstallReferrerClient.newBuilder(Signup.this).build();

            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // 0 is the library's OK code; any other code skips the referrer handling and
                    // leaves referrer at "0".
                    if (responseCode == 0) {
                        ReferrerDetails response = null;

                        // On a RemoteException the stack trace is printed and response stays null,
                        // so the check below returns early.
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (response == null) {
                            return;
                        }
                        referrer = response.getInstallReferrer();

                        // A referrer carrying utm_source is treated as no referral
                        if (referrer.contains("utm_source")) {
                            referrer = "0";
                        } else {
                            // The dialog is shown before the request; every path in
                            // fetchUserType's callbacks cancels it.
                            loadingDialog.show();
                            fetchUserType(referrer);
                        }
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Connection lost
                }
            });
        }

        mdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks Master Distributor red and resets the other two tiles to black. A tile
                // whose flag is "false" is skipped, so a disabled Distributor tile stays grey when
                // Master Distributor is tapped.
                category = "Master Distributor";
                mdText.setTextColor(getResources().getColor(R.color.red));
                mdLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                mdImage.setImageResource(R.drawable.
                        ic_mdred);
                if (!distributorAllowed.contentEquals("false")) {
                    distributorText.setTextColor(getResources().getColor(R.color.font_black));
                    distributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    distributorImage.setImageResource(R.drawable.ic_dis);
                }

                if (!retailerAllowed.contentEquals("false")) {
                    retailerText.setTextColor(getResources().getColor(R.color.font_black));
                    retailerLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    retailerImage.setImageResource(R.drawable.ic_retailer);
                }
            }

        });

        distributorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the Master Distributor tile, with Distributor as the selected
                // one.
                category = "Distributor";
                distributorText.setTextColor(getResources().getColor(R.color.red));
                distributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                distributorImage.setImageResource(R.drawable.ic_disred);

                if (!masterDistributorAllowed.contentEquals("false")) {
                    mdText.setTextColor(getResources().getColor(R.color.font_black));
                    mdLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    mdImage.setImageResource(R.drawable.ic_md);
                }

                if (!retailerAllowed.contentEquals("false")) {
                    retailerText.setTextColor(getResources().getColor(R.color.font_black));
                    retailerLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    retailerImage.setImageResource(R.drawable.ic_retailer);
                }
            }
        });

        retailerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with Retailer as the selected one and the other two reset to black
                // unless they are disabled.
                category = "Retailer";
                retailerText.setTextColor(getResources().getColor(R.color.red));
                retailerLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutred));
                retailerImage.setImageResource(R.drawable.ic_retailerred);

                if (!masterDistributorAllowed.contentEquals("false")) {
                    mdText.setTextColor(getResources().getColor(R.color.font_black));
                    mdLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    mdImage.setImageResource(R.drawable.ic_md);
                }

                if (!distributorAllowed.contentEquals("false")) {
                    distributorText.setTextColor(getResources().getColor(R.color.font_black));
                    distributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutblack));
                    distributorImage.setImageResource(R.drawable.ic_dis);
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Login explicitly and finishes this screen, unlike the system back button,
                // which only pops it.
                Intent intent = new Intent(Signup.this, com.mobile.tgc.Acticity.Login.class);
                startActivity(intent);
                Signup.this.finish();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is checked in order and only the first problem is reported. A mobile
                // number such as "98765" fails the length check; a number of ten or more
                // characters passes it.
                if (nameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter name", Signup.this);
                } else if (outletInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter outlet name", Signup.this);
                } else if (mobileInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter mobile number", Signup.this);
                } else if (mobileInput.getText().toString().length() < 10) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter valid mobile number", Signup.this);
                } else {
                    // The category is checked only after all the text fields pass, so a missing
                    // category is the last thing reported.
                    if (category == null) {
                        SnackbarHelper.showSnackbar(rootLayout, "Please select any category", Signup.this);
                    } else {
                        // More_details is started without finishing this screen, so back returns
                        // here with the entries intact.
                        Intent intent = new Intent(Signup.this, More_details.class);
                        startActivity(intent);
                        Signup.this.overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
                    }
                }
            }
        });
    }

    /**
     * Posts the referrer string, received here as userId, to getChildTypes with no auth header.
     * The reply's Distributor, MasterDistributor and Retailer values decide which category tiles
     * stay available.
     */
    private void fetchUserType(String userId) {

        // Create API service
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        // Construct the request body object
        get_utype_dto.MOBILEAPPLICATION mobileapplication_utype = new get_utype_dto.MOBILEAPPLICATION(userId);
        get_utype_dto get_utype_dto = new get_utype_dto(mobileapplication_utype);

        // Make the network call
        Call<get_utype_res_dto> call = apiService.getChildTypes(get_utype_dto);
        call.enqueue(new Callback<get_utype_res_dto>() {
            @Override
            public void onResponse(Call<get_utype_res_dto> call, Response<get_utype_res_dto> response) {

                get_utype_res_dto utypeDto = response.body();
                // With a null body the dialog closes and all three categories stay enabled.
                if (utypeDto == null) {
                    loadingDialog.cancel();
                    return;
                }
                if (utypeDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    loadingDialog.cancel();
                    // contentEquals is case-sensitive, so only the exact value "FALSE" disables a
                    // tile; "false" or any other value leaves it enabled.
                    if(utypeDto.getMOBILEAPPLICATION().getDistributor().contentEquals("FALSE")){
                        distributorAllowed = "false";
                        distributorText.setTextColor(getResources().getColor(R.color.txtgrey));
                        distributorLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutgrey));
                        distributorImage.setImageResource(R.drawable.ic_disgrey);
                        // This runs after the click listener was attached, so the tile stops
                        // responding to taps. Clearing a matching category makes Next ask for a
                        // category again.
                        distributorLayout.setClickable(false);
                        if ("Distributor".equals(category)) category = null;
                    }
                    if(utypeDto.getMOBILEAPPLICATION().getMasterDistributor().contentEquals("FALSE")){
                        masterDistributorAllowed = "false";
                        mdText.setTextColor(getResources().getColor(R.color.txtgrey));
                        mdLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutgrey));
                        mdImage.setImageResource(R.drawable.ic_mdgrey);
                        mdLayout.setClickable(false);
                        if ("Master Distributor".equals(category)) category = null;
                    }
                    if(utypeDto.getMOBILEAPPLICATION().getRetailer().contentEquals("FALSE")){
                        retailerAllowed = "false";
                        retailerText.setTextColor(getResources().getColor(R.color.txtgrey));
                        retailerLayout.setBackground(getResources().getDrawable(R.drawable.et_border_layoutgrey));
                        retailerImage.setImageResource(R.drawable.ic_retailergrey);
                        retailerLayout.setClickable(false);
                        if ("Retailer".equals(category)) category = null;
                    }
                } else {
                    // When the response isn't "Success", no tile is disabled; only the server's
                    // message is shown.
                    loadingDialog.cancel();
                    String message = utypeDto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, message, Signup.this);
                }

            }

            @Override
            public void onFailure(Call<get_utype_res_dto> call, Throwable t) {
                // On a transport failure every category stays available and the dialog closes.
                loadingDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Signup.this);
            }

        });
    }
}
