/*
 * Lists child users and drives a set of dialogs for the tapped one: details, edit, fund transfer,
 * password regeneration, status toggle, and paged recharge and ledger reports. A row tap stores
 * the row in selectedPosition and static fields, and the dialog handlers, reattached on every
 * bind, read those values and call the network methods. Each network method posts a request
 * carrying the Authentication header, then updates views and the saved currentBalance in its
 * callback. The two report loaders share pageCount and the static filter strings, so every filter
 * change resets pageCount and clears the list before loading page zero.
 */
package app.adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getchildledgerrep_dto;
import com.mobile.tgc.Dto.Request.getchildrecrep_dto;
import com.mobile.tgc.Dto.Request.getfundtransfer_dto;
import com.mobile.tgc.Dto.Request.getupdateuserstatus_dto;
import com.mobile.tgc.Dto.Request.getuserpassword_dto;
import com.mobile.tgc.Dto.Response.getchildledgerrepres_dto;
import com.mobile.tgc.Dto.Response.getchildlistres_dto;
import com.mobile.tgc.Dto.Response.getchildrecrepres_dto;
import com.mobile.tgc.Dto.Response.getfundtransferres_dto;
import com.mobile.tgc.Dto.Response.getupdateuserstatusres_dto;
import com.mobile.tgc.Dto.Response.getuserpasswordres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import app.ui.fragments.ChildListFragment;
import app.ui.fragments.EditUserFragment;
import network.client.ApiClientFactory;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.MemberViewHolder> {

    /**
     * Static and shared with ItemClickListener and SwitchClickListener; the constructor replaces
     * it, so every adapter instance reads the list passed to the newest one.
     */
    public static List<getchildlistres_dto.UserList> users;

    /**
     * Accumulates recharge report rows across pages. It is cleared whenever a filter changes, the
     * report is reopened or refreshed, and loadRecords appends each successful page.
     */
    static List<getchildrecrepres_dto.Record> recordList = new ArrayList<>();

    /**
     * Ledger rows accumulated the same way by loadLedger and cleared on the same events for the
     * ledger report.
     */
    static List<getchildledgerrepres_dto.Record> ledgerList = new ArrayList<>();

    /**
     * Scroll state of whichever report list scrolled last, saved on each scroll and restored after
     * a page rebinds the list, so loading more rows does not jump the list back to the top.
     */
    Parcelable listState;

    Context context;

    /**
     * Index into users of the row tapped last; written by ItemClickListener and read by every
     * dialog handler and both scroll listeners.
     */
    int selectedPosition;

    /**
     * Zero-based page index sent with the next report request. It is shared by the recharge and
     * ledger reports, reset to 0 on each new query and advanced only after a successful page.
     */
    static int pageCount;

    SharedPreferences prefs;

    /**
     * Read from the "Mypreference" preferences in onCreateViewHolder and null before the first
     * view holder exists. authKey goes into the Authentication header; userId and tokenNumber go
     * into each request body.
     */
    String authKey, userId, tokenNumber, outletName;

    CustomDialog progressDialog;

    /**
     * The selected... fields are filled from the chosen user just before EditUserFragment is
     * opened. transferType holds "Credit" or "Debit" as picked in the fund dialog and is what
     * transferFunds sends.
     */
    public static String selectedUserId, selectedUserName, selectedOutletName, selectedEmail,
            selectedAddress, selectedPincode, transferType = "Credit", selectedSlabName, selectedSlabId;

    MemberDialog memberDialog;
    PasswordDialog passwordDialog;
    FundTransferDialog fundDialog;
    RecordDialog recordDialog;
    LedgerDialog ledgerDialog;

    /**
     * Filters sent with report requests, where an empty string means no filter. fromDate and
     * toDate are dd-MM-yyyy strings written by formatFromDate and formatToDate; the two labels
     * hold the dd-MMM-yyyy text shown in the date dialogs.
     */
    static String fromDate = "", toDate = "", fromDateLabel, toDateLabel, mobileNumber = "", status = "";

    /**
     * Stores the list in the static users field, which is the list ItemClickListener and
     * SwitchClickListener index.
     */
    public MemberListAdapter(Context context, List<getchildlistres_dto.UserList> users, ChildListFragment childListFragment) {
        this.context = context;
        this.users = users;
    }

    @Override
    public MemberListAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.child_customlist_, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Each view holder creation builds new dialogs, and their constructors overwrite the
        // static view fields. The handlers set in onBindViewHolder and the static references used
        // elsewhere therefore all reach the newest instances.
        memberDialog = new MemberDialog(parent.getContext(), R.style.ThemeDialogCustom);
        memberDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        passwordDialog = new PasswordDialog(parent.getContext(), R.style.ThemeDialogCustom);
        fundDialog = new FundTransferDialog(parent.getContext(), R.style.ThemeDialogCustom);
        recordDialog = new RecordDialog(parent.getContext(), R.style.ThemeDialogCustom);
        ledgerDialog = new LedgerDialog(parent.getContext(), R.style.ThemeDialogCustom);
        progressDialog = new CustomDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        // Credentials are reloaded for every created view holder; a missing key leaves the
        // matching field null.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        outletName = prefs.getString("outletName", null);

        // Resetting the shared page index and clearing recordList means the next report opened
        // starts from page zero.
        pageCount = 0;
        if (recordList != null) {
            recordList.clear();
        }

        return new MemberViewHolder(view);
    }

    /**
     * Fills one row from users at position, then attaches the handlers of the shared dialogs.
     * Handlers below read the user of the row tapped last (selectedPosition).
     */
    @Override
    public void onBindViewHolder(final MemberViewHolder holder, final int position) {

        holder.outletNameText.setText(users.get(position).getOutletName());
        // addDate is a string of whole seconds; both formatters convert it, so the row reads as
        // the dd-MMMM-yyyy date, a bar, then the hh:mm a time.
        holder.dateText.setText(formatDate(users.get(position).getAddDate()) + " | " +
                formatTime(users.get(position).getAddDate()));
        holder.nameText.setText(users.get(position).getName());
        holder.mobileText.setText(users.get(position).getMobileNumber());

        // Only the exact value "on" counts as active; anything else shows Cancelled in red.
        if(users.get(position).getIsActive().contentEquals("on")) {
            holder.statusText.setText("Active");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else {
            holder.statusText.setText("Cancelled");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The balance text is appended as returned by the getter, after the rupee sign with no
        // space.
        holder.balanceText.setText("Balance: \u20B9" + users.get(position).getCurrentBalance());

        // A new listener per bind captures this position and holder, so tapping a recycled row
        // opens the user now bound to it.
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, position, holder));

        // The dialog listeners below are reassigned on every bind. They read selectedPosition
        // rather than position, so whichever bind assigned them last, they act on the row tapped
        // last.
        memberDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberDialog.dismiss();
            }
        });

        memberDialog.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied into static fields so EditUserFragment, opened next, can read the
                // selected user. A null value from any getter throws NullPointerException here,
                // before the fragment opens.
                selectedUserId = users.get(selectedPosition).getUserId().toString();
                selectedUserName = users.get(selectedPosition).getName().toString();
                selectedOutletName = users.get(selectedPosition).getOutletName().toString();
                selectedEmail = users.get(selectedPosition).getEmail().toString();
                selectedAddress = users.get(selectedPosition).getAddress().toString();
                selectedPincode = users.get(selectedPosition).getPincode().toString();
                selectedSlabName = users.get(selectedPosition).getSlabName().toString();
                selectedSlabId = users.get(selectedPosition).getSlabId().toString();

                memberDialog.dismiss();
                ChildListFragment.dashboard.replaceFragmentWithBackStack(new EditUserFragment());
            }
        });

        memberDialog.transferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the transfer dialog always starts on Credit with empty inputs, and the
                // toggle colours are reset to match that choice.
                transferType = "Credit";
                fundDialog.amountEditText.setText("");
                fundDialog.remarkEditText.setText("");
                fundDialog.show();

                fundDialog.creditLayout.setBackground(context.getResources().getDrawable(R.drawable.greenc_ll));
                fundDialog.creditText.setTextColor(context.getResources().getColor(R.color.white));
                fundDialog.debitLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                fundDialog.debitText.setTextColor(context.getResources().getColor(R.color.colorhint));
            }
        });


        fundDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundDialog.dismiss();
            }
        });

        // Selecting credit highlights its side, greys the debit side and sets the value
        // transferFunds will send.
        fundDialog.creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundDialog.creditLayout.setBackground(context.getResources().getDrawable(R.drawable.greenc_ll));
                fundDialog.creditText.setTextColor(context.getResources().getColor(R.color.white));
                fundDialog.debitLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
                fundDialog.debitText.setTextColor(context.getResources().getColor(R.color.colorhint));
                transferType = "Credit";
            }
        });

        // The mirror of the credit handler: debit gets the highlight drawable and transferType
        // becomes "Debit".
        fundDialog.debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundDialog.debitLayout.setBackground(context.getResources().getDrawable(R.drawable.greend_ll));
                fundDialog.debitText.setTextColor(context.getResources().getColor(R.color.white));
                fundDialog.creditLayout.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
                fundDialog.creditText.setTextColor(context.getResources().getColor(R.color.colorhint));
                transferType = "Debit";
            }
        });

        fundDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty amount is rejected here; any other text, non-numeric included, is
                // passed on to transferFunds as typed.
                if (fundDialog.amountEditText.getText().toString().length() == 0) {
                    Toast.makeText(context, "Enter some amount.", Toast.LENGTH_SHORT).show();

                } else {
                    // Shown before the request; every callback branch in transferFunds cancels it.
                    progressDialog.show();
                    transferFunds();
                }
            }
        });

        memberDialog.passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a confirmation is shown here; the request itself is sent from the yes
                // button below.
                passwordDialog.show();
            }
        });

        passwordDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // Uses the user id of the row tapped last. The confirmation dialog closes without
                // waiting for the reply.
                changePassword(users.get(selectedPosition).getUserId());
                passwordDialog.dismiss();
            }
        });

        passwordDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });

        passwordDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });

        // Opening the recharge report starts again from page zero with an empty list. Date filters
        // survive only while their chip (dateTextLayout) is visible; otherwise both date strings
        // are cleared. The mobile and status filters are kept as they stand.
        memberDialog.recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCount = 0;
                if (recordList != null) {
                    recordList.clear();
                }
                if (recordDialog.dateTextLayout.getVisibility() != View.VISIBLE) {
                    fromDate = "";
                    toDate = "";
                }
                loadRecords(users.get(selectedPosition).getUserId());
                // The heading shows outletName from preferences.
                recordDialog.orgNameText.setText(outletName);
                recordDialog.show();
                progressDialog.show();
            }
        });

        recordDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.dismiss();
            }
        });

        // A range is accepted only when the dialog's display strings and the adapter's request
        // strings are all set. For example, picking only a From date leaves toDate null or empty,
        // so the toast is shown and nothing loads.
        recordDialog.recordDateDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordDialog.fromDate != null && recordDialog.toDate != null && fromDate.length() > 0 && toDate.length() > 0) {
                    pageCount = 0;
                    if (recordList != null) {
                        recordList.clear();
                    }
                    progressDialog.show();
                    loadRecords(users.get(selectedPosition).getUserId());
                    // count is the number of active filter chips shown in countText. Each apply
                    // adds one and each close button in RecordDialog takes one away; the date
                    // chip's layout is hidden after apply, so it cannot be applied twice without
                    // first closing it.
                    recordDialog.count++;
                    recordDialog.recordDateDialog.dismiss();
                    recordDialog.dateLayout.setVisibility(View.GONE);
                    recordDialog.dateTextLayout.setVisibility(View.VISIBLE);
                    recordDialog.dateText.setText("Date : " + recordDialog.fromDate + " - " + recordDialog.toDate);
                    recordDialog.countText.setText(String.valueOf(recordDialog.count));
                } else {
                    Toast.makeText(context, "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The mobile number typed here becomes the static mobileNumber filter before the check, so
        // an empty entry also clears any earlier value.
        recordDialog.mobileDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumber = recordDialog.mobileDialog.mobileEditText.getText().toString();
                if (mobileNumber.length() == 0) {
                    Toast.makeText(context, "Enter Mobile/DTH No.", Toast.LENGTH_SHORT).show();
                } else {
                    pageCount = 0;
                    if (recordList != null) {
                        recordList.clear();
                    }
                    progressDialog.show();
                    loadRecords(users.get(selectedPosition).getUserId());
                    recordDialog.count++;
                    recordDialog.mobileDialog.dismiss();
                    recordDialog.mobileLayout.setVisibility(View.GONE);
                    recordDialog.mobileTextLayout.setVisibility(View.VISIBLE);
                    recordDialog.mobileText.setText(mobileNumber);
                    recordDialog.countText.setText(String.valueOf(recordDialog.count));
                }
            }
        });

        // The three status choices differ only in their label. The label text ("Success", "Failed"
        // or "Pending") becomes the status filter sent to the server.
        recordDialog.statusDialog.successLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.count++;
                recordDialog.statusDialog.dismiss();
                recordDialog.statusLayout.setVisibility(View.GONE);
                recordDialog.statusTextLayout.setVisibility(View.VISIBLE);
                recordDialog.statusText.setText("Success");
                recordDialog.countText.setText(String.valueOf(recordDialog.count));

                pageCount = 0;
                if (recordList != null) {
                    recordList.clear();
                }

                // Read back from the TextView, so the request value is exactly the label text set
                // a few lines above.
                status = recordDialog.statusText.getText().toString();
                progressDialog.show();
                loadRecords(users.get(selectedPosition).getUserId());
            }
        });

        // Same steps as the success choice, with "Failed" as the filter.
        recordDialog.statusDialog.failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.count++;
                recordDialog.statusDialog.dismiss();
                recordDialog.statusLayout.setVisibility(View.GONE);
                recordDialog.statusTextLayout.setVisibility(View.VISIBLE);
                recordDialog.statusText.setText("Failed");
                recordDialog.countText.setText(String.valueOf(recordDialog.count));

                pageCount = 0;
                if (recordList != null) {
                    recordList.clear();
                }

                status = recordDialog.statusText.getText().toString();
                progressDialog.show();
                loadRecords(users.get(selectedPosition).getUserId());
            }
        });

        // Same steps again, with "Pending" as the filter.
        recordDialog.statusDialog.pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog.count++;
                recordDialog.statusDialog.dismiss();
                recordDialog.statusLayout.setVisibility(View.GONE);
                recordDialog.statusTextLayout.setVisibility(View.VISIBLE);
                recordDialog.statusText.setText("Pending");
                recordDialog.countText.setText(String.valueOf(recordDialog.count));

                pageCount = 0;
                if (recordList != null) {
                    recordList.clear();
                }

                status = recordDialog.statusText.getText().toString();
                progressDialog.show();
                loadRecords(users.get(selectedPosition).getUserId());
            }
        });

        recordDialog.swipeLayout.setColorSchemeResources(R.color.colorApp);
        // Pull-to-refresh clears all three filters and their chips, sets count to 0 and reloads
        // page zero. refreshFlag is set here and cleared by the next response.
        recordDialog.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recordDialog.refreshFlag = true;
                mobileNumber = "";
                fromDate = "";
                toDate = "";
                status = "";
                recordDialog.count = 0;
                recordDialog.dateTextLayout.setVisibility(View.GONE);
                recordDialog.dateLayout.setVisibility(View.VISIBLE);
                recordDialog.mobileTextLayout.setVisibility(View.GONE);
                recordDialog.mobileLayout.setVisibility(View.VISIBLE);
                recordDialog.statusTextLayout.setVisibility(View.GONE);
                recordDialog.statusLayout.setVisibility(View.VISIBLE);

                pageCount = 0;
                if (recordList != null) {
                    recordList.clear();
                }
                recordDialog.countText.setText(String.valueOf(recordDialog.count));

                // Without a network, the filters are still cleared but nothing is requested, so
                // the list stays empty until the next load.
                if (AppUtils.isNetworkAvailable(context)) {
                    progressDialog.show();
                    loadRecords(users.get(selectedPosition).getUserId());
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", context);
                }

                // The swipe spinner stops at once; progressDialog shows the reload instead.
                recordDialog.swipeLayout.setRefreshing(false);
            }
        });

        // Opening the ledger resets paging and keeps the date filter only while its chip is
        // visible, the same rule as the recharge report.
        memberDialog.ledgerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageCount = 0;
                if (ledgerList != null) {
                    ledgerList.clear();
                }
                if (ledgerDialog.dateTextLayout.getVisibility() != View.VISIBLE) {
                    fromDate = "";
                    toDate = "";
                }
                loadLedger(users.get(selectedPosition).getUserId());
                // Unlike the recharge report, the heading here shows the selected user's outlet
                // name.
                ledgerDialog.orgNameText.setText(users.get(selectedPosition).getOutletName());
                ledgerDialog.show();
                progressDialog.show();
            }
        });

        ledgerDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ledgerDialog.dismiss();
            }
        });

        // Same acceptance rule as the recharge date apply: both display strings non-null and both
        // request strings non-empty.
        ledgerDialog.dateDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ledgerDialog.fromDate != null && ledgerDialog.toDate != null && fromDate.length() > 0 && toDate.length() > 0) {
                    ledgerDialog.count++;
                    ledgerDialog.dateDialog.dismiss();

                    pageCount = 0;
                    if (ledgerList != null) {
                        ledgerList.clear();
                    }


                    progressDialog.show();
                    loadLedger(users.get(selectedPosition).getUserId());
                    ledgerDialog.dateLayout.setVisibility(View.GONE);
                    ledgerDialog.dateTextLayout.setVisibility(View.VISIBLE);
                    ledgerDialog.dateText.setText("Date : " + ledgerDialog.fromDate + " - " + ledgerDialog.toDate);
                    ledgerDialog.countText.setText(String.valueOf(ledgerDialog.count));
                } else {
                    Toast.makeText(context, "Select valid date range.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ledgerDialog.swipeLayout.setColorSchemeResources(R.color.colorApp);
        // Ledger refresh clears only the date filter, since the ledger has no mobile or status
        // filter.
        ledgerDialog.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ledgerDialog.refreshFlag = true;
                fromDate = "";
                toDate = "";
                ledgerDialog.count = 0;
                ledgerDialog.dateTextLayout.setVisibility(View.GONE);
                ledgerDialog.dateLayout.setVisibility(View.VISIBLE);

                pageCount = 0;
                if (ledgerList != null) {
                    ledgerList.clear();
                }
                ledgerDialog.countText.setText(String.valueOf(ledgerDialog.count));

                if (AppUtils.isNetworkAvailable(context)) {
                    progressDialog.show();
                    loadLedger(users.get(selectedPosition).getUserId());
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", context);
                }


                // The spinner stops at once; progressDialog shows the reload instead.
                ledgerDialog.swipeLayout.setRefreshing(false);
            }
        });

        // Called on every bind. Later page loads request the user of the row tapped last.
        attachScrollListeners(users.get(position).getUserId());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Holds the row views found once per inflated row. statusText is also handed to
     * updateUserStatus so the row can be repainted after a status change.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView outletNameText, nameText, dateText, mobileText, statusText, balanceText;
        LinearLayout itemLayout;

        public MemberViewHolder(View v) {
            super(v);

            itemLayout = (LinearLayout) v.findViewById(R.id.rl);
            outletNameText = (TextView) v.findViewById(R.id.oname);
            nameText = (TextView) v.findViewById(R.id.name);
            dateText = (TextView) v.findViewById(R.id.date);
            mobileText = (TextView) v.findViewById(R.id.mobile);
            statusText = (TextView) v.findViewById(R.id.status);
            balanceText = (TextView) v.findViewById(R.id.blnc);
        }
    }

    /**
     * Sends a status toggle for childUserId. On Success the new state comes from the server's
     * isActive value, not from the switch, and is written to users, the switch and the given row
     * text before all rows are rebound.
     */
    void updateUserStatus(String childUserId, final int position, final TextView statusTextView){

        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("Authentication", authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        getupdateuserstatus_dto.MOBILEAPPLICATION mobileApplication = new getupdateuserstatus_dto.MOBILEAPPLICATION(userId, childUserId, tokenNumber);
        Call<getupdateuserstatusres_dto> call = apiService.updateUserStatus(headMap, new getupdateuserstatus_dto(mobileApplication));
        call.enqueue(new Callback<getupdateuserstatusres_dto>() {
            @Override
            public void onResponse(Call<getupdateuserstatusres_dto> call, Response<getupdateuserstatusres_dto> response) {

                getupdateuserstatusres_dto res = response.body();
                // A reply without a body only closes the progress dialog; no message is shown.
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }

                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Each successful reply carries the parent's balance, which is saved under
                    // currentBalance in preferences.
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String message = res.getMOBILEAPPLICATION().getMessage();

                    String isActive = res.getMOBILEAPPLICATION().getIsActive();

                    if(isActive.contentEquals("on")) {
                        // position indexes users as it stood when the row's listener was built.
                        users.get(position).setIsActive(isActive);
                        memberDialog.statusSwitch.setChecked(true);
                        statusTextView.setText("Active");
                        statusTextView.setTextColor(context.getResources().getColor(R.color.dgreen));
                    } else {
                        users.get(position).setIsActive(isActive);
                        memberDialog.statusSwitch.setChecked(false);
                        statusTextView.setText("Cancelled");
                        statusTextView.setTextColor(context.getResources().getColor(R.color.red));
                    }

                    // Rebinds every row, which also reattaches all dialog handlers and scroll
                    // listeners.
                    notifyDataSetChanged();

                    // Messages go to MemberDialog.rootLayout, the root of the newest member
                    // dialog.
                    SnackbarHelper.showSnackbar(MemberDialog.rootLayout, message, context);
                    progressDialog.cancel();

                } else {
                    progressDialog.cancel();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(MemberDialog.rootLayout, message, context);
                }
            }

            @Override
            public void onFailure(Call<getupdateuserstatusres_dto> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(MemberDialog.rootLayout, "Unable to connect. Please try again.", context);
            }
        });
    }

    /**
     * Asks the server to generate a new password for childUserId and reports the server's message
     * in the member dialog.
     */
    private void changePassword(String childUserId){

        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("Authentication", authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        getuserpassword_dto.MOBILEAPPLICATION mobileApplication = new getuserpassword_dto.MOBILEAPPLICATION( userId,
                childUserId, tokenNumber);

        Call<getuserpasswordres_dto> call = apiService.generateUserPassword(headMap, new getuserpassword_dto(mobileApplication));

        call.enqueue(new Callback<getuserpasswordres_dto>() {
            @Override
            public void onResponse(Call<getuserpasswordres_dto> call, Response<getuserpasswordres_dto> response) {

                getuserpasswordres_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }

                // Success saves the balance and Fail skips that step; both then close the progress
                // dialog and show the server message. Any other response value returns before
                // both.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                } else if (!res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    return;
                }

                progressDialog.cancel();
                String message = res.getMOBILEAPPLICATION().getMessage();
                SnackbarHelper.showSnackbar(MemberDialog.rootLayout, message, context);
            }

            @Override
            public void onFailure(Call<getuserpasswordres_dto> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(MemberDialog.rootLayout, "Unable to connect. Please try again.", context);
            }
        });
    }

    /**
     * Requests page pageCount of the recharge report for childUserId with the current filters and
     * appends it to recordList. On success the whole list is rebound through showRecords and
     * pageCount advances, so the next scroll-triggered call asks for the following page. ready is
     * set back to true on every outcome, so the scroll listener can fire again.
     */
    private void loadRecords(String childUserId){

        // The index is read when the request is built; the scroll listener's ready flag holds back
        // further scroll loads until this request answers.
        String pageIndex = Integer.toString(pageCount);

        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("Authentication", authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        getchildrecrep_dto.MOBILEAPPLICATION mobileApplication = new getchildrecrep_dto.MOBILEAPPLICATION( userId,
                childUserId, fromDate, toDate, mobileNumber, status, pageIndex, tokenNumber);

        Call<getchildrecrepres_dto> call = apiService.getChildRechargeReport(headMap, new getchildrecrep_dto(mobileApplication));

        call.enqueue(new Callback<getchildrecrepres_dto>() {
            @Override
            public void onResponse(Call<getchildrecrepres_dto> call, Response<getchildrecrepres_dto> response) {

                getchildrecrepres_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    recordDialog.loadingLayout.setVisibility(View.GONE);
                    recordDialog.ready = true;
                    return;
                }

                // Cleared on any reply with a body, whatever its response value.
                if (recordDialog.refreshFlag) {
                    recordDialog.refreshFlag = false;
                }

                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    // Rows are appended, not replaced: with n rows already held and a page of m,
                    // recordList ends with n + m and pageCount rises by one.
                    for (int i = 0; i < res.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        recordList.add(res.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    showRecords(recordList);
                    pageCount++;

                } else {
                    // A non-Success reply keeps the rows already shown and does not advance
                    // pageCount, so the next scroll asks for the same page again.
                    progressDialog.cancel();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(recordDialog.rootLayout, message, context);
                }

                recordDialog.ready = true;

            }

            @Override
            public void onFailure(Call<getchildrecrepres_dto> call, Throwable t) {
                progressDialog.cancel();
                recordDialog.loadingLayout.setVisibility(View.GONE);
                recordDialog.ready = true;
                SnackbarHelper.showSnackbar(recordDialog.rootLayout, "Unable to connect. Please try again.", context);
            }
        });
    }

    // Loads the next page once a list has been scrolled down to its end
    private void attachScrollListeners(String childUserId) {
        // Cleared first because this runs on every bind; without it each bind would stack another
        // listener and one scroll would start several loads.
        recordDialog.recycler.clearOnScrollListeners();
        ledgerDialog.recycler.clearOnScrollListeners();
        recordDialog.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll event, before any network or direction check, so
                // showRecords or showLedger restores the latest position.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                if (Boolean.valueOf(AppUtils.isNetworkAvailable(context))) {
                    // Only downward scrolls can start a load.
                    if(dy > 0){
                        recordDialog.totalCount = recordDialog.layoutManager.getChildCount();
                        recordDialog.pastCount = recordDialog.layoutManager.getItemCount();
                        recordDialog.visibleCount  = recordDialog.layoutManager.findFirstVisibleItemPosition();

                        if (recordDialog.ready) {
                            // totalCount holds the on-screen child count, pastCount the total item
                            // count and visibleCount the first visible index. A load starts once
                            // the last item is on screen: with 20 items, 8 visible and the first
                            // visible at 12, 12 + 8 = 20 ≥ 20.
                            if ( (recordDialog.totalCount + recordDialog.visibleCount ) >= recordDialog.pastCount  ) {
                                // ready is cleared before loading, so further scroll events do
                                // nothing until a callback sets it back.
                                recordDialog.ready  = false;
                                recordDialog.loadingLayout.setVisibility(View.VISIBLE);
                                if (AppUtils.isNetworkAvailable(context)) {
                                    // The user id comes from selectedPosition at scroll time, not
                                    // from the childUserId this listener was attached with.
                                    loadRecords(users.get(selectedPosition).getUserId());
                                } else {
                                    SnackbarHelper.showSnackbar(recordDialog.rootLayout,"No Internet Connection", context);
                                }
                            }
                        }
                    }
                }
            }
        });

        // The same paging logic for the ledger list, using the ledger dialog's own counters and
        // ready flag.
        ledgerDialog.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                if (Boolean.valueOf(AppUtils.isNetworkAvailable(context))) {
                    if(dy > 0){
                        ledgerDialog.totalItemCount = ledgerDialog.layoutManager.getChildCount();
                        ledgerDialog.pastItemCount = ledgerDialog.layoutManager.getItemCount();
                        ledgerDialog.firstVisibleItem  = ledgerDialog.layoutManager.findFirstVisibleItemPosition();

                        if (ledgerDialog.ready) {
                            // Same rule: for example, with 15 items, 6 visible and the first
                            // visible at 9, 9 + 6 = 15 ≥ 15 loads the next ledger page.
                            if ( (ledgerDialog.totalItemCount + ledgerDialog.firstVisibleItem ) >= ledgerDialog.pastItemCount  ) {
                                ledgerDialog.ready  = false;
                                ledgerDialog.loadingLayout.setVisibility(View.VISIBLE);

                                if (AppUtils.isNetworkAvailable(context)) {
                                    loadLedger(users.get(selectedPosition).getUserId());
                                } else {
                                    SnackbarHelper.showSnackbar(ledgerDialog.rootLayout,"No Internet Connection", context);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Ledger counterpart of loadRecords: it sends only the date filters with pageCount, appends
     * each successful page to ledgerList and resets ready on every outcome.
     */
    private void loadLedger(String childUserId){

        String pageIndex = Integer.toString(pageCount);

        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("Authentication", authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        getchildledgerrep_dto.MOBILEAPPLICATION mobileApplication = new getchildledgerrep_dto.MOBILEAPPLICATION( userId, childUserId,
                fromDate, toDate, pageIndex, tokenNumber);
        Call<getchildledgerrepres_dto> call = apiService.getChildLedgerReport(headMap, new getchildledgerrep_dto(mobileApplication));

        call.enqueue(new Callback<getchildledgerrepres_dto>() {
            @Override
            public void onResponse(Call<getchildledgerrepres_dto> call, Response<getchildledgerrepres_dto> response) {

                getchildledgerrepres_dto res = response.body();
                if (res == null) {
                    progressDialog.cancel();
                    ledgerDialog.loadingLayout.setVisibility(View.GONE);
                    ledgerDialog.ready = true;
                    return;
                }

                if (ledgerDialog.refreshFlag) {
                    ledgerDialog.refreshFlag = false;
                }

                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance from the ledger reply is saved the same way as in the other
                    // calls.
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                    for (int i = 0; i < res.getMOBILEAPPLICATION().getRecord().size(); i++) {
                        ledgerList.add(res.getMOBILEAPPLICATION().getRecord().get(i));
                    }

                    showLedger(ledgerList);
                    // Advanced only after a successful page, so a failed or empty-body reply
                    // leaves the next request on the same index.
                    pageCount++;

                } else {
                    progressDialog.cancel();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(ledgerDialog.rootLayout, message, context);
                }

                ledgerDialog.ready = true;

            }

            @Override
            public void onFailure(Call<getchildledgerrepres_dto> call, Throwable t) {
                progressDialog.cancel();
                ledgerDialog.loadingLayout.setVisibility(View.GONE);
                ledgerDialog.ready = true;
                SnackbarHelper.showSnackbar(ledgerDialog.rootLayout, "Unable to connect. Please try again.", context);
            }
        });
    }

    /**
     * A new RecordAdapter over the whole accumulated list replaces the old one on every page,
     * which resets scrolling; restoring listState afterwards returns the list to where it was.
     */
    private void showRecords(List<getchildrecrepres_dto.Record> record) {

        RecordAdapter adapter = new RecordAdapter(context, record);
        recordDialog.recycler.setAdapter(adapter);
        progressDialog.cancel();

        recordDialog.loadingLayout.setVisibility(View.GONE);
        recordDialog.recycler.getLayoutManager().onRestoreInstanceState(listState);
    }

    /**
     * Ledger counterpart of showRecords, rebinding the full ledgerList and restoring the saved
     * scroll state.
     */
    private void showLedger(List<getchildledgerrepres_dto.Record> ledger) {
        LedgerAdapter adapter = new LedgerAdapter(context, ledger);
        ledgerDialog.recycler.setAdapter(adapter);
        progressDialog.cancel();

        ledgerDialog.loadingLayout.setVisibility(View.GONE);
        ledgerDialog.recycler.getLayoutManager().onRestoreInstanceState(listState);
    }

    /**
     * Sends the typed amount and remark, transferType and selectedUserId (set by
     * ItemClickListener) for the signed-in user. On Success the balance is saved, both dialogs
     * close and a new ChildListFragment replaces the current screen so the list reloads. context
     * must be a Dashboard for that cast, or it throws ClassCastException.
     */
    private void transferFunds() {

        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("Authentication", authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);

        getfundtransfer_dto.MOBILEAPPLICATION mobileApplication = new getfundtransfer_dto.MOBILEAPPLICATION( userId, MemberListAdapter.selectedUserId,
                fundDialog.amountEditText.getText().toString(), fundDialog.remarkEditText.getText().toString(), transferType, tokenNumber);
        getfundtransfer_dto req = new getfundtransfer_dto(mobileApplication);

        Call<getfundtransferres_dto> call = apiService.transferFunds(headMap, req);

        Log.d("kok---", "---"+call.request().url());


        call.enqueue(new Callback<getfundtransferres_dto>() {
            @Override
            public void onResponse(Call<getfundtransferres_dto> call, Response<getfundtransferres_dto> response) {

                Log.d("kok---", "---"+new Gson().toJson(response.body()));
                getfundtransferres_dto res = response.body();
                // Neither an empty body nor a failed call shows whether the transfer was applied,
                // so both paths tell the user to check the balance before retrying.
                if (res == null) {
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(fundDialog.rootLayout, "Transfer status unknown. Check the balance before retrying.", context);
                    return;
                }

                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                    fundDialog.dismiss();
                    memberDialog.dismiss();
                    ((Dashboard) context).replaceFragmentWithBackStack(new ChildListFragment());
                } else {
                    // A non-Success reply keeps the fund dialog open with the server's message, so
                    // the amount can be corrected and applied again.
                    progressDialog.cancel();
                    String message = res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(fundDialog.rootLayout, message, context);
                }
            }

            @Override
            public void onFailure(Call<getfundtransferres_dto> call, Throwable t) {
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(fundDialog.rootLayout, "Transfer status unknown. Check the balance before retrying.", context);
            }
        });
    }

    /**
     * Writes two static fields and returns a third form of the same date. fromDateLabel gets
     * dd-MMM-yyyy for the date dialog, fromDate gets dd-MM-yyyy for requests, and the dd-MMM
     * return value is stored by the dialog classes in their own fromDate. Locale.US keeps the
     * month abbreviations in English whatever the device locale.
     */
    private static String formatFromDate(Calendar myCalendar) {
        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat s = new SimpleDateFormat(myFormat, Locale.US);

        fromDateLabel = s.format(myCalendar.getTime());

        String myFormat1 = "dd-MMM";
        SimpleDateFormat s1 = new SimpleDateFormat(myFormat1, Locale.US);

        String myFormat2 = "dd-MM-yyyy";
        SimpleDateFormat s2 = new SimpleDateFormat(myFormat2, Locale.US);

        fromDate = s2.format(myCalendar.getTime());

        return s1.format(myCalendar.getTime());
    }

    /**
     * Mirror of formatFromDate for the end of the range: it sets toDateLabel and toDate and
     * returns the dd-MMM form.
     */
    private static String formatToDate(Calendar myCalendar) {
        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat s = new SimpleDateFormat(myFormat, Locale.US);

        toDateLabel = s.format(myCalendar.getTime());

        String myFormat1 = "dd-MMM";
        SimpleDateFormat s1 = new SimpleDateFormat(myFormat1, Locale.US);

        String myFormat2 = "dd-MM-yyyy";
        SimpleDateFormat s2 = new SimpleDateFormat(myFormat2, Locale.US);

        toDate = s2.format(myCalendar.getTime());

        return s1.format(myCalendar.getTime());
    }

    /**
     * date must be a String holding whole seconds since the epoch. The cast and Long.parseLong
     * throw for anything else, and the seconds are multiplied by 1000 to get milliseconds. The
     * result uses a full month name, as in dd-MMMM-yyyy.
     */
    public String formatDate(CharSequence date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) date) * 1000);
        String formattedDate = DateFormat.format("dd-MMMM-yyyy", calendar).toString();
        return formattedDate;
    }

    /**
     * Same conversion as formatDate, formatted as 12-hour time with an AM/PM marker; the trailing
     * space in the pattern is kept in the result.
     */
    public String formatTime(CharSequence date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) date) * 1000);
        String formattedTime = DateFormat.format("hh:mm a ", calendar).toString();
        return formattedTime;
    }


    /**
     * Views are static, so each new MemberDialog repoints them. ItemClickListener and the
     * snackbars reach the newest instance's views through the class name.
     */
    public static class MemberDialog extends Dialog {

        public static RelativeLayout rootLayout;
        public static RelativeLayout editLayout;
        public static LinearLayout transferLayout, passwordLayout, recordLayout, ledgerLayout;
        public static TextView orgNameText, nameText, balanceText, mobileText, userTypeText, emailText, childText, slabText;
        public static RelativeLayout backLayout;
        public static Switch statusSwitch;

        public MemberDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_member);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            rootLayout = (RelativeLayout) findViewById(R.id.rl);
            editLayout = (RelativeLayout) findViewById(R.id.edit);
            transferLayout = (LinearLayout) findViewById(R.id.transfer);
            passwordLayout = (LinearLayout) findViewById(R.id.password);
            recordLayout = (LinearLayout) findViewById(R.id.recrep);
            ledgerLayout = (LinearLayout) findViewById(R.id.led_rep);
            orgNameText = (TextView) findViewById(R.id.oname);
            nameText = (TextView) findViewById(R.id.name);
            balanceText = (TextView) findViewById(R.id.bal);
            mobileText = (TextView) findViewById(R.id.mob);
            userTypeText = (TextView) findViewById(R.id.user);
            childText = (TextView) findViewById(R.id.child);
            slabText = (TextView) findViewById(R.id.slab);
            emailText = (TextView) findViewById(R.id.mail);
            statusSwitch = (Switch) findViewById(R.id.simpleSwitch);
        }
    }

    /**
     * Same static pattern; transferFunds reads amountEditText and remarkEditText, and the
     * adapter's handlers switch the credit and debit highlights.
     */
    public static class FundTransferDialog extends Dialog {

        public static RelativeLayout rootLayout;
        public static RelativeLayout creditLayout, debitLayout;
        public static TextView creditText, debitText;
        public static TextInputEditText amountEditText, remarkEditText;
        public static RelativeLayout backLayout;
        public static Button applyButton;

        public FundTransferDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_fund);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            rootLayout = (RelativeLayout) findViewById(R.id.rl);
            creditLayout = (RelativeLayout) findViewById(R.id.credit);
            debitLayout = (RelativeLayout) findViewById(R.id.debit);
            applyButton = (Button) findViewById(R.id.apply);
            amountEditText = (TextInputEditText) findViewById(R.id.amt);
            remarkEditText = (TextInputEditText) findViewById(R.id.rem);
            creditText = (TextView) findViewById(R.id.ctv);
            debitText = (TextView) findViewById(R.id.dtv);
        }
    }

    /**
     * Yes/no confirmation for password regeneration. rootLayout is only a local here, so password
     * results appear on MemberDialog.rootLayout.
     */
    public static class PasswordDialog extends Dialog {

        public static Button yesButton, noButton;
        public static RelativeLayout backLayout;

        public PasswordDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_generatepswd);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rl);
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
        }
    }

    /**
     * Hosts the recharge report list and its three filters: date range, mobile number and status.
     * Each active filter shows as a chip with a close button, and count tracks the chips. Paging
     * state (ready, refreshFlag and the scroll counters) is static and read by the adapter's
     * listeners.
     */
    public static class RecordDialog extends Dialog {

        public static RecordDateDialog recordDateDialog;
        /**
         * Short dd-MMM display forms of the picked range, separate from the adapter's dd-MM-yyyy
         * request strings.
         */
        public static String fromDate, toDate;
        public static MobileDialog mobileDialog;
        public static StatusDialog statusDialog;
        /**
         * True from a pull-to-refresh until the next response with a body.
         */
        public static Boolean refreshFlag = false;
        /**
         * True when no page load is in flight; the scroll listener clears it and every loadRecords
         * callback sets it again.
         */
        public static boolean ready = true;
        public static int count, visibleCount, totalCount, pastCount;
        public static RelativeLayout dateTextLayout, mobileTextLayout, statusTextLayout, close1, close2, close3, backLayout, loadingLayout, rootLayout;
        public static TextView dateText, mobileText, statusText, countText, orgNameText;
        public static RecyclerView recycler;
        public static LinearLayoutManager layoutManager;
        public static SwipeRefreshLayout swipeLayout;
        public static LinearLayout statusLayout, mobileLayout, dateLayout;

        public RecordDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_mem_rec_rep);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            // Each RecordDialog builds its own filter sub-dialogs, whose static views are
            // overwritten the same way.
            recordDateDialog = new RecordDateDialog(getContext(), R.style.ThemeDialogCustom);
            mobileDialog = new MobileDialog(getContext(), R.style.ThemeDialogCustom);
            statusDialog = new StatusDialog(getContext(), R.style.ThemeDialogCustom);

            rootLayout = (RelativeLayout) findViewById(R.id.rl);
            backLayout = (RelativeLayout) findViewById(R.id.back);
            recycler = (RecyclerView) findViewById(R.id.rv);
            countText = (TextView) findViewById(R.id.c_count);
            close3 = (RelativeLayout) findViewById(R.id.close3);
            close2 = (RelativeLayout) findViewById(R.id.close2);
            close1 = (RelativeLayout) findViewById(R.id.close1);
            statusLayout = (LinearLayout) findViewById(R.id.status_ll);
            mobileLayout = (LinearLayout) findViewById(R.id.mobile_ll);
            dateLayout = (LinearLayout) findViewById(R.id.date_ll);
            dateText = (TextView) findViewById(R.id.date);
            orgNameText = (TextView) findViewById(R.id.oname);
            dateTextLayout = (RelativeLayout) findViewById(R.id.datetxt);
            mobileText = (TextView) findViewById(R.id.mobile);
            mobileTextLayout = (RelativeLayout) findViewById(R.id.mobile_txt);
            statusText = (TextView) findViewById(R.id.status);
            statusTextLayout = (RelativeLayout) findViewById(R.id.status_txt);
            swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            loadingLayout = (RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);

            // count is static, so a new dialog starts by showing whatever value the previous one
            // left.
            countText.setText(String.valueOf(count));

            layoutManager = new LinearLayoutManager(getContext());
            recycler.setLayoutManager(layoutManager);

            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the labels are reset to the placeholder; the stored dates stay as they
                    // were.
                    recordDateDialog.fromText.setText("DD/MM/YYYY");
                    recordDateDialog.toText.setText("DD/MM/YYYY");
                    recordDateDialog.show();
                }
            });

            mobileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mobileDialog.mobileEditText.setText("");
                    mobileDialog.show();
                }
            });

            statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusDialog.show();
                }
            });

            // Clears both the adapter's request strings and this dialog's display strings. The
            // list is not reloaded until another filter is applied, the list is refreshed or the
            // report is reopened.
            close1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberListAdapter.fromDate = "";
                    MemberListAdapter.toDate = "";
                    fromDate = "";
                    toDate = "";
                    count--;
                    dateTextLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(count));
                }
            });

            close2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mobileNumber and status here are the adapter's static filter fields,
                    // reachable from this nested class.
                    mobileNumber = "";
                    count--;
                    mobileTextLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(count));
                }
            });

            close3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    status = "";
                    count--;
                    statusTextLayout.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(count));
                }
            });

            recordDateDialog.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordDateDialog.dismiss();
                }
            });

            // The mobile filter dialog's back button closes it
            mobileDialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mobileDialog.dismiss();
                }
            });

            statusDialog.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusDialog.dismiss();
                }
            });

            // Both pickers open at the date this dialog was built, because the initial values are
            // read once here. Each picker writes only its own Calendar.
            final Calendar fromCalendar = Calendar.getInstance();
            final Calendar toCalendar = Calendar.getInstance();
            int fromYear = toCalendar.get(Calendar.YEAR);
            int fromMonth = toCalendar.get(Calendar.MONTH);
            int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);
            int toYear = toCalendar.get(Calendar.YEAR);
            int toMonth = toCalendar.get(Calendar.MONTH);
            int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);

            recordDateDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            fromCalendar.set(Calendar.YEAR, year);
                            fromCalendar.set(Calendar.MONTH, monthOfYear);
                            fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // fromDate here is RecordDialog.fromDate, which shadows the adapter's
                            // field. formatFromDate sets the adapter's request string and
                            // fromDateLabel as side effects and returns the dd-MMM form stored
                            // here.
                            fromDate = formatFromDate(fromCalendar);
                            recordDateDialog.fromText.setText(fromDateLabel);
                        }

                    };
                    new DatePickerDialog(getContext(), R.style.DialogTheme, date, fromYear, fromMonth, fromDay).show();
                }
            });

            recordDateDialog.toLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            toCalendar.set(Calendar.YEAR, year);
                            toCalendar.set(Calendar.MONTH, monthOfYear);
                            toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // As with the From picker, this assigns the dialog's dd-MMM toDate
                            // while formatToDate sets the adapter's request string and
                            // toDateLabel.
                            toDate = formatToDate(toCalendar);
                            recordDateDialog.toText.setText(toDateLabel);
                        }
                    };
                    new DatePickerDialog(getContext(), R.style.DialogTheme, date, toYear, toMonth, toDay).show();
                }
            });
        }
    }

    /**
     * Date-range picker for the recharge report; its views are static and are wired by
     * RecordDialog and the adapter.
     */
    public static class RecordDateDialog extends Dialog {

        public static LinearLayout fromLayout, toLayout;
        public static Button applyButton;
        public static TextView fromText, toText;
        public static RelativeLayout backLayout;

        public RecordDateDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_date);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            applyButton = (Button) findViewById(R.id.apply);
            fromText = (TextView) findViewById(R.id.fromdd);
            toText = (TextView) findViewById(R.id.todd);
        }
    }

    /**
     * A single text field whose value becomes mobileNumber on apply. RecordDialog finds its back
     * view again by id to attach the close listener.
     */
    public static class MobileDialog extends Dialog {

        public static TextInputEditText mobileEditText;
        public static Button applyButton;

        public MobileDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_mobile);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            RelativeLayout backRelLayout = (RelativeLayout) findViewById(R.id.back);
            applyButton = (Button) findViewById(R.id.apply);
            mobileEditText = (TextInputEditText) findViewById(R.id.mob_et);
        }
    }

    /**
     * Offers three status choices; the adapter's handlers turn each one into a chip and a reload.
     */
    public static class StatusDialog extends Dialog {

        public static LinearLayout successLayout, failLayout, pendingLayout;
        public static RelativeLayout backLayout;

        public StatusDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_status);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            successLayout = (LinearLayout) findViewById(R.id.success);
            failLayout = (LinearLayout) findViewById(R.id.fail);
            pendingLayout = (LinearLayout) findViewById(R.id.pending);
        }
    }

    /**
     * Ledger counterpart of RecordDialog, with a date range as the only filter; its paging fields
     * play the same roles under different names.
     */
    public static class LedgerDialog extends Dialog {

        public static LinearLayoutManager layoutManager;
        public static RecyclerView recycler;
        public static RelativeLayout rootLayout;
        public static LinearLayout dateLayout;
        public static RelativeLayout backLayout, closeLayout, dateTextLayout, loadingLayout;
        public static TextView orgNameText, dateText, countText;
        public static String fromDate, toDate;
        public static int firstVisibleItem, totalItemCount, pastItemCount;
        public static boolean ready = true;
        public static LedgerDateDialog dateDialog;
        public static int count;
        public static SwipeRefreshLayout swipeLayout;
        public static Boolean refreshFlag = false;

        public LedgerDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_mem_ledger);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            dateDialog = new LedgerDateDialog(getContext(), R.style.ThemeDialogCustom);

            rootLayout = (RelativeLayout) findViewById(R.id.rl);
            backLayout = (RelativeLayout) findViewById(R.id.back);
            recycler = (RecyclerView) findViewById(R.id.rv);
            countText = (TextView) findViewById(R.id.c_count);
            orgNameText = (TextView) findViewById(R.id.oname);
            closeLayout = (RelativeLayout) findViewById(R.id.close1);
            dateLayout = (LinearLayout) findViewById(R.id.date_ll);
            dateText = (TextView) findViewById(R.id.date);
            dateTextLayout = (RelativeLayout) findViewById(R.id.datetxt);
            swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            loadingLayout = (RelativeLayout) findViewById(R.id.loadItemsLayout_recyclerView);

            countText.setText(String.valueOf(count));

            layoutManager = new LinearLayoutManager(getContext());
            recycler.setLayoutManager(layoutManager);

            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateDialog.toText.setText("DD/MM/YYYY");
                    dateDialog.fromText.setText("DD/MM/YYYY");
                    dateDialog.show();
                }
            });

            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike RecordDialog, this sets the display strings to null. The apply check
                    // then fails until both dates are picked again.
                    MemberListAdapter.fromDate = "";
                    MemberListAdapter.toDate = "";
                    fromDate = null;
                    toDate = null;
                    count--;
                    dateTextLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(count));
                }
            });

            // The back view is found by id here because LedgerDateDialog keeps it only as a local.
            dateDialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dateDialog.dismiss();
                }
            });

            // Both pickers open at the date this dialog was built, as in RecordDialog.
            final Calendar fromCalendar = Calendar.getInstance();
            final Calendar toCalendar = Calendar.getInstance();
            int fromYear = toCalendar.get(Calendar.YEAR);
            int fromMonth = toCalendar.get(Calendar.MONTH);
            int fromDay = toCalendar.get(Calendar.DAY_OF_MONTH);
            int toYear = toCalendar.get(Calendar.YEAR);
            int toMonth = toCalendar.get(Calendar.MONTH);
            int toDay = toCalendar.get(Calendar.DAY_OF_MONTH);

            dateDialog.fromLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            fromCalendar.set(Calendar.YEAR, year);
                            fromCalendar.set(Calendar.MONTH, monthOfYear);
                            fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // fromDate here is LedgerDialog.fromDate; formatFromDate also sets the
                            // adapter's request string and fromDateLabel.
                            fromDate = formatFromDate(fromCalendar);
                            dateDialog.fromText.setText(fromDateLabel);
                        }

                    };
                    new DatePickerDialog(getContext(), R.style.DialogTheme, date, fromYear, fromMonth, fromDay).show();
                }
            });

            dateDialog.toLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            toCalendar.set(Calendar.YEAR, year);
                            toCalendar.set(Calendar.MONTH, monthOfYear);
                            toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // Assigns the dialog's dd-MMM toDate while formatToDate fills the
                            // adapter's request string and toDateLabel.
                            toDate = formatToDate(toCalendar);
                            dateDialog.toText.setText(toDateLabel);
                        }
                    };
                    new DatePickerDialog(getContext(), R.style.DialogTheme, date, toYear, toMonth, toDay).show();
                }
            });
        }
    }

    /**
     * Uses the same dialog_date layout as RecordDateDialog but is a separate instance owned by the
     * ledger dialog.
     */
    public static class LedgerDateDialog extends Dialog {

        public static LinearLayout fromLayout, toLayout;
        public static Button applyButton;
        public static TextView fromText, toText;

        public LedgerDateDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_date);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            RelativeLayout backRelLayout = (RelativeLayout) findViewById(R.id.back);
            fromLayout = (LinearLayout) findViewById(R.id.from);
            toLayout = (LinearLayout) findViewById(R.id.todate);
            applyButton = (Button) findViewById(R.id.apply);
            fromText = (TextView) findViewById(R.id.fromdd);
            toText = (TextView) findViewById(R.id.todd);
        }
    }
}
