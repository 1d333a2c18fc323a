/*
 * Edits a member's profile (name, outlet name, email, address, PIN and, in one case, a slab) and
 * sends the update to the server. onCreateView prefills the fields from static selections in
 * MemberListAdapter. When ChildListFragment.childListResponse reports slab type "Channel", it
 * fills the spinner from that response's slab list and preselects the member's current slab.
 * Otherwise the spinner is hidden and the member's existing slab id is kept. The submit click
 * validates the fields in order and, when online, shows the loading dialog and calls
 * submitChildProfile, whose callback cancels the dialog and reports through this fragment's own
 * layout.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Edit_profile;
import com.mobile.tgc.Dto.Request.getupdatechildprofile_dto;
import com.mobile.tgc.Dto.Response.getchildlistres_dto;
import com.mobile.tgc.Dto.Response.getupdatechildprofileres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.MemberListAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

public class EditUserFragment extends Fragment {
    View rootView;
    RelativeLayout backLayout;
    TextInputEditText nameField, outletNameField, emailField, addressField, pinField;
    LinearLayout layout;
    Button submitButton;
    Spinner slabSpinner;
    /**
     * Static, so the list is shared by every instance and outlives this fragment. onCreateView
     * clears it before refilling; without that, reopening the screen would list each slab twice.
     */
    public static List<SlabItem> slabItems = new ArrayList<>();
    /**
     * Set by the spinner listener or, when the spinner is hidden, from
     * MemberListAdapter.selectedSlabId; it stays null until one of those runs.
     */
    String selectedSlabId;
    ScrollView scrollView;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;
    com.mobile.tgc.Classes.CustomDialog loadingDialog;

    // Spinner slab items
    static class SlabItem {
        /**
         * Pairs the id sent to the server with the name shown, so the id travels with the selected
         * spinner item without being displayed.
         */
        String slabId;
        String slabName;


        public SlabItem(String slabId, String slabName) {
            this.slabId = slabId;
            this.slabName = slabName;
        }

        // Shown as the spinner label
        @Override
        public String toString() {
            // ArrayAdapter renders each item through toString, so only the name appears in the
            // spinner.
            return slabName;
        }

    }

    // Submit Child Profile

    private void submitChildProfile() {
        HashMap<String, String> headers = new HashMap<>();
        // The auth key goes in an "Authentication" header, as for the other update requests.
        headers.put("Authentication", authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // Values go by position: caller's user id, selected member id, slab id, name, outlet,
        // email, PIN, address, token. PIN comes before address here, unlike the order of the
        // fields on screen.
        getupdatechildprofile_dto.MOBILEAPPLICATION app = new getupdatechildprofile_dto.MOBILEAPPLICATION(
                userId,
                MemberListAdapter.selectedUserId,
                selectedSlabId,
                nameField.getText().toString(),
                outletNameField.getText().toString(),
                emailField.getText().toString(),
                pinField.getText().toString(),
                addressField.getText().toString(),
                tokenNumber
        );

        api.updateChildProfile(headers, new getupdatechildprofile_dto(app)).enqueue(new retrofit2.Callback<getupdatechildprofileres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getupdatechildprofileres_dto> call, retrofit2.Response<getupdatechildprofileres_dto> response) {
               getupdatechildprofileres_dto res = response.body();
               // A null body gets a generic failure message; getActivity is checked first because
               // the reply may arrive after the fragment detaches.
               if (res == null) {
                   loadingDialog.cancel();
                   if (getActivity() != null) com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, "Unable to update profile", getActivity());
                   return;
               }

               // Every reply cancels the dialog before showing the server's message; only an
               // exact "Success" closes the screen.
               if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                   // The balance is saved only on success, and commit() writes it before the
                   // screen closes.
                   preferences.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                   String message = res.getMOBILEAPPLICATION().getMessage();
                   loadingDialog.cancel();
                   // Server messages anchor on this fragment's own layout, as validation
                   // messages do.
                   com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, message, getActivity());
                   // Returns to the previous screen once the update succeeds.
                   getActivity().onBackPressed();

               } else {
                   // Every response other than exactly "Success", including "Fail", ends here and
                   // shows whatever message the server sent.
                   loadingDialog.cancel();

                   String message = res.getMOBILEAPPLICATION().getMessage();

                   com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, message, getActivity());
               }

            }

            @Override
            public void onFailure(retrofit2.Call<getupdatechildprofileres_dto> call, Throwable t) {
                // When the call ends with a Throwable, the dialog closes and a message is shown.
                loadingDialog.cancel();
                // Same text as the null-body case, so a network failure and an empty reply look
                // the same to the user.
                if (getActivity() != null) com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, "Unable to update profile", getActivity());

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.edit_user, container, false);
        // Runs before binding; applyFont on the whole tree is the last step before returning.
        com.mobile.tgc.Classes.FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Binding controls
        backLayout = rootView.findViewById(R.id.back);
        nameField = rootView.findViewById(R.id.name);
        outletNameField = rootView.findViewById(R.id.oname);
        scrollView = rootView.findViewById(R.id.sv);
        emailField = rootView.findViewById(R.id.mail);
        addressField = rootView.findViewById(R.id.addr);
        pinField = rootView.findViewById(R.id.pin);
        layout = rootView.findViewById(R.id.rl);
        submitButton = rootView.findViewById(R.id.btn);
        slabSpinner = rootView.findViewById(R.id.typslab);

        // Allow scrolling of content
        addressField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        loadingDialog = new com.mobile.tgc.Classes.CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // Prefills from values MemberListAdapter keeps statically for the chosen member; they must
        // be set before this screen opens.
        nameField.setText(MemberListAdapter.selectedUserName);
        outletNameField.setText(MemberListAdapter.selectedOutletName);
        emailField.setText(MemberListAdapter.selectedEmail);
        addressField.setText(MemberListAdapter.selectedAddress);
        pinField.setText(MemberListAdapter.selectedPincode);

        // Requires ChildListFragment.childListResponse to be loaded already; the comparison with
        // "Channel" is exact and case-sensitive.
        if (ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabType().toString().contentEquals("Channel")) {
            slabSpinner.setVisibility(View.VISIBLE);

            if (slabItems != null) {
                slabItems.clear();
            }

            // Spinner positions follow the response's slab list order one to one, which the
            // preselection loop below relies on.
            for (int i = 0; i < ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList().size(); i++) {
                slabItems.add(new SlabItem(
                        ((getchildlistres_dto.SlabList) ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList().get(i)).getSlabId(),
                        ((getchildlistres_dto.SlabList) ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList().get(i)).getSlabName()
                ));
            }

            // The closed spinner uses the platform dropdown item layout, while the open list uses
            // R.layout.outer_spinner.
            ArrayAdapter<SlabItem> slabAdapter = new ArrayAdapter<SlabItem>(getContext(), android.R.layout.simple_spinner_dropdown_item, slabItems);
            slabAdapter.setDropDownViewResource(R.layout.outer_spinner);
            slabSpinner.setAdapter(slabAdapter);

            // Selects the position whose name matches the member's slab name. For example, slabs
            // [A, B, C] with selectedSlabName "B" select position 1. If several match, the last
            // one wins; if none match, the first item stays selected.
            if (MemberListAdapter.selectedSlabName != null) {
                for (int i = 0; i < ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList().size(); i++) {
                    if (MemberListAdapter.selectedSlabName.contentEquals(((getchildlistres_dto.SlabList) ChildListFragment.childListResponse.getMOBILEAPPLICATION().getSlabList().get(i)).getSlabName())) {
                        slabSpinner.setSelection(i);
                    }
                }
            }

        } else {
            // The spinner is hidden, so its listener never fires and the member's existing slab id
            // is sent unchanged.
            slabSpinner.setVisibility(View.GONE);
            selectedSlabId = MemberListAdapter.selectedSlabId;
        }

        // Android also calls onItemSelected for the initial or preselected item after layout, so
        // selectedSlabId is set even if the user never touches the spinner.
        slabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Store values
                SlabItem item = (SlabItem) parentView.getItemAtPosition(position);
                // The cast holds because this spinner's adapter contains only SlabItem objects.
                selectedSlabId = item.slabId;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Treated the same as the system back button.
                getActivity().onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validate input
                if (nameField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, "Enter name", getActivity());
                } else if (outletNameField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, "Enter outlet name", getActivity());
                } else if (emailField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, "Enter mail id", getActivity());
                } else if (addressField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, "Enter address", getActivity());
                } else if (pinField.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, "Enter PIN", getActivity());
                }  else {
                    // The request is sent only when a network is reported; offline, the dialog is
                    // never shown.
                    Boolean internet_present = com.mobile.tgc.Classes.AppUtils.isNetworkAvailable(getContext());
                    if (internet_present) {
                        loadingDialog.show();
                        submitChildProfile();
                    } else {
                        com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(layout, "No Internet Connection", getActivity());
                    }
                }
            }
        });

        // Runs last, after every view is bound and filled.
        com.mobile.tgc.Classes.FontUtils.applyFont(((ViewGroup) rootView));
        return rootView;

    }
}
