/*
 * Runs the main screen: a bottom bar of five tabs, each with a panel marker and an icon, above a
 * fragment container R.id.frame. onCreate binds the views into fields, reads the notification
 * counter from "Mypreference", wires the tab listeners, highlights the home tab, and then picks
 * the first fragment from the launch intent's extras. A tab click does nothing while
 * DashboardFragment.clickBlocked is set, or when the fragment in the frame already has that tab's
 * marker in its toString. Otherwise the click shows the tab's panel, tints the tab's icon with
 * colorPrimaryDark and the other icons with footericon, and then either sends a guest to Login or
 * swaps in the tab's fragment with an animation. Back presses use the same clickBlocked gate.
 */
package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragments.DashboardFragment;
import app.ui.fragments.DemoDashboardFragment;
import app.ui.fragments.ReportsFragment;
import app.ui.fragments.SettingsFragment;
import app.ui.fragments.SupportFragment;
import app.ui.fragments.TransactionHistoryFragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mobile.tgc.Classes.AppConstants;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class Dashboard extends AppCompatActivity
{
    /**
     * Request code that onActivityResult looks for; results with any other code are passed to
     * super and otherwise ignored.
     */
    int activityResultCode = 222;


    /**
     * The panels and icons are public static and are overwritten on each onCreate, so they always
     * point at the views of the most recently created Dashboard.
     */
    public static RelativeLayout homePanel;
    public static RelativeLayout reportPanel;

    public static RelativeLayout settingsPanel;
    public static RelativeLayout historyPanel;
    public static RelativeLayout supportPanel;

    LinearLayout homeTab;
    LinearLayout historyTab;
    LinearLayout reportTab;
    LinearLayout settingsTab;
    LinearLayout supportTab;

    public static ShimmerFrameLayout shimmerLayout;

    /**
     * Only the history and report listeners assign this ("history" and "report"); the home,
     * settings and support tabs leave the previous value in place.
     */
    public static String currentTab = "";

    public static String pendingTab;

    SharedPreferences preferences;

    public static RelativeLayout parentLayout;

    public static ImageView homeIcon;
    public static ImageView teamIcon;
    public static ImageView profileIcon;
    public static ImageView  repIcon;
    public static ImageView helpIcon;

     /**
      * Unread-notification count, read from preferences under the key
      * String.valueOf(AppConstants.zero) with a default of 0, and reset to 0 when the screen is
      * launched with a "noti" extra.
      */
     int notificationCount;

    /**
     * Swaps the frame content without an animation and without a back-stack entry, so after the
     * startup fragment is shown a back press finds an empty back stack and moves the task to the
     * background.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.commit();
    }

    /**
     * The last two animations are pop animations, and they only play when a transaction is popped
     * off the back stack; this transaction is never added to it, so only in_from_right and
     * out_from_left take effect.
     */
    public void replaceFragmentAnimated(Fragment fragment)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left, R.anim.nothing, R.anim.out_from_right);

        ft.replace(R.id.frame, fragment);
        ft.commit();
    }

    /**
     * Same animated replace, but it records the transaction so that onBackPressed can pop back to
     * the previous fragment, playing nothing and out_from_right on the way out.
     */
    public void replaceFragmentWithBackStack(Fragment fragment)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left, R.anim.nothing, R.anim.out_from_right);
        ft.replace(R.id.frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The result extras are read only for request code 222, and the "StatusCode" extra is read
        // only when the result is not RESULT_OK.
        if (requestCode == activityResultCode)
        {
            if (resultCode != RESULT_OK)
            {
                String error = data.getStringExtra("StatusCode");

            }

            String message = data.getStringExtra("Message");
        }
    }

    @Override
    public void onBackPressed()
    {
        // While DashboardFragment.clickBlocked is true, back presses are swallowed entirely.
        // Otherwise one back-stack entry is popped, or, when the stack is empty,
        // moveTaskToBack(true) backgrounds the whole task instead of finishing this activity, so
        // the dashboard is kept alive.
        if (!DashboardFragment.clickBlocked)
        {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                getSupportFragmentManager().popBackStack();
            }
            else
            {
                moveTaskToBack(true);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Applies the bundled font asset to the SERIF default through FontUtils; Dynamic_operator
        // and Edit_profile make the same call.
        FontUtils.setDefaultFont(Dashboard.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

       // Only whether "guest_login" is present matters, never its value. A non-null check marks a
       // guest session, and it is final so that every tab listener can capture it.
       final String check = getIntent().getStringExtra("guest_login");

        homeTab = (LinearLayout) findViewById(R.id.home);
        historyTab = (LinearLayout) findViewById(R.id.history);
        reportTab = (LinearLayout) findViewById(R.id.report);
        settingsTab = (LinearLayout) findViewById(R.id.setting);
        supportTab = (LinearLayout) findViewById(R.id.support);

        homePanel = (RelativeLayout) findViewById(R.id.rll1);
        reportPanel = (RelativeLayout) findViewById(R.id.rll2);

        settingsPanel = (RelativeLayout) findViewById(R.id.rll3);
        historyPanel = (RelativeLayout) findViewById(R.id.rll4);
        supportPanel = (RelativeLayout) findViewById(R.id.rll5);

        parentLayout = (RelativeLayout)findViewById(R.id.rlparent);

        homeIcon = (ImageView) findViewById(R.id.home_img);
        teamIcon = (ImageView) findViewById(R.id.team_img);
        profileIcon = (ImageView) findViewById(R.id.profile_img);
        helpIcon = (ImageView) findViewById(R.id.help_img);
        repIcon = (ImageView) findViewById(R.id.rep_img);

        // Private preference file shared with the other activities, which read credentials from it
        // and write "currentBalance" to it.
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        notificationCount = preferences.getInt(String.valueOf(AppConstants.zero),0);


        homeTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!DashboardFragment.clickBlocked)
                {
                    // Compares the string form of the fragment currently in R.id.frame with
                    // "dashboard_frag"; when it matches, the click has no effect, and each tab
                    // uses its own marker in the same way.
                    if (!getSupportFragmentManager().findFragmentById(R.id.frame).toString().contains("dashboard_frag"))
                    {
                        homePanel.setVisibility(View.VISIBLE);
                        reportPanel.setVisibility(View.INVISIBLE);
                        settingsPanel.setVisibility(View.INVISIBLE);
                        historyPanel.setVisibility(View.INVISIBLE);
                        supportPanel.setVisibility(View.INVISIBLE);

                        // Only the selected tab's icon gets colorPrimaryDark; the other four icons
                        // are reset to footericon, so exactly one icon is highlighted after each
                        // switch.
                        homeIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                        helpIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        profileIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        teamIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        repIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

                        // Guests are sent to the login screen instead of opening the tab
                        if(check!=null)
                        {
                            // For a guest, the panel and icons have already moved to this tab, but
                            // the return skips the fragment swap. The frame keeps the previous
                            // fragment while Login opens with from_ set to "demo".
                            Intent intent = new Intent(Dashboard.this, Login.class);

                            intent.putExtra("from_","demo");

                            startActivity(intent);
                            return;
                        }

                        replaceFragmentAnimated(new DashboardFragment());
                    }
                }



            }
        });


        historyTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!DashboardFragment.clickBlocked)
                {
                    // The history tab highlights teamIcon rather than an icon named after it:
                    // report highlights profileIcon, settings highlights repIcon and support
                    // highlights helpIcon.
                    if (!getSupportFragmentManager().findFragmentById(R.id.frame).toString().contains("transaction_history"))
                    {
                        homePanel.setVisibility(View.INVISIBLE);
                        reportPanel.setVisibility(View.INVISIBLE);

                        settingsPanel.setVisibility(View.INVISIBLE);
                        historyPanel.setVisibility(View.VISIBLE);
                        supportPanel.setVisibility(View.INVISIBLE);

                        helpIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        homeIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

                        profileIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        teamIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                        repIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

                        // Assigned before the guest check, so currentTab becomes "history" even
                        // when a guest is sent to Login and the fragment never changes.
                        currentTab = "history";

                        if(check!=null)
                        {
                            Intent intent = new Intent(Dashboard.this, Login.class);

                            intent.putExtra("from_","demo");

                            startActivity(intent);
                            return;
                        }

                        replaceFragmentAnimated(new TransactionHistoryFragment());
                    }
                }


            }
        });


        reportTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!DashboardFragment.clickBlocked)
                {
                    // The "reports" marker decides whether this tab is already showing; currentTab
                    // is set before the guest check, just as in the history tab.
                    if (!getSupportFragmentManager().findFragmentById(R.id.frame).toString().contains("reports"))
                    {
                        currentTab = "report";

                        homePanel.setVisibility(View.INVISIBLE);
                        reportPanel.setVisibility(View.VISIBLE);
                        settingsPanel.setVisibility(View.INVISIBLE);
                        historyPanel.setVisibility(View.INVISIBLE);
                        supportPanel.setVisibility(View.INVISIBLE);

                        profileIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                        homeIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

                        helpIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        teamIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

                        repIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

                        if(check!=null)
                        {
                            Intent intent = new Intent(Dashboard.this, Login.class);

                            intent.putExtra("from_","demo");

                            startActivity(intent);
                            return;
                        }

                        replaceFragmentAnimated(new ReportsFragment());
                    }
                }



            }
        });


        settingsTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (!DashboardFragment.clickBlocked)
                {
                    // Uses the "settings" marker in the fragment's string form; this tab does not
                    // change currentTab.
                    if (!getSupportFragmentManager().findFragmentById(R.id.frame).toString().contains("settings"))
                    {
                        homePanel.setVisibility(View.INVISIBLE);
                        reportPanel.setVisibility(View.INVISIBLE);
                        settingsPanel.setVisibility(View.VISIBLE);
                        historyPanel.setVisibility(View.INVISIBLE);
                        supportPanel.setVisibility(View.INVISIBLE);

                        repIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                        homeIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        helpIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        profileIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        teamIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

                        if(check!=null)
                        {
                            Intent intent = new Intent(Dashboard.this, Login.class);

                            intent.putExtra("from_","demo");

                            startActivity(intent);
                            return;
                        }


                        replaceFragmentAnimated(new SettingsFragment());
                    }
                }

            }
        });


        supportTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!DashboardFragment.clickBlocked)
                {
                    // Uses the "support" marker in the fragment's string form; this tab does not
                    // change currentTab.
                    if (!getSupportFragmentManager().findFragmentById(R.id.frame).toString().contains("support"))
                    {
                        homePanel.setVisibility(View.INVISIBLE);
                        reportPanel.setVisibility(View.INVISIBLE);
                        settingsPanel.setVisibility(View.INVISIBLE);
                        historyPanel.setVisibility(View.INVISIBLE);
                        supportPanel.setVisibility(View.VISIBLE);

                        helpIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                        homeIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        repIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        profileIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
                        teamIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

                        if(check!=null)
                        {
                            Intent intent = new Intent(Dashboard.this, Login.class);

                            intent.putExtra("from_","demo");

                            startActivity(intent);
                            return;
                        }

                        replaceFragmentAnimated(new SupportFragment());
                    }
                }

            }
        });

        // The initial bar state always highlights home, whichever fragment the startup routing
        // below places in the frame.
        homePanel.setVisibility(View.VISIBLE);
        reportPanel.setVisibility(View.INVISIBLE);
        settingsPanel.setVisibility(View.INVISIBLE);
        historyPanel.setVisibility(View.INVISIBLE);
        supportPanel.setVisibility(View.INVISIBLE);

        homeIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        helpIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        profileIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        teamIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        repIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);



        // Startup routing. A "noti" extra shows DashboardFragment and then opens Notification. A
        // guest extra without "noti" shows HomeFragment. No extras at all shows DashboardFragment.
        // Extras with neither key also show DashboardFragment.
        if(getIntent().getExtras()!=null)
        {


            // Example: if the stored count is 3, it becomes 0 and is written with commit(), which
            // is synchronous, before Notification starts. If the count is already 0, nothing is
            // written.
            if(getIntent().getExtras().containsKey("noti"))
            {
                // Opened from a notification: reset the unread counter
                if (notificationCount > 0) {
                    notificationCount = 0;
                    preferences.edit().putInt(String.valueOf(AppConstants.zero),notificationCount).commit();
                }

                replaceFragment(new DashboardFragment());

                startActivity(new Intent(Dashboard.this, Notification.class));
                return;
            }
            else
            {
                // For a guest without "noti", the fragment that is actually placed in the frame is
                // DemoDashboardFragment, while the bar still shows the home tab as selected.
                if(check!=null)
                {
                    replaceFragment(new DemoDashboardFragment());
                }
                else
                {
                    replaceFragment(new DashboardFragment());
                }


            }
        }
        else
        {
            // With no extras there is no guest marker, so check is null and the full
            // DashboardFragment is shown.
            replaceFragment(new DashboardFragment());
        }


    }


}
