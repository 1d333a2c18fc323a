/*
 * Shows a prepaid profit report for a date range and lets the user change that range. onCreateView
 * builds a DateRangeDialog, whose constructor publishes its views through static fields, and only
 * then attaches listeners to those fields. If the network is available, it also sets today as both
 * ends of the range and fetches at once. The from and to pickers write the static fromDate and
 * toDate strings and the dialog labels, and Apply reruns fetchProfitReport with them. Each
 * successful response is cached in profitRes, fills the two profit totals and the RecyclerView,
 * and saves the current balance to shared preferences.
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

import app.adapter.ProfitReportAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProfitPrepaidFragment extends Fragment {
    View rootView;
    public static RecyclerView rv;
    LinearLayoutManager llm;
    RelativeLayout credit,debit;
    TextView pMy,pDown;
    /**
     * Static day-month-year strings sent as the request range. They start empty, are filled by the
     * initial load or by the pickers, and outlive any single fragment instance.
     */
    public static String fromDate = "";
    public static String toDate = "";
    FloatingActionButton fab;
    DateRangeDialog dialog;
    CustomDialog customDialog;
    SharedPreferences sp;
    String Authkey,userId,tokenNumber;
    /**
     * Last response body, reused by setUserVisibleHint to rebuild the list without sending a new
     * request.
     */
    get_profitreportres_dto profitRes;
    @Override
  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.profitprepaid,container,false);
        FontUtils.applyFonts((ViewGroup) rootView);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // This must run before the listener wiring below, because the dialog's constructor is what
        // assigns DateRangeDialog.fromLayout, toLayout, applyButton and backLayout. Without it
        // those statics would be null or would belong to an older dialog.
        dialog=new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
        rv= (RecyclerView)rootView.findViewById(R.id.rv);
        RelativeLayout b=(RelativeLayout)rootView.findViewById(R.id.back);
        credit=(RelativeLayout)rootView.findViewById(R.id.credit);
        debit=(RelativeLayout)rootView.findViewById(R.id.debit);
        TextView ctv=(TextView)rootView.findViewById(R.id.ctv);
        TextView dtv=(TextView)rootView.findViewById(R.id.dtv);
        pMy=(TextView)rootView.findViewById(R.id.percent_my);
        pDown=(TextView)rootView.findViewById(R.id.percent_down);
        fab=(FloatingActionButton)rootView.findViewById(R.id.fab);
        llm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(llm);
        customDialog=new CustomDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        // Reads credentials from the private "Mypreference" file. Any missing key leaves the
        // matching field null.
        sp=getContext().getSharedPreferences("Mypreference",Context.MODE_PRIVATE);
        Authkey=sp.getString("authoKey", null);
        userId=sp.getString("userId", null);
        tokenNumber=sp.getString("tokenNumber",null);
        // The first load covers today only: both ends of the range are set to today's date before
        // the request, and the progress dialog stays up until a callback cancels it.
        if(AppUtils.isNetworkAvailable(getContext())){
            fromDate = formatFromDate(Calendar.getInstance());
            toDate = formatToDate(Calendar.getInstance());
            customDialog.show();
            fetchProfitReport(getContext());
        }else {
            SnackbarHelper.showSnackbar(Profit_report.rootLayout,"No Internet Connection",getActivity());
        }

        // Both calendars start at the current instant, so the year, month and day read from
        // newCalendarTo give today's date as the starting point for either picker.
        final Calendar newCalendarFrom = Calendar.getInstance();
        final Calendar newCalendarTo = Calendar.getInstance();
        int fromYear = newCalendarTo.get(Calendar.YEAR);
        int fromMonth = newCalendarTo.get(Calendar.MONTH);
        int fromDay = newCalendarTo.get(Calendar.DAY_OF_MONTH);
        int toYear = newCalendarTo.get(Calendar.YEAR);
        int toMonth = newCalendarTo.get(Calendar.MONTH);
        int toDay = newCalendarTo.get(Calendar.DAY_OF_MONTH);

        DateRangeDialog.fromLayout.setOnClickListener(new FromDateClickListener(this,newCalendarFrom,fromYear,fromMonth,fromDay));
        DateRangeDialog.toLayout.setOnClickListener(new ToDateClickListener(this,newCalendarTo,toYear,toMonth,toDay));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes whenever both strings are non-empty. After an initial load they already
                // hold today, so pressing Apply without picking resends the current range.
                if(fromDate!=null && toDate!=null && !fromDate.isEmpty() && !toDate.isEmpty()){
                  dialog.dismiss();
                    customDialog.show();
                    fetchProfitReport(getContext());
                }else{
                    Toast.makeText(getContext(),"Select valid date range.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // These two handlers only swap highlights: the tapped box gets the profit background and
        // the other turns white. The list contents stay the same.
        credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                credit.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                debit.setBackgroundColor(getResources().getColor(R.color.white));

            }
        });
        debit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debit.setBackground(getResources().getDrawable(R.drawable.bg_profit_layout));
                credit.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static views are cleared only if they still belong to this fragment's dialog. If
        // another DateRangeDialog has been constructed since, its views have replaced these and
        // are left in place.
        if (dialog != null && DateRangeDialog.applyButton == dialog.findViewById(R.id.apply)) {
            DateRangeDialog.fromLayout = null;
            DateRangeDialog.toLayout = null;
            DateRangeDialog.backLayout = null;
            DateRangeDialog.applyButton = null;
            DateRangeDialog.fromDateText = null;
            DateRangeDialog.toDateText = null;
        }
    }

    /**
     * Writes two forms of the same day: fromDateDisplay, with an abbreviated month, for the dialog
     * label, and fromDate, with a numeric month, for the request. For example, the fifth of March
     * gives "05-Mar" and "05-03", each followed by the year.
     */
    final String formatFromDate(final Calendar calendar) {
        fromDateDisplay = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        new SimpleDateFormat("dd-MMM",Locale.US);
        return fromDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }
    /**
     * Works like formatFromDate but for the end of the range, filling toDateDisplay and toDate.
     */
    final String formatToDate(final Calendar calendar) {
        toDateDisplay = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.getTime());
        new SimpleDateFormat("dd-MMM",Locale.US);
        return toDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * Sends one asynchronous request. The auth key goes in an "Authentication" header, and the
     * body carries the user id, the current static range, the fixed type "Prepaid" and the token.
     * Results arrive in the callbacks below, which also close the progress dialog that every
     * caller shows first.
     */
    public void fetchProfitReport(final Context ctx) {
        HashMap<String,String> headerMap =new HashMap<String,String>();
        headerMap.put("Authentication",Authkey);
        MobileApi createRequest = ApiClientFactory.getClient().create(MobileApi.class);
        retrofit2.Call<get_profitreportres_dto> call = createRequest.getProfitReport(headerMap,new get_profitreport_dto(
                new get_profitreport_dto.MOBILEAPPLICATION(userId,fromDate,toDate,
                        "Prepaid",tokenNumber)));

        call.enqueue(new retrofit2.Callback<get_profitreportres_dto>() {


            @Override
            public void onResponse(retrofit2.Call<get_profitreportres_dto> call, retrofit2.Response<get_profitreportres_dto> response) {
                profitRes = response.body();
                // A missing body only closes the progress dialog and shows the user no message.
                if(profitRes == null) {
                    customDialog.cancel();
                    return;
                }
                // Any response other than "Success" shows the server's message.
                if(profitRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {

                    // commit writes the balance synchronously, before the view updates below.
                    sp.edit().putString("currentBalance", profitRes.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    pMy.setText("\u20B9 "+profitRes.getMOBILEAPPLICATION().getProfit());
                    pDown.setText("\u20B9 "+profitRes.getMOBILEAPPLICATION().getDownlineProfit());

                    // The list is rebuilt only while the fragment is attached, because the adapter
                    // needs getContext. The two totals above are set either way.
                    if(isAdded()) {
                        showRecords(profitRes.getMOBILEAPPLICATION().getRecord());
                    }
                    customDialog.cancel();
                } else
                {
                    customDialog.cancel();
                    String message = profitRes.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout, message, getActivity());

                }
            }

            // A transport failure closes the progress dialog and shows a connection message.
            @Override
            public void onFailure(retrofit2.Call<get_profitreportres_dto> call, Throwable t) {
                customDialog.cancel();
                // Skips the message if the fragment has lost its activity by the time the failure
                // arrives.
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout, "Unable to connect. Please try again.", getActivity());
                }
            }
        });
    }

    /**
     * Each construction inflates dialog_date and overwrites the static view fields, so the most
     * recently built dialog owns them. Listeners the fragment sets on those fields therefore go to
     * that dialog.
     */
    public static class DateRangeDialog extends Dialog {
         public static LinearLayout fromLayout;
        public static LinearLayout toLayout;
         public static RelativeLayout backLayout;
         public static Button applyButton;
        public static TextView fromDateText,toDateText;

        public DateRangeDialog(Context ctx, int theme) {
            super(ctx, theme);
            setContentView(R.layout.dialog_date);
            FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            applyButton = (Button) findViewById(R.id.apply);
            fromDateText= (TextView)findViewById(R.id.fromdd);
            toDateText = (TextView)findViewById(R.id.todd);
        }
    }
    /**
     * Builds a new adapter over the given list on every call rather than updating an existing one.
     */
    public void showRecords(List<get_profitreportres_dto.Record> recordList) {
        ProfitReportAdapter mAdapter = new ProfitReportAdapter(getContext(),recordList);
        rv.setAdapter(mAdapter);
    }

    String fromDateDisplay,toDateDisplay;

