/*
 * Builds a bill form at runtime from the parameter list of the operator picked in
 * Dynamic_operator, checks required entries on submit, and copies each entry into one of five
 * static option slots before opening BillPaymentFragment2. onCreateView inflates the layout and
 * assigns the static dynamicLinearLayout and submitButton, then calls addFields with
 * Dynamic_operator.pendingCount and pendingIndex, so those views must exist before fields are
 * built. The submit listener reads the fields array built by addFields together with
 * Dynamic_operator.operatorParams, matching them by index for validation and by tag for storage.
 */
package app.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Response.billPayment_res;
import com.mobile.tgc.R;

public class ElectricityBillFragment2  extends Fragment {
    Mobile_Recharge rechargeActivity;
    View rootView;
    RelativeLayout contentLayout;
    TextView operatorText;
    /**
     * Static, so the values outlive this fragment. Only a valid submit writes them; it clears all
     * five first, so a slot with no matching field is sent as "".
     */
    public static String option1Value = "";
    public static String option2Value = "";
    public static String option3Value = "";
    public static String option4Value = "";
    public static String option5Value = "";



    /**
     * Parallel arrays: index i holds the wrapper layout and the edit text built for operator
     * parameter i.
     */
    TextInputLayout textInputLayouts[];
    TextInputEditText fields[];
    /**
     * Static, assigned in onCreateView; addFields uses both statics, so it must run only after
     * they are set.
     */
    public static Button submitButton;
    // Dynamic linear Layout
    public static LinearLayout dynamicLinearLayout;




    //Dynamic Fields Method
    private void addFields(int count,int position) {

        // Each call makes new arrays, but views are only appended to dynamicLinearLayout, never
        // removed here.
        textInputLayouts = new TextInputLayout[count];
        fields = new TextInputEditText[count];
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int _40sdp = (int) this.getResources().getDimension(R.dimen._40sdp);
        int _12sdp = (int) this.getResources().getDimension (R.dimen._12sdp);
        int _5sdp = (int) this.getResources().getDimension (R.dimen._5sdp);
        int _15sdp = (int) this.getResources().getDimension(R.dimen._15sdp);
        int _17sdp = (int) this.getResources().getDimension(R.dimen._17sdp);

        for (int i = 0; i < count; i++) {

            // Create New TextInputTayout
            textInputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            // Set LinearLayout Parameter for TextInputTayout
            LinearLayout.LayoutParams textInputParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The top margin spaces each input below the previous one.
            textInputParam.setMargins(0, _15sdp, 0, 0);
            textInputLayouts[i].setLayoutParams(textInputParam);
            // Set Hint Font

            textInputLayouts[i].setHintTextAppearance(R.style.mytext);

            // Add Tjis View To Linear Layout
            dynamicLinearLayout.addView(textInputLayouts[i]);

            // Create New EditText
            fields[i] = new TextInputEditText(getContext());
            // Set Text Editext Param
            LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,_40sdp);
            fields[i].setLayoutParams(editTextParam);

            // Set other Properties
            fields[i].setSingleLine(true);
            // Input past 10 characters is dropped; the caps flag only asks the keyboard for
            // capitals and does not convert typed text.
            fields[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            fields[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);


            // The tag holds the parameter's field id, which the submit handler compares with
            // "option1" to "option5" to pick a slot; count must not exceed this parameter list or
            // get(i) throws.
            fields[i].setTag(((billPayment_res.OperatorParam) Dynamic_operator.records.get(position).getOperatorParams().get(i)).getFieldId());
            fields[i].setHint(((billPayment_res.OperatorParam) Dynamic_operator.records.get(position).getOperatorParams().get(i)).getFieldName());
            fields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // Tint the field's underline
            fields[i].getBackground().mutate()
                    .setColorFilter( ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_ATOP);

            // Add View To New TextInputTayout
            textInputLayouts[i].addView(fields[i]);
        }

        // The button is shown only after the fields exist.
        submitButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so getView() returns the inflated tree and its text views get
        // the fonts.
        FontUtils.applyFonts((ViewGroup) getView());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.electricity, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        operatorText = (TextView)rootView.findViewById(R.id.operator);
        RelativeLayout operatorLayout = (RelativeLayout)rootView.findViewById(R.id.oprl);
        TextView planText = (TextView)rootView.findViewById(R.id.plan);
        TextView offerText = (TextView)rootView.findViewById(R.id.offer);
        contentLayout = (RelativeLayout)rootView.findViewById(R.id.rl);

        dynamicLinearLayout = (LinearLayout) rootView.findViewById(R.id.dyn_ll);

        submitButton = (Button) rootView.findViewById(R.id.login);

        operatorText = (TextView) rootView.findViewById(R.id.operator);
        RelativeLayout op_layout = (RelativeLayout) rootView.findViewById(R.id.oprl);

        rechargeActivity = (Mobile_Recharge) getActivity();

        // Selected state is what lets a marquee-styled TextView scroll long operator names.
        operatorText.setText(Dynamic_operator.selectedOperatorName);
        operatorText.setSelected(true);
        Mobile_Recharge.headerText.setText("Gas Bill");

        // Placed after dynamicLinearLayout and submitButton are assigned, since addFields writes
        // into both.
        addFields(Dynamic_operator.pendingCount,Dynamic_operator.pendingIndex);

        // Submit Button Click Listener
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide Keayboard
                AppUtils.hideKeyboard(getActivity());

                // Stops at the first missing required field, so at most one snackbar appears per
                // tap.
                int errors = 0;
                // With no child views validation is skipped, errors stays 0 and the submit goes
                // ahead.
                if (dynamicLinearLayout.getChildCount() > 0) {

                    for (int i = 0; i < fields.length; i++) {

                        // A parameter whose isRequired is "on" must not be blank; with parameters
                        // A (required) and B (optional) and A empty, the snackbar shows "Enter A"
                        // and the loop stops at i = 0.
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on") && fields[i].getText().toString().length() == 0) {

                            SnackbarHelper.showSnackbar(contentLayout, "Enter "+ Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
                            errors++;
                        }

                        if (errors > 0) {

                            break;
                        }
                    }
                }

                if (errors == 0) {

                    // Clearing first keeps values from an earlier submit out of slots this form
                    // does not fill.
                    option1Value = option2Value = option3Value = option4Value = option5Value = "";
                    // A tag outside option1 to option5 is ignored, and if two fields share a tag
                    // the later field's text wins.
                    for (int i = 0; i < Dynamic_operator.operatorParams.size(); i++) {

                        if (fields[i].getTag().toString().contentEquals("option1")) {

                            option1Value = fields[i].getText().toString();
                        }
                        else if (fields[i].getTag().toString().contentEquals("option2")) {

                            option2Value = fields[i].getText().toString();
                        }
                        else if (fields[i].getTag().toString().contentEquals("option3")) {

                            option3Value = fields[i].getText().toString();
                        }
                        else if (fields[i].getTag().toString().contentEquals("option4")) {

                            option4Value = fields[i].getText().toString();
                        }
                        else if (fields[i].getTag().toString().contentEquals("option5")) {

                            option5Value = fields[i].getText().toString();
                        }
                    }

                    // Open Payment Window
                    rechargeActivity.replaceFragmentWithBackStack(new BillPaymentFragment2());
                }
            }
        });

        return rootView;
    }

}
