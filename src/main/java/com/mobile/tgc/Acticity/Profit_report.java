/*
 * Hosts a ProfitTabFragment inside R.id.frmlayout and makes the activity's root layout available
 * through a static field. onCreate sets that field before it adds the fragment. onDestroy clears
 * the field only if it still holds this instance's view, so a newer instance's layout is not
 * cleared.
 */
package com.mobile.tgc.Acticity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragments.ProfitTabFragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class Profit_report extends AppCompatActivity {

    /**
     * Static, so it can be read without an activity reference. It holds the layout of the most
     * recently created instance until that instance is destroyed.
     */
    public static RelativeLayout rootLayout;

    /**
     * Replaces whatever is in R.id.frmlayout with the given fragment. commit() schedules the
     * transaction rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frmlayout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_report);


        // Set before the fragment is added, so the static layout is already available when the
        // fragment starts.
        rootLayout = findViewById(R.id.rl);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        ProfitTabFragment profitTabFragment = new ProfitTabFragment();
        showFragment(profitTabFragment);

    }

    @Override
    protected void onDestroy() {
        // Compares references, so the field is cleared only when no newer instance has replaced
        // it.
        if (rootLayout == findViewById(R.id.rl)) {
            rootLayout = null;
        }
        super.onDestroy();
    }
}
