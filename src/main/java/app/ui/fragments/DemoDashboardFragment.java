/*
 * Builds the demo dashboard screen and sends every service tile tap to the Login screen, tagged
 * with a "from_" extra of "demo". onCreateView inflates the layout, marks the home tab in the host
 * Dashboard's shared static views, and requests banners and news at once. It also registers a
 * scroll listener (API 23+) that requests ads only once the ad area is on screen. A successful
 * banner response feeds setupSliders, which starts a Timer whose AutoScrollTask moves the banner
 * pager on the UI thread; onDestroyView cancels that Timer. Shared state lives in the static prefs
 * and blocked fields and in Dashboard's static shimmerLayout, pendingTab, panels and icons.
 */
package app.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Login;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.BannerPagerAdapter;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.DepthPageTransformer;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.ImagePagerAdapter;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.ViewPagerCustomDuration;
import com.mobile.tgc.Dto.Response.adlist_res;
import com.mobile.tgc.Dto.Response.getbaldemo_dto;
import com.mobile.tgc.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

public class DemoDashboardFragment extends Fragment {


    View rootView;
    /**
     * Static, so the Retrofit callbacks and any other class read the same preferences object; it
     * is reassigned on each onCreateView and must be set before loadBanners' success path writes
     * to it.
     */
    public static SharedPreferences prefs;
    /**
     * When true, the nine bill and recharge tiles ignore taps, while withdraw, AEPS, payout, scan,
     * bell and money still open Login.
     */
    public static Boolean blocked=false;
    ViewPagerCustomDuration bannerPager;
    ViewPager adPager;
    TextView newsText;
    ImagePagerAdapter bannerAdapter;
    BannerPagerAdapter adAdapter;
    /**
     * Holds one map per banner with only the "imgUrl" key; it is cleared and refilled on each
     * successful banner response and handed to ImagePagerAdapter.
     */
    ArrayList<HashMap<String,String>>bannerList=new ArrayList<>();
    /**
     * Holds one map per ad with imgUrl, webUrl, title and desc keys; it is cleared and refilled by
     * loadAds before BannerPagerAdapter is built from it.
     */
    ArrayList<HashMap<String,String>>adList=new ArrayList<>();
    LinearLayout balanceLayout,moneyLayout,dthServiceLayout,dthConnLayout,broadbandLayout,insuranceLayout,waterLayout,
            gasLayout,electricityLayout, dthLayout, prepaidLayout, postpaidLayout,aepsLayout,
            withdrawLayout,payoutLayout;
    RelativeLayout contentLayout,scanLayout,exploreLayout,adLayout,bellLayout;
    CustomDialog loadingDialog;
    LinearLayout seeAllLayout,seeLessLayout;
    CardView adCardView;
    ProgressBar loader;
    WormDotsIndicator dotsIndicator;
    NestedScrollView scrollView;
    /**
     * Created by setupSliders and cancelled in onDestroyView; it is null whenever no auto-scroll
     * is scheduled.
     */
    private Timer autoScrollTimer;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept as a field because onStart attaches the back-key listener to it.
        rootView = inflater.inflate(R.layout.dashboard_demo, container, false);

