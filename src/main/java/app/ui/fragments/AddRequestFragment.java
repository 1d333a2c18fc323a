/*
 * Lets the user fill in a fund request (payment mode, bank, account, amount, reference, remarks),
 * attach a receipt photo from the camera or the gallery, and send it to the server. The spinners
 * are filled from SendPaymentFragment's static lists, and their listeners store the chosen codes
 * in fields that uploadRequest reads later. An image chosen through UploadOptionsDialog comes back
 * in onActivityResult, where it is downsampled, rotated by its EXIF orientation, previewed and
 * kept as a Base64 JPEG string. The add button checks the text fields, shows the progress dialog
 * and calls uploadRequest, whose callbacks close that dialog and, on success, store the new
 * balance and leave the screen.
 */
package app.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getaddreq_dto;
import com.mobile.tgc.Dto.Response.getaddreqres_dto;
import com.mobile.tgc.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRequestFragment extends Fragment {

    View rootView;
    RelativeLayout backButton;
    UploadOptionsDialog uploadDialog;
    RelativeLayout uploadLayout;
    ImageView previewImage;
    public Bitmap selectedBitmap;
    public String imagePath;
    Spinner bankSpinner;
    Spinner modeSpinner;
    Spinner accountSpinner;
    /**
     * Codes for the current selections, written by the spinner listeners in onCreateView; each
     * stays null until its spinner reports a selection and is sent as it is.
     */
    String accountNumber, modeCode, bankCode;
    /**
     * Accounts of the selected bank, rebuilt in place each time a bank is chosen.
     */
    List<AccountItem> accountList;
    ArrayAdapter accountAdapter, bankAdapter, modeAdapter;
    Button addButton;
    CustomDialog progressDialog;
    SharedPreferences preferences;
    TextInputEditText referenceField, remarksField, amountField;
    String authKey, userId, tokenNumber;
    /**
     * Starts empty, so a request sent without a receipt carries an empty string.
     */
    String imageBase64 = "";
    public Uri photoUri;
    /**
     * "file:" path of the last file made by createImageFile; case 0 of onActivityResult reads the
     * camera photo back from it.
     */
    private String currentPhotoUri;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFontToViews((ViewGroup) getView());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the dialog's static views if they still belong to this fragment's dialog.
        if (uploadDialog != null && UploadOptionsDialog.backButton == uploadDialog.findViewById(R.id.back)) {
            UploadOptionsDialog.backButton = null;
            UploadOptionsDialog.cameraOption = null;
            UploadOptionsDialog.galleryOption = null;
            UploadOptionsDialog.headingText = null;
        }
    }

    /**
     * Creates a new empty file in DCIM/Camera named like JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg,
     * where createTempFile adds the digits. The folder is created first if it does not exist.
     * Throws IOException if the file cannot be created.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera");
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The "file:" prefix lets Uri.parse turn this back into a path in onActivityResult, which
        // reads the camera photo from this file rather than from the returned intent.
        currentPhotoUri = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Returns the text after the first dot of the last path segment, lowercased;
     * "/a/photo.tar.JPG" gives "tar.jpg", and with no dot there indexOf gives -1, so the start is
     * 0 and the whole string comes back lowercased.
     */
    public static String getFileExtension(String fileName) {

        // characters after the first dot that follows the last slash
        String extension = fileName.substring(fileName.indexOf('.', fileName.lastIndexOf('/')) + 1);
        return extension.toLowerCase();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 comes from launchCamera and 1 from openGallery; both cases end with the
        // same decode, rotate, encode and preview steps.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bm = null;
                    String path = null;

                    // The capture was written to the file from createImageFile through
                    // EXTRA_OUTPUT, so the photo is read from that path.
                    Uri selectedImage = Uri.parse(currentPhotoUri);

                    path = new File(selectedImage.getPath()).toString();
                    imagePath = path;
                    int reqHeight = 500, reqWidth = 500;

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // This first pass only fills opts.outWidth and opts.outHeight, without
                    // allocating pixels.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opts);
                    // halve the sample size while both halved sides stay at least the requested size
                    int inSampleSize = 1;
                    // For a 4000x3000 photo: 2000 and 1500 are both at least 500, giving 2; then
                    // 1000 and 750 give 4; then 500 and 375 stop the loop, so the bitmap is
                    // decoded at about 1000x750.
                    while ((opts.outWidth / inSampleSize) / 2 >= reqWidth && (opts.outHeight / inSampleSize) / 2 >= reqHeight)
                        inSampleSize *= 2;
                    opts.inSampleSize = inSampleSize;
                    opts.inJustDecodeBounds = false;
                    selectedBitmap = BitmapFactory.decodeFile(path, opts);
                    Matrix matrix = new Matrix();
                    // Decoded pixels ignore the EXIF orientation, so the bitmap is redrawn rotated
                    // by 0, 90, 180 or 270 degrees.
                    matrix.postRotate(getImageRotation(imagePath));
                    bm = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // This Base64 string is what uploadRequest sends; the preview shows the same
                    // rotated bitmap.
                    imageBase64 = encodeImage(bm);
                    showPreview(bm);
                }
                break;

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        Bitmap bm = null;

                        final String fileName;
                        String path = null;

                        // Asks the content provider for the file path column, so the image can be
                        // decoded from disk the same way as the camera photo.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        // Get the cursor
                        Cursor cursor = getContext().getContentResolver().
                                query(selectedImage, filePathColumn, null, null, null);
                        if (cursor == null) {
                            break;
                        }
                        // Move to first row
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }


                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // A missing column or a null value leaves imagePath null and ends this
                        // case without touching the preview or imageBase64.
                        imagePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                        cursor.close();
                        if (imagePath == null) {
                            break;
                        }
                        fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                        String extension = getFileExtension(imagePath);
                        path = imagePath;
                        int reqHeight = 500, reqWidth = 500;

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, opts);
                        int inSampleSize = 1;
                        while ((opts.outWidth / inSampleSize) / 2 >= reqWidth && (opts.outHeight / inSampleSize) / 2 >= reqHeight)
                            inSampleSize *= 2;
                        opts.inSampleSize = inSampleSize;
                        opts.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(path, opts);
                        // decodeFile returns null when the file can't be decoded, and then the
                        // earlier preview and imageBase64 stay as they were.
                        if (selectedBitmap == null) {
                            break;
                        }
                        Matrix matrix = new Matrix();
                        matrix.postRotate(getImageRotation(imagePath));
                        bm = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        imageBase64 = encodeImage(bm);
                        showPreview(bm);
                    }
                }
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees of rotation; normal, undefined, mirrored or
     * transposed orientations all give 0, and so does an IOException while reading the file.
     */
    public static int getImageRotation(String imagePath) {
        int rotation = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotation = 0;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }


    public void showPreview(Bitmap bm) {
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImage.setImageBitmap(bm);
        previewImage.setVisibility(View.VISIBLE);
    }

    /**
     * Compresses at JPEG quality 70 and Base64-encodes with NO_WRAP, which gives one line with no
     * line breaks for the request body.
     */
    public String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.NO_WRAP);
        return encImage;
    }


    /**
     * Accepts any image type; the result arrives in onActivityResult with request code 1 and the
     * picked item's URI in data.
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }


    /**
     * Reads every form value at call time: the text fields, the spinner codes, imageBase64, and
     * the user, token and key loaded from preferences in onCreateView. Retrofit runs these
     * callbacks on the main thread, and each branch cancels the progress dialog that the add
     * button showed.
     */
    private void uploadRequest() {
        Map<String, String> headers = new HashMap<String, String>();
        // The value stored under "authoKey" in preferences is sent in a header named
        // "Authentication".
        headers.put("Authentication", authKey);
        MobileApi mobileApi = ApiClientFactory.getClient().create(MobileApi.class);
        getaddreq_dto.MOBILEAPPLICATION accountDetailsModel = new getaddreq_dto.MOBILEAPPLICATION(userId,
                modeCode,
                bankCode,
                accountNumber,
                amountField.getText().toString(),
                referenceField.getText().toString(),
                remarksField.getText().toString(),
                imageBase64,
                tokenNumber);
        getaddreq_dto addReqDto = new getaddreq_dto(accountDetailsModel);
        Call<getaddreqres_dto> call = mobileApi.addFundRequest(headers, addReqDto);
        call.enqueue(new Callback<getaddreqres_dto>() {
            @Override
            public void onResponse(Call<getaddreqres_dto> apiCall, Response<getaddreqres_dto> apiResponse) {
                getaddreqres_dto response = apiResponse.body();
                // A missing body, as for an HTTP error status, only closes the progress dialog and
                // shows no message.
                if (response == null) {
                    progressDialog.cancel();
                    return;
                }

                // Only the exact text "Success" counts as success; any other text shows the
                // server's message and keeps the form on screen.
                if (response.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the new balance synchronously, so "currentBalance" is stored
                    // before the screen is left below.
                    preferences.edit().putString("currentBalance", response.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String text = response.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, text, getActivity());
                    } catch (Exception e) {

                    }

                    progressDialog.cancel();

                    if (getActivity() != null) {
                        // Leaves the form after success; the null check covers a response that
                        // arrives after the fragment has detached.
                        getActivity().onBackPressed();
                    }
                } else {

                    progressDialog.cancel();
                    String text = response.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, text, getActivity());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<getaddreqres_dto> apiCall, Throwable throwable) {
                // A transport failure closes the progress dialog and shows a message.
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, "Unable to connect. Please try again.", getActivity());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Choice dialog with back, camera and gallery rows. Its views go into static fields, so each
     * newly constructed dialog overwrites them, and the fragment attaches its listeners through
     * those fields right after creating the dialog.
     */
    public static class UploadOptionsDialog extends Dialog {
        public UploadOptionsDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_document);
            FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            // These are set inside the constructor because onCreateView reads them right after
            // construction to add click listeners.
            backButton = (RelativeLayout) findViewById(R.id.back);
            cameraOption = (RelativeLayout) findViewById(R.id.camrl);
            galleryOption = (RelativeLayout) findViewById(R.id.gallrl);
            headingText = (TextView) findViewById(R.id.heading);
            headingText.setText("Upload Receipt");

        }

        public static RelativeLayout backButton, cameraOption, galleryOption;
        public static TextView headingText;

    }

    /**
     * Checked again on every tap of the upload area, and the dialog opens only when all three are
     * granted.
     */
    private static String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks the hosting activity for all three permissions with request code 1, whether or not a
     * rationale would be shown; once they are granted, the next tap on the upload area opens the
     * dialog.
     */
    public void requestPermissions() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.CAMERA)
                && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions((Activity) getContext(), requiredPermissions, 1);

        } else {
            ActivityCompat.requestPermissions((Activity) getContext(), requiredPermissions, 1);
        }
    }

    /**
     * Creates the target file first; if that throws, no camera is started and the caller's catch
     * logs the error. The FileProvider URI lets the camera app write into the file, and the result
     * arrives with request code 0.
     */
    public void launchCamera() throws IOException {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        File photoFile = this.createImageFile();
        // Continue only if the File was successfully created
        photoUri = FileProvider.getUriForFile(getContext(),
                "com.mobile.tgc.provider",
                photoFile);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, 0);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.add_request, container, false);


        FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Created before the listeners below, because its constructor fills the static
        // UploadOptionsDialog views this method uses later.
        uploadDialog = new UploadOptionsDialog(getContext(), R.style.ThemeDialogCustom);

        backButton = rootView.findViewById(R.id.back);
        bankSpinner = rootView.findViewById(R.id.bank);
        accountSpinner = rootView.findViewById(R.id.acc);
        modeSpinner = rootView.findViewById(R.id.mode);
        uploadLayout = rootView.findViewById(R.id.upload);
        previewImage = rootView.findViewById(R.id.preview);
        referenceField = rootView.findViewById(R.id.ref);
        remarksField = rootView.findViewById(R.id.rem);
        amountField = rootView.findViewById(R.id.amount);
        addButton = rootView.findViewById(R.id.add);

        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Each value is null if it was never stored; they are read once here and reused for every
        // request from this view.
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);


        // A spinner gets no adapter when SendPaymentFragment's list for it is empty, and then its
        // code is never set.
        if (SendPaymentFragment.paymentModes.size() > 0) {
            modeAdapter = new ArrayAdapter<SendPaymentFragment.PaymentModeItem>(getContext(), android.R.layout.simple_spinner_dropdown_item, SendPaymentFragment.paymentModes);
            modeAdapter.setDropDownViewResource(R.layout.outer_spinner);
            modeSpinner.setAdapter(modeAdapter);
        }


        if (SendPaymentFragment.banks.size() > 0) {
            bankAdapter = new ArrayAdapter<SendPaymentFragment.BankItem>(getContext(), android.R.layout.simple_spinner_dropdown_item, SendPaymentFragment.banks);
            bankAdapter.setDropDownViewResource(R.layout.outer_spinner);
            bankSpinner.setAdapter(bankAdapter);
        }

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SendPaymentFragment.BankItem selectedItem = (SendPaymentFragment.BankItem) parent.getItemAtPosition(position);
                bankCode = selectedItem.bankId;
                if (accountList == null) {
                    accountList = new ArrayList<>();
                } else {
                    accountList.clear();
                }
                // bankIds, accountNumbers and recordIds are parallel lists, and every index whose
                // bank id matches adds one AccountItem; bank ids [A, B, A] with A selected give
                // the accounts at indices 0 and 2.
                for (int i = 0; i < SendPaymentFragment.bankIds.size(); i++) {
                    if (SendPaymentFragment.bankIds.get(i).contentEquals(selectedItem.bankId)) {
                        String accountNumber = SendPaymentFragment.accountNumbers.get(i);
                        String accountName = SendPaymentFragment.recordIds.get(i);
                        accountList.add(new AccountItem(accountNumber, accountName));
                    }
                }
                // A new adapter for each bank replaces the old account choices; accountNumber only
                // changes when the account spinner reports a selection from it.
                accountAdapter = new ArrayAdapter<AccountItem>(getContext(), R.layout.support_simple_spinner_dropdown_item, accountList);
                accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                accountAdapter.notifyDataSetChanged();
                accountSpinner.setAdapter(accountAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AccountItem selectedItem = (AccountItem) parent.getItemAtPosition(position);
                accountNumber = selectedItem.accountNumber;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SendPaymentFragment.PaymentModeItem selectedItem = (SendPaymentFragment.PaymentModeItem) parent.getItemAtPosition(position);
                modeCode = selectedItem.modeId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        previewImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                uploadDialog.show();
            }
        });
        uploadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three permissions must currently be granted to open the dialog; otherwise a
                // permission request is made.
                int writePermission = getContext().getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext().getPackageName());
                int readPermission = getContext().getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getContext().getPackageName());
                int cameraPermission = getContext().getPackageManager().checkPermission(Manifest.permission.CAMERA, getContext().getPackageName());
                if (writePermission == PackageManager.PERMISSION_GRANTED
                        && readPermission == PackageManager.PERMISSION_GRANTED
                        && cameraPermission == PackageManager.PERMISSION_GRANTED
                ) {
                    uploadDialog.show();
                } else {
                    requestPermissions();
                }
            }
        });

        // These listeners sit on the views of uploadDialog, reached through the static fields its
        // constructor set above.
        UploadOptionsDialog.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                uploadDialog.dismiss();
            }
        });

        UploadOptionsDialog.galleryOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openGallery();
                uploadDialog.dismiss();
            }
        });

        UploadOptionsDialog.cameraOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // If the image file can't be created, the error is only logged and the dialog
                    // still closes.
                    launchCamera();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                uploadDialog.dismiss();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String message;
                // Checks run in the order amount, reference, remarks and stop at the first empty
                // field; the spinners and the image are not checked.
                if (amountField.getText().toString().isEmpty()) {
                    message = "Enter some amount";
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                } else if (referenceField.getText().toString().isEmpty()) {
                    message = "Enter reference number";
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                } else if (remarksField.getText().toString().isEmpty()) {
                    message = "Enter remarks";
                    SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                } else {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        // The progress dialog is shown before the call, and every callback branch
                        // in uploadRequest cancels it.
                        progressDialog.show();
                        uploadRequest();
                    } else {
                        message = "No Internet Connection";
                        SnackbarHelper.showSnackbar(Dashboard.parentLayout, message, getActivity());
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Spinner row for one account; ArrayAdapter shows its toString, so the label is accountName,
     * taken from recordIds, while accountNumber is the value that gets sent.
     */
    class AccountItem {
        String accountNumber, accountName;

        public AccountItem(String accountNumber, String accountName) {
            this.accountNumber = accountNumber;
            this.accountName = accountName;
        }

        @Override
        public String toString() {
            return accountName;
        }
    }

}
