/*
 * Shows a profit report for a date range: totals in two text views and a list of records in a
 * RecyclerView. onCreateView loads today's report straight away. It then wires a floating button
 * that opens DateRangeDialog, whose from and to pickers update the static startDate and endDate
 * through formatStartDate and formatEndDate. Apply checks that both dates are set and in order
 * before calling fetchProfitReport again. The last response body received is cached so
 * setUserVisibleHint can rebind its records when the page becomes visible.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProfitRecordAdapter2;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProfitReportFragment2 extends Fragment {
View rootView;
CustomDialog progressDialog;
SharedPreferences prefs;
String authKey,tokenNumber,userId;
LinearLayoutManager layoutManager;
public static RecyclerView recyclerView;
/**
 * Request dates in dd-MM-yyyy. They are written by formatStartDate and formatEndDate and read by
 * fetchProfitReport and the apply check.
 */
public static String startDate="",endDate="";
String startDateLabel,endDateLabel;
DateRangeDialog dateRangeDialog;
FloatingActionButton fab;
RelativeLayout creditLayout,debitLayout;
TextView myPercentView,downPercentView;
get_profitreportres_dto profitResponse;
/**
 * Builds its layout in the constructor and stores its views in static fields. Listeners attached
 * through DateRangeDialog therefore act on the views of whichever dialog was constructed last.
 */
public static class DateRangeDialog extends Dialog{
    public static LinearLayout fromLayout,toLayout;
    public static TextView fromDateView,toDateView;
    public static Button applyButton;
    public static RelativeLayout backLayout;
    public DateRangeDialog(@NonNull Context context,int style) {
        super(context, style);
        setContentView(R.layout.dialog_date);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        backLayout=(RelativeLayout)findViewById(R.id.back);
        fromLayout=(LinearLayout)findViewById(R.id.from);
        toLayout=(LinearLayout)findViewById(R.id.todate);
        applyButton=(Button)findViewById(R.id.apply);
        fromDateView=(TextView)findViewById(R.id.fromdd);
        toDateView=(TextView)findViewById(R.id.todd);
    }
}
/**
 * Reorders a dd-MM-yyyy string into yyyyMMdd so that plain string comparison follows calendar
 * order. Day 31 of month 1 against day 1 of month 2 compares wrongly as raw text ("31" after
 * "01"), but correctly once the month comes before the day. Input shorter than ten characters
 * throws StringIndexOutOfBoundsException.
 */
private static String sortKey(String date){
    return date.substring(6)+date.substring(3,5)+date.substring(0,2);
}
/**
 * A new adapter is created on every call, replacing any list already shown.
 */
private void showRecords(List<get_profitreportres_dto.Record> record){
    ProfitRecordAdapter2 recordAdapter2=new ProfitRecordAdapter2(getContext(),record);
    recyclerView.setAdapter(recordAdapter2);
}
/**
 * Sets two forms of the same day: startDateLabel in dd-MMM-yyyy for the dialog text, and startDate
 * in dd-MM-yyyy for the request. It returns startDate, so assigning the result back to startDate
 * leaves it unchanged.
 */
final String formatStartDate(final Calendar myCalendar) {
    String myFormat="dd-MMM-yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    startDateLabel = sdf.format(myCalendar.getTime());
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM", Locale.US);
    SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    startDate = sdf3.format(myCalendar.getTime());
    return startDate;
}
/**
 * Mirrors formatStartDate for the end of the range, setting endDateLabel and endDate.
 */
final String formatEndDate(final Calendar myCalendar) {
    String myFormat="dd-MMM-yyyy";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    endDateLabel = sdf.format(myCalendar.getTime());
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM", Locale.US);
    SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    endDate = sdf3.format(myCalendar.getTime());
    return endDate;
}
/**
 * Posts the current startDate and endDate with the stored user id and token. The progress dialog
 * shown by the caller is cancelled on every path of the callback.
 */
