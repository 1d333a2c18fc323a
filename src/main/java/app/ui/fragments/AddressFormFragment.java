/*
 * Collects a postal address in text fields plus a state spinner and a district spinner, and loads
 * the district list from the server whenever a state is picked. Picking a state stores its id,
 * clears the city id and the district list, shows a progress dialog and calls loadDistricts. Its
 * async callback fills the list and puts a new adapter on the district spinner, and picking a
 * district then sets selectedCityId. The Next button checks the inputs in a fixed order and shows
 * only the first problem. When all pass it sets pincodeValid, marks the step 2 icon done and moves
 * the shared pager on. The fields and selected ids are static, so they can be read without an
 * instance.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.stepform;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getdistrict_req_dto;
import com.mobile.tgc.Dto.Response.getdistrict_res_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressFormFragment extends Fragment {

    View rootView;
    /**
     * Static, so each new view overwrites them and they point at the views of the most recently
     * inflated layout.
     */
    public static TextInputEditText addressField, mohallaField, blockField, cityField, landmarkField, locField, pincodeField;
    public static Spinner stateSpinner, districtSpinner;
    Button nextButton;
    RelativeLayout rootLayout;
    /**
     * A Boolean object, so it stays null until the first submit that passes; this class only ever
     * sets it to true.
     */
    public static Boolean pincodeValid;
    SharedPreferences preferences;
    CustomDialog progressDialog;
    /**
     * An empty string means nothing is selected, and the Next button checks exactly that with
     * isEmpty.
     */
    public static String selectedStateId, selectedCityId;
    String userId, tokenNumber, authKey;
    ArrayAdapter districtAdapter;
    /**
     * Backing list for the district adapter, reused and cleared in place rather than replaced.
     */
    List<DistrictItem> districts;

    public AddressFormFragment() {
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
        rootView = inflater.inflate(R.layout.layoutform2, container, false);

        addressField = rootView.findViewById(R.id.add);
        mohallaField = rootView.findViewById(R.id.mohalla);
        blockField = rootView.findViewById(R.id.block);
        cityField = rootView.findViewById(R.id.city);
        landmarkField = rootView.findViewById(R.id.landmark);
        locField = rootView.findViewById(R.id.loc);
        pincodeField = rootView.findViewById(R.id.pin);
        stateSpinner = rootView.findViewById(R.id.state);
        districtSpinner = rootView.findViewById(R.id.dist);
        nextButton = rootView.findViewById(R.id.next);
        rootLayout = rootView.findViewById(R.id.rl);

        // Reset for each new view so the Next checks start from an unselected state.
        selectedStateId = "";
        selectedCityId = "";

        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // getString returns null for any key that is missing, and these values are then sent as
        // the request header and body fields in loadDistricts.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // The list lives on the fragment instance, so it can survive view recreation; clearing
        // keeps the same list object.
        if (districts == null) {
            districts = new ArrayList<>();
        } else {
            districts.clear();
        }

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The state spinner's adapter must hold stepform.StateItem objects, or this cast
                // throws ClassCastException.
                selectedStateId = ((com.mobile.tgc.Acticity.stepform.StateItem) parent.getItemAtPosition(position)).stateId;
                // The previous district belonged to the old state, so it is dropped; until a new
                // district is picked, Next reports "Please select city".
                selectedCityId = "";
                // Each path in the loadDistricts callback cancels this dialog: a null body,
                // Success, another response, and onFailure.
                progressDialog.show();
                if (districts == null) {
                    districts = new ArrayList<>();
                } else {
                    districts.clear();
                }
                loadDistricts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the id of the chosen DistrictItem; the name is only used as the label.
                selectedCityId = ((DistrictItem) parent.getItemAtPosition(position)).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run top to bottom and stop at the first failure, so the user sees one
                // message at a time.
                if (addressField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter address", getActivity());
                } else if (mohallaField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter mohalla", getActivity());
                } else if (blockField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter block", getActivity());
                } else if (cityField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter city", getActivity());
                } else if (landmarkField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter landmark", getActivity());
                } else if (locField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter loc", getActivity());
                } else if (selectedStateId.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please select state", getActivity());
                } else if (selectedCityId.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please select city", getActivity());
                } else if (pincodeField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter pincode", getActivity());
                } else if (pincodeField.getText().toString().length() < 6) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter valid pincode", getActivity());
                } else {
                    pincodeValid = true;

                    // This relies on stepform.step2Icon and TabbedFormFragment.viewPager already
                    // being set, since both are static fields read here.
                    stepform.step2Icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
                    // Page index 2 is the third page, because pager indices start at 0.
                    TabbedFormFragment.viewPager.setCurrentItem(2);
                }
            }
        });

        // The cast assumes the root of layoutform2 is a ViewGroup, so FontUtils can walk its
        // children.
        ViewGroup ll = (ViewGroup) rootView;
        FontUtils.applyFont(ll);

        return rootView;
    }

    /**
     * Posts the stored user id, the selected state id and the token, with the auth key in an
     * "Authentication" header. The call is asynchronous, so districts is filled only later, in
     * onResponse.
     */
    private void loadDistricts() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        MobileApi apiInterface = ApiClientFactory.getClient().create(MobileApi.class);

        getdistrict_req_dto.MOBILEAPPLICATION mobileapplication = new getdistrict_req_dto.MOBILEAPPLICATION(userId, selectedStateId, tokenNumber);
        getdistrict_req_dto mobileRecharge_req = new getdistrict_req_dto(mobileapplication);
        retrofit2.Call<getdistrict_res_dto> call = apiInterface.getDistrictsByState(headers,mobileRecharge_req);
        call.enqueue(new retrofit2.Callback<getdistrict_res_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getdistrict_res_dto> call, retrofit2.Response<getdistrict_res_dto> response) {
                // The body is null for a response that did not succeed at the HTTP level; only the
                // dialog is closed then.
                getdistrict_res_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }
                // The response must equal "Success" exactly; any other value goes to the else
                // branch and shows the server message.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the reported balance to preferences synchronously before the
                    // list is built.
                    preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    // Districts are added in the order the server returns them, and that order
                    // becomes the spinner order.
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getDistrict().size(); i++) {
                        districts.add(new DistrictItem(res.getMOBILEAPPLICATION().getDistrict().get(i).getDistrictid(), res.getMOBILEAPPLICATION().getDistrict().get(i).getDistrictname()));
                    }
                    // getContext is null once the fragment is detached; the list is still filled,
                    // but no adapter is set.
                    if (getContext() == null) {
                        return;
                    }
                    // A new adapter is built on each load; its labels come from
                    // DistrictItem.toString.
                    districtAdapter = new ArrayAdapter<DistrictItem>(getContext(), R.layout.support_simple_spinner_dropdown_item, districts);
                    districtAdapter.setDropDownViewResource(R.layout.outer_spinner);
                    districtSpinner.setAdapter(districtAdapter);
                } else {
                    progressDialog.cancel();
                    String msg = res.getMOBILEAPPLICATION().getMessage();
                    // Any exception thrown while showing the snackbar is caught and ignored.
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, msg, getActivity());
                    } catch (Exception e) {

                    }
                }

            }

            // On failure the dialog is closed and a message is shown. The district list stays empty
            // because it was cleared before the call.
            @Override
            public void onFailure(retrofit2.Call<getdistrict_res_dto> call, Throwable t) {
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", getActivity());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * An inner, non-static class, so each item keeps a reference to its enclosing fragment.
     */
    public class DistrictItem {
        /**
         * Public so the district listener can read it and store it in selectedCityId.
         */
        public String id;
        String name;

        public DistrictItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        // label shown in the spinner
        @Override
        public String toString() {
            return name;
        }
    }
}
