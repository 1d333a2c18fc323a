/*
 * Shows a paged list of ledger records fetched from a remote API, with an optional date range
 * filter chosen in a nested dialog. onCreate builds the dialog, wires its pickers and buttons,
 * reads credentials from shared preferences and requests the first page. Pull-to-refresh, applying
 * a range and closing a range each reset pageIndex and records before calling loadLedger again.
 * Scrolling to the last item calls loadLedger for the next page, guarded by canLoadMore. Each
 * successful reply appends to records, and showRecords rebuilds the adapter and restores the
 * scroll position saved while scrolling.
 */
package com.mobile.tgc.Acticity;

import android.app.Dialog;
import android.app.DatePickerDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.AepsLedgerAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.aeps_ledger_req;
import com.mobile.tgc.Dto.Response.aeps_ledger_res;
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

/**
 * Paging state (pageIndex, canLoadMore, records) and filter state (fromDate, toDate, the labels
 * and filterCount) live in fields that the listeners set in onCreate and that loadLedger reads
 * when it builds each request.
 */
public class aeps_ledger extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Shown in countText. Each apply adds one and each close subtracts one, and refresh sets it to
     * 0, so apply followed by close goes 0, 1, 0.
     */
    int filterCount=0;
    /**
     * The labels hold the "dd-MMM" form used in the summary line, and the formatted strings hold
     * the "dd-MMM-yyyy" form shown in the dialog. FromDate and ToDate set both.
     */
    String fromDateLabel,toDateLabel,fromDateFormatted,toDateFormatted;
    DateDialog dateDialog;
    LinearLayoutManager layoutManager;
    LinearLayout dateLayout;
    RelativeLayout dateTextLayout;
    RelativeLayout rootLayout;
    RelativeLayout closeLayout;
    TextView dateText;
    TextView countText;
    RelativeLayout backLayout;

    /**
     * Saved on every scroll event and restored in showRecords, so replacing the adapter keeps the
     * list where the user left it instead of jumping to the top.
     */
    Parcelable recyclerState;

    RelativeLayout loadMoreLayout;

    /**
     * While false, scroll events do not start another page request.
     */
    private boolean canLoadMore = true;

    /**
     * Refreshed on each downward scroll and compared in setupPagination to detect that the last
     * item is on screen.
     */
    int pastVisibleItems , visibleItemCount , totalItemCount;
    SharedPreferences preferences;
    /**
     * Read from shared preferences in onCreate and sent with every request; each is null if its
     * key was never stored.
     */
    String userId , tokenNumber ,authKey;
    CustomDialog progressDialog;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Collects the records of every loaded page in order. The same list object is passed to each
     * new adapter, and clearing it drops all pages.
     */
    List<aeps_ledger_res.Record> records = new ArrayList<>();

    /**
     * Sent to the server in "dd-MM-yyyy" form. The empty string means no range, and close and
     * refresh set it back to that.
     */
    String fromDate="";
    String toDate="";
    /**
     * Shared by every instance of this screen. It is reset to 0 in onCreate, on pull-to-refresh,
     * on apply and on closing the range, and only a "Success" response increments it.
     */
    static int pageIndex;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

       overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onDestroy() {
        // Comparing the stored button with this dialog's own apply view shows whether the static
        // fields still belong to this screen. If a newer screen has already built its dialog, the
        // fields point to that screen's views and are left alone.
        if (dateDialog != null && DateDialog.applyButton == dateDialog.findViewById(R.id.apply)) {
            DateDialog.closeLayout = null;
            DateDialog.fromLayout = null;
            DateDialog.toLayout = null;
            DateDialog.applyButton = null;
            DateDialog.fromDateText = null;
            DateDialog.toDateText = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_ledger);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        FontUtils.applyFont(getApplicationContext(),
                "SERIF",
                "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf"
        );


        // Must run before the listeners below, because the constructor is what assigns the static
        // views they are attached to.
        dateDialog = new DateDialog(this,R.style.ThemeDialogCustom);
        recyclerView = (RecyclerView)findViewById(R.id.rv);
        rootLayout = (RelativeLayout)findViewById(R.id.rl);
        closeLayout = (RelativeLayout)findViewById(R.id.close1);
        dateLayout = (LinearLayout)findViewById(R.id.date_ll);
        dateText = (TextView)findViewById(R.id.date);
        dateTextLayout = (RelativeLayout)findViewById(R.id.datetxt);
        countText = (TextView)findViewById(R.id.c_count);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        loadMoreLayout = (RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout) ;

        if (records != null)
            records.clear();


        // Starts at 0 since no range is applied yet.
        countText.setText(String.valueOf(filterCount));
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);


        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);

            }
        });


        swipeRefreshLayout.setColorSchemeResources(R.color.colorApp);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh drops the range, the filter count and all loaded pages, then requests
                // page 0 with empty dates.
                fromDate="";
                toDate="";
                filterCount=0;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                pageIndex=0;
                if (records!=null) {
                    records.clear();
                }
                // The adapter is null until the first successful reply, so there is nothing to
                // notify before then.
                if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
                countText.setText(String.valueOf(filterCount));

                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    // The progress dialog is cancelled in every reply and failure path of
                    // loadLedger.
                    progressDialog.show();
                    loadLedger();
                } else {
                    SnackbarHelper.show(rootLayout, "No Internet Connection", aeps_ledger.this);
                }

                // The refresh spinner stops at once; the progress dialog covers the load instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });



        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) //date
            {
                // Only the dialog's text is reset here. The labels and date strings keep earlier
                // picks, so apply can pass without new picks unless a close or refresh has emptied
                // the dates.
                DateDialog.toDateText.setText("DD/MM/YYYY") ;
                DateDialog.fromDateText.setText("DD/MM/YYYY") ;

                dateDialog.show();
            }
        });


        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the range reloads the list from the first page with empty dates.
                fromDate="";
                toDate="";
                // Undoes the increment made by apply.
                filterCount--;
                dateTextLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                pageIndex=0;
                // Unlike refresh and apply, this clears without a null check; the field is
                // initialised at declaration and never set to null in the shown code.
                records.clear();
                if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog.show();
                    loadLedger();
                } else {
                    SnackbarHelper.show(rootLayout, "No Internet Connection", aeps_ledger.this);
                }
            }
        });




        // applyButton is static but reached through the instance; it refers to the dialog built
        // just above.
        dateDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The labels stay null until a date is picked in each picker, and close and refresh
                // empty fromDate and toDate, so apply needs both dates picked since then.
                if(fromDateLabel==null||toDateLabel==null||fromDate.isEmpty()||toDate.isEmpty())
                {
                    Toast.makeText(getApplicationContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // A valid range counts as one filter and restarts paging from page 0 with the
                    // new dates.
                    filterCount++;
                    dateDialog.dismiss();
                    pageIndex = 0;
                    if (records != null)
                        records.clear();
                    if (recyclerView.getAdapter() != null)
                        recyclerView.getAdapter().notifyDataSetChanged();
                    dateLayout.setVisibility(View.GONE);
                    dateTextLayout.setVisibility(View.VISIBLE);
                    // For picks giving labels "05-Mar" and "12-Mar", this reads "Date : 05-Mar -
                    // 12-Mar".
                    dateText.setText("Date : " + fromDateLabel +" - "+toDateLabel );
                    countText.setText(String.valueOf(filterCount));
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.show();
                        loadLedger();
                    } else {
                        SnackbarHelper.show(rootLayout, "No Internet Connection", aeps_ledger.this);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });


        // Closing the dialog only dismisses it; picks already made stay in the fields.
        dateDialog.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });


        // Each calendar keeps its last pick between dialogs, and its picker callback derives every
        // date string from it.
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar toCalendar = Calendar.getInstance();

        // Both pickers take their starting values from toCalendar, read once here at creation, so
        // they open on the creation day rather than on the last pick.
        int fromYear = toCalendar.get(Calendar.YEAR);
        int fromMonth = toCalendar.get(Calendar.MONTH);
        int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);

        int toYear = toCalendar.get(Calendar.YEAR);
        int toMonth = toCalendar.get(Calendar.MONTH);
        int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);

        dateDialog.fromLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.hideKeyboard(aeps_ledger.this);

                // DatePickerDialog reports months from 0, the same as Calendar.MONTH, so the
                // values are set directly.
                final DatePickerDialog dialog = new DatePickerDialog(aeps_ledger.this,R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                fromCalendar.set(Calendar.YEAR, year);
                                fromCalendar.set(Calendar.MONTH, monthOfYear);
                                fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // FromDate also sets fromDateFormatted and fromDate as side
                                // effects, so it has to run before the next line reads
                                // fromDateFormatted.
                                fromDateLabel = FromDate(fromCalendar);
                                dateDialog.fromDateText.setText( fromDateFormatted);



                            }
                        }, fromYear, fromMonth, fromDay);
                dialog.show();

            }
        });


        dateDialog.toLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.hideKeyboard(aeps_ledger.this);

                final DatePickerDialog dialog = new DatePickerDialog(aeps_ledger.this,R.style.DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,int year, int monthOfYear,int dayOfMonth)  {

                                toCalendar.set(Calendar.YEAR, year);
                                toCalendar.set(Calendar.MONTH, monthOfYear);
                                toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // ToDate sets toDateFormatted and toDate before the dialog text is
                                // updated below.
                                toDateLabel = ToDate(toCalendar);
                                dateDialog.toDateText.setText( toDateFormatted);

                            }
                        }, toYear, toMonth, toDay);
                 dialog.show();
            }
        });

        // Static, so the count from an earlier instance is reset before the first request of this
        // one.
        pageIndex = 0;
        // Created after the listeners are attached; they only use it when triggered, which happens
        // after onCreate returns.
        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);


        // The "authoKey" entry becomes the request header, and userId and tokenNumber go in the
        // request body.
        preferences = getApplicationContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);


        if (records != null)
            records.clear();

        // The first page loads with empty dates, meaning no range.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();
            loadLedger();
        } else {
            SnackbarHelper.show(rootLayout, "No Internet Connection", this);
        }


        // Attached after the first request is queued; scroll events load further pages only after
        // earlier replies have filled the list.
        setupPagination();
    }

    // Loads the next page when the list is scrolled down to its last item
    private void setupPagination() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved before any checks, so the position restored in showRecords is the latest
                // one.
                recyclerState = recyclerView.getLayoutManager().onSaveInstanceState();
                if (Boolean.valueOf(AppUtils.isNetworkAvailable(getApplicationContext()))) {
                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        if (canLoadMore) {
                            // With 10 items in the adapter, first visible position 4 and 6
                            // children on screen, 4 + 6 = 10 is at least 10, so the next page is
                            // requested.
                            if (((visibleItemCount + pastVisibleItems) >= totalItemCount)) {
                                // Cleared before the request so further scroll events cannot send
                                // the same page twice. It is set back to true when the request
                                // gets a response or fails.
                                canLoadMore = false;
                                loadMoreLayout.setVisibility(View.VISIBLE);

                                if (Boolean.valueOf(AppUtils.isNetworkAvailable(getApplicationContext()))) {
                                     loadLedger();

                                } else {
                                    SnackbarHelper.show(rootLayout, "No Internet Connection", aeps_ledger.this);
                                }

                            }
                        }
                    }
                }
            }
        });

    }

    private void loadLedger() {

        // The page number sent is the count of successful pages so far; after pages 0 and 1 it is
        // "2".
        String page_index = Integer.toString(pageIndex);
        HashMap<String, String> m = new HashMap<>();
        // The key read from preferences travels in the "Authentication" header.
        m.put("Authentication", authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);

        // Request body fields in order: user id, range start, range end, page index and token
        // number.
        aeps_ledger_req.MOBILEAPPLICATION mobileapplication= new aeps_ledger_req.MOBILEAPPLICATION(userId, fromDate, toDate,page_index,tokenNumber);
        api.getAepsLedgerReport(m,new aeps_ledger_req(mobileapplication))
                .enqueue(new Callback<aeps_ledger_res>() {
                    @Override
                    public void onResponse(Call<aeps_ledger_res> call, Response<aeps_ledger_res> response) {

                        aeps_ledger_res res=response.body();
                        // A missing body releases the loaders and re-enables paging without
                        // changing pageIndex, so the next scroll requests the same page again.
                        if (res == null) {
                            progressDialog.cancel();
                            loadMoreLayout.setVisibility(View.GONE);
                            canLoadMore=true;
                            return;
                        }

                        aeps_ledger_res.MOBILEAPPLICATION mobileResponse = res.getMOBILEAPPLICATION();

                        // Only "Success" appends records. Any other reply shows the server's
                        // message instead.
                        if (mobileResponse.getResponse().equals("Success"))
                        {
                            // Each successful page overwrites the stored "currentBalance"; commit
                            // writes it synchronously.
                            preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                            // New records go after those already loaded, so pages stay in request
                            // order.
                            for(int i=0;i<res.getMOBILEAPPLICATION().getRecords().size();i++)
                            {
                                records.add(res.getMOBILEAPPLICATION().getRecords().get(i));
                            }
                            showRecords(records);
                            // Only success advances the page, so after a server error or failure
                            // the next request asks for the same page again.
                            pageIndex++;


                        }
                        else
                        {
                            progressDialog.cancel();
                            loadMoreLayout.setVisibility(View.GONE);
                            String rs = res.getMOBILEAPPLICATION().getMessage();
                            SnackbarHelper.show(rootLayout,rs,aeps_ledger.this);

                        }
                        // Runs after both the success and error branches, so paging resumes either
                        // way.
                        canLoadMore=true;
                    }
                    @Override
                    public void onFailure(Call<aeps_ledger_res> call, Throwable t) {
                          // Network or parsing failures release the loaders and re-enable paging
                          // just as a null body does, and also show a generic message.
                          progressDialog.cancel();
                          loadMoreLayout.setVisibility(View.GONE);
                          canLoadMore=true;
                          SnackbarHelper.show(rootLayout, "Unable to connect. Please try again.", aeps_ledger.this);
                    }
                });
    }



    private void showRecords(List<aeps_ledger_res.Record> recordList) {

        // A new adapter over the whole accumulated list is set on every successful page rather
        // than notifying the old one.
        AepsLedgerAdapter ad = new AepsLedgerAdapter(getApplicationContext(), recordList);
        recyclerView.setAdapter(ad);
        progressDialog.cancel();
        loadMoreLayout.setVisibility(View.GONE);
        // Puts the list back at the position saved during the last scroll, which the new adapter
        // would otherwise reset.
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);

    }




    /**
     * Formats one calendar three ways: "dd-MMM-yyyy" into fromDateFormatted for the dialog,
     * "dd-MM-yyyy" into fromDate for the request, and returns "dd-MMM" for the summary label. Day
     * 5 of month index 2 gives "05-Mar" as the label and "05-03-" plus the year as the request
     * value.
     */
    final String FromDate(Calendar k)
    {
        SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        fromDateFormatted= sd.format(k.getTime());
        SimpleDateFormat simple = new SimpleDateFormat("dd-MMM", Locale.US);
        fromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(k.getTime());
        return (simple.format(k.getTime()));
    }


    /**
     * Mirrors FromDate for the end of the range, writing toDateFormatted and toDate and returning
     * the "dd-MMM" label.
     */
    final String ToDate(Calendar k)
    {
        SimpleDateFormat sd = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        toDateFormatted= sd.format(k.getTime());
        SimpleDateFormat simple = new SimpleDateFormat("dd-MMM", Locale.US);
        toDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(k.getTime());
        return (simple.format(k.getTime()));

    }



    /**
     * The view fields are static, so they refer to the views of the most recently built dialog
     * until its screen is destroyed. The activity reads them both through its instance and through
     * the class.
     */
    public static class DateDialog extends Dialog
    {
        public static RelativeLayout closeLayout;
        public static LinearLayout fromLayout;
        public static LinearLayout toLayout;
        public static Button applyButton;
        public static TextView fromDateText;
        public static TextView toDateText;

        /**
         * Constructing any DateDialog reassigns the shared static views, so the newest dialog's
         * views replace those of any earlier one.
         */
        public DateDialog(Context context,int resourse)
        {
            super(context,resourse);
            // Setting the layout in the constructor lets findViewById find the views before the
            // dialog is ever shown, so the activity can attach listeners straight after
            // construction.
            setContentView(R.layout.dialog_date);

            FontUtils.applyFont(getContext(),
                    "SERIF",
                    "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf"
            );

            // In the dialog layout the view with id back serves as the close control that
            // dismisses the dialog.
            closeLayout = (RelativeLayout)findViewById(R.id.back);
            fromLayout = (LinearLayout)findViewById(R.id.from);
            toLayout = (LinearLayout)findViewById(R.id.todate);
            applyButton = (Button)findViewById(R.id.apply);
            fromDateText = (TextView)findViewById(R.id.fromdd);
            toDateText= (TextView)findViewById(R.id.todd);

        }
    }
}