        FontUtils.setFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFont((ViewGroup) rootView);
        bannerPager = rootView.findViewById(R.id.pager);
        newsText=rootView.findViewById(R.id.msg);
        RelativeLayout notificationCount=rootView.findViewById(R.id.noticount);
        adLayout=rootView.findViewById(R.id.rl_Ad);
        exploreLayout=rootView.findViewById(R.id.explore);
        seeAllLayout=rootView.findViewById(R.id.seeAll);
        seeLessLayout=rootView.findViewById(R.id.seeLess);
        adCardView=rootView.findViewById(R.id.cv3);
        dthConnLayout=rootView.findViewById(R.id.dth_conn);
        dthServiceLayout=rootView.findViewById(R.id.dth_ser);
        prepaidLayout=rootView.findViewById(R.id.prepaid);
        withdrawLayout=rootView.findViewById(R.id.withdraw);
        aepsLayout=rootView.findViewById(R.id.aeps);
        electricityLayout=rootView.findViewById(R.id.electricity);
        balanceLayout=rootView.findViewById(R.id.blnc);
        dthLayout=rootView.findViewById(R.id.dth);
        payoutLayout=rootView.findViewById(R.id.payout);
        gasLayout=rootView.findViewById(R.id.gas);
        scanLayout=rootView.findViewById(R.id.scanll);
        dotsIndicator = rootView.findViewById(R.id.worm_dots_indicator);
        // Writes the shimmer view into Dashboard's static field, so loadAds' callbacks stop and
        // hide the view belonging to this fragment's layout.
        Dashboard.shimmerLayout=rootView.findViewById(R.id.shimmer_view_container);
        waterLayout=rootView.findViewById(R.id.water);
        scrollView=rootView.findViewById(R.id.sv);
        moneyLayout=rootView.findViewById(R.id.money);
        contentLayout=rootView.findViewById(R.id.rl);
        RelativeLayout not=rootView.findViewById(R.id.rlll);
        bellLayout=rootView.findViewById(R.id.bell);
        RelativeLayout newlayout=rootView.findViewById(R.id.transll);
        TextView transactionsTitle=rootView.findViewById(R.id.tv1);
        TextView scanTitle=rootView.findViewById(R.id.tv2);
        TextView scream=rootView.findViewById(R.id.tv3);
        postpaidLayout=rootView.findViewById(R.id.postpaid);
        broadbandLayout=rootView.findViewById(R.id.broadband);
        insuranceLayout=rootView.findViewById(R.id.insurance);
        View bgView=rootView.findViewById(R.id.shadowView);
        TextView userName=rootView.findViewById(R.id.name);
        TextView balance=rootView.findViewById(R.id.balance);
        ImageView bal=rootView.findViewById(R.id.wallet);
        loader=rootView.findViewById(R.id.loaderSmall);
        adPager=rootView.findViewById(R.id.pager2);
        // Resets the shared flag to empty; the scroll listener requests ads while this value is
        // anything other than "yes".
        Dashboard.pendingTab="";
        loadingDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", getContext().MODE_PRIVATE);
        final String name=prefs.getString("name",null);
        String role=prefs.getString("userType",null);
        String imei=prefs.getString("parentId",null);
        String news_=prefs.getString("news",null);

        // getLocalVisibleRect later overwrites this rect with adLayout's visible part and returns
        // true when any of adLayout is on screen, so its starting hit-rect value is not what the
        // check relies on.
        final Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices ads are
        // never requested and the scan button never fades.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

