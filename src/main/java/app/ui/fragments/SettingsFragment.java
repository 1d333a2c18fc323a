/*
 * Shows the account settings screen inside the Dashboard activity. It loads cached profile values
 * from the "Mypreference" shared preferences into labels and offers a fingerprint-lock switch
 * whose state is written back to those preferences. Taps are routed to other fragments, the
 * profile editor, a share sheet and a logout confirmation. Changing the mobile number takes two
 * steps in UpdateMobileDialog: the first apply calls requestMobileOtp, which on "Success" stores
 * oldMobile and newMobile and switches the dialog to its OTP card. The second apply calls
 * updateMobile, which sends newMobile with both OTPs. Both dialogs expose their views through
 * static fields, so listeners can be attached only after onCreateView has built the dialogs.
 */
package app.ui.fragments;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Edit_profile;
import com.mobile.tgc.Acticity.Login;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getupdatemob_dto;
import com.mobile.tgc.Dto.Request.getupdatemobotp_dto;
import com.mobile.tgc.Dto.Response.getupdatemobotpres_dto;
import com.mobile.tgc.Dto.Response.getupdatemobres_dto;
import com.mobile.tgc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends Fragment {

    Dashboard dashboard;
    RelativeLayout backLayout, editLayout;
    SharedPreferences prefs;
    LinearLayout logoutLayout, passwordLayout, pinLayout, marginLayout, shareLayout, invoiceLayout, updateNumberLayout, slabLayout, lockLayout;
    /**
     * These labels are static, so each onCreateView overwrites them with the views of the newest
     * fragment, and code holding no fragment reference can reach them.
     */
    public static TextView nameText, outletNameText;
    TextView mobileText, versionText, lockStatusText, fingerText;
    View rootView;
    RelativeLayout dimLayout;
    UpdateMobileDialog updateMobileDialog;
    LogoutDialog logoutDialog;
    com.mobile.tgc.Classes.CustomDialog progressDialog;
    Switch lockSwitch;
    /**
     * oldMobile and newMobile are set only by a successful requestMobileOtp, so updateMobile sends
     * a null newMobile unless the OTP step succeeded first. The other strings come from
     * preferences in onCreateView and are null when their key is missing.
     */
    String oldMobile, newMobile, userName, outletName, mobile, authKey, userId, tokenNumber, userType, isLocked;

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Back key returns to the dashboard fragment
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one back press replaces the fragment once, not on
                // both the down and the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((Dashboard) requireContext()).replaceFragmentAnimated(new DashboardFragment());
                }
                // Every key that reaches this listener is consumed, including the back
                // ACTION_DOWN, so the activity's default back handling does not also run.
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView here is the root returned by onCreateView, so fonts are applied to the whole
        // settings layout once it exists.
        FontUtils.applyFontToViews((ViewGroup) getView());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings, container, false);
        FontUtils.setFont(requireContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Both dialogs are built before any listener is wired, because the handlers further down
        // read their static view fields, and those fields are set only in the dialog constructors.
        updateMobileDialog = new UpdateMobileDialog(requireContext(), R.style.ThemeDialogCustom);
        logoutDialog = new LogoutDialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        passwordLayout = rootView.findViewById(R.id.password);
        pinLayout = rootView.findViewById(R.id.pin);
        marginLayout = rootView.findViewById(R.id.margin);
        slabLayout = rootView.findViewById(R.id.slabll);
        invoiceLayout = rootView.findViewById(R.id.invoice);
        updateNumberLayout = rootView.findViewById(R.id.updateno);
        shareLayout = rootView.findViewById(R.id.share);
        backLayout = rootView.findViewById(R.id.back);
        logoutLayout = rootView.findViewById(R.id.logout);
        editLayout = rootView.findViewById(R.id.edit);
        nameText = rootView.findViewById(R.id.name);
        outletNameText = rootView.findViewById(R.id.oname);
        mobileText = rootView.findViewById(R.id.mob);
        versionText = rootView.findViewById(R.id.version);
        dimLayout = rootView.findViewById(R.id.rl);
        lockLayout = rootView.findViewById(R.id.lock);
        lockStatusText = rootView.findViewById(R.id.statusLock);
        fingerText = rootView.findViewById(R.id.finger);
        lockSwitch = rootView.findViewById(R.id.fingerlock);
        dashboard = ((Dashboard) getActivity());
        progressDialog = new com.mobile.tgc.Classes.CustomDialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Each value read below defaults to null when its key has never been written.
        prefs =requireContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        userName = prefs.getString("name", null);
        outletName = prefs.getString("outletName", null);
        mobile = prefs.getString("mob", null);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        userType = prefs.getString("userType", null);
        isLocked = prefs.getString("isLocked", null);
        nameText.setText(userName);
        outletNameText.setText(outletName);
        mobileText.setText("+91 " + mobile);

        // versionName is read for this app's own package. If the lookup throws, the label keeps
        // its layout text.
        try {
            String versionName =requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
            versionText.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // contentEquals is an exact, case-sensitive match, so only "Retailer" hides the slab
        // entry.
        if (userType.contentEquals("Retailer")) {
            slabLayout.setVisibility(View.GONE);
        }

        KeyguardManager keyguardManager = (KeyguardManager) requireContext().getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager;

        // Because of short-circuit evaluation, the fingerprint service is requested only on API 23
        // or later. The lock option is enabled only when that service exists and reports hardware.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (fingerprintManager = (FingerprintManager) requireContext().getSystemService(Context.FINGERPRINT_SERVICE)) != null
                && fingerprintManager.isHardwareDetected()) {
            fingerText.setTextColor(requireContext().getResources().getColor(R.color.black));
            lockStatusText.setTextColor(requireContext().getResources().getColor(R.color.colortext2));
            // "yes" checks the switch and "no" clears it. A null or any other value leaves the
            // switch in its layout state.
            if (isLocked != null) {
                if (isLocked.contentEquals("yes")) {
                    lockSwitch.setChecked(true);
                } else if (isLocked.contentEquals("no")) {
                    lockSwitch.setChecked(false);
                }
            }
            lockSwitch.setClickable(true);
            lockLayout.setVisibility(View.VISIBLE);
        } else {
            // Without fingerprint hardware the row is greyed out, forced off and made unclickable.
            // lockLayout visibility is not changed here, so it keeps its layout value.
            fingerText.setTextColor(requireContext().getResources().getColor(R.color.viewbg));
            lockStatusText.setTextColor(requireContext().getResources().getColor(R.color.viewbg));
            lockSwitch.setChecked(false);
            lockSwitch.setClickable(false);
        }
        // The status text is set before the listener is attached, so the setChecked calls above
        // never write to preferences.
        if (!lockSwitch.isChecked()) {
            lockStatusText.setText("Disabled");
        } else if (lockSwitch.isChecked()) {
            lockStatusText.setText("Enabled");
        }

        // Each toggle writes "yes" or "no" with commit, which is synchronous, so the next
        // onCreateView reads the new value back into isLocked.
        lockSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                lockStatusText.setText("Disabled");
                prefs.edit().putString("isLocked", "no").commit();
            } else if (b) {
                lockStatusText.setText("Enabled");
                prefs.edit().putString("isLocked", "yes").commit();
            }
        });


        passwordLayout.setOnClickListener(view -> dashboard.replaceFragmentWithBackStack(new PasswordFragment()));

        pinLayout.setOnClickListener(view -> dashboard.replaceFragmentWithBackStack(new ChangePinFragment()));

        marginLayout.setOnClickListener(view -> dashboard.replaceFragmentWithBackStack(new SlabListFragment2()));

        invoiceLayout.setOnClickListener(view -> dashboard.replaceFragmentWithBackStack(new InvoiceFragment()));

        // The logo drawable is written as Share.png to the public Pictures directory, replacing
        // any earlier file. A write error is only printed, and sharing goes on with whatever file
        // is at that path.
        shareLayout.setOnClickListener(view -> {
            String packageName =requireContext().getPackageName();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.newlogo);
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "Share.png";
            File f = new File(path);
            try (OutputStream fOut = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The authority must match a FileProvider declared for this package, with a path that
            // covers the Pictures directory. Otherwise getUriForFile throws an
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(requireContext(), packageName + ".provider", f);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The referrer parameter carries userId passed through AppUtils.encodeBase64, so
            // shares can be linked to the sending account.
            intent.putExtra(Intent.EXTRA_TEXT,
                    "This application provides all Digital services like Mobile Recharge, DTH Recharge, Money Transfer, AEPS, Electricity Bill.\n" +
                            "It is mobile recharge app that is convenient, secure, and lightning-fast.\n" +
                            "https://play.google.com/store/apps/details?id=" + packageName + "&referrer=" + AppUtils.encodeBase64(userId));
            intent.setType("image/png");
            // createChooser makes the picker appear on every share instead of reusing a remembered
            // default app.
            startActivity(Intent.createChooser(intent, "Share with"));
        });

        logoutLayout.setOnClickListener(view -> {
            logoutDialog.show();
            // The fragment's dim layer changes colour while the dialog is open. Both dismiss paths
            // below restore blureColor2.
            dimLayout.setBackgroundColor(requireContext().getResources().getColor(R.color.transparentColor));
        });

        editLayout.setOnClickListener(view -> {
            // Static state on the editor activity is reset each time it is opened from here.
            Edit_profile.lastAction = "";
            Intent intent = new Intent(requireContext(), Edit_profile.class);
            startActivity(intent);
        });

        logoutDialog.backLayout.setOnClickListener(view -> {
            logoutDialog.dismiss();
            dimLayout.setBackgroundColor(requireContext().getResources().getColor(R.color.blureColor2));
        });

        logoutDialog.noButton.setOnClickListener(view -> {
            logoutDialog.dismiss();
            dimLayout.setBackgroundColor(requireContext().getResources().getColor(R.color.blureColor2));
        });

        logoutDialog.yesButton.setOnClickListener(view -> {
            logoutDialog.dismiss();
            prefs.edit().putString("false", "false").commit();
            Intent intent = new Intent(requireContext(), Login.class);
            // NEW_TASK together with CLEAR_TASK starts Login in a fresh task and finishes the
            // existing activities, including Dashboard, so back cannot return to settings.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        });

        updateNumberLayout.setOnClickListener(view -> {
            // Each tap resets the dialog to its first step with an empty number field, whatever
            // step it was left on.
            UpdateMobileDialog.oldCardView.setVisibility(View.VISIBLE);
            UpdateMobileDialog.newCardView.setVisibility(View.GONE);
            UpdateMobileDialog.mobileEditText.setText("");
            updateMobileDialog.show();
            // The apply listener is attached again on every tap. A view holds only one click
            // listener, so this replaces the previous one instead of adding to it.
            UpdateMobileDialog.applyButton.setOnClickListener(view1 -> {
                // Only emptiness is checked here. Any non-empty text is sent to the server
                // unchanged, and the server decides whether it is a valid number.
                if (UpdateMobileDialog.mobileEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter new mobile number", getActivity());
                } else {
                    if (AppUtils.isNetworkAvailable(requireContext())) {
                        // The progress dialog opens before the request, and each callback path in
                        // requestMobileOtp cancels it.
                        progressDialog.show();
                        requestMobileOtp();
                    } else {
                        SnackbarHelper.showSnackbar(UpdateMobileDialog.oldCardView, "No Internet Connection", getActivity());
                    }
                }
            });
        });

        // Closing the dialog keeps its current step and contents, but the next tap on the update
        // row resets them.
        UpdateMobileDialog.backLayout.setOnClickListener(view -> updateMobileDialog.dismiss());

        UpdateMobileDialog.applyButton2.setOnClickListener(view -> {
            // Both the OTP for the old number and the OTP for the new number are required before
            // updateMobile runs.
            if (UpdateMobileDialog.oldOtpEditText.getText().toString().isEmpty() || UpdateMobileDialog.newOtpEditText.getText().toString().isEmpty()) {
                SnackbarHelper.showSnackbar(UpdateMobileDialog.newCardView, "Please enter OTP", getActivity());
            } else {
                if (AppUtils.isNetworkAvailable(requireContext())) {
                    progressDialog.show();
                    updateMobile();
                } else {
                    SnackbarHelper.showSnackbar(UpdateMobileDialog.newCardView, "No Internet Connection", getActivity());
                }
            }
        });

        // Unlike the hardware back key, which swaps in DashboardFragment, this button starts a new
        // Dashboard activity.
        backLayout.setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(), Dashboard.class);
            startActivity(intent);

        });

        return rootView;
    }

    /**
     * The constructor inflates the layout and assigns every static field, so those fields always
     * point at the views of the most recently built dialog. A new dialog opens on the number-entry
     * card, with the OTP card hidden.
     */
    public static class UpdateMobileDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static CardView oldCardView, newCardView;
        public static Button applyButton, applyButton2;
        public static EditText mobileEditText;
        public static TextInputEditText oldOtpEditText, newOtpEditText;
        public static TextView oldMobileText, newMobileText;

        public UpdateMobileDialog(@NonNull Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_updatemob);
            FontUtils.setFont(getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            applyButton = findViewById(R.id.apply);
            applyButton2 = findViewById(R.id.apply2);
            mobileEditText = findViewById(R.id.mob_et);
            oldMobileText = findViewById(R.id.old);
            newMobileText = findViewById(R.id.new_);
            oldCardView = findViewById(R.id.cv1);
            newCardView = findViewById(R.id.cv2);
            oldOtpEditText = findViewById(R.id.oldotp);
            newOtpEditText = findViewById(R.id.newotp);
            oldCardView.setVisibility(View.VISIBLE);
            newCardView.setVisibility(View.GONE);
        }
    }

    /**
     * LogoutDialog follows the same pattern: its constructor fills static button fields, and the
     * fragment attaches the click handling to them.
     */
    public static class LogoutDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button yesButton, noButton;

        public LogoutDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_logout);
            FontUtils.setFont(getContext(), "SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);
            yesButton = findViewById(R.id.yes);
            noButton = findViewById(R.id.no);
        }
    }

    private void requestMobileOtp() {
        HashMap<String, String> mapHeader = new HashMap<>();
        // The auth key loaded from preferences is sent in an "Authentication" header. It is null
        // if the key was never stored.
        mapHeader.put("Authentication", authKey);

        MobileApi client = ApiClientFactory.getClient().create(MobileApi.class);
        // The request carries userId, the number as typed and tokenNumber, all read when the
        // fragment view was created.
        getupdatemobotp_dto.MOBILEAPPLICATION mobileApplication = new getupdatemobotp_dto.MOBILEAPPLICATION(userId, UpdateMobileDialog.mobileEditText.getText().toString(), tokenNumber);
        getupdatemobotp_dto api = new getupdatemobotp_dto(mobileApplication);

        Call<getupdatemobotpres_dto> call = client.updateMobileOtp(mapHeader, api);
        call.enqueue(new Callback<getupdatemobotpres_dto>() {
            @Override
            public void onResponse(Call<getupdatemobotpres_dto> call, Response<getupdatemobotpres_dto> response) {
                getupdatemobotpres_dto getCommonDto = response.body();
                // Retrofit returns a null body for an unsuccessful HTTP status or an empty reply.
                // The spinner then closes with no message, and the dialog stays on the number
                // step.
                if (getCommonDto == null) {
                    progressDialog.cancel();
                    return;
                }

                // Only "Success" moves the dialog on to the OTP step. Any other reply shows the
                // server message over the first step.
                if (getCommonDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // A successful reply also carries the balance, which is cached under
                    // "currentBalance" for other screens.
                    prefs.edit().putString("currentBalance", getCommonDto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    oldMobile = getCommonDto.getMOBILEAPPLICATION().getOldMobile();
                    newMobile = getCommonDto.getMOBILEAPPLICATION().getNewMobile();

                    // Each OTP prompt names the number that the server returned, rather than the
                    // text the user typed.
                    UpdateMobileDialog.oldMobileText.setText("Enter OTP sent on " + oldMobile);
                    UpdateMobileDialog.newMobileText.setText("Enter OTP sent on " + newMobile);
                    UpdateMobileDialog.oldCardView.setVisibility(View.GONE);
                    UpdateMobileDialog.newCardView.setVisibility(View.VISIBLE);
                    progressDialog.cancel();
                    // This message is anchored on Dashboard.parentLayout, because oldCardView, the
                    // usual anchor, has just been hidden.
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, getCommonDto.getMOBILEAPPLICATION().getMessage(), getActivity());

                } else {
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(UpdateMobileDialog.oldCardView, getCommonDto.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<getupdatemobotpres_dto> call, Throwable t) {
                // A network failure closes the progress dialog and shows a connection message.
                // The update dialog stays on its current step, so the user can press apply again.
                progressDialog.cancel();
                // The callback can arrive after the fragment is detached. getActivity is then
                // null, so the snackbar is skipped.
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(UpdateMobileDialog.oldCardView, "Unable to connect. Please try again.", getActivity());
                }

            }
        });
    }


    private void updateMobile() {
        HashMap<String, String> mapHeader = new HashMap<>();
        mapHeader.put("Authentication", authKey);

        MobileApi client = ApiClientFactory.getClient().create(MobileApi.class);
        // The DTO takes the new-number OTP before the old-number OTP, so this argument order must
        // follow the constructor's parameter order.
        getupdatemob_dto.MOBILEAPPLICATION mobileApplication = new getupdatemob_dto.MOBILEAPPLICATION(userId, newMobile, UpdateMobileDialog.newOtpEditText.getText().toString(), UpdateMobileDialog.oldOtpEditText.getText().toString(), tokenNumber);
        getupdatemob_dto api = new getupdatemob_dto(mobileApplication);

        Call<getupdatemobres_dto> call = client.updateMobileNumber(mapHeader, api);
        call.enqueue(new Callback<getupdatemobres_dto>() {
            @Override
            public void onResponse(Call<getupdatemobres_dto> call, Response<getupdatemobres_dto> response) {
                getupdatemobres_dto getCommonDto = response.body();
                if (getCommonDto == null) {
                    progressDialog.cancel();
                    return;
                }

                if (getCommonDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance and the confirmed number are saved in one commit, so the next
                    // onCreateView shows the server's number rather than the stale one.
                    prefs.edit().putString("currentBalance", getCommonDto.getMOBILEAPPLICATION().getCurrentBalance().toString())
                            .putString("mob", getCommonDto.getMOBILEAPPLICATION().getmobileNumber().toString()).commit();

                    // On success the dialog closes and the visible label is updated straight away
                    // with the same prefix used in onCreateView.
                    updateMobileDialog.dismiss();
                    mobileText.setText("+91 " + getCommonDto.getMOBILEAPPLICATION().getmobileNumber());
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, getCommonDto.getMOBILEAPPLICATION().getMessage(), getActivity());

                } else {
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(UpdateMobileDialog.oldCardView, getCommonDto.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<getupdatemobres_dto> call, Throwable t) {
                // As with the OTP request, a failure shows a connection message and leaves the
                // dialog open so it can be retried.
                progressDialog.cancel();
                // The getActivity check has the same purpose as in requestMobileOtp: it prevents a
                // snackbar on a fragment that is no longer attached.
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(UpdateMobileDialog.oldCardView, "Unable to connect. Please try again.", getActivity());
                }

            }
        });
    }
}