@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Runs when a pager reports this page as visible. Before the first response arrives, profitRes
    // is null and nothing is shown.
    if(isVisibleToUser){
        if(profitRes!=null){
        showRecords(profitRes.getMOBILEAPPLICATION().getRecord());
        }}
}


    /**
     * Opens a date picker for the start of the range. Its starting date is fixed at the values
     * captured when the listener was made, so it always opens on that day rather than on the last
     * pick.
     */
    final class FromDateClickListener implements View.OnClickListener {
        final Calendar myCalendar;
        int mYear;
        int mMonth;
        int mDay;
        final ProfitPrepaidFragment fragment;
        FromDateClickListener(ProfitPrepaidFragment profitPrepaidFragment, Calendar calendar, int year, int month, int day){
            fragment = profitPrepaidFragment;
            myCalendar=calendar;
            mYear=year;
            mMonth = month;
            mDay = day;
        }
        @Override
        public void onClick(View view) {
            AppUtils.hideKeyboard(fragment.getActivity());
            DatePickerDialog dialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, new FromDateSetListener(this), mYear, mMonth, mDay);
            dialog.show();
        }
    }

     /**
      * Applies a picked day to the shared calendar, then stores the request string in fromDate and
      * shows the abbreviated form on the dialog's from label.
      */
     final class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
        final FromDateClickListener fromDateClickListener;
        FromDateSetListener(FromDateClickListener ofDateClickListener){
            fromDateClickListener=ofDateClickListener;
        }
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            fromDateClickListener.myCalendar.set(Calendar.YEAR, year);
            fromDateClickListener.myCalendar.set(Calendar.MONTH, month);
            fromDateClickListener.myCalendar.set(Calendar.DATE, day);
            fromDateClickListener.fragment.fromDate =fromDateClickListener.fragment.formatFromDate(fromDateClickListener.myCalendar);
            ProfitPrepaidFragment.DateRangeDialog.fromDateText.setText(fromDateClickListener.fragment.fromDateDisplay);
        }
    }

     /**
      * Works like FromDateClickListener but for the end of the range.
      */
     final class ToDateClickListener implements View.OnClickListener  {
        final Calendar myCalendar;
        int mMonth, mDay, mYear;
        final ProfitPrepaidFragment fragment;
        ToDateClickListener(ProfitPrepaidFragment profitPrepaidFragment, Calendar calendar, int year, int month, int day){
            fragment = profitPrepaidFragment;
            myCalendar=calendar;
            mYear=year;
            mMonth = month;
            mDay = day;
        }
        @Override
        public void onClick(View view) {
            AppUtils.hideKeyboard(fragment.getActivity());
            DatePickerDialog dialog = new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, new ToDateSetListener(this), mYear, mMonth, mDay);
            dialog.show();
        }
    }

    /**
     * Mirrors FromDateSetListener by updating toDate and the to label. The two ends of the range
     * are stored independently of each other.
     */
    final class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
        final ToDateClickListener toDateClickListener;
        ToDateSetListener(ToDateClickListener todateClickListener){
            toDateClickListener=todateClickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            toDateClickListener.myCalendar.set(Calendar.YEAR, year);
            toDateClickListener.myCalendar.set(Calendar.MONTH, month);
            toDateClickListener.myCalendar.set(Calendar.DATE, day);
            toDateClickListener.fragment.toDate =toDateClickListener.fragment.formatToDate(toDateClickListener.myCalendar);
            ProfitPrepaidFragment.DateRangeDialog.toDateText.setText(toDateClickListener.fragment.toDateDisplay);
        }
    }
}
