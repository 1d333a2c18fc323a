/*
 * Shows the result of a money transfer and lets the user share it as an image. onCreate reads a
 * transfer response from the "details" extra, the beneficiary's name, mobile, account and IFSC
 * from string extras, and the outlet name from preferences. It fills the screen and copies those
 * values into fields. The share button calls createReceiptBitmap, which renders the fields into an
 * offscreen receipt layout, then passes the bitmap to AppUtils to save in the cache and share.
 * Back, by key or by button, opens Beneficiary_list and finishes this screen with a slide-out
 * animation.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Response.paymnet_transferres_dto;
import com.mobile.tgc.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class Thankyou_moneyTransfer extends AppCompatActivity {
    TextView tidView;
    TextView balanceView;
    TextView statusTxtView;
    TextView liveIdView;
    TextView dateView;
    TextView nameView;
    TextView mobileView;
    TextView accountView;
    TextView ifscView;
    TextView amountView;
    TextView chargeView;
    TextView totalAmountView;
    TextView modeView;
    ImageView iconView;
    paymnet_transferres_dto details;
    RelativeLayout backLayout;
    RelativeLayout shareLayout;
    SharedPreferences prefs;

    /**
     * Copies of the displayed values for createReceiptBitmap, which runs later on a share tap;
     * they are set only in onCreate.
     */
    String transactionId;
    String customerName;
    String mobileNumber;
    String accountNumber;
    String ifscCode;
    String mode;
    String totalAmount;
    String formattedDate;
    String transactionStatus;
    String liveId;
    /**
     * Outlet name from preferences, null if none was saved; it appears only on the shared receipt.
     */
    String outletName;
    /**
     * Inflates the receipt into a RelativeLayout that is never attached to a window, so the method
     * measures and lays it out itself before drawing.
     */
    private Bitmap createReceiptBitmap() {
        // Inflate the layout
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout dialogLayout = new RelativeLayout(this);
        inflater.inflate(R.layout.dialog_moneytransfer, dialogLayout, true);

        // Get references to the views
        TextView mob = dialogLayout.findViewById(R.id.mob);
        TextView acc = dialogLayout.findViewById(R.id.acc);
        TextView ifsc = dialogLayout.findViewById(R.id.ifsc);
        TextView amount = dialogLayout.findViewById(R.id.amount);
        TextView tid = dialogLayout.findViewById(R.id.tid);
        TextView lid = dialogLayout.findViewById(R.id.lid);
        TextView date = dialogLayout.findViewById(R.id.date);
        TextView status = dialogLayout.findViewById(R.id.status);
        TextView name = dialogLayout.findViewById(R.id.name);
        TextView mode_ = dialogLayout.findViewById(R.id.mode);
        TextView oname = dialogLayout.findViewById(R.id.oname);

        // Set the text from variables
        mob.setText(mobileNumber);
        acc.setText(accountNumber);
        amount.setText("₹ " + totalAmount);
        tid.setText(transactionId);
        lid.setText(liveId);
        date.setText(formattedDate);
        name.setText(customerName);
        ifsc.setText(ifscCode);
        mode_.setText(mode);
        oname.setText(outletName);

        // Only "Success", "Pending" and "Failed" set the status text and colour; any other status
        // leaves the status view as inflated.
        if (transactionStatus.contentEquals("Success")) {
            status.setText(transactionStatus);
            status.setTextColor(this.getResources().getColor(R.color.dgreen));

        } else if (transactionStatus.contentEquals("Pending")) {
            status.setText(transactionStatus);
            status.setTextColor(this.getResources().getColor(R.color.yellow));

        } else if (transactionStatus.contentEquals("Failed")) {
            status.setText(transactionStatus);
            status.setTextColor(this.getResources().getColor(R.color.red));

        }

        // Measure and layout the dialogLayout
        dialogLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the layout take its natural size. Without measure and layout the
        // measured size stays 0, and createBitmap throws for a zero width or height.
        dialogLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        dialogLayout.layout(0, 0, dialogLayout.getMeasuredWidth(), dialogLayout.getMeasuredHeight());

        // Create a bitmap from the view
        Bitmap bitmap = Bitmap.createBitmap(dialogLayout.getMeasuredWidth(), dialogLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        dialogLayout.draw(canvas);

        return bitmap;
    }

    /**
     * Reads the text as seconds since the epoch and multiplies by 1000 to get milliseconds, so
     * "90" becomes 90000 ms. Text that does not parse as a long, such as "abc" or null, is
     * ignored, and the calendar keeps the current time from getInstance. Output gives the month
     * abbreviation, the day, the 12-hour time and an AM/PM marker.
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
        Intent i = new Intent(Thankyou_moneyTransfer.this, Beneficiary_list.class);
        startActivity(i);

        finish();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_money_transfer);

        tidView = findViewById(R.id.tid);
        balanceView = findViewById(R.id.bal);
        statusTxtView = findViewById(R.id.status_txt);
        liveIdView = findViewById(R.id.lid);
        dateView = findViewById(R.id.date);
        nameView = findViewById(R.id.name);
        mobileView = findViewById(R.id.mobile);
        accountView = findViewById(R.id.acc);
        ifscView = findViewById(R.id.ifsc);
        amountView = findViewById(R.id.amt);
        chargeView = findViewById(R.id.charge);
        totalAmountView = findViewById(R.id.totamt);
        modeView = findViewById(R.id.mode);
        iconView = findViewById(R.id.icon);
        backLayout = findViewById(R.id.back);
        shareLayout = findViewById(R.id.share);
        LinearLayout ll = findViewById(R.id.ll);
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        outletName = prefs.getString("outletName", null);

        // Every later line reads this object, so the caller must put a paymnet_transferres_dto
        // under "details".
        details = (paymnet_transferres_dto) getIntent().getSerializableExtra("details");

        tidView.setText(details.getMOBILEAPPLICATION().getTransactionId());
        liveIdView.setText(details.getMOBILEAPPLICATION().getLiveId());
        balanceView.setText("₹ " + details.getMOBILEAPPLICATION().getCurrentBalance());
        // The transaction ID is passed as the timestamp. The date shows that ID read as seconds,
        // or the current time when the ID is not numeric.
        dateView.setText(formatTimestamp(details.getMOBILEAPPLICATION().getTransactionId()));

        amountView.setText("₹ " + details.getMOBILEAPPLICATION().getTransactionAmount());
        chargeView.setText("₹ " + details.getMOBILEAPPLICATION().getTransactionCharge());
        totalAmountView.setText("₹ " + details.getMOBILEAPPLICATION().getTotalAmount());
        modeView.setText(details.getMOBILEAPPLICATION().getMode());

        // The beneficiary fields come from the caller's extras, not from the transfer response.
        nameView.setText(getIntent().getStringExtra("name"));
        mobileView.setText(getIntent().getStringExtra("mob"));
        accountView.setText(getIntent().getStringExtra("acc"));
        ifscView.setText(getIntent().getStringExtra("ifsc"));

        customerName = getIntent().getStringExtra("name");
        mobileNumber = getIntent().getStringExtra("mob");
        accountNumber = getIntent().getStringExtra("acc");
        ifscCode = getIntent().getStringExtra("ifsc");
        mode = details.getMOBILEAPPLICATION().getMode();
        transactionId = details.getMOBILEAPPLICATION().getTransactionId();
        liveId = details.getMOBILEAPPLICATION().getLiveId();
        totalAmount = details.getMOBILEAPPLICATION().getTotalAmount();
        transactionStatus = details.getMOBILEAPPLICATION().getTransactionStatus();

        formattedDate = formatTimestamp(details.getMOBILEAPPLICATION().getTransactionId());


        // Uses the same three status values as the receipt, adding an icon; the message text comes
        // from the response.
        if (details.getMOBILEAPPLICATION().getTransactionStatus().contentEquals("Success")) {
            iconView.setImageResource(R.drawable.ic_check);
            statusTxtView.setText(details.getMOBILEAPPLICATION().getMessage());
            statusTxtView.setTextColor(this.getResources().getColor(R.color.dgreen));
        } else if (details.getMOBILEAPPLICATION().getTransactionStatus().contentEquals("Failed")) {
            iconView.setImageResource(R.drawable.ic_cancel_);
            statusTxtView.setText(details.getMOBILEAPPLICATION().getMessage());
            statusTxtView.setTextColor(this.getResources().getColor(R.color.red));
        } else if (details.getMOBILEAPPLICATION().getTransactionStatus().contentEquals("Pending")) {
            iconView.setImageResource(R.drawable.ic_clock_);
            statusTxtView.setText(details.getMOBILEAPPLICATION().getMessage());
            statusTxtView.setTextColor(this.getResources().getColor(R.color.yellow));
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Thankyou_moneyTransfer.this, Beneficiary_list.class);
                startActivity(i);

                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is rebuilt on each tap from the fields set in onCreate.
                Bitmap receiptBitmap = createReceiptBitmap();

                try {
                    // An IOException from saving or sharing is only printed. If the save fails,
                    // shareFile is never called and the user sees no message.
                    AppUtils.shareFile(Thankyou_moneyTransfer.this,
                            AppUtils.saveBitmapToCache(Thankyou_moneyTransfer.this, receiptBitmap),
                            "I have completed a transaction!");
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });

    }

}
