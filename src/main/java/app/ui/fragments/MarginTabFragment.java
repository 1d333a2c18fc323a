/*
 * Fetches the user's margin rates once its view is created, sorts the returned records into public
 * static per-service lists, and hosts a tabbed ViewPager whose pages come from ServicesTabAdapter.
 * onCreateView builds the tabs and reads the auth key, user id and token from the "Mypreference"
 * store. When a network is available, it shows a progress dialog and calls loadMarginRates. The
 * Retrofit callback rebuilds the lists, stores the current balance and then calls
 * MarginRateListFragment.refresh. Every callback path cancels the dialog that was shown before the
 * request.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.tgc.Acticity.MarginRate;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.ServicesTabAdapter;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getmarginrate_dto;
import com.mobile.tgc.Dto.Response.getmarginrateres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarginTabFragment extends Fragment {
    TabLayout tabLayout;
    CustomDialog progressDialog;
    RelativeLayout backLayout;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber;
    /**
     * Static, so every instance shares one pager field, and it points at the pager from the most
     * recently created view.
     */
    static ViewPager view_pager;
    View rootView;
    /**
     * Being public and static, these lists outlive this fragment and its views, and each non-null
     * response replaces the references, so code that kept an old reference keeps seeing the old
     * contents.
     */
    public static List<getmarginrateres_dto.Record> panCouponRecords = new ArrayList<getmarginrateres_dto.Record>();
    public static List<getmarginrateres_dto.Record> insuranceRecords = new ArrayList<getmarginrateres_dto.Record>();
    public static List<getmarginrateres_dto.Record> fastagRecords = new ArrayList<getmarginrateres_dto.Record>();
    public static List<getmarginrateres_dto.Record> gasRecords = new ArrayList<getmarginrateres_dto.Record>();
    public static List<getmarginrateres_dto.Record> prepaidRecords = new ArrayList<getmarginrateres_dto.Record>();
    public static List<getmarginrateres_dto.Record> postpaidRecords = new ArrayList<getmarginrateres_dto.Record>();
    public static List<getmarginrateres_dto.Record> dthRecords = new ArrayList<getmarginrateres_dto.Record>();
    /**
     * Unlike the Record lists, which are filtered by operator type, the denom, dmt and payout
     * lists take every entry of their own response arrays.
     */
    public static List<getmarginrateres_dto.denomRecord> denomRecords = new ArrayList<getmarginrateres_dto.denomRecord>();
    public static List<getmarginrateres_dto.Record> electricityRecords = new ArrayList<getmarginrateres_dto.Record>();
    public static List<getmarginrateres_dto.dmtRecord> dmtRecords = new ArrayList<getmarginrateres_dto.dmtRecord>();
    public static List<getmarginrateres_dto.payoutRecord> payoutRecords = new ArrayList<getmarginrateres_dto.payoutRecord>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margin_tab, container, false);

        tabLayout = rootView.findViewById(R.id.tab);
        backLayout=rootView.findViewById(R.id.back);

        view_pager = rootView.findViewById(R.id.pager);
        // The child fragment manager makes this fragment, not the activity, the owner of the
        // pages' fragments.
        ServicesTabAdapter adapter = new ServicesTabAdapter(getChildFragmentManager());
        view_pager.setAdapter(adapter);

        // Called after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(view_pager);
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Any of these values may be null if never stored; they go unchanged into the request
        // header and body.
        this.prefs = getContext().getSharedPreferences("Mypreference",
                Context.MODE_PRIVATE);
        this.authKey = prefs.getString("authoKey",
                null);
        userId = prefs.getString("userId",
                null);
        tokenNumber = prefs.getString("tokenNumber",
                null);
        // Without a network no request is made, and the static lists keep whatever an earlier load
        // left in them.
        if (AppUtils.isNetworkAvailable(getContext())) {
            // The dialog is shown before the call because onResponse and onFailure are the places
            // that cancel it.
            progressDialog.show();
            this.loadMarginRates();
        } else {

            SnackbarHelper.showSnackbar(MarginRate.rootLayout, "No Internet Connection", getActivity());
        }


        // Assumes the TabLayout's first child is the LinearLayout strip holding the tab views;
        // SHOW_DIVIDER_MIDDLE draws the divider only between tabs, not at the ends.
        LinearLayout linearLayout = (LinearLayout)tabLayout.getChildAt(0);

        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(getContext().getResources().getDrawable(R.drawable.line_divider));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Back is delegated to the host activity, so it behaves like the system back button.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;

    }

    /**
     * Sends the user id and token wrapped in a MOBILEAPPLICATION body, with the auth key under the
     * Authentication header, and handles the reply asynchronously through enqueue.
     */
    private void loadMarginRates() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        getmarginrate_dto.MOBILEAPPLICATION application = new getmarginrate_dto.MOBILEAPPLICATION(userId,tokenNumber);
        getmarginrate_dto resource = new getmarginrate_dto(application);

        Call<getmarginrateres_dto> call = api.getMarginRate(headers, resource);
        Log.d("kok----","---"+call.request().url());
        // These callbacks run after loadMarginRates has returned, so the fragment may already be
        // detached by then; only onFailure checks getActivity before showing a message.
        call.enqueue(new Callback<getmarginrateres_dto>() {
            @Override
            public void onResponse(Call<getmarginrateres_dto> call, Response<getmarginrateres_dto> response) {
                getmarginrateres_dto dto = response.body();
                // Retrofit gives a null body for a non-success HTTP status, and that case only
                // closes the dialog, leaving the lists as they were.
                if (dto == null) {
                    progressDialog.cancel();
                    return;
                }
                // This reset runs before the Success check, so even a failed server reply leaves
                // every list empty. Unless all the lists are null, the else branch runs and gives
                // each field a new ArrayList instead of clearing the existing one.
                if(prepaidRecords==null && insuranceRecords==null&&fastagRecords==null&&panCouponRecords==null&&insuranceRecords==null&&
                        gasRecords==null&&fastagRecords==null&&postpaidRecords==null&&dthRecords==null&&
                        dmtRecords==null&&electricityRecords==null&&denomRecords==null&&payoutRecords==null) {
                    prepaidRecords.clear();
                    postpaidRecords.clear();
                    dthRecords.clear();
                    dmtRecords.clear();
                    electricityRecords.clear();
                    denomRecords.clear();
                    payoutRecords.clear();
                    insuranceRecords.clear();
                    fastagRecords.clear();
                    gasRecords.clear();
                    panCouponRecords.clear();

                } else {
                    prepaidRecords = new ArrayList<getmarginrateres_dto.Record>();
                    postpaidRecords = new ArrayList<getmarginrateres_dto.Record>();
                    dthRecords = new ArrayList<getmarginrateres_dto.Record>();
                    dmtRecords = new ArrayList<getmarginrateres_dto.dmtRecord>();
                    electricityRecords = new ArrayList<getmarginrateres_dto.Record>();
                    denomRecords = new ArrayList<getmarginrateres_dto.denomRecord>();
                    payoutRecords = new ArrayList<getmarginrateres_dto.payoutRecord>();
                    insuranceRecords = new ArrayList<getmarginrateres_dto.Record>();
                    fastagRecords = new ArrayList<getmarginrateres_dto.Record>();
                    gasRecords = new ArrayList<getmarginrateres_dto.Record>();
                    panCouponRecords = new ArrayList<getmarginrateres_dto.Record>();
                }

                // The comparison is exact and case-sensitive. Any response other than "Success"
                // closes the dialog and shows the server's message.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes synchronously on this thread, and the balance is stored as the
                    // text form of the response value.
                    prefs.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Each record goes to at most one list by its exact operator type. Example:
                    // records typed Prepaid, DTH and Water give one entry in prepaidRecords and
                    // one in dthRecords, and the default case drops Water; a lowercase "prepaid"
                    // is dropped too.
                    for(int i=0; i<dto.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        String oType=dto.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType();
                        Log.d("kok----",i+"---"+oType);
                        switch (oType) {
                            case "Prepaid":
                                prepaidRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                                break;
                            case "Postpaid":
                                postpaidRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                                break;
                            case "DTH":
                                dthRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                                break;
                            case "Electricity":
                                electricityRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                                break;
                            case "Insurance":
                                insuranceRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                                break;
                            case "FASTag":
                                fastagRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                                break;
                            case "GAS":
                                gasRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                                break;
                            case "PANCoupon":
                                panCouponRecords.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                                break;
                            default:
                                break;
                        }

                    }
                    // These three arrays are copied whole, in response order, with no type
                    // filtering.
                    for(int i=0; i<dto.getMOBILEAPPLICATION().getdmtRecord().size(); i++)
                            dmtRecords.add(dto.getMOBILEAPPLICATION().getdmtRecord().get(i));
                    for(int i=0; i<dto.getMOBILEAPPLICATION().getDenomRecord().size(); i++)
                        denomRecords.add(dto.getMOBILEAPPLICATION().getDenomRecord().get(i));
                    for(int i=0; i<dto.getMOBILEAPPLICATION().getPayoutRecord().size(); i++)
                        payoutRecords.add(dto.getMOBILEAPPLICATION().getPayoutRecord().get(i));

                    Log.d("kok----","---"+(new Gson().toJson(insuranceRecords)));
                    // Refresh is called only after every list has been refilled, and before the
                    // dialog closes.
                    MarginRateListFragment.refresh(getContext());
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                    // The lists stay empty on this path because they were reset above.
                    String errorMsg = dto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(MarginRate.rootLayout, errorMsg, getActivity());
                }
            }

            @Override
            public void onFailure(Call<getmarginrateres_dto> call, Throwable t) {
                // The dialog is cancelled even when the activity is gone, but the snackbar needs a
                // live activity.
                progressDialog.cancel();
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(MarginRate.rootLayout, "Unable to load margin rates", getActivity());
                }
            }

        });
    }


}
