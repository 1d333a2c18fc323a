/*
 * Shows the margin-rate screen: onCreate inflates the layout, saves its root view in a static
 * field and puts a MarginTabFragment into the frmlayout container.
 */
package com.mobile.tgc.Acticity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragments.MarginTabFragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MarginRate extends AppCompatActivity {

    /**
     * Static, so it holds the root layout of the most recently created instance.
     */
    public static RelativeLayout rootLayout;

    /**
     * Replaces the container's content without adding to the back stack, so back leaves the
     * activity rather than returning to an earlier fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frmlayout, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_rate);

        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        FontUtils.setFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        showFragment(new MarginTabFragment());
    }
}
