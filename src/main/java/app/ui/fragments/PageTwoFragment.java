/*
 * Inflates a fixed page layout and applies the app's fonts to it; it has no state or behaviour
 * beyond creating that view.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class PageTwoFragment extends Fragment {
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.two, container, false);
        // The cast throws ClassCastException unless the inflated root is a ViewGroup.
        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }
}
