/*
 * Inflates the KYC list layout and gives its RecyclerView a LinearLayoutManager, which is vertical
 * by default. The list and the shimmer container are exposed as static fields, so the adapter and
 * the loading state can be set without holding this fragment.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class KycFragment extends Fragment {

    View rootView;
    /**
     * Static, so each new view replaces it; it points at the RecyclerView of the latest inflated
     * layout.
     */
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    public static ShimmerFrameLayout shimmerContainer;

    public KycFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.kyc, container, false);

        recyclerView = rootView.findViewById(R.id.rv);
        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        layoutManager = new LinearLayoutManager(getContext());
        // The layout manager must be set before the list can lay out any items.
        recyclerView.setLayoutManager(layoutManager);

        ViewGroup ll = (ViewGroup) rootView;
        FontUtils.applyFont(ll);

        return rootView;
    }
}
