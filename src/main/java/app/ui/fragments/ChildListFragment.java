/*
 * Shows a paged list of member accounts fetched from a remote service, with pull-to-refresh, a
 * single search filter and loading of further rows as the user scrolls to the end. onCreateView
 * reads the auth key, user id, token and user type from shared preferences, requests the first
 * page and wires the controls. Refresh, search, closing the filter and scrolling all end in
 * loadChildList, which sends the search text and page number and appends the returned rows to
 * userList. The refreshing flag, pageIndex and hasMore are the shared state: a caller sets
 * refreshing before the call to restart at page 0, and hasMore keeps the scroll listener from
 * sending a second request until a reply or failure arrives.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getchildlist_dto;
import com.mobile.tgc.Dto.Response.getchildlistres_dto;
import com.mobile.tgc.R;

import app.adapter.MemberListAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildListFragment extends Fragment {


    View rootView;
    RecyclerView recyclerView;
    /**
     * Set from the host activity in onCreateView; the add-user button uses it to push
     * AddUserFragment onto the back stack.
     */
    public static Dashboard dashboard;
    RelativeLayout loadingLayout,closeLayout,filterLayout,backLayout;
    LinearLayoutManager layoutManager;
    /**
     * Filled by the scroll listener on each downward scroll to test whether the last loaded row is
     * on screen.
     */
    int visibleCount, firstVisible, totalItems;
    /**
     * Next page number to request; static, so it is shared by every instance, reset to 0 in
     * onCreateView and on a refresh, and advanced only after a successful reply.
     */
    static int pageIndex;
    /**
     * Blocks overlapping page requests: the scroll listener clears it before calling
     * loadChildList, and each reply or failure callback sets it back to true.
     */
    private boolean hasMore = true;
    SwipeRefreshLayout swipeRefresh;
    SharedPreferences preferences;

    /**
     * The three credentials are read from shared preferences in onCreateView and sent with each
     * request; searchText is the active filter, and the refresh and closed-filter paths set it to
     * an empty string.
     */
    String authKey, userId, tokenNumber, userType, searchText = "";
    /**
     * Holds the most recent reply body; it is static, so it is shared across instances and
     * outlives this view.
     */
    public static getchildlistres_dto childListResponse;
    /**
     * Scroll position captured on every scroll event and restored by showList after the adapter is
     * replaced.
     */
    Parcelable listState;
    /**
     * Collects rows across pages; it is emptied only when a request starts with refreshing set or
     * when the view is created.
     */
    List<getchildlistres_dto.UserList> userList = new ArrayList<>();
    CustomDialog loadingDialog;
    TextView mobileText,countText;
    LinearLayout mobileLayout;
    /**
     * When true, the next loadChildList call resets to page 0 and empties userList; the reply
     * handler clears it.
     */
    Boolean refreshing = false;
    FilterDialog filterDialog;
    /**
     * Number shown in countText: raised when a search is applied, lowered when the filter is
     * closed, and set to 0 on a refresh.
     */
    int filterCount = 0;
    FloatingActionButton fab;


    /**
     * Requests page pageIndex. Without a refresh it continues paging from the current page.
     * A new non-empty search or a refresh discards the list and restarts at 0.
     */
    private void loadChildList(String searchtxt) {

        // refreshing is set by a refresh, a new search or a cleared filter, so each of them
        // starts again from the first page
        if (refreshing) {
            pageIndex = 0;
            if (userList != null) {
                userList.clear();
            }
        }

        // The page number goes out as a decimal string, e.g. page 2 is sent as "2".
        String pagCount = Integer.toString(pageIndex);


        Map<String,String> authenticationKey = new HashMap<String, String>();
        // The auth key travels in an Authentication header rather than in the request body.
        authenticationKey.put("Authentication",authKey);

        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        // The body carries user id, search text, page number and token, in that constructor order.
        getchildlist_dto.MOBILEAPPLICATION mobileapplication = new getchildlist_dto.MOBILEAPPLICATION(userId,searchtxt,pagCount,tokenNumber);
        Call<getchildlistres_dto> call = apiService.listChildren(authenticationKey,new getchildlist_dto(mobileapplication));
        // Retrofit runs the request off the main thread and delivers these callbacks on Android's
        // main thread, so they can update views directly.
        call.enqueue(new Callback<getchildlistres_dto>() {

            @Override
            public void onResponse(Call<getchildlistres_dto> call, Response<getchildlistres_dto> response) {
                // Stored before any check; Retrofit's body() is null for a non-successful status.
                childListResponse = response.body();
                // Cleared on any reply with a status, so later scroll-triggered calls append
                // instead of restarting.
                if (refreshing) {
                    refreshing = false;
                }
                // A missing body hides both loading indicators and re-enables paging without
                // touching the list or page number, so the next scroll asks for the same page
                // again.
                if (childListResponse == null) {
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    hasMore = true;
                    return;
                }
                // Only the literal "Success" counts as success; any other value shows the reply's
                // message instead.
                if (childListResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The balance from the reply is saved under currentBalance; commit writes it
                    // synchronously before the rows are added.
                    preferences.edit().putString("currentBalance", childListResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    // Appends the page's rows in order to the rows already held, e.g. 10 held plus
                    // 10 returned gives 20 passed to showList.
                    for (int i = 0; i < childListResponse.getMOBILEAPPLICATION().getUserList().size(); i++) {
                        userList.add(childListResponse.getMOBILEAPPLICATION().getUserList().get(i));
                    }
                    showList(userList);
                    // Advanced only on success, so a refused page is asked for again with the same
                    // number.
                    pageIndex++;
                } else {
                    // Both indicators are hidden here because showList, which otherwise does that,
                    // is not reached on this path.
                    loadingDialog.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    String infoText = childListResponse.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,infoText,getActivity());
                }
                // Re-enables the scroll trigger after any parsed reply.
                hasMore = true;
            }

            @Override
            public void onFailure(Call<getchildlistres_dto> call, Throwable t) {
                // On a network failure the list and page number stay as they were, so the next
                // scroll retries the same page.
                loadingDialog.cancel();
                loadingLayout.setVisibility(View.GONE);
                hasMore = true;
                // getActivity returns null once the fragment is detached, and then no snackbar is
                // shown.
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                }
            }
        });

    }

    /**
     * Registers the listener that requests the next page when a downward scroll brings the last
     * loaded row into view.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                // Saved on every scroll, upward too, so showList can return the user to the same
                // spot after swapping the adapter.
                listState = recyclerView.getLayoutManager().onSaveInstanceState();
                boolean connection = AppUtils.isNetworkAvailable(getContext());
                if (connection) {
                    // Only downward scrolls (positive dy) can start a load.
                    if (dy > 0) {
                        firstVisible = layoutManager.findFirstVisibleItemPosition();
                        totalItems = layoutManager.getItemCount();
                        visibleCount = layoutManager.getChildCount();
                        // load the next page once the end of the list is reached
                        if (hasMore && (firstVisible + visibleCount) >= totalItems) {
                            // Cleared before the request so further scroll events during it send
                            // nothing; e.g. first visible 15 plus 5 visible children against 20
                            // items meets the test once.
                            hasMore = false;
                            loadingLayout.setVisibility(View.VISIBLE);
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                loadChildList(searchText);
                            } else {
                                SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",getActivity());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over the whole list instead of notifying the existing one, passes this
     * fragment to it, hides both loading indicators and then restores the saved scroll position,
     * without which each new page would show the list from its first row.
     */
    public void showList(List<getchildlistres_dto.UserList> userList) {

        RecyclerView.Adapter<MemberListAdapter.MemberViewHolder> adapter = new MemberListAdapter(getContext(), userList, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadingDialog.cancel();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, binds the views, reads the stored credentials, starts the first page
     * load and wires the refresh, filter, back, add-user and scroll controls.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.child_list, container, false);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // One filter dialog is made per view; its buttons are wired further down, after
        // construction.
        filterDialog = new FilterDialog(getContext(), R.style.ThemeDialogCustom);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        closeLayout = (RelativeLayout) rootView.findViewById(R.id.close2);
        mobileLayout = rootView.findViewById(R.id.mobile_ll);
        mobileText = (TextView) rootView.findViewById(R.id.mobile);
        filterLayout = (RelativeLayout) rootView.findViewById(R.id.mobile_txt);
        countText = (TextView) rootView.findViewById(R.id.c_count);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        fab = rootView.findViewById(R.id.fab);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        // Resets the shared page counter and, below, the list, so a recreated view starts from the
        // first page.
        pageIndex = 0;
        // The host activity must be a Dashboard; the cast throws otherwise.
        dashboard = (Dashboard) getActivity();
        countText.setText(String.valueOf(filterCount));
        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // These four values come from the private preferences file; a missing key gives null.
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);
        userType = preferences.getString("userType", null);
        if (userList != null) {
            userList.clear();
        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The first request shows the full-screen loading dialog; requests from scrolling show
        // only loadingLayout.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadingDialog.show();
            loadChildList(searchText);
        } else {
            SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",getActivity());
        }

        swipeRefresh.setColorSchemeResources(R.color.colorApp);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Makes loadChildList restart from page 0.
                refreshing = true;
                // A refresh also drops any active filter and puts the counter and header views
                // back into their unfiltered state.
                searchText = "";
                filterCount = 0;
                filterLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                if (AppUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    loadChildList(searchText);
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",getActivity());
                }
                // The swipe spinner stops at once; the loading dialog stands in for it until the
                // reply.
                swipeRefresh.setRefreshing(false);
            }
        });

        // Retailer accounts get no add-user button; userType must be non-null here or
        // contentEquals throws.
        if (userType.contentEquals("Retailer")) {
            fab.setVisibility(View.GONE);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dashboard.replaceFragmentWithBackStack(new AddUserFragment());
            }
        });

        // Tapping the search area opens the filter dialog with an empty input.
        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.mobileInput.setText("");
                filterDialog.show();
            }
        });


        // Closing the active filter clears the search text and reloads the unfiltered list from
        // page 0.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCount--;
                filterLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(filterCount));
                searchText = "";
                refreshing = true;
                if (AppUtils.isNetworkAvailable(getContext())) {
                    loadingDialog.show();
                    loadChildList(searchText);
                } else {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,"No Internet Connection",getActivity());
                }
            }
        });

        // Applying needs non-empty input; it hides the search area, shows the filter chip with the
        // text and reloads from page 0 filtered by it.
        filterDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText = filterDialog.mobileInput.getText().toString();
                if (searchText.length() == 0) {
                    Toast.makeText(getContext(), "Enter Mobile No. or Name",Toast.LENGTH_SHORT).show();
                } else {
                    filterCount++;
                    filterDialog.dismiss();
                    mobileLayout.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.VISIBLE);
                    mobileText.setText(searchText);
                    countText.setText(String.valueOf(filterCount));
                    refreshing = true;
                    loadingDialog.show();
                    loadChildList(searchText);
                }
            }
        });

        filterDialog.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });

        setupScrollListener();

        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Dialog holding the search input and the apply and back buttons; its view fields are static,
     * so they refer to the views of the most recently built dialog, and the fragment attaches
     * their listeners.
     */
    public static class FilterDialog extends Dialog {
        public static RelativeLayout backButton;
        public static Button applyButton;
        public static TextInputEditText mobileInput;

        public FilterDialog(final Context context, int theme) {
            super(context, theme);
            this.setContentView(R.layout.dialog_member_filter);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backButton = (RelativeLayout) findViewById(R.id.back);
            applyButton = (Button) findViewById(R.id.apply);
            mobileInput = (TextInputEditText) findViewById(R.id.mob_et);
        }
    }
}
