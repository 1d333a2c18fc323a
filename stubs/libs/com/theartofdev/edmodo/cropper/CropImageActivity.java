/*
 * Stand-in for CropImageActivity of the image cropper library (Android-Image-Cropper), which no
 * registry serves. It shows no cropping screen: it hands the picked image's URI straight back as
 * the result (RESULT_OK), as if the user had accepted the whole image.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Intent result = new Intent();
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, source);
        setResult(RESULT_OK, result);
        finish();
    }
}
