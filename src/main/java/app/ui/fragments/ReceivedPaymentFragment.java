/*
 * Shows a paged list of received payments fetched from the mobile API, with optional date-range,
 * mobile-number and status filters chosen in three dialogs. Each filter change sets the page
 * counter to 0, empties the accumulated rows and calls loadPayments, which sends the filters and
 * page number and, on success, appends the returned rows and rebinds the list. Scrolling down to
 * the end requests the next page, guarded by canLoadMore so that only one scroll-triggered request
 * runs at a time. A generation counter, raised on every page-0 request, makes callbacks from older
 * requests return without touching the list. The date pickers write back through
 * FromDateSetListener and ToDateSetListener.
 */
package app.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ReceivedPaymentAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getrcvpaymentreq_dto;
import com.mobile.tgc.Dto.Response.getrcvpaymentreqres_dto;
import com.mobile.tgc.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ReceivedPaymentFragment extends Fragment {

    View rootView;
    /**
     * Static, so every instance of this fragment shares it; onCreateView and each filter change
     * set it to 0, and it goes up by one only after a successful response.
     */
    static int pageNumber = 0;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    CustomDialog loadingDialog;
    String authKey, userId, tokenNumber;
    /**
     * Rows from every page loaded since the last reset, in arrival order; each successful response
     * appends to it, and the whole list goes to a fresh adapter.
     */
    List<getrcvpaymentreqres_dto.Record> records = new ArrayList<>();

    int visibleItemCount, totalItemCount, firstVisibleItem;
    LinearLayoutManager layoutManager;
    /**
     * False from the moment a scroll triggers a page request until a callback of the current
     * generation sets it back, so further scrolls start no second request meanwhile.
     */
    private boolean canLoadMore = true;
    /**
     * Counts page-0 requests; each request captures the value when sent, and its callbacks return
     * early if a newer page-0 request has started since.
     */
    private int loadGeneration = 0;

    /**
     * Layout-manager state saved on each scroll and restored after every rebind, since showRecords
     * replaces the adapter, which resets the position.
     */
    Parcelable scrollState;

    LinearLayout statusLayout, mobileLayout, dateLayout;
    RelativeLayout closeStatusLayout, closeMobileLayout, closeDateLayout;
    RelativeLayout dateTextLayout, mobileTextLayout, statusTextLayout;
    TextView countText, dateText, mobileText, statusText;
    /**
     * Number of filters applied, shown in countText; each apply adds one, each close removes one
     * and a refresh sets it to 0.
     */
    int filterCount = 0;
    RelativeLayout loadingLayout, backLayout;
    /**
     * Filter values sent with every request, with an empty string for a filter that is not set;
     * fromDate and toDate hold the short dd-MMM form shown on the date chip.
     */
    String mobileFilter = "", fromDate, toDate, statusFilter = "";
    /**
     * The query fields hold dd-MM-yyyy for the request and the label fields dd-MMM-yyyy for the
     * date dialog; formatFromDate and formatToDate set all four.
     */
    String fromDateQuery = "", toDateQuery = "", fromDateLabel, toDateLabel;

    DateDialog dateDialog;
    MobileDialog mobileDialog;
    StatusDialog statusDialog;

    SwipeRefreshLayout swipeRefreshLayout;
    Boolean refreshRequested;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the app font to the whole view tree built in onCreateView.
        FontUtils.applyFont((ViewGroup) getView());
    }

    /**
     * Dialog for the date range; its constructor stores its views in static fields, so the
     * fragment and the date-set listeners reach them through the class, and each new instance
     * overwrites the fields set by the one before.
     */
    public static class DateDialog extends Dialog{

        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toLayout;
        public static Button applyButton;
        public static TextView fromDateText,toDateText;

        public DateDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            applyButton = findViewById(R.id.apply);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);

        }

    }

    /**
     * Dialog with the mobile-number input and its apply button, exposed through static fields that
     * the constructor sets, as in DateDialog.
     */
    public static class MobileDialog extends Dialog{

        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextInputEditText mobileInput;

        public MobileDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_rcvd_pymnt_mobile);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            applyButton = findViewById(R.id.apply);
            mobileInput = findViewById(R.id.mob_et);

        }
    }

    /**
     * Dialog with three status choices, each a layout whose click sets the status filter; the
     * constructor exposes its views as static fields.
     */
    public static class StatusDialog extends Dialog{

        public static RelativeLayout backLayout;
        public static LinearLayout successLayout, failLayout, pendingLayout;

        public StatusDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_status_rcvdpayment);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            successLayout = findViewById(R.id.success);
            failLayout = findViewById(R.id.fail);
            pendingLayout = findViewById(R.id.pending);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static fields are cleared only while they still point at this fragment's own dialog
        // views, so views of a dialog built later by another instance stay in place.
        if (DateDialog.applyButton == dateDialog.findViewById(R.id.apply)) {
            DateDialog.backLayout = null;
            DateDialog.fromLayout = DateDialog.toLayout = null;
            DateDialog.applyButton = null;
            DateDialog.fromDateText = DateDialog.toDateText = null;
        }
        if (MobileDialog.applyButton == mobileDialog.findViewById(R.id.apply)) {
            MobileDialog.backLayout = null;
            MobileDialog.applyButton = null;
            MobileDialog.mobileInput = null;
        }
        if (StatusDialog.backLayout == statusDialog.findViewById(R.id.back)) {
            StatusDialog.backLayout = null;
            StatusDialog.successLayout = StatusDialog.failLayout = StatusDialog.pendingLayout = null;
        }
    }

    /**
     * Builds the three dialogs before any listener is attached, because the listeners reach the
     * dialog views through the static fields their constructors fill; it then reads credentials,
     * requests page 0 and attaches the scroll listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.received_payment_req, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        dateDialog = new DateDialog(getContext(), R.style.ThemeDialogCustom);
        mobileDialog = new MobileDialog(getContext(), R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);

        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        recyclerView = rootView.findViewById(R.id.rv);

        closeStatusLayout = rootView.findViewById(R.id.close3);
        closeMobileLayout = rootView.findViewById(R.id.close2);
        closeDateLayout = rootView.findViewById(R.id.close1);
        statusLayout = rootView.findViewById(R.id.status_ll);
        mobileLayout = rootView.findViewById(R.id.mobile_ll);
        dateLayout = rootView.findViewById(R.id.date_ll);
        dateText = rootView.findViewById(R.id.date);
        dateTextLayout = rootView.findViewById(R.id.datetxt);
        mobileText = rootView.findViewById(R.id.mobile);
        mobileTextLayout = rootView.findViewById(R.id.mobile_txt);
        statusText = rootView.findViewById(R.id.status);
        statusTextLayout = rootView.findViewById(R.id.status_txt);
        countText = rootView.findViewById(R.id.c_count);
        backLayout = rootView.findViewById(R.id.back);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        // The fragment instance can outlive its view, so rows kept from an earlier view are
        // dropped before page 0 is loaded again.
        if (records != null){
            records.clear();
        }

        countText.setText(String.valueOf(filterCount));

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorApp);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRequested = true;

                // A pull to refresh drops all three filters and brings back the three filter
                // buttons before reloading page 0.
                mobileFilter = "";
                fromDateQuery = "";
                toDateQuery = "";
                statusFilter = "";
                filterCount = 0;

                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);

                pageNumber = 0;
                if(records != null){
                    records.clear();
                }
                countText.setText(String.valueOf(filterCount));

                if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))){
                    loadingDialog.show();
                    loadPayments();
                }else{
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                            "No Internet Connection",
                            getActivity());
                }

                // The spinner stops at once; the loading dialog shows progress for the request
                // instead.
                swipeRefreshLayout.setRefreshing(false);

            }
        });


        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the labels are reset on open; fromDate, toDate and the query strings keep
                // their last picked values until a new pick, a close or a refresh.
                dateDialog.toDateText.setText("DD/MM/YYYY");
                dateDialog.fromDateText.setText("DD/MM/YYYY");
                dateDialog.show();

            }
        });

        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileDialog.mobileInput.setText("");
                mobileDialog.show();

            }
        });

        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.show();
            }
        });

        // Clearing a filter reloads from page 0, so no later page mixes in the filtered rows.
        closeDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With both query strings empty, Apply in the date dialog rejects the range until
                // both ends are picked again.
                fromDateQuery = "";
                toDateQuery = "";
                filterCount -= 1;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();

            }
        });

        closeMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobileFilter = "";
                filterCount -= 1;
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();

            }
        });

        closeStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                statusFilter = "";
                filterCount -= 1;
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();

            }
        });


        dateDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The query strings are filled only by the date-set listeners, so both ends must
                // have been picked since the last close or refresh.
                if (fromDate != null && toDate != null && fromDateQuery.length() > 0 && toDateQuery.length() > 0){
                    filterCount += 1;
                    dateDialog.dismiss();
                    pageNumber = 0;
                    if(records != null){
                        records.clear();
                    }
                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    // Shows the short forms, for example Date : 05-Mar - 12-Mar.
                    dateText.setText("Date : " + fromDate + " - " + toDate);
                    countText.setText(String.valueOf(filterCount));

                    if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))){
                        loadingDialog.show();
                        loadPayments();
                    }else{
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                                "No Internet Connection",
                                getActivity());
                    }
                    swipeRefreshLayout.setRefreshing(false);

                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        dateDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });

        mobileDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read before the length check, so an empty entry also leaves mobileFilter empty
                // and no filter is counted.
                mobileFilter = mobileDialog.mobileInput.getText().toString();
                if (mobileFilter.length() == 0){
                    Toast.makeText(getContext(), "Enter Mobile No.", Toast.LENGTH_SHORT).show();
                } else {

                    filterCount += 1;
                    mobileDialog.dismiss();
                    pageNumber = 0;
                    if(records != null){
                        records.clear();
                    }
                    mobileLayout.setVisibility(View.GONE);
                    mobileTextLayout.setVisibility(View.VISIBLE);
                    mobileText.setText(mobileFilter);
                    countText.setText(String.valueOf(filterCount));

                    if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))){
                        loadingDialog.show();
                        loadPayments();
                    }else{
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                                "No Internet Connection",
                                getActivity());
                    }
                    swipeRefreshLayout.setRefreshing(false);

                }

            }
        });

        mobileDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileDialog.dismiss();
            }
        });

        statusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Approved");
                // The status sent to the server is the exact label text, here Approved; the other
                // two choices send Rejected and Pending.
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));

                if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))){

                    // In the status handlers the page reset and the list clear sit inside the
                    // network check, so they run only when the network is available.
                    pageNumber = 0;
                    if(records != null){
                        records.clear();
                    }
                    loadingDialog.show();
                    loadPayments();
                }else{
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                            "No Internet Connection",
                            getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);


            }
        });

        statusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Rejected");
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));

                if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))){

                    pageNumber = 0;
                    if(records != null){
                        records.clear();
                    }
                    loadingDialog.show();
                    loadPayments();
                }else{
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                            "No Internet Connection",
                            getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        statusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Pending");
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));

                if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))){

                    pageNumber = 0;
                    if(records != null){
                        records.clear();
                    }
                    loadingDialog.show();
                    loadPayments();
                }else{
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                            "No Internet Connection",
                            getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        statusDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.dismiss();
            }
        });

        // newCalendar backs the start date and newCalendar2 the end date; each picker writes its
        // pick into its own calendar.
        Calendar newCalendar = Calendar.getInstance();
        final Calendar newCalendar2 = Calendar.getInstance();
        // Both pickers open at the day read here when the view is built, not at the last pick,
        // because the click listeners keep these values in final fields.
        int mYear = newCalendar2.get(Calendar.YEAR);
        int mMonth = newCalendar2.get(Calendar.MONTH);
        int mDay = newCalendar2.get(Calendar.DAY_OF_MONTH);
        int mYear1 = newCalendar2.get(Calendar.YEAR);
        int mMonth1 = newCalendar2.get(Calendar.MONTH);
        int mDay1 = newCalendar2.get(Calendar.DAY_OF_MONTH);

        dateDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, newCalendar, mYear, mMonth, mDay));

        dateDialog.toLayout.setOnClickListener(new ToDateClickListener(this, newCalendar2, mYear1, mMonth1, mDay1));

        // pageNumber is static and may still hold a count from an earlier instance or view, so it
        // is set to 0 before the first request.
        pageNumber = 0;
        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // A missing key yields null, which goes into the request unchanged.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        if (records != null){
            records.clear();
        }

        if (AppUtils.isNetworkAvailable(getContext())){
            loadingDialog.show();
            loadPayments();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }

        attachScrollListener();

        return rootView;

    }

    // Starts the list again from page 0 with the filters as they now stand.
    private void reloadFirstPage() {
        pageNumber = 0;
        if(records != null){
            records.clear();
        }
        if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))){
            loadingDialog.show();
            loadPayments();
        }else{
            SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                    "No Internet Connection",
                    getActivity());
        }
    }

    /**
     * Sends one page request with the current filters and page number; the page string is taken
     * first, so later changes to pageNumber leave this request's number unchanged.
     */
    private void loadPayments() {

        final String valuePn = Integer.toString(pageNumber);
        // A page-0 request starts a new generation; for example, applying a filter while page 3 is
        // loading moves the generation from 1 to 2, so the page-3 response, tagged 1, is ignored
        // when it arrives.
        if (pageNumber == 0) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // The auth key goes in the Authentication header; every other field goes in the body.
        hashMap.put("Authentication", authKey);

        Call<getrcvpaymentreqres_dto> call = ApiClientFactory.getClient()
                .create(MobileApi.class)
                .getFundOrderReceivedHistory(hashMap,new getrcvpaymentreq_dto(
                        new getrcvpaymentreq_dto.MOBILEAPPLICATION(userId, fromDateQuery, toDateQuery,
                                mobileFilter, statusFilter, valuePn, tokenNumber)));

        call.enqueue(new Callback<getrcvpaymentreqres_dto>() {

                @Override
                public void onResponse(Call<getrcvpaymentreqres_dto> call,final Response<getrcvpaymentreqres_dto> response) {

                    // Response to a request made before the last reset: returning here keeps its
                    // rows out of the list and leaves canLoadMore for the current request to set.
                    if (generation != loadGeneration) {
                        return;
                    }
                    getrcvpaymentreqres_dto responses = response.body();
                    // A missing body, as Retrofit gives for a non-2xx status, closes the
                    // indicators and allows another page request without advancing pageNumber.
                    if (responses == null) {
                        loadingDialog.cancel();
                        loadingLayout.setVisibility(View.GONE);
                        canLoadMore = true;
                        return;
                    }

                    // Exact string match. Any response other than "Success" closes the loading
                    // indicators and shows the server's message.
                    if (responses.getMOBILEAPPLICATION().getResponse().equals("Success")){
                        // The balance is written with commit, which stores it synchronously before
                        // the rows are added.
                        prefs.edit().putString("currentBalance", responses.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                        // Rows are appended, not replaced, so the list grows by one page per
                        // successful response.
                        for (int i = 0; i < responses.getMOBILEAPPLICATION().getRecord().size(); i++){
                            records.add(responses.getMOBILEAPPLICATION().getRecord().get(i));
                        }
                        showRecords(records);
                        // pageNumber advances only here, so a failed or rejected page is asked for
                        // again with the same number on the next scroll that reaches the end.
                        pageNumber++;
                    }
                    else {
                        loadingDialog.cancel();
                        loadingLayout.setVisibility(View.GONE);
                        String errmsg = responses.getMOBILEAPPLICATION().getMessage();
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                                errmsg,
                                getActivity());
                    }
                    // Set after both branches, so a rejected page does not block later scroll
                    // loads.
                    canLoadMore = true;

                }

                @Override
                public void onFailure(Call<getrcvpaymentreqres_dto> call, Throwable t) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    // On a transport failure the page number stays the same; the snackbar is
                    // skipped once the fragment has no activity.
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    if (getActivity() != null) {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                                "Unable to connect. Please try again.",
                                getActivity());
                    }
                }
        });


    }

    /**
     * Returns the short dd-MMM form and also stores the long label and the dd-MM-yyyy query; for a
     * pick of 5 March it returns 05-Mar, the label is 05-Mar followed by the year, and the query
     * is 05-03 followed by the year.
     */
    final String formatFromDate(Calendar newCalendar2){
        fromDateLabel = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(newCalendar2.getTime());
        SimpleDateFormat sdflable = new SimpleDateFormat("dd-MMM", Locale.US);
        fromDateQuery = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(newCalendar2.getTime());
        return sdflable.format(newCalendar2.getTime());
    }

    /**
     * Same three formats as formatFromDate, written to the end-date fields.
     */
    final String formatToDate(Calendar newCalendar2){
        toDateLabel = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(newCalendar2.getTime());
        SimpleDateFormat sdflable = new SimpleDateFormat("dd-MMM", Locale.US);
        toDateQuery = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(newCalendar2.getTime());
        return sdflable.format(newCalendar2.getTime());
    }

    /**
     * Binds a fresh adapter to the whole accumulated list on each page, then closes both loading
     * indicators and restores the position saved by the scroll listener.
     */
    private void showRecords(List<getrcvpaymentreqres_dto.Record> records) {
        ReceivedPaymentAdapter mAdapter = new ReceivedPaymentAdapter(getContext(), records);
        recyclerView.setAdapter(mAdapter);
        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Saved on every scroll, so the next rebind in showRecords can put the list back
                // where it was.
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();

                if (Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))) {
                    // Only downward scrolls can trigger a page load.
                    if (dy > 0) {

                        // As assigned, firstVisibleItem holds the number of attached children and
                        // visibleItemCount the position of the first visible row.
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                        if (canLoadMore) {
                            // The sum reaches the item count once the last attached row is the
                            // last item; for example, with 20 items, first visible position 14 and
                            // 6 children, 14 + 6 = 20 starts the next page.
                            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                                // Cleared before the request, so further scroll events do nothing
                                // until a callback sets it back.
                                canLoadMore = false;
                                loadingLayout.setVisibility(View.VISIBLE);
                                if(Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))){
                                    loadPayments();
                                }else{
                                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,
                                            "No Internet Connection",
                                            getActivity());
                                }
                            }
                        }

                    }
                }

            }
        });

    }

}
