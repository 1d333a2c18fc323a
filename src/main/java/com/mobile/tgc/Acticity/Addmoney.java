package com.mobile.tgc.Acticity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.UpiAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import com.mobile.tgc.Classes.AppConstants;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Response.upires_dto;
import com.mobile.tgc.Dto.Response.upitokenres_dto;
import com.mobile.tgc.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public  class Addmoney extends AppCompatActivity
{
    SharedPreferences preferences;
    RelativeLayout backButton;
    /**
     * Static so it can be reached without an instance of this screen; onDestroy sets it back to
     * null.
     */
    public static RelativeLayout rootLayout;
    LinearLayout upiButton;
    /**
     * Static as well; onDestroy compares it with this screen's own amount view to decide whether
     * the static fields still belong to this instance.
     */
    public static EditText amountField;
    String authKey, userId, tokenNumber, orderId;
    /**
     * This list, upiAppIcons and upiAppComponents run in parallel: index i in each describes the
     * same app. All three are cleared and refilled together on each UPI tap, and launchUpiApp
     * picks the component by that same index.
     */
    List<String> upiAppLabels = new ArrayList<>();
    List<Drawable> upiAppIcons = new ArrayList<>();
    List<ComponentName> upiAppComponents = new ArrayList<>();
    /**
     * Recreated on every onCreate, so it always holds the dialog of the most recently created
     * screen.
     */
    public static UpiAppsDialog upiAppsDialog;
    CustomDialog loadingDialog;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        FontUtils.setDefaultFont(this,"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Initialize UPI apps dialog
        upiAppsDialog = new UpiAppsDialog(this,R.style.ThemeDialogCustom);

        // Initialize loading dialog
        loadingDialog = new CustomDialog(this,android.R.style.Theme_Translucent_NoTitleBar);

        backButton = (RelativeLayout) findViewById(R.id.back);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        upiButton = (LinearLayout)findViewById(R.id.upi);
        amountField = (EditText)findViewById(R.id.amt);

        // authKey becomes the Authentication header of the status call; userId and tokenNumber go
        // into the status URL as query parameters.
        preferences = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        // The payment app may run long enough for this activity to be recreated, so the stored
        // orderId is restored here for the status query that follows.
        if (savedInstanceState != null) { orderId = savedInstanceState.getString("orderId"); }

        // Get amount passed in the intent
        String amount = getIntent().getStringExtra("amount");
        // Keeps only the text after the last space, e.g. "Rs 500" gives "500"; with no space
        // lastIndexOf is -1, so substring(0) keeps the whole string, and " " gives "".
        if (amount != " ") { amountField.setText(amount.substring(amount.lastIndexOf(" ")+1));}

        // A single-space extra means no preset amount, so the field gets focus and the keyboard
        // opens.
        if (amount.equals(" "))
        {
            amountField.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
             finish();
            overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });

        upiButton.setOnClickListener(new View.OnClickListener()
        {
         public void onClick(View v)
            {
                try
                {
                    // getCurrentFocus can be null when nothing has focus; the empty catch absorbs
                    // that failure so the amount checks still run.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                catch (Exception e) {}

                // Two separate checks: completely empty text and text that is exactly one space.
                if (amountField.getText().toString().isEmpty())
                {
                    SnackbarHelper.showSnackbar(rootLayout, "Pleas enter amount", Addmoney.this);
                }
                else if (amountField.getText().toString().contentEquals(" "))
                {
                    SnackbarHelper.showSnackbar(rootLayout, "Amount cannot be empty", Addmoney.this);
                }
                else
                {
                    // The lists are cleared first so repeated taps do not append the same apps
                    // again.
                    if (upiAppLabels != null) {upiAppLabels.clear();}
                    if (upiAppIcons != null) {upiAppIcons.clear();}
                    if (upiAppComponents != null) {upiAppComponents.clear();}

                    Uri uri = new Uri.Builder().scheme("upi").authority("pay").build();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);

                    PackageManager pm = getApplicationContext().getPackageManager();
                    List<ResolveInfo> apps = pm.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo app : apps)
                    {
                        String name = String.valueOf(app.activityInfo.loadLabel(pm));

                        // The label filter is case-insensitive, e.g. a label "Amazon Pay" is
                        // lowercased and skipped.
                        if (name.toLowerCase().contains("amazon") == false && name.toLowerCase().contains("paytm") == false)
                        {
                            // Getting app names and icons
                            Drawable icon = app.activityInfo.applicationInfo.loadIcon(pm);
                            upiAppLabels.add(name);
                            upiAppIcons.add(icon);

                            // Getting app components
                            ComponentName component = new ComponentName(app.activityInfo.applicationInfo.packageName, app.activityInfo.name);
                            upiAppComponents.add(component);
                        }
                    }

                    // This tests the filtered count, so if every handler was filtered out the
                    // no-app message is shown.
                    if (upiAppComponents.size() > 0)
                    {
                        showUpiApps();
                    }
                    else
                    {
                        SnackbarHelper.showSnackbar(rootLayout, "You don't have any UPI app.", Addmoney.this);
                    }
                }
            }
        });

        // Tapping the dialog's root layout, outside the list rows, closes the dialog.
        upiAppsDialog.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upiAppsDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
    }

    @Override
    protected void onDestroy()
    {
        // Static references are cleared only while they still belong to this screen.
        if (amountField == findViewById(R.id.amt))
        {
            // When a newer Addmoney has already replaced amountField with its own view, the
            // comparison fails and the newer screen's dialog and views are left untouched.
            if (upiAppsDialog != null) { upiAppsDialog.dismiss(); }
            upiAppsDialog = null;
            rootLayout = null;
            amountField = null;
            UpiAppsDialog.rootLayout = null;
            UpiAppsDialog.appsRecycler = null;
        }
        super.onDestroy();
    }

    /**
     * "+" is turned into "%2B" before decoding because URLDecoder would otherwise read it as a
     * space, so "a+b" stays "a+b". A malformed escape such as "%zz" makes decode throw
     * IllegalArgumentException, and the raw text is returned unchanged.
     */
    private static String decodeReplyPart(String part) throws UnsupportedEncodingException
    {
        try
        {
            return URLDecoder.decode(part.replace("+", "%2B"), "UTF-8");
        }
        catch (IllegalArgumentException e)
        {
            return part;
        }
    }

    private void showUpiApps()
    {
        // The adapter receives all three parallel lists, so a row position is also a valid index
        // into upiAppComponents.
        UpiAdapter upiAdapter = new UpiAdapter(this, upiAppLabels, upiAppIcons, upiAppComponents);
        upiAppsDialog.appsRecycler.setAdapter(upiAdapter);
        upiAppsDialog.show();
    }

    public void launchUpiApp(int position, upitokenres_dto upiTokenResponse)
    {
        // orderId is stored before the payment app opens because queryUpiStatus later sends it as
        // tokenId.
        orderId = upiTokenResponse.getMOBILEAPPLICATION().getOrderId();
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", upiTokenResponse.getMOBILEAPPLICATION().getUpiId())
                .appendQueryParameter("pn", AppConstants.appName)
                .appendQueryParameter("tr", upiTokenResponse.getMOBILEAPPLICATION().getOrderId())
                .appendQueryParameter("tn", "Add money to your wallet")
                .appendQueryParameter("am", upiTokenResponse.getMOBILEAPPLICATION().getTotalAmount())
                .appendQueryParameter("cu", "INR").build();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setData(uri);
        // position must index the upiAppComponents filled by the latest UPI tap.
        intent.setComponent(upiAppComponents.get(position));
        startActivityForResult(intent, 120);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        String response = "";

        try
        {
            // Only a RESULT_OK reply is read and depends on a network check. Any other result code
            // still queries the status, using the empty reply string.
            if (resultCode == RESULT_OK)
            {
                // If the UPI app returns no intent or no reply text, the reply is sent as "".
                response = data != null ? data.getStringExtra("response") : null;
                if (response == null) { response = ""; }

                // On RESULT_OK with no network, only a message is shown and no status query is
                // made.
                if (AppUtils.isNetworkAvailable(getApplicationContext()))
                {
                    loadingDialog.show();

                    queryUpiStatus(response);
                }
                else
                {
                    SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection",Addmoney.this);
                }
            }
            else
            {
                loadingDialog.show();

                queryUpiStatus(response);
            }
        }
        catch (Exception ignored) {}
    }

    /**
     * Builds baseUrl + "/upi-status-response" with userId, tokenId and tokenNumber, then appends
     * each key/value pair from the UPI reply. String.valueOf turns a null value into the text
     * "null".
     */
    private void queryUpiStatus(String transactionDetails)
    {
        String url = null;

        try
        {
            Uri.Builder statusUrlBuilder = Uri.parse(AppConstants.baseUrl + "/upi-status-response").buildUpon()
                    .appendQueryParameter("userId", String.valueOf(userId))
                    .appendQueryParameter("tokenId", String.valueOf(orderId))
                    .appendQueryParameter("tokenNumber", String.valueOf(tokenNumber));

            // The reply is split before each key and value is decoded, so an encoded "&" inside
            // a value does not split pairs.
            for (String pair : transactionDetails.split("&"))
            {
                // A pair without "=" is kept as a key with an empty value. For example, the reply
                // "Status=SUCCESS&ref=ab%26c" adds Status=SUCCESS and ref=ab&c, and the builder
                // encodes them again.
                int separator = pair.indexOf('=');
                String key = decodeReplyPart(separator >= 0 ? pair.substring(0, separator) : pair);

                // Empty keys, which come from "" or "&&", are skipped. The three identity keys are
                // skipped too, so a reply cannot override the values set above.
                if (key.isEmpty() || key.equals("userId") || key.equals("tokenId") || key.equals("tokenNumber"))
                {
                    continue;
                }

                statusUrlBuilder.appendQueryParameter(key, separator >= 0 ? decodeReplyPart(pair.substring(separator + 1)) : "");
            }

            url = statusUrlBuilder.build().toString();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        HashMap<String,String> headerMap = new HashMap<>();

        // The Authentication header carries the stored authKey, which may be null if none was
        // saved.
        headerMap.put("Authentication",authKey);

        Call<upires_dto> checkUpiStatusCall = ApiClientFactory.getClient().create(MobileApi.class).postDynamicUrl(headerMap,url);
        checkUpiStatusCall.enqueue(new Callback<upires_dto>()
        {
            @Override
            public void onResponse(Call<upires_dto> call, Response<upires_dto> response)
            {
                // body() is null for non-2xx responses or when the body cannot be converted.
                upires_dto checkUpiStatus = response.body();

                if (checkUpiStatus == null)
                {
                    loadingDialog.cancel();
                    SnackbarHelper.showSnackbar(rootLayout, "Could not confirm payment status. Please check your balance later.", Addmoney.this);
                    return;
                }

                // The exact strings "Success" and "Fail" are handled. Any other value closes
                // the loading dialog with a generic message.
                if (checkUpiStatus.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    // Storing updated current balance in SharedPreferences
                    preferences.edit().putString("currentBalance",checkUpiStatus.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    loadingDialog.cancel();

                    // Every status detail returned by the server is passed on as an extra so the
                    // receipt screen needs no further request.
                    Intent i = new Intent(Addmoney.this, Thankyou_page.class);
                    i.putExtra("currentBalance", checkUpiStatus.getMOBILEAPPLICATION().getCurrentBalance());
                    i.putExtra("RequestAmount", checkUpiStatus.getMOBILEAPPLICATION().getRequestAmount());
                    i.putExtra("PaymentStatus", checkUpiStatus.getMOBILEAPPLICATION().getPaymentStatus());
                    i.putExtra("TransactionId", checkUpiStatus.getMOBILEAPPLICATION().getTransactionId());
                    i.putExtra("TotalAmount", checkUpiStatus.getMOBILEAPPLICATION().getTotalAmount());
                    i.putExtra("TransactionCharge", checkUpiStatus.getMOBILEAPPLICATION().getTransactionCharge());
                    i.putExtra("date", checkUpiStatus.getMOBILEAPPLICATION().getDate());
                    i.putExtra("Message", checkUpiStatus.getMOBILEAPPLICATION().getMessage());
                    startActivity(i);
                }
                else if (checkUpiStatus.getMOBILEAPPLICATION().getResponse().equals("Fail"))
                {
                    loadingDialog.cancel();

                    // Showing server error message
                    String finalMessage = checkUpiStatus.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(rootLayout, finalMessage, Addmoney.this);
                }
                else
                {
                    loadingDialog.cancel();
                    SnackbarHelper.showSnackbar(rootLayout, "Could not confirm payment status. Please check your balance later.", Addmoney.this);
                }
            }

            @Override
            public void onFailure(Call<upires_dto> call, Throwable t)
            {
                // On a transport failure the dialog closes and a message is shown.
                loadingDialog.cancel();
                SnackbarHelper.showSnackbar(rootLayout, "Could not confirm payment status. Please check your balance later.", Addmoney.this);
            }
        });
    }

    /**
     * The static fields are assigned in the constructor, so they always point at the views of the
     * last dialog built. Addmoney reaches them through its upiAppsDialog instance.
     */
    public static class UpiAppsDialog extends Dialog
    {
        LinearLayoutManager layoutManager;
        public static RelativeLayout rootLayout;
        public static RecyclerView appsRecycler;

        public UpiAppsDialog(Context context, int theme)
        {
            super(context, theme);
            // The layout must be set before the findViewById calls below, or they would find
            // nothing.
            setContentView(R.layout.dialog_upi_apps);

            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            rootLayout = (RelativeLayout)findViewById(R.id.rl);
            appsRecycler = (RecyclerView)findViewById(R.id.rv);

            // Gives the recycler a vertical list layout before any adapter is attached in
            // showUpiApps.
            layoutManager = new LinearLayoutManager(getContext());
            appsRecycler.setLayoutManager(layoutManager);
        }
    }

}
