/*
 * Displays the prepaid margin list held in MarginTabFragment.prepaidRecords. The RecyclerView sits
 * in a static field so the static loadAdapter can attach a new MarginPostpaidAdapter from outside
 * once that list is filled, and onCreateView calls it directly when records already exist.
 * onDestroyView clears the static reference only if it still points at this instance's view.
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

import app.adapter.MarginPostpaidAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MarginPrepaidFragment extends Fragment {
    View rootView;
    /**
     * Static so that loadAdapter can be called from outside once the list is filled. It holds the
     * view of the most recently created instance until that view is destroyed.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Initializing fragment view
        rootView = inflater.inflate(R.layout.marginprepaid, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // An empty list leaves the RecyclerView without an adapter until loadAdapter is called
        // from elsewhere.
        if (MarginTabFragment.prepaidRecords.size() > 0) {
            loadAdapter(getContext());
        }
        FontUtils.overrideFonts((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Identity check: if a newer instance has already stored its own view in the static field,
        // this older one must not clear it.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Needs recyclerView to be non-null, that is, called after onCreateView and before
     * onDestroyView of the latest instance; otherwise setAdapter throws NullPointerException.
     */
    public static void loadAdapter(Context context) {
        MarginPostpaidAdapter adapter = new MarginPostpaidAdapter(context, MarginTabFragment.prepaidRecords);
        recyclerView.setAdapter(adapter);
    }
}
