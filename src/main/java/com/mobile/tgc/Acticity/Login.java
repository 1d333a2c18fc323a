/*
 * Runs the sign-in screen: it checks the user id and password, sends them with the device id and
 * Firebase token through MobileApi.login, and on "Success" saves the session fields to the
 * "Mypreference" preferences and opens Dashboard. When the server answers with IsOtp "Yes",
 * doLogin opens an OtpDialog with a 60-second countdown, and the apply button sends the entered
 * code through verifyOtp, which finishes the login the same way. OtpDialog puts its views in
 * static fields, which Login reads by class name, and onDestroy clears them. The remember switch
 * decides whether the credentials are kept for the next launch.
 */
package com.mobile.tgc.Acticity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.login_dto;
import com.mobile.tgc.Dto.Request.loginotp_dto;
import com.mobile.tgc.Dto.Response.loginres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {
    /**
     * Opened in onCreate on the "Mypreference" file; both login callbacks write the session fields
     * through it, and onCreate reads the remembered credentials and contact texts back from it.
     */
    SharedPreferences preferences;
    TextInputEditText userIdInput, passwordInput;
    Button loginButton, joinUsButton;
    TextView forgotPasswordText, mobile1Text, mobile2Text, mail1Text, mail2Text;
    /**
     * deviceId is read once in onCreate, but deviceToken is set later by the Firebase callback, so
     * a login sent before that callback runs carries a null token.
     */
    String deviceId, rememberValue, deviceToken;
    // OTP
    OtpDialog otpDialog;
    /**
     * Created for each new OTP dialog; back-layout clicks and onDestroy cancel it so it stops
     * updating the dialog's static text views.
     */
    CountDownTimer otpTimer;
    /**
     * The login button resets this to false and the resend link sets it to true, so an OTP reply
     * to a resend reuses the open dialog instead of stacking a second one.
     */
    Boolean resendRequested = false;
    Switch rememberSwitch;
    RelativeLayout rootLayout;
    CustomDialog progressDialog;
    String extraKey;
    /**
     * Filled by the Pinview listener once all digits are entered; verifyOtp sends whatever is
     * here, which is null if nothing has been entered yet.
     */
    String otpValue;
    /**
     * Taken from the server reply, both when it asks for an OTP and after a successful login, so
     * verifyOtp can send the id the server returned.
     */
    String userId;

    /**
     * Passed to requestPermissions with request code 1 every time the screen is created.
     */
    private static String[] permissions = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS",
            "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Builds a login_dto from the two inputs, deviceToken and deviceId and sends it
     * asynchronously; the caller must already have shown progressDialog, because every branch of
     * the callback cancels it.
     */
    private void doLogin() {
        MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);

        login_dto.MOBILE_APPLICATION mmApplication = new login_dto.MOBILE_APPLICATION(userIdInput.getText().toString(), passwordInput.getText().toString(), deviceToken, deviceId);
        final login_dto loginDto = new login_dto(mmApplication);

        mobileApi.login(loginDto).enqueue(new Callback<loginres_dto>() {
            @Override
            public void onResponse(Call<loginres_dto> call, Response<loginres_dto> response) {
                // Retrofit gives a null body for non-2xx replies or an empty body; the progress
                // dialog is then closed with no message shown.
                loginres_dto loginres = response.body();
                if (loginres == null) {
                    progressDialog.cancel();
                    return;
                }

                if (loginres.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    userId = loginres.getMOBILEAPPLICATION().getUserId();

                    // A single editor writes the session fields in one commit; the remember branch
                    // below reuses it for a second commit, so the credentials are saved only after
                    // the session.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("userId", userId)
                            .putString("authoKey", loginres.getMOBILEAPPLICATION().getAuthoKey())
                            .putString("tokenNumber", loginres.getMOBILEAPPLICATION().getTokenNumber())
                            .putString("currentBalance", loginres.getMOBILEAPPLICATION().getCurrentBalance())
                            .putString("outletName", loginres.getMOBILEAPPLICATION().getOutletName())
                            .putString("parentId", loginres.getMOBILEAPPLICATION().getParentId())
                            .putString("name", loginres.getMOBILEAPPLICATION().getName())
                            .putString("userType", loginres.getMOBILEAPPLICATION().getUserType())
                            .putString("news", loginres.getMOBILEAPPLICATION().getNews())
                            .putString("mob", loginres.getMOBILEAPPLICATION().getMobileNumber())
                            .putString("false", "true")
                            .putString("banner_list", loginres.getMOBILEAPPLICATION().getBanner().toString())
                            .commit();

                    // With the switch off, the saved credentials are blanked and isRemember
                    // becomes "No"; onCreate then fills the inputs with these empty strings.
                    if (rememberSwitch.isChecked()) {
                        editor.putString("username", userIdInput.getText().toString())
                                .putString("pass", passwordInput.getText().toString())
                                .putString("isRemember", "Yes")
                                .commit();
                    } else {
                        editor.putString("username", "")
                                .putString("pass", "")
                                .putString("isRemember", "No")
                                .commit();
                    }
                    // finish() takes Login off the back stack, so pressing back from Dashboard
                    // does not come back here.
                    progressDialog.cancel();
                    Intent intent = new Intent(Login.this, Dashboard.class);
                    startActivity(intent);
                    finish();
                } else {
                    progressDialog.cancel();
                    final String response_Msg = loginres.getMOBILEAPPLICATION().getMessage();
                    final String is_otp = loginres.getMOBILEAPPLICATION().getIsOtp();
                    // An empty message shows no snackbar, but the OTP check below still runs.
                    if (response_Msg.length() > 0) {
                        SnackbarHelper.showSnackbar(rootLayout, response_Msg, Login.this);
                    }
                    if (is_otp.contentEquals("Yes")) {
                        userId = loginres.getMOBILEAPPLICATION().getUserId();

                        // A normal login click always opens a fresh dialog with its timer; a
                        // resend reply only updates the userId for the dialog that is already
                        // open.
                        if (!resendRequested) {
                            otpDialog = new OtpDialog(Login.this, android.R.style.Theme_Translucent_NoTitleBar);
                            otpDialog.show();
                            OtpDialog.timerText.setVisibility(View.VISIBLE);
                            OtpDialog.resendText.setVisibility(View.GONE);

                            // Counts 60 seconds in 1-second ticks; when it finishes it hides the
                            // countdown and shows the resend link.
                            otpTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onFinish() {
                                    OtpDialog.timerText.setVisibility(View.GONE);
                                    OtpDialog.resendText.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    OtpDialog.timerText.setVisibility(View.VISIBLE);
                                    // Minutes and seconds are each taken modulo 60 and padded to
                                    // two digits; for example, 45000 ms left gives 0 minutes and
                                    // 45 seconds, shown as "00 : 45".
                                    String sDuration = String.format(Locale.getDefault(), "%02d : %02d"
                                            , TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                                            , TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                                    OtpDialog.timerText.setText(sDuration);
                                }
                            };
                            otpTimer.start();

                            // Only onDataEntered is handled, so otpValue holds the last complete
                            // entry; clearing the boxes does not reset it.
                            OtpDialog.pinView.setPinViewEventListener(new Pinview.PinViewEventListener() {
                                @Override
                                public void onDataEntered(Pinview pinview, boolean fromUser) {
                                    otpValue = pinview.getValue();
                                }
                            });

                            OtpDialog.backLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    otpTimer.cancel();
                                    otpDialog.dismiss();
                                }
                            });

                            // The apply click shows the progress dialog before calling verifyOtp,
                            // which cancels it in every callback branch.
                            OtpDialog.applyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressDialog.show();
                                    verifyOtp();
                                }
                            });

                            // Resending repeats the whole login with the current inputs rather
                            // than calling a separate resend endpoint.
                            OtpDialog.resendText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    resendRequested = true;
                                    progressDialog.show();
                                    doLogin();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<loginres_dto> call, Throwable t) {
                // Network or parse failures close the progress dialog and show a fixed message on
                // the main layout.
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Login.this);
            }
        });
    }

    /**
     * Empties every digit box of the current dialog's Pinview; it does nothing when the static
     * pinView has already been cleared.
     */
    private void clearOtpFields() {
        if (OtpDialog.pinView == null) {
            return;
        }
        // Each child of the Pinview is cast to EditText, so any child of another type would throw
        // here.
        for (int i = 0; i < OtpDialog.pinView.getChildCount(); i++) {
            EditText et = (EditText) OtpDialog.pinView.getChildAt(i);
            et.setText("");
        }
    }

    /**
     * Sends the OTP login with the userId from the earlier reply, the current inputs, otpValue and
     * the device fields; the success path stores the session just as doLogin does.
     */
    private void verifyOtp() {
        MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);

        loginotp_dto.MOBILE_APPLICATION mmApplication = new loginotp_dto.MOBILE_APPLICATION(userId, userIdInput.getText().toString(), passwordInput.getText().toString(), otpValue, deviceToken, deviceId);
        final loginotp_dto loginDto = new loginotp_dto(mmApplication);

        mobileApi.loginWithOtp(loginDto).enqueue(new Callback<loginres_dto>() {
            @Override
            public void onResponse(Call<loginres_dto> call, Response<loginres_dto> response) {
                loginres_dto loginres = response.body();
                if (loginres == null) {
                    progressDialog.cancel();
                    return;
                }

                if (loginres.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    userId = loginres.getMOBILEAPPLICATION().getUserId();

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("userId", userId)
                            .putString("authoKey", loginres.getMOBILEAPPLICATION().getAuthoKey())
                            .putString("tokenNumber", loginres.getMOBILEAPPLICATION().getTokenNumber())
                            .putString("currentBalance", loginres.getMOBILEAPPLICATION().getCurrentBalance())
                            .putString("outletName", loginres.getMOBILEAPPLICATION().getOutletName())
                            .putString("parentId", loginres.getMOBILEAPPLICATION().getParentId())
                            .putString("name", loginres.getMOBILEAPPLICATION().getName())
                            .putString("userType", loginres.getMOBILEAPPLICATION().getUserType())
                            .putString("news", loginres.getMOBILEAPPLICATION().getNews())
                            .putString("mob", loginres.getMOBILEAPPLICATION().getMobileNumber())
                            .putString("false", "true")
                            .putString("banner_list", loginres.getMOBILEAPPLICATION().getBanner().toString())
                            .commit();

                    if (rememberSwitch.isChecked()) {
                        editor.putString("username", userIdInput.getText().toString())
                                .putString("pass", passwordInput.getText().toString())
                                .putString("isRemember", "Yes")
                                .commit();
                    } else {
                        editor.putString("username", "")
                                .putString("pass", "")
                                .putString("isRemember", "No")
                                .commit();
                    }
                    progressDialog.cancel();
                    Intent intent = new Intent(Login.this, Dashboard.class);
                    startActivity(intent);
                    finish();
                } else {
                    progressDialog.cancel();
                    // After a rejected code the boxes are emptied, so the user has to type a new
                    // code while the dialog stays open.
                    clearOtpFields();
                    final String response_Msg = loginres.getMOBILEAPPLICATION().getMessage();
                    final String is_otp = loginres.getMOBILEAPPLICATION().getIsOtp();
                    if (response_Msg.length() > 0) {
                        try {
                            // The message is shown on the dialog's own layout; any exception, such
                            // as one from a null static dialogLayout, is caught and ignored, so no
                            // message appears.
                            SnackbarHelper.showSnackbar(OtpDialog.dialogLayout, response_Msg, Login.this);
                        } catch(Exception ex) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<loginres_dto> call, Throwable t) {
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(OtpDialog.dialogLayout, "Unable to connect. Please try again.", Login.this);
                } catch(Exception ex) {

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so no further tick touches the dialog views after they are
        // nulled below.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        if (otpDialog != null) {
            otpDialog.dismiss();
            // The dialog's static views are released only while they still belong to this screen.
            if (OtpDialog.pinView == otpDialog.findViewById(R.id.pinview)) {
                OtpDialog.applyLayout = null;
                OtpDialog.backLayout = null;
                OtpDialog.dialogLayout = null;
                OtpDialog.pinView = null;
                OtpDialog.resendText = null;
                OtpDialog.timerText = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Asks for all entries of the permissions array in one request with code 1.
     */
    public void requestAppPermissions() {
        androidx.core.app.ActivityCompat
                .requestPermissions(this,
                        permissions, 1);
    }

    @Override
    public void onBackPressed() {
        // Opened with from_ "demo", back closes this screen with a slide-out; with from_ absent
        // the task goes to the background; with any other from_ value, back does nothing.
        String from = getIntent().getStringExtra("from_");
        if(from != null) {
            if(getIntent().getStringExtra("from_").toString().contentEquals("demo")) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        }
        else {
            moveTaskToBack(true);
        }
    }

    /**
     * Dialog for the one-time code: the constructor inflates dialog_otp and copies its views into
     * public static fields, so these fields always point at the views of the most recently built
     * dialog, and Login reaches them by class name.
     */
    public static class OtpDialog extends Dialog {
        public static RelativeLayout applyLayout, backLayout;
        public static LinearLayout dialogLayout;
        public static Pinview pinView;
        public static TextView resendText, timerText;

        public OtpDialog(Context context, int themeResId) {
            super(context, themeResId);

            // The no-title feature has to be requested before setContentView, otherwise Android
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_otp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            dialogLayout = (LinearLayout) findViewById(R.id.dll);
            backLayout = (RelativeLayout) findViewById(R.id.back);
            resendText = (TextView) findViewById(R.id.resend);
            timerText = (TextView) findViewById(R.id.timer);
            pinView = (Pinview) findViewById(R.id.pinview);
            applyLayout = (RelativeLayout) findViewById(R.id.apply);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getIntent().getStringExtra(extraKey);
        FontUtils.setFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        joinUsButton = (Button) findViewById(R.id.joinus);
        loginButton = (Button) findViewById(R.id.login);
        forgotPasswordText = (TextView) findViewById(R.id.forget);
        userIdInput = (TextInputEditText) findViewById(R.id.uid);
        passwordInput = (TextInputEditText) findViewById(R.id.pass);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        rememberSwitch = findViewById(R.id.simpleSwitch);
        ImageView img = (ImageView)findViewById(R.id.img);
        mobile1Text = findViewById(R.id.mob1);
        mobile2Text = findViewById(R.id.mob2);
        mail1Text = findViewById(R.id.mail1);
        mail2Text = findViewById(R.id.mail2);

        com.google.firebase.FirebaseApp.initializeApp(this);
        // Fetches the Firebase instance token asynchronously; on failure deviceToken keeps its
        // previous value, null on first launch.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                // Get new Instance ID token
                deviceToken = task.getResult().getToken();
            }
        });
        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        deviceId = AppUtils.getAndroidId(getApplicationContext());
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        rememberValue = preferences.getString("isRemember", null);
        // Combining the text class with the password variation hides the typed characters.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // Any saved isRemember value, "Yes" or "No", restores the stored username and password;
        // with "No" they were saved as empty strings, so the inputs stay blank and the switch
        // stays off.
        if (rememberValue != null) {
            if (rememberValue.contentEquals("Yes")) {
                rememberSwitch.setChecked(true);
            }
            userIdInput.setText(preferences.getString("username", null));
            passwordInput.setText(preferences.getString("pass", null));
        }
        // These four contact texts come from the same preferences file, and keys absent from the
        // file give null.
        mobile1Text.setText(preferences.getString("mob1", null));
        mobile2Text.setText(preferences.getString("mob2", null));
        mail1Text.setText(preferences.getString("mail1", null));
        mail2Text.setText(preferences.getString("mail2", null));

        joinUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Mobile_verification.class);
                startActivity(intent);

            }
        });

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Forgot_password.class);
                startActivity(intent);

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is checked before the password, so only one message shows at a time;
                // a login is sent only when both are filled and a network is available.
                if (userIdInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter User Id", Login.this);
                } else if (passwordInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout, "Enter Password", Login.this);
                } else {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        resendRequested = false;
                        progressDialog.show();
                        doLogin();
                    } else {
                        SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection", Login.this);
                    }
                }
            }
        });
        requestAppPermissions();
    }

}
