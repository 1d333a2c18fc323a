/*
 * Shows a paged list of slabs fetched from a remote API and lets the user add a new slab through a
 * dialog. onCreateView reads credentials from shared preferences, resets the page counter and
 * list, and sends the first loadSlabs request, while a scroll listener asks for later pages once
 * the end of the list is reached, gated by canLoadMore. Each successful page is appended to
 * slabList, redrawn through showSlabs, and advances currentPage. A successful submitNewSlab resets
 * the page to 0, clears the list and reloads from the start. Both list and add responses store the
 * returned balance under "currentBalance".
 */
package app.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getaddslab_dto;
import com.mobile.tgc.Dto.Request.getslablist_dto;
import com.mobile.tgc.Dto.Response.getaddslabres_dto;
import com.mobile.tgc.Dto.Response.getslablistres_dto;
import com.mobile.tgc.R;

import app.adapter.SlabAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlabListFragment2 extends Fragment
{
    View rootView;
    RecyclerView recyclerView;
    FloatingActionButton addButton;
    CustomDialog loadingDialog;
    RelativeLayout backLayout;
    RelativeLayout loadingLayout;
    /**
     * Static, so the value is shared by every instance of this class; it is sent as the start
     * page, set to 0 in onCreateView and after a successful add, and raised by one after each
     * successful page.
     */
    static int currentPage;
    /**
     * These three are refreshed on each downward scroll and compared to decide whether the end of
     * the list is reached.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Set false while a page request is in flight so scrolling doesn't send duplicates. onResponse
     * and onFailure set it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Read from preferences in onCreateView and sent with every request; a missing key leaves the
     * value null.
     */
    String authKey;
    String userId;
    String tokenNumber;
    LinearLayoutManager layoutManager;
    AddSlabDialog addSlabDialog;
    /**
     * Grows across pages, and this same list object is handed to a new adapter on each showSlabs
     * call.
     */
    List<getslablistres_dto.UserList> slabList = new ArrayList<>();
    /**
     * Captured on every scroll event and restored in showSlabs, so swapping in a new adapter keeps
     * the position from the last scroll instead of jumping to the top.
     */
    Parcelable recyclerState;
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads name and description from AddSlabDialog's static fields, so the dialog must have been
     * built in onCreateView first; the caller shows loadingDialog before calling.
     */
    private void submitNewSlab()
    {
        HashMap<String, String> auth = new HashMap<>();
        auth.put("Authentication", authKey);

        getaddslab_dto.MOBILEAPPLICATION details = new getaddslab_dto.MOBILEAPPLICATION(userId, AddSlabDialog.nameInput.getText().toString(), AddSlabDialog.descInput.getText().toString(), tokenNumber);
        getaddslab_dto body = new getaddslab_dto(details);
        MobileApi client = ApiClientFactory.getClient()
                .create(MobileApi.class);
        Call<getaddslabres_dto> call = client.addSlab(auth, body);
        call.enqueue(new Callback<getaddslabres_dto>()
        {
            @Override
            @SuppressLint("RestrictedApi")
            public void onResponse(Call<getaddslabres_dto> call, Response<getaddslabres_dto> response)
            {
              // Retrofit gives a null body when the HTTP call was not successful, so only the
              // dialog is closed.
              getaddslabres_dto getaddslabres_dto = response.body();
                if (getaddslabres_dto == null) {
                    loadingDialog.cancel();
                    return;
                }
                // On Success the balance is saved with commit, which writes synchronously, and the
                // list restarts from page 0 so the reload includes the new slab; loadingDialog
                // stays open here because showSlabs closes it when the reload lands.
                if (getaddslabres_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    preferences.edit().putString("currentBalance", getaddslabres_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    currentPage = 0;
                    if (slabList != null) {
                        slabList.clear();
                    }
                    loadSlabs();
                } else if (!getaddslabres_dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    // Any response other than Success or Fail leaves here, so no snackbar
                    // is shown, and only the dialog is cancelled.
                    loadingDialog.cancel();
                    return;
                } else {
                    loadingDialog.cancel();
                }
                // Only Success and Fail reach here, and both show the server's message.
                SnackbarHelper.showSnackbar(Dashboard.parentLayout , getaddslabres_dto.getMOBILEAPPLICATION().getMessage(), getActivity());

            }

            @Override
            public void onFailure(Call<getaddslabres_dto> call, Throwable t) {
                loadingDialog.cancel();
                // Hiding the footer loader as well covers a page load that was showing it.
                loadingLayout.setVisibility(View.GONE);
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout , "Unable to connect. Please try again.", getActivity());
                }
            }
        });
    }

    /**
     * Sends currentPage as a string, so after pages 0 and 1 have loaded the next request carries
     * "2"; callers show either loadingDialog or loadingLayout before calling.
     */
    private void loadSlabs() {
        String startPage = Integer.toString(currentPage);
        HashMap<String, String> auth = new HashMap<>();
        auth.put("Authentication", authKey);
        getslablist_dto.MOBILEAPPLICATION details = new getslablist_dto.MOBILEAPPLICATION(userId, startPage, tokenNumber);
        getslablist_dto body = new getslablist_dto(details);
        MobileApi client = ApiClientFactory.getClient()
                .create(MobileApi.class);
        Call<getslablistres_dto> call = client.listSlabs(auth, body);
        call.enqueue(new Callback<getslablistres_dto>() {
            @Override
            @SuppressLint({"RestrictedApi"})
            public void onResponse(Call<getslablistres_dto> call, Response<getslablistres_dto> response) {
                getslablistres_dto getslablistres_dto = response.body();
                if (getslablistres_dto == null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    // Reset on a null body so that a later scroll can retry the same page.
                    canLoadMore = true;
                    return;
                }
                if (getslablistres_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    preferences.edit().putString("currentBalance", getslablistres_dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // New items are appended, not replaced, so earlier pages stay in view.
                    for (int i = 0; i < getslablistres_dto.getMOBILEAPPLICATION().getUserList().size(); i++) {
                        slabList.add(getslablistres_dto.getMOBILEAPPLICATION().getUserList().get(i));

                    }
                    showSlabs(slabList);
                    // Raised only on Success, so a failed page is requested again with the same
                    // number next time.
                    currentPage++;
                } else if (getslablistres_dto.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String message = getslablistres_dto.getMOBILEAPPLICATION().getMessage();
                    String setting = getslablistres_dto.getMOBILEAPPLICATION().getSetting();

                    // When the server reports the setting as off, the add button is hidden, and
                    // nothing in this class shows it again.
                    if (setting.contentEquals("off"))
                    {
                        addButton.setVisibility(View.GONE);
                    }

                    SnackbarHelper.showSnackbar(Dashboard.parentLayout , message, getActivity());

                } else {
                    // Any other response may carry no setting, so only the loaders close and the
                    // message is shown.
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, getslablistres_dto.getMOBILEAPPLICATION().getMessage(), getActivity());
                }
                // Reached for every non-null response, letting the next end-of-list scroll send a
                // request.
                canLoadMore = true;
            }

            @Override
            public void onFailure(Call<getslablistres_dto> call, Throwable t) {
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                canLoadMore = true;
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout , "Unable to connect. Please try again.", getActivity());
                }

            }
        });
    }


    /**
     * onScrolled fires for every scroll step, so canLoadMore is what keeps a single reach of the
     * end from sending several requests.
     */
    private void setupPagination()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                recyclerState = recyclerView.getLayoutManager().onSaveInstanceState();
                // Only downward scrolls (dy greater than 0) with a network connection are
                // considered.
                if (Boolean.valueOf(AppUtils.isNetworkAvailable(getContext())).booleanValue() && dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    // Request the next page once the end of the list is reached
                    if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        // Cleared before the request starts, and set back in the callbacks of
                        // loadSlabs.
                        canLoadMore = false;
                        loadingLayout.setVisibility(View.VISIBLE);
                        if (AppUtils.isNetworkAvailable(getContext())) {
                            loadSlabs();
                        } else {
                            SnackbarHelper.showSnackbar(Dashboard.parentLayout , "No Internet Connection", getActivity());

                        }
                    }
                }
            }
        });
    }


    /**
     * Views are looked up and credentials read before loadSlabs runs, since the request uses
     * authKey, userId and tokenNumber and its callbacks touch loadingLayout.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.slab_list, container, false);
        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.overrideFonts((ViewGroup) rootView);
        recyclerView = rootView.findViewById(R.id.rv);
        backLayout = rootView.findViewById(R.id.back);
        addButton = rootView.findViewById(R.id.fab);
        // Building the dialog fills its static view fields, which the listeners below and
        // submitNewSlab read.
        addSlabDialog = new AddSlabDialog(getContext(), R.style.ThemeDialogCustom);
        loadingLayout = rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        // The static page counter is reset here so a recreated view starts from the first page.
        currentPage = 0;
        Dashboard activity = (Dashboard) getActivity();

        loadingDialog =
                new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference",
                Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        String userType = preferences.getString("userType", null);
        // slabList outlives the view while this fragment instance lives, so it is emptied to avoid
        // duplicating items when the first page loads again.
        if (slabList != null) {
            slabList.clear();
        }
        layoutManager = new LinearLayoutManager(getContext());
        // The layout manager is set before loading so that showSlabs can restore state through
        // getLayoutManager.
        recyclerView.setLayoutManager(layoutManager);

        if (AppUtils.isNetworkAvailable(getContext())) {
            // The first page uses the full-screen dialog, while later pages use the footer
            // loadingLayout.
            loadingDialog.show();
            loadSlabs();
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout, "No Internet Connection", getActivity());

        }

         backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

         addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are cleared before each show so earlier input is not carried over.
                addSlabDialog.descInput.setText("");
                addSlabDialog.nameInput.setText("");
                addSlabDialog.show();
            }
        });

         addSlabDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name is checked before description, then the network, and only the first failing
                // check shows a message.
                if (addSlabDialog.nameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout , "Enter slab name", getActivity());

                } else if (addSlabDialog.descInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout , "Enter slab description", getActivity());


                } else if (AppUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    submitNewSlab();
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout , "No Internet Connection", getActivity());


                }
                // Runs in every branch, so after a validation message the user must open the
                // dialog again.
                addSlabDialog.dismiss();
            }
        });

         addSlabDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSlabDialog.dismiss();
            }
        });

        setupPagination();
        return rootView;
    }

    /**
     * Builds a new adapter over the whole list on each call, then hides both loaders and restores
     * the saved scroll state.
     */
    public void showSlabs(List<getslablistres_dto.UserList> list)
    {
        SlabAdapter adapter = new SlabAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);

    }


    /**
     * The views are kept in static fields, so they always point at the most recently built dialog,
     * and other code reaches them through the class.
     */
    public static class AddSlabDialog extends Dialog
    {
        public static RelativeLayout backLayout;
        public static TextInputEditText nameInput;
        public static TextInputEditText descInput;
        public static Button applyButton;

        public AddSlabDialog(Context context, int themeResId)
        {
            super(context, themeResId);
            // Content must be set before findViewById, because the views exist only after the
            // layout is inflated.
            setContentView(R.layout.dialog_slab_add);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            nameInput = findViewById(R.id.name);
            descInput = findViewById(R.id.desc);
            applyButton = findViewById(R.id.apply);
        }
    }

}
