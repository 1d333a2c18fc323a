/*
 * Shows a paged, filterable list of AEPS transaction records and lets the user narrow it by date
 * range, mobile number and status. Each filter change, swipe-refresh or first open resets the page
 * to 0, clears the list and calls fetchHistory, which posts the filters and page number and
 * appends the returned records. Scrolling to the end asks for the next page with the same filters.
 * The three nested dialogs publish their views through static fields, which onCreate wires to
 * listeners that write the shared filter fields read by fetchHistory. A generation counter makes
 * replies to any request started before the latest reset get ignored.
 */
package com.mobile.tgc.Acticity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.RecordsAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.aeps_transaction_req;
import com.mobile.tgc.Dto.Response.aeps_transaction_res;
import com.mobile.tgc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class aeps_history extends AppCompatActivity {

    /**
     * Page number sent with the next request. It starts at 0 on open and on every reset, and goes
     * up by one after each successful page. Being static, it is one value shared by every instance
     * of this activity.
     */
    static int pageIndex;
    MobileDialog mobileDialog;
    StatusDialog statusDialog;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    LinearLayout statusLayout, mobileLayout, dateLayout;
    RelativeLayout dateTextLayout, statusTextLayout, mobileTextLayout;
    RelativeLayout rootLayout, closeFilter1, closeFilter2, closeFilter3;
    TextView dateText, mobileText, statusText;
    TextView filterCountText;
    RelativeLayout backLayout;
    /**
     * Layout manager state saved on each scroll event and restored after every page is shown, so
     * the list does not jump back to the top when its adapter is replaced.
     */
    Parcelable listState;
    RelativeLayout loadItemsLayout;
    String fromDate;
    String toDate;
    /**
     * Number of active filter chips shown in filterCountText. Applying a filter adds one, closing
     * its chip subtracts one, and a swipe-refresh sets it back to 0.
     */
    int filterCount = 0;
    SwipeRefreshLayout swipeRefresh;
    int visibleItemCount, firstVisibleItem, totalItemCount;
    SharedPreferences preferences;
    String userId, tokenNumber, authKey;
    CustomDialog loadingDialog;
    /**
     * Cleared when a scroll starts a page load and set back in onResponse or onFailure, so at
     * most one scroll-driven request is in flight at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Increased each time a page-0 load starts. Each request captures the value it started with
     * and drops its reply if the counter has moved on since.
     */
    private int loadGeneration = 0;
    /**
     * All rows loaded so far across pages. It is cleared on every reset and appended to by each
     * successful reply.
     */
    List<aeps_transaction_res.Record> records = new ArrayList<>();
    /**
     * Filter values sent to the server. An empty string means no filter on that field. The date
     * parameters are only set by formatFromDate and formatToDate, in dd-MM-yyyy form.
     */
    String mobileFilter = "", statusFilter = "", fromDateParam = "", toDateParam = "";
    /**
     * Dates with a four-digit year, shown inside the date dialog after a pick. fromDate and toDate
     * hold the shorter form used in the filter chip.
     */
    String fromDisplayDate, toDisplayDate;
    DateRangeDialog dateRangeDialog;

    @SuppressLint({"SetTextI18n", "ObsoleteSdkInt"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_history);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.replaceFont(getApplicationContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // The dialogs must be built before the listener wiring below, because their constructors
        // fill the static view fields that the wiring reads.
        dateRangeDialog = new DateRangeDialog(aeps_history.this, R.style.ThemeDialogCustom);
        mobileDialog = new MobileDialog(aeps_history.this, R.style.ThemeDialogCustom);
        statusDialog = new StatusDialog(aeps_history.this, R.style.ThemeDialogCustom);

        recyclerView = findViewById(R.id.rv);
        closeFilter3 = findViewById(R.id.close3);
        closeFilter2 = findViewById(R.id.close2);
        rootLayout = findViewById(R.id.rl);
        closeFilter1 = findViewById(R.id.close1);
        statusLayout = findViewById(R.id.status_ll);
        mobileLayout = findViewById(R.id.mobile_ll);
        dateLayout = findViewById(R.id.date_ll);
        dateText = findViewById(R.id.date);
        dateTextLayout = findViewById(R.id.datetxt);
        mobileText = findViewById(R.id.mobile);
        mobileTextLayout = findViewById(R.id.mobile_txt);
        statusText = findViewById(R.id.status);
        statusTextLayout = findViewById(R.id.status_txt);
        filterCountText = findViewById(R.id.c_count);
        backLayout = findViewById(R.id.back);
        loadItemsLayout = findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);

        // The list is a new, empty field at this point, so this clear changes nothing. The real
        // reset happens again just before the first load.
        if (records != null) {
            records.clear();
        }

        filterCountText.setText(String.valueOf(filterCount));
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.colorApp);
        // Pulling to refresh drops all three filters, shows the three filter buttons again in
        // place of their chips, and reloads from page 0.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onRefresh() {
                mobileFilter = "";
                fromDateParam = "";
                toDateParam = "";
                statusFilter = "";
                filterCount = 0;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                // The page index and list are reset together, so the next reply fills an empty
                // list starting at the first page.
                pageIndex = 0;
                if (records != null) {
                    records.clear();
                }
                filterCountText.setText(String.valueOf(filterCount));
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    loadingDialog.show();
                    fetchHistory();
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
                }
                // The pull spinner stops at once. Progress is shown by loadingDialog until the
                // reply arrives.
                swipeRefresh.setRefreshing(false);
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the labels are reset to the placeholder. fromDate, toDate and both date
                // parameters keep any earlier pick until a new date is chosen.
                DateRangeDialog.toDateText.setText("DD/MM/YYYY");
                DateRangeDialog.fromDateText.setText("DD/MM/YYYY");
                dateRangeDialog.show();
            }
        });

        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number box is emptied each time the dialog opens, so an apply with
                // nothing typed is refused by the check in the apply handler.
                MobileDialog.mobileInput.setText("");
                mobileDialog.show();
            }
        });

        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusDialog.show();
            }
        });

        // Removing a filter chip reloads the list from page 0, so no later page mixes in the
        // filtered rows.
        closeFilter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateParam = "";
                toDateParam = "";
                // Closing a chip only subtracts one from the count. The chip can be closed only
                // while it is visible, that is after its filter was applied.
                filterCount -= 1;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                filterCountText.setText(String.valueOf(filterCount));
                reloadFirstPage();
            }
        });

        closeFilter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileFilter = "";
                filterCount -= 1;
                mobileTextLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                filterCountText.setText(String.valueOf(filterCount));
                reloadFirstPage();
            }
        });

        closeFilter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusFilter = "";
                filterCount -= 1;
                statusTextLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                filterCountText.setText(String.valueOf(filterCount));
                reloadFirstPage();
            }
        });

        DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values must be set. After the date chip is closed, both parameters are
                // emptied while fromDate and toDate stay set, so both dates must be picked again
                // before the range can be applied. The code does not check that the start is
                // before the end.
                if (fromDate != null && toDate != null && fromDateParam.length() > 0 && toDateParam.length() > 0) {
                    filterCount += 1;
                    dateRangeDialog.dismiss();
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    dateText.setText("Date : " + fromDate + " - " + toDate);
                    filterCountText.setText(String.valueOf(filterCount));
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        loadingDialog.show();
                        fetchHistory();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
                    }
                    swipeRefresh.setRefreshing(false);
                } else {
                    Toast.makeText(getApplicationContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeDialog.dismiss();
            }
        });

        MobileDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken exactly as typed, with no trimming or format check. Only an
                // empty string is refused.
                mobileFilter = MobileDialog.mobileInput.getText().toString();
                if (mobileFilter.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    filterCount += 1;
                    mobileDialog.dismiss();
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    mobileLayout.setVisibility(View.GONE);
                    mobileTextLayout.setVisibility(View.VISIBLE);
                    mobileText.setText(mobileFilter);
                    filterCountText.setText(String.valueOf(filterCount));
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        loadingDialog.show();
                        fetchHistory();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
                    }
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        MobileDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileDialog.dismiss();
            }
        });

        // The three status rows differ only in the label they set. The label text itself becomes
        // statusFilter, so the server receives "Success", "Failed" or "Pending".
        StatusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Success");
                statusFilter = statusText.getText().toString();
                filterCountText.setText(String.valueOf(filterCount));

                // Without a network, the chip and count still change but the list and page index
                // stay as they were. The new status is then sent with the next request that does
                // go out.
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    loadingDialog.show();
                    fetchHistory();
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
                }
                swipeRefresh.setRefreshing(false);
            }
        });

        StatusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Failed");
                statusFilter = statusText.getText().toString();
                filterCountText.setText(String.valueOf(filterCount));

                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    loadingDialog.show();
                    fetchHistory();
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
                }
                swipeRefresh.setRefreshing(false);
            }
        });

        StatusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount += 1;
                statusDialog.dismiss();
                statusLayout.setVisibility(View.GONE);
                statusTextLayout.setVisibility(View.VISIBLE);
                statusText.setText("Pending");
                statusFilter = statusText.getText().toString();
                filterCountText.setText(String.valueOf(filterCount));

                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    pageIndex = 0;
                    if (records != null) {
                        records.clear();
                    }
                    loadingDialog.show();
                    fetchHistory();
                } else {
                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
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

        // Each calendar starts at the current date. Each picker callback writes into its own
        // calendar, which is then formatted into the matching date fields.
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar toCalendar = Calendar.getInstance();
        // These start values are read once here, so each picker opens on the current date rather
        // than on the date picked before.
        int fromYear = toCalendar.get(Calendar.YEAR);
        int fromMonth = toCalendar.get(Calendar.MONTH);
        int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        int toYear = toCalendar.get(Calendar.YEAR);
        int toMonth = toCalendar.get(Calendar.MONTH);
        int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);

        DateRangeDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(aeps_history.this);
                DatePickerDialog datePickerDialog = new DatePickerDialog(aeps_history.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        fromCalendar.set(Calendar.YEAR, year);
                        fromCalendar.set(Calendar.MONTH, month);
                        fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // formatFromDate also sets fromDisplayDate and fromDateParam as side
                        // effects. fromDisplayDate is read on the next line, so the call must come
                        // first.
                        fromDate = formatFromDate(fromCalendar);
                        DateRangeDialog.fromDateText.setText(fromDisplayDate);
                    }
                }, fromYear, fromMonth, fromDay);
                datePickerDialog.show();
            }
        });

        DateRangeDialog.toLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(aeps_history.this);
                DatePickerDialog datePickerDialog = new DatePickerDialog(aeps_history.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        toCalendar.set(Calendar.YEAR, year);
                        toCalendar.set(Calendar.MONTH, month);
                        toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // As with the start date, formatToDate fills toDisplayDate and toDateParam
                        // before the label is set from toDisplayDate.
                        toDate = formatToDate(toCalendar);
                        DateRangeDialog.toDateText.setText(toDisplayDate);
                    }
                }, toYear, toMonth, toDay);
                datePickerDialog.show();
            }
        });

        // The loading dialog and stored credentials are set up only here, after the listeners.
        // This works because the listeners use them only when clicked, which happens after
        // onCreate returns.
        pageIndex = 0;
        loadingDialog = new CustomDialog(aeps_history.this, android.R.style.Theme_Translucent_NoTitleBar);
        // authKey, userId and tokenNumber are read once per screen and sent with every request. A
        // key that was never stored comes back as null.
        preferences = getApplicationContext().getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        if (records != null) {
            records.clear();
        }

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            loadingDialog.show();
            fetchHistory();
        } else {
            SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
        }

        // The scroll listener is added after the first request has been sent. Until that reply
        // arrives, canLoadMore is still true, so a scroll can start a second request for page 0.
        setupScrollPagination();
    }

    // Starts the list again from page 0 with the filters as they now stand.
    private void reloadFirstPage() {
        // Shared by the three chip close buttons. It does not touch the filter fields, so the
        // caller must clear its own filter first.
        pageIndex = 0;
        if (records != null) {
            records.clear();
        }
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            loadingDialog.show();
            fetchHistory();
        } else {
            SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
        }
    }

    /**
     * Sends one page request using the current filters and pageIndex. On a current-generation
     * reply, it appends the rows, redraws the list and moves to the next page, or it shows the
     * server's message. In every current-generation outcome it hides the spinners and sets
     * canLoadMore back to true.
     */
    private void fetchHistory() {
        String pageIndexStr = Integer.toString(pageIndex);
        // A page-0 request starts a new generation, so a reply from any earlier request, such as a
        // scroll page for the old filters, is dropped. Later-page requests share the generation of
        // the page-0 load before them.
        if (pageIndex == 0) {
            loadGeneration++;
        }
        final int generation = loadGeneration;

        HashMap<String, String> headers = new HashMap<>();
        // The stored key is sent in a header named Authentication. The user ID and token go in the
        // request body together with the filters.
        headers.put("Authentication", authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        Call<aeps_transaction_res> call = api.getAepsHistory(headers,
                new aeps_transaction_req(new aeps_transaction_req.MOBILEAPPLICATION(userId, fromDateParam, toDateParam, mobileFilter, statusFilter, pageIndexStr, tokenNumber)));

        call.enqueue(new Callback<aeps_transaction_res>() {
            @Override
            public void onResponse(Call<aeps_transaction_res> apiCall, Response<aeps_transaction_res> response) {
                // A reply from an older generation returns here before touching the list, the
                // spinners or canLoadMore. The newer request updates them instead.
                if (generation != loadGeneration) {
                    return;
                }
                aeps_transaction_res result = response.body();
                // An empty body, for example from an unsuccessful HTTP status, hides the spinners
                // and lets scrolling try again. No message is shown.
                if (result == null) {
                    loadingDialog.cancel();
                    loadItemsLayout.setVisibility(View.GONE);
                    canLoadMore = true;
                    return;
                }
                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // A successful reply also carries the current balance, which is stored under
                    // currentBalance with commit, a synchronous write.
                    preferences.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    for (int i = 0; i < result.getMOBILEAPPLICATION().getRecords().size(); i++) {
                        records.add(result.getMOBILEAPPLICATION().getRecords().get(i));
                    }
                    showRecords(records);
                    // Advanced only on success. For example, the first load sends "0" and moves
                    // the page to 1, so the next scroll sends "1". A page that fails keeps its
                    // number and is asked for again on the next scroll.
                    pageIndex++;
                } else {
                    // On any other reply the spinners are hidden and the server's message is
                    // shown. The list keeps what it already had.
                    loadingDialog.cancel();
                    loadItemsLayout.setVisibility(View.GONE);
                    String Message = result.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, Message, aeps_history.this);
                }
                canLoadMore = true;
            }

            @Override
            public void onFailure(Call<aeps_transaction_res> apiCall, Throwable throwable) {
                if (generation != loadGeneration) {
                    return;
                }
                // A network error shows a general message and leaves both the list and pageIndex
                // unchanged.
                loadingDialog.cancel();
                loadItemsLayout.setVisibility(View.GONE);
                canLoadMore = true;
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", aeps_history.this);
            }
        });
    }

    // Loads the next page once the list is scrolled down to its last item.
    private void setupScrollPagination() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The position is saved on every scroll, so showRecords can put the list back
                // where the user left it.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                boolean isInternetConnected = AppUtils.isNetworkAvailable(getApplicationContext());
                if (isInternetConnected) {
                    if (dy > 0) {
                        // firstVisibleItem holds the number of attached child views and
                        // visibleItemCount holds the first visible position. Only their sum
                        // matters in the test below.
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                        if (canLoadMore) {
                            // With 10 items, 6 attached children and first visible position 4, the
                            // sum 6 + 4 reaches 10, so the next page is requested. This runs only
                            // while scrolling down with a network connection.
                            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                                // Cleared before the request, so further scroll events do nothing
                                // until onResponse or onFailure re-arms it.
                                canLoadMore = false;
                                loadItemsLayout.setVisibility(View.VISIBLE);
                                // If the connection drops between the two checks, the snackbar is
                                // shown but canLoadMore stays false and the footer spinner stays
                                // visible, so no later scroll asks for another page.
                                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                                    fetchHistory();
                                } else {
                                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", aeps_history.this);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over the whole growing list on each page. It then closes both spinners
     * and restores the scroll position saved by the scroll listener.
     */
    private void showRecords(List<aeps_transaction_res.Record> records) {
        RecordsAdapter recordsAdapter = new RecordsAdapter(getApplicationContext(), records);
        recyclerView.setAdapter(recordsAdapter);
        loadingDialog.cancel();
        loadItemsLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    /**
     * Status picker whose views are exposed as static fields. They point at the most recently
     * built instance, so the activity wires its listeners after building the dialog.
     */
    public static class StatusDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static LinearLayout successLayout, failLayout, pendingLayout;
        public static TextView successText, failText;

        public StatusDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_status_rcvdpayment);
            FontUtils.replaceFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            successLayout = findViewById(R.id.success);
            successText = findViewById(R.id.st_txt);
            failText = findViewById(R.id.st_txt2);
            failLayout = findViewById(R.id.fail);
            pendingLayout = findViewById(R.id.pending);

            successText.setText("Success");
            failText.setText("Failed");
        }
    }

    /**
     * Dialog for typing a mobile number. Its static fields let the activity read the input and
     * attach the apply and back handlers.
     */
    public static class MobileDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextInputEditText mobileInput;

        public MobileDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_rcvd_pymnt_mobile);
            FontUtils.replaceFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            applyButton = findViewById(R.id.apply);
            mobileInput = findViewById(R.id.mob_et);
        }
    }

    /**
     * Dialog with start and end date rows and an apply button. The rows open date pickers, and
     * their labels show the picked dates.
     */
    public static class DateRangeDialog extends Dialog {

        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextView fromDateText, toDateText;
        public static LinearLayout toLayout, fromLayout;

        public DateRangeDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_date);
            FontUtils.replaceFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            fromLayout = findViewById(R.id.from);
            toLayout = findViewById(R.id.todate);
            applyButton = findViewById(R.id.apply);
            fromDateText = findViewById(R.id.fromdd);
            toDateText = findViewById(R.id.todd);
        }
    }

    /**
     * Turns the picked start date into three strings. For the fifth of March, dd-MMM-yyyy gives
     * 05-Mar followed by the year for display, dd-MM-yyyy gives 05-03 followed by the year for the
     * server, and the returned dd-MMM value gives 05-Mar for the chip. Locale.US keeps the month
     * names in English.
     */
    @SuppressLint("SimpleDateFormat")
    final String formatFromDate(Calendar c) {
        fromDisplayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(c.getTime());
        final String format = "dd-MMM";
        fromDateParam = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c.getTime());
        return new SimpleDateFormat(format, Locale.US).format(c.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    final String formatToDate(Calendar c) {
        toDisplayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(c.getTime());
        final String format = "dd-MMM";
        toDateParam = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c.getTime());
        return new SimpleDateFormat(format, Locale.US).format(c.getTime());
    }

    /**
     * Uses the same exit animation as the on-screen back button, so both ways of leaving look
     * alike.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }
}
