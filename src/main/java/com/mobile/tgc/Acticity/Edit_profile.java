/*
 * Hosts ProfileTabsFragment and turns a captured or picked image into a KYC upload. Camera results
 * (request 0, whose file path is in capturedImagePath) and gallery results (request 1) are passed
 * to CropImage. The cropped file is decoded at a reduced size, compressed to JPEG at quality 70,
 * Base64-encoded and sent by uploadKyc together with KycAdapter.selectedRecordId. On success the
 * balance is stored, lastAction is set to "upload" and a fresh ProfileTabsFragment replaces the
 * old one.
 */
package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.adapter.KycAdapter;
import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import app.ui.fragments.ProfileTabsFragment;

import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getuploadkyc_dto;
import com.mobile.tgc.Dto.Response.getuploadkycres_dto;
import com.mobile.tgc.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Edit_profile extends AppCompatActivity
{
    String userId;
    String authKey;
    String tokenNumber;
    public String imagePath;
    String encodedImage = "";
    /**
     * Public static; it is set to "upload" only after a successful upload and is never reset in
     * this class.
     */
    public static String lastAction = "";
    Uri selectedImageUri;
    public static ConstraintLayout rootLayout;
    /**
     * Must hold the camera output path before a request-0 result arrives, because that result
     * reads the image from this path rather than from the returned Intent.
     */
    public static String capturedImagePath;

    public Bitmap selectedBitmap;

    CustomDialog progressDialog;

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        rootLayout = findViewById(R.id.rl);

        progressDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        preferences = getSharedPreferences("Mypreference",MODE_PRIVATE);

        authKey = preferences.getString("authoKey",null);

        userId = preferences.getString("userId",null);

        tokenNumber = preferences.getString("tokenNumber",null);

        FontUtils.setDefaultFont(Edit_profile.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Loads the tab fragment into R.id.frmlayout; a successful upload later swaps in a new
        // instance the same way.
        replaceFragment(new ProfileTabsFragment());

    }

    /**
     * Replaces the fragment without a back-stack entry, so after a reload a back press leaves the
     * activity instead of returning to the earlier tab instance.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frmlayout, fragment);
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 is the camera and code 1 is the gallery; both hand the image to CropImage. The
        // cropper's own request code carries the cropped file.
        switch (requestCode) {

            case 0:
                if (resultCode == RESULT_OK)
                {
                    // The stored path string is parsed directly into a Uri and passed to the
                    // cropper as its source.
                    Uri fileUri = Uri.parse(capturedImagePath);
                    CropImage.activity(fileUri).start(Edit_profile.this);

                }
                break;
            case 1:
                if (resultCode == RESULT_OK && data != null)
                {

                    selectedImageUri = data.getData();

                    CropImage.activity(selectedImageUri).start(Edit_profile.this);

                    break;
                }
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
                {
                    // The crop result is read from the returned Intent before resultCode is
                    // checked, because the error branch also needs it.
                    final CropImageView.CropResult result1 = CropImage.getActivityResult(data);

                    if (resultCode == RESULT_OK)
                    {
                        Uri resultUri = result1.getUri();

                        // The cropped image is read back from the file path of the returned Uri,
                        // so it is expected to be a file Uri.
                        File file = new File(resultUri.getPath());
                        imagePath = file.toString();

                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = true;
                        // A bounds-only decode fills outWidth and outHeight without allocating any
                        // pixels, which lets the scale be chosen before the real decode.
                        BitmapFactory.decodeFile(imagePath, o);

                        // Downsample by powers of two while both sides stay at least 500px
                        final int REQUIRED_SIZE = 500;
                        // Example: for a 3000x2000 crop, the scale goes 1 to 2 (1500 and 1000 are
                        // both at least 500) and then 2 to 4 (750 and 500), and stops at 4 because
                        // 375 is below 500. The image is decoded at about 750x500.
                        int scale = 1;
                        while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE)
                            scale *= 2;

                        BitmapFactory.Options o2 = new BitmapFactory.Options();
                        o2.inSampleSize = scale;
                        o2.inJustDecodeBounds = false;
                        Bitmap bm = BitmapFactory.decodeFile(imagePath, o2);

                        selectedBitmap = bm;

                        // Encoded while the bitmap is in hand. The dialog stays up until the
                        // upload callback, or the offline branch, cancels it.
                        encodedImage = encodeBitmapToBase64(bm);
                        // The dialog is shown just before the upload starts, and uploadKyc is
                        // responsible for cancelling it on every path.
                        progressDialog.show();
                        uploadKyc(encodedImage);


                    }
                    else if(resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                    {
                        Exception error = result1.getError();
                        SnackbarHelper.showSnackbar(rootLayout, "Image could not be cropped",Edit_profile.this);
                    }
                    break;

                }
        }

    }

    /**
     * Compresses to JPEG at quality 70 and encodes with NO_WRAP, so the resulting string has no
     * line breaks and can be embedded in the JSON request body.
     */
    public String encodeBitmapToBase64(Bitmap bitmap)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
        return encodedImage;
    }


    /**
     * Checks connectivity itself, because its caller has already shown the dialog; the offline
     * branch cancels that dialog.
     */
    private void uploadKyc(String encodedImage)
    {
        if(AppUtils.isNetworkAvailable(getApplicationContext()))
        {
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authentication", authKey);

            MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);

            // The record id comes from the static KycAdapter.selectedRecordId, so the adapter must
            // have set it before the image is picked.
            getuploadkyc_dto.MOBILEAPPLICATION mobileapplication = new getuploadkyc_dto.MOBILEAPPLICATION(userId,KycAdapter.selectedRecordId,encodedImage,tokenNumber);

            getuploadkyc_dto request = new getuploadkyc_dto(mobileapplication);

            api.uploadKyc(headerMap,request).enqueue(new Callback<getuploadkycres_dto>() {
                @Override
                public void onResponse(Call<getuploadkycres_dto> call, Response<getuploadkycres_dto> response)
                {
                    getuploadkycres_dto uploadKycResponse = response.body();
                    // A missing body only dismisses the dialog; no message is shown and the
                    // fragment is not reloaded.
                    if (uploadKycResponse == null) {
                        progressDialog.cancel();
                        return;
                    }
                    if (uploadKycResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
                    {
                        preferences.edit().putString("currentBalance", uploadKycResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                        lastAction = "upload";
                        progressDialog.cancel();
                        // A new ProfileTabsFragment is loaded after the balance and lastAction are
                        // updated, so the rebuilt fragment can see both values.
                        replaceFragment(new ProfileTabsFragment());

                    }
                    else
                    {
                        progressDialog.cancel();
                        String m = uploadKycResponse.getMOBILEAPPLICATION().getMessage();
                        // Any exception thrown while showing the snackbar is caught and dropped,
                        // so the callback always finishes after the dialog has been cancelled.
                        try
                        {
                            SnackbarHelper.showSnackbar(rootLayout, m,Edit_profile.this);
                        }
                        catch (Exception e)
                        {

                        }

                    }

                }

                @Override
                public void onFailure(Call<getuploadkycres_dto> call, Throwable t)
                {
                    progressDialog.cancel();
                    // The dialog is cancelled before the snackbar is attempted, so a failure while
                    // showing the message cannot leave the dialog on screen.
                    try
                    {
                        SnackbarHelper.showSnackbar(rootLayout, "Unable to connect. Please try again.",Edit_profile.this);
                    }
                    catch (Exception e)
                    {

                    }


                }
            });
        }
        else
        {
            progressDialog.cancel();
            SnackbarHelper.showSnackbar(rootLayout, "No Internet Connection",Edit_profile.this);
        }


    }
}
