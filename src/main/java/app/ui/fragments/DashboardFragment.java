/*
 * Builds the home dashboard screen and keeps it current. onCreateView first fills the name,
 * balance, news ticker and banner pager from values cached in SharedPreferences, then calls
 * loadBalance, whose callback refreshes the same views from the server and rewrites the cache.
 * Tapping a service tile opens another activity; many tiles pass a "from_" extra and several do
 * nothing while the static clickBlocked flag is true. If the server reports an unpaid account,
 * UnpaidIdDialog offers a payment that payForId sends, and a successful reply plays a confetti
 * animation in CongratulationDialog. A Timer started in onCreateView rotates the banner pager
 * until onDestroyView cancels it.
 */
package app.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mobile.tgc.Acticity.Addmoney;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Notification;
import com.mobile.tgc.Acticity.Pan_card;
import com.mobile.tgc.Acticity.Payout;
import com.mobile.tgc.Acticity.QRCode;
import com.mobile.tgc.Acticity.Remitter_number;
import com.mobile.tgc.Acticity.activity_aeps;
import com.mobile.tgc.Acticity.operator;
import com.mobile.tgc.Classes.AppConstants;
import com.mobile.tgc.Classes.BannerPagerAdapter;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.DepthPageTransformer;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.ImagePagerAdapter;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.ViewPagerCustomDuration;
import com.mobile.tgc.Dto.Request.getbal_dto;
import com.mobile.tgc.Dto.Request.payForId_dto;
import com.mobile.tgc.Dto.Response.adlist_res;
import com.mobile.tgc.Dto.Response.getbalres_dto;
import com.mobile.tgc.Dto.Response.payForIdres_dto;
import com.mobile.tgc.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import nl.dionsegijn.konfetti.KonfettiView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The view fields are assigned in onCreateView, and every listener and network callback below
 * reaches the screen only through them, so none of that code can run usefully before onCreateView
 * has finished.
 */
public class DashboardFragment extends Fragment {
    /**
     * cardLayout is the card that a tap on the balance area reveals, and transLayout is the
     * overlay shown behind it; a tap on the overlay hides the card again.
     */
    RelativeLayout cardLayout,transLayout,bellLayout,adLayout, exploreLayout,notiCountLayout;
    RelativeLayout add1Layout,add2Layout,add3Layout,add4Layout,scanLayout;
    LinearLayout balanceLayout,prepaidLayout,postpaidLayout,dthLayout,electricityLayout,seeLessLayout,seeAllLayout;
    LinearLayout loanLayout,gasLayout,waterLayout,insuranceLayout,fastagLayout,aepsLayout,payoutLayout,moneyLayout;
    LinearLayout dthConnLayout,dthServiceLayout,panLayout;
    ViewPager adPager;
    ViewPagerCustomDuration bannerPager;
    ImagePagerAdapter bannerAdapter;
    BannerPagerAdapter adAdapter;
    ImageView  walletIcon;
    /**
     * The text of amount1View, amount2View and amount3View is sent to Addmoney as its "amount"
     * extra, and balanceView always shows the balance behind a "₹ " prefix.
     */
    TextView amount1View,amount2View,amount3View,nameView,balanceView,messageView;
    NestedScrollView scrollView;

    /**
     * Read from preferences in onCreateView. The bell badge is visible only while this is above 0,
     * and a tap on the bell resets it to 0 and writes that back.
     */
    int notificationCount;
    /**
     * Set to true as soon as the reveal starts, but set back to false only when the hide animation
     * ends, so for the 400 ms of a hide it still reads true.
     */
    Boolean cardVisible = false;
    /**
     * Public and static so other classes can change it; this class only reads it. While it is
     * true, the tiles that check it ignore taps.
     */
    public static Boolean clickBlocked = false;
    /**
     * authKey comes from the "authoKey" preference and is sent as the "Authentication" header;
     * userId and tokenNumber go into every request body. Each is null if its preference is
     * missing.
     */
    String userName,currentBalance,authKey,userId, tokenNumber,news;
    /**
     * Static and reassigned in every onCreateView to the private "Mypreference" file; the network
     * callbacks write refreshed values back through it.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Full-screen translucent loader that the yes button shows before payForId; the payForId
     * callbacks and loadBalance's onFailure cancel it.
     */
    CustomDialog loaderDialog;
    /**
     * Each entry holds one key, "imgUrl". The same list object is cleared and refilled both from
     * the cache and from the server reply.
     */
    ArrayList<HashMap<String, String>> bannerList = new ArrayList<>();
    /**
     * Each entry holds the keys "imgUrl", "webUrl", "title" and "desc" taken from one ad record.
     */
    ArrayList<HashMap<String, String>> adList = new ArrayList<>();
    /**
     * Set from getActivity() in onCreateView; that cast throws ClassCastException if the host
     * activity is not a Dashboard.
     */
    Dashboard dashboardActivity;
    ProgressBar loaderView;
    WormDotsIndicator dotsIndicator;
    CardView seeCardView;

