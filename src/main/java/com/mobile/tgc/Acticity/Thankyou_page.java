/*
 * Shows the outcome of a payment from string extras: the requested and total amounts, the charge,
 * the balance, the transaction ID, a timestamp in seconds and a status message. onCreate reads
 * every extra, fills the views and picks an icon and colour from the status. The back button and
 * the Back key both open Dashboard without finishing this screen.
 */
package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.Locale;

public class Thankyou_page extends AppCompatActivity {

    TextView transactionIdView;
    TextView balanceView;
    TextView statusView;
    TextView paymentIdView;
    TextView dateView;
    TextView requestAmountView;
    TextView chargeView;
    TextView totalView;
    ImageView iconView;
    String requestAmount;
    String paymentStatus;
    String transactionId;
    String totalAmount;
    String transactionCharge;
    String date;
    String message;
    String currentBalance;

    Button backButton;

    /**
     * Reads the "date" extra as epoch seconds times 1000, so "60" gives 60000 ms. Missing or
     * non-numeric text throws NumberFormatException, which is ignored, leaving the current time.
     */
    public String formatTimestamp(String timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        try {
            calendar.setTimeInMillis(Long.parseLong(timestamp) * 1000L);
        } catch (NumberFormatException ignored) {
        }
        return DateFormat.format("MMM dd, hh:mm:ss aaa", calendar).toString();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Thankyou_page.this, Dashboard.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_page);
        FontUtils.setDefaultFont(getApplicationContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backButton = findViewById(R.id.back);
        transactionIdView = findViewById(R.id.tid);
        balanceView = findViewById(R.id.bal);
        statusView = findViewById(R.id.status_txt);
        paymentIdView = findViewById(R.id.pid);
        dateView = findViewById(R.id.date);
        requestAmountView = findViewById(R.id.rqamt);
        chargeView = findViewById(R.id.charge);
        totalView = findViewById(R.id.tot);
        iconView = findViewById(R.id.icon);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Thankyou_page.this, Dashboard.class);
                startActivity(i);
            }
        });

        requestAmount = getIntent().getStringExtra("RequestAmount");
        currentBalance = getIntent().getStringExtra("currentBalance");
        paymentStatus = getIntent().getStringExtra("PaymentStatus");
        transactionId = getIntent().getStringExtra("TransactionId");
        totalAmount = getIntent().getStringExtra("TotalAmount");
        transactionCharge = getIntent().getStringExtra("TransactionCharge");
        date = getIntent().getStringExtra("date");
        message = getIntent().getStringExtra("Message");

        // The ID is shown twice: alone here, and with a "Transaction ID: " prefix in
        // paymentIdView.
        transactionIdView.setText(transactionId);

        balanceView.setText("₹ " +currentBalance);


        // PaymentStatus must be present, because contentEquals is called on it. Only "Success",
        // "Failure" and "Pending" set the icon, message and colour; any other value leaves those
        // views as laid out.
        if (paymentStatus.contentEquals("Success")) {
            iconView.setImageResource(R.drawable.ic_check);
            statusView.setText(message);
            statusView.setTextColor(this.getResources().getColor(R.color.dgreen));
        } else if (paymentStatus.contentEquals("Failure")) {
            iconView.setImageResource(R.drawable.ic_cancel_);
            statusView.setText(message);
            statusView.setTextColor(this.getResources().getColor(R.color.red));
        } else if (paymentStatus.contentEquals("Pending")) {
            iconView.setImageResource(R.drawable.ic_clock_);
            statusView.setText(message);
            statusView.setTextColor(this.getResources().getColor(R.color.yellow));
        }
        paymentIdView.setText("Transaction ID: " + transactionId);
        dateView.setText( formatTimestamp(date));
        requestAmountView.setText("₹ " + requestAmount);
        chargeView.setText("₹ " + transactionCharge);
        totalView.setText("₹ " + totalAmount);

    }
}
