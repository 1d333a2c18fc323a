/*
 * Third step of a multi-step registration form hosted by the stepform activity. It collects a shop
 * name, three spinner choices, a PAN and four document images, then posts the combined data of all
 * steps in one request. The images live as Base64 strings on stepform, which this fragment reads
 * to redisplay and validate them. Each upload row records its slot number and checks permissions,
 * then shows a shared DocumentDialog whose gallery or camera choice starts an activity for result
 * on the host. Next validates in a fixed order and enqueues a Retrofit call; on "Success" the host
 * activity is closed, otherwise the server message is shown.
 */
package app.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Acticity.stepform;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.bcreg_req_dto;
import com.mobile.tgc.Dto.Response.bcreg_res_dto;
import com.mobile.tgc.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopDetailsFragment extends Fragment {
    /**
     * The spinner choices start null and are only set from a non-zero position. uploadSlot starts
     * empty and becomes "1" to "4" after a tap on the matching upload row. All are static, so
     * their values outlive this fragment instance.
     */
    public static String shopType, locationType, populationType,uploadSlot="";
    View rootView;
    /**
     * These static views point at the most recently inflated layout, replaced on every
     * onCreateView.
     */
    public static ImageView idProofImage, addressProofImage, shopPhotoImage, passportPhotoImage,icon1View,icon2View,icon3View,icon4View;
    RelativeLayout uploadIdLayout, uploadAddressLayout, uploadShopLayout, uploadPassportLayout,rootLayout;
    /**
     * Set to true only when Next passes every check; nothing in this class resets it.
     */
    public static Boolean submitRequested;
    Spinner shopTypeSpinner, locationTypeSpinner, populationSpinner;
    TextInputEditText shopNameInput, panInput;
    Button nextButton;
    CustomDialog progressDialog;
    SharedPreferences prefs;
    String userId, tokenNumber, authKey;
    Context context;
    Uri photoUri;
    /**
     * Rebuilt on every onCreateView. Its constructor also reassigns DocumentDialog's static rows,
     * so the listeners below always bind to the newest dialog.
     */
    static DocumentDialog documentDialog;
    /**
     * All three permissions are requested together with request code 1.
     */
    private static String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFonts((ViewGroup) getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.layoutform3,container,false);

        // This must happen before the dialog-row listeners further down, because they read the
        // static row views that this constructor assigns.
        documentDialog = new DocumentDialog(getContext(), R.style.ThemeDialogCustom);
        context=getContext();

        shopNameInput=rootView.findViewById(R.id.sname);
        shopTypeSpinner=rootView.findViewById(R.id.shoptype);
        locationTypeSpinner=rootView.findViewById(R.id.loctype);
        populationSpinner=rootView.findViewById(R.id.population);
        panInput=rootView.findViewById(R.id.pan);
        nextButton=rootView.findViewById(R.id.next);
        rootLayout=rootView.findViewById(R.id.rl);

        uploadIdLayout=rootView.findViewById(R.id.upload);
        uploadAddressLayout=rootView.findViewById(R.id.upload2);
        uploadShopLayout=rootView.findViewById(R.id.upload3);
        uploadPassportLayout=rootView.findViewById(R.id.upload4);
        idProofImage=rootView.findViewById(R.id.img);
        addressProofImage=rootView.findViewById(R.id.img2);
        shopPhotoImage=rootView.findViewById(R.id.img3);
        passportPhotoImage=rootView.findViewById(R.id.img4);

        icon1View=rootView.findViewById(R.id.icon);
        icon2View=rootView.findViewById(R.id.icon2);
        icon3View=rootView.findViewById(R.id.icon3);
        icon4View=rootView.findViewById(R.id.icon4);

        progressDialog = new CustomDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        prefs = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Each value is null when its key is missing. authKey becomes the Authentication header,
        // and userId and tokenNumber go into the request body.
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);

        // When the user returns to this step, images captured earlier are shown again. The four
        // stepform strings must be non-null, and an empty string means that slot has no upload
        // yet.
        if (stepform.image1Base64.length()>0 || stepform.image2Base64.length()>0 ||stepform.image3Base64.length()>0||stepform.image4Base64.length()>0)
        {
            showSavedPhotos();
        }

        ArrayAdapter<CharSequence> shoptypeAdapter = ArrayAdapter.createFromResource(getContext(), R.array.shopType, R.layout.support_simple_spinner_dropdown_item);
        shoptypeAdapter.setDropDownViewResource(R.layout.outer_spinner);
        shopTypeSpinner.setAdapter(shoptypeAdapter);
        shopTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is never stored, so picking the first entry keeps any earlier choice.
                // The call the spinner makes for its initial position 0 also leaves the field
                // unchanged.
                if (position!=0)
                {
                    shopType = parent.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<CharSequence> locAdapter = ArrayAdapter.createFromResource(getContext(), R.array.locType, R.layout.support_simple_spinner_dropdown_item);
        locAdapter.setDropDownViewResource(R.layout.outer_spinner);
        locationTypeSpinner.setAdapter(locAdapter);
        locationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position!=0)
                {
                    locationType = parent.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<CharSequence> populationAdapter = ArrayAdapter.createFromResource(getContext(), R.array.populationType, R.layout.support_simple_spinner_dropdown_item);
        populationAdapter.setDropDownViewResource(R.layout.outer_spinner);
        populationSpinner.setAdapter(populationAdapter);
        populationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position!=0) {
                    populationType = parent.getItemAtPosition(position).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        uploadIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is recorded before the permission check, so it names the last tapped
                // row even when permissions are requested instead of the dialog being shown.
                uploadSlot="1";
                PackageManager pm = context.getPackageManager();
                int hasWriteStoragePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
                int hasReadStoragePermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName());
                int hasCameraPermission = pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName());
                // The dialog opens only when camera, read-storage and write-storage are all
                // granted to this package; if any one is missing, all three are requested.
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    documentDialog.show();
                } else {
                    requestPermissions();
                }
            }
        });

        uploadAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSlot="2";
                PackageManager pm = context.getPackageManager();
                int hasWriteStoragePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
                int hasReadStoragePermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName());
                int hasCameraPermission = pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName());

                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    documentDialog.show();
                } else {
                    requestPermissions();
                }
            }
        });

        uploadShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSlot="3";
                PackageManager pm = context.getPackageManager();
                int hasWriteStoragePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
                int hasReadStoragePermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName());
                int hasCameraPermission = pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName());
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    documentDialog.show();
                } else {
                    requestPermissions();
                }
            }
        });

        uploadPassportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSlot="4";
                PackageManager pm = context.getPackageManager();
                int hasWriteStoragePermission = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
                int hasReadStoragePermission = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName());
                int hasCameraPermission = pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName());
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                    documentDialog.show();
                } else {
                    requestPermissions();
                }
            }
        });

        DocumentDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentDialog.dismiss();
            }
        });

        DocumentDialog.galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery intent is started before the dialog is dismissed; the picked image
                // comes back to the host activity under request code 11.
                openGallery();
                documentDialog.dismiss();
            }
        });

        DocumentDialog.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createImageFile can throw IOException when the photo file cannot be created. The
                // user then gets a snackbar, and the dialog is dismissed either way.
                try {
                    openCamera();
                } catch (IOException e) {
                    e.printStackTrace();
                    SnackbarHelper.showSnackbar(rootLayout,"Unable to open camera", getActivity());
                }
                documentDialog.dismiss();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and only the first failure is reported. For
                // example, an empty shop name with no images shows only the shop-name message.
                if (shopNameInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please enter shop name", getActivity());
                }
                else if (shopType == null || shopType.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please select shop type", getActivity());
                } else if (locationType == null || locationType.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please select location type", getActivity());
                } else if (populationType == null || populationType.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please select population ", getActivity());
                } else if (panInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please enter PAN number", getActivity());
                }
                else if (stepform.image1Base64.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please upload ID proof", getActivity());
                } else if (stepform.image2Base64.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please upload address proof", getActivity());
                } else if (stepform.image3Base64.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please upload shop photo", getActivity());
                } else if (stepform.image4Base64.isEmpty()) {
                    SnackbarHelper.showSnackbar(rootLayout,"Please upload passport size photo", getActivity());
                } else {
                    submitRequested = true;
                    // Marks step three as done on the host's step indicator before the request is
                    // sent.
                    stepform.step3Icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
                    // The progress dialog is cancelled in every callback branch, including null
                    // bodies and network failures.
                    progressDialog.show();
                    submitRegistration();
                }
            }
        });

        return rootView;
    }

    /**
     * Each non-empty Base64 string is decoded to bytes and then to a bitmap. BitmapFactory returns
     * null for bytes it cannot decode, which leaves that image view empty.
     */
    private void showSavedPhotos() {
        if(stepform.image1Base64.length()>0)
        {
            byte[] decodedString = Base64.decode(stepform.image1Base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            idProofImage.setImageBitmap(decodedByte);
        }
        if(stepform.image2Base64.length()>0)
        {
            byte[] decodedString = Base64.decode(stepform.image2Base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            addressProofImage.setImageBitmap(decodedByte);
        }
        if(stepform.image3Base64.length()>0)
        {
            byte[] decodedString = Base64.decode(stepform.image3Base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            shopPhotoImage.setImageBitmap(decodedByte);
        }
        if(stepform.image4Base64.length()>0)
        {
            byte[] decodedString = Base64.decode(stepform.image4Base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            passportPhotoImage.setImageBitmap(decodedByte);
        }
    }

    /**
     * Builds the request from the static fields of PersonalDetailsFragment and AddressFormFragment
     * plus this step's inputs, so those earlier steps' views must still be set when Next is
     * pressed.
     */
    private void submitRegistration() {
        HashMap<String,String> header = new HashMap<>();
        header.put("Authentication",authKey);

        MobileApi client = ApiClientFactory.getClient().create(MobileApi.class);
        // Collects the fields of all three registration steps
        bcreg_req_dto requestDto = new bcreg_req_dto(
                new bcreg_req_dto.MOBILEAPPLICATION(userId, PersonalDetailsFragment.fname.getText().toString(),
                        PersonalDetailsFragment.mname.getText().toString(), PersonalDetailsFragment.lname.getText().toString(),
                        PersonalDetailsFragment.email.getText().toString(), PersonalDetailsFragment.mob.getText().toString(),
                        PersonalDetailsFragment.altmob.getText().toString(), PersonalDetailsFragment.dob.getText().toString(),
                        AddressFormFragment.selectedStateId, AddressFormFragment.selectedCityId, AddressFormFragment.addressField.getText().toString(),
                        AddressFormFragment.blockField.getText().toString(), AddressFormFragment.cityField.getText().toString(),
                        AddressFormFragment.landmarkField.getText().toString(), AddressFormFragment.locField.getText().toString(),
                        AddressFormFragment.mohallaField.getText().toString(), panInput.getText().toString(),
                        AddressFormFragment.pincodeField.getText().toString(), shopNameInput.getText().toString(), stepform.image1Base64,stepform.image2Base64, stepform.image3Base64,
                        stepform.image4Base64, shopType, PersonalDetailsFragment.qualification, populationType,locationType, tokenNumber));

        // enqueue runs the call asynchronously and delivers exactly one of onResponse or
        // onFailure.
        Call<bcreg_res_dto> apiCall = client.registerBc(header, requestDto);
        apiCall.enqueue(new Callback<bcreg_res_dto>() {
            @Override
            public void onResponse(Call<bcreg_res_dto> call, Response<bcreg_res_dto> response) {
                // Retrofit's body() is null for a non-2xx response or an empty body, so either
                // case is reported as a failed registration.
                bcreg_res_dto result = response.body();
                if (result == null) {
                    progressDialog.cancel();
                    try {
                        // getActivity() is null once the fragment has detached, and any exception
                        // thrown while showing the message is caught so the callback still
                        // finishes.
                        SnackbarHelper.showSnackbar(rootLayout,"Registration failed, please try again", getActivity());
                    }
                    catch (Exception e){}
                    return;
                }
                // Only an exact, case-sensitive "Success" counts; any other value shows the
                // server's message and keeps the form open.
                if (result.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the balance synchronously before the activity is closed, so
                    // the value is stored by the time the host finishes.
                    prefs.edit().putString("currentBalance", result.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    progressDialog.cancel();
                    String responseMessage = result.getMOBILEAPPLICATION().getMessage();
                    try {
                        Toast.makeText(getContext(),responseMessage, Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e){}
                    // Finishing the host ends the whole multi-step form. The null check covers a
                    // response that arrives after the fragment has detached.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    progressDialog.cancel();
                    String responseMessage = result.getMOBILEAPPLICATION().getMessage();
                    try {
                        SnackbarHelper.showSnackbar(rootLayout,responseMessage, getActivity());
                    }
                    catch (Exception e){}
                }
            }

            @Override
            public void onFailure(Call<bcreg_res_dto> call, Throwable t) {
                // On a network failure the progress dialog closes and the user is asked to retry.
                progressDialog.cancel();
                try {
                    SnackbarHelper.showSnackbar(rootLayout,"Network error, please try again", getActivity());
                }
                catch (Exception e){}
            }
        });
    }

    /**
     * Both branches request the same three permissions with code 1 on the host activity, so the
     * result arrives in that activity's onRequestPermissionsResult.
     */
    public void requestPermissions()
    {
        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
            ActivityCompat.requestPermissions((Activity)context, requiredPermissions, 1);
        }
        else {
            ActivityCompat.requestPermissions((Activity)context, requiredPermissions, 1);
        }
    }

    /**
     * Request code 11 lets the host tell a gallery pick apart from a camera capture, which uses
     * code 1.
     */
    public void openGallery()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result is delivered to the hosting stepform activity
        ((stepform)context).startActivityForResult(intent, 11);
    }

    /**
     * The FileProvider authority must match a provider declared for the app, or getUriForFile
     * throws. The camera app writes the full-size photo into the file behind photoUri.
     */
    public void openCamera() throws IOException {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = FileProvider.getUriForFile(context, "com.mobile.tgc.provider", createImageFile());
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ((stepform)context).startActivityForResult(takePicture, 1);
    }

    /**
     * createTempFile appends its own unique digits to the "JPEG_<yyyyMMdd_HHmmss>_" prefix and
     * adds ".jpg". The "file:"-prefixed absolute path is stored on stepform, where the host can
     * find the captured photo.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // DCIM/Camera is created if missing; it must be writable, or createTempFile throws
        // IOException.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        String mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        stepform.cameraImagePath = mCurrentPhotoPath;
        return image;
    }

    /**
     * Dialog offering gallery or camera. Its three rows are static and reassigned by each new
     * instance, so listeners must be attached after the instance they belong to is built.
     */
    public static class DocumentDialog extends Dialog {
        public static RelativeLayout backLayout, cameraLayout, galleryLayout;

        public DocumentDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_document);
            FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            cameraLayout = findViewById(R.id.camrl);
            galleryLayout = findViewById(R.id.gallrl);
        }
    }
}
