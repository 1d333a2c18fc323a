/*
 * Shows the records in MarginTabFragment.dthRecords as a list through MarginDthAdapter. The
 * RecyclerView is held in a static field so setupAdapter can be called without an instance once
 * records arrive; onCreateView fills the list at once only when records already exist, and
 * onDestroyView drops the static reference when it still points at this view's list.
 */
package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MarginDthAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MarginListFragment extends Fragment{


    View rootView;
    /**
     * Null before the first view is created and after it is destroyed.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Builds a new adapter over the current records on each call; recyclerView must be set, so a
     * view has to exist.
     */
    public static void setupAdapter(Context context){
        MarginDthAdapter adapter = new MarginDthAdapter(context, MarginTabFragment.dthRecords);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margindth, container, false);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // With no records the list has no adapter until setupAdapter is called.
        if (MarginTabFragment.dthRecords.size() > 0) {
            setupAdapter(getContext());
        }
        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the static field only when it still refers to this view's list, so a newer
        // instance's list stays in place.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rvv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }
}
