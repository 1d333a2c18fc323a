/*
 * Builds a bill-fetch form from the operator parameters chosen earlier in Dynamic_operator, checks
 * that its required fields are filled, and sends their text as a bill-fetch request. Each field's
 * text goes into one of five static option slots, picked by the field's tag. The request also
 * carries the user id, token and auth key read from the "Mypreference" shared preferences. A
 * "Success" reply stores the bill details in static fields and the current balance in preferences,
 * then opens ElectricityPaymentFragment3; any other reply shows the server message in a snackbar.
 * The click handler relies on buildInputFields having already filled the field arrays, in the same
 * order as Dynamic_operator.operatorParams.
 */
package app.ui.fragments;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.mobile.tgc.Acticity.Dynamic_operator;
import com.mobile.tgc.Acticity.Mobile_Recharge;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.bill_fetch_req;
import com.mobile.tgc.Dto.Response.get_billFetch_res;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ElectricityFragment2 extends Fragment {

String authKey;
/**
 * Static, so it always points at the button of the most recently created instance of this
 * fragment.
 */
public static Button login;
/**
 * Static container that buildInputFields fills with one TextInputLayout per operator parameter.
 */
public static LinearLayout dynamicFieldsLayout;
/**
 * Parallel arrays sized by buildInputFields, where index i holds the layout and the edit text for
 * parameter i.
 */
TextInputLayout[] textInputLayouts;
TextInputEditText[] textInputEditTexts;
View rootView;
CustomDialog progressDialog;
/**
 * Bill details filled only on a "Success" reply; being static, they outlive this fragment
 * instance.
 */
public static String dueAmount;
public static String customerName;
public static String dueDate;
public static String referenceId;

public static String billDate;
public static String billNumber;


Mobile_Recharge mobile_Recharge;
TextView operatorText;
RelativeLayout rl;
/**
 * Copied from the reply on success, next to the bill details.
 */
public static String isTransferPin;


/**
 * These are static; each fetch clears them and then fills the ones whose option id matches a
 * field. All five are always sent in the request.
 */
public static String option1Value="";
 public  static String option2Value="";
  public static String option3Value="";
 public static String option4Value="";
  public static String option5Value="";
  

SharedPreferences preferences1;
String userId;
	String tokenNumber;
	
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
						 Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.electricity, container, false);
	FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
	
	progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);


	
	 operatorText=(TextView)rootView.findViewById(R.id.operator);
	RelativeLayout rl2 = (RelativeLayout)rootView. findViewById(R.id.oprl);
	TextView planButton=(TextView)rootView. findViewById(R.id.plan);
	TextView offerButton=(TextView)rootView. findViewById(R.id.offer);

	rl= (RelativeLayout)rootView. findViewById(R.id.rl);
	dynamicFieldsLayout= (LinearLayout)rootView. findViewById(R.id.dyn_ll);

	login=(Button)rootView.findViewById(R.id.login);
	operatorText=(TextView)rootView.findViewById(R.id.operator);
	RelativeLayout rl3= (RelativeLayout)rootView. findViewById(R.id.oprl);
	mobile_Recharge=(Mobile_Recharge)getActivity();

