/*
 * Lets a user either show their own details as an encrypted QR code or scan another code, which
 * opens a fund-transfer dialog for its owner. onCreate reads the user's id, name, mobile, auth key
 * and token from preferences and puts id, name and mobile into a JSON object. Tapping the
 * show-code tab AES-encrypts that JSON, Base64-encodes it and renders it with ZXing. Scanning uses
 * a Mobile Vision detector that feeds ScanListener on a background thread. Base64 values are
 * decrypted into the transfer dialog, other URLs open through an ACTION_VIEW intent, and any other
 * text goes to a copy dialog. The static key and the dialogs' static views are shared by all these
 * paths, so the dialogs must be constructed in onCreate before anything touches those views.
 */
package com.mobile.tgc.Acticity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Dto.Request.getfundtransfer_dto;
import com.mobile.tgc.Dto.Response.getfundtransferres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCode extends Activity {
    RelativeLayout qrCodeLayout,scanLayout,backLayout,backLayout2,contentLayout;
    /**
     * Static, so the static buildSecretKey can set it; encrypt and decrypt both read it, so a
     * generated code only scans back with the same key.
     */
    static SecretKey secretKey;
    /**
     * scannedId is written by showDetails and read by sendTransfer as the recipient; encryptedData
     * holds the last value produced by the show-code tap.
     */
    String authKey,mobile, outletName,userId, tokenNumber,scannedId, encryptedData;
    TextView showCodeText, showScannerText, nameText;
    ImageView qrImage;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    SurfaceView scannerSurface,surfaceView;
    Bitmap qrBitmap = null ;
    /**
     * Sent unchanged in every transfer request; nothing in this class reassigns it.
     */
    String paymentType="Credit";
    TransferDialog transferDialog;
    CopyDialog copyDialog;
    View lineView;
    Animation scanAnimation;
    SharedPreferences prefs;
    CustomDialog loadingDialog;
    Toast toast;
    /**
     * Written on the detector thread and read in a Runnable posted to the UI thread, so the
     * Runnable sees whatever value is current when it runs.
     */
    String decryptedPayload;
    /**
     * Volatile because it is set on the detector thread and cleared in onResume on the UI thread.
     * It stops the same URL from launching once for every frame it stays in view, until the user
     * comes back.
     */
    volatile boolean urlOpened;

    /**
     * Builds a fresh animation on each call and replaces scanAnimation. Callers restart the sweep
     * after a dialog closes or a transfer fails, because ScanListener cancels it when it opens the
     * transfer dialog.
     */
    private void startLineAnimation() {
        scanAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.ABSOLUTE, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        // One pass from the top (0) to the bottom (1.0 of the parent height) takes 4000 ms, and
        // REVERSE sweeps it back, so a full cycle is 8 s.
        scanAnimation.setDuration(4000);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setInterpolator(new LinearInterpolator());

        scanAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // Called when the animation starts
            }

            // With an infinite repeat count this only fires when the animation is cancelled, and
            // it then parks the line at the centre of its parent.
            public void onAnimationEnd(Animation animation) {
                // Called when the animation ends
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                lineView.setLayoutParams(params);  // Set the new layout parameters
            }

            public void onAnimationRepeat(Animation animation) {
                // Called when the animation repeats

            }
        });

        // Start the animation
        lineView.startAnimation(scanAnimation);
    }
    /**
     * Uses the password's bytes directly as the AES key, in the platform default charset and
     * without hashing. AES accepts only 16, 24 or 32 bytes; any other length makes cipher.init
     * throw InvalidKeyException inside encrypt or decrypt. Besides returning the key, it also
     * assigns the static field.
     */
    private static SecretKey buildSecretKey(String password) {
        // Convert the password to bytes
        byte[] keyBytes = password.getBytes();

        // Create a SecretKey by wrapping the bytes
        secretKey = new SecretKeySpec(keyBytes, "AES");
        return secretKey;
    }
    /**
     * Must run before startCamera, which registers callbacks on both views; onCreate calls it, and
     * onResume follows.
     */
    private void findSurfaceViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        scannerSurface = (SurfaceView) findViewById(R.id.sv);
    }
    /**
     * Runs on every onResume and builds a new detector and camera source each time, because
     * onPause releases the previous source. The detector reads all barcode formats.
     */
    private void startCamera() {

        final BarcodeDetector.Builder builder = new BarcodeDetector.Builder(this);
        builder.setBarcodeFormats(Barcode.ALL_FORMATS);

        barcodeDetector = builder.build();

        CameraSource.Builder cameraSourceBuilder = new CameraSource.Builder(this, barcodeDetector);
        // A hint only; CameraSource uses the closest preview size the camera supports.
        cameraSourceBuilder.setRequestedPreviewSize(1920, 1080);
        cameraSourceBuilder.setAutoFocusEnabled(true);

        cameraSource = cameraSourceBuilder.build();


        scannerSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The camera starts only if permission is already granted; otherwise permission is
                // requested under request code 201.
                if (ContextCompat.checkSelfPermission(QRCode.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        cameraSource.start(scannerSurface.getHolder());
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                } else {
                    ActivityCompat.requestPermissions(QRCode.this, new
                            String[]{Manifest.permission.CAMERA}, 201);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops the preview but keeps the source; onPause is the step that releases it.
                cameraSource.stop();
            }
        });


        // Same start and stop handling, but for the second surface view.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    if (ContextCompat.checkSelfPermission(QRCode.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(QRCode.this, new String[]{Manifest.permission.CAMERA}, 201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                cameraSource.stop();
            }
        });

        // Detections arrive on the detector's own thread, so every UI step in ScanListener is
        // posted to the main thread.
        barcodeDetector.setProcessor(new ScanListener(this));
    }

    /**
     * Holds the activity as the Toast context. receiveDetections runs for each processed frame.
     */
    class ScanListener implements Detector.Processor<Barcode> {

        final QRCode qrCode;

        ScanListener(QRCode qrCode) {
            this.qrCode = qrCode;
        }

        @Override
        public void release() {
        }

        @Override
        public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Only the first barcode in a frame is used; a frame with no barcodes is ignored.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    String value = barcodes.valueAt(0).displayValue;
                    // Any value shaped like Base64 takes the decrypt path, even plain words. For
                    // example "abcd" decodes to 3 bytes, which is not a multiple of the 16-byte
                    // AES block, so decrypt throws IllegalBlockSizeException and the "cannot be
                    // recognised" toast is shown.
                    Boolean isData = isBase64(value);
                    if(isData){
                        try {
                            // Decrypts on the detector thread. A wrong key usually ends in
                            // BadPaddingException, which is handled below.
                            decryptedPayload = decrypt(value,secretKey);
                            showCodeText.post(new Runnable() {
                            @Override
                            public void run() {
                                if(decryptedPayload!=null) {
                                    showCodeText.removeCallbacks(null);
                                    try {
                                        // Decrypted text that is not JSON is only logged, and no
                                        // toast is shown.
                                        JSONObject jsonObject = new JSONObject(decryptedPayload);
                                        // Stops the sweep while the dialog is open; the dialog's
                                        // back button and a failed transfer restart it.
                                        scanAnimation.cancel();
                                        showDetails(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        } catch (NoSuchAlgorithmException e) {
                            // Each crypto failure posts the same toast to the main looper.
                            // Detection keeps running, so the toast comes again for each frame in
                            // which the code is still seen.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(qrCode,"This QR Code cannot be recognised",Toast.LENGTH_SHORT).show();
                                }
                            });
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(qrCode,"This QR Code cannot be recognised",Toast.LENGTH_SHORT).show();
                                }
                            });
                            e.printStackTrace();
                        } catch (BadPaddingException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(qrCode,"This QR Code cannot be recognised",Toast.LENGTH_SHORT).show();
                                }
                            });
                            e.printStackTrace();
                        } catch (InvalidKeyException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(qrCode,"This QR Code cannot be recognised",Toast.LENGTH_SHORT).show();
                                }
                            });
                            e.printStackTrace();
                        }
                        catch (NoSuchPaddingException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(qrCode,"This QR Code cannot be recognised",Toast.LENGTH_SHORT).show();
                                }
                            });
                            e.printStackTrace();
                        }
                         catch (IllegalBlockSizeException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(qrCode,"This QR Code cannot be recognised",Toast.LENGTH_SHORT).show();
                                }
                            });
                            e.printStackTrace();
                        }
                    }else if(!isData){
                            if(isUrl(value)){
                                // Check then set: only the first detection of a URL launches it,
                                // until onResume clears the flag.
                                if (!urlOpened) {
                                    urlOpened = true;
                                    final Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                                    // startActivity is called on the UI thread; the intent was
                                    // built on the detector thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(urlIntent);
                                        }
                                    });
                                }
                            } else{
                                // Plain text that is neither Base64 nor a URL is offered in the
                                // copy dialog.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCodeText.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(value!=null) {
                                                    showCodeText.removeCallbacks(null);
                                                    try {
                                                        showCopyText(value);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                    }
                }

        }
    }

    /**
     * The whole string must be made of 4-character groups, and the last group may end in "=" or
     * "==". For example, "abcd" and "abc=" match, "abc" fails, and an empty string fails because
     * the final group is required. URL-safe characters such as "-" and "_" are rejected.
     */
    final boolean isBase64(String value) {
        Pattern regx = Pattern.compile("([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)");
        Matcher matcher = regx.matcher(value);
        if(matcher.matches()){
            return true;
        } else{
            return false;
        }

    }
    public static boolean isUrl(String url)
    {
        try {
            new URL(url).toURI();
            return true;
        }

        // If there was an Exception
        // while creating URL object
        catch (Exception e) {
            return false;
        }
    }
    /**
     * Reads name, mobile and id as strings. If any key is missing, the JSONException is caught,
     * scannedId and the name and mobile fields keep their earlier values, and the dialog still
     * opens.
     */
    final void showDetails(JSONObject outletDetails)
    {
        try{
            for (int i = 0; i <= outletDetails.length(); i++) {
                String getId, getName, getMobile;
                getName = outletDetails.getString("name").toString();
                getMobile = outletDetails.getString("mobile").toString();
                getId = outletDetails.getString("id").toString();
                // This id becomes the recipient in sendTransfer.
                scannedId = getId;
                TransferDialog.nameText.setText(getName);
                TransferDialog.mobileText.setText("+91 " + getMobile);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Clears the amount so an amount typed for an earlier recipient does not carry over.
        TransferDialog.amountInput.setText("");
        transferDialog.show();
    }
    /**
     * Fills the copy dialog's static text view, so copyDialog must already be constructed.
     */
    final void showCopyText(String text)
    {
        CopyDialog.copyText.setText(text);
        copyDialog.show();
    }

    /**
     * ZXing encodes the data into a matrix at the requested size. Each module becomes a black or
     * white pixel at index y * width + x; for example, 700 by 700 gives 490000 ints. It returns
     * null when the encoder rejects the input with IllegalArgumentException.
     */
    private Bitmap createQrBitmap(String qrData,int width, int height) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // DATA_MATRIX.QR_CODE reaches a static enum constant through another constant, so the
            // format used is QR_CODE.
            bitMatrix = new MultiFormatWriter().encode(qrData, BarcodeFormat.DATA_MATRIX.QR_CODE, width, height, null);
        } catch (IllegalArgumentException e) {
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Start index of row y in the flat pixel array.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_4444 stores each pixel in 2 bytes; the pixels are only ever black or white.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight,Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, width, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
    /**
     * Sends the sender id, the scanned recipient id, the amount text as typed, the "QR Code"
     * label, the payment type and the token, with the stored auth key as the header. Retrofit runs
     * the call asynchronously and delivers the callbacks on the main thread. Every path cancels
     * the loading dialog.
     */
    private void sendTransfer() {
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authentication",authKey);
        MobileApi api = ApiClientFactory.getClient().create(MobileApi.class);

        getfundtransfer_dto.MOBILEAPPLICATION model = new getfundtransfer_dto.MOBILEAPPLICATION(
                userId,scannedId, TransferDialog.amountInput.getText().toString(),"QR Code",
                paymentType, tokenNumber);
        Call<getfundtransferres_dto> call = api.transferFunds(headers,new getfundtransfer_dto(model));
        call.enqueue(new Callback<getfundtransferres_dto>() {
            @Override
            public void onResponse(Call<getfundtransferres_dto> call, Response<getfundtransferres_dto> response) {
                getfundtransferres_dto data = response.body();
                // Retrofit gives a null body for non-2xx responses. Whether the server applied the
                // transfer is then unknown, so the user is told to check the balance instead of
                // being told it failed.
                if (data == null) {
                    loadingDialog.cancel();
                    SnackbarHelper.showSnackbar(contentLayout, "Transfer status unknown. Check the balance before retrying.", QRCode.this);
                    return;
                }
                // Only the exact string "Success" counts as success; any other value takes the
                // else branch.
                if (data.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes synchronously, so the new balance is stored before Dashboard
                    // starts.
                    prefs.edit().putString("currentBalance", data.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String message = data.getMOBILEAPPLICATION().getMessage();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    loadingDialog.cancel();
                    transferDialog.dismiss();
                    Intent dashboardIntent = new Intent(QRCode.this, Dashboard.class);
                    startActivity(dashboardIntent);
                } else {
                    loadingDialog.cancel();
                    String message = data.getMOBILEAPPLICATION().getMessage();
                    SnackbarHelper.showSnackbar(contentLayout,message,QRCode.this);
                    // Restarts the sweep that was cancelled when the transfer dialog opened.
                    startLineAnimation();

                }
            }

            @Override
            public void onFailure(Call<getfundtransferres_dto> call, Throwable t) {
                // Covers network errors and response conversion errors; the request may or may not
                // have reached the server.
                loadingDialog.cancel();
                SnackbarHelper.showSnackbar(contentLayout, "Transfer status unknown. Check the balance before retrying.", QRCode.this);
            }
        });
    }
    /**
     * Inflates the transfer layout and publishes its views through static fields, so the activity
     * reaches them as TransferDialog.amountInput and so on. Each construction overwrites these
     * fields, so they always point at the most recently built dialog.
     */
    public static class TransferDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextInputEditText amountInput;
        public static TextView nameText, mobileText;
        public TransferDialog(Context context, int theme) {
            super(context,theme);
            setContentView(R.layout.dialog_transferscan);
            FontUtils.setFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            applyButton = (Button) findViewById(R.id.apply);
            amountInput = (TextInputEditText) findViewById(R.id.amt);
            nameText = (TextView)findViewById(R.id.name);
            mobileText = (TextView)findViewById(R.id.mobile);
        }
    }
    /**
     * Same static-view pattern as TransferDialog, for the dialog that offers scanned plain text
     * for copying.
     */
    public static class CopyDialog extends Dialog {
        public static RelativeLayout backLayout;
        public static Button applyButton;
        public static TextView copyText;
        public CopyDialog(Context context, int theme) {
            super(context,theme);
            setContentView(R.layout.dialog_qr);
            FontUtils.setFont(getContext(),"SERIF","fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            applyButton = (Button) findViewById(R.id.apply);
            copyText = (TextView) findViewById(R.id.text);
        }
    }

    /**
     * Base64-decodes without line wrapping, decrypts with AES/ECB/PKCS5Padding and reads the
     * result as UTF-8. The decoded length must be a multiple of 16, or IllegalBlockSizeException
     * is thrown. For example, 44 Base64 characters with one "=" decode to 32 bytes and pass this
     * check. On the scan path isBase64 runs first, so only strings of Base64 shape reach
     * Base64.decode.
     */
    public String decrypt(String encryptedData,SecretKey secretKey) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] decodedData = Base64.decode(encryptedData,Base64.NO_WRAP) ;

        byte[] decryptedBytes = cipher.doFinal(decodedData);
        String decryptedString = new String(decryptedBytes, "UTF-8");
        return decryptedString;
    }

    /**
     * PKCS5 pads the UTF-8 JSON up to the next multiple of 16, adding a full block when the length
     * is already a multiple. For example, 50 bytes become 64, and 64 bytes Base64-encode to 88
     * characters ending in "==". That matches isBase64's last alternative, so a generated code
     * scans back into decrypt.
     */
    public String encrypt(JSONObject qrData,SecretKey secretKey) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException,NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] payloadBytes = qrData.toString().getBytes("UTF-8");
        byte[] encryptedBytes = cipher.doFinal(payloadBytes);
        String encryptedString = Base64.encodeToString(encryptedBytes,Base64.NO_WRAP);
        return encryptedString;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same exit animation as the two back buttons.
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_r_code);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        FontUtils.setFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // The dialogs are built first because their constructors fill the static views that the
        // listeners below use.
        transferDialog = new TransferDialog(this,R.style.ThemeDialogCustom);
        copyDialog=new CopyDialog(this,R.style.ThemeDialogCustom);
        loadingDialog = new CustomDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        backLayout = (RelativeLayout)findViewById(R.id.back);
        contentLayout = (RelativeLayout)findViewById(R.id.rl);
        backLayout2 = (RelativeLayout)findViewById(R.id.back2);
        qrCodeLayout = (RelativeLayout)findViewById(R.id.qrcode);
        scanLayout = (RelativeLayout)findViewById(R.id.qrscan);
        showCodeText = (TextView)findViewById(R.id.showcode);
        showScannerText = (TextView)findViewById(R.id.showscanner);
        nameText = (TextView)findViewById(R.id.oname);
        qrImage = (ImageView)findViewById(R.id.code);
        lineView = findViewById(R.id.line);

        // Values absent from preferences come back null. Android's JSONObject.put with a null
        // value removes the key, so showDetails on the scanning side would then hit a
        // JSONException for that field.
        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        userId = prefs.getString("userId",null);
        outletName = prefs.getString("outletName",null);
        mobile =  prefs.getString("mob", null);
        authKey =  prefs.getString("authoKey", null);
        tokenNumber = prefs.getString("tokenNumber",null);
        // Built once; each show-code tap encrypts this same object again.
        JSONObject json = new JSONObject();
        try {
            json.put("id",userId);
            json.put("name",outletName);
            json.put("mobile",mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        nameText.setText(outletName);

        // 16-byte AES key shared by generated and scanned QR codes
        secretKey = buildSecretKey("CHANGE_ME_KEY_16");


        // Both back buttons close the activity with the same exit animation.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);

            }
        });

        backLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);

            }
        });


        // If encryption throws, the exception is only logged and encryptedData keeps its earlier
        // value, which is then passed to createQrBitmap. A null bitmap from createQrBitmap clears
        // the image.
        showCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    encryptedData = encrypt(json,secretKey);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                scanLayout.setVisibility(View.GONE);
                try {
                    qrBitmap = createQrBitmap(encryptedData, 700, 700);
                    qrImage.setImageBitmap(qrBitmap) ;
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                qrCodeLayout.setVisibility(View.VISIBLE);
            }
        });
        // Switches back to the scanner and restarts the sweep.
        showScannerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.VISIBLE);
                startLineAnimation();
            }
        });

        // Must come before onResume, where startCamera attaches callbacks to these views.
        findSurfaceViews();
        startLineAnimation();
        TransferDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferDialog.dismiss();
                startLineAnimation();
            }
        });
        TransferDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the typed text is sent to the server as-is. If
                // AppUtils reports no network, the click does nothing and the dialog stays open.
                if (TransferDialog.amountInput.getText().length() == 0) {
                    Toast.makeText(QRCode.this, "Enter some amount", Toast.LENGTH_SHORT).show();
                } else if (AppUtils.isNetworkAvailable(QRCode.this)) {
                    // The loading dialog is shown before the request; every callback in
                    // sendTransfer cancels it.
                    transferDialog.dismiss();
                    loadingDialog.show();
                    sendTransfer();
                }
            }
        });
        CopyDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDialog.dismiss();
                startLineAnimation();
            }
        });
        CopyDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused with a toast; otherwise it goes to the clipboard under the
                // label "label".
                if(!CopyDialog.copyText.getText().toString().isEmpty()) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", CopyDialog.copyText.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    copyDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(getApplicationContext(), "No text to be copied", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

        @Override
        protected void onPause () {
            super.onPause();
            // Frees the camera; onResume builds a new source instead of restarting this one.
            cameraSource.release();
        }

        @Override
        protected void onResume () {
            super.onResume();
            // Clears the flag so that after returning, for example from a browser, the next
            // scanned URL can open.
            urlOpened = false;
            startCamera();
            // The surfaces survive a pause, so surfaceCreated does not start the new camera again.
            SurfaceHolder liveHolder = isLive(scannerSurface) ? scannerSurface.getHolder() : isLive(surfaceView) ? surfaceView.getHolder() : null;
            // Prefers scannerSurface and falls back to surfaceView. The camera starts only when a
            // surface is valid and permission is held; otherwise surfaceCreated starts it later.
            if (liveHolder != null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                try {
                    cameraSource.start(liveHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    /**
     * A surface counts as live only when its holder has a non-null Surface that is still valid.
     */
    private static boolean isLive(SurfaceView view) {
        return view.getHolder().getSurface() != null && view.getHolder().getSurface().isValid();
    }
    public void removeItem(View vw){
        // Cancels the previous toast so that rapid calls replace it rather than queue up.
        if (toast != null){
            toast.cancel();
        }
        toast = Toast.makeText(this, "Text", Toast.LENGTH_SHORT);
        toast.show();
    }
}
