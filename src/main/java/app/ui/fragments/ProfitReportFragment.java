/*
 * Loads a profit report for a date range from a remote API and shows the two profit totals and a
 * list of records. onCreateView wires the views and reads credentials from shared preferences.
 * When online it also sets both static dates to today and calls loadProfitReport. In the filter
 * dialog, the date pickers rewrite fromDate or toDate through formatFromDate and formatToDate, and
 * the apply button reloads the report with them. The async callback cancels the loading dialog,
 * stores the balance, fills the totals and rebuilds the list through showRecords.
 * setUserVisibleHint reuses the cached response.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.tgc.Acticity.Profit_report;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_profitreport_dto;
import com.mobile.tgc.Dto.Response.get_profitreportres_dto;
import com.mobile.tgc.R;

import app.adapter.ProfitRecordAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows profit totals and records for a date range. The initial load uses today for both ends, and
 * the filter dialog can change either end.
 */
public class ProfitReportFragment extends Fragment
{
    /**
     * Inflated in onCreateView and returned from it. The font override walks this tree last.
     */
    View rootView;
    /**
     * Shown before each report request and cancelled in every branch of both callbacks in
     * loadProfitReport.
     */
    CustomDialog loadingDialog;
    /**
     * These three are read from preferences in onCreateView. authKey goes into the Authentication
     * header, and userId and tokenNumber go into the request body.
     */
    String authKey;
    String userId;
    String tokenNumber;
    LinearLayoutManager layoutManager;
    /**
     * Static and shared by all instances. Both are formatted as dd-MM-yyyy and sent as-is in every
     * report request.
     */
    public static String fromDate = "";
    public static String toDate = "";
    /**
     * Static, so it points at the RecyclerView of the most recently created view. showRecords
     * replaces its adapter.
     */
    public static RecyclerView recordsView;
    /**
     * These two act as tabs whose backgrounds swap on click.
     */
    RelativeLayout debitLayout;
    RelativeLayout creditLayout;
    /**
     * Filled only after a Success response, with the profit and downline profit values.
     */
    TextView myProfitText;
    TextView downlineProfitText;
    /**
     * Set as a side effect of the format methods and copied into the filter dialog's text views
     * after a pick.
     */
    String fromDisplayDate;
    String toDisplayDate;
    FloatingActionButton filterButton;
    DateRangeDialog filterDialog;
    /**
     * Last parsed response body, or null until one arrives.
     */
    get_profitreportres_dto reportResponse;
    /**
     * Read for credentials and written with the currentBalance key after each Success.
     */
    SharedPreferences preferences;

