/*
 * Shows the user's notifications as a list that loads more pages as the user scrolls to the end.
 * onCreate reads credentials from shared preferences, resets the page counter and the record list,
 * requests page 0, and then attaches the scroll listener. Each successful response adds its
 * records to the shared list, saves the returned balance and advances pageNumber. showRecords then
 * rebuilds the adapter over the whole list and restores the scroll position saved by the listener.
 * The isLoading flag stops a second scroll-triggered request while one started by scrolling is
 * still pending.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NotificationAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getnotification_dto;
import com.mobile.tgc.Dto.Response.getnotificationres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends AppCompatActivity {
    
    RelativeLayout backLayout, rootLayout, loadItemsLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SharedPreferences preferences;
    /**
     * Holds the records of every page loaded so far. The whole list is handed to a new adapter
     * after each page, not just the new records.
     */
    List<getnotificationres_dto.Record> records = new ArrayList<>();
    CustomDialog loadingDialog;
    String authKey,userId,tokenNumber;
    /**
     * Scroll position of the layout manager, saved on every scroll event so showRecords can
     * restore it after replacing the adapter.
     */
    Parcelable listState;

    /**
     * Gate for paging. True means another page may be requested. The scroll listener sets it false
     * before a request and onResponse or onFailure sets it back to true.
     */
    private boolean isLoading = true;
    /**
     * Static, so its value is shared by all instances and outlives the activity, which is why
     * onCreate sets it back to 0. It is the number of the next page to request.
     */
    static int pageNumber;
    /**
     * Layout-manager metrics, refreshed on each downward scroll and compared to decide when the
     * end of the list is reached.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * Sends pageNumber as a string in the request body, with the stored auth key in an
     * "Authentication" header. The call runs asynchronously and its callbacks update the list and
     * the loading state.
     */
    private void loadNotifications() {
        String page = Integer.toString(pageNumber);
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication",authKey);
        MobileApi myInterface = ApiClientFactory.getClient().create(MobileApi.class);
        Call<getnotificationres_dto> callNotification =
                myInterface.getNotifications(map,new getnotification_dto(new getnotification_dto.MOBILEAPPLICATION(userId, page, tokenNumber)));
        callNotification.enqueue(new Callback<getnotificationres_dto>() {
            @Override
            public void onResponse(Call<getnotificationres_dto> apiCall, Response<getnotificationres_dto> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, so this path only
                // closes the dialog and allows paging again.
                getnotificationres_dto res = response.body();
                if (res == null) {
                    loadingDialog.cancel();
                    isLoading = true;
                    return;
                }
                // Only the exact, case-sensitive string "Success" counts as success.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously, so any later read of
                    // "currentBalance" sees the new value.
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    for(int i=0;i<res.getMOBILEAPPLICATION().getRecord().size();i++){
                        records.add(res.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    showRecords(records);
                    // The page counter advances only after a successful page, so an error or
                    // failure makes the next scroll request the same page again.
                    pageNumber++;
                }else {
                    loadingDialog.cancel();
                    String msg=res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, msg, Notification.this);
                }
                // Allows paging again after both the success and the error paths.
                isLoading = true;
            }

            @Override
            public void onFailure(Call<getnotificationres_dto> apiCall, Throwable t) {
                loadingDialog.cancel();
                // Hides the footer loading indicator that the scroll listener showed before the
                // request.
                loadItemsLayout.setVisibility(View.GONE);
                isLoading = true;
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Notification.this);
            }
        });
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved before any check, so the position of the last scroll is kept even when no
                // page is requested.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                // Only downward scrolls (dy > 0) with a network connection can trigger loading.
                if (AppUtils.isNetworkAvailable(getApplicationContext()) && dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (isLoading) {
                        // True once the last item is on screen, e.g. 5 visible children starting
                        // at position 15 with 20 items gives 5 + 15 >= 20.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            // Cleared before the request is queued, so further scroll events are
                            // ignored until a callback sets it back to true.
                            isLoading = false;
                            loadItemsLayout.setVisibility(View.VISIBLE);
                            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                                loadNotifications();
                            } else {
                                SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Notification.this);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Setting a new adapter resets the scroll position, so the position saved in listState is
     * applied again after the data is bound.
     */
    private void showRecords(List<getnotificationres_dto.Record> records) {
        RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> adapter = new NotificationAdapter(getApplicationContext(),records);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Closes the first-load dialog and the paging footer, whichever one is showing.
        loadingDialog.cancel();
        loadItemsLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Exit animation that slides the screen out to the right, also used by the back button in
        // onCreate.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView=findViewById(R.id.rv);
        backLayout=findViewById(R.id.back);
        rootLayout=findViewById(R.id.rl);
        loadItemsLayout = findViewById(R.id.loadItemsLayout_recyclerView);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The static counter may still hold a value from an earlier instance, so the first request
        // must start again from page 0.
        pageNumber=0;

        loadingDialog=new CustomDialog(Notification.this, android.R.style.Theme_Translucent_NoTitleBar);
        preferences=getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey=preferences.getString("authoKey",null);
        userId=preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        // Clears records left by an earlier onCreate of this instance before the first page is
        // added.
        if (records != null)
            records.clear();
        if(AppUtils.isNetworkAvailable(getApplicationContext())){
            loadingDialog.show();
            loadNotifications();
        }else{
            SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection",Notification.this);
        }
        // Attached after the first request is queued, so a scroll made before that response
        // arrives can request the same page 0 again.
        setupScrollListener();
    }
}
