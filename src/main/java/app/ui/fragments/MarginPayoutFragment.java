/*
 * Lists the payout records that MarginTabFragment holds in its static payoutRecords list. The
 * RecyclerView sits in a static field so that attachAdapter can be called from outside when the
 * data arrives. onCreateView attaches the adapter itself when records are already present.
 * onDestroyView drops the static reference only if it still points at this fragment's list.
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

import app.adapter.MarginPayoutAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MarginPayoutFragment extends Fragment {

    /**
     * Static so attachAdapter can reach it; it becomes null after this view is destroyed, so
     * attachAdapter needs a live view.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    View rootView;

    /**
     * Each call builds a new adapter over the shared payout list.
     */
    public static void attachAdapter(Context context){
        MarginPayoutAdapter adapter = new MarginPayoutAdapter(context,MarginTabFragment.payoutRecords);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.marginpayout, container, false);
        FontUtils.overrideFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        if(MarginTabFragment.payoutRecords.size() > 0){
            attachAdapter(getContext());
        }
        FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Comparing against this view's "rvv" list avoids clearing the reference after a newer
        // instance has set it.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rvv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }
}
