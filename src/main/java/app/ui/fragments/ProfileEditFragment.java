/*
 * Loads the signed-in user's profile into an edit form, lets the user pick a state and then a city
 * filtered to that state, and posts the edited fields back. onCreateView reads the auth key, user
 * id and token from the "Mypreference" shared preferences and enqueues loadProfile. It then builds
 * the state list and three parallel city lists from SplashActivity.stateCity. loadProfile stores
 * savedCityId before selecting the saved state, so the state spinner's listener can rebuild the
 * city spinner and reselect that city. A successful load also fills the static kycList and
 * bankAccountList and hands kycList to KycFragment's recycler view. Submitting checks that no
 * field is empty, then calls updateProfile, which writes the returned name, outlet and balance to
 * preferences.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.adapter.KycAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.R;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Edit_profile;
import com.mobile.tgc.Acticity.SplashActivity;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getprofiledet_dto;
import com.mobile.tgc.Dto.Request.getupdateprofile_dto;
import com.mobile.tgc.Dto.Response.getprofiledetres_dto;
import com.mobile.tgc.Dto.Response.getupdateprofileres_dto;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileEditFragment extends Fragment {

    SharedPreferences prefs;
    /**
     * Shared statically. onCreateView clears both lists and a successful loadProfile appends the
     * server's entries, so each load replaces their contents as long as the clear runs before the
     * response arrives.
     */
    public static List<getprofiledetres_dto.Kyc> kycList = new ArrayList<>();
    public static List<getprofiledetres_dto.BankAccount> bankAccountList = new ArrayList<>();
    String authKey, userId, tokenNumber;
    CustomDialog progressDialog;
    View rootView;
    TextInputEditText nameField, outletNameField, emailField, gstField, panField, addressField, pincodeField;
    Button submitButton;
    Spinner citySpinner;
    /**
     * selectedStateId and selectedCityId are the values updateProfile sends. savedCityId is the
     * city from the loaded profile, which the state listener uses to reselect that city once the
     * state's cities are listed.
     */
    String selectedStateId, selectedCityId, savedCityId;
    ScrollView scrollView;
    Spinner stateSpinner;

    ArrayAdapter stateAdapter;
    /**
     * Pairs a city id with its display name. toString returns the name, so the ArrayAdapter shows
     * names while the listeners read the id.
     */
    static class CityItem {
        String name;
        String id;

        public CityItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Same shape as CityItem, for states. The spinner shows the name through toString, and
     * loadProfile matches id against the profile's state id.
     */
    class StateItem {
        String name;
        String id;

        public StateItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    ArrayAdapter cityAdapter;
    List<StateItem> stateItems;
    List<CityItem> cityItems;
    /**
     * Parallel lists indexed like SplashActivity's city list: position i in each holds one city's
     * id, state id and name, which the state listener combines into CityItems.
     */
    List<String> cityIds, cityStateIds, cityNames;

    public ProfileEditFragment() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts the form's current text plus selectedCityId and selectedStateId, with the auth key
     * under "Authentication" in the map passed with the request. The caller shows progressDialog
     * first, and every callback path cancels it. On "Success" the new balance, outlet name and
     * name go to preferences and to SettingsFragment's static labels, then the screen is closed
     * with onBackPressed; otherwise the server's message is shown.
     */
    private void updateProfile() {
        HashMap<String, String> data = new HashMap<>();
        data.put("Authentication", authKey);
        getupdateprofile_dto.MOBILEAPPLICATION mobileapplication = new getupdateprofile_dto.MOBILEAPPLICATION(userId, nameField.getText().toString(), outletNameField.getText().toString(), emailField.getText().toString(), gstField.getText().toString(),panField.getText().toString(), addressField.getText().toString(), pincodeField.getText().toString(), selectedCityId, selectedStateId, tokenNumber);
        getupdateprofile_dto pojo = new getupdateprofile_dto(mobileapplication);

        MobileApi MobileApi = ApiClientFactory.getClient().create(app.network.api.MobileApi.class);
        MobileApi.updateProfile(data, pojo)
                .enqueue(new Callback<getupdateprofileres_dto>() {
                    @Override
                    public void onResponse(Call<getupdateprofileres_dto> call, Response<getupdateprofileres_dto> response) {
                        getupdateprofileres_dto getCreateSlabRes = response.body();
                        // A null body, which Retrofit gives for a non-2xx status, only hides the
                        // progress dialog and shows no message.
                        if (getCreateSlabRes == null) {
                            progressDialog.cancel();
                            return;
                        }
                        // Any response string other than exactly "Success" takes the error branch.
                        if (getCreateSlabRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            // commit writes synchronously. The same editor is reused below for the
                            // outlet name and name, which a second commit saves.
                            prefsEditor.putString("currentBalance", getCreateSlabRes.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                            String msg = getCreateSlabRes.getMOBILEAPPLICATION().getMessage();
                            String outletName = getCreateSlabRes.getMOBILEAPPLICATION().getRecord().getOutletName();
                            String userName = getCreateSlabRes.getMOBILEAPPLICATION().getRecord().getName();
                            prefsEditor.putString("outletName", outletName)
                                    .putString("name", userName)
                                    .commit();
                           SettingsFragment.nameText.setText(userName );
                            SettingsFragment.outletNameText.setText( outletName);
                            progressDialog.cancel();
                            // If the user has already left when the reply arrives, getActivity is
                            // null; the snackbar and back navigation are skipped, but the
                            // preferences and labels are already updated.
                            if (getActivity() != null) {
                                SnackbarHelper.showSnackbar(Dashboard.parentLayout, msg, getActivity());
                                getActivity().onBackPressed();
                            }
                        } else {
                            progressDialog.cancel();
                            String resMsg = getCreateSlabRes.getMOBILEAPPLICATION().getMessage();
                            // Any exception thrown while showing the message is caught and
                            // ignored.
                            try {
                                SnackbarHelper.showSnackbar(Edit_profile.rootLayout, resMsg, getActivity());
                            } catch (Exception e) {

                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<getupdateprofileres_dto> call, Throwable t) {
                        progressDialog.cancel();
                        try {
                            SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Profile could not be updated. Please try again", getActivity());
                        } catch (Exception e) {

                        }
                    }
                });

    }


    /**
     * Fetches the profile and copies it into the form fields. It records savedCityId before
     * selecting the matching state, so the state spinner's listener can reselect that city after
     * it rebuilds the city list.
     */
    private void loadProfile() {
        HashMap<String, String> data = new HashMap<>();
        data.put("Authentication", authKey);
        getprofiledet_dto.MOBILEAPPLICATION mobileapplication = new getprofiledet_dto.MOBILEAPPLICATION(userId, tokenNumber);
        getprofiledet_dto pojo = new getprofiledet_dto(mobileapplication);

        MobileApi MobileApi = ApiClientFactory.getClient().create(app.network.api.MobileApi.class);
        MobileApi.getProfileDetails(data, pojo)
                .enqueue(new Callback<getprofiledetres_dto>() {
                    @Override
                    public void onResponse(Call<getprofiledetres_dto> call, Response<getprofiledetres_dto> response) {
                        getprofiledetres_dto getProfileRes = response.body();
                        if (getProfileRes == null) {
                            progressDialog.cancel();
                            return;
                        }
                        if (getProfileRes.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            prefsEditor.putString("currentBalance", getProfileRes.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                            nameField.setText(getProfileRes.getMOBILEAPPLICATION().getProfile().getName());
                            outletNameField.setText(getProfileRes.getMOBILEAPPLICATION().getProfile().getOutletName());
                            emailField.setText(getProfileRes.getMOBILEAPPLICATION().getProfile().getEmail());
                            gstField.setText(getProfileRes.getMOBILEAPPLICATION().getProfile().getGstin());
                            panField.setText(getProfileRes.getMOBILEAPPLICATION().getProfile().getPanNumber());
                            pincodeField.setText(getProfileRes.getMOBILEAPPLICATION().getProfile().getPincode());
                            addressField.setText(getProfileRes.getMOBILEAPPLICATION().getProfile().getAddress());

                            savedCityId = getProfileRes.getMOBILEAPPLICATION().getProfile().getCityId();

                            // Linear search of stateItems for the profile's state id. If nothing
                            // matches, the spinner keeps its current selection. contentEquals
                            // compares text, not identity.
                            for (int i = 0; i < stateItems.size(); i++) {
                                if (stateItems.get(i).id.contentEquals(getProfileRes.getMOBILEAPPLICATION().getProfile().getStateId())) {
                                    stateSpinner.setSelection(i);
                                }
                            }

                            // Appends rather than replaces; the lists start empty only because
                            // onCreateView cleared them for this load.
                            for(int i=0;i<getProfileRes.getMOBILEAPPLICATION().getKyc().size();i++) {

                                kycList.add(getProfileRes.getMOBILEAPPLICATION().getKyc().get(i));

                            }
                            for(int i=0;i<getProfileRes.getMOBILEAPPLICATION().getBankAccount().size();i++){
                                bankAccountList.add(getProfileRes.getMOBILEAPPLICATION().getBankAccount().get(i));
                            }

                            // KycFragment.recyclerView is a static view reference, and the adapter
                            // reads the shared kycList.
                            KycAdapter sw =new KycAdapter(getContext(), kycList);
                            KycFragment.recyclerView.setAdapter(sw);

                            // When Edit_profile's last action was "upload" and the tab pager
                            // exists, the pager switches to the second tab (index 1).
                            if(Edit_profile.lastAction.contentEquals("upload") && ProfileTabsFragment.pager != null){
                              ProfileTabsFragment.pager.setCurrentItem(1);
                            }

                            progressDialog.cancel();

                        } else {
                            progressDialog.cancel();
                            String resMsg = getProfileRes.getMOBILEAPPLICATION().getMessage();
                            try {
                                SnackbarHelper.showSnackbar(Edit_profile.rootLayout, resMsg, getActivity());
                            } catch (Exception e) {

                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<getprofiledetres_dto> call, Throwable t) {
                        progressDialog.cancel();
                        try {
                            SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Unable to connect. Please try again.", getActivity());
                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * Credentials are read before loadProfile is enqueued. The state and city lists are rebuilt in
     * the same pass, and the profile response relies on them when it looks up its state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.profile, container, false);
        nameField = rootView.findViewById(R.id.name);
        outletNameField = rootView.findViewById(R.id.oname);
        emailField = rootView.findViewById(R.id.mail);
        gstField = rootView.findViewById(R.id.gst);
        panField = rootView.findViewById(R.id.pan);
        addressField = rootView.findViewById(R.id.addr);
        pincodeField = rootView.findViewById(R.id.pin);
        scrollView = rootView.findViewById(R.id.sv);
        submitButton = rootView.findViewById(R.id.submit);
        citySpinner = rootView.findViewById(R.id.city);
        stateSpinner = rootView.findViewById(R.id.state);
        FontUtils.applyFont((ViewGroup) rootView);


        addressField.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the scroll view from intercepting touches so the address field can scroll itself
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);


        // Offline, only a snackbar is shown. The form stays empty, but the state and city spinners
        // still fill from local data.
        if (AppUtils.isNetworkAvailable(getContext())) {
            progressDialog.show();
            loadProfile();
        } else {
            SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "No Internet Connection", getActivity());
        }

        // These lists are cleared after the request is enqueued, while the response appends to
        // them. The callback therefore depends on arriving after this method returns.
        if (kycList != null) {
            kycList.clear();
        }
        if (bankAccountList != null) {
            bankAccountList.clear();
        }

        // All five lists are created together or cleared together. Later code assumes cityIds,
        // cityStateIds and cityNames line up by index.
        if (stateItems == null && cityItems == null) {
            stateItems = new ArrayList<>();
            cityItems = new ArrayList<>();
            cityNames = new ArrayList<>();
            cityStateIds = new ArrayList<>();
            cityIds = new ArrayList<>();
        } else {
            stateItems.clear();
            cityItems.clear();
            cityIds.clear();
            cityStateIds.clear();
            cityNames.clear();
        }


        for (int i = 0; i < SplashActivity.stateCity.getMOBILE_APPLICATION().getState().size(); i++) {
            stateItems.add(new StateItem(SplashActivity.stateCity.getMOBILE_APPLICATION().getState().get(i).getStateId(), SplashActivity.stateCity.getMOBILE_APPLICATION().getState().get(i).getStateName()));
        }

        // Each of these three loops walks the same city list in the same order, so the three lists
        // end up the same length and aligned.
        for (int i = 0; i < SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().size(); i++) {
            cityIds.add(SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().get(i).getCityId());
        }

        for (int i = 0; i < SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().size(); i++) {
            cityNames.add(SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().get(i).getCityName());
        }

        for (int i = 0; i < SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().size(); i++) {
            cityStateIds.add(SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().get(i).getStateId());
        }

        stateAdapter = new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item, stateItems);
        stateAdapter.setDropDownViewResource(R.layout.outer_spinner);
        stateSpinner.setAdapter(stateAdapter);

        // Each state choice rebuilds cityItems from the cities whose state id matches, installs a
        // new adapter and defaults selectedCityId to the first city. Example: if the cities at
        // indexes 2 and 5 carry the chosen state id, cityItems gets those two in that order, and
        // selectedCityId becomes index 2's id unless savedCityId matches one of them.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                StateItem state = (StateItem) arg0.getItemAtPosition(position);
                selectedStateId = state.id;

                if (cityItems == null) {
                    cityItems = new ArrayList<>();
                } else {
                    cityItems.clear();
                }


                for (int i = 0; i < cityStateIds.size(); i++) {
                    if (cityStateIds.get(i).contentEquals(state.id)) {
                        String cityId = cityIds.get(i);
                        String cityName = cityNames.get(i);
                        cityItems.add(new CityItem(cityId, cityName));
                    }
                }

                cityAdapter = new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item, cityItems);
                cityAdapter.setDropDownViewResource(R.layout.outer_spinner);
                cityAdapter.notifyDataSetChanged();
                citySpinner.setAdapter(cityAdapter);
                // If the state has no cities, selectedCityId is null, and updateProfile sends it
                // that way.
                selectedCityId = cityItems.isEmpty() ? null : cityItems.get(0).id;

                // Reselects the profile's city when it belongs to this state. The city listener
                // then sets selectedCityId to that city.
                if (savedCityId != null) {
                    for (int i = 0; i < cityItems.size(); i++) {
                        if (cityItems.get(i).id.contentEquals(savedCityId)) {
                            citySpinner.setSelection(i);
                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                CityItem city = (CityItem) arg0.getItemAtPosition(position);
                // selectedCityId is set here and reset to the first city when the state changes,
                // so updateProfile sends the city last picked or defaulted.
                selectedCityId = city.id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked in form order, and checking stops at the first empty one.
                // Only emptiness is tested, so a field holding spaces passes.
                if (nameField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter name", getActivity());
                } else if (outletNameField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter outlet name", getActivity());
                } else if (emailField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter mail id", getActivity());
                } else if (gstField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter GST number", getActivity());
                } else if (panField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter PAN number", getActivity());
                } else if (pincodeField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter Pincode", getActivity());
                }else if (addressField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "Enter address", getActivity());
                } else {
                    // The dialog is shown here, before updateProfile, because that method's
                    // callbacks are what cancel it.
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        progressDialog.show();
                        updateProfile();
                    } else {
                        SnackbarHelper.showSnackbar(Edit_profile.rootLayout, "No Internet Connection", getActivity());
                    }

                }
            }
        });


        return rootView;
    }


}