                // Load the ads once the ad area scrolls into view
                if (adLayout.getLocalVisibleRect(scrollBounds)) {
                    // This check runs on every scroll event, so each scroll change while the ad
                    // area is on screen starts another shimmer and request unless pendingTab is
                    // "yes".
                    if (Dashboard.pendingTab != null || !Dashboard.pendingTab.isEmpty()) {
                        if (!Dashboard.pendingTab.contentEquals("yes")) {
                            Dashboard.shimmerLayout.startShimmer();
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                loadAds();
                            } else {
                                SnackbarHelper.showSnackbar(contentLayout, "No Internet Connection", getActivity());
                            }
                        }
                    }
                }
                // A positive difference means scrolling down, for example scrollY 120 after 100
                // gives 20, which hides the scan button. Scrolling up only shows it again once the
                // view is back at exactly 0.
                if (scrollY - oldScrollY > 0) {
                    if (scanLayout.getVisibility()==View.VISIBLE){
                        fadeOut(scanLayout);
                    }
                } else if (scrollY == 0) {
                    if (scanLayout.getVisibility()==View.GONE){
                        fadeIn(scanLayout);
                    }
                }
            });
        }


        // Shows the home panel and hides the other four panels, then tints the home icon with the
        // primary dark colour and the four other footer icons with the footer colour, so the
        // footer marks home as the current tab.
        Dashboard.homePanel.setVisibility(View.VISIBLE);
        Dashboard.reportPanel.setVisibility(View.INVISIBLE);
        Dashboard.settingsPanel.setVisibility(View.INVISIBLE);
        Dashboard.historyPanel.setVisibility(View.INVISIBLE);
        Dashboard.supportPanel.setVisibility(View.INVISIBLE);
        Dashboard.homeIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        Dashboard.helpIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.profileIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.teamIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);
        Dashboard.repIcon.setColorFilter(getResources().getColor(R.color.footericon), PorterDuff.Mode.SRC_IN);

        // Banners and news load once per view creation; with no network the snackbar is the only
        // feedback and the pager stays empty.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadBanners();
        } else {
            SnackbarHelper.showSnackbar(contentLayout,"No Internet Connection",getActivity());
        }

        bannerPager.setScrollDurationFactor(6);

        // Toggles the ad card: if "see all" is showing, the card appears and the control switches
        // to "see less", and the reverse happens otherwise. When neither control is visible, a tap
        // changes nothing.
        exploreLayout.setOnClickListener(v -> {

            if (seeAllLayout.getVisibility()==View.VISIBLE){
                adCardView.setVisibility(View.VISIBLE);
                seeAllLayout.setVisibility(View.GONE);
                seeLessLayout.setVisibility(View.VISIBLE);
            }
            else if (seeLessLayout.getVisibility()==View.VISIBLE){
                adCardView.setVisibility(View.GONE);
                seeLessLayout.setVisibility(View.GONE);
                seeAllLayout.setVisibility(View.VISIBLE);
            }
        });

        // Each tile below starts Login with "from_" set to "demo". These six ignore the blocked
        // flag.
        withdrawLayout.setOnClickListener(v -> {
            Intent i=new Intent(getContext(),Login.class);
            i.putExtra("from_", "demo");
            startActivity(i);
        });
        aepsLayout.setOnClickListener(v -> {
            Intent i=new Intent(getContext(),Login.class);
            i.putExtra("from_", "demo");
            startActivity(i);
        });

        payoutLayout.setOnClickListener(v -> {
            Intent i=new Intent(getContext(),Login.class);
            i.putExtra("from_", "demo");
            startActivity(i);
        });

        scanLayout.setOnClickListener(v -> {
            Intent i=new Intent(getContext(),Login.class);
            i.putExtra("from_", "demo");
            startActivity(i);
        });

        bellLayout.setOnClickListener(v -> {
            Intent i=new Intent(getContext(),Login.class);
            i.putExtra("from_", "demo");
            startActivity(i);
        });

        moneyLayout.setOnClickListener(v -> {
            Intent i=new Intent(getContext(),Login.class);
            i.putExtra("from_", "demo");
            startActivity(i);
        });

        // From here on, each tile opens Login only while the static blocked flag is false.
        prepaidLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });
        postpaidLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });
        dthLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });

        electricityLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });

        gasLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });

        waterLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });

        insuranceLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });

        broadbandLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });

        dthServiceLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });

        dthConnLayout.setOnClickListener(v -> {
            if(!blocked) {
                Intent i=new Intent(getContext(),Login.class);
                i.putExtra("from_", "demo");
                startActivity(i);
            }
        });

        return rootView;
    }

    /**
     * Fetches the ad list asynchronously and, on the main thread via Retrofit's callback, fills
     * adList and the ad pager. Every outcome (null body, non-success, empty list, failure) stops
     * and hides the shared shimmer.
     */
    private void loadAds(){
        MobileApi applicationAPI = ApiClientFactory.getClient().create(MobileApi.class);
        applicationAPI.getAdList().enqueue(new retrofit2.Callback<adlist_res>() {
            @Override
            public void onResponse(retrofit2.Call<adlist_res> call, retrofit2.Response<adlist_res> response) {
                // Retrofit returns a null body for non-2xx responses or an empty payload, and that
                // case only clears the shimmer.
                adlist_res res=response.body();
                if (res == null) {
                    Dashboard.shimmerLayout.stopShimmer();
                    Dashboard.shimmerLayout.setVisibility(View.GONE);
                    return;
                }
                // Only the exact string "Success" fills the pager. Any other response value
                // stops the shimmer as "Fail" does.
                if(res.getMOBILEAPPLICATION().getResponse().equals("Success"))
                {
                    if (adList!=null)
                    {
                        // Clearing first keeps repeated scroll-triggered loads from appending the
                        // same ads again.
                        adList.clear();
                    }
                    // Copies each record's four fields into a map whose keys match what
                    // BannerPagerAdapter is given; a response with zero records leaves adList
                    // empty and falls through to the else branch below.
                    for (int i=0;i<res.getMOBILEAPPLICATION().getRecords().size();i++)
                    {
                        HashMap<String,String> map=new HashMap<>();
                        map.put("imgUrl",res.getMOBILEAPPLICATION().getRecords().get(i).getImageUrl());
                        map.put("webUrl",res.getMOBILEAPPLICATION().getRecords().get(i).getWebUrl());
                        map.put("title",res.getMOBILEAPPLICATION().getRecords().get(i).getTitle());
                        map.put("desc",res.getMOBILEAPPLICATION().getRecords().get(i).getDescription());
                        adList.add(map);
                    }

                    if (adList.size()>0)
                    {
                        try{
                            adAdapter = new BannerPagerAdapter(getContext(),adList);
                            adPager.setAdapter(adAdapter);
                            dotsIndicator.setViewPager(bannerPager);
                            adPager.setClipToPadding(false);
                            // With one ad there is no side padding. With two or more, 10 px on the
                            // left and 60 px on the right, together with clipToPadding false, let
                            // the next ad show at the edge.
                            if(adList.size()>1)
                            {
                                adPager.setPadding(10, 0, 60, 0);
                            }
                            adPager.setVisibility(View.VISIBLE);
                        }catch ( Exception e){}
                        Dashboard.shimmerLayout.stopShimmer();
                        Dashboard.shimmerLayout.setVisibility(View.GONE);

                    }
                    else {
                        Dashboard.shimmerLayout.stopShimmer();
                        Dashboard.shimmerLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    Dashboard.shimmerLayout.stopShimmer();
                    Dashboard.shimmerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<adlist_res> call, Throwable t) {

                Dashboard.shimmerLayout.stopShimmer();
                Dashboard.shimmerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches news and banner data asynchronously. On success it stores both in prefs, shows the
     * news text, rebuilds bannerList from the stored banner JSON and starts the slider. Every
     * other outcome hides the small loader and shows the balance area instead.
     */
    private void loadBanners() {
        MobileApi applicationAPI = ApiClientFactory.getClient().create(MobileApi.class);

        applicationAPI.getBannersAndNews().enqueue(new retrofit2.Callback<getbaldemo_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getbaldemo_dto> call, retrofit2.Response<getbaldemo_dto> response) {
                getbaldemo_dto res=response.body();
                // A null body hides the loader and shows the balance area, but shows no message.
                if (res == null) {
                    loader.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    return;
                }
                if(res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // Stores the string forms of the news and banner values with commit, which
                    // writes synchronously, so the getString read a few lines below sees the new
                    // banner JSON.
                    prefs.edit().putString("news", res.getMOBILEAPPLICATION().getNews().toString())
                            .putString("banner_list", res.getMOBILEAPPLICATION().getBanner().toString()).commit();
                    loader.setVisibility(View.GONE);
                    // Html.FROM_HTML_MODE_LEGACY exists from API 24, and the news text is only set
                    // inside this branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        newsText.setText(Html.fromHtml(res.getMOBILEAPPLICATION().getNews().toString(),Html.FROM_HTML_MODE_LEGACY));
                    }
                    // Selecting the TextView lets a marquee ellipsize setting in the layout start
                    // scrolling the text.
                    newsText.setSelected(true);
                    try {
                        JSONArray jsonArray = new JSONArray(prefs.getString("banner_list", null));
                        if (bannerList!=null)
                        {
                            bannerList.clear();
                        }
                        // Each array element must be an object with an "imgUrl" string. If one
                        // lacks it, the JSONException stops the loop, and bannerList keeps only
                        // the entries read before it; setupSliders still runs with those.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String Iurl = jsonArray.getJSONObject(i).getString("imgUrl").toString();
                            HashMap<String,String> map=new HashMap<>();
                            map.put("imgUrl",Iurl);
                            bannerList.add(map);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The callback can arrive after the fragment has detached, when getContext()
                    // is null and the adapter could not be built.
                    if (getContext() != null) {
                        setupSliders();
                    }
                }
                else
                {
                    loader.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    // The server's own message is shown on Dashboard's static parent layout rather
                    // than on this fragment's content.
                    String mes=res.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout,mes,getActivity());
                }
            }
            // A network failure hides the loader, shows the balance area and shows a message.
            @Override
            public void onFailure(retrofit2.Call<getbaldemo_dto> call, Throwable t) {
                // Cancelling loadingDialog here has no visible effect unless some other code
                // showed it.
                loadingDialog.cancel();
                loader.setVisibility(View.GONE);

                balanceLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                }

            }
        });
    }

    /**
     * Builds the banner adapter from bannerList, applies the depth transition, links the dots
     * indicator and schedules auto-scroll. It must run on the main thread with a non-null context,
     * as loadBanners ensures.
     */
    private void setupSliders() {
        bannerAdapter = new ImagePagerAdapter(getContext(),bannerList);
        bannerPager.setPageTransformer(true,new DepthPageTransformer());
        bannerPager.setAdapter(bannerAdapter);
        dotsIndicator.setViewPager(bannerPager);
        Handler handler = new Handler();
        // Cancelling any earlier Timer keeps two schedules from moving the same pager.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        autoScrollTimer = new Timer();
        // The first advance comes 4000 ms after setup, then every 6000 ms. TimerTask runs on the
        // Timer's own thread, which is why AutoScrollTask posts the page change to the UI thread.
        // Each call to setupSliders replaces the previous Timer.
        autoScrollTimer.scheduleAtFixedRate(new AutoScrollTask(), 4000, 6000);


    }

    // Moves the banner pager to the next page, wrapping around to the first one
    private  class AutoScrollTask extends TimerTask {
        @Override
        public void run() {
            // Once the fragment is detached, getActivity() is null and the tick does nothing,
            // though the Timer keeps firing until onDestroyView cancels it.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            int nextItem;
                            // For example, with 3 banners the pages go 0 to 1, 1 to 2, and from 2
                            // (count minus 1) back to 0.
                            if (bannerPager.getCurrentItem() < bannerPager.getAdapter().getCount() - 1) {
                                nextItem = bannerPager.getCurrentItem() + 1;
                            } else {
                                nextItem = 0;
                                bannerPager.setCurrentItem(0);
                            }


                            bannerPager.setCurrentItem(nextItem , true);
                        }catch (Exception e){}
                    }
                });
            }
        }
    }

    /**
     * Fades the view from opaque to transparent over 500 ms and sets it to GONE only when the
     * animation ends. Until then it is still VISIBLE, so another scroll-down event in that window
     * starts the fade again.
     */
    private void fadeOut(View view) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Fades the view in over 500 ms and sets it to VISIBLE as the animation starts, so the scroll
     * listener's GONE check stops a second fade-in during the animation.
     */
    private void fadeIn(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                 // View is now visible
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view must be focusable in touch mode and focused, or it would not receive key events
        // for the listener below.
        this.rootView.setFocusableInTouchMode(true);
        this.rootView.requestFocus();
        this.rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Back is forwarded to the activity on key release only, so one press triggers one
                // back action.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    getActivity().onBackPressed();
                }
                // Returning true consumes every key event that reaches this view, including the
                // back key's ACTION_DOWN and all other keys.
                return true;
            }
        } );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops AutoScrollTask from touching bannerPager after the view is gone;
        // nulling the field keeps setupSliders' own null check accurate.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        super.onDestroyView();
    }

}
