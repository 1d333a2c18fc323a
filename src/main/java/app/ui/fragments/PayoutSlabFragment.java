/*
 * Shows the payout margin entries for the slab picked through SlabAdapter's static selectedSlabId
 * and selectedSlabName. onCreateView sets the heading, clears the retained slab list and reads
 * credentials from the "Mypreference" store. With a network, it also shows a progress dialog and
 * calls loadSlabs. The asynchronous response appends the returned slabs and passes them to
 * showSlabs, which binds a new SlabSettingAdapter to the RecyclerView. loadCount is static, reset
 * to zero whenever a view is created, and incremented after each successful load.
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
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_payoutSlabmarginlist_dto;
import com.mobile.tgc.Dto.Response.get_payout_marginlistres_dto;
import com.mobile.tgc.R;

import app.adapter.SlabAdapter;
import app.adapter.SlabSettingAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayoutSlabFragment extends Fragment {
    RecyclerView recyclerView;
    RelativeLayout backLayout, loadingLayout;
    TextView headingView;
    LinearLayoutManager layoutManager;
    private boolean loaded;
    /**
     * Static, so all instances share one count and any instance creating a view resets it.
     */
    static int loadCount;
    CustomDialog progressDialog;
    Parcelable listState;
    String authKey, userId, tokenNumber;
    SharedPreferences prefs;
    View rootView;

    /**
     * Held by the fragment instance rather than its view, so the list survives view recreation and
     * is cleared before each new load.
     */
    List<get_payout_marginlistres_dto.slabList> slabs = new ArrayList<get_payout_marginlistres_dto.slabList>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        headingView = rootView.findViewById(R.id.head);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        loadCount = 0;
        // The cast requires the host activity to be a Dashboard; any other host throws
        // ClassCastException here.
        Dashboard dashboard = (Dashboard) getActivity();
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference",
                Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey",
                null);
        userId = prefs.getString("userId",
                null);
        tokenNumber = prefs.getString("tokenNumber",
                null);
        prefs.getString("userType",
                null);

        // Clearing here keeps a recreated view from showing the earlier load's entries followed by
        // the same entries again.
        if (this.slabs != null) {
            this.slabs.clear();
        }
        // The heading and the request both read SlabAdapter's static selection, so they reflect
        // whatever was last stored there.
        headingView.setText(SlabAdapter.selectedSlabName);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);




        if (AppUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadSlabs();

        } else {

            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }

    private void loadSlabs() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // The slab id comes from the static selection, not from fragment arguments.
        get_payoutSlabmarginlist_dto.MOBILEAPPLICATION application = new get_payoutSlabmarginlist_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId,
                tokenNumber);
        get_payoutSlabmarginlist_dto resource = new get_payoutSlabmarginlist_dto(application);
        Call<get_payout_marginlistres_dto> call = api.listPayoutMargins(headers, resource);
        call.enqueue(new Callback<get_payout_marginlistres_dto>() {
            @Override
            public void onResponse(Call<get_payout_marginlistres_dto> call, Response<get_payout_marginlistres_dto> response) {
                get_payout_marginlistres_dto dto = response.body();
                if (dto == null) {
                    progressDialog.cancel();
                    return;
                }
                // Only an exact "Success" stores the balance and fills the list; any other reply
                // shows the server's message and leaves the list empty.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Entries are appended, and because onCreateView cleared the list, it holds
                    // only this response's slabs.
                    if (dto.getMOBILEAPPLICATION().getslabList().size() > 0) {
                        for (int i = 0; i < dto.getMOBILEAPPLICATION().getslabList().size(); i++)
                            slabs.add(dto.getMOBILEAPPLICATION().getslabList().get(i));
                    }
                    showSlabs(slabs);
                    progressDialog.cancel();
                    loadCount++;

                } else {
                    progressDialog.cancel();
                    String errorMsg = dto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, errorMsg, getActivity());
                }
                // loaded becomes true after any non-empty response, but not after a failed call.
                loaded = true;
            }

            @Override
            public void onFailure(Call<get_payout_marginlistres_dto> call, Throwable t) {
                progressDialog.cancel();
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                }

            }

        });
    }

    /**
     * Creates a fresh adapter on every call instead of updating an existing one, then hides the
     * loading row and hands listState to the layout manager.
     */
    public void showSlabs(List<get_payout_marginlistres_dto.slabList> slabs) {

        SlabSettingAdapter slabSettingAdapter = new SlabSettingAdapter(getContext(), slabs);
        recyclerView.setAdapter(slabSettingAdapter);
        slabSettingAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);


    }

}
