/*
 * Hosts a registration form behind three step indicators and shows TabbedFormFragment in its
 * container. onCreate exposes the step header views as static fields for the fragments, loads the
 * list of states from the server into AddressFormFragment's spinner, and clears static form state
 * left from earlier runs. It also takes the results of the camera, gallery and crop activities. A
 * picked image goes through the cropper; the cropped file is then decoded at a smaller size, shown
 * in the ShopDetailsFragment slot chosen by uploadSlot, and kept as a Base64 JPEG in one of four
 * static strings. These static fields carry data between this activity and its fragments, which is
 * why onCreate resets them.
 */
package com.mobile.tgc.Acticity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragments.AddressFormFragment;
import app.ui.fragments.PersonalDetailsFragment;
import app.ui.fragments.ShopDetailsFragment;
import app.ui.fragments.TabbedFormFragment;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getStates_req_dto;
import com.mobile.tgc.Dto.Response.getStates_res_dto;
import com.mobile.tgc.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class stepform extends AppCompatActivity {

    /**
     * Public and static so the form fragments can reach the step indicator views directly; after
     * each onCreate they point at that instance's views.
     */
    public static ImageView step1Icon, step2Icon, step3Icon;
    public static TextView step1Label, step2Label, step3Label;
    public static RelativeLayout step1Layout, step2Layout, step3Layout;
    public static TextView headingText;
    /**
     * Base64 JPEG strings for the four upload slots. onActivityResult fills them and onCreate
     * resets them to empty.
     */
    public static String image1Base64 = "", image2Base64 = "",
            image3Base64 = "", image4Base64 = "";
    /**
     * Taken from the intent extras "mobile" and "mailid" in onCreate; null if the caller did not
     * pass them.
     */
    public static String mobileNumber, mailId;
    /**
     * Holds the StateItems behind the state spinner; it is static, so it outlives a single
     * activity instance.
     */
    public static List<StateItem> stateList;
    RelativeLayout rootLayout;
    CustomDialog progressDialog;
    SharedPreferences preferences;
    /**
     * Read from the "Mypreference" keys "authoKey", "userId" and "tokenNumber", and sent with the
     * states request.
     */
    String authKey, userId, tokenNumber;
    Uri selectedImageUri;
    ArrayAdapter stateAdapter;
    /**
     * Public and static and only read in this class: request code 1 parses it into the Uri handed
     * to the cropper.
     */
    public static String cameraImagePath;
    public String imagePath;
    public Bitmap selectedBitmap;

    /**
     * Posts userId and tokenNumber with authKey in an "Authentication" header. On success it saves
     * the current balance, appends each state to stateList and sets a new adapter on
     * AddressFormFragment.stateSpinner, which is read when the reply arrives, not when the call is
     * made.
     */
    private void loadStates() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authentication", authKey);
        MobileApi apiClient = ApiClientFactory.getClient().create(MobileApi.class);
        getStates_req_dto.MOBILEAPPLICATION states_req_dto = new getStates_req_dto.MOBILEAPPLICATION(
              userId, tokenNumber
        );

        Call<getStates_res_dto> res_dtoCall = apiClient.getStates(headerMap, new getStates_req_dto(states_req_dto));
        res_dtoCall.enqueue(new Callback<getStates_res_dto>() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onResponse(Call<getStates_res_dto> call, Response<getStates_res_dto> response) {
                getStates_res_dto dto = response.body();
                if (dto == null) {
                    progressDialog.cancel();
                    return;
                }
                if (dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit() writes the value at once rather than in the background; the balance
                    // is stored as the string form of whatever getCurrentBalance returns.
                    preferences.edit().putString("currentBalance",
                            dto.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    // States are appended in server order; for example, a reply with two states
                    // adds two StateItems whose toString() gives the names shown in the spinner.
                    for (int i = 0; i < dto.getMOBILEAPPLICATION().getStates().size(); i++) {
                        stateList.add(new StateItem(dto.getMOBILEAPPLICATION().getStates().get(i).getStateid(),
                                dto.getMOBILEAPPLICATION().getStates().get(i).getStatename()));
                    }
                    stateAdapter = new ArrayAdapter<StateItem>(stepform.this,
                            R.layout.support_simple_spinner_dropdown_item, stateList);

                    // The closed spinner uses the support dropdown item layout, while the open
                    // list uses outer_spinner.
                    stateAdapter.setDropDownViewResource(R.layout.outer_spinner);
                    AddressFormFragment.stateSpinner.setAdapter(stateAdapter);
                } else {
                    progressDialog.cancel();
                    String message = dto.getMOBILEAPPLICATION().getMessage();
                    // Any exception from showing the snackbar is caught and ignored, so the
                    // callback finishes either way.
                    try {
                        SnackbarHelper.showSnackbar(rootLayout, message, stepform.this);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<getStates_res_dto> call, Throwable t) {
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.", stepform.this);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Compresses to JPEG at quality 70, then encodes to Base64 with NO_WRAP, so the result is one
     * line with no newline characters.
     */
    public String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.NO_WRAP);
        return encImage;
    }

    /**
     * Replaces whatever the frmlayout container holds; commit() runs later and the change is not
     * added to the back stack, so Back leaves the activity rather than undoing the fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frmlayout, fragment);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 for the camera, 11 for the gallery, and the cropper's own code. Both
        // picker paths end in the cropper, so only its result produces a bitmap.
        switch (requestCode) {
            case 1:
                // photo taken with the camera goes to the cropper
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.parse(cameraImagePath);
                    CropImage.activity(uri)
                            .start(stepform.this);
                }
                break;
            case 11:
                // image picked from the gallery goes to the cropper
                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        selectedImageUri = data.getData();
                        CropImage.activity(selectedImageUri)
                                .start(stepform.this);
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();
                        // The cropper returns a file Uri, and its path is used directly as a file
                        // path for decoding.
                        File file = new File(resultUri.getPath());
                        imagePath = file.toString();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the image size into outWidth and outHeight,
                        // without allocating pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, options);
                        // halve the sample size while both sides stay at least 500px
                        int scale = 1;
                        // Example: for a 3000x2000 crop, scale goes 1 to 2 (1500x1000 both at
                        // least 500), then 2 to 4 (750x500), and stops at 4 (375x250), so the
                        // bitmap decodes at about 750x500. An image with either side under 1000
                        // keeps scale 1.
                        while (options.outWidth / scale / 2 >= 500
                                && options.outHeight / scale / 2 >= 500)
                            scale *= 2;


                        options.inSampleSize = scale;
                        options.inJustDecodeBounds = false;
                        // The second pass decodes the pixels at the chosen sample size, which the
                        // loop always keeps to a power of two.
                        selectedBitmap = BitmapFactory.decodeFile(imagePath, options);

                        // the selected upload slot decides which image receives the crop
                        if (ShopDetailsFragment.uploadSlot.contentEquals("1")) {
                            ShopDetailsFragment.icon1View.setVisibility(View.GONE);
                            ShopDetailsFragment.idProofImage.setImageBitmap(selectedBitmap);
                            image1Base64 = encodeImage(selectedBitmap);
                        }
                        if (ShopDetailsFragment.uploadSlot.contentEquals("2")) {
                            ShopDetailsFragment.icon2View.setVisibility(View.GONE);
                            ShopDetailsFragment.addressProofImage.setImageBitmap(selectedBitmap);
                            image2Base64 = encodeImage(selectedBitmap);
                        }
                        if (ShopDetailsFragment.uploadSlot.contentEquals("3")) {
                            ShopDetailsFragment.icon3View.setVisibility(View.GONE);
                            ShopDetailsFragment.shopPhotoImage.setImageBitmap(selectedBitmap);
                            image3Base64 = encodeImage(selectedBitmap);
                        }
                        if (ShopDetailsFragment.uploadSlot.contentEquals("4")) {
                            ShopDetailsFragment.icon4View.setVisibility(View.GONE);
                            ShopDetailsFragment.passportPhotoImage.setImageBitmap(selectedBitmap);
                            image4Base64 = encodeImage(selectedBitmap);
                        }


                    } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                        if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                            SnackbarHelper.showSnackbar(rootLayout, "Image could not be cropped", stepform.this);
                        }
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepform);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        step1Layout = findViewById(R.id.rl1);
        step2Layout = findViewById(R.id.rl2);
        step3Layout = findViewById(R.id.rl3);
        rootLayout = findViewById(R.id.rl);
        step1Icon = findViewById(R.id.icon1);
        step2Icon = findViewById(R.id.icon2);
        step3Icon = findViewById(R.id.icon3);
        step1Label = findViewById(R.id.tv1);
        step2Label = findViewById(R.id.tv2);
        step3Label = findViewById(R.id.tv3);
        View view1 = findViewById(R.id.vw1);
        View view2 = findViewById(R.id.vw2);
        headingText = findViewById(R.id.heading);
        // Cleared rather than replaced on later launches, because loadStates only appends to it.
        if (stateList == null)
            stateList = new ArrayList<>();
        else stateList.clear();

        // Built on the application context rather than the activity; loadStates cancels it in
        // every branch of its callbacks.
        progressDialog = new CustomDialog(getApplicationContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);

        // The request is sent before the static fields below are reset and before the first
        // fragment is shown; Retrofit delivers the reply later on the main thread.
        loadStates();
        // Static form state from any earlier registration attempt is cleared, so a new run starts
        // with no images, qualification, state, city or shop choices.
        image1Base64 = "";
        image2Base64 = "";
        image3Base64 = "";
        image4Base64 = "";

        PersonalDetailsFragment.qualification = "";

        AddressFormFragment.selectedStateId = "";
        AddressFormFragment.selectedCityId = "";

        ShopDetailsFragment.shopType = "";
        ShopDetailsFragment.locationType = "";
        ShopDetailsFragment.populationType = "";

        mobileNumber = getIntent().getStringExtra("mobile");
        mailId = getIntent().getStringExtra("mailid");

        // The tabbed form fragment is the first screen shown inside frmlayout.
        showFragment(new TabbedFormFragment());
    }

    /**
     * Pairs a state id with its name; toString() returns the name, so ArrayAdapter shows names
     * while the id stays reachable through stateId.
     */
    public static class StateItem {
        public String stateId;
        String stateName;

        public StateItem(String stateId, String stateName) {
            this.stateId = stateId;
            this.stateName = stateName;
        }

        @Override
        public String toString() {
            return stateName;
        }
    }
}