    /**
     * Both dialogs are built anew in each onCreateView, which also rebinds the static views that
     * the rest of the class reaches through the dialog classes.
     */
    CongratulationDialog congratulationDialog;
    UnpaidIdDialog unpaidIdDialog;

    /**
     * Starts a circular reveal of theView and shows the overlay at the same time. The circle is
     * centred at x = theView.getRight() on the top edge (y = 0) and grows from a radius of 300 px
     * to 1.1 times the larger side; for a 1000 by 400 card that is 1100 px. Visibility is set to
     * VISIBLE before start() so that the animation is drawn.
     */
    @SuppressLint("ResourceAsColor")
    private void showWithReveal(View theView) {
        float finalRadius = (float) Math.max(theView.getWidth(), theView.getHeight());
        Animator anim = null;
        int startY = theView.getRight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(theView, startY, 0, 300, finalRadius * 1.1f);
        }
        anim.setDuration(400);
        theView.setVisibility(View.VISIBLE);
        transLayout.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Puts msg into the dialog's static message view, shows the dialog and streams confetti across
     * its top edge, then dismisses the dialog once the particles are gone.
     */
    private void showCongratulation(String msg) {
        CongratulationDialog.messageView.setText(msg);
        congratulationDialog.show();
        CongratulationDialog.konfettiView.setVisibility(View.VISIBLE);
        // The particle system is built in a layout listener because its emitter line uses
        // konfettiView.getWidth(), which is only valid after layout. The listener removes itself
        // on its first pass with the view visible, so each call starts one stream.
        CongratulationDialog.konfettiView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(CongratulationDialog.konfettiView.getVisibility() == View.VISIBLE){
                    CongratulationDialog.konfettiView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    nl.dionsegijn.konfetti.ParticleSystem party = CongratulationDialog.konfettiView.build();
                    // Particles take one of five colours, fly in any direction from 0 to 359
                    // degrees at a speed of 1 to 5, and each fades out over a 2000 ms lifetime.
                    party.addColors(getResources().getColor(R.color.yellow2),getResources().getColor(R.color.pink),getResources().getColor(R.color.dgreen2),getResources().getColor(R.color.blue22),getResources().getColor(R.color.orange));
                    party.setDirection(0.0, 359.0);
                    party.setSpeed(1f, 5f);
                    party.setFadeOutEnabled(true);
                    party.setTimeToLive(2000L);
                    party.addShapes(nl.dionsegijn.konfetti.models.Shape.Circle.INSTANCE, nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE, CongratulationDialog.starShape, CongratulationDialog.triangleShape, CongratulationDialog.confettiShape);
                    party.addSizes(new nl.dionsegijn.konfetti.models.Size(12,5f));
                    party.setPosition(0f, CongratulationDialog.konfettiView.getWidth()+50f, -50f, -50f);
                    // Emits 120 particles per second for 4000 ms. With the 2000 ms lifetime, the
                    // last particles end about 6 seconds after the start, and the ended callback
                    // below then dismisses the dialog.
                    party.streamFor(120, 4000L);
                }
            }
        });
        // The update listener is set again on each call. Only the ended callback acts, and it
        // waits for activeSystems to reach 0 so that an overlapping stream keeps the dialog open.
        CongratulationDialog.konfettiView.setOnParticleSystemUpdateListener(new nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener() {
            @Override
            public void onParticleSystemStarted(KonfettiView konfettiView, nl.dionsegijn.konfetti.ParticleSystem party, int activeSystems) {
            }
            @Override
            public void onParticleSystemEnded(KonfettiView konfettiView, nl.dionsegijn.konfetti.ParticleSystem party, int activeSystems) {
                // close the dialog once the last particle system has finished
                if(activeSystems == 0){
                    congratulationDialog.dismiss();
                }
            }
        });
    }

    /**
     * Each constructor call overwrites the static konfettiView, messageView and shape fields, so
     * the statics always point at the views of the most recently built dialog. showCongratulation
     * reaches the dialog only through these statics, which works because onCreateView builds a fresh
     * instance each time the view is created.
     */
    public static class CongratulationDialog extends Dialog {
        RelativeLayout rootLayout;
        public static KonfettiView konfettiView;
        public static TextView messageView;
        Drawable starDrawable;
        public static nl.dionsegijn.konfetti.models.Shape.DrawableShape starShape;
        Drawable triangleDrawable;
        public static nl.dionsegijn.konfetti.models.Shape.DrawableShape triangleShape;
        Drawable confettiDrawable;
        public static nl.dionsegijn.konfetti.models.Shape.DrawableShape confettiShape;
        /**
         * The second argument goes to Dialog(Context, int) as a theme resource id; onCreateView passes
         * R.style.ThemeDialogCustom. The layout itself is always congratulation_screen.
         */
        public CongratulationDialog(Context context, int layout) {
            super(context,layout);
            // The layout must be set before the findViewById calls below, which search this
            // dialog's content view.
            setContentView(R.layout.congratulation_screen);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            starDrawable = context.getDrawable(R.drawable.ic_star);
            // Each drawable is wrapped in a DrawableShape so it can be passed to addShapes
            // alongside the built-in circle and square.
            starShape = new nl.dionsegijn.konfetti.models.Shape.DrawableShape(starDrawable,true);
            triangleDrawable = context.getDrawable(R.drawable.ic_triangle);
            triangleShape = new nl.dionsegijn.konfetti.models.Shape.DrawableShape(triangleDrawable,true);
            confettiDrawable = context.getDrawable(R.drawable.ic_confetti);
            confettiShape = new nl.dionsegijn.konfetti.models.Shape.DrawableShape(confettiDrawable,true);
            // The id R.id.rl is looked up in this dialog's layout, so it is separate from the
            // R.id.rl that onCreateView finds in the dashboard layout.
            rootLayout = (RelativeLayout) findViewById(R.id.rl);
            messageView = (TextView) findViewById(R.id.msg);
            konfettiView = (KonfettiView) findViewById(R.id.viewKonfetti);
        }
    }

    /**
     * This charges the account through payAccountCharge using the same userId, "Yes" and
     * tokenNumber as the balance call. The yes button shows loaderDialog before calling this, and
     * the Success, Fail and onFailure branches each cancel it.
     */
    private void payForId() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authentication",authKey);
        // The body wraps userId, the literal "Yes" and tokenNumber in a MOBILEAPPLICATION
        // envelope. enqueue returns at once, and Retrofit delivers the callback later on the main
        // thread.
        ApiClientFactory.getClient().create(MobileApi.class).payAccountCharge(headerMap,new payForId_dto(new payForId_dto.MOBILEAPPLICATION(userId, "Yes", tokenNumber)))
        .enqueue(new retrofit2.Callback<payForIdres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<payForIdres_dto> call, retrofit2.Response<payForIdres_dto> response) {
                payForIdres_dto resBody = response.body();
                // Retrofit gives a null body for a non-2xx reply; the loader is then closed with
                // no message shown.
                if (resBody == null) {
                    loaderDialog.cancel();
                    return;
                }
                // The response string is compared exactly with "Success" and with "Fail". A reply
                // that matches neither falls through both branches, and loaderDialog stays open.
                if (resBody.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The new balance is committed so that the next onCreateView shows it from the
                    // cache before loadBalance returns.
                    sharedPreferences.edit()
                            .putString("currentBalance", resBody.getMOBILEAPPLICATION().getCurrentBalance().toString())
                            .commit();
                    balanceView.setText("₹ " + resBody.getMOBILEAPPLICATION().getCurrentBalance().toString());
                    loaderDialog.cancel();
                    // The dialog is shown here, and showCongratulation calls show() again before
                    // it starts the confetti.
                    congratulationDialog.show();
                    showCongratulation(resBody.getMOBILEAPPLICATION().getMessage());
                } else if (resBody.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    String msg = resBody.getMOBILEAPPLICATION().getMessage();
                    // The server's failure message is shown in a snackbar anchored to the host
                    // activity's static parentLayout.
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, msg, getActivity());
                    loaderDialog.cancel();
                }
            }
            @Override
            public void onFailure(retrofit2.Call<payForIdres_dto> call, Throwable t) {
                // A network failure also hides the small balance spinner and shows the balance
                // row, the same as a failed balance load.
                loaderDialog.cancel();
                loaderView.setVisibility(View.GONE);
                balanceLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Uses the same static-view pattern as CongratulationDialog: loadBalance fills the static text
     * views and onCreateView attaches listeners to the static button and back layout. Both rely on the
     * latest instance being the one built in onCreateView.
     */
    public static class UnpaidIdDialog extends Dialog {
        public static Button yesButton;
        public static RelativeLayout backLayout;
        public static TextView requestAmountView,chargeView,totalView,typeView;

        public UnpaidIdDialog(Context context, int layout) {
            super(context,layout);
            // Set before the findViewById calls so that they find the dialog's own views; the
            // static fields then point at this newest instance.
            setContentView(R.layout.dialog_unpaid_id);
            FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            yesButton = (Button) findViewById(R.id.yes);
            backLayout = (RelativeLayout) findViewById(R.id.back);
            requestAmountView = (TextView) findViewById(R.id.rqamt);
            chargeView = (TextView) findViewById(R.id.charge);
            totalView = (TextView) findViewById(R.id.tot);
            typeView = (TextView) findViewById(R.id.type);
        }
    }

    /**
     * This requests the account state with the "Authentication" header and refreshes the dashboard
     * from it. On "Success", every returned field is cached in a single commit before the views
     * are updated. On any other reply, the loader is hidden and the server message is shown in a
     * snackbar.
     */
    private void loadBalance() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authentication",authKey);
        // Uses the same MOBILEAPPLICATION envelope of userId, "Yes" and tokenNumber as payForId,
        // but calls getBalance.
        ApiClientFactory.getClient().create(MobileApi.class).getBalance(headerMap, new getbal_dto(new getbal_dto.MOBILEAPPLICATION(userId, "Yes", tokenNumber)))
                .enqueue(new retrofit2.Callback<getbalres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getbalres_dto> call, retrofit2.Response<getbalres_dto> response) {
                getbalres_dto resBody = response.body();
                // With no body, the spinner is swapped for the balance row, which keeps the values
                // set from the cache in onCreateView.
                if (resBody == null) {
                    loaderView.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    return;
                }
                if (resBody.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // The commit is synchronous, which the banner parsing below depends on,
                    // because it reads "banner_list" back from these preferences rather than from
                    // the reply.
                    sharedPreferences.edit()
                            .putString("currentBalance", resBody.getMOBILEAPPLICATION().getCurrentBalance().toString())
                            .putString("outletName", resBody.getMOBILEAPPLICATION().getOutletName().toString())
                            .putString("name", resBody.getMOBILEAPPLICATION().getName().toString())
                            .putString("news", resBody.getMOBILEAPPLICATION().getNews().toString())
                            .putString("banner_list", resBody.getMOBILEAPPLICATION().getBanner().toString())
                            .putString(AppConstants.instaUrlKey, resBody.getMOBILEAPPLICATION().getInstagramUrl().toString())
                            .putString(AppConstants.fbUrlKey, resBody.getMOBILEAPPLICATION().getFacebookUrl().toString())
                            .putString(AppConstants.youtubeUrlKey, resBody.getMOBILEAPPLICATION().getYoutubeUrl().toString())
                            .putString(AppConstants.twitterUrlKey, resBody.getMOBILEAPPLICATION().getTwitterUrl().toString())
                            .putString(AppConstants.aepsBalanceKey, resBody.getMOBILEAPPLICATION().getAepsBalance().toString())
                            .commit();
                    // The views are updated only after the cache write, so the screen and the
                    // stored values match.
                    balanceView.setText("₹ " + resBody.getMOBILEAPPLICATION().getCurrentBalance().toString());
                    nameView.setText(resBody.getMOBILEAPPLICATION().getName().toString());
                    loaderView.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    // Html.fromHtml with FROM_HTML_MODE_LEGACY needs API 24. Below that, neither
                    // this callback nor onCreateView sets the ticker text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        messageView.setText(Html.fromHtml(resBody.getMOBILEAPPLICATION().getNews().toString(), Html.FROM_HTML_MODE_LEGACY));
                    }
                    // A TextView must be selected for a marquee ellipsize, if the layout sets one,
                    // to start scrolling.
                    messageView.setSelected(true);
                    try {
                        // The reply's banner value is expected to be a JSON array of objects that
                        // each have "imgUrl"; for example [{"imgUrl":"a"},{"imgUrl":"b"}] yields
                        // two maps. A parse error is only printed, leaving whatever entries were
                        // added before it.
                        JSONArray array = new JSONArray(sharedPreferences.getString("banner_list", null));
                        if (bannerList != null)
                            bannerList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            String img = array.getJSONObject(i).getString("imgUrl").toString();
                            HashMap<String, String> banner = new HashMap<>();
                            banner.put("imgUrl", img);
                            bannerList.add(banner);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The callback can arrive after the fragment has been detached, when
                    // getContext() is null; the pager is then left unchanged.
                    if (getContext() != null) {
                        // A new adapter is built for every refresh, and the dots indicator is
                        // bound to the pager again so that it follows the new page count.
                        bannerAdapter= new ImagePagerAdapter(getContext(), bannerList);
                        bannerPager.setAdapter(bannerAdapter);
                        dotsIndicator.setViewPager(bannerPager);
                    }
                    // Only an exact "No" opens the payment dialog. Its static views get the
                    // activation, transaction and total amounts, and the button reads "Pay ₹ "
                    // followed by the total.
                    if (resBody.getMOBILEAPPLICATION().getIsPaid().contentEquals("No")) {
                        UnpaidIdDialog.requestAmountView.setText("₹ "+resBody.getMOBILEAPPLICATION().getActivationAmount());
                        UnpaidIdDialog.chargeView.setText("₹ "+resBody.getMOBILEAPPLICATION().getTransactionAmount());
                        UnpaidIdDialog.totalView.setText("₹ "+resBody.getMOBILEAPPLICATION().getTotalAmount());
                        UnpaidIdDialog.typeView.setText("["+resBody.getMOBILEAPPLICATION().getRentalType()+"]");
                        UnpaidIdDialog.yesButton.setText("Pay ₹ "+resBody.getMOBILEAPPLICATION().getTotalAmount());
                        unpaidIdDialog.show();
                    }
                } else {
                    // Any response other than "Success" restores the balance row and shows the
                    // server's message.
                    loaderView.setVisibility(View.GONE);
                    balanceLayout.setVisibility(View.VISIBLE);
                    String msg = resBody.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, msg, getActivity());
                }
            }
            @Override
            public void onFailure(retrofit2.Call<getbalres_dto> call, Throwable t) {
                // A network failure also cancels loaderDialog, then shows a fixed connection
                // message if the fragment is still attached.
                loaderDialog.cancel();
                loaderView.setVisibility(View.GONE);
                balanceLayout.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                }
            }
        });
    }

    /**
     * Requests the ad list with no headers or body and fills the ad pager from it. Every outcome
     * (no body, empty list, a non-"Success" response or a network failure) stops the shimmer
     * placeholder and sets it to GONE.
     */
    private void loadAds() {
        ApiClientFactory.getClient().create(MobileApi.class).getAdList().enqueue(new retrofit2.Callback<adlist_res>() {
            @Override
            public void onResponse(retrofit2.Call<adlist_res> call, retrofit2.Response<adlist_res> r) {
                adlist_res resBody = r.body();
                // A null body, from a non-2xx reply, just hides the placeholder.
                if (resBody == null) {
                    Dashboard.shimmerLayout.stopShimmer();
                    Dashboard.shimmerLayout.setVisibility(View.GONE);
                    return;
                }
                if (resBody.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    if (adList != null)
                        adList.clear();
                    // Each record becomes one map with the four keys the ad adapter reads.
                    for(int i=0;i<resBody.getMOBILEAPPLICATION().getRecords().size();i++){
                        HashMap<String,String> data = new HashMap<>();
                        data.put("imgUrl",resBody.getMOBILEAPPLICATION().getRecords().get(i).getImageUrl());
                        data.put("webUrl",resBody.getMOBILEAPPLICATION().getRecords().get(i).getWebUrl());
                        data.put("title",resBody.getMOBILEAPPLICATION().getRecords().get(i).getTitle());
                        data.put("desc",resBody.getMOBILEAPPLICATION().getRecords().get(i).getDescription());
                        adList.add(data);
                    }
                    // The pager is filled and shown only when at least one ad came back. The
                    // shimmer placeholder is hidden either way.
                    if(adList.size() > 0){
                        // Any exception while binding the pager is swallowed, and the shimmer is
                        // still hidden after the try.
                        try {
                            adAdapter = new BannerPagerAdapter(getContext(), adList);
                            adPager.setAdapter(adAdapter);
                            // With two or more ads the pager gets 10 px of left padding and 60 px
                            // of right padding; a single ad keeps the default padding.
                            if(adList.size() > 1){
                                adPager.setPadding(10, 0, 60, 0);
                            }
                            adPager.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                        Dashboard.shimmerLayout.stopShimmer();
                        Dashboard.shimmerLayout.setVisibility(View.GONE);
                    }else{
                        // Empty results, "Fail" and onFailure all end the same way, with the shimmer
                        // placeholder set to GONE.
                        Dashboard.shimmerLayout.stopShimmer();
                        Dashboard.shimmerLayout.setVisibility(View.GONE);
                    }
                } else {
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
     * Runs the reveal in reverse: the circle shrinks from 1.1 times the larger side to 0, centred
     * at x = view.getRight() and y = (int) view.getX(). For a 1000 by 400 card the radius falls
     * from 1100 to 0 over 400 ms.
     */
    private void hideWithReveal(View view) {
        float finalRadius = (float) Math.max(view.getWidth(), view.getHeight());
        Animator anim = null;
        int startY = (int) view.getX();
        int startX = view.getRight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(view, startX, startY, finalRadius * 1.1f, 0);
        }
        anim.setDuration(400);
        anim.start();
        // The listener can be added after start() because the animation runs on later frames, so
        // its end event is still delivered here.
        anim.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The card, the overlay and cardVisible are reset only when the animation
                // finishes. Until then cardVisible is still true, so a tap during the hide calls
                // hideWithReveal again.
                view.setVisibility(View.GONE);
                transLayout.setVisibility(View.GONE);
                cardVisible = false;
            }
        });

    }

    /**
     * Fades the view from opaque to clear over 500 ms and sets it to GONE only at the end. The
     * scroll listener checks for VISIBLE first, and since the view is still VISIBLE during the
     * fade, further scroll events restart it.
     */
    private void fadeOut(View view) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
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
        // startAnimation replaces any animation already running on the view, so a fadeIn in
        // progress is cut off.
        view.startAnimation(fadeOut);
    }

    /**
     * Fades the view in over 500 ms. Visibility is set to VISIBLE in onAnimationStart, because a
     * GONE view would not draw the animation.
     */
    private void fadeIn(View view) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeIn);
    }

    /**
     * Inflates the dashboard, finds its views, fills them from the cache and then from
     * loadBalance, starts the banner timer and wires every tap handler. The dialogs have to be
     * built before the listeners at the end, because those listeners use the dialogs' static
     * views.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onResume attaches the back-key listener to this view.
        rootView = inflater.inflate(R.layout.dashboard, container, false);
        // These constructors set the static views of UnpaidIdDialog and CongratulationDialog that
        // loadBalance, showCongratulation and the listeners below rely on.
        unpaidIdDialog = new UnpaidIdDialog(getContext(),R.style.ThemeDialogCustom);
        congratulationDialog = new CongratulationDialog(getContext(),R.style.ThemeDialogCustom);
        FontUtils.setDefaultFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        bannerPager = (ViewPagerCustomDuration) rootView.findViewById(R.id.pager);
        messageView = (TextView) rootView.findViewById(R.id.msg);
        notiCountLayout = (RelativeLayout) rootView.findViewById(R.id.noticount);
        exploreLayout = (RelativeLayout) rootView.findViewById(R.id.explore);
        seeAllLayout = (LinearLayout) rootView.findViewById(R.id.seeAll);
        seeLessLayout = (LinearLayout) rootView.findViewById(R.id.seeLess);
        loanLayout = (LinearLayout) rootView.findViewById(R.id.loan_);
        panLayout = (LinearLayout) rootView.findViewById(R.id.pan);
        seeCardView= (CardView) rootView.findViewById(R.id.cv3);
        notiCountLayout = (RelativeLayout) rootView.findViewById(R.id.noticount);
        adLayout = (RelativeLayout) rootView.findViewById(R.id.rl_Ad);
        prepaidLayout = (LinearLayout) rootView.findViewById(R.id.prepaid);
        dthServiceLayout = (LinearLayout) rootView.findViewById(R.id.dth_ser);
        dthConnLayout = (LinearLayout) rootView.findViewById(R.id.dth_conn);
        LinearLayout withdrawLayout = (LinearLayout) rootView.findViewById(R.id.withdraw);
        scanLayout = (RelativeLayout) rootView.findViewById(R.id.scanll);
        fastagLayout = (LinearLayout) rootView.findViewById(R.id.fastag_);
        aepsLayout = (LinearLayout) rootView.findViewById(R.id.aeps);
        electricityLayout = (LinearLayout) rootView.findViewById(R.id.electricity);
        balanceLayout = (LinearLayout) rootView.findViewById(R.id.blnc);
        dthLayout = (LinearLayout) rootView.findViewById(R.id.dth);
        payoutLayout = (LinearLayout) rootView.findViewById(R.id.payout);
        gasLayout = (LinearLayout) rootView.findViewById(R.id.gas);
        // Stored in the host activity's static field, which is where loadAds stops and hides the
        // shimmer.
        Dashboard.shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        waterLayout = (LinearLayout) rootView.findViewById(R.id.water);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.sv);
        moneyLayout = (LinearLayout) rootView.findViewById(R.id.money);
        RelativeLayout aepsRL = (RelativeLayout) rootView.findViewById(R.id.rl);
        RelativeLayout payoutRL = (RelativeLayout) rootView.findViewById(R.id.rlll);
        bellLayout = (RelativeLayout) rootView.findViewById(R.id.bell);
        transLayout = (RelativeLayout) rootView.findViewById(R.id.transll);
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.card);
        add1Layout = (RelativeLayout) rootView.findViewById(R.id.add1);
        add2Layout = (RelativeLayout) rootView.findViewById(R.id.add2);
        add3Layout = (RelativeLayout) rootView.findViewById(R.id.add3);
        add4Layout = (RelativeLayout) rootView.findViewById(R.id.add4);
        amount1View = (TextView)rootView.findViewById(R.id.tv1);
        amount2View = (TextView)rootView.findViewById(R.id.tv2);
        amount3View = (TextView)rootView.findViewById(R.id.tv3);
        postpaidLayout = (LinearLayout) rootView.findViewById(R.id.postpaid);
        insuranceLayout = (LinearLayout) rootView.findViewById(R.id.insurance);
        View shadowView = rootView.findViewById(R.id.shadowView);
        nameView = (TextView)rootView.findViewById(R.id.name);
        balanceView = (TextView)rootView.findViewById(R.id.balance);
        walletIcon = (ImageView)rootView.findViewById(R.id.wallet);
        loaderView=(ProgressBar) rootView.findViewById(R.id.loaderSmall);
        adPager = (ViewPager) rootView.findViewById(R.id.pager2);
        dotsIndicator = (WormDotsIndicator) rootView.findViewById(R.id.worm_dots_indicator);
        // With pendingTab set to "", the scroll listener's test passes because the value is not
        // "yes". Each scroll event while the ad area is on screen then restarts the shimmer and
        // requests the ads again.
        Dashboard.pendingTab = "";
        dashboardActivity = (Dashboard) getActivity();
        // Created here, with a translucent no-title theme, before any tap can reach the yes button
        // that shows it.
        loaderDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        sharedPreferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The key is built with String.valueOf both here and in the bell handler, so the read and
        // the write use the same key. The count defaults to 0.
        notificationCount = sharedPreferences.getInt(String.valueOf(AppConstants.notificationKey), 0);
        if(notificationCount>0){
            notiCountLayout.setVisibility(View.VISIBLE);
        }else{
            notiCountLayout.setVisibility(View.GONE);
        }
        // Each cached value is null when missing. nameView then shows empty text, and balanceView
        // shows "₹ null" because string concatenation turns null into "null".
        userName = sharedPreferences.getString("name", null);
        currentBalance = sharedPreferences.getString("currentBalance", null);
        String usertype = sharedPreferences.getString("userType", null);
        authKey = sharedPreferences.getString("authoKey", null);
        userId = sharedPreferences.getString("userId", null);
        tokenNumber = sharedPreferences.getString("tokenNumber", null);
        String parentId = sharedPreferences.getString("parentId", null);
        news = sharedPreferences.getString("news", null);
        try {
            // one-time hint pointing at the wallet icon
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    c.e.a.a.a.i_2.d_2 s = new c.e.a.a.a.i_2.d_2(dashboardActivity);
                    s.g(walletIcon);
                    s.h("Add Money");
                    s.b(Color.argb(500,14,78,241));
                    s.d(Color.argb(500,0,186,242));
                    s.c("Add money to your wallet through UPI/Credit/Debit Card");
                    s.e("Got It");
                    s.f("1");
                    s.i();
                }
            }, 800);
        } catch (Exception e) {

        }
        // scrollBounds is only a scratch rect, because getLocalVisibleRect below overwrites it on
        // every call.
        final Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // View.setOnScrollChangeListener needs API 23. Below that, neither ad loading nor the scan
        // button fade is ever triggered from this listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // getLocalVisibleRect returns true when any part of the ad area is on screen,
                    // so ads are requested whenever a scroll happens while it is visible.
                    if (adLayout.getLocalVisibleRect(scrollBounds)) {
                        if ((Dashboard.pendingTab != null || !Dashboard.pendingTab.isEmpty()) && !Dashboard.pendingTab.contentEquals("yes")) {
                            Dashboard.shimmerLayout.startShimmer();
                            loadAds();
                        }
                    }
                    // A positive difference means the content moved up, so the scan button fades
                    // out. It fades back in only at scrollY 0; for example, going from 200 to 150
                    // changes nothing, and going to 0 brings it back.
                    if(scrollY - oldScrollY > 0){
                        if(scanLayout.getVisibility() == View.VISIBLE){
                            fadeOut(scanLayout);
                        }
                    } else if (scrollY == 0) {
                        if(scanLayout.getVisibility() == View.GONE){
                            fadeIn(scanLayout);
                        }
                    }
                }
            });
        }
        // Marks the home tab as selected in the host activity's bottom bar: the home panel is
        // shown and tinted with the primary colour, and the other panels and icons are dimmed.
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

        // loadBalance returns at once. The lines after it set the cached values first, and the
        // callback overwrites them when the reply arrives.
        loadBalance();
        bannerPager.setScrollDurationFactor(6);
        nameView.setText(userName);
        balanceView.setText("₹ " + currentBalance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageView.setText(Html.fromHtml(news, Html.FROM_HTML_MODE_LEGACY));
        }
        messageView.setSelected(true);

        // Same parsing as in loadBalance, but reading the cached banner_list so the pager has
        // pages before the server replies.
        try {
            JSONArray array = new JSONArray (sharedPreferences.getString("banner_list", null));
            if(bannerList != null)
                bannerList.clear();
            for (int i = 0; i < array.length(); i++) {
                String img = array.getJSONObject(i).getString("imgUrl").toString();
                HashMap<String, String> banner = new HashMap<>();
                banner.put("imgUrl", img);
                bannerList.add(banner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bannerAdapter= new ImagePagerAdapter(getContext(), bannerList);
        // The page transformer is set with reverse drawing order before the adapter is attached.
        bannerPager.setPageTransformer(true, new DepthPageTransformer());
        bannerPager.setAdapter(bannerAdapter);
        dotsIndicator.setViewPager(bannerPager);
        final Handler handler = new Handler();
        timer = new Timer();
        // The first slide happens 4000 ms after creation and then every 6000 ms (at 4 s, 10 s, 16
        // s and so on). A new Timer is created on every onCreateView, and onDestroyView cancels
        // it.
        timer.scheduleAtFixedRate(new BannerSlideTask(), 4000, 6000);
        // Toggles the reveal card. A tap while a hide is still running sees cardVisible as true
        // and calls hideWithReveal again.
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cardVisible) {
                    showWithReveal(cardLayout);
                    cardVisible = true;
                } else if (cardVisible) {
                    hideWithReveal(cardLayout);
                }
            }
        });

        // Swaps between the collapsed and expanded service grid. If neither seeAllLayout nor
        // seeLessLayout is visible, the tap does nothing.
        exploreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(seeAllLayout.getVisibility() == View.VISIBLE){
                    seeCardView.setVisibility(View.VISIBLE);
                    seeAllLayout.setVisibility(View.GONE);
                    seeLessLayout.setVisibility(View.VISIBLE);
                }else if(seeLessLayout.getVisibility() == View.VISIBLE){
                    seeCardView.setVisibility(View.GONE);
                    seeLessLayout.setVisibility(View.GONE);
                    seeAllLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The AEPS, payout and scan tiles open their screens without checking clickBlocked.
        aepsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), activity_aeps.class);
                startActivity(intent);
            }
        });

        payoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Payout.class);
                startActivity(intent);
            }
        });

        panLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), Pan_card.class);
                    startActivity(intent);
                }
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QRCode.class);
                startActivity(intent);
            }
        });

        // Tapping the overlay behind the card hides it; a tap while the card is hidden does
        // nothing.
        transLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardVisible) {
                    hideWithReveal(cardLayout);
                }
            }
        });

        // Each of the first three add-money tiles passes the text of its own amount view, for
        // example whatever amount1View currently shows.
        add1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Addmoney.class);
                intent.putExtra("amount",amount1View.getText().toString());
                startActivity(intent);
            }
        });

        add2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Addmoney.class);
                intent.putExtra("amount",amount2View.getText().toString());
                startActivity(intent);
            }
        });

        add3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Addmoney.class);
                intent.putExtra("amount",amount3View.getText().toString());
                startActivity(intent);
            }
        });

        add4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Addmoney.class);
                // The fourth tile passes a single space rather than an amount.
                intent.putExtra("amount"," ");
                startActivity(intent);
            }
        });

        // The badge count is cleared and committed only when it is positive, and Notification
        // opens either way.
        bellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(notificationCount>0){
                    notificationCount=0;
                    sharedPreferences.edit().putInt(String.valueOf(AppConstants.notificationKey), notificationCount).commit();
                    notiCountLayout.setVisibility(View.GONE);
                }
                Intent intent = new Intent(getContext(), Notification.class);
                startActivity(intent);
            }
        });

        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Remitter_number.class);
                startActivity(intent);
            }
        });

        // Prepaid and postpaid both open Contactbook and differ only in the "from_" extra.
        prepaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), Contactbook.class);
                    intent.putExtra("from_", "Prepaid");
                    startActivity(intent);
                }
            }
        });

        postpaidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), Contactbook.class);
                    intent.putExtra("from_", "Postpaid");
                    startActivity(intent);
                }
            }
        });

        // The DTH, DTH service, DTH connection and FASTag tiles open operator with different
        // "from_" values.
        dthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), operator.class);
                    intent.putExtra("from_", "DTH");
                    startActivity(intent);
                }
            }
        });

        dthServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), operator.class);
                    intent.putExtra("from_", "DTHService");
                    startActivity(intent);
                }
            }
        });

        dthConnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), operator.class);
                    intent.putExtra("from_", "DTHConnection");
                    startActivity(intent);
                }
            }
        });


        // Electricity, loan, gas, water and insurance open Dynamic_operator, which receives the
        // service name in "from_".
        electricityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "Electricity");
                    startActivity(intent);
                }
            }
        });

        loanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "Loan Repayment");
                    startActivity(intent);
                }
            }
        });

        gasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "GAS");
                    startActivity(intent);
                }
            }
        });

        waterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "Water");
                    startActivity(intent);
                }
            }
        });

        fastagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), operator.class);
                    intent.putExtra("from_", "FASTag");
                    startActivity(intent);
                }
            }
        });

        insuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickBlocked == false) {
                    Intent intent = new Intent(getContext(), Dynamic_operator.class);
                    intent.putExtra("from_", "Insurance");
                    startActivity(intent);
                }
            }
        });

        // backLayout and yesButton belong to the dialog built at the top of this method, because
        // that constructor was the last to set the statics.
        UnpaidIdDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unpaidIdDialog.dismiss();
            }
        });

        UnpaidIdDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment dialog is closed and the loader shown before the asynchronous call,
                // so the loader covers the wait until a callback cancels it.
                unpaidIdDialog.dismiss();
                loaderDialog.show();
                payForId();
            }
        });
        // Runs last so that it covers the whole inflated tree.
        FontUtils.overrideFonts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Installs the back-key handling each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events through an
        // OnKeyListener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Back first closes the revealed card. Only when no card is showing does it go on
                // to getActivity().onBackPressed().
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    if (cardVisible) {
                        hideWithReveal(cardLayout);
                    } else if (!cardVisible) {
                        getActivity().onBackPressed();
                    }
                }
                // Returning true consumes every key event that reaches this view, including
                // ACTION_DOWN and keys other than back.
                return true;
            }
        } );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancelling the timer stops future banner ticks, since the timer's thread would otherwise
     * keep posting to a pager whose view has been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created in onCreateView and cancelled in onDestroyView.
     */
    Timer timer;
    /**
     * Assigned in onCreateView; onResume uses it, so onResume must not run before the view exists.
     */
    View rootView;

    // Advances the banner pager every tick, wrapping back to the first page.
    private class BannerSlideTask extends TimerTask {
        /**
         * Runs on the Timer's background thread at each scheduled tick.
         */
        @Override
        public void run() {
            // TimerTask.run executes off the main thread, so pager changes are posted with
            // runOnUiThread. A tick is skipped when getActivity() returns null.
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The catch also covers a null adapter. With an empty adapter, getCount()
                        // - 1 is -1, so the else branch keeps the pager on page 0.
                        try {
                            // The pager advances while the current index is below getCount() - 1 and
                            // otherwise returns to page 0. If getCount() is 3, the pages cycle 0, 1, 2,
                            // 0.
                            if (bannerPager.getCurrentItem() < bannerPager.getAdapter().getCount() - 1) {
                                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                            } else {
                                // The else branch first moves to page 0 with the plain
                                // setCurrentItem call and then repeats it with smooth scrolling.
                                bannerPager.setCurrentItem(0);
                                bannerPager.setCurrentItem(0, true);
                            }
                        } catch (Exception e){

                        }
                    }
                });
            }
        }
    }
}
