/*
 * Shows recharge plans grouped by recharge type, for either a DTH or a prepaid number. onCreate
 * reads the stored credentials and clears the shared static lists. With no "plan" extra it shows
 * StateCodeFragment. Otherwise the "from_" extra picks loadDthPlans or loadPrepaidPlans, which
 * fetch plans through Retrofit with a loading dialog on screen. A successful response fills the
 * static plan list and the distinct rechargeTypes. populateRechargeTypes then builds a row of
 * clickable type labels and loads BrowsePlansFragment for the first type, passing "from" and
 * "rtype" arguments.
 */
package com.mobile.tgc.Acticity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import app.ui.fragments.BrowsePlansFragment;
import app.ui.fragments.StateCodeFragment;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_dthplan_dto;
import com.mobile.tgc.Dto.Request.get_plan_dto;
import com.mobile.tgc.Dto.Response.get_dthplan_res_dto;
import com.mobile.tgc.Dto.Response.get_plan_res_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Browse_plan extends AppCompatActivity {
	
	/**
	 * plansContainer receives one bold label and one divider per recharge type in
	 * populateRechargeTypes.
	 */
	public LinearLayout toolbarLayout, plansContainer, scrollbarLayout;
	/**
	 * Static, so these views outlive the activity instance; rootLayout is the anchor for every
	 * snackbar shown here.
	 */
	public static RelativeLayout rootLayout, backLayout;
	CustomDialog loadingDialog;
	/**
	 * Distinct recharge short descriptions in first-seen order; a label's position in this list is
	 * its tag and the index used by its click handler.
	 */
	public static ArrayList<String> rechargeTypes = new ArrayList<String>();
	/**
	 * Static plan lists are cleared in onCreate before each load, so a new screen never appends to
	 * results from an earlier one.
	 */
	public static List<get_plan_res_dto.Result> prepaidPlans = new ArrayList<>();
	public static List<get_dthplan_res_dto.Result> dthPlans = new ArrayList<>();
	String userId,tokenNumber,authKey,selectedPlan;
	SharedPreferences prefs;
	@Override
	public void onBackPressed() {
		// The exit animation is applied after the default back handling finishes the activity.
		super.onBackPressed();
		overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
	}

	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_plan);
		FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
		backLayout=(RelativeLayout)findViewById(R.id.back);
		rootLayout=(RelativeLayout)findViewById(R.id.rl);
		plansContainer=(LinearLayout)findViewById(R.id.ll);
		toolbarLayout=(LinearLayout)findViewById(R.id.toolbar);
		scrollbarLayout=(LinearLayout)findViewById(R.id.linear_scrollbar);
		loadingDialog=new CustomDialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		// Credentials come from the "Mypreference" file; missing keys yield null, which is then
		// sent as-is in the request.
		prefs=getApplicationContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
		userId=prefs.getString("userId", null);
		tokenNumber=prefs.getString("tokenNumber", null);
		authKey=prefs.getString("authoKey", null);
		// The "plan" extra only decides the branch below; its value is not read further.
		selectedPlan = getIntent().getStringExtra("plan");
		// Clearing here rather than reassigning keeps the same list objects that any other holder
		// of these static references already sees.
		if (prepaidPlans!=null)
		{
			prepaidPlans.clear();
		}

		if (dthPlans!=null)
		{
			dthPlans.clear();
		}

		if (rechargeTypes!=null)
		{
			rechargeTypes.clear();
		}



		// Without a "plan" extra no network call is made and the state-code screen is shown
		// instead.
		if (selectedPlan ==null)
		{
			replaceFragment(new StateCodeFragment());
		}
		else {

			// A "from_" value other than "dth" or "prepaid" loads nothing and leaves the dialog
			// hidden.
			if (getIntent().getStringExtra("from_").contentEquals("dth"))
			{
				if (AppUtils.isNetworkAvailable(getApplicationContext()))
				{
					// The dialog is shown before the async call; the callbacks and
					// populateRechargeTypes are what cancel it.
					loadingDialog.show();
					loadDthPlans();
				}
				else {
					SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection", Browse_plan.this);
				}
			}
			else if (getIntent().getStringExtra("from_").contentEquals("prepaid"))
			{

				if (AppUtils.isNetworkAvailable(getApplicationContext()))
				{
					loadingDialog.show();
					loadPrepaidPlans();
				}
				else {
					SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection", Browse_plan.this);
				}

			}



		}



		// finish() does not go through onBackPressed, so this button closes without the slide-out
		// animation.
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		
		
		
	}







	/**
	 * Builds a DTH plan request from the user id, the "mobile" extra, Mobile_Recharge.operatorName
	 * and the token, sends authKey as the "Authentication" header, and enqueues it so the reply
	 * arrives in the callbacks below.
	 */
	private void loadDthPlans() {

		HashMap<String, String> apikey = new HashMap<>();
		apikey.put("Authentication", authKey);
		MobileApi endpoints = ApiClientFactory.getClient().create(MobileApi.class);
		get_dthplan_dto.MOBILEAPPLICATION mobileapplication = new get_dthplan_dto.MOBILEAPPLICATION(userId, getIntent().getStringExtra("mobile"), Mobile_Recharge.operatorName, tokenNumber);

		endpoints.getDthPlans(apikey, new get_dthplan_dto(mobileapplication)).enqueue(new Callback<get_dthplan_res_dto>() {
			@Override
			public void onResponse(Call<get_dthplan_res_dto> call, Response<get_dthplan_res_dto> response) {

				// Retrofit gives a null body for unsuccessful HTTP codes; that case just closes
				// the dialog with no message.
				get_dthplan_res_dto getDthPlanResponse = response.body();
				if (getDthPlanResponse == null) {
					loadingDialog.cancel();
					return;
				}

				// Only the exact string "Success" counts; any other value shows the server's
				// message.
				if (getDthPlanResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
					for (int i = 0; i < getDthPlanResponse.getMOBILEAPPLICATION().getResult().size(); i++) {
						dthPlans.add(getDthPlanResponse.getMOBILEAPPLICATION().getResult().get(i));

						// Every plan is kept, but each type is added once: results with types A,
						// B, A give dthPlans of size 3 and rechargeTypes [A, B].
						if (!rechargeTypes.contains(getDthPlanResponse.getMOBILEAPPLICATION().getResult().get(i).getRechargeShortDescription()))
						{
							rechargeTypes.add(getDthPlanResponse.getMOBILEAPPLICATION().getResult().get(i).getRechargeShortDescription());
						}
					}
					// The dialog stays open here; populateRechargeTypes cancels it once the first
					// fragment is in place.
					populateRechargeTypes(rechargeTypes);

				} else {
					loadingDialog.cancel();
					String message = getDthPlanResponse.getMOBILEAPPLICATION().getMessage();
					SnackbarHelper.showSnackbar(rootLayout, message, Browse_plan.this);
				}

			}

			@Override
			public void onFailure(Call<get_dthplan_res_dto> call, Throwable t) {


				// A network failure dismisses the dialog and shows a connection message.
				loadingDialog.cancel();
				SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Browse_plan.this);

			}
		});

	}











	/**
	 * Same flow as loadDthPlans, but the prepaid request also carries Mobile_Recharge.circleName
	 * and fills prepaidPlans.
	 */
	private void loadPrepaidPlans() {
		HashMap<String, String> apikey = new HashMap<>();
		apikey.put("Authentication", authKey);
		MobileApi endpoints = ApiClientFactory.getClient().create(MobileApi.class);
		get_plan_dto.MOBILEAPPLICATION mobileapplication = new get_plan_dto.MOBILEAPPLICATION(userId, getIntent().getStringExtra("mobile"), Mobile_Recharge.operatorName,Mobile_Recharge.circleName, tokenNumber);

		endpoints.getPlan(apikey, new get_plan_dto(mobileapplication)).enqueue(new Callback<get_plan_res_dto>() {
			@Override
			public void onResponse(Call<get_plan_res_dto> call, Response<get_plan_res_dto> response) {

				get_plan_res_dto getPlanResponse = response.body();
				// A null body closes the dialog silently, matching the DTH path.
				if (getPlanResponse == null) {
					loadingDialog.cancel();
					return;
				}

				if (getPlanResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
					for (int i = 0; i < getPlanResponse.getMOBILEAPPLICATION().getResult().size(); i++) {
						prepaidPlans.add(getPlanResponse.getMOBILEAPPLICATION().getResult().get(i));

						if (!rechargeTypes.contains(getPlanResponse.getMOBILEAPPLICATION().getResult().get(i).getRechargeShortDescription()))
						{
							rechargeTypes.add(getPlanResponse.getMOBILEAPPLICATION().getResult().get(i).getRechargeShortDescription());
						}
					}
					// The dialog is left for populateRechargeTypes to cancel.
					populateRechargeTypes(rechargeTypes);

				} else {
					loadingDialog.cancel();
					String message = getPlanResponse.getMOBILEAPPLICATION().getMessage();
					SnackbarHelper.showSnackbar(rootLayout, message, Browse_plan.this);
				}

			}

			@Override
			public void onFailure(Call<get_plan_res_dto> call, Throwable t) {


				loadingDialog.cancel();
				SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Browse_plan.this);

			}
		});
	}













	/**
	 * For each type, adds a bold grey label and a 3-pixel vertical divider to plansContainer.
	 * Clicking a label highlights it, greys the rest and shows that type's BrowsePlansFragment.
	 * After the loop, index 0 is highlighted and shown as the default.
	 */
	private void populateRechargeTypes(final ArrayList<String> types) {


		// The arrays are captured by every click listener, so one click can recolour all the other
		// labels.
		final TextView[] textView = new TextView[types.size()];
		final View[] vertical_view = new View[types.size()];

		try {


			for (int i = 0; i < types.size(); i++) {


				String type = types.get(i).toString();

				textView[i] = new TextView(getApplicationContext());
				textView[i].setTextColor(getResources().getColor(R.color.txtgrey));
				textView[i].setText(type);
				textView[i].setTextSize(17);
				textView[i].setTag(i);
				textView[i].setTypeface(null, Typeface.BOLD);


				LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are raw pixels, not dp.
				textparams.setMargins(20, 0, 10, 0);
				textView[i].setLayoutParams(textparams);





				vertical_view[i] = new View(getApplicationContext());
				vertical_view[i].setBackgroundColor(getResources().getColor(R.color.viewbg));

				// A divider follows every label, including the last one.
				LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(3, LinearLayout.LayoutParams.MATCH_PARENT);
				viewparams.setMargins(20, 30, 20, 30);
				vertical_view[i].setLayoutParams(viewparams);

					plansContainer.addView(textView[i]);
					plansContainer.addView(vertical_view[i]);





				// A final copy of i lets each listener keep its own index.
				final int position = i;
				textView[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{

						textView[position].setTextColor(getResources().getColor(R.color.colorPrimaryDark));


						for (int j = 0; j < types.size(); j++) {

							if (j != position) {
								textView[j].setTextColor(getResources().getColor(R.color.txtgrey));
							}
						}


						// Any "from_" value other than "prepaid" is passed on as "dth".
						if (getIntent().getStringExtra("from_").contentEquals("prepaid")) {
							Bundle bundle = new Bundle();
							bundle.putString("from","prepaid");
							bundle.putString("rtype",types.get(position) );
							Fragment fragment = new BrowsePlansFragment();
							fragment.setArguments(bundle);
							// The back stack entry makes Back return to the previously shown
							// fragment instead of leaving the activity.
							replaceFragmentWithBackStack(fragment);
						}
						else
						{
							Bundle bundle = new Bundle();
							bundle.putString("from","dth");
							bundle.putString("rtype",types.get(position) );
							Fragment fragment = new BrowsePlansFragment();
							fragment.setArguments(bundle);
							replaceFragmentWithBackStack(fragment);
						}

						loadingDialog.cancel();

					}


				});
			}
			// With an empty list, get(0) throws IndexOutOfBoundsException; the catch below then
			// cancels the dialog and no fragment is shown.
			String defaultrtype = rechargeTypes.get(0).toString();
			if (getIntent().getStringExtra("from_").contentEquals("prepaid"))
			{

				textView[0].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
				Bundle bundle = new Bundle();
				bundle.putString("from", "prepaid");
				bundle.putString("rtype", defaultrtype);
				Fragment fragment = new BrowsePlansFragment();
				fragment.setArguments(bundle);
				// The default fragment is added without a back stack entry, so Back from it leaves
				// the activity.
				replaceFragment(fragment);
				loadingDialog.cancel();

			}
			else
			{


				textView[0].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
				Bundle bundle = new Bundle();
				bundle.putString("from", "dth");
				bundle.putString("rtype", defaultrtype);
				Fragment fragment = new BrowsePlansFragment();
				fragment.setArguments(bundle);
				replaceFragment(fragment);
				loadingDialog.cancel();
			}


		} catch (Exception e) {
			e.printStackTrace();
			loadingDialog.cancel();
		}

	}



	/**
	 * Hides the soft keyboard and swaps the fragment in R.id.frame with no back stack entry.
	 */
	public void replaceFragment(Fragment fragment)
	{

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		AppUtils.hideKeyboard(this);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.frame, fragment);
		fragmentTransaction.commit();
	}
	/**
	 * Same swap, but it records an unnamed back stack entry so Back pops to the previous fragment.
	 */
	public void replaceFragmentWithBackStack(Fragment fragment)
	{

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		AppUtils.hideKeyboard(this);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.frame, fragment);

		fragmentTransaction.addToBackStack(null);

		fragmentTransaction.commit();
	}



}
