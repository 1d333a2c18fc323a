/*
 * Hosts one bill-payment or recharge form chosen by the "from_" extra: onCreate shows the stored
 * balance, copies the extra into the static rechargeType and showRechargeFragment puts the
 * matching fragment into the frame container. Fragments can later swap the form with or without a
 * back-stack entry, and both the back key and the back layout close the screen with the same
 * slide-out animation.
 */
package com.mobile.tgc.Acticity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragments.BroadbandFragment;
import app.ui.fragments.DthConnectionFragment;
import app.ui.fragments.DthRechargeFragment;
import app.ui.fragments.DthServiceFragment;
import app.ui.fragments.ElectricityBillFragment;
import app.ui.fragments.ElectricityBillFragment2;
import app.ui.fragments.ElectricityBillFragment3;
import app.ui.fragments.ElectricityFragment;
import app.ui.fragments.ElectricityFragment2;
import app.ui.fragments.FastagFragment;
import app.ui.fragments.PostpaidFragment;
import app.ui.fragments.PrepaidRechargeFragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class Mobile_Recharge extends AppCompatActivity {

    TextView balanceText;
    SharedPreferences preferences;
    String balance;
    /**
     * Static, so it keeps the last screen's type for as long as the process lives; onCreate
     * overwrites it on every launch.
     */
    public static String rechargeType = "";
    RelativeLayout backLayout;
    /**
     * Public static fields, so they hold values from the most recently created instance rather
     * than from each screen.
     */
    public static TextView headerText;
    public static String rechargeTypeLabel, operatorName, circleName;

    /**
     * Matches rechargeType exactly and case-sensitively against twelve labels; a label such as
     * "prepaid" matches none, leaves fragment null and the frame stays empty.
     */
    private void showRechargeFragment() {
        Fragment fragment = null;

        if(rechargeType.contentEquals("Prepaid")){
            fragment = new PrepaidRechargeFragment();
        }
        else if(rechargeType.contentEquals("Postpaid")) {
            fragment = new PostpaidFragment();
        }
        else if(rechargeType.contentEquals("DTH")) {
            fragment = new DthRechargeFragment();
        }
        else if(rechargeType.contentEquals("DTHService")) {
            fragment = new DthServiceFragment();
        }
        else if(rechargeType.contentEquals("DTHConnection")) {
            fragment = new DthConnectionFragment();
        }
        else if(rechargeType.contentEquals("Electricity")) {
            fragment = new ElectricityBillFragment();
        }
        else if(rechargeType.contentEquals("GAS")) {
            // "GAS", "Water", "Insurance" and "Loan Repayment" reuse the Electricity fragment
            // classes; they are matched to the names here exactly as written.
            fragment = new ElectricityBillFragment2();
        }
        else if(rechargeType.contentEquals("Water")) {
            fragment = new ElectricityFragment();
        }
        else if(rechargeType.contentEquals("Broadband")) {
            fragment = new BroadbandFragment();
        }
        else if(rechargeType.contentEquals("Insurance")) {
            fragment = new ElectricityBillFragment3();
        }
        else if(rechargeType.contentEquals("FASTag")) {
            fragment = new FastagFragment();
        }
        else if(rechargeType.contentEquals("Loan Repayment")) {
            fragment = new ElectricityFragment2();
        }

        if (fragment != null) {
            replaceFragment(fragment);
        }
    }

    /**
     * Used for the first form; with no back-stack entry, back closes the activity.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    /**
     * The back-stack entry makes the back key restore the previous form first, through
     * super.onBackPressed below.
     */
    public void replaceFragmentWithBackStack(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The default handling pops a back-stack entry when there is one and only finishes the
        // activity otherwise; the slide-out animation is requested in both cases.
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile__recharge);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        backLayout = (RelativeLayout) findViewById(R.id.back);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rl);
        headerText = (TextView) findViewById(R.id.head);
        balanceText = (TextView) findViewById(R.id.bal);
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        balance = preferences.getString("currentBalance", null);
        // The stored text is joined after the rupee sign without checks; before any login has
        // stored a balance, the header reads "₹ null".
        balanceText.setText("\u20B9 " + balance);
        // getExtras() must not be null and must hold "from_", because showRechargeFragment calls
        // contentEquals on this value and a null would throw.
        rechargeType = getIntent().getExtras().getString("from_");
        showRechargeFragment();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
    }
}