operatorText.setText(Dynamic_operator.selectedOperatorName);
	operatorText.setSelected(true);

	Mobile_Recharge.headerText. setText("Loan Repayment");

	Log.d("kok---","---"+ Dynamic_operator.pendingCount);
	// This must run after dynamicFieldsLayout and login are assigned, because it adds the fields to dynamicFieldsLayout and makes
	// login visible.
	buildInputFields(Dynamic_operator.pendingCount,Dynamic_operator.pendingIndex);
	
	
	
	// Each value is null when its key is absent. authKey goes into the request header, while
	// userId and tokenNumber go into the request body.
	preferences1=	getContext().getSharedPreferences("Mypreference",	getContext().MODE_PRIVATE);
	authKey=preferences1.getString("authoKey",	null);
	userId=preferences1.getString("userId", null);
	tokenNumber=preferences1.getString("tokenNumber", null);
   

	login.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Counts missing required fields. Because of the break below, it stops at 1, so only
			// the first empty required field gets a snackbar.
			int notEmpty=0;
			AppUtils.hideKeyboard(getActivity());
			// When no fields were built, validation is skipped and the fetch goes ahead with all
			// options empty.
			if (dynamicFieldsLayout.getChildCount() > 0) {

				for (int i = 0; i < textInputEditTexts.length; i++) {
					String value = Dynamic_operator.operatorParams.get(i).getIsRequired();
					// Only the exact value "on" marks a field as required; any other value lets it
					// stay empty.
					if(value.contentEquals("on")){
						if (textInputEditTexts[i].getText().toString().length() == 0) {
							SnackbarHelper.showSnackbar(rl, "Enter "+Dynamic_operator.operatorParams.get(i).getFieldName(), getActivity());
							notEmpty++;
						}

						if(notEmpty>0){
							break;
						}
					}


				}
			}
			if(notEmpty==0) {

				Log.d("kok---", "fetchBill********************" + notEmpty);

				// Cleared first so that values from an earlier fetch never carry over into slots
				// that no current field fills.
				option1Value = "";
				option2Value = "";
				option3Value = "";
				option4Value = "";
				option5Value = "";
				for (int i = 0; i < Dynamic_operator.operatorParams.size(); i++){
				
					// The tag is the parameter's field id, set in buildInputFields. A field whose
					// id matches none of option1..option5 is not sent. If two fields share an id,
					// the later one wins: with tags option1, option1 holding "A" and "B",
					// option1Value ends as "B".
					if(textInputEditTexts[i].getTag().toString().contentEquals("option1"))

						option1Value =textInputEditTexts[i].getText().toString();
					
					else if(textInputEditTexts[i].getTag().toString().contentEquals("option2"))

						option2Value =textInputEditTexts[i].getText().toString();
					else if(textInputEditTexts[i].getTag().toString().contentEquals("option3"))

						option3Value =textInputEditTexts[i].getText().toString();
					else if(textInputEditTexts[i].getTag().toString().contentEquals("option4"))

						option4Value =textInputEditTexts[i].getText().toString();
					else if(textInputEditTexts[i].getTag().toString().contentEquals("option5"))

						option5Value =textInputEditTexts[i].getText().toString();

				}
				
			

				Log.d("kok---", "fetchBill");

				if (AppUtils.isNetworkAvailable(getContext())) {
					// The dialog stays up until the callback cancels it, on failure or on any
					// reply.
					progressDialog.show();
					fetchBill();
				} else {
					SnackbarHelper.showSnackbar(rl, "No Internet Connection", getActivity());
				}
			}
		}


	});





	FontUtils.applyFonts((ViewGroup) rootView);
	return rootView;
}




// Creates one input field per operator parameter
private void buildInputFields(int value, int positon) {
	// value is the number of fields to build, and positon picks the operator record whose
	// parameters describe them.
	textInputLayouts = new TextInputLayout[value];
	textInputEditTexts = new TextInputEditText[value];
	// Fixed height for every edit text, converted from the dimension resource to pixels.
	int my_pixel = (int) getResources().getDimension(R.dimen._40sdp);


	for (int i = 0; i < textInputLayouts.length; i++) {

		// The theme wrapper lets the TextInputLayout take its look from LoginTextInputLayoutStyle.
		textInputLayouts[i] = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.LoginTextInputLayoutStyle));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen._15sdp), 0, 0);
		textInputLayouts[i].setLayoutParams(layoutParams);
		textInputLayouts[i].setHintTextAppearance(R.style.mytext);
		dynamicFieldsLayout.addView(textInputLayouts[i]);
		textInputEditTexts[i] = new TextInputEditText(getContext());
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, my_pixel);
		textInputEditTexts[i].setLayoutParams(layoutParams1);
		textInputEditTexts[i].setSingleLine(true);
		// maxLength is parsed as an integer, so a non-numeric value throws NumberFormatException
		// and stops the view from being created. For example, "12" caps the field at 12 characters
		// through the LengthFilter below.
		int value2 = Integer.parseInt(Dynamic_operator.records.get(positon).getOperatorParams().get(i).getMaxLength());
		int FIXED_LENGTH = value2;

		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(FIXED_LENGTH);
		textInputEditTexts[i].setFilters(fArray);
		// The visible-password variation together with the no-suggestions flag keeps the keyboard
		// from offering suggestions or autocorrecting the input.
		textInputEditTexts[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
				InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);


		textInputEditTexts[i].setTag(Dynamic_operator.records.get(positon).getOperatorParams().get(i).getFieldId());
		textInputEditTexts[i].setHint(Dynamic_operator.records.get(positon).getOperatorParams().get(i).getFieldName());

		textInputEditTexts[i].setTextSize(getContext().getResources().getDimension(R.dimen._6sdp));
		textInputEditTexts[i].setHintTextColor(getContext().getResources().getColor(R.color.grey));
		// mutate() gives this field its own background drawable, so the black tint does not spread
		// to other views that share the same drawable state.
		textInputEditTexts[i].getBackground().mutate().setColorFilter(
				ContextCompat.getColor(getContext(),R.color.black), PorterDuff.Mode.SRC_ATOP);
		textInputLayouts[i].addView(textInputEditTexts[i]);
	}
	// The button is shown only after the fields exist, so a click always finds textInputEditTexts
	// set.
	login.setVisibility(View.VISIBLE);
}

