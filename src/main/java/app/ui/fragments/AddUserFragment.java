/*
 * Lets a signed-in Master Distributor or Distributor create a user below them. onCreateView reads
 * the session values from shared preferences and fills the role spinner according to the signed-in
 * user's type. It fills the slab spinner from the slab list in
 * ChildListFragment.childListResponse, which must already be loaded before this view is built. The
 * two spinner listeners keep selectedRole and slabId current, and the add button checks the form
 * before showing the loading dialog and calling submitAddUser. The Retrofit callback of
 * submitAddUser dismisses that dialog, and a Success reply stores the new balance and leaves the
 * screen.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.network.api.MobileApi;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getadduser_dto;
import com.mobile.tgc.Dto.Response.getadduserres_dto;
import com.mobile.tgc.R;
import network.client.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddUserFragment extends Fragment {
    View rootView;
    RelativeLayout backButton;
    Spinner userTypeSpinner;
    Spinner slabSpinner;
    TextInputEditText nameInput;
    TextInputEditText outletNameInput;
    TextInputEditText mobileInput;
    TextInputEditText emailInput;
    TextInputEditText addressInput;
    TextInputEditText pinInput;
    Button addButton;
    SharedPreferences preferences;
    String userId;
    String tokenNumber;
    String authKey;
    String userType;
    CustomDialog loadingDialog;
    ScrollView scrollView;
    /**
     * An empty string means no role is chosen, and the add handler refuses to submit while it is
     * empty. Choosing spinner position 0 sets it back to empty.
     */
    String selectedRole = "";
    /**
     * Stays null until a slab is picked in the spinner or taken from the first entry. While null,
     * the add handler shows "Create slab." instead of submitting.
     */
    String slabId;
    /**
     * Static, so every instance shares one list. onCreateView clears it and refills it, so it
     * always holds the slabs of the latest response that was read.
     */
    public static List<SlabItem> slabs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_user, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        nameInput = rootView.findViewById(R.id.name);
        outletNameInput = rootView.findViewById(R.id.oname);
        mobileInput = rootView.findViewById(R.id.mob);
        emailInput = rootView.findViewById(R.id.email);
        addressInput = rootView.findViewById(R.id.addr);
        pinInput = rootView.findViewById(R.id.pin);
        addButton = rootView.findViewById(R.id.add);
        backButton = rootView.findViewById(R.id.back);
        userTypeSpinner = rootView.findViewById(R.id.typeuser);
        slabSpinner = rootView.findViewById(R.id.typslab);
        scrollView = rootView.findViewById(R.id.sv);

        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Read once when the view is created, and any key that is absent reads as null. authKey,
        // userId and tokenNumber go into the request, and userType picks the role list.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        userType = preferences.getString("userType", null);

        // The address field sits inside the ScrollView. Asking the scroll view not to intercept
        // the touch lets the field scroll its own text, and returning false still lets the field
        // handle the event normally.
        addressInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        //Spinner
        if (userType.contentEquals("Master Distributor")) {
            // A Master Distributor gets the user2 array, whose positions 1 and 2 the role listener
            // maps to Distributor and Retailer. A user type matching neither branch gets no
            // adapter, so selectedRole stays empty and submitting is blocked with "Select role".
            ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(), R.array.user2, R.layout.support_simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(R.layout.outer_spinner);
            userTypeSpinner.setAdapter(adapter);
        } else if (userType.contentEquals("Distributor")) {
            // A Distributor gets the user3 array, where only position 1 maps to a role, Retailer.
            ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(), R.array.user3, R.layout.support_simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(R.layout.outer_spinner);
            userTypeSpinner.setAdapter(adapter);
        }

        //Slab data
        if (slabs != null)
            slabs.clear();

        // Each slab entry becomes a SlabItem holding its id and name. The spinner shows the name
        // through SlabItem.toString, and slabId is read back from the selected item.
        if (ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList() != null) {
            for (int i = 0; i < ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList().size(); i++) {
                slabs.add(new SlabItem(ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList().get(i).getSlabId(),ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList().get(i).getSlabName()));
            }
            ArrayAdapter slabAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, slabs);
            slabAdapter.setDropDownViewResource(R.layout.outer_spinner);
            slabSpinner.setAdapter(slabAdapter);
        }

        // When the slab type is null, neither branch runs, so the spinner stays visible and slabId
        // waits for a selection.
        if (ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabType() != null) {
            if (ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabType().toString().contentEquals("Channel")) {
                slabSpinner.setVisibility(View.VISIBLE);
            } else {
                // Only "Channel" lets the user pick a slab; otherwise the first one is used
                slabSpinner.setVisibility(View.GONE);
                // With an empty slab list there is no first item, so slabId stays null and
                // submitting shows "Create slab.".
                if (slabSpinner.getCount() > 0) {
                    slabId = ((SlabItem) slabSpinner.getItemAtPosition(0)).slabId;
                }
            }
        }

        // Turns the spinner position into the role string sent to the server, with position 0 as
        // the placeholder for no role. For example, a Master Distributor choosing position 2 sets
        // selectedRole to "Retailer".
        userTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (userType.contentEquals("Master Distributor")) {
                    if (i == 1) {
                        selectedRole = "Distributor";
                    } else if (i == 2) {
                        selectedRole = "Retailer";
                    } else if (i == 0) {
                        selectedRole = "";
                    }
                } else if (userType.contentEquals("Distributor")) {
                    if (i == 1) {
                        selectedRole = "Retailer";
                    } else if (i == 0) {
                        selectedRole = "";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Every selection, including the spinner's initial one, overwrites slabId with the id of
        // the chosen SlabItem.
        slabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SlabItem item = (SlabItem) adapterView.getItemAtPosition(i);
                slabId = item.slabId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The checks run in order and stop at the first one that fails, showing only its message.
        // The loading dialog is shown just before submitAddUser, and each callback path in
        // submitAddUser cancels it.
        addButton.setOnClickListener(v -> {
            if (nameInput.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter name", getActivity());
            } else if (outletNameInput.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter outlet name", getActivity());
            } else if (emailInput.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter mail id", getActivity());
            } else if (addressInput.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter address", getActivity());
            } else if (pinInput.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter PIN number", getActivity());
            } else if (selectedRole.isEmpty()) {
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Select role", getActivity());
            } else if (slabId==null) {
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Create slab.", getActivity());
            } else {
                // Connectivity is checked only here, before sending. A connection lost afterwards
                // ends in onFailure.
                if (AppUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    submitAddUser();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());
                }
            }
        });

        // Leaves the form through the activity's normal back handling, the same way a successful
        // add does.
        backButton.setOnClickListener(v -> getActivity().onBackPressed());

        // Applies the fonts to the whole tree once every view has been found and wired up.
        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Sends authKey in an "Authentication" header map. It builds the request from userId,
     * selectedRole, slabId, the current text of each field and tokenNumber, in the order the DTO
     * constructor takes them. enqueue runs the call off the main thread, and Retrofit on Android
     * delivers the callbacks back on the main thread.
     */
    private void submitAddUser() {
        HashMap<String, String> authoMap = new HashMap<>();
        authoMap.put("Authentication", authKey);
        MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);
        getadduser_dto.MOBILEAPPLICATION modal2 = new getadduser_dto.MOBILEAPPLICATION(userId, selectedRole, slabId, nameInput.getText().toString(), outletNameInput.getText().toString(), mobileInput.getText().toString(), emailInput.getText().toString(), addressInput.getText().toString(), pinInput.getText().toString(), tokenNumber);
        getadduser_dto model = new getadduser_dto(modal2);
        mobileApi.addUser(authoMap, model).enqueue(new retrofit2.Callback<getadduserres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getadduserres_dto> x, retrofit2.Response<getadduserres_dto> y) {
                // The body is null when the reply is not a success status or has no body. The
                // dialog is then dismissed without any message.
                getadduserres_dto dto = y.body();
                if (dto == null) {
                    loadingDialog.cancel();
                    return;
                }
                // The comparison is exact and case-sensitive, so only the literal "Success" counts
                // as a created user.
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the new balance synchronously, so the balance is stored before
                    // the screen is left.
                    preferences.edit().putString("currentBalance", dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    loadingDialog.cancel();
                    // The fragment may have been detached while the call was pending. With no
                    // activity there is nothing to show or go back from.
                    if (getActivity() == null) {
                        return;
                    }
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, dto.getMOBILEAPPLICATION().getMessage(), getActivity());
                    // Goes back only after the server message has been posted to the dashboard's
                    // parent layout.
                    getActivity().onBackPressed();
                } else {
                    // On any other reply the form stays open with the server message so the
                    // user can correct it.
                    loadingDialog.cancel();
                    if (getActivity() != null) {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, dto.getMOBILEAPPLICATION().getMessage(), getActivity());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<getadduserres_dto> x, Throwable y) {
                // Called for network errors and for replies that could not be converted. The form
                // keeps the user's input for a retry.
                loadingDialog.cancel();
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                }
            }
        });
    }

    /**
     * Pairs a slab id with its display name. toString returns the name because ArrayAdapter shows
     * toString in the spinner rows.
     */
    static class SlabItem {
        String slabId;
        String slabName;

        public SlabItem(String slabId,String slabName) {
            this.slabId = slabId;
            this.slabName = slabName;
        }

        @Override
        public String toString() {
            return slabName;
        }
    }
}
