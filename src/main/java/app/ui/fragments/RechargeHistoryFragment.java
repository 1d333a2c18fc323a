/*
 * Shows a paged, filterable list of recharge reports fetched from the mobile API. onCreateView
 * builds three filter dialogs, wires their controls and calls fetchRecharges. fetchRecharges posts
 * the user, date range, mobile number, status and page index, and appends each successful page to
 * records before showRecords rebuilds the adapter. Applying a filter or pulling to refresh resets
 * currentPage to 0 and clears records, and a scroll listener asks for the next page near the end
 * of the list. loadGeneration tags requests so replies from before a reset are dropped, and
 * canLoadMore keeps the scroll listener from starting another request until the previous one
 * answers.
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

import com.google.android.material.textfield.TextInputEditText;
import app.adapter.RechargeHistoryAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getrechargereport_dto;
import com.mobile.tgc.Dto.Response.getrechargereportres_dto;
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

/**
 * Filter state lives in four strings that go straight into each request, where an empty string
 * means that filter is off. filterCount is the number of active filter chips shown in countView.
 */
public class RechargeHistoryFragment extends Fragment {

    /**
     * The scroll listener clears this when it starts a page request, and every current-generation
     * reply or failure sets it again, so scrolling can't queue duplicate page loads.
     */
    private boolean canLoadMore = true;
    /**
     * Bumped whenever a page-0 request starts, and each callback compares its captured copy
     * against it. E.g. page 2 is in flight under generation 5 and the user picks a status; the new
     * request is generation 6, so the late page-2 reply returns without touching records.
     */
    private int loadGeneration = 0;
    public LinearLayout toolbar;
    /**
     * fromDate and toDate hold the short dd-MMM text returned by the format methods and stay null
     * until the first pick; the Display fields hold dd-MMM-yyyy for the dialog labels.
     */
    String fromDate, fromDateDisplay, toDateDisplay, toDate;
    View rootView;
    RecyclerView recyclerView;
    RelativeLayout backButton;
    LinearLayout statusLayout, mobileLayout, dateLayout;
    RelativeLayout dateTextLayout, statusTextLayout, mobileTextLayout, dateCloseButton, mobileCloseButton, statusCloseButton;
    RelativeLayout loadItemsLayout;
    TextView dateText, mobileText, statusView, countView;
    int visibleItemCount, firstVisibleItem, totalItemCount;
    LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;

    CustomDialog progressDialog;
    Parcelable listState;
    /**
     * Set by pull-to-refresh and cleared when a reply arrives.
     */
    Boolean refreshing = false;
    // page index sent with the next report request
    static int currentPage;
    /**
     * Sent with every request as they stand; an empty string leaves that filter off.
     */
    String mobileNumber = "";
    String statusFilter = "";
    /**
     * Filled in dd-MM-yyyy form by formatFromDate and formatToDate, and emptied by the date chip's
     * close button and by refresh.
     */
    String fromDateApi = "";
    String toDateApi = "";
    /**
     * Accumulates every page received since the last reset; the adapter is rebuilt over this whole
     * list each time.
     */
    List<getrechargereportres_dto.Record> records = new ArrayList<>();
    /**
     * Each apply adds one, each close subtracts one and refresh sets 0. A dialog opens only from
     * its row, which is hidden while that filter's chip shows, so one filter adds at most one.
     */
    int filterCount = 0;
    /**
     * Built once per view in onCreateView; each constructor also publishes its child views into
     * that dialog class's static fields, which the listeners below attach to.
     */
    DateRangeDialog dateRangeDialog;
    MobileDialog mobileDialog;
    StatusDialog statusDialog;

