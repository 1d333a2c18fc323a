package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MarginGasAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MarginGasFragment extends Fragment {
    View rootView;
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
	public static void populateAdapter(Context ctxt) {
        MarginGasAdapter adapter = new MarginGasAdapter(ctxt, AppState.marginList);
        recyclerView.setAdapter(adapter);
    }
	@Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        ViewGroup view = (ViewGroup) N();
        FontUtils.applyFonts(view);
    }

    @Override
    public View k0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margingas, container, false);
        FontUtils.overrideFont(s(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(s());
        recyclerView.setLayoutManager(layoutManager);
        if (AppState.marginList.size() > 0) {
            populateAdapter(s());
        }
        return rootView;
    }
}
