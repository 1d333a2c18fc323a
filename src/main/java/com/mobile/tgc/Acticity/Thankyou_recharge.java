/*
 * Shows the result of a recharge from values passed in the starting Intent: transaction id,
 * balance, amount, mobile number, a credit/debit value and a timestamp. onCreate binds the views
 * and reads the extras. It then picks an icon and a status color from the status string, and
 * formats the timestamp through formatTimestamp. Both the back key and the on-screen back view
 * start Dashboard.
 */
package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.Locale;

public class Thankyou_recharge extends AppCompatActivity {

     /**
      * Views are bound once in onCreate. The String fields below hold the Intent extras exactly as
      * received, and are null for any extra the sender did not include.
      */
     TextView  tid,bal,num,rqamt,status_txt,crdr,date;
     ImageView icon;
     RelativeLayout back;
     String requestAmount;
     String currentBalance;
     String paymentStatus;
     String message;
     String transactionId;
     String date_Recivied;
     String mobileNumber;
     String crdrType;


    // Converts a unix timestamp in seconds to a readable date; unparsable input falls back to now
    public String formatTimestamp(final String timestamp) {
        // The Calendar starts at the current moment, and it keeps that moment whenever parsing
        // fails.
        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        try {
            // Long.parseLong also throws NumberFormatException for null, so a missing "date" extra
            // shows the current time as well.
            long millisecond = Long.parseLong(timestamp);
            // Seconds are scaled to the milliseconds Calendar expects; for example, "90" becomes
            // 90000 ms after the epoch.
            calendar.setTimeInMillis(millisecond * 1000);
        }catch (NumberFormatException e){

        }
        // The pattern gives the abbreviated month, the day and a 12-hour time with seconds and an
        // AM/PM marker, in the device's default time zone.
        final String date = DateFormat.format("MMM dd, hh:mm:ss aaa", calendar).toString();
        return date;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen; it opens Dashboard on top of it
        // instead.
        Intent i = new Intent(Thankyou_recharge.this, Dashboard.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_recharge);
        FontUtils.applyFont(getApplicationContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        back=(RelativeLayout)findViewById(R.id.back);
        tid=(TextView)findViewById(R.id.tid);
        bal=(TextView)findViewById(R.id.bal);
        status_txt=(TextView)findViewById(R.id.status_txt);
        date=(TextView)findViewById(R.id.date);
        rqamt=(TextView)findViewById(R.id.rqamt);
        num=(TextView)findViewById(R.id.num);
        crdr=(TextView)findViewById(R.id.crdr);
        icon=(ImageView) findViewById(R.id.icon);
        // The on-screen back view behaves the same as the back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Thankyou_recharge.this,Dashboard.class);
                startActivity(i);
            }
        });


       // Extras are read by exact key, including the space in "Mobile Number", so the sending
       // screen must use the same keys.
       requestAmount=getIntent().getStringExtra("RequestAmount");
       currentBalance=getIntent().getStringExtra("currentBalance");
       paymentStatus=getIntent().getStringExtra("PaymentStatus");
       transactionId=getIntent().getStringExtra("TransactionId");

        getIntent().getStringExtra("TotalAmount");
        mobileNumber=getIntent().getStringExtra("Mobile Number");
        date_Recivied=getIntent().getStringExtra("date");
        message=getIntent().getStringExtra("Message");
        crdrType=getIntent().getStringExtra("Crdr");

        tid.setText(transactionId);
        bal.setText("\u20b9 "+currentBalance);
        // paymentStatus must be non-null. The three values are case-sensitive, and any other value
        // leaves the icon and the status text as the layout defines them.
        if (paymentStatus.contentEquals("Success")){
            icon.setImageResource(R.drawable.ic_check);
            status_txt.setText(message);
            status_txt.setTextColor(getResources().getColor(R.color.dgreen));
        }
        else if (paymentStatus.contentEquals("Failed")){
            icon.setImageResource(R.drawable.ic_cancel_);
            status_txt.setText(message);
            status_txt.setTextColor(getResources().getColor(R.color.red));
        }
        else if (paymentStatus.contentEquals("Pending")){
            icon.setImageResource(R.drawable.ic_clock_);
            status_txt.setText(message);
            status_txt.setTextColor(getResources().getColor(R.color.yellow));
        }

        // date_Recivied is a timestamp in seconds; an empty or non-numeric value shows the current
        // time.
        String date_ = formatTimestamp(date_Recivied);
        date.setText(date_);

        // Amounts are shown exactly as sent, prefixed with the rupee sign, with no number
        // formatting.
        rqamt.setText("\u20b9 " + requestAmount);
        num.setText(mobileNumber);
        crdr.setText("\u20b9 "+crdrType);

    }
}
