/*
 * Lists slabs with their name, details and an Active/Cancel status, and lets the user manage the
 * tapped slab through a dialog. Tapping a row saves its id, name, details and position, sets the
 * dialog's switch from the row's "on" flag and shows the dialog. From there the switch sends a
 * status update, the edit entry opens a form whose Apply sends a rename, and the other entries
 * replace the Dashboard's fragment. Both updates are Retrofit calls sent with the "authoKey" from
 * the "Mypreference" preferences, the user id and the token number, while a progress dialog shows.
 * On success the stored "currentBalance" is refreshed, the shared list row is changed and the list
 * is redrawn.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getupdateslab_dto;
import com.mobile.tgc.Dto.Request.getupdateslabstatus_dto;
import com.mobile.tgc.Dto.Response.getslablistres_dto;
import com.mobile.tgc.Dto.Response.getupdateslabres_dto;
import com.mobile.tgc.Dto.Response.getupdateslabstatusres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import app.ui.fragments.DenomMarginFragment;
import app.ui.fragments.PayoutSlabFragment;
import app.ui.fragments.SlabListFragment;
import app.ui.fragments.SlabMarginFragment;
import app.ui.fragments.SlabMarginFragment2;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabAdapter extends RecyclerView.Adapter<SlabAdapter.SlabViewHolder> {

    /**
     * Public and static, so the latest constructor sets it for every instance and every callback.
     */
    public static List<getslablistres_dto.UserList> slabList;
    SlabDialog slabDialog;
    EditSlabDialog editDialog;
    CustomDialog progressDialog;
    SharedPreferences preferences;
    String authKey, userId, tokenNumber;
    Context context;
    /**
     * Position of the last tapped row, read by the status toggle and by updateSlab.
     */
    int selectedPosition;
    /**
     * Public and static, so code outside the adapter can read the last tapped slab; both are empty
     * until a row is tapped.
     */
    public static String selectedSlabId = "", selectedSlabName = "";
    /**
     * Details of the tapped slab, used to prefill the edit form.
     */
    String selectedDetails = "";

    public SlabAdapter(Context context, List<getslablistres_dto.UserList> slabList) {
        this.context = context;
        SlabAdapter.slabList = slabList;
    }

    @Override
    public SlabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slab_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Dialogs and credentials are rebuilt for each view holder. Each new dialog replaces the
        // static views the listeners are bound to, and a credential that was never stored reads as
        // null.
        slabDialog = new SlabDialog(context, R.style.ThemeDialogCustom);
        editDialog = new EditSlabDialog(context, R.style.ThemeDialogCustom);
        progressDialog = new CustomDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        return new SlabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SlabViewHolder holder, final int position) {
        holder.nameText.setText(slabList.get(position).getSlabName());
        holder.descText.setText(slabList.get(position).getSlabDetails());

        // Any value other than "on", including "off", shows Cancel in red; a null flag throws.
        if (slabList.get(position).getIsActive().contentEquals("on")) {
            holder.statusText.setText("Active");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else {
            holder.statusText.setText("Cancel");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is copied into fields because the dialog listeners are shared by
                // all rows and read it later. A null id, name or details throws on toString.
                selectedSlabId = slabList.get(position).getSlabId().toString();
                selectedSlabName = slabList.get(position).getSlabName().toString();
                selectedDetails = slabList.get(position).getSlabDetails().toString();
                selectedPosition = position;
                // The switch is set to the row's current flag before the dialog opens, so the
                // user's click flips it from that state.
                if (slabList.get(selectedPosition).getIsActive().contentEquals("on")) {
                    SlabDialog.statusSwitch.setChecked(true);
                } else {
                    SlabDialog.statusSwitch.setChecked(false);
                }
                slabDialog.show();
            }
        });
        SlabDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slabDialog.dismiss();
            }
        });
        // Toggling the switch asks the server to flip the slab's active state
        SlabDialog.statusSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog and the request go out only when a network is available.
                // Otherwise a snackbar appears on the slab dialog's own layout.
                if (Boolean.valueOf(AppUtils.isNetworkAvailable(context))) {
                    progressDialog.show();
                    updateSlabStatus(selectedSlabId, selectedPosition);
                } else {
                    SnackbarHelper.showSnackbar(SlabDialog.rlLayout, "No Internet Connection", context);
                }
            }
        });
        SlabDialog.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is prefilled from the saved selection, not from the row's views.
                slabDialog.dismiss();
                EditSlabDialog.nameInput.setText(selectedSlabName);
                EditSlabDialog.descInput.setText(selectedDetails);
                editDialog.show();
            }
        });
        EditSlabDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        EditSlabDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the name, then the description, then the network, and shows the first
                // failure on the Dashboard layout. The edit dialog closes in every case.
                if (EditSlabDialog.nameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter slab name", context);
                } else if (EditSlabDialog.descInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Enter slab description", context);
                } else if (AppUtils.isNetworkAvailable(context)) {
                    progressDialog.show();
                    updateSlab();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", context);
                }
                editDialog.dismiss();
            }
        });
        // This entry and the four below each close the dialog and push a new fragment onto the
        // Dashboard's back stack. The context must be a Dashboard, or the cast throws
        // ClassCastException.
        SlabDialog.denomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slabDialog.dismiss();
                ((Dashboard) context).replaceFragmentWithBackStack(new DenomMarginFragment());
            }
        });
        SlabDialog.rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slabDialog.dismiss();
                ((Dashboard) context).replaceFragmentWithBackStack(new SlabMarginFragment2());
            }
        });
        SlabDialog.dmtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slabDialog.dismiss();
                ((Dashboard) context).replaceFragmentWithBackStack(new SlabMarginFragment());
            }
        });
        SlabDialog.settlementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slabDialog.dismiss();
                ((Dashboard) context).replaceFragmentWithBackStack(new PayoutSlabFragment());
            }
        });
        SlabDialog.dmtValidationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slabDialog.dismiss();
                ((Dashboard) context).replaceFragmentWithBackStack(new SlabListFragment());
            }
        });
    }

    @Override
    public int getItemCount() {
        return slabList.size();
    }

    /**
     * Sends slab_id with the user id and token number. The server replies with the slab's new
     * active flag, so the switch and the row follow the server's answer rather than the user's
     * click. position comes from selectedPosition at click time.
     */
    private void updateSlabStatus(String slab_id, final int position) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication", authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        getupdateslabstatus_dto.MOBILEAPPLICATION mobileapplication = new getupdateslabstatus_dto.MOBILEAPPLICATION(userId, slab_id, tokenNumber);
        final getupdateslabstatus_dto input = new getupdateslabstatus_dto(mobileapplication);
        Call<getupdateslabstatusres_dto> pending = api.updateSlabStatus(hashMap, input);
        pending.enqueue(new Callback<getupdateslabstatusres_dto>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<getupdateslabstatusres_dto> call, Response<getupdateslabstatusres_dto> response) {
                getupdateslabstatusres_dto slabStatusDto = response.body();
                // A null body, as Retrofit gives for a non-2xx status, resets the switch to the
                // row's flag and hides the progress dialog without a message.
                if (slabStatusDto == null) {
                    SlabDialog.statusSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
                    progressDialog.cancel();
                    return;
                }
                // "Success" is matched case-sensitively, and a null response field throws.
                if (slabStatusDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the balance synchronously; a null balance throws on
                    // toString.
                    preferences.edit().putString("currentBalance", slabStatusDto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String status = slabStatusDto.getMOBILEAPPLICATION().getIsActive();
                    // Example: the row is "on", the user turns the switch off, and the server
                    // returns "off". The switch is unchecked, the row's flag becomes "off", and
                    // the redraw shows Cancel in red.
                    if (status.contentEquals("on")) {
                        SlabDialog.statusSwitch.setChecked(true);
                    } else {
                        SlabDialog.statusSwitch.setChecked(false);
                    }
                    slabList.get(position).setIsActive(status);
                    notifyDataSetChanged();
                    progressDialog.cancel();
                    String message = slabStatusDto.getMOBILEAPPLICATION().getMessage();
                    // Snackbar exceptions are swallowed so the slab dialog still closes after a
                    // success.
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, context);
                    } catch (Exception e) {

                    }
                    slabDialog.dismiss();
                } else {
                    // On a non-success reply the switch returns to the row's unchanged flag and
                    // the server's message is shown, while the slab dialog stays open.
                    SlabDialog.statusSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
                    progressDialog.cancel();
                    String message = slabStatusDto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, context);
                }
            }

            // A transport failure hides the progress dialog and shows a message. The row keeps its
            // current state and the switch is set back to it.
            @Override
            public void onFailure(Call<getupdateslabstatusres_dto> call, Throwable t) {
                SlabDialog.statusSwitch.setChecked(slabList.get(position).getIsActive().contentEquals("on"));
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", context);
            }
        });
    }

    /**
     * Copies the inputs and selectedPosition into finals before sending. The request carries
     * userId, selectedSlabId, the new name and details, and tokenNumber.
     */
    private void updateSlab() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authentication", authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);
        final int position = selectedPosition;
        final String slabName = EditSlabDialog.nameInput.getText().toString();
        final String slabDetails = EditSlabDialog.descInput.getText().toString();
        getupdateslab_dto.MOBILEAPPLICATION mobileapplication = new getupdateslab_dto.MOBILEAPPLICATION(userId, selectedSlabId, slabName, slabDetails, tokenNumber);
        final getupdateslab_dto input = new getupdateslab_dto(mobileapplication);
        Call<getupdateslabres_dto> pending = api.updateSlab(hashMap, input);
        pending.enqueue(new Callback<getupdateslabres_dto>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<getupdateslabres_dto> call, Response<getupdateslabres_dto> response) {
                getupdateslabres_dto slabDto = response.body();
                // A null body only hides the progress dialog; the edit form is already closed and
                // no message is shown.
                if (slabDto == null) {
                    progressDialog.cancel();
                    return;
                }
                if (slabDto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    preferences.edit().putString("currentBalance", slabDto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // The row is updated from the input fields and selectedPosition as they stood
                    // when the request was sent.
                    slabList.get(position).setSlabName(slabName);
                    slabList.get(position).setSlabDetails(slabDetails);
                    notifyDataSetChanged();
                    String message = slabDto.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, context);
                    } catch (Exception e) {

                    }
                    progressDialog.cancel();
                } else {
                    // On a non-success reply the list stays unchanged and the server's message is
                    // shown.
                    progressDialog.cancel();
                    String message = slabDto.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, context);
                }
            }

            @Override
            public void onFailure(Call<getupdateslabres_dto> call, Throwable t) {
                // A transport failure leaves the list unchanged and shows a generic message.
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", context);
            }
        });
    }

    /**
     * Form for renaming a slab. Its static views are overwritten by each new instance and read by
     * the adapter's listeners and by updateSlab.
     */
    public static class EditSlabDialog extends Dialog {
        public static TextInputEditText nameInput, descInput;
        public static Button applyButton;
        public static RelativeLayout backLayout;

        public EditSlabDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_slab_edit);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) this.findViewById(R.id.back);
            nameInput = (TextInputEditText) this.findViewById(R.id.name);
            descInput = (TextInputEditText) this.findViewById(R.id.desc);
            applyButton = (Button) this.findViewById(R.id.apply);
        }
    }

    /**
     * Slab management dialog: status switch, edit entry and navigation entries. rlLayout hosts the
     * no-connection snackbar.
     */
    public static class SlabDialog extends Dialog {
        public static Switch statusSwitch;
        public static RelativeLayout backLayout;
        public static LinearLayout rechargeLayout, dmtLayout, denomLayout, settlementLayout, dmtValidationLayout;
        public static RelativeLayout rlLayout;
        public static LinearLayout editLayout;

        public SlabDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_slab);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) this.findViewById(R.id.back);
            rlLayout = (RelativeLayout) this.findViewById(R.id.rl);
            statusSwitch = (Switch) this.findViewById(R.id.simpleSwitch);
            editLayout = (LinearLayout) this.findViewById(R.id.edit);
            rechargeLayout = (LinearLayout) this.findViewById(R.id.recharge_m);
            dmtLayout = (LinearLayout) this.findViewById(R.id.dmt_m);
            denomLayout = (LinearLayout) this.findViewById(R.id.denom);
            settlementLayout = (LinearLayout) this.findViewById(R.id.settlement);
            dmtValidationLayout = (LinearLayout) this.findViewById(R.id.dmt_validation);
        }
    }

    /**
     * Holds one row's views; rowLayout receives the tap that opens the slab dialog.
     */
    public class SlabViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, descText, statusText;
        LinearLayout rowLayout;

        public SlabViewHolder(View view) {
            super(view);
            rowLayout = (LinearLayout) view.findViewById(R.id.rl);
            nameText = (TextView) view.findViewById(R.id.name);
            descText = (TextView) view.findViewById(R.id.desc);
            statusText = (TextView) view.findViewById(R.id.status);
        }
    }
}