private void fetchBill() {

	Map<String, String> headers = new HashMap<String, String>();
	headers.put("Authentication", authKey);



	MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);


	// The arguments follow the request's constructor order: user id, operator name, the five
	// option values, a fixed "0", then the token.
	bill_fetch_req.MOBILEAPPLICATION mobileapplication=new bill_fetch_req.MOBILEAPPLICATION(userId,
			Mobile_Recharge. operatorName,
			option1Value,
			option2Value,
			option3Value,
			option4Value,
			option5Value,
			"0",
			tokenNumber);
			
	bill_fetch_req req =new bill_fetch_req(mobileapplication);

	Call<get_billFetch_res> call = mobileApi.fetchBill(headers, req);

	Log.d("kok---", "---" + new Gson().toJson(req));
	Log.d("kok---", "---" + call.request().url());
	call.enqueue(new Callback<get_billFetch_res>() {
		@Override
		public void onResponse(Call<get_billFetch_res> call, Response<get_billFetch_res> response) {
			Log.d("kok---", "---" + new Gson().toJson(response.body()));

			// Get the parsed success object
			get_billFetch_res loginResponse = response.body();
			// Retrofit leaves body() null for non-2xx replies and for empty bodies, so these cases
			// get a generic message.
			if (loginResponse == null) {
				progressDialog.cancel();
				// Failures while showing the snackbar, for example once the fragment has left its
				// activity, are ignored.
				try {
					SnackbarHelper.showSnackbar(rl, "Unable to fetch bill. Please try again.", getActivity());
				} catch (Exception e) {
				}
				return;
			}
			
			// Only the exact string "Success" counts; any other reply is handled as "Fail".
			if (loginResponse.getMobileApplication().getResponse().equals("Success")) {


				// commit() writes the balance to preferences before the code moves on to the next
				// screen.
				preferences1.edit().putString("currentBalance", loginResponse.getMobileApplication().getCurrentBalance().toString()).commit();

				customerName = loginResponse.getMobileApplication().getCustomername();
				dueDate = loginResponse.getMobileApplication().getDuedate();
				dueAmount = loginResponse.getMobileApplication().getDueamount();
				referenceId = loginResponse.getMobileApplication().getReferenceId();


				billDate = loginResponse.getMobileApplication().getBillDate();
				billNumber = loginResponse.getMobileApplication().getBillNumber();
				referenceId = loginResponse.getMobileApplication().getReferenceId();
				isTransferPin=loginResponse.getMobileApplication().getIsTransferPin();

				// The dialog is cancelled before the fragment is replaced.
				progressDialog.cancel();
				mobile_Recharge.replaceFragmentWithBackStack(new ElectricityPaymentFragment3());


			} else {


				progressDialog.cancel();

				// The server-provided message is shown exactly as received.
				String message = loginResponse.getMobileApplication().getMessage();

				try {
					SnackbarHelper.showSnackbar(rl, message, getActivity());
				} catch (Exception e) {
				}
			}


			}

		@Override
		public  void onFailure (Call<get_billFetch_res> call, Throwable t) {

			// Reached on network or conversion errors. The dialog shown before fetchBill is
			// cancelled here too.
			progressDialog.cancel();
			try {
				SnackbarHelper.showSnackbar(rl, "Unable to fetch bill. Please try again.", getActivity());
			} catch (Exception e) {
			}
		}
	});

}

}
