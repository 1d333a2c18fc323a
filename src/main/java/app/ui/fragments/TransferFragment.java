/*
 * Shows fund transfer history as a paged list that grows as the user scrolls down. onCreateView
 * resets the static page counter to 0, clears records, reads session values from shared
 * preferences and requests the first page, and the scroll listener requests each later page once
 * the last item is in view. fetchHistory sends the current page number, appends a successful
 * reply's rows to records and advances the counter, then showRecords rebuilds the adapter over the
 * whole list and restores the scroll position the listener saved. canLoadMore stops a scroll from
 * starting a new request while one started by scrolling is still pending.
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

import app.adapter.FundTransferAdapter;
import app.network.api.MobileApi;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getfundtransferhistory_dto;
import com.mobile.tgc.Dto.Response.getfundtransferhistoryres_dto;
import com.mobile.tgc.R;
import network.client.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    /**
     * Refreshed from the layout manager on each downward scroll and used only for the end-of-list
     * test.
     */
    int firstVisiblePosition, visibleItemCount, totalItemCount;
    /**
     * Static, so every instance shares it; onCreateView sets it to 0 and each successful reply
     * adds one.
     */
    static int pageNumber;
    /**
     * Captured on every scroll event; showRecords reapplies it after swapping the adapter so the
     * list does not jump back to the top.
     */
    Parcelable savedScrollState;
    SharedPreferences prefs;
    RelativeLayout loadingLayout, backLayout;
    CustomDialog progressDialog;
    /**
     * Prevents overlapping page requests. It is cleared when a scroll starts a fetch and set again
     * when the request completes, whether it succeeds or fails.
     */
    private boolean canLoadMore = true;
    String authKey, userId, tokenNumber;
    /**
     * Holds the rows of every page loaded so far; each new adapter is built over this same list.
     */
    List<getfundtransferhistoryres_dto.Record> records = new ArrayList<>();
    LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Initializing fragment view
        rootView = inflater.inflate(R.layout.fund_transfer, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.overrideFonts((ViewGroup) rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Reset on each view creation, so coming back to this screen starts again from the first
        // page.
        pageNumber = 0;

        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // getting shared preference values
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // Drops rows kept from an earlier view of this same instance, which would otherwise appear
        // twice once page 0 is fetched again.
        if (records != null) {
            records.clear();
        }
        if (AppUtils.isNetworkAvailable(getContext())) {
            // The first page uses the full-screen dialog, while later pages use loadingLayout
            // instead.
            progressDialog.show();
            // calling method to fetch items from server and populate it in recycler view
            fetchHistory();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        // setup scroll listener to load more data on scroll
        setupScrollListener();
        return rootView;
    }

    // Function to fetch items from server
    private void fetchHistory() {
        // Read at call time; after two successful pages the request asks for "2".
        String pageno = Integer.toString(pageNumber);

        HashMap<String, String> header = new HashMap<>();
        // A missing auth key goes into the map as a null header value.
        header.put("Authentication", authKey);

        MobileApi request = ApiClientFactory.getClient().create(MobileApi.class);

        getfundtransferhistory_dto reques = new getfundtransferhistory_dto(new getfundtransferhistory_dto.MOBILEAPPLICATION(userId, pageno, tokenNumber));
        retrofit2.Call<getfundtransferhistoryres_dto> call = request.getFundTransferHistory(header, reques);
        call.enqueue(new retrofit2.Callback<getfundtransferhistoryres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getfundtransferhistoryres_dto> call, retrofit2.Response<getfundtransferhistoryres_dto> response) {
                // body() is null for a non-2xx HTTP reply, so the indicators are hidden and paging
                // is re-enabled without a message.
                getfundtransferhistoryres_dto model = response.body();
                if (model == null) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                // Only a "Success" reply appends rows and moves to the next page. Any other reply
                // shows the server's message and keeps the page number, so the next scroll asks
                // for the same page again.
                if (model.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the returned balance synchronously.
                    prefs.edit().putString("currentBalance", model.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Rows are appended in server order; an empty record list adds nothing but the
                    // page number still advances.
                    for (int i = 0; i < model.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(model.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    // Populate the records in recycler view
                    showRecords(records);
                    // Increment the page number
                    pageNumber = pageNumber + 1;
                } else {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message = model.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                }
                // Re-enables scroll-triggered loading after both a success and a rejection.
                canLoadMore = true;
            }

            @Override
            public void onFailure(retrofit2.Call<getfundtransferhistoryres_dto> call, Throwable error) {
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
                // No message is shown once the fragment is detached from its activity.
                if (getActivity() != null)
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load history", getActivity());
            }
        });
    }

    // function to setup scroll listener and load more data on scroll
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on upward scrolls too, so showRecords restores the most recent position.
                savedScrollState = recyclerView.getLayoutManager()
                        .onSaveInstanceState();

                // Only a downward scroll (dy > 0) can start a page load.
                if ((AppUtils.isNetworkAvailable(getContext())) && (dy > 0)) {
                    // Item counts and first visible position
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // Checking for last item
                        if (visibleItemCount + firstVisiblePosition >= totalItemCount) {
                            // Cleared before the request so further scroll events during the fetch
                            // start nothing.
                            canLoadMore = false;
                            loadingLayout.setVisibility(View.VISIBLE);
                            // Calling fetch items method to populate next page items in recycler view
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                fetchHistory();
                            } else {
                                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                            }

                        }
                    }
                }
            }
        });
    }

    // function to populate records in recycler view
    private void showRecords(List<getfundtransferhistoryres_dto.Record> Records) {
        // A new adapter over the full accumulated list replaces the old one on each page, which is
        // why the scroll position has to be restored afterwards.
        FundTransferAdapter adapter = new FundTransferAdapter(getContext(), Records);

        recyclerView.setAdapter(adapter);
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        // On the first page no scroll has happened yet, so the state is null and the list stays at
        // the top.
        recyclerView.getLayoutManager().onRestoreInstanceState(savedScrollState);
    }
}
