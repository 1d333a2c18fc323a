/*
 * Collects the second signup step: email, address, PIN code, state and city. These are merged with
 * name, outlet, mobile, category and referrer read from static fields of `Signup`, plus the device
 * id, and posted by `submitSignup`. States and cities come from `SplashActivity.stateCity`, which
 * must already be loaded before `onCreate` runs. Picking a state rebuilds the city spinner from
 * the cities with that state id, and picking a city sets `cityId`. The signup button validates the
 * fields in a fixed order before the request. Success shows the server message and moves to
 * `Login`.
 */
package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Request.signup_dto;
import com.mobile.tgc.Dto.Response.signupres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.List;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class More_details extends AppCompatActivity {

    RelativeLayout rootLayout, signupButton, goBackButton;
    LinearLayout backLayout;
    TextInputEditText emailField, addressField, pinField;
    Spinner citySpinner, stateSpinner;
    /**
     * `stateId` and `cityId` are set only by the spinner listeners. `deviceId` comes from
     * `AppUtils.getAndroidId` and is sent with the signup.
     */
    String stateId, cityId, emailPattern, deviceId;
    List<State> states;
    List<City> cities;
    /**
     * Parallel lists filled from the same server city list, so index i in each describes the same
     * city.
     */
    List<String> cityNames, cityStateIds, cityIds;
    ArrayAdapter stateAdapter, cityAdapter;
    CustomDialog progressDialog;

    /**
     * `toString` returns the name, so `ArrayAdapter` shows names while the listener reads `id`.
     */
    class State {
        String id;
        String name;

        public State(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String toString() {
            return this.name;
        }
    }

    static class City {
        String id;
        String name;

        public City(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String toString() {
            return this.name;
        }
    }

    /**
     * `Signup`'s static inputs must still hold the first step's values, because they are read here
     * at send time.
     */
    private void submitSignup() {
        MobileApi service = ApiClientFactory.getClient().create(MobileApi.class);
        signup_dto.MOBILE_APPLICATION mOBILEAPPLICATION = new signup_dto.MOBILE_APPLICATION(Signup.category,
                Signup.nameInput.getText().toString(), Signup.outletInput.getText().toString(),
                Signup.mobileInput.getText().toString(), emailField.getText().toString(),
                addressField.getText().toString(), pinField.getText().toString(), stateId, cityId, Signup.referrer, deviceId);
        signup_dto body = new signup_dto(mOBILEAPPLICATION);
        service.signupUser(body).enqueue(new Callback<signupres_dto>() {
            @Override
            public void onResponse(Call<signupres_dto> call, Response<signupres_dto> response) {
                signupres_dto signupData = response.body();
                // An empty body closes the dialog without any message.
                if (signupData == null) {
                    progressDialog.cancel();
                    return;
                }
                String message;
                // Any value other than "Success" closes the dialog and shows the server's message.
                if (signupData.getMOBILE_APPLICATION().getResponse().equals("Success")) {
                    // The success message is shown as a toast because this activity finishes right
                    // after, and a toast outlives it.
                    message = signupData.getMOBILE_APPLICATION().getMessage();
                    progressDialog.cancel();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(More_details.this, Login.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
                    finish();
                } else {
                    message = signupData.getMOBILE_APPLICATION().getMessage();
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(rootLayout, message, More_details.this);
                }
            }

            // A transport failure dismisses the dialog and says the request could not be sent.
            @Override
            public void onFailure(Call<signupres_dto> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", More_details.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        citySpinner = (Spinner) findViewById(R.id.city);
        stateSpinner = (Spinner) findViewById(R.id.state);
        goBackButton = (RelativeLayout) findViewById(R.id.goback);
        backLayout = (LinearLayout) findViewById(R.id.back);
        signupButton = (RelativeLayout) findViewById(R.id.signup);
        emailField = (TextInputEditText) findViewById(R.id.mail);
        addressField = (TextInputEditText) findViewById(R.id.address);
        pinField = (TextInputEditText) findViewById(R.id.pin);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);

        progressDialog = new CustomDialog(More_details.this,
                android.R.style.Theme_Translucent_NoTitleBar);

        // Read once per creation and reused for every submit.
        deviceId = AppUtils.getAndroidId(getApplicationContext());

        emailPattern = "[a-zA-Z0-9._%+-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+";

        // On a new instance both lists are null, so all five are created; otherwise they are
        // cleared so the loops below do not append duplicates.
        if (states == null && cities == null) {
            states = new ArrayList<>();
            cities = new ArrayList<>();
            cityNames = new ArrayList<>();
            cityStateIds = new ArrayList<>();
            cityIds = new ArrayList<>();
        } else {
            states.clear();
            cities.clear();
            cityIds.clear();
            cityStateIds.clear();
            cityNames.clear();
        }

        // States keep the server's order, and that order is the spinner order.
        for (int i = 0; i < SplashActivity.stateCity.getMOBILE_APPLICATION().getState().size(); i++) {
            states.add(new State(SplashActivity.stateCity.getMOBILE_APPLICATION().getState().get(i).getStateId(),
                    SplashActivity.stateCity.getMOBILE_APPLICATION().getState().get(i).getStateName()));
        }

        // Three passes over the same city list keep the three parallel lists aligned by index.
        for (int i = 0; i < SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().size(); i++) {
            cityIds.add(SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().get(i).getCityId());
        }

        for (int i = 0; i < SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().size(); i++) {
            cityNames.add(SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().get(i).getCityName());
        }

        for (int i = 0; i < SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().size(); i++) {
            cityStateIds.add(SplashActivity.stateCity.getMOBILE_APPLICATION().getCity().get(i).getStateId());
        }

        // Setting the adapter leads the spinner to select position 0 after layout when the list is
        // non-empty. That selection fires the listener, which fills the city spinner for the first
        // state.
        stateAdapter = new ArrayAdapter<State>(this,
                R.layout.support_simple_spinner_dropdown_item, states);
        stateAdapter.setDropDownViewResource(R.layout.outer_spinner);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                State selectedState = (State) adapterView.getItemAtPosition(i);
                stateId = selectedState.id;
                if (cities == null) {
                    cities = new ArrayList<>();
                } else {
                    cities.clear();
                }

                for (int index = 0; index < cityStateIds.size(); index++) {
                    // Collects every city whose state id equals the chosen state's id, in server
                    // order. For example, state "5" gets every city entry tagged "5".
                    if (cityStateIds.get(index).contentEquals(selectedState.id)) {
                        String cityId = cityIds.get(index);
                        String cityName = cityNames.get(index);
                        cities.add(new City(cityId, cityName));
                    }
                }

                // A fresh adapter is built for each state. The spinner then selects its first
                // city, and the listener below sets cityId. If the state has no cities, the list
                // is empty and cityId stays cleared.
                cityId = null;
                cityAdapter = new ArrayAdapter<City>(More_details.this,
                        R.layout.support_simple_spinner_dropdown_item, cities);
                cityAdapter.setDropDownViewResource(R.layout.outer_spinner);
                cityAdapter.notifyDataSetChanged();
                citySpinner.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs for the first city that the new adapter selects and again for each user
                // choice.
                City selectedCity = (City) adapterView.getItemAtPosition(i);
                cityId = selectedCity.id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to `Login` and finishes, whereas `goBackButton` only finishes and returns
                // to the previous screen.
                Intent i = new Intent(More_details.this, Login.class);
                startActivity(i);
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
                finish();
            }
        });

        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: email empty, address empty, PIN empty, email format, then
                // network. Only the first failure is shown, and the request starts only when all
                // pass.
                if (emailField.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Please enter email id", More_details.this);
                } else {
                    if (addressField.getText().toString().isEmpty()) {
                        SnackbarHelper.showSnackbar(rootLayout, "Please enter address", More_details.this);
                    } else {
                        if (pinField.getText().toString().isEmpty()) {
                            SnackbarHelper.showSnackbar(rootLayout, "Please enter PIN number", More_details.this);
                        } else {
                            if (!emailField.getText().toString().matches(emailPattern)) {
                                SnackbarHelper.showSnackbar(rootLayout, "Invalid email address", More_details.this);
                                progressDialog.cancel();
                            } else {
                                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                                    progressDialog.show();
                                    submitSignup();
                                } else {
                                    SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", More_details.this);
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
