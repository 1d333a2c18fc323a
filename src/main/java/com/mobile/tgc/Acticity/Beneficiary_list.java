/*
 * Shows the sender stored in Remitter_number.senderNumber together with that sender's
 * beneficiaries. When online, onCreate calls fetchRemitterDetails. It fills the sender name,
 * mobile and limit fields, sets the static transferPinStatus and commissionAmount, and writes the
 * server's sender mobile back into Remitter_number.senderNumber before handing the beneficiary
 * list to showBeneficiaries. A search bar that slides in filters the loaded list by name or
 * account on every keystroke through submitBeneficiaryFilter. The shimmer placeholder starts in
 * onResume and is stopped and hidden once the request returns a null body, an error, an empty list
 * or a list.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BeneficiaryAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.remitterDetails_dto;
import com.mobile.tgc.Dto.Response.remitter_detailsres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Beneficiary_list extends AppCompatActivity
{
    RecyclerView beneficiaryRecycler;
    LinearLayoutManager layoutManager;
    TextView addButton, senderNameView, senderMobileView, totalLimitView, usedLimitView;
    ShimmerFrameLayout shimmerContainer;
    LinearLayout searchBar;
    EditText searchEditText;
    /**
     * Holds the last server response; stays null until it arrives, and submitBeneficiaryFilter
     * reads its full list.
     */
    remitter_detailsres_dto remitterDetails;
    /**
     * Reused for every search; the text watcher clears it before each pass because the filter only
     * appends.
     */
    List<remitter_detailsres_dto.BeneficiaryList> filteredBeneficiaries = new ArrayList<>();
    public static SharedPreferences preferences;
    public static RelativeLayout rootLayout;
    public static CustomDialog loadingDialog;
    RelativeLayout searchButton,backButton, backSearchButton;
    // Necessary data member to access api
    public static String authKey, userId, tokenNumber, commissionAmount, transferPinStatus ="";

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        FontUtils.setDefaultFont(this,"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        addButton = (TextView) findViewById(R.id.add);
        senderNameView = (TextView) findViewById(R.id.name);
        senderMobileView = (TextView) findViewById(R.id.mob);
        totalLimitView = (TextView) findViewById(R.id.tlimit);
        usedLimitView = (TextView) findViewById(R.id.ulimit);
        beneficiaryRecycler = (RecyclerView) findViewById(R.id.rv);
        searchButton = (RelativeLayout) findViewById(R.id.srch);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        searchBar = (LinearLayout) findViewById(R.id.searchbar);
        searchEditText = (EditText) findViewById(R.id.search_et);
        backButton = (RelativeLayout) findViewById(R.id.back);
        backSearchButton = (RelativeLayout) findViewById(R.id.back_s);
        shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        // Initialize dialog
        loadingDialog = new CustomDialog(this,android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // Initialize layout manager for beneficiaries
        layoutManager = new LinearLayoutManager(getApplicationContext());
        beneficiaryRecycler.setLayoutManager(layoutManager);

        // Without a network no request is made, so the beneficiary list stays empty.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            fetchRemitterDetails();
        } else {
            SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Beneficiary_list.this);
        }

        addButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(Beneficiary_list.this, Add_beneficiary.class);
                startActivity(i);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener()
        {
           public void onClick(View v)
            {
                // Slides the bar in from 1500 pixels to the right. setFillAfter keeps it at the
                // end position, and it is made visible right after the animation starts.
                final TranslateAnimation animate = new TranslateAnimation(1500,0,0,0);
                animate.setDuration(700);
                animate.setFillAfter(true);
                searchBar.startAnimation(animate);
                searchBar.setVisibility(View.VISIBLE);

                animate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Show soft input when search bar appears
                        searchEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Runs only after the slide ends, so the keyboard opens once the search
                        // field is in place and focused.
                        imm.toggleSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        backSearchButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Slides the bar back out 1500 pixels to the right; it is hidden only when the
                // animation ends.
                final TranslateAnimation animate = new TranslateAnimation(0,1500,0,0);
                animate.setDuration(700);
                animate.setFillAfter(true);
                searchBar.startAnimation(animate);

                animate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // clearAnimation removes the fill-after offset before the bar is set to
                        // GONE, so the next slide-in starts from a clean state.
                        searchBar.clearAnimation();
                        searchBar.setVisibility(View.GONE);

                        try
                        {
                            // Hiding keyboard
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        catch (Exception e) { }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
           public void onClick(View v)
            {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Clearing previous list
                filteredBeneficiaries.clear();

                // Searching list
                submitBeneficiaryFilter();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void fetchRemitterDetails()
    {
        HashMap<String,String> headerMap = new HashMap<>();

        headerMap.put("Authentication",authKey);

        // The request body carries userId, the shared Remitter_number.senderNumber and
        // tokenNumber; the header carries authKey.
        Call<remitter_detailsres_dto> remitterDetailsCall = ApiClientFactory.getClient().create(MobileApi.class)
                .getRemitterDetails(headerMap,new remitterDetails_dto(new remitterDetails_dto.MOBILEAPPLICATION(userId, Remitter_number.senderNumber, tokenNumber)));
        remitterDetailsCall.enqueue(new Callback<remitter_detailsres_dto>()
        {
            @Override
            public void onResponse(Call<remitter_detailsres_dto> call, Response<remitter_detailsres_dto> response)
            {
                remitterDetails = response.body();
                // A null body only stops the shimmer; no message is shown.
                if (remitterDetails == null)
                {
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    return;
                }
                if (remitterDetails.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // Only the exact values "on" and "off" update transferPinStatus; any other
                    // value leaves it as it was.
                    if (remitterDetails.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("on")) {
                        transferPinStatus = "on";
                    } else if (remitterDetails.getMOBILEAPPLICATION().getIsTransferPin().contentEquals("off")) {
                        transferPinStatus = "off";
                    }

                    // Setting sender details
                    senderNameView.setText(remitterDetails.getMOBILEAPPLICATION().getSenderDetails().getSenderName());
                    senderMobileView.setText(remitterDetails.getMOBILEAPPLICATION().getSenderDetails().getSenderMobile());
                    totalLimitView.setText(remitterDetails.getMOBILEAPPLICATION().getSenderDetails().getSenderTotalLimit());

                    // Despite the name, the value is total minus remaining limit, i.e. the used
                    // amount. For example, 25000 total and 18000 remaining shows 7000 in the used
                    // field. Both strings must parse as integers.
                    int remainingLimit = Integer.parseInt(remitterDetails.getMOBILEAPPLICATION().getSenderDetails().getSenderTotalLimit()) - Integer.parseInt(remitterDetails.getMOBILEAPPLICATION().getSenderDetails().getSenderRemainingLimit());
                    usedLimitView.setText(String.valueOf(remainingLimit));

                    commissionAmount = remitterDetails.getMOBILEAPPLICATION().getCommissionAmount();

                    // Overwrites the shared sender number with the value the server returned, so
                    // later screens use the server's form of the number.
                    Remitter_number.senderNumber = remitterDetails.getMOBILEAPPLICATION().getSenderDetails().getSenderMobile();

                    // Showing beneficiaries
                    if (!(remitterDetails.getMOBILEAPPLICATION().getBeneficiaryList().size() > 0)) {   // Stop shimmer layout when beneficiary count is zero
                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                    } else {
                        showBeneficiaries(remitterDetails.getMOBILEAPPLICATION().getBeneficiaryList());
                    }
                }
                else
                {
                    // Stop shimmer layout
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);

                    // Showing server error message
                    String finalMessage = remitterDetails.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, finalMessage, Beneficiary_list.this);
                }
            }

            @Override
            public void onFailure(Call<remitter_detailsres_dto> call, Throwable error)
            {
                  // Stop shimmer layout
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Beneficiary_list.this);
            }
        });
    }

    private void showBeneficiaries(List<remitter_detailsres_dto.BeneficiaryList> beneficiaryList)
    {
        // A new adapter is built on every call, including each search keystroke; it receives this
        // activity as well as the list.
        BeneficiaryAdapter beneficiaryAdapter = new BeneficiaryAdapter(getApplicationContext(),beneficiaryList,Beneficiary_list.this);
        beneficiaryRecycler.setAdapter(beneficiaryAdapter);

        // Stop shimmer layout
        shimmerContainer.stopShimmer();
        shimmerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Starting shimmer layout
        shimmerContainer.startShimmer();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    /**
     * Walks the full loaded list and appends each beneficiary whose name or account contains the
     * query. An empty query matches every entry because contains("") is true. Nothing happens if
     * details have not loaded or the list is empty.
     */
    private void submitBeneficiaryFilter()
    {
        String searchQuery = searchEditText.getText().toString();

        // Details are not loaded yet
        if (remitterDetails == null) {
            return;
        }

        if(remitterDetails.getMOBILEAPPLICATION().getBeneficiaryList().size() > 0) {

            for (int i = 0; i<remitterDetails.getMOBILEAPPLICATION().getBeneficiaryList().size(); i++)
            {
                // A beneficiary is kept when either the name or the account matches, so an
                // account-number fragment finds it too.
                if (Beneficiary_list.containsIgnoreCase(remitterDetails.getMOBILEAPPLICATION().getBeneficiaryList().get(i).getName(),searchQuery) || Beneficiary_list.containsIgnoreCase(remitterDetails.getMOBILEAPPLICATION().getBeneficiaryList().get(i).getAccount(),searchQuery))
                {
                    filteredBeneficiaries.add(remitterDetails.getMOBILEAPPLICATION().getBeneficiaryList().get(i));
                }
            }

            // Showing updated beneficiary list
            showBeneficiaries(filteredBeneficiaries);
        }
    }

    /**
     * Lowercases both strings before contains, e.g. ("Main Account", "acc") gives true.
     */
    public static boolean containsIgnoreCase(String mainString, String searchString)
    {
        return mainString.toLowerCase().contains(searchString.toLowerCase());
    }
}
