/*
 * Shows a paged ledger report for the stored user, which a date range picked in a dialog can
 * narrow. Every load goes through loadLedger, which posts the user id, range dates, page number
 * and token with an auth header. It appends the returned records to one shared list and rebuilds
 * the adapter over that list. The first view, a refresh and an apply each reset the static
 * pageCount to 0 and empty the list before loading, and each successful page increments pageCount.
 * Scrolling to the end fetches the next page, gated by canLoadMore, and the picker listeners write
 * the range fields back through formatStartDate and formatEndDate.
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

import app.adapter.LedgerAdapter2;
import app.network.api.MobileApi;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getledgerrep_dto;
import com.mobile.tgc.Dto.Response.getledgerrepres_dto;
import com.mobile.tgc.R;
import network.client.ApiClientFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LedgerReportFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    RelativeLayout backButton, closeButton;
    TextView dateText, countText;
    String userId;
    /**
     * Set false when scrolling starts a page load and back to true when the current call's
     * response or failure arrives, so scrolling does not start another request while its own is
     * pending.
     */
    private boolean canLoadMore = true;
    int totalItemCount, visibleItemCount, firstVisibleItem;
    List<getledgerrepres_dto.Record> records = new ArrayList<>();
    RelativeLayout dateTextLayout, loadingLayout;
    LinearLayout dateContainer;
    /**
     * Zero-based page index sent with the next request. It is static, so all instances of the
     * fragment share it.
     */
    static int pageCount;
    /**
     * The short labels hold day and month, and the full texts hold day, month and year. The format
     * methods write them, and neither the close button nor a refresh clears the labels.
     */
    String startDateLabel, endDateLabel, tokenNumber, startDateFull, endDateFull;
    /**
     * Day-month-year digits sent as the range. Refresh and the close button reset both to empty,
     * and requests then send them empty.
     */
    String startApiDate = "";
    String endApiDate = "";
    DateRangeDialog dateRangeDialog;
    LinearLayoutManager layoutManager;
    String authKey;
    /**
     * Layout-manager state that is restored after showRecords swaps in a new adapter, so the list
     * keeps its position when a page is appended.
     */
    Parcelable scrollState;
    SharedPreferences preferences;
    Boolean refreshing;
    SwipeRefreshLayout swipeRefresh;
    CustomDialog progressDialog;
    /**
     * The latest request made; callbacks belonging to any other call are ignored.
     */
    retrofit2.Call<getledgerrepres_dto> currentCall;
    /**
     * Shown in countText: it rises by 1 on each apply, falls by 1 on close, and returns to 0 on
     * refresh. For example, two applies and one close leave it at 1.
     */
    int rangeCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The range dialog keeps its views in static fields so that listeners and date setters can
     * reach them without a dialog reference. They point at the views of the most recently built
     * dialog.
     */
    public static class DateRangeDialog extends Dialog {

        public static RelativeLayout dialogBack;
        public static LinearLayout fromLayout;
        public static LinearLayout toLayout;
        public static Button applyButton;
        public static TextView fromDateText;
        public static TextView toDateText;

        /**
         * Inflates the dialog layout and overwrites all six static view fields.
         */
        public DateRangeDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            dialogBack = (RelativeLayout) findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            applyButton = (Button) findViewById(R.id.apply);
            fromDateText = (TextView) findViewById(R.id.fromdd);
            toDateText = (TextView) findViewById(R.id.todd);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ledger_report, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Must run before the apply, back, from and to listeners below are attached, since those
        // listeners go onto the static views this constructor sets.
        dateRangeDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        recyclerView = rootView.findViewById(R.id.rv);
        closeButton = rootView.findViewById(R.id.close1);
        dateContainer = rootView.findViewById(R.id.date_ll);
        dateText = rootView.findViewById(R.id.date);
        dateTextLayout = rootView.findViewById(R.id.datetxt);
        countText = rootView.findViewById(R.id.c_count);
        backButton = rootView.findViewById(R.id.back);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        countText.setText(String.valueOf(rangeCount));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Each new view starts again from the first page.
        pageCount = 0;
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // records is an instance field that outlives the view, so it is emptied to avoid showing
        // rows from an earlier view again.
        if (records != null) {
            records.clear();
        }

        // The first page loads only when a network is reported; otherwise the list stays empty
        // until a refresh or an apply.
        if (AppUtils.isNetworkAvailable(getContext()) == true) {
            progressDialog.show();
            loadLedger();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }

        addScrollListener();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the date range and counter and reloads page 0 into an empty list.
                refreshing = true;
                startApiDate = "";
                endApiDate = "";
                rangeCount = 0;
                dateTextLayout.setVisibility(View.GONE);
                dateContainer.setVisibility(View.VISIBLE);
                pageCount = 0;
                if (records != null) {
                    records.clear();
                }
                countText.setText(String.valueOf(rangeCount));
                if (AppUtils.isNetworkAvailable(getContext()) == true) {
                    progressDialog.show();
                    loadLedger();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                // The swipe spinner stops at once, and progressDialog stands in for it during the
                // load.
                swipeRefresh.setRefreshing(false);
            }
        });

        dateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the displayed text is reset here. The picked labels and API dates keep
                // their values, so applying without picking again reuses them.
                DateRangeDialog.toDateText.setText("DD/MM/YYYY");
                DateRangeDialog.fromDateText.setText("DD/MM/YYYY");
                dateRangeDialog.show();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startApiDate = "";
                endApiDate = "";
                // Clears the range fields and lowers the counter without making a request, so the
                // list keeps its current records.
                rangeCount = rangeCount - 1;
                dateTextLayout.setVisibility(View.GONE);
                dateContainer.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(rangeCount));
            }
        });

        DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires that both dates were picked since the range was last cleared. A start
                // date after the end date is not rejected here.
                if (startDateLabel != null && endDateLabel != null && !startApiDate.isEmpty() && !endApiDate.isEmpty()) {
                    // An applied range restarts paging: page 0 into an emptied list.
                    rangeCount = rangeCount + 1;
                    dateRangeDialog.dismiss();
                    pageCount = 0;
                    if (records != null) {
                        records.clear();
                    }
                    dateContainer.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    dateText.setText("Date : " + startDateLabel + " - " + endDateLabel);
                    countText.setText(String.valueOf(rangeCount));
                    if (AppUtils.isNetworkAvailable(getContext()) == true) {
                        progressDialog.show();
                        loadLedger();
                    } else {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                    }
                    swipeRefresh.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DateRangeDialog.dialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateRangeDialog.dismiss();
            }
        });

        // Both pickers take their initial values from endCal, the date at the time the view was
        // created. Each calendar is then shared with its click listener, and every pick changes
        // it.
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        final int startYear = endCal.get(Calendar.YEAR);
        final int startMonth = endCal.get(Calendar.MONTH);
        final int startDay = endCal.get(Calendar.DAY_OF_MONTH);
        final int endYear = endCal.get(Calendar.YEAR);
        final int endMonth = endCal.get(Calendar.MONTH);
        final int endDay = endCal.get(Calendar.DAY_OF_MONTH);

        //set onclick event for from date
        DateRangeDialog.fromLayout.setOnClickListener(new StartDateClickListener(LedgerReportFragment.this, startCal, startYear, startMonth, startDay));

        //set onclick event for to date
        DateRangeDialog.toLayout.setOnClickListener(new EndDateClickListener(LedgerReportFragment.this, endCal, endYear, endMonth, endDay));

        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static views are cleared only if they still belong to this fragment's dialog, so a
        // dialog built by a newer instance keeps its references.
        if (dateRangeDialog != null && DateRangeDialog.applyButton == dateRangeDialog.findViewById(R.id.apply)) {
            DateRangeDialog.dialogBack = null;
            DateRangeDialog.fromLayout = null;
            DateRangeDialog.toLayout = null;
            DateRangeDialog.applyButton = null;
            DateRangeDialog.fromDateText = null;
            DateRangeDialog.toDateText = null;
        }
    }

    /**
     * Requests page pageCount for the current range. Callers show the progress dialog or loading
     * row first, and the current call's response and failure paths hide them again.
     */
    private void loadLedger() {
        String page = Integer.toString(pageCount);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        MobileApi webApi = ApiClientFactory.getClient().create(MobileApi.class);
        // For example, the first load after a refresh sends page "0" with both range dates empty.
        com.mobile.tgc.Dto.Request.getledgerrep_dto.MOBILEAPPLICATION application = new getledgerrep_dto.MOBILEAPPLICATION(userId, startApiDate, endApiDate, page, tokenNumber);
        retrofit2.Call<getledgerrepres_dto> call = webApi.getLedgerReport(headers, new com.mobile.tgc.Dto.Request.getledgerrep_dto(application));
        // Stored before enqueue so that callbacks can tell when a newer request has replaced this
        // one, such as a refresh while a scroll page is pending.
        currentCall = call;
        call.enqueue(new retrofit2.Callback<getledgerrepres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getledgerrepres_dto> call, retrofit2.Response<getledgerrepres_dto> response) {
                if (call != currentCall) {
                    return;
                }
                getledgerrepres_dto reqBody = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses. In that case the
                // loaders are hidden and paging is re-enabled, while records and pageCount stay
                // unchanged.
                if (reqBody == null) {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                // Only the exact string "Success" counts. Any other value shows the server's
                // message and leaves pageCount as it is, so the next scroll asks for the same
                // page.
                if (reqBody.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance synchronously before the records are processed.
                    preferences.edit().putString("currentBalance", reqBody.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    for (int i = 0; i < reqBody.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(reqBody.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    // The whole accumulated list is passed, so the new adapter holds every page
                    // loaded so far.
                    showRecords(records);
                    // For example, after pages 0 and 1 have loaded, pageCount is 2 for the next
                    // scroll.
                    pageCount = pageCount + 1;
                } else {
                    progressDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message = reqBody.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                }
                canLoadMore = true;
            }

            @Override
            public void onFailure(retrofit2.Call<getledgerrepres_dto> call, Throwable t) {
                // Failures of superseded calls are dropped without touching the loaders or
                // canLoadMore.
                if (call != currentCall) {
                    return;
                }
                progressDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
                // getActivity returns null once the fragment is detached, and the failure can
                // arrive after that.
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to load records. Please try again.", getActivity());
                }
            }
        });
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll event, upward ones included, so that showRecords restores
                // the latest position.
                scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
                if (AppUtils.isNetworkAvailable(getContext()) == true) {
                    // Only downward scrolls check for the end of the list.
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        if (canLoadMore) {
                            // Fires once the last item is on screen. For example, 8 visible
                            // children starting at position 12 of 20 items gives 20 >= 20.
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                // Cleared before the request so that later scroll events do not
                                // start duplicates; loadLedger's callbacks set it back.
                                canLoadMore = false;
                                loadingLayout.setVisibility(View.VISIBLE);
                                if (AppUtils.isNetworkAvailable(getContext()) == true) {
                                    loadLedger();
                                } else {
                                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Formats one calendar three ways. It fills startDateFull (day, English month abbreviation,
     * year) and startApiDate (two-digit day and month, then year, joined by dashes), and returns
     * the short day-month label.
     */
    final String formatStartDate(Calendar calendar) {
        SimpleDateFormat simpleDateFormatFull = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        startDateFull = simpleDateFormatFull.format(calendar.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        startApiDate = simpleDateFormat1.format(calendar.getTime());
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Works like formatStartDate for the end of the range, filling endDateFull and endApiDate.
     */
    final String formatEndDate(Calendar calendar) {
        SimpleDateFormat simpleDateFormatFull = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        endDateFull = simpleDateFormatFull.format(calendar.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        endApiDate = simpleDateFormat1.format(calendar.getTime());
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Builds a new adapter over the shared list for every page, which is why the saved scroll
     * state is restored afterwards.
     */
    private void showRecords(List<getledgerrepres_dto.Record> records) {
        LedgerAdapter2 recyclerAdapter = new LedgerAdapter2(getContext(), records);
        recyclerView.setAdapter(recyclerAdapter);
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
    }

}
