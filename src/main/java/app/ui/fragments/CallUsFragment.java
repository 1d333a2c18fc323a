/*
 * Shows two contact phone numbers stored in the "Mypreference" shared preferences under "mob1" and
 * "mob2". Each number has one button that opens the dialer with it and one that opens the system
 * insert-contact screen with it filled in. The handlers read the number from its text view at
 * click time, so the text on screen is the text that gets dialled or saved. The hardware back key,
 * hooked in onResume, swaps in a new DashboardFragment, while the on-screen back arrow uses the
 * activity's own back handling.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class CallUsFragment extends Fragment {

    /**
     * Both the dial and save handlers read their number from these views, not from preferences.
     */
    TextView phoneNumber1, phoneNumber2;
    RelativeLayout call1Layout, call2Layout, save1Layout, save2Layout;
    ImageView backButton;
    SharedPreferences preferences;

    View rootView;

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and hold focus, or key events never reach the listener set
        // below; the listener is set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP replaces the fragment once per press instead of on both
                // key down and key up. The cast requires the host activity to be a Dashboard.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    ((Dashboard) getContext()).replaceFragmentAnimated(new DashboardFragment());
                }
                // Returns true for every key, so each key event delivered to this view counts as
                // handled, including the back key down event and keys other than back.
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.callus, container, false);
        // The font override runs first, and applyFont at the end then applies it to the whole
        // inflated tree.
        FontUtils.overrideFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        phoneNumber1 = (TextView) rootView.findViewById(R.id.no1);
        phoneNumber2 = (TextView) rootView.findViewById(R.id.no2);
        call1Layout = (RelativeLayout) rootView.findViewById(R.id.call1);
        call2Layout = (RelativeLayout) rootView.findViewById(R.id.call2);
        save1Layout = (RelativeLayout) rootView.findViewById(R.id.save1);
        save2Layout = (RelativeLayout) rootView.findViewById(R.id.save2);
        backButton = (ImageView) rootView.findViewById(R.id.back);

        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // A missing key gives null, and setText(null) shows empty text, so dialling would then
        // open the dialer with a bare "tel:" and no number.
        phoneNumber1.setText(preferences.getString("mob1", null));
        phoneNumber2.setText(preferences.getString("mob2", null));

        call1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Builds a "tel:" URI, turns it back into a string and parses it again, which
                // gives the same URI; ACTION_DIAL only opens the dialer with the number and does
                // not place the call.
                intent.setData(Uri.parse(String.valueOf(Uri.parse("tel:" + phoneNumber1.getText().toString()))));
                startActivity(intent);
            }
        });

        call2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.valueOf(Uri.parse("tel:" + phoneNumber2.getText().toString()))));
                startActivity(intent);
            }
        });

        save1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent saveNumber = new Intent(ContactsContract.Intents.Insert.ACTION);
                saveNumber.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                saveNumber.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber1.getText().toString());
                // Both save buttons use request code 1, so a returned result cannot tell which
                // number was saved.
                startActivityForResult(saveNumber, 1);
            }
        });

        save2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent saveNumber = new Intent(ContactsContract.Intents.Insert.ACTION);
                saveNumber.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                saveNumber.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber2.getText().toString());
                startActivityForResult(saveNumber, 1);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity's back handling, unlike the hardware key, which the listener
                // in onResume intercepts.
                getActivity().onBackPressed();
            }
        });

        FontUtils.applyFont((ViewGroup) rootView);
        return  rootView;
    }
}
