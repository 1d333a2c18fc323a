/*
 * Shows the user's dispute records as an endlessly scrolling list, loaded one page at a time.
 * onCreateView resets the static page index to 0, reads the session values from shared
 * preferences, requests the first page and installs a scroll listener. Each further page is
 * requested when a downward scroll reaches the last item. canLoadMore keeps a second request from
 * starting while one is pending, and every callback path sets it back to true. Successful pages
 * are appended to records, and the whole list is rebound through populateList, which restores the
 * scroll position saved during scrolling so the list does not jump back to the top.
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

import app.adapter.DisputeAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getdisputelist_dto;
import com.mobile.tgc.Dto.Response.getdisputelistres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DisputeListFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    RelativeLayout backButton, loadingLayout;
    /**
     * Static, so it is shared by every instance. It is the zero-based page number sent with the
     * next request, and it moves forward only after a successful reply.
     */
    static int pageIndex;
    String authKey, userId, tokenNumber;
    SharedPreferences prefs;
    CustomDialog progressDialog;
    Parcelable listState;
    /**
     * True while no page request is pending; the scroll listener sets it to false before
     * requesting, and each response or failure sets it back.
     */
    private boolean canLoadMore = true;
    LinearLayoutManager layoutManager;
    /**
     * Layout measurements refreshed on each downward scroll and used only for the end-of-list
     * test.
     */
    int visibleCount, totalCount, firstVisibleItem;

    List<getdisputelistres_dto.Record> records = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.complain, container, false);

        FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        FontUtils.applyFontToGroup((ViewGroup) rootView);

        {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
            backButton = (RelativeLayout) rootView.findViewById(R.id.back);
            loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);

        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        {
            pageIndex = 0;
        }

         progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

         prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);


        // records survives a recreated view, so it is emptied to match the reset page index;
        // otherwise page 0 would be appended after earlier pages.
        if (records != null) {
            records.clear();
        }


        if (AppUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadDisputes();
        }else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",getActivity());
        }


        // The listener reads layoutManager, so it has to be installed after the layout manager is
        // set above.
        setupScrollListener();




        return rootView;
    }

    private void loadDisputes() {

        // The page number is sent as a decimal string: the first request carries "0", the next
        // "1", and so on.
        String strPageIndex = Integer.toString(pageIndex);

        HashMap<String, String> headers = new HashMap<>();


        headers.put("Authentication", authKey);

        final MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        getdisputelist_dto.MOBILEAPPLICATION getdisputelist_dtoMOBILEAPPLICATION = new getdisputelist_dto.MOBILEAPPLICATION(userId, strPageIndex, tokenNumber);

        getdisputelist_dto request = new getdisputelist_dto(getdisputelist_dtoMOBILEAPPLICATION);


        apiService.listDisputes(headers, request)
                .enqueue(new retrofit2.Callback<getdisputelistres_dto>() {
                    @Override
                    public void onResponse(retrofit2.Call<getdisputelistres_dto> call, retrofit2.Response<getdisputelistres_dto> response) {

                        getdisputelistres_dto dto = response.body();

                        // A null body resets the dialog, the loading row and canLoadMore without
                        // advancing pageIndex, so the next scroll to the end asks for the same
                        // page again.
                        if (dto == null) {
                            progressDialog.cancel();
                            loadingLayout.setVisibility(View.GONE);
                            canLoadMore = true;
                            return;
                        }

                        // Matching is exact and case-sensitive. Any value other than "Success" is
                        // handled as "Fail".
                        if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                            // Stores the balance returned with each page under "currentBalance";
                            // commit writes it synchronously.
                            prefs.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                            // A page with no records still counts as success: nothing is appended,
                            // pageIndex still advances and loading stays enabled.
                            for (int i = 0; i < dto.getMOBILEAPPLICATION().getRecord().size(); i++) {
                                records.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                            }

                            populateList( records);

                            pageIndex++;


                        } else {
                            progressDialog.cancel();
                            loadingLayout.setVisibility(View.GONE);
                            String error = dto.getMOBILEAPPLICATION().getMessage();

                            SnackbarHelper.showSnackbar(Dashboard.parentLayout,error,getActivity());
                        }


                        // Reached on both a success and an error reply, so a failed page does not
                        // stop further loading.
                        canLoadMore = true;


                    }

                    @Override
                    public void onFailure(retrofit2.Call<getdisputelistres_dto> call, Throwable t) {


                        progressDialog.cancel();


                        loadingLayout.setVisibility(View.GONE);

                        canLoadMore = true;

                        if (getActivity() != null) {
                            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                        }

                    }
                });
    }

    private void setupScrollListener() {


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrolled(RecyclerView recyclerView, int dx,
                                                                    int dy) {
                                                 // Saves the scroll position on every scroll, so
                                                 // populateList can restore it after swapping in a
                                                 // new adapter.
                                                 listState = recyclerView.getLayoutManager().onSaveInstanceState();

                                                 boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());

                                                 if (isNetworkAvailable==true){
                                                     // Only downward scrolls (positive dy) can trigger
                                                     // loading.
                                                     if (dy > 0) {
                                                         visibleCount = layoutManager.getChildCount();
                                                         totalCount = layoutManager.getItemCount();
                                                         firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                                                         if (canLoadMore) {
                                                             // The last item is on screen when the first visible
                                                             // position plus the visible child count reaches the
                                                             // item count, for example 6 + 4 >= 10 with 10 items.
                                                             if ((visibleCount + firstVisibleItem) >= totalCount) {
                                                                 // LodingMore data is not going on
                                                                 canLoadMore = false;


                                                                 loadingLayout.setVisibility(View.VISIBLE);

                                                                 // load data reterive from api
                                                                 if (AppUtils.isNetworkAvailable(getContext())) {
                                                                     loadDisputes();
                                                                 }
                                                                 else {
                                                                     SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",getActivity());
                                                                 }

                                                             }
                                                         }
                                                     }
                                                 }
                                             }
                                         }
        );


    }

    /**
     * The parameter shadows the field but receives the same list. A new DisputeAdapter is set on
     * each call, which resets the scroll position until listState is restored below.
     */
    private void populateList(List<getdisputelistres_dto.Record> records) {


        DisputeAdapter noticeAdapter = new DisputeAdapter(getContext(), records);
        recyclerView.setAdapter(noticeAdapter);
        progressDialog.cancel();

        loadingLayout.setVisibility(View.GONE);

        recyclerView.getLayoutManager().onRestoreInstanceState(listState);






    }


}
