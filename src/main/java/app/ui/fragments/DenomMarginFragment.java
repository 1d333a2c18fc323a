/*
 * Shows the denomination margins of the slab last chosen in SlabAdapter, whose static selected id
 * and name drive both the request and the heading. onCreateView reads the session values from the
 * "Mypreference" shared preferences and empties the record list. When the network is up, it shows
 * the progress dialog and calls loadDenomMargins. That method posts one asynchronous request; on
 * success the callback appends every returned entry to records and hands the list to showMargins,
 * which binds a fresh SlabMarginAdapter and closes the dialog. Each callback path cancels the
 * dialog.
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
import app.adapter.SlabMarginAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getdenommarginlist_dto;
import com.mobile.tgc.Dto.Response.getdenommarginlistres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DenomMarginFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    RelativeLayout backButton, loadingLayout;
    TextView headingView;
    /**
     * Static, so it is shared by all instances. It is reset to 0 on each view creation and raised
     * by one after each successful load, and it is not sent with the request.
     */
    static int pageCount;
    String authKey, userId, tokenNumber;
    SharedPreferences prefs;
    CustomDialog progressDialog;
    private boolean isRequestDone;
    LinearLayoutManager layoutManager;
    Parcelable listState;

    /**
     * An instance field that outlives the view when the fragment comes back from the back stack,
     * which is why onCreateView clears it before loading.
     */
    List<getdenommarginlistres_dto.dMarginLis> records = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.slab_setting_list, container, false);


        FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
            backButton = (RelativeLayout) rootView.findViewById(R.id.back);
            headingView = (TextView) rootView.findViewById(R.id.head);
            loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);


        }
        {
            pageCount = 0;
        }

        Dashboard d = (Dashboard) getActivity();

         progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

         prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        String type = prefs.getString("userType", null);

        if (records != null) {
            records.clear();
        }

        // The heading and the requested slab id both come from SlabAdapter's static selection, so
        // that selection must be made before this fragment is shown.
        headingView.setText(SlabAdapter.selectedSlabName);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // With no network the dialog is not shown and no request is made; the list stays empty
        // until the view is created again.
        if (AppUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();

                loadDenomMargins();

        }  else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",getActivity());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });



        FontUtils.applyFontToGroup((ViewGroup) rootView);
        return rootView;
    }

    private void loadDenomMargins() {


        HashMap<String, String> headers = new HashMap<>();

        // The auth key read from preferences is sent under the "Authentication" header; if it was
        // never stored, the map holds null for it.
        headers.put("Authentication", authKey);


        final MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        getdenommarginlist_dto.MOBILEAPPLICATION getdenommarginlist_dtoMOBILEAPPLICATION = new getdenommarginlist_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId, tokenNumber);

        getdenommarginlist_dto request = new getdenommarginlist_dto(getdenommarginlist_dtoMOBILEAPPLICATION);


        apiService.listDenominationMargins(headers, request)
                .enqueue(new retrofit2.Callback<getdenommarginlistres_dto>() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onResponse(retrofit2.Call<getdenommarginlistres_dto> call, retrofit2.Response<getdenommarginlistres_dto> response) {

                        // Retrofit leaves the body null for a non-2xx reply or one it cannot
                        // convert, so that case is reported as a generic error instead of being
                        // read.
                        getdenommarginlistres_dto dto = response.body();

                        if (dto == null) {
                            progressDialog.cancel();
                            // getActivity returns null once the fragment is detached, which can
                            // happen before a late reply arrives.
                            if (getActivity() != null) SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Something went wrong. Please try again.", getActivity());
                            return;
                        }

                        // Matching is exact and case-sensitive. Any value other than "Success" is
                        // handled as "Fail".
                        if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                            // Stores the balance returned with the list under "currentBalance";
                            // commit writes it synchronously, before the list is shown.
                            prefs.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                            // Appends rather than replaces; because records was cleared in
                            // onCreateView, a reply with 5 entries leaves exactly 5 rows.
                            for (int i = 0; i < dto.getMOBILEAPPLICATION().getdMarginList().size(); i++){
                                records.add(dto.getMOBILEAPPLICATION().getdMarginList().get(i));
                            }

                            showMargins( records);
                            pageCount++;


                        } else {
                            progressDialog.cancel();
                            String error = dto.getMOBILEAPPLICATION().getMessage();

                            SnackbarHelper.showSnackbar(Dashboard.parentLayout,error,getActivity());
                        }
                           isRequestDone = true;


                    }

                    // A transport failure closes the dialog and shows a message; the list is left
                    // as it was.
                    @Override
                    public void onFailure(retrofit2.Call<getdenommarginlistres_dto> call, Throwable t) {

                          progressDialog.cancel();
                          if (getActivity() != null) SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load margins. Please try again.", getActivity());
                    }
                });
    }

    /**
     * Builds a new adapter over the whole list on every call, then closes the dialog and hides the
     * loading row. The layout manager is then given listState to restore a saved scroll position.
     */
    public void showMargins(List<getdenommarginlistres_dto.dMarginLis> dMarginList){
        SlabMarginAdapter slabAdapter = new SlabMarginAdapter(getContext(), dMarginList);
        recyclerView.setAdapter(slabAdapter);
        slabAdapter.notifyDataSetChanged();
        progressDialog.cancel();

        loadingLayout.setVisibility(View.GONE);

        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }



}
