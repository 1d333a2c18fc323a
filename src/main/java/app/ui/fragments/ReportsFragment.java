/*
 * Shows a menu of report entries and sends each tap either to another fragment, shown through the
 * hosting Dashboard activity with a back-stack entry, or to a separate activity. onCreateView
 * inflates the layout and binds every row. It then reads the stored user type from shared
 * preferences to hide sections for retailers, and attaches the click listeners. onActivityCreated
 * applies fonts once the view exists. onResume takes key focus each time the fragment returns, so
 * the back key replaces it with a fresh DashboardFragment.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.MarginRate;
import com.mobile.tgc.Acticity.Profit_report;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class ReportsFragment extends Fragment {
    /**
     * Inflated in onCreateView and returned to the framework; every row field below is looked up
     * inside it.
     */
    View rootView;
    Dashboard dashboard;

    RelativeLayout backLayout,marginLayout,childLayout,ledgerLayout,receivePaymentLayout,transferLayout,fundReceiveLayout,profitLayout,complainLayout,paymentLayout;
    LinearLayout childLinearLayout,fundLinearLayout;
    SharedPreferences prefs;
    String userType;

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable in touch mode and hold focus, or the key listener set below
        // would not receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The back key returns to the dashboard screen; every key is consumed
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP runs the replacement once per press, not once for the
                // down event and again for the up event.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    ((Dashboard)getContext()).replaceFragmentAnimated(new DashboardFragment());
                }
                return true;
            }
        } );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fonts are applied here because getView() returns the inflated root only after
        // onCreateView has returned it.
        FontUtils.applyFonts((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.reports,container,false);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        ledgerLayout=rootView.findViewById(R.id.ledger);
        marginLayout=rootView.findViewById(R.id.margin);
        childLayout=rootView.findViewById(R.id.child);
        transferLayout=rootView.findViewById(R.id.transfer);
        fundReceiveLayout=rootView.findViewById(R.id.fund_rcv);
        receivePaymentLayout=rootView.findViewById(R.id.rcv_paymnt);
        backLayout=rootView.findViewById(R.id.back);
        profitLayout=rootView.findViewById(R.id.profit);
        complainLayout=rootView.findViewById(R.id.complain);
        childLinearLayout=rootView.findViewById(R.id.childll);
        fundLinearLayout=rootView.findViewById(R.id.fundll);
        paymentLayout=rootView.findViewById(R.id.payment);

        // The host must be a Dashboard: the row listeners call replaceFragmentWithBackStack on it,
        // and any other host fails this cast.
        dashboard=(Dashboard)getActivity();

        prefs=getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The value is null when the key was never stored.
        userType=prefs.getString("userType",null);
        // Retailers see neither the child list nor the fund section
        if (userType.contentEquals("Retailer"))
        {
            childLinearLayout.setVisibility(View.GONE);
            fundLinearLayout.setVisibility(View.GONE);
        }

        // Each tap builds a new fragment instance, so a report screen starts fresh every time it
        // is opened from here.
        ledgerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerReportFragment ledgerReportFragment=new LedgerReportFragment();
                dashboard.replaceFragmentWithBackStack(ledgerReportFragment);
            }
        });

        transferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferFragment transferFragment=new TransferFragment();
                dashboard.replaceFragmentWithBackStack(transferFragment);
            }
        });

        fundReceiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundReceivedFragment fundReceivedFragment=new FundReceivedFragment();
                dashboard.replaceFragmentWithBackStack(fundReceivedFragment);
            }
        });

        paymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPaymentFragment sendPaymentFragment=new SendPaymentFragment();
                dashboard.replaceFragmentWithBackStack(sendPaymentFragment);
            }
        });

        childLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ChildListFragment childListFragment=new ChildListFragment();
                dashboard.replaceFragmentWithBackStack(childListFragment);

            }
        });

        complainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisputeListFragment disputeListFragment=new DisputeListFragment();
                dashboard.replaceFragmentWithBackStack(disputeListFragment);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back row starts a new Dashboard activity, while the back key in
                // onResume only swaps fragments inside the current one.
                Intent intent=new Intent(getContext(), Dashboard.class);
                startActivity(intent);
            }
        });

        marginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Margin and profit reports are separate activities, so they are not on this
                // fragment's back stack.
                Intent intent=new Intent(getContext(), MarginRate.class);
                getContext().startActivity(intent);
            }
        });

        profitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), Profit_report.class);
                getContext().startActivity(intent);
            }
        });

        receivePaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The received-payment row follows the same pattern as the other fragment rows: a
                // new instance is pushed with a back-stack entry.
                ReceivedPaymentFragment receivedPaymentFragment=new ReceivedPaymentFragment();
                dashboard.replaceFragmentWithBackStack(receivedPaymentFragment);

            }
        });

        return rootView;
    }
}
