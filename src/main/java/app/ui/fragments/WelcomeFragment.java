/*
 * Shows a static welcome screen: it inflates the welcome layout and applies the app font to its
 * views, with no other state or behavior.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class WelcomeFragment extends Fragment {

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.welcome2, container, false);

        // Applies the font to every view in the inflated tree before it is returned.
        FontUtils.applyFontToGroup((ViewGroup) rootView);

        return rootView;



    }




}
