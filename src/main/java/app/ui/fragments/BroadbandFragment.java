/*
 * Shows the broadband bill screen inside the Mobile_Recharge activity. It inflates the layout,
 * sets that activity's static header text to "Broadband Bill", and starts the operator activity
 * when the operator row is tapped; nothing is loaded or submitted here.
 */
package app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Acticity.operator;
import com.mobile.tgc.R;

public class BroadbandFragment extends Fragment {
    View rootView;
    RelativeLayout operatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.broadband, container, false);
        // Runs before the views are bound, while applyFont on the inflated tree runs last.
        com.mobile.tgc.Classes.FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Initializing controls
        TextView operatorText = rootView.findViewById(R.id.operator);
        operatorLayout = rootView.findViewById(R.id.oprl);

        operatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new operator activity and asks for no result back.
                Intent op = new Intent(getContext(), operator.class);
                startActivity(op);
            }
        });

        // Set header text
        Mobile_Recharge.headerText.setText("Broadband Bill");
        // Runs after the header is set, so it covers views already bound above.
        com.mobile.tgc.Classes.FontUtils.applyFont(((ViewGroup) rootView));

        return rootView;

    }
}
