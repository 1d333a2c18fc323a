/*
 * Shows the user's transaction history as a paged list from a remote API that can be filtered by
 * date range, type, status and mobile number. onCreateView builds four filter dialogs first,
 * because their constructors publish their views through static fields, and then attaches
 * listeners to those fields. Each apply, status choice, chip close or pull-to-refresh changes the
 * filter strings, updates the active-filter count and reloads page 0 through loadTransactions. A
 * response to the latest call appends its rows to records, redraws them through showRecords and
 * advances page, while a response to an older call is dropped by comparing it with activeCall.
 * Scrolling down to the last row asks for the next page, and canLoadMore stops a second page
 * request while one is pending.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.RechargeHistoryAdapter2;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.transactionhistory_dto;
import com.mobile.tgc.Dto.Response.transaction_historyres_dto;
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
 * Holds the list, the filter chips and the dialogs. All state lives in instance fields except page
 * and the dialogs' views, which are static.
 */
public class TransactionHistoryFragment extends Fragment {
    RecyclerView recyclerView;

    /**
     * Layout manager state saved on every scroll event. showRecords restores it after each adapter
     * swap, so appending a page keeps the user's position.
     */
    Parcelable listState;
    LinearLayoutManager layoutManager;
    /**
     * Gate for the scroll listener. It is set to false when a page request starts and back to true
     * when the latest call responds or fails, so scrolling cannot start a second page request
     * while one is pending.
     */
    private boolean canLoadMore = true;
    /**
     * The call enqueued most recently. Callbacks compare their own call with it and return early
     * for any older one, so a reload started by a filter change never receives rows from an
     * earlier request.
     */
    private Call<transaction_historyres_dto> activeCall;
    /**
     * Scratch values for the scroll check. setupScrollListener explains what each one actually
     * holds.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Zero-based page number sent with the next request. It is static, so every instance of this
     * fragment shares it. onCreateView and every reload set it to 0, and each successful response
     * adds 1.
     */
    static int page;

    /**
     * Rows from every page loaded since the last reset. It is cleared before each page-0 load and
     * passed whole to the adapter.
     */
    List<transaction_historyres_dto.Record> records = new ArrayList<>();

    View v;

    /**
     * Full-screen indicator used for first-page loads; paged loads use loadingLayout instead.
     * Every non-stale callback outcome hides both.
     */
    CustomDialog loadingDialog;

    Boolean isRefreshing = false;

    DateDialog dateDialog;

    TypeDialog typeDialog;

    StatusDialog statusDialog;

    MobileDialog mobileDialog;

    TextView dateText, typeText, statusText, mobileText, countText;
    RelativeLayout backLayout;
    RelativeLayout dateChip, typeChip, mobileChip, statusChip;
    RelativeLayout dateChipClose, typeChipClose, mobileChipClose, statusChipClose;
    SwipeRefreshLayout swipeRefresh;


    LinearLayout dateLayout, typeLayout, mobileLayout, statusLayout;

    SharedPreferences preferences;
    /**
     * Number shown in countText. Each apply or status choice adds 1, each chip close subtracts 1,
     * and pull-to-refresh resets it to 0.
     */
    int filterCount = 0;

    /**
     * Type picked in TypeDialog but not yet applied. Only Apply copies it to typeFilter, and
     * neither refresh nor a chip close resets it, so a later Apply can reuse an earlier pick.
     */
    String selectedType;

    /**
     * Long dd-MMM-yyyy form written by formatFromDate and formatToDate. The date dialog shows it
     * inside its own text views.
     */
    String fromDisplayDate;
    String toDisplayDate;

    /**
     * Filters sent as they stand in every request. "All" for the type and empty strings for the
     * rest are the values used when no filter is active, and refresh restores exactly these. The
     * API dates use the dd-MM-yyyy pattern.
     */
    String typeFilter = "All";
    String statusFilter = "";
    String fromApiDate = "";
    String toApiDate = "";
    String mobileFilter = "";


    /**
     * Read from shared preferences in onCreateView. A missing key leaves the value null, and it is
     * passed on in that form.
     */
    String authKey, userId, tokenNumber;
    RelativeLayout loadingLayout;
    /**
     * Short dd-MMM labels from the date pickers. Apply on the date dialog needs both to be
     * non-null; a date chip close and refresh set them back to null.
     */
    String fromDateLabel, toDateLabel;

