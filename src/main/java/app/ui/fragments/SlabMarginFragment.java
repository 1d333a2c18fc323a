/*
 * Shows the margin entries for the slab chosen in SlabAdapter. onCreateView clears the list, shows
 * the slab name as the heading and, when online, shows the loading dialog and calls
 * loadSlabMargins. A "Success" reply appends the entries to slabMarginList and saves the balance.
 * showSlabMargins then sets a new adapter, hides the loading views and restores the scroll state.
 * Other replies close the dialog and show the server message on Dashboard.parentLayout.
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

import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Dto.Request.get_dmtslabmarginlist_dto;
import com.mobile.tgc.Dto.Response.get_dmtslabmarginlistres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.SlabAdapter;
import app.adapter.SlabMarginAdapter2;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

public class SlabMarginFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    SharedPreferences preferences;
    com.mobile.tgc.Classes.CustomDialog loadingDialog;
    /**
     * An instance list, cleared in each onCreateView so that a re-created view does not show
     * entries twice after another load.
     */
    List<get_dmtslabmarginlistres_dto.UserList> slabMarginList = new ArrayList<>();
    Parcelable layoutState;
    private boolean loaded;
    LinearLayoutManager layoutManager;
    String authKey, userId, tokenNumber;
    RelativeLayout loadingLayout, backLayout;
    TextView headingView;
    /**
     * Static, so all instances share one counter; onCreateView resets it to 0 and each successful
     * load adds 1.
     */
    static int loadCount = 0;
    private void loadSlabMargins() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // The request carries the caller's user id, the slab id chosen in SlabAdapter, and the
        // token.
        get_dmtslabmarginlist_dto.MOBILEAPPLICATION app = new get_dmtslabmarginlist_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId, tokenNumber);
        api.listDmtSlabMargins(headers, new get_dmtslabmarginlist_dto(app)).enqueue(new retrofit2.Callback<get_dmtslabmarginlistres_dto>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(retrofit2.Call<get_dmtslabmarginlistres_dto> call, retrofit2.Response<get_dmtslabmarginlistres_dto> response) {
                get_dmtslabmarginlistres_dto res = response.body();
                // A null body closes the dialog but leaves the in-list loading layout visible,
                // since only showSlabMargins hides it.
                if (res == null) {
                    loadingDialog.cancel();
                    return;
                }

                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // Appends rather than replaces, relying on the clear in onCreateView; for
                    // example, a reply with 3 entries after a fresh view gives a list of size 3.
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getUserList().size(); i++) {
                        slabMarginList.add(res.getMOBILEAPPLICATION().getUserList().get(i));
                    }
                    showSlabMargins(slabMarginList);
                    loadCount++;
                } else {
                   // Only the dialog closes on this path; the loading layout stays visible.
                   loadingDialog.cancel();

                    String message = res.getMOBILEAPPLICATION().getMessage();

                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());

                }

                loaded = true;

            }

            @Override
            public void onFailure(retrofit2.Call<get_dmtslabmarginlistres_dto> call, Throwable t) {
                loadingDialog.cancel();
                // Skips the message once the fragment has detached, since there is then no
                // activity to show it in.
                if (getActivity() != null)
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load data. Please try again.", getActivity());
            }
        });
    }

    // Populate slab margins
    public void showSlabMargins(List<get_dmtslabmarginlistres_dto.UserList> slabmarginDataList) {
        // Builds a new adapter over the shared list on each call instead of updating the old one.
        SlabMarginAdapter2 adapter = new SlabMarginAdapter2(getContext(), slabmarginDataList);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The success path depends on this method to close the dialog, because onResponse does not
        // cancel it there.
        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        // Applies layoutState to the layout manager; a null state leaves the list at its top.
        recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        com.mobile.tgc.Classes.FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        com.mobile.tgc.Classes.FontUtils.applyFont(((ViewGroup) rootView));

        // Binding controls
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        headingView = rootView.findViewById(R.id.head);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        // Reset here so that the counter counts loads for this view only.
        loadCount = 0;

        Dashboard dashboard = (Dashboard) getActivity();

        loadingDialog = new com.mobile.tgc.Classes.CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        String userType = preferences.getString("userType", null);

        // Cleared before loading, since loadSlabMargins appends to this list.
        if (slabMarginList != null) {
            slabMarginList.clear();
        }

        headingView.setText(SlabAdapter.selectedSlabName);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Offline, a message is shown and the loading layout stays visible with no retry from this
        // screen.
        Boolean internet_present = com.mobile.tgc.Classes.AppUtils.isNetworkAvailable(getContext());
        if (internet_present) {
            loadingDialog.show();
            loadSlabMargins();
        } else {
            com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the system back button, returning to the slab list.
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }
    }
