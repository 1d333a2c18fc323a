package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class BlankFragment extends Fragment {
    View rootView;

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        ViewGroup view = (ViewGroup) N();
        FontUtils.applyFonts(view);
    }

    @Override
    public View k0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.one, container, false);
        return rootView;
    }
}
