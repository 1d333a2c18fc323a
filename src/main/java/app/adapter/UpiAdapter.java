/*
 * Lists installed UPI apps by name and icon and starts a payment when one is tapped. A tap with
 * network available shows a loading dialog, closes the Addmoney app picker and sends a token
 * request built from stored credentials and the amount field. PaymentCallback handles the reply:
 * on "Success" it fills the static views of UpiDialog with amount, charge and total and shows the
 * dialog. That dialog's Pay button passes the row position and response to Addmoney.launchUpiApp.
 * The credentials are loaded in onCreateViewHolder, which runs before any row can be clicked.
 */
package app.adapter;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import com.mobile.tgc.Acticity.Addmoney;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getupitoken_dto;
import com.mobile.tgc.Dto.Response.upitokenres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpiAdapter extends RecyclerView.Adapter<UpiAdapter.UpiViewHolder> {
    Context context;
    List<ComponentName> componentNames;
    List<String> upiNames;
    List<Drawable> appIcons;
    /**
     * Read from the "Mypreference" store in onCreateViewHolder; requestPayment sends all three, so
     * they are set once any row exists.
     */
    String userId, authKey, tokenNumber;
    SharedPreferences prefs;
    CustomDialog loadingDialog;
    UpiDialog paymentDialog;

    /**
     * upiAppList, list and componentNames are parallel by position; getItemCount uses upiAppList,
     * so the other two must be at least as long.
     */
    public UpiAdapter(Context context, List<String> upiAppList, List<Drawable> list, List<ComponentName> componentNames) {
        this.context = context;
        upiNames = upiAppList;
        this.componentNames = componentNames;
        appIcons = list;
    }

    @Override
    public UpiViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.upi_custom, viewGroup, false);
        FontUtils.applyFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Both dialogs are rebuilt for every holder, and each new UpiDialog rebinds the static
        // views to itself, so paymentDialog and those views always match.
        paymentDialog = new UpiDialog(viewGroup.getContext(), R.style.ThemeDialogCustom);
        loadingDialog = new CustomDialog(viewGroup.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        return new UpiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UpiViewHolder upiViewHolder, final int position) {
        upiViewHolder.nameText.setText(upiNames.get(position));
        upiViewHolder.iconView.setImageDrawable(appIcons.get(position));
        // Rebinding a recycled holder replaces this listener, so a click uses the position last
        // bound to that row.
        upiViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(context)) {
                    // The loading dialog opens before the app picker closes. The callback cancels
                    // it on a thrown failure, an empty body, or any reply.
                    loadingDialog.show();
                    Addmoney.upiAppsDialog.dismiss();
                    requestPayment(position);
                } else {
                    SnackbarHelper.showSnackbar(Addmoney.rootLayout, "No Internet Connection", context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return upiNames.size();
    }

    public class UpiViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView iconView;
        RelativeLayout rowLayout;

        public UpiViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
            iconView = (ImageView) view.findViewById(R.id.icon);
            LinearLayout upiLayout = (LinearLayout) view.findViewById(R.id.upi);
            rowLayout = view.findViewById(R.id.rl);
        }
    }

    /**
     * Builds the token request from the user id, the amount typed in Addmoney.amountField at click
     * time, the chosen app's name, the fixed "Yes" flag and the stored token number, and sends
     * authKey in the Authentication header. The reply arrives asynchronously in PaymentCallback,
     * which keeps the position for the later app launch.
     */
    private void requestPayment(final int position) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);
        getupitoken_dto.MOBILEAPPLICATION mobileApplication=new getupitoken_dto.MOBILEAPPLICATION(
                userId,
                Addmoney.amountField.getText().toString(),
                upiNames.get(position),
                "Yes",
                tokenNumber);

        getupitoken_dto request = new getupitoken_dto(mobileApplication);

        Call<upitokenres_dto> call =
                mobileApi.requestUpiToken(headers, request);

        call.enqueue(new PaymentCallback(this, position));
    }

    /**
     * Holds the adapter and the row position so the response handlers and the nested listeners can
     * reach the dialogs and the selected app.
     */
    class PaymentCallback implements Callback<upitokenres_dto> {
        final int position;
        final UpiAdapter adapter;
        PaymentCallback(UpiAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
        @Override
        public void onResponse(Call<upitokenres_dto> call, Response<upitokenres_dto> response) {
            // Any reply other than "Success" is handled as "Fail".
            upitokenres_dto dto = response.body();
            // Retrofit leaves the body null for unsuccessful HTTP replies; only the loading dialog
            // is closed and no message is shown.
            if (dto == null) {
                adapter.loadingDialog.cancel();
                return;
            }
            // The match is exact and case-sensitive. On success the confirm dialog shows amount,
            // charge and total; for example 100, 2 and 102 put "Pay ₹ 102" on the button.
            if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                adapter.loadingDialog.cancel();
                UpiDialog.amountText.setText("₹ "+dto.getMOBILEAPPLICATION().getTransactionAmount());
                UpiDialog.chargeText.setText("₹ "+dto.getMOBILEAPPLICATION().getTransactionCharge());
                UpiDialog.totalText.setText("₹ "+dto.getMOBILEAPPLICATION().getTotalAmount());
                UpiDialog.yesButton.setText("Pay ₹ "+ dto.getMOBILEAPPLICATION().getTotalAmount());
                Addmoney.upiAppsDialog.dismiss();
                adapter.paymentDialog.show();

                // Listeners are set again after each success, replacing earlier ones on the shared
                // static views, so Pay always carries the latest response.
                UpiDialog.backLayout.setOnClickListener(new DialogCancelListener(this));
                UpiDialog.yesButton.setOnClickListener(new PayClickListener(this, dto));
            } else {
                adapter.loadingDialog.cancel();
                // Exceptions while showing the server message are ignored so the callback returns
                // normally.
                String message = dto.getMOBILEAPPLICATION().getMessage();
                try {
                    SnackbarHelper.showSnackbar(Addmoney.rootLayout, message, adapter.context);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onFailure(Call<upitokenres_dto> call, Throwable t) {
            // Network and conversion failures land here; the loading dialog is closed before a
            // fixed message is shown.
            adapter.loadingDialog.cancel();
            try {
                SnackbarHelper.showSnackbar(Addmoney.rootLayout, "Unable to connect. Please try again.", adapter.context);
            } catch (Exception e) {
            }
        }

        /**
         * Closes the confirm dialog only; no request or app launch follows.
         */
        class DialogCancelListener implements View.OnClickListener {
            final PaymentCallback paymentCallback;
            DialogCancelListener(PaymentCallback paymentCallback) {
                this.paymentCallback = paymentCallback;
            }

            public void onClick(View v) {
                paymentCallback.adapter.paymentDialog.dismiss();
            }
        }

        class PayClickListener implements View.OnClickListener {
            final upitokenres_dto response;
            final PaymentCallback paymentCallback;
            PayClickListener(PaymentCallback paymentCallback, upitokenres_dto response) {
                this.paymentCallback = paymentCallback;
                this.response = response;
            }
            /**
             * The cast requires the adapter's context to be the Addmoney activity, which then
             * receives the row position and the token response.
             */
            public void onClick(View v) {
                paymentCallback.adapter.paymentDialog.dismiss();
                PaymentCallback callback = paymentCallback;
                Addmoney activity = (Addmoney) callback.adapter.context;
                activity.launchUpiApp(callback.position, response);
            }
        }
    }

    /**
     * Its views are static and reassigned by every constructor, so they always refer to the most
     * recently built dialog.
     */
    public static class UpiDialog extends Dialog {
        public static TextView amountText, chargeText, totalText;
        public static RelativeLayout backLayout;
        public static Button yesButton;

        public UpiDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_upi);
            FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            yesButton = findViewById(R.id.yes);
            backLayout = findViewById(R.id.back);
            amountText = findViewById(R.id.rqamt);
            chargeText = findViewById(R.id.charge);
            totalText = findViewById(R.id.tot);
        }
    }
}
