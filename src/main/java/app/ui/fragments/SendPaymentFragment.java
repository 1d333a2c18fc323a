/*
 * Shows a paged list of payment request records fetched from a server, with optional date-range
 * and status filters and a swipe-to-refresh that clears both. onCreateView reads the session
 * values from preferences, builds the two filter dialogs, attaches listeners through the dialogs'
 * static view fields and starts loadPayments for page 0. Each filter change, filter close or
 * refresh resets pageIndex and the records list and calls loadPayments again, while the scroll
 * listener calls it for the next page; a generation counter makes callbacks from superseded loads
 * return early. A Success response appends records, redraws the list and advances pageIndex, and a
 * Success or Fail response also rebuilds the public static lookup lists of payment modes, banks
 * and account data. The date pickers write the request parameters through formatFromDate and
 * formatToDate, and Apply needs both before it filters.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getpaymentreq_dto;
import com.mobile.tgc.Dto.Response.getpaymentreqres_dto;
import com.mobile.tgc.R;

import app.adapter.PaymentRequestAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the list state (records, pageIndex, the filter values and filterCount) and the two filter
 * dialogs; every change to that state comes from a UI listener or a Retrofit callback.
 */
public class SendPaymentFragment extends Fragment {
    /**
     * True means no scroll-started page request is pending, so another may start; the scroll
     * listener sets it false before calling loadPayments, and each callback that is not stale sets
     * it back to true.
     */
    private boolean isLoading = true;
    /**
     * Incremented each time loadPayments starts page 0; each callback compares the value it
     * captured with this one and returns early if a newer first-page load has begun since.
     */
    private int loadGeneration = 0;
    int totalItemCount;
    int visibleItemCount;
    /**
     * Static, so every instance of this fragment shares it; onCreateView and every reload set it
     * to 0, and only a Success response advances it.
     */
    static int pageIndex;
    String userId,tokenNumber,authKey;
    int firstVisibleItem;
    Boolean isRefreshing = false;
    Dashboard dashboard;
    /**
     * Replaced on each Success or Fail response; public and static so code outside this fragment
     * can read the latest lookup data.
     */
    public static List<BankItem> banks = new ArrayList<>();
    /**
     * Three parallel lists built from the same account-number entries, so index i in each
     * describes one entry; each list is created on first use and cleared before every refill.
     */
    public static List<String> accountNumbers, recordIds, bankIds;

    /**
     * Filter values go into every request, and an empty string means no filter. fromDay and toDay
     * hold the dd-MMM text shown on the date chip; fromLabel and toLabel hold the dd-MMM-yyyy text
     * shown in the dialog.
     */
    String statusFilter = "", fromDateParam = "", toDateParam = "", fromDay, toDay, fromLabel, toLabel;
    List<getpaymentreqres_dto.Record> records = new ArrayList<>();
    LinearLayoutManager layoutManager;
    RelativeLayout backLayout,dateCloseLayout, statusCloseLayout,loadingLayout,dateTextLayout,statusTextLayout;
    LinearLayout statusLayout, dateLayout;
    TextView dateText, statusText, countText;
    SharedPreferences prefs;
    RecyclerView recyclerView;
    StatusDialog statusDialog;
    DateDialog dateDialog;
    CustomDialog loadingDialog;
    FloatingActionButton addButton;
    public static List<PaymentModeItem> paymentModes = new ArrayList<>();
    /**
     * Layout-manager state saved on every scroll event and restored by showRecords after the
     * adapter is replaced.
     */
    Parcelable scrollState;
    SwipeRefreshLayout swipeRefresh;
    View rootView;
    /**
     * Number of active filters shown in countText. Through the UI it stays between 0 and 2,
     * because each filter's chooser is hidden while that filter is on, and a refresh sets it back
     * to 0.
     */
    int filterCount = 0;

    /**
     * Dialog offering three status choices. Its views go into static fields so onCreateView can
     * attach listeners through the class; each construction overwrites them with the newest
     * dialog's views.
     */
    public static class StatusDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static LinearLayout successLayout, failLayout, pendingLayout;

