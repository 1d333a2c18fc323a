/*
 * Lists a remitter's beneficiaries in a RecyclerView and runs three actions from each row:
 * verifying an unverified account, sending money to a verified one, and deleting a beneficiary. A
 * row click stores the row index in the adapter's position field and opens one of four dialogs,
 * whose views are held in static fields. The dialog buttons then call verifyBeneficiary,
 * makePayment or deleteBeneficiary, and each of these reads that stored index. Every network call
 * is a Retrofit request that carries the Authentication header and session values from
 * Beneficiary_list. While it waits it shows that screen's loading dialog, and it reports the
 * outcome in a snackbar on the screen's root layout. A successful verify or delete changes the
 * backing list in place and redraws it, while a successful transfer opens a thank-you screen and
 * finishes the host.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Beneficiary_list;
import com.mobile.tgc.Acticity.Remitter_number;
import com.mobile.tgc.Acticity.Thankyou_moneyTransfer;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.delete_benef_dto;
import com.mobile.tgc.Dto.Request.paymenttransfer_dto;
import com.mobile.tgc.Dto.Request.verifybeneficiary_dto;
import com.mobile.tgc.Dto.Response.delete_benefres_dto;
import com.mobile.tgc.Dto.Response.paymnet_transferres_dto;
import com.mobile.tgc.Dto.Response.remitter_detailsres_dto;
import com.mobile.tgc.Dto.Response.verify_benefres_dto;
import com.mobile.tgc.R;

import java.util.HashMap;
import java.util.List;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * position, pin, selectedMode and deviceId are single fields for the whole adapter, so they
 * describe whichever row and dialog input came last, not each row.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> {
    Context context;
    String deviceId;
    Beneficiary_list host;
    /**
     * Index of the row last clicked, set by the row and delete listeners. The dialog handlers and
     * the network callbacks read it later to pick the beneficiary, so it must be set before any
     * dialog button is used.
     */
    int position;
    /**
     * Transfer PIN last entered in either the PIN dialog or the transfer dialog. It is kept
     * between actions and sent as it stands when the PIN status is off.
     */
    String pin = "";
    PinDialog pinDialog;
    /**
     * Transfer mode label taken from the spinner. It stays null until the spinner reports a
     * selection.
     */
    String selectedMode;
    TransferDialog transferDialog;
    VerifyDialog verifyDialog;
    DeleteDialog deleteDialog;
    /**
     * Backing list supplied by the caller. A successful verify marks entries verified in place,
     * and a successful delete removes entries from it.
     */
    List<remitter_detailsres_dto.BeneficiaryList> beneficiaries;

    public BeneficiaryAdapter(Context context, List<remitter_detailsres_dto.BeneficiaryList> beneficiaries, Beneficiary_list host) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.host = host;
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // A new set of dialogs is built for every view holder. Each dialog stores its views in
        // static fields, so both those statics and these adapter fields end up pointing at the
        // most recently built dialogs, and the bind code relies on that pairing.
        pinDialog = new PinDialog(parent.getContext(), R.style.ThemeDialogCustom);
        verifyDialog = new VerifyDialog(parent.getContext(), R.style.ThemeDialogCustom);
        transferDialog = new TransferDialog(parent.getContext(), R.style.ThemeDialogCustom);
        // The entry animation style is applied to the transfer dialog only.
        transferDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The keyboard is up when the amount field takes focus.
        transferDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        deleteDialog = new DeleteDialog(parent.getContext(), R.style.ThemeDialogCustom);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, final int position) {
        holder.nameText.setText(this.beneficiaries.get(position).getName());
        holder.accountText.setText(this.beneficiaries.get(position).getAccount());
        holder.mobileText.setText(this.beneficiaries.get(position).getIfsc());
        // Unverified beneficiaries are shown greyed out
        if (this.beneficiaries.get(position).getIsVerified().contentEquals("0")) {
            holder.nameText.setTextColor(this.context.getResources().getColor(R.color.footericon));
            holder.accountText.setTextColor(this.context.getResources().getColor(R.color.footericon));
            holder.mobileText.setTextColor(this.context.getResources().getColor(R.color.footericon));
            holder.arrowImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_nextblur));
        } else {
            holder.nameText.setTextColor(this.context.getResources().getColor(R.color.black));
            holder.accountText.setTextColor(this.context.getResources().getColor(R.color.black));
            holder.mobileText.setTextColor(this.context.getResources().getColor(R.color.txtgrey));
            holder.arrowImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_next));
        }
        // Unverified rows open the verify dialog, verified rows open the transfer dialog
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Storing the index here tells the later dialog buttons and callbacks which
                // beneficiary to act on.
                BeneficiaryAdapter.this.position = position;
                if (BeneficiaryAdapter.this.beneficiaries.get(position).getIsVerified().contentEquals("0")) {
                    // The verification fee in the message comes from the static commissionAmount
                    // on the host screen.
                    VerifyDialog.messageText.setText("An amount of ₹ " + Beneficiary_list.commissionAmount + " will be charged for verifying this account. Do you want to continue?");
                    BeneficiaryAdapter.this.verifyDialog.show();
                    return;
                }
                // The device id is read only on the transfer path and is sent with the payment in
                // makePayment.
                BeneficiaryAdapter.this.deviceId = AppUtils.getAndroidId(BeneficiaryAdapter.this.context);
                // Status "on" shows the PIN row. Any other value hides it, and submit then does
                // not ask for a PIN.
                if (Beneficiary_list.transferPinStatus.contentEquals("on")) {
                    TransferDialog.pinLayout.setVisibility(View.VISIBLE);
                } else {
                    TransferDialog.pinLayout.setVisibility(View.GONE);
                }
                TransferDialog.nameText.setText(BeneficiaryAdapter.this.beneficiaries.get(position).getName());
                TransferDialog.mobileText.setText(BeneficiaryAdapter.this.beneficiaries.get(position).getMobile());
                TransferDialog.accountText.setText(BeneficiaryAdapter.this.beneficiaries.get(position).getAccount());
                TransferDialog.ifscText.setText(BeneficiaryAdapter.this.beneficiaries.get(position).getIfsc());
                BeneficiaryAdapter.this.transferDialog.show();
                TransferDialog.amountInput.requestFocus();
            }
        });
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.position = position;
                BeneficiaryAdapter.this.deleteDialog.show();
            }
        });
        // These dialog listeners are attached again on every bind to the shared static buttons,
        // each time replacing the previous ones. They do not use the bound position and read the
        // stored field instead, so which bind attached them makes no difference.
        VerifyDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.verifyDialog.dismiss();
                // Status "on" asks for a PIN first, and "off" verifies at once with the stored
                // pin. Any other status only closes the verify dialog.
                if (Beneficiary_list.transferPinStatus.contentEquals("on")) {
                    PinDialog.pinField.setText("");
                    BeneficiaryAdapter.this.pinDialog.show();
                } else if (Beneficiary_list.transferPinStatus.contentEquals("off")) {
                    if (AppUtils.isNetworkAvailable(BeneficiaryAdapter.this.context)) {
                        Beneficiary_list.loadingDialog.show();
                        BeneficiaryAdapter.this.verifyBeneficiary(BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).getAccount(), BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).getIfsc(), BeneficiaryAdapter.this.pin);
                        return;
                    }
                    Toast.makeText(BeneficiaryAdapter.this.context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        VerifyDialog.noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.verifyDialog.dismiss();
            }
        });
        VerifyDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.verifyDialog.dismiss();
            }
        });
        PinDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.pinDialog.dismiss();
            }
        });
        PinDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty PIN stops here and the PIN dialog stays open. The network check runs
                // only after a PIN is present.
                if (PinDialog.pinField.getText().toString().isEmpty()) {
                    Toast.makeText(BeneficiaryAdapter.this.context, "Enter transfer PIN", Toast.LENGTH_SHORT).show();
                } else if (AppUtils.isNetworkAvailable(BeneficiaryAdapter.this.context)) {
                    // The PIN is saved into the shared field, where it stays for later verify and
                    // transfer requests.
                    BeneficiaryAdapter.this.pin = PinDialog.pinField.getText().toString();
                    BeneficiaryAdapter.this.pinDialog.dismiss();
                    Beneficiary_list.loadingDialog.show();
                    BeneficiaryAdapter.this.verifyBeneficiary(BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).getAccount(), BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).getIfsc(), BeneficiaryAdapter.this.pin);
                } else {
                    Toast.makeText(BeneficiaryAdapter.this.context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TransferDialog.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the item's text rather than its index, so the request carries the label
                // from the mode string array.
                BeneficiaryAdapter.this.selectedMode = adapterView.getItemAtPosition(position).toString();
            }
        });
        TransferDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.transferDialog.dismiss();
            }
        });
        TransferDialog.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks run in order: amount present, then a PIN present when the status is
                // "on", then network. For example, status "on" with an empty PIN field shows
                // "Enter transfer PIN". Status "off" skips the PIN field and sends the stored pin.
                if (TransferDialog.amountInput.getText().toString().isEmpty()) {
                    Toast.makeText(BeneficiaryAdapter.this.context, "Enter some amount", Toast.LENGTH_SHORT).show();
                } else if (!Beneficiary_list.transferPinStatus.contentEquals("on") || !TransferDialog.pinInput.getText().toString().isEmpty()) {
                    if (AppUtils.isNetworkAvailable(BeneficiaryAdapter.this.context)) {
                        if (Beneficiary_list.transferPinStatus.contentEquals("on")) {
                            BeneficiaryAdapter.this.pin = TransferDialog.pinInput.getText().toString();
                        }
                        Beneficiary_list.loadingDialog.show();
                        BeneficiaryAdapter.this.makePayment(BeneficiaryAdapter.this.pin);
                        return;
                    }
                    Toast.makeText(BeneficiaryAdapter.this.context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BeneficiaryAdapter.this.context, "Enter transfer PIN", Toast.LENGTH_SHORT).show();
                }
            }
        });
        DeleteDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.deleteDialog.dismiss();
            }
        });
        DeleteDialog.noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.deleteDialog.dismiss();
            }
        });
        DeleteDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BeneficiaryAdapter.this.deleteDialog.dismiss();
                // Delete has no network check before the call; a failed request lands in
                // onFailure, which cancels the loading dialog.
                Beneficiary_list.loadingDialog.show();
                BeneficiaryAdapter.this.deleteBeneficiary();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so a removal in deleteBeneficiary shrinks it once
        // notifyDataSetChanged runs.
        return this.beneficiaries.size();
    }

    /**
     * Verifies the account at the stored position. On "Success" it saves the returned balance and
     * marks the row verified. Any other answer only shows the server's message.
     */
    private void verifyBeneficiary(String accountNumber, String ifsc, String transferPin) {
        // Each request builds its own header map and Retrofit service. The Authentication value,
        // user id and token come from static fields on Beneficiary_list, and the sender number
        // comes from Remitter_number.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", Beneficiary_list.authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // The argument order must match the request DTO's constructor; the fixed "1" is sent as it
        // stands.
        verifybeneficiary_dto.MOBILEAPPLICATION main = new verifybeneficiary_dto.MOBILEAPPLICATION(
                Beneficiary_list.userId,
                Remitter_number.senderNumber,
                accountNumber,
                ifsc,
                "1",
                transferPin,
                Beneficiary_list.tokenNumber);

        api.verifyBeneficiary(headers, new verifybeneficiary_dto(main)).enqueue(new Callback<verify_benefres_dto>() {
            @Override
            public void onResponse(Call<verify_benefres_dto> call, Response<verify_benefres_dto> response) {

                // Retrofit gives a null body for non-2xx responses, so that case gets a generic
                // message instead of reading the DTO.
                verify_benefres_dto responseDto = response.body();
                String message;
                if (responseDto == null) {
                    message = "Unable to verify the account. Please try again.";
                } else if (responseDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the new balance synchronously before the row is marked
                    // verified.
                    Beneficiary_list.preferences.edit().putString("currentBalance", responseDto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    message = responseDto.getMOBILEAPPLICATION().getMessage();
                    // Only the local list entry changes. The redraw then shows the row in black
                    // with the active arrow, and later clicks on it open the transfer dialog.
                    BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).setIsVerified("1");
                    BeneficiaryAdapter.this.notifyDataSetChanged();
                } else {
                    message = responseDto.getMOBILEAPPLICATION().getMessage();
                }
                // The loading dialog is cancelled on every response path before the snackbar
                // appears.
                Beneficiary_list.loadingDialog.cancel();
                BeneficiaryAdapter.this.verifyDialog.dismiss();
                SnackbarHelper.showSnackbar(Beneficiary_list.rootLayout, message, BeneficiaryAdapter.this.context);

            }

            @Override
            public void onFailure(Call<verify_benefres_dto> call, Throwable error) {
                // The verify dialog needs no dismiss here because the yes handler already
                // dismissed it before any request was made.
                Beneficiary_list.loadingDialog.cancel();
                SnackbarHelper.showSnackbar(Beneficiary_list.rootLayout, "Unable to verify the account. Please check your connection and try again.", BeneficiaryAdapter.this.context);
            }

        });
    }

    private void deleteBeneficiary() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", Beneficiary_list.authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // The beneficiary id is read from the stored position when the request is built.
        delete_benef_dto.MOBILEAPPLICATION main = new delete_benef_dto.MOBILEAPPLICATION(Beneficiary_list.userId, Remitter_number.senderNumber, this.beneficiaries.get(this.position).getId(), Beneficiary_list.tokenNumber
        );

        api.deleteBeneficiary(headers, new delete_benef_dto(main)).enqueue(new Callback<delete_benefres_dto>() {
            @Override
            public void onResponse(Call<delete_benefres_dto> call, Response<delete_benefres_dto> response) {

                delete_benefres_dto responseDto = response.body();
                String message;
                if (responseDto == null) {
                    message = "Unable to delete the beneficiary. Please try again.";
                } else if (responseDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    message = responseDto.getMOBILEAPPLICATION().getMessage();
                    // The entry at the position held when the response arrives is removed, and
                    // then the whole list is redrawn.
                    BeneficiaryAdapter.this.beneficiaries.remove(BeneficiaryAdapter.this.position);
                    BeneficiaryAdapter.this.notifyDataSetChanged();
                } else {
                    message = responseDto.getMOBILEAPPLICATION().getMessage();
                }
                Beneficiary_list.loadingDialog.cancel();
                BeneficiaryAdapter.this.deleteDialog.dismiss();
                SnackbarHelper.showSnackbar(Beneficiary_list.rootLayout, message, BeneficiaryAdapter.this.context);

            }

            @Override
            public void onFailure(Call<delete_benefres_dto> call, Throwable error) {
                Beneficiary_list.loadingDialog.cancel();
                SnackbarHelper.showSnackbar(Beneficiary_list.rootLayout, "Unable to delete the beneficiary. Please try again.", BeneficiaryAdapter.this.context);
            }
        });
    }

    private void makePayment(String transferPin) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", Beneficiary_list.authKey);

        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        // The amount is sent as the raw text of the transfer dialog's field, together with the
        // spinner mode, device id and PIN. No numeric check happens here.
        paymenttransfer_dto.MOBILEAPPLICATION main = new paymenttransfer_dto.MOBILEAPPLICATION(Beneficiary_list.userId, Remitter_number.senderNumber, this.beneficiaries.get(this.position).getId(), this.beneficiaries.get(this.position).getAccount(), TransferDialog.amountInput.getText().toString(),
                this.selectedMode, this.deviceId, transferPin, Beneficiary_list.tokenNumber);

        api.sendDmtPayment(headers, new paymenttransfer_dto(main)).enqueue(new Callback<paymnet_transferres_dto>() {
            @Override
            public void onResponse(Call<paymnet_transferres_dto> call, Response<paymnet_transferres_dto> response) {
                paymnet_transferres_dto responseDto = response.body();
                // There are four outcomes: no body, "Success", "Fail", or any other response text.
                // Only "Fail" shows the server's own message, while no body and unknown texts tell
                // the user to check the transaction status before retrying.
                if (responseDto == null) {
                    Beneficiary_list.loadingDialog.cancel();
                    BeneficiaryAdapter.this.transferDialog.dismiss();
                    SnackbarHelper.showSnackbar(Beneficiary_list.rootLayout, "Unable to confirm the transfer. Please check the transaction status before trying again.", BeneficiaryAdapter.this.context);
                } else if (responseDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    Beneficiary_list.preferences.edit().putString("currentBalance", responseDto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    responseDto.getMOBILEAPPLICATION().getMessage();
                    Beneficiary_list.loadingDialog.cancel();
                    BeneficiaryAdapter.this.transferDialog.dismiss();
                    Intent intent = new Intent(BeneficiaryAdapter.this.context, Thankyou_moneyTransfer.class);
                    intent.putExtra("name", BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).getName());
                    intent.putExtra("acc", BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).getAccount());
                    intent.putExtra("mob", BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).getMobile());
                    intent.putExtra("ifsc", BeneficiaryAdapter.this.beneficiaries.get(BeneficiaryAdapter.this.position).getIfsc());
                    // The whole response DTO goes in as an extra, which putExtra accepts only for
                    // Serializable or Parcelable values.
                    intent.putExtra("details", responseDto);
                    // The new-task flag lets startActivity run even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BeneficiaryAdapter.this.context.startActivity(intent);
                    // The host list screen is closed after the thank-you screen is started.
                    host.finish();
                } else if (responseDto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    String message = responseDto.getMOBILEAPPLICATION().getMessage();
                    Beneficiary_list.loadingDialog.cancel();
                    BeneficiaryAdapter.this.transferDialog.dismiss();
                    SnackbarHelper.showSnackbar(Beneficiary_list.rootLayout, message, BeneficiaryAdapter.this.context);
                } else {
                    Beneficiary_list.loadingDialog.cancel();
                    BeneficiaryAdapter.this.transferDialog.dismiss();
                    // For example, a response of "Pending" gives "Transfer status: Pending. Please
                    // check the transaction status before trying again."
                    SnackbarHelper.showSnackbar(Beneficiary_list.rootLayout, "Transfer status: " + responseDto.getMOBILEAPPLICATION().getResponse() + ". Please check the transaction status before trying again.", BeneficiaryAdapter.this.context);
                }


            }

            @Override
            public void onFailure(Call<paymnet_transferres_dto> call, Throwable error) {
                // Only the loading dialog is cancelled here. The transfer dialog stays as it was,
                // with its entered values.
                Beneficiary_list.loadingDialog.cancel();
                SnackbarHelper.showSnackbar(Beneficiary_list.rootLayout, "Unable to confirm the transfer. Please check the transaction status before trying again.", BeneficiaryAdapter.this.context);
            }
        });


    }


    /**
     * Caches the row's views once per holder. The layout beneficiary_customlist_ must contain the
     * ids rl, name, acc, mobile, delete, del and img with these view types.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        ImageView arrowImage;
        LinearLayout rowLayout;
        TextView accountText, mobileText, deleteText, nameText;
        RelativeLayout deleteLayout;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            this.rowLayout = (LinearLayout) itemView.findViewById(R.id.rl);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.accountText = (TextView) itemView.findViewById(R.id.acc);
            this.mobileText = (TextView) itemView.findViewById(R.id.mobile);
            this.deleteLayout = (RelativeLayout) itemView.findViewById(R.id.delete);
            this.deleteText = (TextView) itemView.findViewById(R.id.del);
            this.arrowImage = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    /**
     * The views are static, so each new PinDialog replaces them with its own views. The adapter's
     * listeners therefore act on the last one built.
     */
    public static class PinDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextInputEditText pinField;

        public PinDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_pin);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) findViewById(R.id.back);
            applyButton = (Button) findViewById(R.id.apply);
            pinField = (TextInputEditText) findViewById(R.id.mob_et);
        }
    }

    /**
     * The static views are replaced by each new VerifyDialog. messageText is filled with the fee
     * text before every show.
     */
    public static class VerifyDialog extends Dialog {
        public static TextView messageText;
        public static RelativeLayout backLayout;
        public static Button yesButton, noButton;

        public VerifyDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_verify);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) findViewById(R.id.back);
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            messageText = (TextView) findViewById(R.id.txt);
        }
    }

    /**
     * Each new TransferDialog replaces the static views and fills the mode spinner from the mode
     * string array. The first item is selected by default.
     */
    public static class TransferDialog extends Dialog {
        public static ArrayAdapter modeAdapter;
        public static LinearLayout pinLayout;
        public static RelativeLayout backLayout;
        public static EditText amountInput, pinInput;
        public static Button submitButton;
        public static Spinner modeSpinner;
        public static TextView nameText, mobileText, accountText, ifscText;

        public TransferDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_money_transfer);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) findViewById(R.id.back);
            pinLayout = (LinearLayout) findViewById(R.id.pinrl);
            nameText = (TextView) findViewById(R.id.name);
            mobileText = (TextView) findViewById(R.id.mob);
            accountText = (TextView) findViewById(R.id.acc);
            ifscText = (TextView) findViewById(R.id.ifsc);
            modeSpinner = (Spinner) findViewById(R.id.mode);
            amountInput = (EditText) findViewById(R.id.amt);
            pinInput = (EditText) findViewById(R.id.pin);
            submitButton = (Button) findViewById(R.id.submit);
            modeAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, context.getResources().getStringArray(R.array.mode));
            modeAdapter.setDropDownViewResource(R.layout.outer_spinner);
            modeSpinner.setAdapter(modeAdapter);
        }
    }

    /**
     * The static buttons are replaced by each new DeleteDialog, and the adapter rebinds their
     * listeners on every row bind.
     */
    public static class DeleteDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button yesButton, noButton;

        public DeleteDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_delete);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) findViewById(R.id.back);
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
        }
    }
}
