/*
 * Inflates the welcome page, applies the app fonts and fills in a heading built from the app name.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class WelcomeFragment2 extends Fragment {
    View rootView;
    TextView headingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.welcome1, container, false);
        FontUtils.applyFonts((ViewGroup) rootView);
        headingText=rootView.findViewById(R.id.heading);
        // The heading is built at run time from the app_name string resource, so it follows that
        // resource's value for the current locale.
        headingText.setText("Welcome to "+getString(R.string.app_name));

        return rootView;
    }
}
