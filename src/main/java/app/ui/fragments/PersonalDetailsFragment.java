/*
 * Collects the first step of a multi-step form: name, mobile numbers, email, date of birth and
 * qualification. onCreateView inflates the layout, pre-fills and locks mobile and email from
 * values held statically by stepform, and wires up a spinner, a date picker and a Next button.
 * Next runs its checks in order, and once all of them pass it marks the step icon done and moves
 * the pager to page index 1. The inputs, the chosen qualification and isValid live in static
 * fields, so each newly created view replaces the references held there.
 */
package app.ui.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.stepform;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PersonalDetailsFragment extends Fragment {
    View rootView;
    public static TextInputEditText fname,mname,lname,mob,altmob,email;
    public static TextView dob;
    RelativeLayout dobll,rl;
    Spinner qualif;
    public static String qualification;
    Button next;
    /**
     * Last date of birth picked. It is kept on the instance, so when the view is rebuilt for the
     * same fragment, onCreateView writes it back into dob.
     */
    String ds;
    public static Boolean isValid;
    String emailPattern;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.layoutform1,container,false);
            fname = (TextInputEditText) rootView.findViewById(R.id.fname);
            mname = (TextInputEditText) rootView.findViewById(R.id.mname);
            lname = (TextInputEditText) rootView.findViewById(R.id.lname);
            mob = (TextInputEditText) rootView.findViewById(R.id.mob);
            altmob = (TextInputEditText) rootView.findViewById(R.id.altmob);
        email = (TextInputEditText) rootView.findViewById(R.id.email);
            dobll = (RelativeLayout) rootView.findViewById(R.id.dobll);
            qualif = (Spinner) rootView.findViewById(R.id.qualification);
            dob = (TextView) rootView.findViewById(R.id.dob);
            next = (Button) rootView.findViewById(R.id.next);
        rl= (RelativeLayout)rootView.findViewById(R.id.rl);
        emailPattern = "[a-zA-Z0-9._%+-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+";
        mob.setText(stepform.mobileNumber);
        email.setText(stepform.mailId);
        // Both fields are filled from stepform and disabled, so the Next checks on them run
        // against the pre-filled values rather than anything typed.
        mob.setEnabled(false);
        email.setEnabled(false);
        if(ds!=null){
            dob.setText(ds);
        }
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.qualif, R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.outer_spinner);
        qualif.setAdapter(adapter);
        qualif.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped as the placeholder entry. Picking it after a real choice
                // leaves the earlier qualification in place.
                if (position != 0) {
                    qualification=parent.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dobll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at today's date, not at the last chosen one, and the set
                // listener writes the picked day into this same calendar c.
                final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                    // when dialog box is closed, below method will be called.
                    public void onDateSet(DatePicker view, int selectedYear,
                                          int selectedMonth, int selectedDay) {
                        c.set(Calendar.YEAR, selectedYear);
                        c.set(Calendar.MONTH, selectedMonth);
                        c.set(Calendar.DATE, selectedDay);
                        ds = formatDob(c);
                        dob.setText(ds);
                    }
                };
                AppUtils.hideKeyboard(getActivity());
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),R.style.DialogTheme,datePickerListener, year, month,day);
                    // Caps the selectable date at the current moment, so a future date of birth
                    // cannot be chosen.
                    datePickerDialog.getDatePicker().setMaxDate((System.currentTimeMillis()));
                datePickerDialog.show();

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and only the first failure is reported. The form
                // advances only when none of them applies.
                if(fname.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(rl,"Please enter first name",getActivity());
                }else if(lname.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(rl,"Please enter last name",getActivity());
                }else if(mob.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(rl,"Please enter mobile number",getActivity());
                }else if(mob.getText().toString().length()<10){
                    SnackbarHelper.showSnackbar(rl,"Please enter a valid mobile number",getActivity());
                }else if(altmob.getText().toString().length()>0 && altmob.getText().toString().length()< 10){
                    SnackbarHelper.showSnackbar(rl,"Please enter a valid alternate mobile number",getActivity());
                }

                else if(email.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(rl,"Please enter mail id",getActivity());
                }else if(!email.getText().toString().matches(emailPattern)){
                    SnackbarHelper.showSnackbar(rl,"Invalid email address",getActivity());
                }else if(dob.getText().toString().isEmpty()){
                    SnackbarHelper.showSnackbar(rl,"Please enter date of birth",getActivity());
                }
                else if(qualification == null || qualification.isEmpty()){
                    SnackbarHelper.showSnackbar(rl,"Please select your qualification",getActivity());
                    }else {
                    isValid=true;
                    // Sets the done drawable on stepform's step1Icon and switches
                    // TabbedFormFragment's pager to page index 1.
                    stepform.step1Icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
                    TabbedFormFragment.viewPager.setCurrentItem(1);
                }
            }
        });
        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }
    private String formatDob(final Calendar calendar) {
        // Uses zero-padded day-month-year, so the fifth of March becomes "05-03" followed by the
        // four-digit year. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }
}
