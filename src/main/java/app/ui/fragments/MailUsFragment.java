/*
 * Shows two support email addresses read from shared preferences and opens a mail app addressed to
 * one of them when its row is tapped. The on-screen back button returns through the activity's
 * normal back handling, while the hardware back key replaces this screen with DashboardFragment
 * through the Dashboard activity. The key listener is set again on each resume, because the view
 * must hold focus to receive key events.
 */
package app.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MailUsFragment extends Fragment {

    View rootView;
    RelativeLayout mail1Layout, mail2Layout;
    TextView mailId1Text, mailId2Text;
    ImageView backButton;
    SharedPreferences preferences;

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and hold focus, or the key listener below receives no events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, and returning true consumes every key, including the
                // back key's press, so the default back handling never runs while this view has
                // focus.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((Dashboard) getContext()).replaceFragmentAnimated(new DashboardFragment());
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFontToViews((ViewGroup) getView());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mailus, container, false);

        FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        mailId1Text = rootView.findViewById(R.id.mailid1);
        mailId2Text = rootView.findViewById(R.id.mailid2);
        mail1Layout = rootView.findViewById(R.id.mail1);
        mail2Layout = rootView.findViewById(R.id.mail2);
        backButton = rootView.findViewById(R.id.back);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // A missing key gives null, which leaves the text empty, and the mailto address is then
        // blank.
        mailId1Text.setText(preferences.getString("mail1", null));
        mailId2Text.setText(preferences.getString("mail2", null));

        mail1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with a mailto URI lets any mail app handle it; the address is
                    // taken from the text shown in the row, not from preferences again.
                    sendIntent.setData(Uri.parse("mailto:" + mailId1Text.getText().toString()));
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Flashlight Feedback");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "your_text");
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    // no app can handle the mailto intent
                }
            }
        });

        mail2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("mailto:" + mailId2Text.getText().toString()));
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "your_subject");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "your_text");
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    // no app can handle the mailto intent
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's normal back handling, unlike the hardware back key, which
                // the listener in onResume redirects to DashboardFragment.
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }
}
