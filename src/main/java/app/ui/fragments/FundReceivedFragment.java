/*
 * Loads the user's fund-received history one page at a time from a Retrofit endpoint and lists it
 * in a RecyclerView. onCreateView resets the page to 0 and clears the list. When the device is
 * online, it shows a dialog and fetches the first page. A scroll listener fetches the next page
 * when the user scrolls down near the end. Each successful reply stores the reported balance in
 * preferences, appends its records to the shared list, builds a new adapter over the whole list,
 * restores the scroll position and then advances the page. canLoadMore keeps scroll-triggered
 * requests from overlapping.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FundReceivedAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getfundrcvhistory_dto;
import com.mobile.tgc.Dto.Response.getfundrcvhistoryres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundReceivedFragment extends Fragment{

    View rootView;
    RecyclerView recyclerView;
    RelativeLayout backButton, loadingLayout;
    LinearLayoutManager layoutManager;
    CustomDialog progressDialog;
    /**
     * Collects records from every page loaded so far; each new adapter is built over this same
     * list.
     */
    List<getfundrcvhistoryres_dto.Record> records = new ArrayList<>();
    /**
     * By what the scroll listener assigns, these hold the layout manager's first visible position,
     * its child count and its item count.
     */
    int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * Captured on every scroll and restored after each new adapter is set, so appending a page
     * does not send the list back to the top.
     */
    Parcelable scrollState;
    private boolean canLoadMore = true;
    /**
     * Static, so all instances share it. It is reset to 0 in onCreateView and increased only after
     * a successful reply, so a page that fails is requested again on the next load.
     */
    static int pageNumber;
    SharedPreferences preferences;
    /**
     * Read once per created view; each is null if not stored, and all three go with every page
     * request.
     */
    String authKey, userId, tokenNumber;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fund_rcvd, container, false);
        FontUtils.applyFont((ViewGroup) rootView);
        FontUtils.overrideFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        backButton = (RelativeLayout) rootView.findViewById(R.id.back);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Re-entering the screen always starts again from the first page.
        pageNumber = 0;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // The list is a field that outlives a recreated view, so clearing it stops records from
        // being appended a second time when page 0 is fetched again.
        if(records != null){
            records.clear();
        }

        if(AppUtils.isNetworkAvailable(getContext())){
            // The full-screen dialog is used only for the first page; later pages show
            // loadingLayout instead, and every callback path closes both.
            progressDialog.show();
            fetchHistory();
        }else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }

        setupScrollListener();

        return rootView;
    }

    private void setupScrollListener()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Saved on every scroll event, whatever the direction and whether or not the
                // device is online.
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                //scrolling downwards (check if it is actually scolling, we don't care about horizontal scroll
                if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext())) && dy > 0)
                {
                    // Example: 10 attached rows, 15 as the first visible position and 25 items
                    // give 10 + 15 >= 25, so the next page is requested.
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore)
                    {
                        //check if we reached the end or near the end of the list while loading data
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount)
                        {
                            // Blocks further loads until a response or a failure arrives; either
                            // sets it back to true.
                            canLoadMore = false;  //set the flag so that we will not auto rerun this method
                            // Shows the footer loading row, which is hidden again by each callback
                            // path.
                            loadingLayout.setVisibility(View.VISIBLE);

                            //load more items here...
                            if(AppUtils.isNetworkAvailable(getContext()))
                            {
                                fetchHistory();
                            }
                            else
                            {
                                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                            }
                        }
                    }
                }
            }
        });
    }

    private void fetchHistory() {
        // The page is sent as a decimal string inside the request body.
        String p = Integer.toString(pageNumber);
        HashMap<String, String> headerMap = new HashMap<>();
        // The stored auth key goes in an "Authentication" header with each request.
        headerMap.put("Authentication", authKey);

        final getfundrcvhistory_dto.MOBILEAPPLICATION fundReceivedHistoryApp = new getfundrcvhistory_dto.MOBILEAPPLICATION(userId, p, tokenNumber);
        // Builds the service from the shared client and enqueues the call asynchronously; Retrofit
        // on Android delivers these callbacks on the main thread.
        ApiClientFactory.getClient().create(MobileApi.class).getFundReceiveHistory(headerMap, new getfundrcvhistory_dto(fundReceivedHistoryApp)).enqueue(new Callback<getfundrcvhistoryres_dto>() {
            @Override
            public void onResponse(Call<getfundrcvhistoryres_dto> call, Response<getfundrcvhistoryres_dto> response) {
                getfundrcvhistoryres_dto historyResponse = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status. This is handled like
                // a network failure, and paging is re-enabled so the next scroll retries.
                if (historyResponse == null) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    // The fragment may have been detached before the reply arrived, so the message
                    // is shown only while an activity is attached.
                    if (getActivity() != null) SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load records", getActivity());
                    canLoadMore = true;
                    return;
                }
                // Any response other than "Success" closes the dialog and the loading row and
                // shows the server's message; paging is re-enabled either way.
                if (historyResponse.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // commit writes the balance synchronously before the records are shown.
                    preferences.edit().putString("currentBalance", historyResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Appends this page's records, in server order, after those already held.
                    for (int i = 0; i < historyResponse.getMOBILEAPPLICATION().getRecord().size(); i++){
                        records.add(historyResponse.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    showRecords(records);
                    // Advanced only after a successful page, so the next request asks for the
                    // following one.
                    pageNumber++;

                }else {

                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String msg = historyResponse.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, msg, getActivity());
                }
                canLoadMore = true;
            }

            @Override
            public void onFailure(Call<getfundrcvhistoryres_dto> call, Throwable t) {
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                if (getActivity() != null) SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load records", getActivity());
                canLoadMore = true;
            }
        });
    }

    /**
     * Builds a new adapter over the full accumulated list instead of notifying the old one; this
     * closes the first-page dialog and the loading row and then puts back the scroll position
     * saved in onScrolled.
     */
    private void showRecords(List<getfundrcvhistoryres_dto.Record> records) {
        FundReceivedAdapter adapter = new FundReceivedAdapter(getContext(), records);
        recyclerView.setAdapter(adapter);
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }
}
