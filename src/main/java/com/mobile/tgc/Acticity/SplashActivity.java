/*
 * Launch screen that first asks Google Play for an app update, then loads general settings from
 * the server and routes to the next screen. onCreate calls checkForAppUpdate. An available update
 * starts an immediate update flow, and a non-OK result in onActivityResult repeats the check. No
 * update, or a failed check, leads to fetchStateCity when a network is present, or else to a Retry
 * snackbar that repeats the check. fetchStateCity stores the response in the static stateCity,
 * saves contact details to preferences and picks Dashboard, Login or Info_page from the saved
 * login value, any notification extra and the server's guest setting.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Response.statecity_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Public static, so it outlives this activity; each response overwrites it, with null when the
     * body is null.
     */
    public static statecity_dto stateCity;
    ProgressBar loaderView;
    RelativeLayout rootLayout;


    /**
     * Null means nothing was saved under the key read in fetchStateCity; that case routes to
     * Info_page or to the guest Dashboard.
     */
    String loginStatus;

    SharedPreferences prefs;
    /**
     * Created anew on each checkForAppUpdate call, retries included; resumeUpdateCheck and
     * unregisterInstallListener use the latest instance, so onCreate must run the check before
     * onResume queries it.
     */
    private AppUpdateManager appUpdateManager;

    private InstallStateUpdatedListener installListener;

    /**
     * Continues only when the body is non-null and its response field is exactly "Success". Any
     * other reply returns silently with the loader still showing and no Retry offered; only
     * onFailure offers Retry.
     */
    private void fetchStateCity() {
        Call<statecity_dto> api = ApiClientFactory.getClient().create(MobileApi.class).getGeneralInfo();
        api.enqueue(new Callback<statecity_dto>() {
            @Override
            public void onResponse(Call<statecity_dto> call, Response<statecity_dto> response) {
                stateCity = response.body();
                if (stateCity == null || !stateCity.getMOBILE_APPLICATION().getResponse().equals("Success"))
                    return;

                loaderView.setVisibility(View.GONE);

                prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
                // Reads the value stored under the key "false", defaulting to null; the stored
                // text decides routing, where "true" goes to Dashboard.
                loginStatus = prefs.getString("false", null);
                // commit writes synchronously, so the four contact values are saved before the
                // next screen starts.
                prefs.edit()
                        .putString("mob1", stateCity.getMOBILE_APPLICATION().getPhoneNumber())
                        .putString("mob2", stateCity.getMOBILE_APPLICATION().getCustSupportMobile())
                        .putString("mail1", stateCity.getMOBILE_APPLICATION().getCustSupportEmail())
                        .putString("mail2", stateCity.getMOBILE_APPLICATION().getSalesPersonEmail()).commit();
                Bundle extras = getIntent().getExtras();
                Intent i = null;

                // Check if the activity was started by a notification
                if (extras != null) {
                    // A "noti" extra takes priority: "true" opens Dashboard with
                    // noti=notification, "false" opens Login, other saved text stays here, and no
                    // saved value opens Info_page. This branch does not finish the splash.
                    if (extras.containsKey("noti")) {
                        // Started by notification: handle based on normal login status
                        if (loginStatus != null) {
                            if (loginStatus.contentEquals("true")) {
                                i = new Intent(SplashActivity.this, Dashboard.class);
                                i.putExtra("noti", "notification");
                            } else if (loginStatus.contentEquals("false")) {
                                i = new Intent(SplashActivity.this, Login.class);
                            } else {
                                return;
                            }
                        } else {
                            if (loginStatus == null) {
                                i = new Intent(SplashActivity.this, Info_page.class);
                            } else {
                                return;
                            }
                        }
                        startActivity(i);
                        return; // Exit to prevent further checks from running
                    }

                    // Handle regular app opening based on login status
                    if (loginStatus != null) {
                        if (loginStatus.contentEquals("true")) {
                            i = new Intent(SplashActivity.this, Dashboard.class);
                        } else {
                            i = new Intent(SplashActivity.this, Login.class);
                        }
                    } else {
                        // Check app settings if not logged in
                        if (stateCity.getMOBILE_APPLICATION().getAppwithoutLogin().contentEquals("off")) {
                            //for launcher intent
                            i = new Intent(SplashActivity.this, Info_page.class);

                        } else if (stateCity.getMOBILE_APPLICATION().getAppwithoutLogin().contentEquals("on")) {
                            //for launcher intent
                            i = new Intent(SplashActivity.this, Dashboard.class);
                            // With no saved login value the server setting decides: "off" opens
                            // Info_page, "on" opens Dashboard with guest_login=yes, and any other
                            // value stays on the splash.
                            i.putExtra("guest_login", "yes");
                        } else {
                            return;
                        }
                    }
                } else {
                    if (extras != null) {
                        return;
                    } else {
                        // No extras at all: the same login, then guest-setting routing, without
                        // notification handling.
                        if (loginStatus != null) {
                            if (loginStatus.contentEquals("true")) {
                                //for launcher intent
                                i = new Intent(SplashActivity.this, Dashboard.class);
                            } else {
                                //for launcher intent
                                i = new Intent(SplashActivity.this, Login.class);
                            }
                        } else {
                            // Check app settings if not logged in
                            if (stateCity.getMOBILE_APPLICATION().getAppwithoutLogin().contentEquals("off")) {
                                //for launcher intent
                                i = new Intent(SplashActivity.this, Info_page.class);

                            } else if (stateCity.getMOBILE_APPLICATION().getAppwithoutLogin().contentEquals("on")) {
                                //for launcher intent
                                i = new Intent(SplashActivity.this, Dashboard.class);
                                i.putExtra("guest_login", "yes");
                            } else {
                                return;
                            }
                        }
                    }
                }
                // Reached only with i set, because every branch that leaves it null returns first.
                // Finishing keeps Back on the next screen from returning here.
                startActivity(i);
                SplashActivity.this.finish();
            }

            @Override
            public void onFailure(Call<statecity_dto> call, Throwable throwable) {
                // Transport or conversion failure: Retry restarts from the update check, not from
                // fetchStateCity.
                loaderView.setVisibility(View.GONE);
                showRetrySnackbar();
            }
        });
    }

    /**
     * Stays until tapped; Retry reruns checkForAppUpdate and with it the whole start-up sequence.
     */
    private void showRetrySnackbar() {
        Snackbar.make(rootLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkForAppUpdate();
                    }
                }).show();
    }

    /**
     * Called from onCreate, Retry and a non-OK update result. When AppUtils reports a network,
     * both the failure path and the no-update path continue to fetchStateCity, so a failed Play
     * check does not stop loading.
     */
    private void checkForAppUpdate() {

        // Create the app update manager
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // Define the listener
        installListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                // Handle the installation state here if necessary
                state.installStatus();
            }

        };

        // Create a task to check for updates
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Add a listener to the task
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Without a network, a snackbar offers Retry, which runs the update check again.
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    loaderView.setVisibility(View.VISIBLE);
                    fetchStateCity();
                } else {
                    // Show the custom snackbar
                    showRetrySnackbar();
                }

            }

        });
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {


                // Only UPDATE_AVAILABLE starts the flow. Other values, an update already in
                // progress among them, go on to loading; resumeUpdateCheck handles that case.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {


                    // Start the update flow
                    startUpdateFlow(appUpdateInfo);
                } else {

                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        loaderView.setVisibility(View.VISIBLE);
                        fetchStateCity();
                    } else {
                        // Show the custom snackbar
                        showRetrySnackbar();
                    }

                }
            }


        });

    }

    /**
     * Runs on each onResume. The two checks are independent: a downloaded update shows the update
     * snackbar, and an in-progress immediate update is relaunched through startUpdateFlow.
     */
    private void resumeUpdateCheck() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Check if update is downloaded but not installed
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {

                    // Show a Snackbar asking the user to update
                    showUpdateSnackbar();
                }

                // Check if immediate update is in progress
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                    // Call startUpdateFlow() again to resume the flow
                    startUpdateFlow(appUpdateInfo);
                }
            }

        });
    }

    private void showUpdateSnackbar() {
        Snackbar.make(rootLayout, "Update your app to continue services.", Snackbar.LENGTH_INDEFINITE)
                .show();
        unregisterInstallListener();

    }

    /**
     * Request code 530 is the value onActivityResult matches. If the flow cannot launch, the
     * update is skipped and loading continues with the loader shown.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 530);
        } catch (IntentSender.SendIntentException e) {
            // Handle exception
            e.printStackTrace();
            loaderView.setVisibility(View.VISIBLE);
            fetchStateCity();
        }
    }


    /**
     * The null checks cover calls made before checkForAppUpdate has created the manager and the
     * listener.
     */
    private void unregisterInstallListener() {
        if (appUpdateManager != null && installListener != null) {
            appUpdateManager.unregisterListener(installListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the result is from the update flow
        if (requestCode == 530) {
            // Any non-OK result, such as RESULT_CANCELED, restarts the check, so an available
            // update is offered again; RESULT_OK takes no action here.
            if (resultCode != RESULT_OK) {
                // Update failed or was canceled: check again
                checkForAppUpdate();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FontUtils.setDefaultFont(SplashActivity.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        GifImageView gifImgView = findViewById(R.id.logo);
        loaderView = findViewById(R.id.loaderSmall);
        rootLayout = findViewById(R.id.rl);
        // The views must be bound before this call, because its callbacks use loaderView and
        // rootLayout.
        checkForAppUpdate();


    }

    @Override
    protected void onDestroy() {
        unregisterInstallListener();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeUpdateCheck();

    }

}
