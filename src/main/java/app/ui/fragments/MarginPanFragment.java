/*
 * Lists the pan coupon records that MarginTabFragment holds in its static panCouponRecords list.
 * The RecyclerView sits in a static field so that attachAdapter can be called from outside once
 * the records arrive. onCreateView attaches the adapter itself when records already exist.
 * onDestroyView clears the static reference only if it still points at this fragment's list.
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

import app.adapter.MarginPanAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MarginPanFragment extends Fragment {

    /**
     * Static so attachAdapter can reach it; it is null once this view is destroyed, so
     * attachAdapter needs a live view.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View rootView;

    /**
     * Builds a new adapter over the shared list each time it is called.
     */
    public static void attachAdapter(Context context){
        MarginPanAdapter adapter = new MarginPanAdapter(context,MarginTabFragment.panCouponRecords);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marginpan, container, false);
        FontUtils.overrideFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        if(MarginTabFragment.panCouponRecords.size() > 0){
            attachAdapter(getContext());
        }


        FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Checking against this view's own list keeps a newer instance's RecyclerView from being
        // cleared.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }
}