public void fetchProfitReport(Context context){
    Map<String,String> headerMap=new HashMap<>();
    headerMap.put("Authentication",authKey);
    MobileApi mobileApi=ApiClientFactory.getClient().create(MobileApi.class);
    get_profitreport_dto.MOBILEAPPLICATION application=new get_profitreport_dto.MOBILEAPPLICATION(userId,startDate,endDate,"DTH",tokenNumber);
    get_profitreport_dto post=new get_profitreport_dto(application);
    mobileApi.getProfitReport(headerMap,post).enqueue(new retrofit2.Callback<get_profitreportres_dto>() {
        @Override
        public void onResponse(retrofit2.Call<get_profitreportres_dto> call, retrofit2.Response<get_profitreportres_dto> response) {
            // Kept so setUserVisibleHint can rebind these records when the fragment becomes visible again.
            get_profitreportres_dto body=response.body();
            // With no body, nothing is cached and the previous records stay on screen.
            if(body==null){
                progressDialog.cancel();
                if(getActivity()!=null){
                    SnackbarHelper.showSnackbar(Profit_report.rootLayout,"Unable to load report.",getActivity());
                }
                return;
            }
            // The body is cached before its response field is checked, so a non-success body also
            // replaces the cached one.
            profitResponse=body;
            if(profitResponse.getMOBILEAPPLICATION().getResponse().equals("Success")){
                prefs.edit().putString("currentBalance",profitResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                myPercentView.setText("₹ "+profitResponse.getMOBILEAPPLICATION().getProfit());
                downPercentView.setText("₹ "+profitResponse.getMOBILEAPPLICATION().getDownlineProfit());
                // The adapter needs a Context, so records are bound only while the fragment is
                // attached. The totals above are still set directly on the views.
                if(isAdded()) {
                    showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
                }
                progressDialog.cancel();
            }else {
                progressDialog.cancel();
                String message=profitResponse.getMOBILEAPPLICATION().getMessage();
                SnackbarHelper.showSnackbar(Profit_report.rootLayout,message,getActivity());
            }
        }

        @Override
        public void onFailure(retrofit2.Call<get_profitreportres_dto> call, Throwable t) {
        progressDialog.cancel();
        if(getActivity()!=null){
            SnackbarHelper.showSnackbar(Profit_report.rootLayout,"Unable to load report.",getActivity());
        }
        }
    });
}
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
}
@Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView =inflater.inflate(R.layout.profitprepaid,container,false);
    FontUtils.applyFont((ViewGroup) rootView);
    FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
    dateRangeDialog=new DateRangeDialog(getContext(), R.style.ThemeDialogCustom);
    recyclerView=rootView.findViewById(R.id.rv);
    RelativeLayout backLayout=rootView.findViewById(R.id.back);
    creditLayout=rootView.findViewById(R.id.credit);
    debitLayout=rootView.findViewById(R.id.debit);
    TextView credittv=rootView.findViewById(R.id.ctv);
    TextView debittv=rootView.findViewById(R.id.dtv);
    myPercentView=rootView.findViewById(R.id.percent_my);
    downPercentView=rootView.findViewById(R.id.percent_down);
    fab=rootView.findViewById(R.id.fab);
    layoutManager=new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    progressDialog=new CustomDialog(getContext(),android.R.style.Theme_Translucent_NoTitleBar);
    prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    authKey = prefs.getString("authoKey", null);
    userId=prefs.getString("userId",null);
    tokenNumber=prefs.getString("tokenNumber",null);
    // The first load covers only today: start and end are both set from a fresh Calendar.
    if(AppUtils.isNetworkAvailable(getContext())) {
        //CREATING END AND START DATE
        startDate = formatStartDate(Calendar.getInstance());
        endDate = formatEndDate(Calendar.getInstance());
        progressDialog.show();
        fetchProfitReport(getContext());
    }else{
        SnackbarHelper.showSnackbar(Profit_report.rootLayout,"No Internet Connection",getActivity());
    }
    //DATE PICKER DIALOG
    final Calendar fromCalendar = Calendar.getInstance();
    final Calendar toCalendar = Calendar.getInstance();
    int dateFormat=R.style.DialogTheme;
    // Captured once from today, so each picker always opens on today rather than on the date
    // chosen before.
    final int fromCurrentYear = toCalendar.get(Calendar.YEAR);
    final int fromCurrentMonth = toCalendar.get(Calendar.MONTH);
    final int fromCurrentDay = toCalendar.get(Calendar.DAY_OF_MONTH);
    final int toCurrentYear = toCalendar.get(Calendar.YEAR);
    final int toCurrentMonth = toCalendar.get(Calendar.MONTH);
    final int toCurrentDay = toCalendar.get(Calendar.DAY_OF_MONTH);
    // Updates startDate and the dialog's from label. It does not fetch; only Apply does.
    final DatePickerDialog.OnDateSetListener fromDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            fromCalendar.set(Calendar.YEAR, year);
            fromCalendar.set(Calendar.MONTH, monthOfYear);
            fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            startDate=formatStartDate(fromCalendar);
            dateRangeDialog.fromDateView.setText(startDateLabel);
        }

    };
    DateRangeDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                new DatePickerDialog(getContext(),dateFormat, fromDate, fromCurrentYear, fromCurrentMonth,fromCurrentDay).show();
            }
    });
    final DatePickerDialog.OnDateSetListener toDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            toCalendar.set(Calendar.YEAR, year);
            toCalendar.set(Calendar.MONTH, monthOfYear);
            toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            endDate=formatEndDate(toCalendar);
            dateRangeDialog.toDateView.setText(endDateLabel);
        }

    };
    DateRangeDialog.toLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppUtils.hideKeyboard(getActivity());
            new DatePickerDialog(getContext(),dateFormat, toDate, toCurrentYear, toCurrentMonth,toCurrentDay).show();
        }
    });
    fab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dateRangeDialog.show();
        }
    });
    DateRangeDialog.applyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Needs both dates set and a start no later than the end. Equal dates pass because of
            // <=0, so a single-day range is allowed.
            if(startDate!=null&&endDate!=null&&!startDate.isEmpty()&&!endDate.isEmpty()
                    &&sortKey(startDate).compareTo(sortKey(endDate))<=0){
                dateRangeDialog.dismiss();
                progressDialog.show();
                fetchProfitReport(getContext());
            }else{
                Toast.makeText(getContext(),"Select valid date range.", Toast.LENGTH_SHORT).show();
            }
        }
    });
    DateRangeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dateRangeDialog.dismiss();
        }
    });
    // The credit and debit toggles only change which layout is highlighted; the shown data stays
    // the same.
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
@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(profitResponse!=null) {
                showRecords(profitResponse.getMOBILEAPPLICATION().getRecord());
            }
        }
}
}