    // Starts the list again from page 0 with the filters as they now stand.
    private void reloadFirstPage() {
        page = 0;
        // The list is emptied first, so the page-0 response replaces the old rows instead of
        // adding to them.
        if (records != null)
            records.clear();
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            loadTransactions();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());
        }
    }

    /**
     * Builds one request from the current filter fields and page, sends it asynchronously, and
     * records it in activeCall before any callback can run. Callers set page and records
     * beforehand: page 0 with an empty list for a reload, or the current page for scrolling.
     */
    private void loadTransactions() {

        // The page goes out as a decimal string: page 2, for example, is sent as "2".
        String pageNumber = Integer.toString(page);

        HashMap<String, String> header = new HashMap<>();
        // The auth key goes in a header named Authentication, while userId and tokenNumber go in
        // the body.
        header.put("Authentication", authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // Argument order: user, from date, to date, type, status, page, mobile number, token.
        transactionhistory_dto.MOBILEAPPLICATION data = new transactionhistory_dto.MOBILEAPPLICATION(userId, fromApiDate, toApiDate, typeFilter, statusFilter, pageNumber, mobileFilter, tokenNumber);
        transactionhistory_dto dto = new transactionhistory_dto(data);
        Call<transaction_historyres_dto> call = api.getTransactionHistory(header, dto);
        // Assigned before enqueue, so any response still pending from an earlier call is already
        // stale once this one is sent.
        activeCall = call;
        call.enqueue(new Callback<transaction_historyres_dto>() {
            @Override
            public void onResponse(Call<transaction_historyres_dto> call, Response<transaction_historyres_dto> response) {
                // A newer request has replaced this one. Returning here leaves page, records and
                // canLoadMore for the newer call's callback to update.
                if (call != activeCall) {
                    return;
                }
                // Retrofit gives a null body for a non-2xx response, and that case is handled just
                // below.
                transaction_historyres_dto dto = response.body();

                if (isRefreshing) {
                    isRefreshing = false;
                }

                // With no body, the indicators close and paging is re-enabled, but no message is
                // shown and page does not change.
                if (dto == null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }

                // Only the exact string "Success" appends rows. Any other response closes the
                // loading indicators and shows the server's message.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // The balance from every successful page is saved with commit. commit writes
                    // synchronously on the main thread before the rows are shown.
                    preferences.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Rows are appended to the shared list. After pages 0 and 1 of ten rows each,
                    // for example, records holds 20 rows and the adapter is rebuilt over all 20.
                    for (int i = 0; i < dto.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        records.add(dto.getMOBILEAPPLICATION().getRecord().get(i));
                    }
                    showRecords(records);
                    // Page advances only on success, so the next scroll asks for the following
                    // page. After the first load, page is 1.
                    page++;

                } else {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);

                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    // Any exception from showing the message is ignored, so the callback still
                    // reaches the canLoadMore reset below.
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getContext());
                    } catch (Exception e) {

                    }

                }
                // Paging is re-enabled here once a response has been delivered.
                canLoadMore = true;
            }

            @Override
            public void onFailure(Call<transaction_historyres_dto> call, Throwable t) {
                if (call != activeCall) {
                    return;
                }
                // On a call failure the loading indicators are hidden, paging is re-enabled and
                // a connection message is shown. Records and page are left as they were, so the
                // same page number is requested next time.
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
                // Ignored for the same reason as in onResponse: canLoadMore has already been reset
                // above.
                try {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getContext());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Installs the endless-scroll trigger on the list. It is called once, at the end of
     * onCreateView, after the layout manager has been set.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll, upward ones included, so that showRecords can put the
                // list back where it was after replacing the adapter.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                // Only a downward scroll with a network available can start a page load.
                if (isNetworkAvailable && dy > 0) {
                    // firstVisibleItem receives the number of attached children and
                    // visibleItemCount the first visible position. When their sum reaches the item
                    // count, the last row is on screen. For example, 8 children starting at
                    // position 12 in a 20-row list gives 20 >= 20, so the next page is requested.
                    firstVisibleItem = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                    // Load the next page once the end of the list is reached
                    if (canLoadMore) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            // Cleared before the request, so further scroll events do nothing
                            // until a callback sets it back to true.
                            canLoadMore = false;
                            // Footer indicator for paged loads. showRecords or one of the
                            // callbacks hides it again.
                            loadingLayout.setVisibility(View.VISIBLE);
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                loadTransactions();
                            } else {
                                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the adapter with a new one over the given list, then restores the saved layout
     * state, because a fresh adapter would otherwise show the list from the top. The loading
     * footer and the dialog are closed as well.
     */
    private void showRecords(List<transaction_historyres_dto.Record> r) {

        RechargeHistoryAdapter2 adapter = new RechargeHistoryAdapter2(getContext(), r);

        recyclerView.setAdapter(adapter);

        loadingLayout.setVisibility(View.GONE);

        // Done after setAdapter, so the new adapter's rows are positioned from the state saved by
        // the last scroll.
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);

        loadingDialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back key returns to the dashboard; every key event is consumed
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((Dashboard) getContext()).replaceFragmentAnimated(new DashboardFragment());
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (DateDialog.applyButton == dateDialog.findViewById(R.id.apply)) {
            DateDialog.backLayout = null;
            DateDialog.fromLayout = DateDialog.toLayout = null;
            DateDialog.applyButton = null;
            DateDialog.fromText = DateDialog.toText = null;
        }
        if (TypeDialog.applyButton == typeDialog.findViewById(R.id.apply)) {
            TypeDialog.backLayout = null;
            TypeDialog.applyButton = null;
            TypeDialog.prepaidLayout = TypeDialog.postpaidLayout = TypeDialog.dthLayout = null;
            TypeDialog.electricityLayout = TypeDialog.validationLayout = TypeDialog.dmtLayout = null;
            TypeDialog.prepaidIcon = TypeDialog.postpaidIcon = TypeDialog.dthIcon = null;
            TypeDialog.electricityIcon = TypeDialog.accountIcon = TypeDialog.dmtIcon = null;
        }
        if (StatusDialog.backLayout == statusDialog.findViewById(R.id.back)) {
            StatusDialog.backLayout = null;
            StatusDialog.successLayout = StatusDialog.failLayout = StatusDialog.pendingLayout = null;
        }
        if (MobileDialog.applyButton == mobileDialog.findViewById(R.id.apply)) {
            MobileDialog.backLayout = null;
            MobileDialog.applyButton = null;
            MobileDialog.mobileInput = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.transaction_history, container, false);

        v = view;

        // Sets the app-wide SERIF default font from an asset. applyFonts at the end of this method
        // applies it to this view tree.
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        dateDialog = new DateDialog(getContext(), R.style.ThemeDialogCustom);
        typeDialog = new TypeDialog(getContext(), R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);
        mobileDialog = new MobileDialog(getContext(), R.style.ThemeDialogCustom);

        recyclerView = view.findViewById(R.id.rv);
        mobileChipClose = view.findViewById(R.id.close4);
        statusChipClose = view.findViewById(R.id.close3);
        typeChipClose = view.findViewById(R.id.close2);
        dateChipClose = view.findViewById(R.id.close1);
        statusLayout = view.findViewById(R.id.status_ll);
        typeLayout = view.findViewById(R.id.type_ll);
        dateLayout = view.findViewById(R.id.date_ll);
        mobileLayout = view.findViewById(R.id.mob_ll);
        dateText = view.findViewById(R.id.date);
        dateChip = view.findViewById(R.id.datetxt);
        typeText = view.findViewById(R.id.type);
        typeChip = view.findViewById(R.id.type_txt);
        statusText = view.findViewById(R.id.status);
        mobileText = view.findViewById(R.id.mobile);
        mobileChip = view.findViewById(R.id.mob_txt);
        statusChip = view.findViewById(R.id.status_txt);
        countText = view.findViewById(R.id.c_count);
        backLayout = view.findViewById(R.id.back);
        LinearLayout statusToolbar = view.findViewById(R.id.toolbar);
        loadingLayout = view.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);

        countText.setText(String.valueOf(filterCount));

        // Resets the shared static page, so a recreated view starts from the first page.
        page = 0;

        countText.setText(String.valueOf(filterCount));
        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        // Credentials are read once each time the view is created, so a value changed while this
        // view exists is not picked up until the view is created again.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // The fragment object can outlive its view, so rows from an earlier view are dropped
        // before the first load.
        if (records != null)
            records.clear();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);


        if (AppUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            loadTransactions();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());

        }

        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        // Refresh drops every filter, restores the default filter values and all four filter
        // buttons, and reloads page 0. It does not clear selectedType.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;

                typeFilter = "All";
                fromApiDate = "";
                toApiDate = "";
                fromDateLabel = null;
                toDateLabel = null;
                statusFilter = "";
                mobileFilter = "";
                filterCount = 0;
                dateChip.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                typeChip.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);
                statusChip.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                mobileChip.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);

                page = 0;
                if (records != null)
                    records.clear();
                countText.setText(String.valueOf(filterCount));
                Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                if (isNetworkAvailable) {
                    loadingDialog.show();
                    loadTransactions();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());
                }

                // The swipe spinner stops at once; loadingDialog shows the progress instead.
                swipeRefresh.setRefreshing(false);

            }
        });

        // Starts a new Dashboard activity, unlike the back key in onResume, which swaps fragments
        // inside the existing activity.
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Dashboard.class);
                startActivity(intent);
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the on-screen placeholders each time the dialog opens. It does not reset
                // fromDateLabel, toDateLabel or the API dates.
                DateDialog.toText.setText("DD/MM/YYYY");
                DateDialog.fromText.setText("DD/MM/YYYY");
                dateDialog.show();
            }
        });

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDialog.show();
            }
        });

        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.show();
            }
        });

        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the input so the dialog opens empty each time.
                MobileDialog.mobileInput.setText("");
                mobileDialog.show();
            }
        });

        // Closing a chip clears its filter, lowers the count and reloads from page 0, so no later
        // page mixes in the filtered rows.
        dateChipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromApiDate = "";
                toApiDate = "";
                fromDateLabel = null;
                toDateLabel = null;

                // Each close chip is visible only after its filter added 1, and refresh hides
                // every chip while zeroing the count. So this decrement and the three below never
                // take the count below 0.
                filterCount--;
                dateChip.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();

            }
        });

        // Works like the date chip: it resets the type to "All", lowers the count and reloads.
        typeChipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeFilter = "All";

                filterCount--;
                typeChip.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();

            }
        });

        // Works like the date chip: it clears the status, lowers the count and reloads.
        statusChipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter = "";
                filterCount--;
                statusChip.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();

            }
        });

        // Works like the date chip: it clears the number, lowers the count and reloads.
        mobileChipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileFilter = "";
                filterCount--;
                mobileChip.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                reloadFirstPage();

            }
        });

        DateDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels must have been set by the pickers. formatFromDate and formatToDate
                // already wrote the API dates when the dates were picked, so this branch only
                // marks the filter active, shows the chip and reloads page 0.
                if (fromDateLabel == null || toDateLabel == null) {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                } else {
                    filterCount++;
                    dateDialog.dismiss();
                    page = 0;
                    if (records != null)
                        records.clear();
                    dateLayout.setVisibility(View.GONE);
                    dateChip.setVisibility(View.VISIBLE);
                    dateText.setText("Date : " + fromDateLabel + " - " + toDateLabel);
                    countText.setText(String.valueOf(filterCount));
                    Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                    if (isNetworkAvailable) {
                        loadingDialog.show();
                        loadTransactions();
                    } else {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());
                    }

                    swipeRefresh.setRefreshing(false);

                }

            }
        });

        DateDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });

        // Both calendars start at the current time. The picker callbacks later change them in
        // place.
        final Calendar myFromDate = Calendar.getInstance();
        final Calendar myToDate = Calendar.getInstance();


        // All six start values are read from myToDate, which holds the same day as myFromDate, so
        // both pickers open on the current date. Because they are captured as plain ints, they do
        // not follow later picks.
        int fromYr = myToDate.get(Calendar.YEAR);
        int frommnt = myToDate.get(Calendar.MONTH);
        int frmDate = myToDate.get(Calendar.DAY_OF_MONTH);


        int toYr = myToDate.get(Calendar.YEAR);
        int tomnt = myToDate.get(Calendar.MONTH);
        int tomDate = myToDate.get(Calendar.DAY_OF_MONTH);

        // Each click listener keeps this fragment and its calendar, so its set-listener can write
        // the chosen date back.
        DateDialog.fromLayout.setOnClickListener(new FromDateClickListener(this, myFromDate, fromYr, frommnt, frmDate));

        DateDialog.toLayout.setOnClickListener(new ToDateClickListener(this, myToDate, toYr, tomnt, tomDate));

        // Picking a type only records selectedType and moves the check icon; nothing is sent until
        // Apply. Each of the six handlers below sets its own icon to the check drawable and the
        // other five to the unchecked one.
        TypeDialog.prepaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "Prepaid";
                TypeDialog.prepaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.postpaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        TypeDialog.postpaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "Postpaid";
                TypeDialog.prepaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.dthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        TypeDialog.dthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "DTH";
                TypeDialog.prepaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.electricityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        TypeDialog.electricityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "Electricity";
                TypeDialog.prepaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        TypeDialog.validationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "Account Validation";
                TypeDialog.prepaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
                TypeDialog.dmtIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
            }
        });

        TypeDialog.dmtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "DMT";
                TypeDialog.prepaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.postpaidIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.electricityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.accountIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dry_clean_1));
                TypeDialog.dmtIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_));
            }
        });

        // A pick from this visit or any earlier one satisfies this check, since selectedType is
        // never cleared.
        TypeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedType == null) {
                    Toast.makeText(getContext(), "Select Any Type", Toast.LENGTH_SHORT).show();
                } else {
                    typeFilter = selectedType;
                    filterCount++;
                    typeDialog.dismiss();
                    page = 0;
                    if (records != null)
                        records.clear();
                    typeLayout.setVisibility(View.GONE);
                    typeChip.setVisibility(View.VISIBLE);
                    // The chip shows the raw type string, which is also the value the request
                    // sends.
                    typeText.setText(typeFilter);
                    countText.setText(String.valueOf(filterCount));

                    Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                    if (isNetworkAvailable) {

                        loadingDialog.show();
                        loadTransactions();
                    } else {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());
                    }
                    swipeRefresh.setRefreshing(false);
                }

            }
        });

        TypeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDialog.dismiss();
            }
        });

        // A status choice applies at once, since this dialog has no Apply step. The dialog closes
        // and the filter is counted immediately.
        StatusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount++;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusChip.setVisibility(View.VISIBLE);
                statusText.setText("Success");
                countText.setText(String.valueOf(filterCount));
                // Taken from the chip text, so the request sends the label shown: Success,
                // Failed or Pending.
                statusFilter = statusText.getText().toString();
                Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                if (isNetworkAvailable) {
                    // Page and list change only when a network is available.
                    page = 0;
                    if (records != null)
                        records.clear();
                    loadingDialog.show();
                    loadTransactions();
                } else {

                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());
                }

                swipeRefresh.setRefreshing(false);

            }
        });

        // Works like the Success choice, with the label Failed.
        StatusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount++;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusChip.setVisibility(View.VISIBLE);
                statusText.setText("Failed");
                countText.setText(String.valueOf(filterCount));
                statusFilter = statusText.getText().toString();
                Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                if (isNetworkAvailable) {

                    page = 0;
                    if (records != null)
                        records.clear();
                    loadingDialog.show();
                    loadTransactions();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());

                }
                swipeRefresh.setRefreshing(false);

            }
        });

        // Works like the Success choice, with the label Pending.
        StatusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount++;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusChip.setVisibility(View.VISIBLE);
                statusText.setText("Pending");
                countText.setText(String.valueOf(filterCount));
                statusFilter = statusText.getText().toString();

                Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                if (isNetworkAvailable) {
                    page = 0;
                    if (records != null)
                        records.clear();
                    loadingDialog.show();
                    loadTransactions();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());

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

        MobileDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileDialog.dismiss();
            }
        });

        MobileDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobileFilter is assigned before the empty check, so an empty submit leaves it as
                // an empty string and adds no filter to the count.
                mobileFilter = MobileDialog.mobileInput.getText().toString();
                if (MobileDialog.mobileInput.getText().length() == 0) {
                    Toast.makeText(getContext(), "Enter Mobile/Account No.", Toast.LENGTH_SHORT).show();
                } else {
                    filterCount++;
                    mobileDialog.dismiss();
                    mobileLayout.setVisibility(View.GONE);
                    mobileChip.setVisibility(View.VISIBLE);
                    mobileText.setText(MobileDialog.mobileInput.getText().toString());
                    countText.setText(String.valueOf(filterCount));
                    Boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getContext());
                    if (isNetworkAvailable) {
                        page = 0;
                        if (records != null)
                            records.clear();
                        loadingDialog.show();
                        loadTransactions();
                    } else {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getContext());

                    }

                    swipeRefresh.setRefreshing(false);

                }

            }
        });

        setupScrollListener();
        FontUtils.applyFonts((ViewGroup) view);

        return view;

    }

    /**
     * Formats one picked date three ways. It writes the dd-MMM-yyyy display text to
     * fromDisplayDate and the dd-MM-yyyy request value to fromApiDate, and it returns the dd-MMM
     * chip label. Locale.US keeps the month abbreviation in English on any device. For the fifth
     * day of month index 2, for example, it returns "05-Mar" and stores "05-03-" followed by the
     * year.
     */
    final String formatFromDate(Calendar c) {
        SimpleDateFormat sdfFrom = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        fromDisplayDate = sdfFrom.format(c.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat sdfForApi = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        fromApiDate = sdfForApi.format(c.getTime());
        return sdf.format(c.getTime());
    }

    /**
     * Same as formatFromDate for the end of the range, writing toDisplayDate and toApiDate
     * instead.
     */
    final String formatToDate(Calendar c) {
        SimpleDateFormat sdfFrom = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        toDisplayDate = sdfFrom.format(c.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.US);
        SimpleDateFormat sdfForApi = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        toApiDate = sdfForApi.format(c.getTime());
        return sdf.format(c.getTime());
    }

    /**
     * Dialog for the date range. Its constructor stores its views in static fields, so each new
     * instance overwrites those of the previous one, and the fragment reaches the views through
     * the class rather than through the instance.
     */
    public static class DateDialog extends Dialog {

        public static RelativeLayout backLayout;

        public static LinearLayout fromLayout, toLayout;

        public static Button applyButton;

        public static TextView fromText, toText;

        public DateDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_date);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            applyButton = findViewById(R.id.apply);
            fromText = findViewById(R.id.fromdd);
            toText = findViewById(R.id.todd);

        }
    }

    /**
     * Dialog with six type options and an Apply button. It exposes its views through static fields
     * in the same way as DateDialog.
     */
    public static class TypeDialog extends Dialog {

        public static RelativeLayout backLayout;

        public static Button applyButton;

        public static LinearLayout prepaidLayout, postpaidLayout, dthLayout, electricityLayout, validationLayout, dmtLayout;

        public static ImageView prepaidIcon, postpaidIcon, dthIcon, electricityIcon, accountIcon, dmtIcon;

        public TypeDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_history_type);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            applyButton = findViewById(R.id.apply);
            prepaidLayout = findViewById(R.id.prepaid);
            postpaidLayout = findViewById(R.id.postpaid);
            dthLayout = findViewById(R.id.dth);
            electricityLayout = findViewById(R.id.electricity);
            validationLayout = findViewById(R.id.validation);
            dmtLayout = findViewById(R.id.dmt);
            prepaidIcon = findViewById(R.id.imgpre);
            postpaidIcon = findViewById(R.id.imgpost);
            dthIcon = findViewById(R.id.imgdth);
            electricityIcon = findViewById(R.id.imgelec);
            accountIcon = findViewById(R.id.imgacc);
            dmtIcon = findViewById(R.id.imgdmt);

        }


    }

    /**
     * Dialog with three status options and no Apply button; choosing an option applies it
     * directly.
     */
    public static class StatusDialog extends Dialog {

        public static RelativeLayout backLayout;

        public static LinearLayout successLayout, failLayout, pendingLayout;


        public StatusDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_status);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            successLayout = findViewById(R.id.success);
            failLayout = findViewById(R.id.fail);
            pendingLayout = findViewById(R.id.pending);


        }
    }

    /**
     * Dialog with a single text input and an Apply button, exposed through static fields like the
     * other dialogs.
     */
    public static class MobileDialog extends Dialog {

        public static RelativeLayout backLayout;

        public static Button applyButton;

        public static TextInputEditText mobileInput;

        public MobileDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_mobile_transactionhistory);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            applyButton = findViewById(R.id.apply);
            mobileInput = findViewById(R.id.mob_et);

        }
    }


    /**
     * Opens a DatePickerDialog at the captured start values and gives it a FromDateSetListener
     * that points back to this object. That link is how the picked date reaches myFromDate and the
     * fragment.
     */
    class FromDateClickListener implements View.OnClickListener {

        final TransactionHistoryFragment fragment;
        final Calendar myFromDate;
        final int frommnt;
        final int frmDate;
        final int fromYr;


        FromDateClickListener(TransactionHistoryFragment transactionHistoryFragment,
                              Calendar calendar,
                int year,
                int month,
                int day) {
            fragment = transactionHistoryFragment;
            myFromDate = calendar;
            fromYr = year;
            frommnt = month;
            frmDate = day;
        }

        @Override
        public void onClick(View view) {
            // Hides any open keyboard before the picker appears.
            AppUtils.hideKeyboard(fragment.getActivity());
            TransactionHistoryFragment transactionhistoryfragment = fragment;
            FromDateSetListener fromdatesetlistener = new FromDateSetListener(
                this);
            (new DatePickerDialog(transactionhistoryfragment.getContext(), R.style.DialogTheme, fromdatesetlistener, fromYr, frommnt,
                frmDate)).show();
        }
    }

    /**
     * Writes the picked year, month and day into the shared calendar and then formats it through
     * the fragment. Formatting also sets fromApiDate, before Apply is pressed.
     */
    class FromDateSetListener implements
            android.app.DatePickerDialog.OnDateSetListener {

        final FromDateClickListener clickListener;

        FromDateSetListener(FromDateClickListener fromdateclicklistener) {
            clickListener = fromdateclicklistener;
        }

        @Override
        public void onDateSet(DatePicker datepicker, int year, int month, int day) {
            // The month arrives zero-based.
            clickListener.myFromDate.set(Calendar.YEAR, year);
            clickListener.myFromDate.set(Calendar.MONTH, month);
            clickListener.myFromDate.set(Calendar.DAY_OF_MONTH, day);
            clickListener.fragment.fromDateLabel = clickListener.fragment.formatFromDate(
                clickListener.myFromDate);
            // The dialog shows the long display form, while the chip later uses the short label.
            TransactionHistoryFragment.DateDialog.fromText.setText(clickListener.fragment.fromDisplayDate);
        }
    }

    /**
     * Same flow as FromDateClickListener, for the end date.
     */
    class ToDateClickListener implements View.OnClickListener {

        final TransactionHistoryFragment fragment;
        final Calendar myToDate;
        final int toDate;
        final int toYr;
        final int tomnt;


        ToDateClickListener(TransactionHistoryFragment transactionHistoryFragment,
                            Calendar calendar,
                int year,
                int month,
                int day) {
            fragment = transactionHistoryFragment;
            myToDate = calendar;
            toYr = year;
            tomnt = month;
            toDate = day;
        }

        @Override
        public void onClick(View view) {
            AppUtils.hideKeyboard(fragment.getActivity());
            TransactionHistoryFragment transactionhistoryfragment = fragment;
            ToDateSetListener todatesetlistener = new ToDateSetListener(this);
            (new DatePickerDialog(transactionhistoryfragment.getContext(), R.style.DialogTheme, todatesetlistener, toYr, tomnt,
                toDate)).show();
        }
    }

    /**
     * Same as FromDateSetListener, for the end date. The month argument is zero-based here too.
     */
    class ToDateSetListener implements
            android.app.DatePickerDialog.OnDateSetListener {

        final ToDateClickListener clickListener;

        ToDateSetListener(ToDateClickListener todateclicklistener) {
            clickListener = todateclicklistener;
        }

        @Override
        public void onDateSet(DatePicker datepicker, int year, int month, int day) {
            clickListener.myToDate.set(Calendar.YEAR, year);
            clickListener.myToDate.set(Calendar.MONTH, month);
            clickListener.myToDate.set(Calendar.DAY_OF_MONTH, day);
            clickListener.fragment.toDateLabel = clickListener.fragment.formatToDate(
                clickListener.myToDate);
            TransactionHistoryFragment.DateDialog.toText
                .setText(clickListener.fragment.toDisplayDate);
        }
    }
}
