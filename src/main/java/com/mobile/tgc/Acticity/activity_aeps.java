/*
 * onCreate reads the auth key, user id, token and AEPS balance from the "Mypreference" shared
 * preferences, then wires each menu view to its action. History, ledger and the portal open other
 * screens directly, while both BC registration entries fetch the profile first through
 * openBcRegistration. The wallet entry opens WalletTransferDialog, whose apply button checks the
 * amount and calls requestWalletTransfer. Network calls go through Retrofit with the auth key in
 * an "Authentication" header. The shared loadingDialog is shown before each call and cancelled on
 * every callback path.
 */
package com.mobile.tgc.Acticity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppConstants;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getprofiledet_dto;
import com.mobile.tgc.Dto.Request.wallet_transfer_Request;
import com.mobile.tgc.Dto.Response.getprofiledetres_dto;
import com.mobile.tgc.Dto.Response.wallet_transfer_Response;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AEPS menu. It opens history, ledger, BC registration and the AEPS portal, and offers a dialog
 * that moves an amount to the wallet.
 */
public class activity_aeps extends AppCompatActivity {

  RelativeLayout ledgerLayout, historyLayout, backLayout;
  RelativeLayout bcRegistrationLayout, bcInstantLayout, portalLayout;
  /**
   * These session values are read once in onCreate and stay null if the keys were never saved.
   */
  String userId, tokenNumber;
  String authKey;
  LinearLayout walletLayout;
  LinearLayout newTransactionLayout;
  /**
   * The dialog is created once in onCreate and reused each time the wallet entry is tapped.
   */
  WalletTransferDialog walletTransferDialog;
  LinearLayout rootLayout;
  /**
   * The full-screen loading dialog is shared by both network calls.
   */
  CustomDialog loadingDialog;
  SharedPreferences prefs;
  /**
   * This is the balance as read at creation; the dialog shows this value and does not refresh it
   * after a transfer.
   */
  String currentBalance;

  /**
   * The dialog's views are static fields, so they hold the views of the most recently constructed
   * dialog and are reached through the class name. They stay null until the constructor has run.
   */
  public static class WalletTransferDialog extends Dialog {

    public static RelativeLayout backButton;
    public static Button applyButton;
    public static TextInputEditText amountInput;
    public static TextView balanceText;

    public WalletTransferDialog(Context context, int themeResId) {
      super(context, themeResId);
      // The content view is set before findViewById so that the lookups below find the dialog's
      // own views.
      setContentView(R.layout.dialog_mobile_wallet_transfer);
      FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
      backButton = (RelativeLayout) findViewById(R.id.back);
      applyButton = (Button) findViewById(R.id.apply);
      amountInput = (TextInputEditText) findViewById(R.id.mob_et);
      balanceText = (TextView) findViewById(R.id.bal);
    }
  }

