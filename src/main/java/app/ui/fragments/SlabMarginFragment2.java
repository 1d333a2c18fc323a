/*
 * Shows the margin entries for the slab chosen earlier in SlabAdapter. onCreateView reads
 * credentials from preferences, sets the heading to SlabAdapter.selectedSlabName and, when online,
 * enqueues loadSlabMargins with SlabAdapter.selectedSlabId. A successful reply appends users to
 * userList, and showUserList binds them to a SlabMarginAdapter3, hides the loaders and restores
 * the saved layout state. The progress dialog shown before the request is cancelled on every
 * outcome, and a success also writes the current balance to preferences.
 */
package app.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SlabAdapter;
import app.adapter.SlabMarginAdapter3;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.R;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getslabmarginlist_dto;
import com.mobile.tgc.Dto.Response.getslabmarginlistres_dto;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlabMarginFragment2 extends Fragment {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    CustomDialog progressDialog;
    RelativeLayout backLayout;
    TextView headView;
    RelativeLayout loadingLayout;
    /**
     * Static counter that onCreateView resets to 0 and each successful load increments by one.
     */
    static int loadCount;
    List<getslabmarginlistres_dto.UserList> userList;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber;
    /**
     * Set true after any parsed response, success or not; it stays unchanged on a null body or a
     * failure.
     */
    private boolean dataLoaded;
/**
 * Passed to the layout manager's onRestoreInstanceState in showUserList.
 */
Parcelable layoutState;
    View rootView;
    /**
     * userList is created once per instance and cleared in onCreateView, so a recreated view
     * starts from an empty list before the new response appends to it.
     */
    public SlabMarginFragment2() {
        userList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends the user id, the selected slab id and the token, with the auth key under
     * "Authentication". SlabAdapter.selectedSlabId is read when the request is built, so it must
     * be set before this screen opens.
     */
    private void loadSlabMargins() {
        HashMap<String, String> data = new HashMap<>();
        data.put("Authentication", authKey);

        getslabmarginlist_dto.MOBILEAPPLICATION mobileapplication = new getslabmarginlist_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId, tokenNumber);
        getslabmarginlist_dto pojo = new getslabmarginlist_dto(mobileapplication);

        MobileApi MobileApi = ApiClientFactory.getClient().create(app.network.api.MobileApi.class);
        MobileApi.listSlabMargins(data, pojo)
                .enqueue(new Callback<getslabmarginlistres_dto>() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onResponse(Call<getslabmarginlistres_dto> call, Response<getslabmarginlistres_dto> response) {
                        getslabmarginlistres_dto getNotificationRes = response.body();
                        // A null body hides both the dialog and the inline loader, and shows a
                        // generic error if the fragment still has an activity.
                        if (getNotificationRes == null) {
                            progressDialog.cancel();
                            loadingLayout.setVisibility(View.GONE);
                            if (getActivity() != null)
                                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load data. Please try again.", getActivity());
                            return;
                        }
                        if (getNotificationRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                            prefs.edit().putString("currentBalance", getNotificationRes.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                            // Appends each returned user. Because onCreateView cleared userList,
                            // the list holds just this response's users.
                            for(int i=0;i<getNotificationRes.getMOBILEAPPLICATION().getUserList().size();i++){
                                userList.add(getNotificationRes.getMOBILEAPPLICATION().getUserList().get(i));
                            }
                            showUserList(userList);
                            loadCount=loadCount+1;
                        } else {
                            progressDialog.cancel();
                            String resMsg = getNotificationRes.getMOBILEAPPLICATION().getMessage();
                            SnackbarHelper.showSnackbar(Dashboard.parentLayout, resMsg, getActivity());
                        }
                        dataLoaded=true;
                    }

                    @Override
                    public void onFailure(Call<getslabmarginlistres_dto> call, Throwable t) {
                        progressDialog.cancel();
                        loadingLayout.setVisibility(View.GONE);
                        if (getActivity() != null)
                            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load data. Please try again.", getActivity());
                    }
                });

    }

    /**
     * Builds a new SlabMarginAdapter3 over the given list on each call, hides the dialog and the
     * loader, then restores layoutState. This needs the layout manager that onCreateView sets.
     */
    public void showUserList(List<getslabmarginlistres_dto.UserList> resultList) {
        RecyclerView.Adapter rv = new SlabMarginAdapter3(getContext(), resultList);
        recyclerView.setAdapter(rv);
        rv.notifyDataSetChanged();
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       rootView =inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView=rootView.findViewById(R.id.rv);

        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        headView = (TextView) rootView.findViewById(R.id.head);


        loadingLayout=(RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        // loadCount is static, so this reset affects every instance.
        loadCount=0;
        // The cast requires the host activity to be a Dashboard; any other host throws
        // ClassCastException here.
        Dashboard activity = (Dashboard) getActivity();


        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        final String userType = prefs.getString("userType", null);


        if (userList != null) {
            userList.clear();
        }

        headView.setText(SlabAdapter.selectedSlabName );
        // The layout manager must be set before the response arrives, because showUserList
        // restores state through it.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);




        // Offline, no request is made and the progress dialog is never shown.
        if (AppUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadSlabMargins();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        FontUtils.applyFont((ViewGroup) rootView);

        return rootView;
    }

}
