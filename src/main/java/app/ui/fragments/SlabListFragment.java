/*
 * Fetches the payout margin list for the slab chosen in SlabAdapter and shows it in a RecyclerView
 * titled with that slab's name. onCreateView clears the local list, sets up the loading dialog and
 * preferences, and calls loadSlabs only when the network is available. loadSlabs sends the user
 * id, slab id and token with the stored auth key; on "Success" it saves the returned balance and
 * binds a SlabSettingAdapter over the results. Errors appear on Dashboard's static parentLayout.
 */
package app.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SlabAdapter;
import app.adapter.SlabSettingAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Request.get_payoutSlabmarginlist_dto;
import com.mobile.tgc.Dto.Response.get_payout_marginlistres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabListFragment extends Fragment {
    View rootView;
    /**
     * Cleared in onCreateView before each load, so a recreated view does not show the same slabs
     * twice; the adapter is bound to this same list.
     */
    List<get_payout_marginlistres_dto.slabList> slabs = new ArrayList<>();
    SharedPreferences prefs;
    RecyclerView slabRecycler;
    RelativeLayout backLayout;
    TextView headingText;
    LinearLayoutManager layoutManager;
    CustomDialog loadingDialog;

    /**
     * Relies on prefs and loadingDialog from onCreateView; the caller shows the dialog first and
     * every callback path cancels it.
     */
    private void loadSlabs() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", prefs.getString("authoKey", null));
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        get_payoutSlabmarginlist_dto.MOBILEAPPLICATION application = new get_payoutSlabmarginlist_dto.MOBILEAPPLICATION(prefs.getString("userId", null),
                SlabAdapter.selectedSlabId, prefs.getString("tokenNumber", null));
        Call<get_payout_marginlistres_dto> call = api.listPayoutMargins(headers, new get_payoutSlabmarginlist_dto(application));
        call.enqueue(new Callback<get_payout_marginlistres_dto>() {
            @Override
            public void onResponse(Call<get_payout_marginlistres_dto> call, Response<get_payout_marginlistres_dto> response) {
                get_payout_marginlistres_dto dto = response.body();
                // Cancelled before the body is checked, so the dialog closes for every response,
                // including a null one.
                loadingDialog.cancel();
                if (dto == null) {
                    if (getActivity() != null)
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load slabs. Please try again.", getActivity());
                    return;
                }
                // "Success" binds the list and "Fail" shows the server's message; any other value
                // only closes the dialog, with no message.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // addAll appends to the list cleared in onCreateView, so only this response's
                    // slabs are shown.
                    slabs.addAll(dto.getMOBILEAPPLICATION().getslabList());
                    slabRecycler.setAdapter(new SlabSettingAdapter(getContext(), slabs));
                } else if (dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, dto.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<get_payout_marginlistres_dto> call, Throwable t) {
                loadingDialog.cancel();
                if (getActivity() != null)
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load slabs. Please try again.", getActivity());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        slabRecycler = (RecyclerView)rootView.findViewById(R.id.rv);
        backLayout = (RelativeLayout)rootView.findViewById(R.id.back);
        headingText = (TextView)rootView.findViewById(R.id.head);
        RelativeLayout rootLayout = (RelativeLayout)rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        Dashboard act = (Dashboard) getActivity();
        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference" , Context.MODE_PRIVATE);
        prefs.getString("authoKey", null);
        prefs.getString("userId", null);
        prefs.getString("tokenNumber", null);
        prefs.getString("userType", null);
        if (slabs != null) {
            slabs.clear();
        }
        headingText.setText(SlabAdapter.selectedSlabName);
        layoutManager = new LinearLayoutManager(getContext());
        slabRecycler.setLayoutManager(layoutManager);
        // Without a network no request is sent and the list stays empty until the view is created
        // again.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            loadSlabs();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back layout hands off to the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });
        ViewGroup view = (ViewGroup) rootView;
        FontUtils.applyFonts(view);
        return rootView;
    }
}