    // Stores the display text and returns the date in request format
    final String formatFromDate(Calendar calendar) {
        // The display form uses a month abbreviation, while the request form is all digits:
        // two-digit day, two-digit month, four-digit year.
        fromDisplayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        new SimpleDateFormat("dd-MMM", Locale.US);
        // The assignment also updates the static fromDate, so callers that assign the result
        // repeat the same value. For example, the fifth day of the third month gives 05-Mar-yyyy
        // for display and 05-03-yyyy for the request.
        return fromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * Mirrors formatFromDate for the end of the range, writing toDisplayDate and the static
     * toDate.
     */
    final String formatToDate(Calendar calendar) {
        toDisplayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        new SimpleDateFormat("dd-MMM", Locale.US);
        return toDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }


    /**
     * Sends the current static fromDate and toDate, so the dates must be set before calling this.
     */
    public void loadProfitReport(Context context)
    {
        // The header map carries a single Authentication entry. authKey is null if the preference
        // was never stored.
        HashMap<String, String> auth = new HashMap<>();
        auth.put("Authentication", authKey);
        // The body fields are in order: user id, start date, end date, the fixed "DMT" value and
        // the token number.
        get_profitreport_dto.MOBILEAPPLICATION details =
                new get_profitreport_dto.MOBILEAPPLICATION(userId, fromDate, toDate, "DMT", tokenNumber);
        get_profitreport_dto body = new get_profitreport_dto(details);
        // A new service instance is created for each request.
        MobileApi client = ApiClientFactory.getClient()
                .create(MobileApi.class);
        Call<get_profitreportres_dto> call = client.getProfitReport(auth, body);
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be updated directly.
        call.enqueue(new Callback<get_profitreportres_dto>()
        {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response)
            {
                // Retrofit gives a null body for non-2xx responses or an empty body, and both are
                // treated as a load failure.
                if (response.body() == null)
                {
                    loadingDialog.cancel();
                    if (getActivity() != null)
                    {
                        // The fragment may have detached before the callback, so the snackbar is
                        // skipped without an activity.
                        SnackbarHelper.showSnackbar(Profit_report.rootLayout, "Unable to load report. Please try again.", getActivity());
                    }
                    return;
                }
                // Kept for any parsed body so setUserVisibleHint can rebuild the list later without another
                // request.
                reportResponse = response.body();
                // The comparison is exact and case-sensitive. Any other value takes the else
                // branch and shows the server's message.
                if (reportResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // commit() writes synchronously. The balance is stored as a string.
                    preferences.edit().putString("currentBalance", reportResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Values are shown as returned, prefixed with the rupee sign and a space.
                    myProfitText.setText("₹ " + reportResponse.getMOBILEAPPLICATION().getProfit());
                    downlineProfitText.setText("₹ " + reportResponse.getMOBILEAPPLICATION().getDownlineProfit());
                    // showRecords needs getContext(), which is null once the fragment is detached.
                    if (isAdded())
                    {
                        showRecords(reportResponse.getMOBILEAPPLICATION().getRecord());
                    }
                    // The loading dialog is cancelled whether or not isAdded() allowed the records to be
                    // shown.
                    loadingDialog.cancel();


                } else
                {
                    loadingDialog.cancel();
                    String message = reportResponse.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout, message, getActivity());

                }
            }

            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t)
            {
                // Covers network errors and responses that could not be parsed.
                loadingDialog.cancel();
                if (getActivity() != null)
                {
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout, "Unable to load report. Please try again.", getActivity());
                }
            }
        });
    }

    /**
     * Builds a new adapter over the list exactly as the response returned it, replacing any
     * earlier adapter.
     */
    public void showRecords(List<get_profitreportres_dto.Record> list)
    {
        ProfitRecordAdapter adapter = new ProfitRecordAdapter(getContext(), list);
        recordsView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.profitprepaid, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Constructing the dialog overwrites DateRangeDialog's static view fields, so the
        // listeners set below bind to this instance's views.
        filterDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        recordsView = rootView.findViewById(R.id.rv);
        RelativeLayout backLayout = rootView.findViewById(R.id.back);
        creditLayout = rootView.findViewById(R.id.credit);
        debitLayout = rootView.findViewById(R.id.debit);
        TextView creditView = rootView.findViewById(R.id.ctv);
        TextView debitView = rootView.findViewById(R.id.dtv);
        myProfitText = rootView.findViewById(R.id.percent_my);
        downlineProfitText = rootView.findViewById(R.id.percent_down);
        filterButton = rootView.findViewById(R.id.fab);

        layoutManager = new LinearLayoutManager(getContext());
        recordsView.setLayoutManager(layoutManager);

        loadingDialog =
                new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Private preferences, and missing keys come back as null.
        preferences = getContext().getSharedPreferences("Mypreference",
                Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // When offline, no request is sent and the static dates are not set here.
        if (AppUtils.isNetworkAvailable(getContext())) {
            // Both ends are today, so the first report covers a single day.
            fromDate = formatFromDate(Calendar.getInstance());
            toDate = formatToDate(Calendar.getInstance());
            loadingDialog.show();
            loadProfitReport(getContext());
        } else {
            SnackbarHelper.showSnackbar(Profit_report.rootLayout , "No Internet Connection", getActivity());

        }

        // These calendars persist across picks, so the fields not touched by the picker keep their
        // earlier values.
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar toCalendar = Calendar.getInstance();
        // Captured once at view creation, so both pickers always open at that day rather than at
        // the last selection.
        int fYear = toCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, which is what DatePickerDialog expects, so the values
        // pass through unchanged.
        int fMonth = toCalendar.get(Calendar.MONTH);
        int fDay = toCalendar.get(Calendar.DAY_OF_MONTH);
        int tYear = toCalendar.get(Calendar.YEAR);
        int tMonth = toCalendar.get(Calendar.MONTH);
        int tDay = toCalendar.get(Calendar.DAY_OF_MONTH);

         // Opens a picker for the start date. The result goes into both the static fromDate and
         // the dialog's label.
         filterDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                AppUtils.hideKeyboard(getActivity());
                new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is also zero-based, so it maps straight onto
                        // Calendar.MONTH. The time fields keep their earlier values, but only the
                        // date is formatted.
                        fromCalendar.set(Calendar.YEAR, year);
                        fromCalendar.set(Calendar.MONTH, month);
                        fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        fromDate = formatFromDate(fromCalendar);
                        // The label shows the month-abbreviation form, while the request uses the
                        // all-digit form.
                        filterDialog.fromDateText.setText(fromDisplayDate);
                    }
                }, fYear, fMonth, fDay).show();
            }
        });

         // Same flow as the start picker, but for the end date.
         filterDialog.toLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AppUtils.hideKeyboard(getActivity());
                new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        toCalendar.set(Calendar.YEAR, year);
                        toCalendar.set(Calendar.MONTH, month);
                        toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        toDate = formatToDate(toCalendar);
                        filterDialog.toDateText.setText(toDisplayDate);
                    }
                }, tYear, tMonth, tDay).show();
            }
        });

           // The dialog object is reused, so its labels still show the last picked dates when it
           // reopens.
           filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.show();
            }
        });

           filterDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Rejects missing dates, including the "" values kept when the screen opened offline.
                if (fromDate == null || toDate == null || fromDate.isEmpty() || toDate.isEmpty())
                {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissed before loading, so the loading dialog is shown over the screen rather
                // than over the filter dialog.
                filterDialog.dismiss();
                loadingDialog.show();
                loadProfitReport(getContext());
            }
        });

           // Closing without applying sends no request. Any dates picked are already in the static
           // fields and are used by the next apply.
           filterDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dismiss();
            }
        });

          // This tab gets the highlighted background and the other tab gets plain white.
          creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only swaps the highlight between the two tabs. The records shown don't change.
                creditLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                debitLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

          debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                debitLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                creditLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        // Runs after all views are found, so every text view in the tree gets the font.
        FontUtils.overrideFonts((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView or before any response, which the null check
        // below handles.
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws from the cached body, which needs at least one response to have arrived.
        if (isVisibleToUser && reportResponse != null) {
            showRecords(reportResponse.getMOBILEAPPLICATION().getRecord());
        }
    }

    /**
     * Its view fields are static, so the listeners in onCreateView act on the most recently
     * constructed dialog.
     */
    public static class DateRangeDialog extends Dialog
    {
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout;
        public static LinearLayout toLayout;
        public static Button applyButton;
        public static TextView fromDateText;
        public static TextView toDateText;

        /**
         * setContentView must come before the findViewById calls, because the views exist only
         * after the layout is set.
         */
        public DateRangeDialog(Context context, int themeResId) {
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

}
