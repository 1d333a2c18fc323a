/*
 * Shows a profit report for a date range. Records and profit totals are fetched from the report
 * API; the totals go into two labels and the records into a RecyclerView. When the view is created
 * and the device is online, it loads the current day's report. A floating button opens
 * DateRangeDialog, whose pickers rewrite the static fromDate and toDate and whose apply button
 * reloads. The last response is cached in lastResponse, so setUserVisibleHint can show its records
 * when the page becomes visible, covering a response that arrived while the fragment was not
 * added. The dialog's controls are static fields, so onCreateView must build the dialog before
 * attaching listeners to them.
 */
package app.ui.fragments;

import android.app.Dialog;
import android.app.DatePickerDialog;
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

import app.adapter.ProfitListAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.tgc.Acticity.Profit_report;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_profitreport_dto;
import com.mobile.tgc.Dto.Response.get_profitreportres_dto;
import com.mobile.tgc.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProfitReportFragment4 extends Fragment {

    View rootView;
    public static RecyclerView recordList;
    RelativeLayout creditLayout, debitLayout;
    TextView percentMyText, percentDownText;
    LinearLayoutManager layoutManager;
    FloatingActionButton filterButton;
    CustomDialog loadingDialog;
    DateRangeDialog dateDialog;
    SharedPreferences prefs;
    String authKey, userId, tokenNumber;
    /**
     * Latest report body, kept whatever its status; setUserVisibleHint reads it again.
     */
    get_profitreportres_dto lastResponse;
    /**
     * Display forms with a three-letter English month; the formatters set them as a side effect.
     */
    String fromDateDisplay, toDateDisplay;
    /**
     * Dates sent to the API, written as a two-digit day, two-digit month and four-digit year
     * joined by dashes. They are static, so they outlive an instance, and they start as empty
     * strings.
     */
    public static String fromDate = "", toDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profitprepaid, container, false);
        FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Built first because its constructor fills the static controls that the listeners below
        // attach to.
        dateDialog = new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        recordList = (RecyclerView) rootView.findViewById(R.id.rv);
        RelativeLayout backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        creditLayout = (RelativeLayout) rootView.findViewById(R.id.credit);
        debitLayout = (RelativeLayout) rootView.findViewById(R.id.debit);
        TextView creditText = (TextView) rootView.findViewById(R.id.ctv);
        TextView debitText = (TextView) rootView.findViewById(R.id.dtv);

        percentMyText = (TextView) rootView.findViewById(R.id.percent_my);
        percentDownText = (TextView) rootView.findViewById(R.id.percent_down);
        filterButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
        layoutManager = new LinearLayoutManager(getContext());
        recordList.setLayoutManager(layoutManager);

        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        if (AppUtils.isNetworkAvailable(getContext())) {
            Calendar calendar = Calendar.getInstance();
            // Both ends are the current day, so the first report covers a single day.
            fromDate = formatFromDate(calendar);
            calendar = Calendar.getInstance();
            toDate = formatToDate(calendar);
            // Shown before the call; each callback of loadProfitReport cancels it.
            loadingDialog.show();
            loadProfitReport(getContext());
        } else {
            SnackbarHelper.showSnackbar(Profit_report.rootLayout, "No Internet Connection", getActivity());
        }

//    Set default from date and to date
        final Calendar myCalendar = Calendar.getInstance();
        // myCalendar collects the chosen start and calendar2 the chosen end; both keep the current
        // time of day. The six ints are fixed here, so the pickers always open on the day the view
        // was built, not on the last choice.
        final Calendar calendar2 = Calendar.getInstance();
        final int myCalendarYear = calendar2.get(Calendar.YEAR);
        final int myCalendarMonth = calendar2.get(Calendar.MONTH);
        final int myCalendarDay = calendar2.get(Calendar.DAY_OF_MONTH);

        final int myCalendar2Year = calendar2.get(Calendar.YEAR);
        final int myCalendar2Month = calendar2.get(Calendar.MONTH);
        final int myCalendar2Day = calendar2.get(Calendar.DAY_OF_MONTH);