    /**
     * Clears the dialog classes' static view fields, but only while they still point at this
     * fragment's dialogs; if another instance has built newer dialogs since, the statics refer to
     * those and are left in place.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (DateRangeDialog.applyButton == dateRangeDialog.findViewById(R.id.apply)) {
            DateRangeDialog.applyButton = null;
            DateRangeDialog.fromDateText = DateRangeDialog.toDateText = null;
            DateRangeDialog.backLayout = null;
            DateRangeDialog.fromLayout = DateRangeDialog.toLayout = null;
        }
        if (MobileDialog.applyButton == mobileDialog.findViewById(R.id.apply)) {
            MobileDialog.mobileInput = null;
            MobileDialog.applyButton = null;
            MobileDialog.backLayout = null;
        }
        // The status dialog has no apply button, so its back control is the view compared.
        if (StatusDialog.backLayout == statusDialog.findViewById(R.id.back)) {
            StatusDialog.successLayout = StatusDialog.failLayout = StatusDialog.pendingLayout = null;
            StatusDialog.backLayout = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recharge_history, container, false);
        // Registers the serif font from assets, then applies fonts across the inflated view tree.
        FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFonts((ViewGroup) rootView);

        // These must run before the listener setup below, which reads the static view fields each
        // constructor fills.
        dateRangeDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        mobileDialog = new MobileDialog(getContext(), R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        statusCloseButton = (RelativeLayout) rootView.findViewById(R.id.close3);
        mobileCloseButton = (RelativeLayout) rootView.findViewById(R.id.close2);
        dateCloseButton = (RelativeLayout) rootView.findViewById(R.id.close1);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.status_ll);
        mobileLayout = (LinearLayout) rootView.findViewById(R.id.mobile_ll);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.date_ll);
        dateText = (TextView) rootView.findViewById(R.id.date);
        dateTextLayout = (RelativeLayout) rootView.findViewById(R.id.datetxt);
        mobileText = (TextView) rootView.findViewById(R.id.mobile);
        mobileTextLayout = (RelativeLayout) rootView.findViewById(R.id.mobile_txt);
        statusView = (TextView) rootView.findViewById(R.id.status);
        statusTextLayout = (RelativeLayout) rootView.findViewById(R.id.status_txt);
        countView = (TextView) rootView.findViewById(R.id.c_count);
        backButton = (RelativeLayout) rootView.findViewById(R.id.back);
        toolbar = (LinearLayout) rootView.findViewById(R.id.toolbar);
        loadItemsLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);


        countView.setText(String.valueOf(filterCount));
        // Static, so it is reset here and a new view starts from the first page whatever an
        // earlier instance left.
        currentPage = 0;

        countView.setText(String.valueOf(filterCount));

        // Shown before every load started by this view or a filter change and cancelled by
        // showRecords or by the error paths in fetchRecharges.
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // Read once per view and sent by fetchRecharges: authKey as the Authentication header,
        // userId and tokenNumber in the request body. A missing key comes back null.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);


        // Hides this screen's own toolbar when the Dashboard's current tab is history.
        if (Dashboard.currentTab.contentEquals("history")) {
            toolbar.setVisibility(View.GONE);
        }

        // Drops rows kept from an earlier view of this fragment, so the first page isn't appended
        // after them.
        if (records != null) {
            records.clear();
        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);


        if (AppUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            fetchRecharges();
        } else {

            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
        }


        swipeRefreshLayout.setColorSchemeResources(R.color.colorApp);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns off every filter, restores all three filter rows and reloads from page 0.
                // setRefreshing(false) runs straight away, so the swipe spinner stops and
                // progressDialog covers the load instead.
                refreshing = true;
                mobileNumber = "";
                fromDateApi = "";
                toDateApi = "";
                statusFilter = "";
                filterCount = 0;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                currentPage = 0;
                if (records != null) {
                    records.clear();
                }
                countView.setText(String.valueOf(filterCount));
                if (AppUtils.isNetworkAvailable(getContext())) {
                    progressDialog.show();
                    fetchRecharges();
                } else {

                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the labels are reset here. fromDate and toDate keep earlier picks, but Apply
                // also needs fromDateApi and toDateApi, which close and refresh clear.
                dateRangeDialog.toDateText.setText("DD/MM/YYYY");
                dateRangeDialog.fromDateText.setText("DD/MM/YYYY");
                dateRangeDialog.show();
            }
        });
        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the input on each open, so the dialog never shows the number currently
                // applied.
                mobileDialog.mobileInput.setText("");
                mobileDialog.show();
            }
        });
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusDialog.show();
            }
        });


        // Turns the date filter off and restores the row without clearing records or reloading;
        // the next request sent, by apply, refresh or scroll, is the first to go without the
        // range.
        dateCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDateApi = "";
                fromDateApi = "";
                filterCount -= 1;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(filterCount));
            }
        });
        // Like the date close: the mobile filter goes off with no reload.
        mobileCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumber = "";
                filterCount = filterCount - 1;
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(filterCount));
            }
        });
        // Like the date close: the status filter goes off with no reload.
        statusCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter = "";
                filterCount = filterCount - 1;
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                countView.setText(String.valueOf(filterCount));
            }
        });


        dateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing from date or to date gives the same toast and leaves the dialog open.
                if (fromDate != null && fromDateApi.length() > 0) {
                    if (toDate != null && toDateApi.length() > 0) {
                        filterCount = filterCount + 1;
                        dateRangeDialog.dismiss();
                        // Page and list are reset before the fetch, so the request asks for page 0
                        // and starts a new generation.
                        currentPage = 0;
                        if (records != null) {
                            records.clear();
                        }
                        dateLayout.setVisibility(View.GONE);
                        dateTextLayout.setVisibility(View.VISIBLE);
                        // The chip shows the short dd-MMM values, e.g. "Date : 05-Mar - 12-Mar",
                        // while the request carries the dd-MM-yyyy API fields.
                        dateText.setText("Date : " + fromDate + " - " + toDate);
                        countView.setText(String.valueOf(filterCount));
                        if (AppUtils.isNetworkAvailable(getContext())) {
                            progressDialog.show();
                            fetchRecharges();
                        } else {

                            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateRangeDialog.dismiss();
            }
        });

        mobileDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is stored before the check, so empty input leaves mobileNumber empty
                // and the filter off.
                mobileNumber = mobileDialog.mobileInput.getText().toString();
                if (mobileNumber.length() == 0) {
                    Toast.makeText(getContext(), "Enter Mobile/DTH No.", Toast.LENGTH_SHORT).show();
                } else {
                    filterCount = filterCount + 1;
                    mobileDialog.dismiss();
                    currentPage = 0;
                    if (records != null) {
                        records.clear();
                    }
                    mobileLayout.setVisibility(View.GONE);
                    mobileTextLayout.setVisibility(View.VISIBLE);
                    mobileText.setText(mobileNumber);
                    countView.setText(String.valueOf(filterCount));
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        fetchRecharges();
                    } else {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        mobileDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileDialog.dismiss();
            }
        });

        statusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterCount = filterCount + 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusView.setText("Success");
                // The label text itself becomes the status sent to the API, so this request
                // carries "Success"; the other two options send "Failure" and "Pending".
                statusFilter = statusView.getText().toString();
                countView.setText(String.valueOf(filterCount));
                // Here the page and list reset sit inside the network check, so offline the chip
                // shows the new status while records and currentPage keep their earlier values.
                if (AppUtils.isNetworkAvailable(getContext())) {
                    currentPage = 0;
                    if (records != null) {
                        records.clear();
                    }
                    progressDialog.show();
                    fetchRecharges();
                } else {

                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);


            }
        });

        statusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterCount = filterCount + 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusView.setText("Failure");
                statusFilter = statusView.getText().toString();
                countView.setText(String.valueOf(filterCount));
                if (AppUtils.isNetworkAvailable(getContext())) {
                    currentPage = 0;
                    if (records != null) {
                        records.clear();
                    }
                    progressDialog.show();
                    fetchRecharges();
                } else {

                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);


            }
        });

        statusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterCount = filterCount + 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusView.setText("Pending");
                statusFilter = statusView.getText().toString();
                countView.setText(String.valueOf(filterCount));
                if (AppUtils.isNetworkAvailable(getContext())) {
                    currentPage = 0;
                    if (records != null) {
                        records.clear();
                    }
                    progressDialog.show();
                    fetchRecharges();
                } else {

                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
                swipeRefreshLayout.setRefreshing(false);


            }
        });
        statusDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusDialog.dismiss();
            }
        });


        // Both pickers open at today's date, read once here; myear1, mmonth1 and mday1 also come
        // from myCalendar2, which holds the same moment. The listeners keep these calendars and
        // each pick updates them, but the picker's opening date stays fixed.
        Calendar myCalendar1 = Calendar.getInstance();
        Calendar myCalendar2 = Calendar.getInstance();

        int myear1 = myCalendar2.get(Calendar.YEAR);
        int mmonth1 = myCalendar2.get(Calendar.MONTH);
        int mday1 = myCalendar2.get(Calendar.DAY_OF_MONTH);

        int myear2 = myCalendar2.get(Calendar.YEAR);
        int mmonth2 = myCalendar2.get(Calendar.MONTH);
        int mday2 = myCalendar2.get(Calendar.DAY_OF_MONTH);

        // Each click listener gets this fragment and its own calendar, so from and to picks never
        // overwrite each other's calendar.
        dateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, myCalendar1, myear1, mmonth1, mday1));
        dateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this, myCalendar2, myear2, mmonth2, mday2));

        setupScrollListener();
        return rootView;
    }

    /**
     * Requests page currentPage with the current filters. A "Success" reply appends its records,
     * stores the balance and advances the page. Any other reply shows the server message.
     */
    private void fetchRecharges() {

        // The page index goes out as a decimal string; currentPage 2 is sent as "2".
        String pager = Integer.toString(currentPage);
        // Only a page-0 request starts a new generation, so later pages of the same list share its
        // number and are accepted.
        if (currentPage == 0) {
            loadGeneration++;
        }
        final int generation = loadGeneration;

        // The header map carries only the auth key; the user, token and filters travel in the
        // request body.
        HashMap<String, String> headerdetails = new HashMap<>();
        headerdetails.put("Authentication", authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        // Filter strings are passed as they stand, so an off filter reaches the API as an empty
        // string.
        getrechargereport_dto.MOBILEAPPLICATION mobileapplication = new getrechargereport_dto.MOBILEAPPLICATION(userId, fromDateApi, toDateApi, mobileNumber, statusFilter, pager, tokenNumber);
        getrechargereport_dto getRechargereport_dto = new getrechargereport_dto(mobileapplication);

        apiService.getRechargeReport(headerdetails, getRechargereport_dto).enqueue(new Callback<getrechargereportres_dto>() {
            @Override
            public void onResponse(Call<getrechargereportres_dto> call, Response<getrechargereportres_dto> response) {
                if (generation != loadGeneration) {
                    return;
                }
                // Retrofit gives a null body for a non-2xx reply; that case only hides the
                // indicators and reopens paging, leaving the list and page as they were.
                getrechargereportres_dto messageDto = response.body();
                if (refreshing) {
                    refreshing = false;
                }
                if (messageDto == null) {
                    progressDialog.cancel();
                    loadItemsLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                // The comparison is exact and case-sensitive; any other value takes the message
                // path.
                if (messageDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // commit writes the balance synchronously, before the new records are
                    // appended.
                    preferences.edit().putString("currentBalance", messageDto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Appends the page to records, so after page n the list holds pages 0 through
                    // n. currentPage moves forward only here, so a page that fails is asked for
                    // again by the next scroll.
                    for (int j = 0; j < messageDto.getMOBILEAPPLICATION().getRecord().size(); j++) {
                        records.add(messageDto.getMOBILEAPPLICATION().getRecord().get(j));
                    }
                    showRecords(records);
                    currentPage = currentPage + 1;

                } else {
                    // A non-Success reply leaves records and currentPage untouched and shows the
                    // server's message, dropping any exception from showing it.
                    progressDialog.cancel();
                    loadItemsLayout.setVisibility(View.GONE);
                    String message = messageDto.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                    } catch (Exception e) {
                    }
                }
                // Reopens paging after both Success and non-Success replies; the null-body path
                // sets it too, while the stale-generation return leaves it for the newer request.
                canLoadMore = true;
            }

            @Override
            public void onFailure(Call<getrechargereportres_dto> call, Throwable t) {
                if (generation != loadGeneration) {
                    return;
                }
                // Hides the indicators, reopens paging and shows a connection message. The list
                // and currentPage stay as they were.
                progressDialog.cancel();
                loadItemsLayout.setVisibility(View.GONE);
                canLoadMore = true;
                try {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loads the next page when a downward scroll brings the end of the list into view, and saves
     * the layout manager's state on every scroll so showRecords can restore the position after
     * rebuilding the adapter.
     */
    private void setupScrollListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {

                // Saved on every scroll, upward ones and those without network included.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                Boolean isInternetPresent1 = AppUtils.isNetworkAvailable(getContext());

                if (isInternetPresent1) {
                    if (dy > 0) {
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        // firstVisibleItem gets the on-screen child count and visibleItemCount the
                        // first visible position; the check below adds them. E.g. 10 rows loaded,
                        // 4 on screen, first visible at 6: 4 + 6 = 10 >= 10, so the next page is
                        // requested.
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                        // request the next page when scrolled near the end of the list
                        if (canLoadMore) {
                            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                                // Cleared before the request so later scroll events don't start
                                // another one; the reply or failure callback sets it back.
                                canLoadMore = false;
                                loadItemsLayout.setVisibility(View.VISIBLE);
                                if (AppUtils.isNetworkAvailable(getContext())) {
                                    fetchRecharges();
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
     * Builds a fresh adapter over the whole accumulated list for each page, which would put the
     * list back at the top, so the state saved by the scroll listener is restored right after.
     */
    private void showRecords(List<getrechargereportres_dto.Record> records) {
        RechargeHistoryAdapter adapter = new RechargeHistoryAdapter(getContext(), records);
        recyclerView.setAdapter(adapter);
        loadItemsLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        progressDialog.cancel();
    }


    /**
     * Formats one calendar three ways: fromDateDisplay as dd-MMM-yyyy for the dialog label,
     * fromDateApi as dd-MM-yyyy for the request, and the returned dd-MMM for the chip. For day 5
     * of March these are 05-Mar plus the year, 05-03 plus the year, and 05-Mar; Locale.US keeps
     * month abbreviations in English whatever the device language.
     */
    final String formatFromDate(Calendar calendar) {
        fromDateDisplay = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        fromDateApi = sdf1.format(calendar.getTime());
        return sdf.format(calendar.getTime());
    }

    /**
     * Same three formats as formatFromDate, written to toDateDisplay and toDateApi and returned
     * for toDate.
     */
    final String formatToDate(Calendar calendar) {
        toDateDisplay = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        toDateApi = sdf1.format(calendar.getTime());
        return sdf.format(calendar.getTime());
    }

    /**
     * Inflates the date dialog and exposes its views through static fields, so the fragment
     * reaches them as class members; each new dialog overwrites the references left by the
     * previous one.
     */
    public static class DateRangeDialog extends Dialog {
        public static Button applyButton;
        public static TextView fromDateText, toDateText;
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toLayout;

        public DateRangeDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_date);
            FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            applyButton = (Button) findViewById(R.id.apply);
            fromDateText = (TextView) findViewById(R.id.fromdd);
            toDateText = (TextView) findViewById(R.id.todd);

        }
    }

    /**
     * Publishes the number input, apply button and back control in static fields, replaced on each
     * construction; the fragment reads the typed text only when apply is pressed.
     */
    public static class MobileDialog extends Dialog {
        public static TextInputEditText mobileInput;
        public static Button applyButton;
        public static RelativeLayout backLayout;

        public MobileDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_mobile);
            FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            applyButton = (Button) findViewById(R.id.apply);
            mobileInput = (TextInputEditText) findViewById(R.id.mob_et);


        }
    }

    /**
     * Publishes three option rows and a back control statically; each option's listener in the
     * fragment applies its status at once, with no separate apply step.
     */
    public static class StatusDialog extends Dialog {
        public static LinearLayout successLayout, failLayout, pendingLayout;
        public static RelativeLayout backLayout;

        public StatusDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_status);
            FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            successLayout = (LinearLayout) findViewById(R.id.success);
            failLayout = (LinearLayout) findViewById(R.id.fail);
            pendingLayout = (LinearLayout) findViewById(R.id.pending);

        }
    }


    /**
     * Opens a date picker at the year, month and day fixed at construction and hands the pick to a
     * FromDateSetListener bound to this listener, which writes into its calendar and fragment.
     */
    class FromDateClickListener implements View.OnClickListener {
        final RechargeHistoryFragment fragment;
        final Calendar calendar;
        final int year;
        final int month;
        final int day;

        FromDateClickListener(RechargeHistoryFragment fragment, Calendar calendar, int year, int month, int day) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(View v) {
            // Hides the soft keyboard before the picker shows.
            AppUtils.hideKeyboard(fragment.getActivity());
            final FromDateSetListener mDateSetListener = new FromDateSetListener(this);
            DatePickerDialog dpDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme,
                    mDateSetListener, year, month, day);

            dpDialog.show();
        }
    }

    /**
     * Copies the picked date into the calendar held by the click listener and passes it to
     * formatFromDate; the short result becomes fromDate and the long form goes on the dialog
     * label.
     */
    class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
        final FromDateClickListener clickListener;

        FromDateSetListener(FromDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are 0-based like Calendar.MONTH, so monthOfYear is stored without
            // adjustment.
            clickListener.calendar.set(Calendar.YEAR, year);
            clickListener.calendar.set(Calendar.MONTH, monthOfYear);
            clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // formatFromDate must run before the label is set, since it is what fills
            // fromDateDisplay and fromDateApi.
            clickListener.fragment.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);
            RechargeHistoryFragment.DateRangeDialog.fromDateText.setText(clickListener.fragment.fromDateDisplay);

        }
    }

    /**
     * Same as FromDateClickListener for the end date, built over myCalendar2 and paired with a
     * ToDateSetListener.
     */
    class ToDateClickListener implements View.OnClickListener{

        final RechargeHistoryFragment fragment;
        final Calendar calendar;
        final int year;
        final int month;
        final int day;

        ToDateClickListener(RechargeHistoryFragment fragment,Calendar calendar, int year, int month, int day) {
            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(View v) {
            AppUtils.hideKeyboard(fragment.getActivity());
            final ToDateSetListener mDateSetListener = new ToDateSetListener(this);
            DatePickerDialog dpDialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme,
                    mDateSetListener, year, month, day);

            dpDialog.show();
        }
    }

    /**
     * Same as FromDateSetListener for the end date: formatToDate fills toDateApi and
     * toDateDisplay, toDate gets the short form and the label the long one.
     */
    class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

        final ToDateClickListener clickListener;

        ToDateSetListener(ToDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            clickListener.calendar.set(Calendar.YEAR, year);
            clickListener.calendar.set(Calendar.MONTH, monthOfYear);
            clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            clickListener.fragment.toDate = clickListener.fragment.formatToDate(clickListener.calendar);
            RechargeHistoryFragment.DateRangeDialog.toDateText.setText(clickListener.fragment.toDateDisplay);
        }
    }
}
