/*
 * Shows the profit report for the "Electricity" service: on creation both dates are set to today
 * and a report is requested, and the response fills a RecyclerView and two profit totals. A filter
 * button opens DateRangeDialog; its from and to rows open date pickers whose listeners write the
 * picked day into the static fromDate and toDate strings (dd-MM-yyyy) and into the dialog's
 * labels. Apply reloads only when from is not after to, and loadProfitReport reads both statics at
 * call time, so picked dates take effect only through Apply. A successful response also stores the
 * current balance in shared preferences.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import app.adapter.ProfitRecordAdapter3;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.tgc.Acticity.Profit_report;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_profitreport_dto;
import com.mobile.tgc.Dto.Response.get_profitreportres_dto;
import com.mobile.tgc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProfitReportFragment3 extends Fragment {
    View rootView;
    /**
     * Static, so it is shared across instances; onDestroy clears it only when it still points at
     * this fragment's list.
     */
    public static RecyclerView recordsList;
    LinearLayoutManager layoutManager;

    RelativeLayout creditLayout,debitLayout;
    TextView myPercentText,downlinePercentText;
    /**
     * Request dates in dd-MM-yyyy, written by formatFromDate and formatToDate and read by the
     * Apply check and loadProfitReport.
     */
    public static String fromDate = "",toDate = "";
    /**
     * Label text in dd-MMM-yyyy, set as a side effect of the format methods and read by the
     * date-set listeners.
     */
    String toDateDisplay,fromDateDisplay;

    FloatingActionButton filterButton;

    DateRangeDialog dateDialog;

    /**
     * Last non-null body from the server, kept so setUserVisibleHint can rebind its records
     * without a new request.
     */
    get_profitreportres_dto response;
    CustomDialog loadingDialog;
    SharedPreferences preferences;
    /**
     * Read from shared preferences; each is null when its key has never been stored.
     */
    String userId,tokenNumber,authKey;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.profitprepaid, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The constructor fills DateRangeDialog's static views, so it must run before the listener
        // wiring below, which calls setOnClickListener on them.
        dateDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        // inflating recycler view item list
        recordsList = (RecyclerView) rootView.findViewById(R.id.rv);
        RelativeLayout backLayout = (RelativeLayout)rootView.findViewById(R.id.back);
        creditLayout = (RelativeLayout)rootView.findViewById(R.id.credit);
        debitLayout = (RelativeLayout)rootView.findViewById(R.id.debit);
        TextView creditText = (TextView)rootView.findViewById(R.id.ctv);
        TextView debitText = (TextView)rootView.findViewById(R.id.dtv);
        myPercentText = (TextView)rootView.findViewById(R.id.percent_my);
        downlinePercentText = (TextView)rootView.findViewById(R.id.percent_down);
        filterButton = (FloatingActionButton)rootView.findViewById(R.id.fab);
        layoutManager = new LinearLayoutManager(getContext());

        // Attaching the layout manager to the list
        recordsList.setLayoutManager(layoutManager);

        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        preferences  = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // Without a network nothing is requested and the static dates keep whatever value they
        // already had.
        if(AppUtils.isNetworkAvailable(getContext())) {

            // Load Profit Record Fragment
            fromDate = formatFromDate(Calendar.getInstance());
            // Both ends start as today, so the first request covers a single day.
            toDate  = formatToDate(Calendar.getInstance());

            loadingDialog.show();
            loadProfitReport(getContext());
        }
        else {

            SnackbarHelper.showSnackbar(Profit_report.rootLayout, "No Internet Connection", getActivity());
        }

        // Date Picker Click
        final Calendar fromDate = Calendar.getInstance();
        final Calendar toDate = Calendar.getInstance();

        // All six start values come from the toDate Calendar, so both pickers open on today, and
        // they stay fixed because the click listeners keep these ints.
        final int fy = toDate.get(Calendar.YEAR);
        final int fm = toDate.get(Calendar.MONTH);
        final int fd = toDate.get(Calendar.DATE);

        final int ty = toDate.get(Calendar.YEAR);
        final int tm = toDate.get(Calendar.MONTH);
        final int td = toDate.get(Calendar.DATE);

        // From  Layout Click Listener
        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(ProfitReportFragment3.this,fromDate,fy,fm,fd));
        // To  Layout Click Listener
        DateRangeDialog.toDateLayout.setOnClickListener(new ToDateClickListener(ProfitReportFragment3.this,toDate,ty,tm,td));

        // Filter Button
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.show();
            }
        });

        // Apply Button
        DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Needs both dates present, and equal dates pass because sortKey order uses <= 0.
               if (ProfitReportFragment3.fromDate != null && ProfitReportFragment3.toDate != null
                       && !ProfitReportFragment3.fromDate.isEmpty() && !ProfitReportFragment3.toDate.isEmpty()
                       && sortKey(ProfitReportFragment3.fromDate).compareTo(sortKey(ProfitReportFragment3.toDate)) <= 0) {

                   // The dialog is closed and the loader shown before the asynchronous request;
                   // the callback closes the loader.
                   dateDialog.dismiss();
                   loadingDialog.show();
                   loadProfitReport(getContext());
               }
               else {

                   Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
               }
            }
        });

        // Back Button
        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.dismiss();
            }
        });

       // The credit and debit rows only swap their highlight backgrounds; the records shown do not
       // change.
       creditLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              creditLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
              debitLayout.setBackgroundColor(getResources().getColor(R.color.white));
          }
      });
      debitLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              debitLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
              creditLayout.setBackgroundColor(getResources().getColor(R.color.white));
          }
      });

        return rootView;
    }

    /**
     * Reorders dd-MM-yyyy into yyyyMMdd so string order matches calendar order: raw "31-01" sorts
     * after "01-02", but reordered the January day comes first; input shorter than 10 characters
     * throws on substring.
     */
    private static String sortKey(String date) {
        return date.substring(6) + date.substring(3, 5) + date.substring(0, 2);
    }

    /**
     * A new adapter replaces the old one on each call, so the list shows only the latest records.
     */
    private void setRecords(List<get_profitreportres_dto.Record> records) {
        ProfitRecordAdapter3 profitRecordAdapter = new ProfitRecordAdapter3(getContext(),records);
        recordsList.setAdapter(profitRecordAdapter);
    }

    /**
     * Writes fromDateDisplay and the static fromDate as side effects, then returns the request
     * string.
     */
    final String formatFromDate(Calendar calendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        fromDateDisplay = sdf.format(calendar.getTime());

        sdf = new SimpleDateFormat("dd-MMM", Locale.US);

        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        fromDate = sdf.format(calendar.getTime());

        return fromDate;
    }

    /**
     * Same as formatFromDate but writes toDateDisplay and the static toDate.
     */
    final String formatToDate(Calendar calendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        toDateDisplay = sdf.format(calendar.getTime());
        sdf = new SimpleDateFormat("dd-MMM", Locale.US);

        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        toDate = sdf.format(calendar.getTime());

        return toDate;
    }

    /**
     * Sends userId, the current static dates, the service name and token with the stored auth key
     * in an "Authentication" header, and handles the reply asynchronously.
     */
    public void loadProfitReport(Context context) {

        HashMap<String, String> header_map = new HashMap<>();
        header_map.put("Authentication", authKey);

        MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);

        get_profitreport_dto.MOBILEAPPLICATION m = new get_profitreport_dto.MOBILEAPPLICATION(userId, fromDate, toDate, "Electricity", tokenNumber);
        get_profitreport_dto request_dto = new get_profitreport_dto(m);

        Call<get_profitreportres_dto> profitReportCall = mobileApi.getProfitReport(header_map, request_dto);
        profitReportCall.enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {

                // Retrofit gives a null body for an unsuccessful HTTP status, so the loader just
                // closes with no message.
                if (response.body() == null) {
                    loadingDialog.cancel();
                    return;
                }

                // Stored before the status check, so a non-success reply also becomes the cached
                // response.
                ProfitReportFragment3.this.response = response.body();

                if (ProfitReportFragment3.this.response.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // commit writes synchronously on the calling thread.
                    preferences.edit().putString("currentBalance", ProfitReportFragment3.this.response.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    String myProfit = ProfitReportFragment3.this.response.getMOBILEAPPLICATION().getProfit();
                    String downlineProfit = ProfitReportFragment3.this.response.getMOBILEAPPLICATION().getDownlineProfit();

                    // Prefixes each amount with the rupee sign.
                    myPercentText.setText("\u20B9 " + myProfit);
                    downlinePercentText.setText("\u20B9 " +downlineProfit);

                    // setRecords needs a context for the adapter, so records are bound only while
                    // the fragment is attached.
                    if(isAdded()){

                        // send data to recycler view
                        setRecords(ProfitReportFragment3.this.response.getMOBILEAPPLICATION().getRecord());
                    }

                    loadingDialog.cancel();
                }
                else {

                    loadingDialog.cancel();
                    // Non-success replies show the server's message in the activity's root layout.
                    String message = ProfitReportFragment3.this.response.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout, message, getActivity());
                }
            }

            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {

                // A network failure closes the loader and shows a connection message.
                loadingDialog.cancel();
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout, "Unable to connect. Please try again.", getActivity());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FontUtils.applyFonts((ViewGroup) getView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drop the shared list reference so it does not outlive this fragment's Activity.
        if (rootView != null && recordsList == rootView.findViewById(R.id.rv)) {
            recordsList = null;
        }
    }

    // Shows the already loaded records again when the fragment becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinds only when a body has already arrived; before the first reply response is null
        // and nothing happens.
        if (isVisibleToUser) {

            if (response != null) {

                setRecords(response.getMOBILEAPPLICATION().getRecord());
            }
        }
    }

    // Date Picker Dialog
    public static class DateRangeDialog extends Dialog {

        /**
         * Static, so each new DateRangeDialog replaces these references with its own views.
         */
        public static TextView fromDateText, toDateText;
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toDateLayout;
        public static Button applyButton;

        public DateRangeDialog(Context context, int theme) {

            super(context, theme);

            setContentView(R.layout.dialog_date);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toDateLayout = (LinearLayout) findViewById(R.id.todate);
            applyButton = (Button) findViewById(R.id.apply);
            fromDateText = (TextView) findViewById(R.id.fromdd);
            toDateText = (TextView) findViewById(R.id.todd);
        }
    }


    /**
     * Opens a date picker for the start date; the picked value goes through FromDateSetListener
     * into the shared Calendar and the static fromDate.
     */
    class FromDateClickListener implements View.OnClickListener {

        final Calendar calendar;
        final int year, month, day;

        FromDateClickListener(ProfitReportFragment3 fragment, Calendar calendar, int year, int month, int day) {

            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        final ProfitReportFragment3 fragment;

        @Override
        public void onClick(View v) {

            AppUtils.hideKeyboard(fragment.getActivity());
            // The set listener reaches the Calendar and fragment through this click listener.
            DatePickerDialog.OnDateSetListener fromDateSetListener = new FromDateSetListener(this);

            DatePickerDialog fromDatePickerDialog = new DatePickerDialog(fragment.getContext(),
                    R.style.DialogTheme, fromDateSetListener, year, month, day);

            fromDatePickerDialog.show();
        }
    }

    class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

        final FromDateClickListener clickListener;

        FromDateSetListener(FromDateClickListener clickListener) {

            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Setting the fields on the kept Calendar keeps its time of day; only the date
            // changes.
            clickListener.calendar.set(Calendar.YEAR, year);

            clickListener.calendar.set(Calendar.MONTH, month);

            clickListener.calendar.set(Calendar.DAY_OF_MONTH, day);

            // formatFromDate already assigns the static, so this assignment stores the same string
            // again.
            ProfitReportFragment3.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);

            // Runs after formatFromDate so fromDateDisplay already holds the picked day.
            ProfitReportFragment3.DateRangeDialog.fromDateText.setText(clickListener.fragment.fromDateDisplay);
        }
    }

    /**
     * Opens a date picker for the end date, mirroring FromDateClickListener with the to-side
     * Calendar.
     */
    class ToDateClickListener implements View.OnClickListener {

        final Calendar calendar;
        final int year, month, day;

        ToDateClickListener(ProfitReportFragment3 fragment, Calendar calendar, int year, int month, int day) {

            this.fragment = fragment;
            this.calendar = calendar;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        final ProfitReportFragment3 fragment;

        @Override
        public void onClick(View v) {

            AppUtils.hideKeyboard(fragment.getActivity());
            DatePickerDialog.OnDateSetListener toDatedSetListener = new ToDateSetListener(this);

            DatePickerDialog toDatePickerDialog = new DatePickerDialog(fragment.getContext(),
                    R.style.DialogTheme, toDatedSetListener, year, month, day);

            toDatePickerDialog.show();
        }
    }

    class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

        final ToDateClickListener clickListener;

        ToDateSetListener(ToDateClickListener clickListener) {

            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            clickListener.calendar.set(Calendar.YEAR, year);

            clickListener.calendar.set(Calendar.MONTH, month);

            clickListener.calendar.set(Calendar.DAY_OF_MONTH, day);

            // formatToDate already assigns the static toDate and refreshes toDateDisplay before
            // the label is set below.
            ProfitReportFragment3.toDate = clickListener.fragment.formatToDate(clickListener.calendar);

            ProfitReportFragment3.DateRangeDialog.toDateText.setText(clickListener.fragment.toDateDisplay);
        }

    }
}
