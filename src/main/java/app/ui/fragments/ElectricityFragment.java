/*
 * Builds a form of text fields at runtime from the operator parameters chosen earlier in
 * Dynamic_operator, checks the required ones on submit, and hands the entered values to
 * BillPaymentFragment through five static option strings. buildInputFields creates one hinted
 * field per parameter and tags it with the parameter's field id. The submit handler stops at the
 * first empty required field; otherwise it maps each field's tag to option1–option5 and replaces
 * this form with BillPaymentFragment. The static layout and button references are cleared on
 * teardown only while they still belong to this instance.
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

public class ElectricityFragment extends Fragment {
    View rootView;
    RelativeLayout operatorLayout;
    TextView operatorText;
    Mobile_Recharge rechargeActivity;
    public static LinearLayout dynamicFieldsLayout;
    TextInputLayout[] inputLayouts;
    TextInputEditText[] inputFields;
    public static Button submitButton;
    /**
     * Read by BillPaymentFragment when it sends the payment; all five are reset to "" before each
     * successful submit copies new values in.
     */
    public static String option1Value = "", option2Value = "", option3Value = "", option4Value = "", option5Value = "";

    /**
     * cnt is the number of fields to create and position is the index into
     * Dynamic_operator.records whose operator params supply each field's tag and hint, so cnt must
     * not exceed that record's parameter count; dynamicFieldsLayout and submitButton must already
     * be found.
     */
    private void buildInputFields(int cnt, int position) {
        inputLayouts = new TextInputLayout[cnt];
        inputFields = new TextInputEditText[cnt];
        // getDimension returns pixels: fieldHeight fixes each field's height and m is the top
        // margin above each field.
        int fieldHeight = (int) getResources().getDimension(R.dimen._40sdp);
        int m = (int) getResources().getDimension(R.dimen._15sdp);
        for (int i = 0; i < cnt; i++) {
            inputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
            LinearLayout.LayoutParams inputLayoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            inputLayoutP.setMargins(0, m, 0, 0);
            inputLayouts[i].setLayoutParams(inputLayoutP);
            inputLayouts[i].setHintTextAppearance(R.style.mytext);
            dynamicFieldsLayout.addView(inputLayouts[i]);
            inputFields[i] = new TextInputEditText(getContext());
            LinearLayout.LayoutParams inputFieldP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fieldHeight);
            inputFields[i].setLayoutParams(inputFieldP);
            inputFields[i].setSingleLine(true);
            // Every field accepts at most 10 characters, whatever the parameter.
            inputFields[i].setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
            inputFields[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // The tag carries the parameter's field id, which the submit handler compares with
            // "option1" to "option5".
            inputFields[i].setTag(((billPayment_res.OperatorParam) Dynamic_operator.records.get(position).getOperatorParams().get(i)).getFieldId());
            inputFields[i].setHint(((billPayment_res.OperatorParam) Dynamic_operator.records.get(position).getOperatorParams().get(i)).getFieldName());
            inputFields[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
            // mutate() gives this field its own background drawable, so the black tint does not
            // spread to other views sharing the same drawable state.
            inputFields[i].getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext() , R.color.black), PorterDuff.Mode.SRC_ATOP);
            inputLayouts[i].addView(inputFields[i]);
        }
        // The submit button is shown even when cnt is 0 and no fields were added.
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FontUtils.applyFonts((ViewGroup) view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.electricity, container, false);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        operatorText = (TextView)rootView.findViewById(R.id.operator);
        RelativeLayout backlay = (RelativeLayout)rootView.findViewById(R.id.oprl);
        TextView planText = (TextView)rootView.findViewById(R.id.plan);
        TextView offerText = (TextView)rootView.findViewById(R.id.offer);
        operatorLayout = (RelativeLayout)rootView.findViewById(R.id.rl);
        dynamicFieldsLayout = (LinearLayout)rootView.findViewById(R.id.dyn_ll);
        submitButton = (Button)rootView.findViewById(R.id.login);
        operatorText = (TextView)rootView.findViewById(R.id.operator);
        RelativeLayout oprl = (RelativeLayout)rootView.findViewById(R.id.oprl);
        // The host must be a Mobile_Recharge; the submit handler uses it to swap in the payment
        // screen.
        rechargeActivity = (Mobile_Recharge) getActivity();
        operatorText.setText(Dynamic_operator.selectedOperatorName);
        operatorText.setSelected(true);
        // Overwrites the host activity's shared header text.
        Mobile_Recharge.headerText.setText("Water Bill");
        buildInputFields(Dynamic_operator.pendingCount, Dynamic_operator.pendingIndex);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                // c counts empty required fields, but the loop breaks after the first one, so c is
                // only 0 or 1 and at most one snackbar appears.
                int i, c = 0;
                if (dynamicFieldsLayout.getChildCount() > 0) {
                    for (i = 0; i < inputFields.length; i++) {
                        // The required flag is read from Dynamic_operator.operatorParams at the
                        // same index, so field i is assumed to match parameter i in that list as
                        // well as in records.
                        if (Dynamic_operator.operatorParams.get(i).getIsRequired().contentEquals("on")) {
                            if (inputFields[i].getText().toString().length() == 0) {
                                SnackbarHelper.showSnackbar(operatorLayout, "Enter " +
                                        Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
                                c++;
                            }
                        }
                        if (c > 0) {
                            break;
                        }
                    }
                }
                if (c == 0) {
                    // Clearing first means a slot with no matching field is sent as "" instead of
                    // a value left from an earlier submit.
                    option1Value = option2Value = option3Value = option4Value = option5Value = "";
                    // Copy each entered value into the option slot named by its field tag
                    for (i = 0; i < Dynamic_operator.operatorParams.size(); i++) {
                        // For example, a field tagged "option3" holding "12345" sets option3Value
                        // to "12345"; tags outside option1–option5 are ignored, and if two fields
                        // share a tag the later one wins.
                        if (inputFields[i].getTag().toString().contentEquals("option1")) {
                            option1Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option2")) {
                            option2Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option3")) {
                            option3Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option4")) {
                            option4Value = inputFields[i].getText().toString();
                        } else if (inputFields[i].getTag().toString().contentEquals("option5")) {
                            option5Value = inputFields[i].getText().toString();
                        }
                    }
                    // Done only after every required field passed, so BillPaymentFragment always
                    // reads freshly copied option values.
                    rechargeActivity.replaceFragmentWithBackStack(new BillPaymentFragment());
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each static reference is cleared only if it still points into this instance's root view,
        // so a newer instance's references survive.
        if (rootView != null && dynamicFieldsLayout == rootView.findViewById(R.id.dyn_ll)) {
            dynamicFieldsLayout = null;
        }
        if (rootView != null && submitButton == rootView.findViewById(R.id.login)) {
            submitButton = null;
        }
    }
}
