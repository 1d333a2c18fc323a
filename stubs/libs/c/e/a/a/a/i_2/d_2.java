/*
 * Stand-in for the one-time hint ("showcase") builder that DashboardFragment names by its
 * minified name c.e.a.a.a.i_2.d_2. Its library can't be identified, so the stand-in keeps that
 * name. The methods do what the one caller's arguments say: g target view, h title, c text,
 * b background colour, d button colour, e dismiss-button text, f id. i shows the hint over the
 * activity, just below the target view, unless the hint with that id was shown before; the
 * button removes it.
 */
package c.e.a.a.a.i_2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d_2 {

    private static final String PREFS = "hints";

    private final Activity activity;
    private View target;
    private String title, text, dismissText, id;
    private int backgroundColor, buttonColor;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    public d_2 b(int color) {
        backgroundColor = color;
        return this;
    }

    public d_2 c(String text) {
        this.text = text;
        return this;
    }

    public d_2 d(int color) {
        buttonColor = color;
        return this;
    }

    public d_2 e(String dismissText) {
        this.dismissText = dismissText;
        return this;
    }

    public d_2 f(String id) {
        this.id = id;
        return this;
    }

    public d_2 g(View target) {
        this.target = target;
        return this;
    }

    public d_2 h(String title) {
        this.title = title;
        return this;
    }

    /**
     * Shows the hint, once per id: the id is stored as shown when the hint appears.
     */
    public void i() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(id, false)) {
            return;
        }
        prefs.edit().putBoolean(id, true).apply();

        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        final LinearLayout hint = new LinearLayout(activity);
        hint.setOrientation(LinearLayout.VERTICAL);
        hint.setBackgroundColor(backgroundColor);
        hint.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setTypeface(null, Typeface.BOLD);
        hint.addView(titleView);

        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        hint.addView(textView);

        Button dismissButton = new Button(activity);
        dismissButton.setText(dismissText);
        dismissButton.setTextColor(Color.WHITE);
        dismissButton.setBackgroundColor(buttonColor);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(hint);
            }
        });
        hint.addView(dismissButton);

        // place the hint just below the target view
        int[] location = new int[2];
        target.getLocationInWindow(location);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = location[1] + target.getHeight();
        decor.addView(hint, params);
    }
}
