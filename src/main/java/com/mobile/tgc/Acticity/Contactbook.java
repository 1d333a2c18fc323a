/*
 * Lets the user pick a mobile number from the device's phone contacts or type a new one, then asks
 * the server which operator and state the number belongs to. When READ_CONTACTS is granted, either
 * at start or after the permission prompt, contacts are loaded, with duplicate numbers dropped,
 * and shown in the RecyclerView. Each edit of mobileInput rebuilds a filtered list by number or
 * name. When nothing matches, the typed text becomes a new number behind a continue button.
 * Continue checks for exactly ten digits and calls getOperator. A successful reply fills the
 * public static operator and state fields and the balance preference, then opens Mobile_Recharge.
 */
package com.mobile.tgc.Acticity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContactAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.ItemData;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.get_opreq;
import com.mobile.tgc.Dto.Response.getmoboperatorres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Contactbook extends AppCompatActivity {

	EditText mobileInput;
	RecyclerView contactsRecycler;
	LinearLayoutManager layoutManager;
	TextView newNumberText;

	/**
	 * contacts holds the full loaded list; filteredContacts is cleared and rebuilt on every text
	 * change.
	 */
	private ArrayList<ItemData> contacts = new ArrayList<ItemData>();
	private ArrayList<ItemData> filteredContacts = new ArrayList<ItemData>();
	LinearLayout continueLayout;
	RelativeLayout backLayout;
	CustomDialog loadingDialog;
	public static RelativeLayout rootLayout;
	/**
	 * These four are static results of getOperator; an empty string means no match or a "0"
	 * selection from the server.
	 */
	public static String operatorName = "";
	public static String operatorId = "";
	public static String stateName = "";
	public static String stateId = "";
	String fromType,userId,tokenNumber,authKey;
	/**
	 * The last reply body and the number it was requested for, kept in static fields after
	 * getOperator runs.
	 */
	public static getmoboperatorres_dto operatorResponse;
	public static String mobileNumber;
	SharedPreferences prefs;
	public static List<getmoboperatorres_dto.StateList> stateList=new ArrayList<>();
	public static List<getmoboperatorres_dto.Record> recordList=new ArrayList<>();
	/**
	 * Requested with request code 1; onRequestPermissionsResult does not check that code.
	 */
	private static String[] READ_CONTACTS = { Manifest.permission.READ_CONTACTS };
	
	
	
	/**
	 * Case-insensitive substring test; an empty what matches any src, so an empty filter matches
	 * every contact.
	 */
	public static boolean containsIgnoreCase(String src, String what) {
	    return src.toLowerCase().contains(what.toLowerCase());
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contackbook);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

		loadingDialog=new CustomDialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
		backLayout=(RelativeLayout)findViewById(R.id.back);
		rootLayout=(RelativeLayout)findViewById(R.id.rl);
		continueLayout=(LinearLayout)findViewById(R.id.continue_ll);
		mobileInput=(EditText)findViewById(R.id.mobile);
		newNumberText=(TextView)findViewById(R.id.new_num);

		contactsRecycler = (RecyclerView)findViewById(R.id.recyclerView);

		// fromType is the "from_" extra; it filters operator records by type and is passed on to
		// Mobile_Recharge.
		fromType=getIntent().getExtras().getString("from_");


		prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
		authKey=prefs.getString("authoKey", null);
		userId=prefs.getString("userId", null);
		tokenNumber=prefs.getString("tokenNumber", null);
		mobileInput.requestFocus();
		// Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard on the number field as the screen
		// appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		contactsRecycler.setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(this);



		contactsRecycler.setLayoutManager(layoutManager);

		// Only an already granted permission loads contacts here; otherwise loading waits for
		// onRequestPermissionsResult.
		int permissionCheck = getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, getPackageName());
		if (permissionCheck == PackageManager.PERMISSION_GRANTED)
		{
			loadingDialog.show();
			// The load runs on the calling thread, so the dialog is shown and cancelled around a
			// blocking query.
			contacts=loadDeviceContacts(this);
			final ContactAdapter cadapter = new ContactAdapter(contacts,this);


			contactsRecycler.setAdapter(cadapter);

			loadingDialog.cancel();

		}
		else
		{
			requestContactPermission();
		}


		mobileInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Clearing first is required because filterContacts only appends to
				// filteredContacts.
				filteredContacts.clear();
				filterContacts();
				
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				



				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
				
				
			}
		});

		continueLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Requires digits only and a length of exactly ten: "9876543210" passes, while
				// "98765 43210" or "987654321" shows the error.
				if (!newNumberText.getText().toString().matches("[0-9]+") || newNumberText.getText().toString().length()<10 || newNumberText.getText().toString().length()>10)
				{
					SnackbarHelper.showSnackbar(rootLayout, "Enter a valid Mobile Number", Contactbook.this);
				}
				else
				{
					if (newNumberText.getText().toString().length()==10)
					{
						if (AppUtils.isNetworkAvailable(Contactbook.this))
						{
							// The checked text comes from newNumberText, which filterContacts
							// fills with the typed filter.
							getOperator(newNumberText.getText().toString());
						}
						else {
							SnackbarHelper.showSnackbar(rootLayout,"No Internet Connection", Contactbook.this);
						}

					}
					
				}
				
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				// The exit animation is applied right after finish so this screen slides out to
				// the right.
				overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
			}
		});

	}
	
	private void requestContactPermission() {
		ActivityCompat.requestPermissions(this, READ_CONTACTS, 1);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	    // Only the first result is checked. If access is denied, contacts stays empty, so any
	    // typed text goes straight to the new-number option.
	    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
	    {
	    	loadingDialog.show();
	    	contacts=loadDeviceContacts(this);
	    	final ContactAdapter cadapter = new ContactAdapter(contacts,this);
			
			contactsRecycler.setAdapter(cadapter);
			
			loadingDialog.cancel();
	    }
	}
	
	/**
	 * Hides the continue option, then copies each contact whose number (extra) or else name
	 * (value) contains the typed text. The else-if keeps a contact from being added twice. For a
	 * contact "Ravi" with number "+919876543210", the filter "987" matches by number, while "zz"
	 * matches nothing.
	 */
	private void filterContacts()
	{
		continueLayout.setVisibility(View.GONE);
		final String filter = mobileInput.getText().toString();
		if (contacts.size()>0) 
		{
			for (int i = 0; i < contacts.size(); i++)
			{
				if (Contactbook.containsIgnoreCase(contacts.get(i).extra.toString(), filter))
				{
					ItemData cList = new ItemData();
					
					cList.label=contacts.get(i).label;
					cList.value=contacts.get(i).value;
					cList.extra=contacts.get(i).extra;
					filteredContacts.add(cList);


				}
				else if (Contactbook.containsIgnoreCase(contacts.get(i).value.toString(), filter))
				{
					ItemData cList = new ItemData();
					
					cList.label=contacts.get(i).label;
					cList.value=contacts.get(i).value;
					cList.extra=contacts.get(i).extra;
					filteredContacts.add(cList);


				}
				
				
			}
			// With at least one match, the method returns here and the new-number option stays
			// hidden.
			if (filteredContacts.size()>0)
			{
				ContactAdapter filteredadapter = new ContactAdapter(filteredContacts,this);
				contactsRecycler.setAdapter(filteredadapter);
				filteredadapter.notifyDataSetChanged();
				// matching contacts found: the new-number option stays hidden
				return;
			}
			else
			{
				// An empty adapter is set so the list visibly empties before the new-number option
				// appears.
				ContactAdapter filteredadapter = new ContactAdapter(filteredContacts,this);
				contactsRecycler.setAdapter(filteredadapter);
				filteredadapter.notifyDataSetChanged();
			}
			
			
			
			
		}
		
		// Reached when there are no contacts at all or none matched; the typed text is offered as
		// a new number.
		newNumberText.setText(filter);
		continueLayout.setVisibility(View.VISIBLE);

		
	}



	/**
	 * Clears the field list, then returns a fresh list that the caller assigns back to contacts.
	 * It queries phone rows sorted by display name and keeps the first row seen for each
	 * normalized number, skipping rows whose normalized number is null. Each item's label is the
	 * contact id, value the name and extra the number.
	 */
	public ArrayList<ItemData> loadDeviceContacts(Context aFilter)
	{
		if (contacts!=null)
		{
			contacts.clear();
		}

		ArrayList<ItemData> fullList = new ArrayList<ItemData>();

		final ContentResolver resolver = getContentResolver();

		String[] PROJECTION = new String[] {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

		final Cursor contactCursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
				null, null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

		Set<String> set = new HashSet<String>();

		if (contactCursor != null) {
			while (contactCursor.moveToNext()) {
				String phone = contactCursor
						.getString(contactCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
				// set.add returns false for a number already seen, so a number shared by two
				// contacts is kept only under the name that sorts first.
				if (phone != null && set.add(phone)) {
					ItemData list = new ItemData();
					String name = contactCursor
							.getString(contactCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					list.label = contactCursor
							.getString(contactCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
					list.value = name;
					list.extra = phone;
					fullList.add(list);
				}
			}

			// The cursor is closed only after every row is read; a null cursor returns an empty
			// list.
			contactCursor.close();
		}


		return fullList;
	}





	/**
	 * Shows the dialog, stores the number in the static mobileNumber, and enqueues an operator
	 * lookup with the user id, the number and the token. The "Authentication" header carries
	 * authKey.
	 */
	public void getOperator(String mobileNumbber)
	{

		loadingDialog.show();
		mobileNumber=mobileNumbber;
		HashMap<String, String> apikey = new HashMap<>();
		apikey.put("Authentication", authKey);
		MobileApi endpoints = ApiClientFactory.getClient().create(MobileApi.class);
		get_opreq.MOBILEAPPLICATION mobileapplication = new get_opreq.MOBILEAPPLICATION(userId, mobileNumbber, tokenNumber);

		endpoints.checkOperator(apikey, new get_opreq(mobileapplication)).enqueue(new Callback<getmoboperatorres_dto>() {
			@Override
			public void onResponse(Call<getmoboperatorres_dto> call, Response<getmoboperatorres_dto> response) {

				// The body is stored in the static field before it is checked, so a failed reply
				// still replaces the previous one.
				operatorResponse = response.body();
				if (operatorResponse != null)
				{
					if (operatorResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
					{


						if (recordList != null) {
							recordList.clear();
						}

						if (stateList != null) {
							stateList.clear();
						}

						// commit() writes synchronously, so the new balance is on disk before
						// Mobile_Recharge starts.
						prefs.edit()
								.putString("currentBalance", operatorResponse.getMOBILEAPPLICATION().getCurrentBalance().toString())
								.commit();







						// Only records whose operator type equals fromType exactly are kept; for
						// example, with fromType "prepaid", a DTH record is dropped.
						for (int i = 0; i < operatorResponse.getMOBILEAPPLICATION().getRecord().size(); i++) {
							if (operatorResponse.getMOBILEAPPLICATION().getRecord().get(i).getOperatorType().contentEquals(fromType)) {
								recordList.add(operatorResponse.getMOBILEAPPLICATION().getRecord().get(i));
							}
						}

						// All states are kept without filtering.
						for (int j = 0; j < operatorResponse.getMOBILEAPPLICATION().getStateList().size(); j++) {
							stateList.add(operatorResponse.getMOBILEAPPLICATION().getStateList().get(j));
						}


						// "0" clears the operator. Otherwise the last matching record wins. If
						// none matches, operatorName and operatorId are left empty.
						if (operatorResponse.getMOBILEAPPLICATION().getSelectOperator().contentEquals("0")) {
							operatorName = "";
							operatorId = "";
						} else {
							operatorName = "";
							operatorId = "";
							// The match is searched only in the filtered recordList, so an
							// operator of another type is never chosen.
							for (int i = 0; i < recordList.size(); i++) {
								if (operatorResponse.getMOBILEAPPLICATION().getSelectOperator().contentEquals(recordList.get(i).getSelectOperator().toString())) {
									operatorId = recordList.get(i).getOperatorId();
									operatorName = recordList.get(i).getOperatorName();
								}

							}
						}

						// State resolution follows the same rule as the operator: "0" clears the
						// state, the last match wins, and with no match the values are left empty.
						if (operatorResponse.getMOBILEAPPLICATION().getSelectState().contentEquals("0")) {
							stateId = "";
							stateName = "";
						} else {
							stateId = "";
							stateName = "";
							// Unlike operators, states are matched against the full stateList.
							for (int i = 0; i < stateList.size(); i++) {
								if (operatorResponse.getMOBILEAPPLICATION().getSelectState().contentEquals(stateList.get(i).getSelectState().toString())) {
									stateId = stateList.get(i).getStateId();
									stateName = stateList.get(i).getStateName();
								}

							}
						}


						loadingDialog.cancel();
						// Mobile_Recharge is started on top of this activity, so Back returns to
						// the contact list.
						Intent i = new Intent(Contactbook.this, Mobile_Recharge.class);
						i.putExtra("from_", fromType);
						startActivity(i);

					} else {
						loadingDialog.cancel();
						// A non-success reply keeps the user here and shows the server's message.
						String message = operatorResponse.getMOBILEAPPLICATION().getMessage().toString();
						SnackbarHelper.showSnackbar(rootLayout, message, Contactbook.this);
					}

				}
				else
				{
					// A missing body closes the dialog and stays on this screen.
					loadingDialog.cancel();
				}


			}

			@Override
			public void onFailure(Call<getmoboperatorres_dto> call, Throwable t) {


				// A network failure dismisses the dialog and shows a connection message.
				loadingDialog.cancel();
				SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", Contactbook.this);

			}
		});
	}

}