        public StatusDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_status_rcvdpayment);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            successLayout = (LinearLayout) findViewById(R.id.success);
            failLayout = (LinearLayout) findViewById(R.id.fail);
            pendingLayout = (LinearLayout) findViewById(R.id.pending);
        }
    }

    /**
     * Dialog with From and To pickers and an Apply button. Like StatusDialog, its views are kept
     * in static fields that the latest construction overwrites.
     */
    public static class DateDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toDateLayout;
        public static Button applyButton;
        public static TextView fromDayText, toDayText;

        public DateDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toDateLayout = (LinearLayout) findViewById(R.id.todate);
            applyButton = (Button) findViewById(R.id.apply);
            fromDayText = (TextView) findViewById(R.id.fromdd);
            toDayText = (TextView) findViewById(R.id.todd);

        }
    }

    /**
     * Pairs a bank id with its name; toString returns only the name, so anything that renders
     * these items through toString shows the name and keeps the id alongside.
     */
    static class BankItem {
        String bankId, bankName;

        public BankItem(String bankId, String bankName) {
            this.bankId = bankId;
            this.bankName = bankName;
        }

        @Override
        public String toString() {
            return bankName;
        }
    }


    /**
     * Pairs a payment-mode id with its label; toString returns the label, in the same way as
     * BankItem.
     */
    static class PaymentModeItem {
        String modeId, paymentMode;

        public PaymentModeItem(String modeId, String paymentMode) {
            this.modeId = modeId;
            this.paymentMode = paymentMode;
        }

        @Override
        public String toString() {
            return paymentMode;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (StatusDialog.backLayout == statusDialog.findViewById(R.id.back)) {
            StatusDialog.backLayout = null;
            StatusDialog.successLayout = StatusDialog.failLayout = StatusDialog.pendingLayout = null;
        }
        if (DateDialog.applyButton == dateDialog.findViewById(R.id.apply)) {
            DateDialog.backLayout = null;
            DateDialog.fromLayout = DateDialog.toDateLayout = null;
            DateDialog.applyButton = null;
            DateDialog.fromDayText = DateDialog.toDayText = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.send_payment_req, container, false);

        FontUtils.setDefaultFont(getContext(),
                "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Both dialogs must be built here, before the DateDialog and StatusDialog static fields
        // are used below to attach listeners, because those fields hold the views of whichever
        // dialog was constructed last.
        dateDialog = new DateDialog(getContext(), R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

        statusCloseLayout = (RelativeLayout) rootView.findViewById(R.id.close3);
        dateCloseLayout = (RelativeLayout) rootView.findViewById(R.id.close1);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.status_ll);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.date_ll);
        dateText = (TextView) rootView.findViewById(R.id.date);
        dateTextLayout = (RelativeLayout) rootView.findViewById(R.id.datetxt);

        statusText = (TextView) rootView.findViewById(R.id.status);
        statusTextLayout = (RelativeLayout) rootView.findViewById(R.id.status_txt);
        countText = (TextView) rootView.findViewById(R.id.c_count);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);

        addButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        dashboard = (Dashboard) getActivity();

        countText.setText(String.valueOf(filterCount));
        // The static page counter is reset so a new view starts at page 0 even if an earlier
        // instance left it higher.
        pageIndex = 0;

        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // The session values are read once per view creation, and every loadPayments call sends
        // them as they were at this point.
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // records is an instance list, so clearing it drops rows kept from an earlier view of this
        // same fragment instance, such as after returning from the back stack.
        if (records != null) {
            records.clear();
        }

        // The full-screen loadingDialog covers first-page loads, while the loadingLayout at the
        // end of the list covers later pages started by scrolling.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            loadPayments();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());

        }

        swipeRefresh.setColorSchemeResources(R.color.colorApp);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears both filters, shows both choosers again and reloads page 0. The
                // swipe spinner stops at once below, and loadingDialog shows the progress instead.
                isRefreshing = true;
                fromDateParam = "";
                toDateParam = "";
                statusFilter = "";
                filterCount = 0;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                pageIndex = 0;
                if (records != null) {
                    records.clear();
                }
                countText.setText(String.valueOf(filterCount));
                if (AppUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    loadPayments();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                swipeRefresh.setRefreshing(false);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AddRequestFragment goes on the back stack, so pressing back returns here and
                // this view is built again by onCreateView.
                dashboard.replaceFragmentWithBackStack(new AddRequestFragment());

            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the labels are reset. fromDay and toDay keep any earlier picks, but Apply
                // also needs fromDateParam and toDateParam, which close and refresh clear.
                DateDialog.toDayText.setText("DD/MM/YYYY");
                DateDialog.fromDayText.setText("DD/MM/YYYY");

                dateDialog.show();


            }
        });

        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                statusDialog.show();

            }
        });

        dateCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is reloaded from page 0 without the dates, so no later page mixes in.
                fromDateParam = "";
                toDateParam = "";
                // The count drops by one; for example, with both filters on it goes from 2 to 1,
                // leaving only the status filter counted.
                filterCount--;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);

                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();

            }
        });

        statusCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the date close but for status: the status filter is cleared, its
                // chooser is shown again and page 0 is reloaded with any date range kept.
                statusFilter = "";
                filterCount--;
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();
            }
        });

        DateDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks presence only. Both pickers must have run so that fromDay and toDay are
                // set, and both request params must be non-empty; a close or refresh empties the
                // params, so both dates must be picked again before Apply succeeds.
                if (fromDay != null && toDay != null && fromDateParam.length() > 0 && toDateParam.length() > 0) {
                    filterCount++;
                    dateDialog.dismiss();
                    // The page and list are reset before the network check, so the chip and count
                    // show the new range even when offline.
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    dateText.setText("Date : " + fromDay + " - " + toDay);
                    countText.setText(String.valueOf(filterCount));

                    // A first-page load through loadPayments starts a new generation, so any page
                    // request still pending under the old range is ignored when it replies.
                    if (Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))) {
                        loadingDialog.show();
                        loadPayments();
                    } else {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                    }
                    swipeRefresh.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DateDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateDialog.dismiss();

            }
        });

        StatusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set first and statusFilter is then read back from statusText, so
                // the value sent to the server is exactly the label, here "Accepted".
                filterCount++;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Accepted");
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));

                // Unlike Apply, the page and list are reset only when a network is available;
                // offline, the chip and count change but the list keeps its rows.
                if (Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))) {
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    loadingDialog.show();
                    loadPayments();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                swipeRefresh.setRefreshing(false);
            }
        });

        StatusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the Accepted choice, but the filter sent is "Rejected".
                filterCount++;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Rejected");
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));

                if (Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))) {
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    loadingDialog.show();
                    loadPayments();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                swipeRefresh.setRefreshing(false);
            }
        });

        StatusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the Accepted choice, but the filter sent is "Pending".
                filterCount++;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Pending");
                statusFilter = statusText.getText().toString();
                countText.setText(String.valueOf(filterCount));
                if (Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()))) {
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    loadingDialog.show();
                    loadPayments();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                swipeRefresh.setRefreshing(false);
            }
        });

        StatusDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.dismiss();
            }
        });

        // Each picker gets its own Calendar, which its set-listener updates on every pick. Both
        // initial dates are read from toDateCalender, so both pickers start on the current day.
        final Calendar fromCalender = Calendar.getInstance();
        final Calendar toDateCalender = Calendar.getInstance();
        int fromYear = toDateCalender.get(Calendar.YEAR);
        int fromMonth = toDateCalender.get(Calendar.MONTH);
        // These int locals shadow the String fields fromDay and toDay; they only seed the pickers'
        // initial dates.
        int fromDay = toDateCalender.get(Calendar.DAY_OF_MONTH);

        int toYear = toDateCalender.get(Calendar.YEAR);
        int toMonth = toDateCalender.get(Calendar.MONTH);
        int toDay = toDateCalender.get(Calendar.DAY_OF_MONTH);

        // year, month and day are stored as final fields, so every opening of a picker starts at
        // the date captured here, not at the last pick.
        DateDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, fromCalender, fromYear, fromMonth, fromDay));
        DateDialog.toDateLayout.setOnClickListener(new ToDateClickListener(this, toDateCalender, toYear, toMonth, toDay));

        // Adds the scroll listener that requests later pages; it is attached once per view
        // creation.
        setupPagination();
        FontUtils.applyFonts((ViewGroup) rootView);

        return rootView;
    }

    // Starts the list again from page 0 with the filters as they now stand.
    private void reloadFirstPage() {
        pageIndex = 0;
        if (records != null) {
            records.clear();
        }
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            loadPayments();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }
    }

    //GetPayment web api
    private void loadPayments() {

        // The page number is sent as a string. Only page 0 starts a new generation, so later pages
        // share it. Example: page 0 sets generation 3, pages 1 and 2 also carry 3; a filter change
        // then starts generation 4, and any reply still carrying 3 returns early.
        String pageNo = Integer.toString(pageIndex);
        if (pageIndex == 0) {
            loadGeneration++;
        }
        final int generation = loadGeneration;

        HashMap<String, String> headerMap = new HashMap<>();
        // The stored auth key goes in the Authentication header, and the user id, token, filters
        // and page number go in the request body.
        headerMap.put("Authentication", authKey);

        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);

        getpaymentreq_dto.MOBILEAPPLICATION mobileApplication = new getpaymentreq_dto.MOBILEAPPLICATION(userId, fromDateParam, toDateParam, statusFilter, pageNo, tokenNumber);

        // enqueue runs the call asynchronously and reports the result through exactly one of
        // onFailure or onResponse.
        service.getFundOrderHistory(headerMap, new getpaymentreq_dto(mobileApplication)).enqueue(new Callback<getpaymentreqres_dto>() {

            @Override
            public void onFailure(Call<getpaymentreqres_dto> call, Throwable t) {
                // A stale callback returns before touching the loaders or isLoading, leaving them
                // to the newer request's callback.
                if (generation != loadGeneration) {
                    return;
                }

                // This override receives only a Throwable. It hides both loading indicators,
                // re-enables paging, leaves all lists unchanged and shows a connection message.
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                isLoading = true;
                try {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                } catch (Exception e) {
                }
            }

            @Override
            public void onResponse(Call<getpaymentreqres_dto> call, Response<getpaymentreqres_dto> response) {
                if (generation != loadGeneration) {
                    return;
                }
                getpaymentreqres_dto responseModel = response.body();

                if (isRefreshing) {
                    isRefreshing = false;
                }
                // A null body, which Retrofit gives for an unsuccessful HTTP status, only closes
                // the loaders and allows the next page request; the lookups, records and pageIndex
                // stay as they are.
                if (responseModel == null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    isLoading = true;
                    return;
                }

                // The response text is matched exactly against "Success" and "Fail". Any other
                // value closes the loaders and shows the server's message.
                if (responseModel.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // commit writes the balance synchronously. getCurrentBalance must be non-null
                    // here, since toString is called on it.
                    prefs.edit().putString("currentBalance", responseModel.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // Payment modes and banks are replaced rather than appended, so after each
                    // reply they hold only that reply's lookup data.
                    if (paymentModes != null) {
                        paymentModes.clear();
                    }

                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getPaymentMode().size(); i++) {
                        paymentModes.add(new PaymentModeItem(responseModel.getMOBILEAPPLICATION().getPaymentMode().get(i).getModeId(),
                                responseModel.getMOBILEAPPLICATION().getPaymentMode().get(i).getPaymentMode()));
                    }

                    if (banks != null) {
                        banks.clear();
                    }

                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getBanks().size(); i++) {
                        banks.add(new BankItem(responseModel.getMOBILEAPPLICATION().getBanks().get(i).getBankId(),
                                responseModel.getMOBILEAPPLICATION().getBanks().get(i).getBankName()));
                    }

                    if (accountNumbers == null) {
                        accountNumbers = new ArrayList<>();
                    } else {
                        accountNumbers.clear();
                    }

                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        accountNumbers.add(responseModel.getMOBILEAPPLICATION().getAccountNumbers().get(i).getAccountNumber());
                    }

                    if (recordIds == null) {
                        recordIds = new ArrayList<>();
                    } else {
                        recordIds.clear();
                    }

                    // Record ids come from the same account-number entries as accountNumbers,
                    // which keeps the two lists index-aligned.
                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        recordIds.add(responseModel.getMOBILEAPPLICATION().getAccountNumbers().get(i).getRecordId());
                    }

                    if (bankIds == null) {
                        bankIds = new ArrayList<>();
                    } else {
                        bankIds.clear();
                    }

                    // Bank ids complete the third parallel list from the same entries, in the same
                    // order.
                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        bankIds.add(responseModel.getMOBILEAPPLICATION().getAccountNumbers().get(i).getBankId());
                    }

                    // Records are appended to the accumulated list, so after page 2 it holds the
                    // rows of pages 0, 1 and 2 in order.
                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getRecord().size(); i++) {

                        records.add(responseModel.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    // showRecords gets the whole accumulated list each time. pageIndex advances
                    // only here, so a page that fails or returns Fail is requested again with the
                    // same number on the next scroll.
                    showRecords(records);
                    pageIndex++;

                } else if (responseModel.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    // A Fail reply refreshes the lookup lists just as Success does, but it adds no
                    // records and keeps pageIndex, then closes the loaders and shows the server's
                    // message.
                    if (paymentModes != null) {
                        paymentModes.clear();
                    }

                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getPaymentMode().size(); i++) {
                        paymentModes.add(new PaymentModeItem(responseModel.getMOBILEAPPLICATION().getPaymentMode().get(i).getModeId(),
                                responseModel.getMOBILEAPPLICATION().getPaymentMode().get(i).getPaymentMode()));
                    }

                    if (banks != null) {
                        banks.clear();
                    }

                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getBanks().size(); i++) {
                        banks.add(new BankItem(responseModel.getMOBILEAPPLICATION().getBanks().get(i).getBankId(),
                                responseModel.getMOBILEAPPLICATION().getBanks().get(i).getBankName()));
                    }

                    if (accountNumbers == null) {
                        accountNumbers = new ArrayList<>();
                    } else {
                        accountNumbers.clear();
                    }

                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        accountNumbers.add(responseModel.getMOBILEAPPLICATION().getAccountNumbers().get(i).getAccountNumber());
                    }

                    if (recordIds == null) {
                        recordIds = new ArrayList<>();
                    } else {
                        recordIds.clear();
                    }

                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        recordIds.add(responseModel.getMOBILEAPPLICATION().getAccountNumbers().get(i).getRecordId());
                    }
                    if (bankIds == null) {
                        bankIds = new ArrayList<>();
                    } else {
                        bankIds.clear();
                    }

                    for (int i = 0; i < responseModel.getMOBILEAPPLICATION().getAccountNumbers().size(); i++) {
                        bankIds.add(responseModel.getMOBILEAPPLICATION().getAccountNumbers().get(i).getBankId());
                    }

                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String toastMesage = responseModel.getMOBILEAPPLICATION().getMessage();
                    try {
                        // An exception from showing the message is caught, so execution still
                        // reaches the isLoading reset below.
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, toastMesage, getActivity());
                    } catch (Exception e) {
                    }


                } else {
                    // Any other response may carry no lookup lists, so they are kept; only the
                    // loaders close and the message is shown.
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, responseModel.getMOBILEAPPLICATION().getMessage(), getActivity());
                    } catch (Exception e) {
                    }
                }
                // Reached for every response, so the next scroll can request again.
                isLoading = true;
            }
        });

    }

    private void setupPagination() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Saved on every scroll, including upward ones, so showRecords can return the list
                // to this position after swapping the adapter.
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                Boolean isNetworkAvailable = Boolean.valueOf(AppUtils.isNetworkAvailable(getContext()));

                // Only a downward scroll with a network connection goes on to the end-of-list
                // check.
                if (dy > 0 && (isNetworkAvailable == true)) {
                    // firstVisibleItem receives the total item count and totalItemCount the first
                    // visible position, and the test below uses them in those roles.
                    visibleItemCount = layoutManager.getChildCount();
                    firstVisibleItem = layoutManager.getItemCount();
                    totalItemCount = layoutManager.findFirstVisibleItemPosition();
                } else {
                    return;
                }

                // fetch the next page once the end of the list is reached
                if (isLoading) {
                    // Fires when the visible rows reach the end. Example: 20 items, 8 children on
                    // screen and first visible position 12 give 8 + 12 = 20 >= 20, which starts
                    // the next page; at position 11 the sum is 19 and nothing happens.
                    if ((visibleItemCount + totalItemCount) >= firstVisibleItem) {
                        // Setting isLoading to false first stops later scroll events from sending
                        // duplicate requests until a callback sets it back to true.
                        isLoading = false;
                        loadingLayout.setVisibility(View.VISIBLE);

                        if (AppUtils.isNetworkAvailable(getContext())) {
                            loadPayments();
                        } else {
                            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                        }
                    }
                }

            }
        });
    }

    /**
     * Builds a new adapter over the given list on every load instead of updating the old one, then
     * closes both loaders and restores the saved scroll position so the list does not jump back to
     * the top.
     */
    private void showRecords(List<getpaymentreqres_dto.Record> Records) {

        PaymentRequestAdapter paymentRequestAdapter = new PaymentRequestAdapter(getContext(), Records);
        recyclerView.setAdapter(paymentRequestAdapter);

        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }

    /**
     * Formats one calendar three ways: fromLabel gets dd-MMM-yyyy for the dialog, fromDateParam
     * gets dd-MM-yyyy for the request, and the dd-MMM return value becomes fromDay for the chip.
     * Locale.US keeps month abbreviations in English. Example: day 7 of January gives 07-Jan-yyyy,
     * 07-01-yyyy and 07-Jan.
     */
    final String formatFromDate(Calendar calendar) {
        final Locale us = Locale.US;
        fromLabel = new SimpleDateFormat("dd-MMM-yyyy", us).format(calendar.getTime());
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", us);
        fromDateParam = new SimpleDateFormat("dd-MM-yyyy", us).format(calendar.getTime());
        return sdf.format(calendar.getTime());
    }

    /**
     * Same as formatFromDate for the end of the range: it writes toLabel and toDateParam and
     * returns the dd-MMM text that becomes toDay.
     */
    final String formatToDate(Calendar calendar) {
        final Locale us = Locale.US;
        toLabel = new SimpleDateFormat("dd-MMM-yyyy", us).format(calendar.getTime());
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", us);
        toDateParam = new SimpleDateFormat("dd-MM-yyyy", us).format(calendar.getTime());
        return sdf.format(calendar.getTime());
    }

    /**
     * Opens a DatePickerDialog preset to the stored year, month and day, with a
     * FromDateSetListener that writes each pick back through this listener's calendar and
     * fragment.
     */
    class FromDateClickListener implements View.OnClickListener {

        final SendPaymentFragment fragment;
        final Calendar calendar;
        final int year;
        final int month;
        final int day;

        FromDateClickListener(SendPaymentFragment fragment, Calendar calendar, int year, int month, int day) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(final View v) {
            AppUtils.hideKeyboard(fragment.getActivity());

            // A new set-listener is made for each opening, and it reaches the shared Calendar
            // through this click listener.
            DatePickerDialog.OnDateSetListener date = new FromDateSetListener(this);

            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, date, year, month,
                    day).show();
        }

    }

    /**
     * Receives a From pick, stores it in the click listener's Calendar and pushes the formatted
     * values into the fragment and the dialog.
     */
    class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

        final FromDateClickListener listener;

        FromDateSetListener(FromDateClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is 0-based as DatePicker reports it, which matches Calendar.MONTH, so it
            // is set without adjustment.
            listener.calendar.set(Calendar.YEAR, year);
            listener.calendar.set(Calendar.MONTH, monthOfYear);
            listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // formatFromDate must run before the label is read below, because it is the call that
            // sets fromLabel and fromDateParam.
            listener.fragment.fromDay = listener.fragment.formatFromDate(listener.calendar);

            SendPaymentFragment.DateDialog.fromDayText.setText(listener.fragment.fromLabel);
        }

    }

    /**
     * Same as FromDateClickListener for the end date; its picker is preset from the To values
     * captured in onCreateView.
     */
    class ToDateClickListener implements View.OnClickListener {

        final SendPaymentFragment fragment;
        final Calendar calendar;
        final int year;
        final int month;
        final int day;

        ToDateClickListener(SendPaymentFragment fragment, Calendar calendar, int year, int month, int day) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(final View v) {
            AppUtils.hideKeyboard(fragment.getActivity());

            DatePickerDialog.OnDateSetListener date = new ToDateSetListener(this);

            new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, date, year, month,
                    day).show();
        }

    }

    /**
     * Receives a To pick and stores it in the To calendar; formatToDate then sets toDay, toLabel
     * and toDateParam before the label is shown.
     */
    class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

        final ToDateClickListener listener;

        ToDateSetListener(ToDateClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            listener.calendar.set(Calendar.YEAR, year);
            listener.calendar.set(Calendar.MONTH, monthOfYear);
            listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // The order matters here as in the From listener: toLabel is only current after
            // formatToDate returns.
            listener.fragment.toDay = listener.fragment.formatToDate(listener.calendar);

            SendPaymentFragment.DateDialog.toDayText.setText(listener.fragment.toLabel);
        }

    }
}
