/*
 * Shows an invoice list. onCreateView inflates the layout, gives the RecyclerView a vertical
 * LinearLayoutManager and calls populateList straight away, which attaches an InvoiceAdapter built
 * only from the context and makes no server request. populateList also hides the loading
 * indicators and reapplies any saved scroll state, while the back area forwards to the activity's
 * back handling.
 */
package app.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InvoiceAdapter;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class InvoiceFragment extends Fragment {

    View rootView;
    SharedPreferences prefs;
    LinearLayoutManager layoutManager;
    Parcelable savedScrollState;
    CustomDialog progressDialog;
    RelativeLayout loadingLayout, backLayout;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Initializing fragment view
        rootView = inflater.inflate(R.layout.invoice_list, container, false);
        FontUtils.overrideFonts((ViewGroup) rootView);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);

        Dashboard dashboard = (Dashboard) getActivity();
        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // getting shared preference values
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        String authKey = prefs.getString("authoKey", null);
        String userId = prefs.getString("userId", null);
        String tokenNumber = prefs.getString("tokenNumber", null);
        String userType = prefs.getString("userType", null);


        // The layout manager must be attached before populateList, which restores scroll state
        // through getLayoutManager().
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // call method to load adapter with items
        populateList();

        // back button on click listener
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same back path as the system back key.
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    // method to populate recycler view with items
    public void populateList() {

        // A fresh adapter on each call replaces any earlier one, which resets the list position
        // before the restore below.
        InvoiceAdapter adapter = new InvoiceAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Clears the loading indicators once the adapter is in place.
        progressDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        // With savedScrollState still at its default of null, LinearLayoutManager ignores the
        // restore and the list stays at the top.
        recyclerView.getLayoutManager().onRestoreInstanceState(savedScrollState);
    }
}