//    Set on click events
        DateRangeDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // formatFromDate also sets fromDateDisplay, so it must run before the
                        // label reads that value.
                        fromDate = formatFromDate(myCalendar);
                        DateRangeDialog.fromDateText.setText(fromDateDisplay);
                    }
                }, myCalendarYear, myCalendarMonth, myCalendarDay).show();
            }
        });

        DateRangeDialog.toLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar2.set(Calendar.YEAR, year);
                        calendar2.set(Calendar.MONTH, monthOfYear);
                        calendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Same order as for the start: formatting sets toDateDisplay before the
                        // label shows it.
                        toDate = formatToDate(calendar2);
                        DateRangeDialog.toDateText.setText(toDateDisplay);
                    }
                }, myCalendar2Year, myCalendar2Month, myCalendar2Day).show();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the dialog; nothing loads until apply is pressed.
                dateDialog.show();
            }
        });

        DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects missing dates, including the "" values kept when the screen opened offline.
                if (fromDate == null || toDate == null || fromDate.isEmpty() || toDate.isEmpty()) {
                    Toast.makeText(getContext(), "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Closes the date dialog before showing the loading dialog, which each
                    // callback of loadProfitReport cancels.
                    dateDialog.dismiss();
                    loadingDialog.show();
                    loadProfitReport(getContext());                }
            }
        });

        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.dismiss();
            }
        });

        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only moves the highlight between the two areas; the list and totals do not
                // change.
                creditLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                debitLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debitLayout.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                creditLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });


        FontUtils.applyFontToViews((ViewGroup) rootView);
        return rootView;
    }

    private void showRecords(List<get_profitreportres_dto.Record> records) {
        // A new adapter on every call replaces the whole list.
        ProfitListAdapter adapter = new ProfitListAdapter(getContext(), records);
        recordList.setAdapter(adapter);
    }

    //Date formatters.
    final String formatFromDate(Calendar c) {
        // Returns the dd-MM-yyyy form and also stores it in fromDate, while the dd-MMM-yyyy form
        // goes to fromDateDisplay. Locale.US keeps month names English whatever the device
        // language.
        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        fromDateDisplay = sdf.format(c.getTime());

        String shortFormat = "dd-MMM";
        SimpleDateFormat sdfC = new SimpleDateFormat(shortFormat, Locale.US);

        String fromFormat = "dd-MM-yyyy";
        SimpleDateFormat sdfF = new SimpleDateFormat(fromFormat, Locale.US);
        return fromDate = sdfF.format(c.getTime());
    }

    /**
     * Mirror of formatFromDate for the end date, writing toDateDisplay and toDate.
     */
    final String formatToDate(Calendar c) {
        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        toDateDisplay = sdf.format(c.getTime());

        String shortFormat = "dd-MMM";
        SimpleDateFormat sdfC = new SimpleDateFormat(shortFormat, Locale.US);

        String fromFormat = "dd-MM-yyyy";
        SimpleDateFormat sdfF = new SimpleDateFormat(fromFormat, Locale.US);


        return toDate = sdfF.format(c.getTime());

    }

    public void loadProfitReport(final Context context) {

        HashMap<String, String> headers = new HashMap<>();
        // The session key goes in the Authentication header. The body holds the user id, the two
        // dates, the fixed type "Postpaid" and the token.
        headers.put("Authentication",authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        get_profitreport_dto.MOBILEAPPLICATION req = new get_profitreport_dto.MOBILEAPPLICATION(userId, fromDate, toDate, "Postpaid", tokenNumber);
        get_profitreport_dto request = new get_profitreport_dto(req);

        Call<get_profitreportres_dto> call = api.getProfitReport(headers,request);

        call.enqueue(new Callback<get_profitreportres_dto>() {
            @Override
            public void onResponse(Call<get_profitreportres_dto> call, Response<get_profitreportres_dto> response) {
                // Kept even when the response reports "Fail", so setUserVisibleHint can later read it.
                lastResponse = response.body();
                // A missing body, as with an error status, leaves lastResponse null, so
                // setUserVisibleHint then shows nothing. The snackbar appears only while an
                // activity is attached.
                if (lastResponse == null) {
                    loadingDialog.cancel();
                    if (getActivity() != null) {
                        SnackbarHelper.showSnackbar(Profit_report.rootLayout, "Unable to load report.", getActivity());
                    }
                    return;
                }
                if (lastResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance is saved synchronously with commit before the labels update.
                    prefs.edit().putString("currentBalance", lastResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Each total is shown after a currency sign and a space, exactly as the server
                    // sent it.
                    percentMyText.setText("\u20b9 " + lastResponse.getMOBILEAPPLICATION().getProfit());
                    percentDownText.setText("\u20b9 " + lastResponse.getMOBILEAPPLICATION().getDownlineProfit());
                    // When isAdded() is false, the records stay in lastResponse until setUserVisibleHint(true) shows
                    // them.
                    if (isAdded()) {
                        showRecords(lastResponse.getMOBILEAPPLICATION().getRecord());
                    }
                    loadingDialog.cancel();
                }

                // Something went wrong!
                else
                {
                    // Any status other than "Success" lands here and shows the server's message.
                    loadingDialog.cancel();
                    String msg = lastResponse.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout, msg, getActivity());
                }
            }

            @Override
            public void onFailure(Call<get_profitreportres_dto> call, Throwable t) {
                loadingDialog.cancel();
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout, "Unable to load report.", getActivity());
                }
            }
        });
    }

    //    **************** Dialog ****************
    public static class DateRangeDialog extends Dialog {
        /**
         * Static, so each new dialog replaces the controls the fragment's listeners attach to.
         */
        public static RelativeLayout backLayout;
        public static LinearLayout fromLayout, toLayout;
        public static Button applyButton;
        public static TextView fromDateText, toDateText;

        /**
         * Inflates dialog_date and fills the static fields, so they are ready as soon as the
         * constructor returns.
         */
        public DateRangeDialog(Context context, int style) {
            super(context, style);
            setContentView(R.layout.dialog_date);
            FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            applyButton = (Button) findViewById(R.id.apply);
            fromDateText = (TextView) findViewById(R.id.fromdd);
            toDateText = (TextView) findViewById(R.id.todd);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the cached records each time the page becomes visible. With no response yet
        // nothing happens, and a load still in progress fills the list when it returns while the
        // fragment is added.
        if (isVisibleToUser) {
            if (lastResponse != null) {
                showRecords(lastResponse.getMOBILEAPPLICATION().getRecord());
            }
        }
    }


}