  /**
   * Sends the user id, the typed amount and the token as a wallet transfer request. On "Success"
   * it stores the returned balance and opens Dashboard; otherwise it shows the server's message.
   */
  private void requestWalletTransfer() {
    final HashMap<String, String> headers = new HashMap<>();
    headers.put("Authentication", authKey);
    MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);
    // The amount is read synchronously here, before the caller dismisses the dialog.
    wallet_transfer_Request.MOBILEAPPLICATION mobileapp = new wallet_transfer_Request.MOBILEAPPLICATION(
            userId, WalletTransferDialog.amountInput.getText().toString(), tokenNumber);
    wallet_transfer_Request request = new wallet_transfer_Request(mobileapp);
    mobileApi.transferAepsWallet(headers, request).enqueue(new Callback<wallet_transfer_Response>() {
      @Override
      public void onResponse(Call<wallet_transfer_Response> call, Response<wallet_transfer_Response> response) {
        // Retrofit runs these callbacks on Android's main thread, where the dialogs and views can
        // be updated. An empty body closes the loading dialog without any message.
        wallet_transfer_Response response1 = response.body();
        if (response1 == null) {
          loadingDialog.cancel();
          return;
        }
        // Only the exact string "Success" counts as done; any other value closes the loading
        // dialog and shows the server's message.
        if (response1.getMOBILEAPPLICATION().getResponse().equals("Success")) {
          // commit writes synchronously, so the new balance is stored under "currentBalance"
          // before Dashboard starts.
          prefs.edit().putString("currentBalance", response1.getMOBILEAPPLICATION().getCurrentBalance()).commit();
          String message = response1.getMOBILEAPPLICATION().getMessage();
          loadingDialog.cancel();
          Toast.makeText(activity_aeps.this, message, Toast.LENGTH_SHORT).show();
          // Dashboard is started without finishing this screen.
          Intent i = new Intent(activity_aeps.this, Dashboard.class);
          startActivity(i);
        } else {
          loadingDialog.cancel();
          String message = response1.getMOBILEAPPLICATION().getMessage();
          SnackbarHelper.showSnackbar(rootLayout, message, activity_aeps.this);
        }
      }

      @Override
      public void onFailure(Call<wallet_transfer_Response> call, Throwable t) {
        // A network failure closes the loading dialog and says the outcome is unknown.
        loadingDialog.cancel();
        // A failed call gives no server reply, so the message asks the user to check the balance
        // before retrying rather than reporting a failure.
        SnackbarHelper.showSnackbar(rootLayout, "Transfer status unknown. Check the balance before retrying.", activity_aeps.this);
      }
    });
  }

  /**
   * Fetches the user's profile, then opens BC registration: the instant form filled with the
   * profile, or the step form with the mobile and e-mail.
   */
  private void openBcRegistration(final boolean instant) {
    // This method shows the loading dialog; each callback is responsible for cancelling it.
    loadingDialog.show();
    HashMap<String, String> headers = new HashMap<>();
    headers.put("Authentication", authKey);
    MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);
    getprofiledet_dto request = new getprofiledet_dto(new getprofiledet_dto.MOBILEAPPLICATION(userId, tokenNumber));
    mobileApi.getProfileDetails(headers, request).enqueue(new Callback<getprofiledetres_dto>() {
      @Override
      public void onResponse(Call<getprofiledetres_dto> call, Response<getprofiledetres_dto> response) {
        // The dialog is cancelled first, so every response path, including an empty body, closes
        // it.
        loadingDialog.cancel();
        if (response.body() == null) {
          return;
        }
        getprofiledetres_dto.MOBILEAPPLICATION body = response.body().getMOBILEAPPLICATION();
        // Any response other than the exact string "Success" shows the server's message and opens
        // nothing.
        if (!body.getResponse().equals("Success")) {
          SnackbarHelper.showSnackbar(rootLayout, body.getMessage(), activity_aeps.this);
          return;
        }
        getprofiledetres_dto.Profile profile = body.getProfile();
        Intent i;
        // The bc_instant view passes true and gets bcform_instant with six profile extras. The
        // bc_registration view passes false and gets stepform with only the e-mail, under
        // "mailid".
        if (instant) {
          i = new Intent(activity_aeps.this, bcform_instant.class)
                  .putExtra("name", profile.getName()).putExtra("address", profile.getAddress())
                  .putExtra("email", profile.getEmail()).putExtra("pan", profile.getPanNumber())
                  .putExtra("company", profile.getOutletName()).putExtra("pin", profile.getPincode());
        } else {
          i = new Intent(activity_aeps.this, stepform.class).putExtra("mailid", profile.getEmail());
        }
        // Both forms also receive the mobile number from the "mob" preference, which is null if it
        // was never saved.
        i.putExtra("mobile", prefs.getString("mob", null));
        startActivity(i);
      }

      @Override
      public void onFailure(Call<getprofiledetres_dto> call, Throwable t) {
        loadingDialog.cancel();
        SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", activity_aeps.this);
      }
    });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The exit animation matches the one used by the on-screen back view.
    overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_aeps2);
    overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

    // The dialog must be built before the listeners at the end of onCreate, which read its static
    // view fields; those fields are null until now.
    walletTransferDialog = new WalletTransferDialog(this, R.style.ThemeDialogCustom);
    newTransactionLayout = (LinearLayout) findViewById(R.id.new_transaction);
    historyLayout = (RelativeLayout) findViewById(R.id.history);
    ledgerLayout = (RelativeLayout) findViewById(R.id.ledger);
    backLayout = (RelativeLayout) findViewById(R.id.back);
    walletLayout = (LinearLayout) findViewById(R.id.wallet);
    bcRegistrationLayout = (RelativeLayout) findViewById(R.id.bc_registration);
    bcInstantLayout = (RelativeLayout) findViewById(R.id.bc_instant);
    portalLayout = (RelativeLayout) findViewById(R.id.aeps_portal);
    rootLayout = (LinearLayout) findViewById(R.id.rl);
    loadingDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

    //getting the authentication key
    prefs = getSharedPreferences("Mypreference", MODE_PRIVATE);
    authKey = prefs.getString("authoKey", null);
    userId = prefs.getString("userId", null);
    tokenNumber = prefs.getString("tokenNumber", null);
    // The balance comes from the key in AppConstants and is shown in the transfer dialog.
    currentBalance = prefs.getString(AppConstants.aepsBalanceKey, null);

    newTransactionLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // New transaction has no in-app flow here; it only shows a snackbar.
        SnackbarHelper.showSnackbar(rootLayout, "Please login to web", activity_aeps.this);
      }
    });
    walletLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The balance text is refreshed and the amount cleared each time the dialog opens, so an
        // earlier entry does not carry over.
        WalletTransferDialog.balanceText.setText("\u20b9 " + currentBalance);
        WalletTransferDialog.amountInput.setText("");
        walletTransferDialog.show();
      }
    });
    historyLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(activity_aeps.this, aeps_history.class);
        startActivity(i);
      }
    });
    ledgerLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(activity_aeps.this, aeps_ledger.class);
        startActivity(i);
      }
    });
    bcRegistrationLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openBcRegistration(false);
      }
    });
    bcInstantLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openBcRegistration(true);
      }
    });
    portalLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(activity_aeps.this, WebView_aeps.class);
        // The portal address comes from AppConstants. WebView_aeps grants location only to pages
        // on that address's origin.
        i.putExtra("url", AppConstants.aepsPortalUrl);
        startActivity(i);
      }
    });
    backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This closes the screen with the same exit animation as the back key.
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
      }
    });

    WalletTransferDialog.backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        walletTransferDialog.dismiss();
      }
    });

    WalletTransferDialog.applyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only an empty field is rejected here.
        if (WalletTransferDialog.amountInput.getText().length() == 0) {
          Toast.makeText(getApplicationContext(), "Enter amount to transfer to your wallet", Toast.LENGTH_SHORT).show();
        } else {
          // Loading is shown before the request starts. Dismissing the input dialog afterwards is
          // fine, because requestWalletTransfer has already read the amount.
          loadingDialog.show();
          requestWalletTransfer();
          walletTransferDialog.dismiss();
        }
      }
    });
  }
}
