/*
 * Scans a barcode with the camera and fills a form from the XML it holds. onCreate sets the window
 * to full brightness, keeps the device value in savedBrightness and starts the scan-line
 * animation. Each onResume builds a new detector and CameraSource, registers surface callbacks and
 * starts the camera if it can, and onPause releases the source. The detector's processor hands the
 * first decoded value to the main thread. There parseResponse reads the PrintLetterBarcodeData
 * attributes, writes them into DthConnectionFragment or DthServiceFragment fields chosen by the
 * "from_" extra, writes savedBrightness back and finishes.
 */
package com.mobile.tgc.Acticity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.fragments.DthConnectionFragment;
import app.ui.fragments.DthServiceFragment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AadharScanner extends AppCompatActivity {
    RelativeLayout rootLayout, backLayout;
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    private SurfaceHolder.Callback scanCallback, previewCallback;
    SurfaceView previewSurface, scanSurface;
    Animation lineAnimation;
    View scanLine;
    /**
     * Parsed attribute values; each is overwritten whenever a PrintLetterBarcodeData tag is read,
     * and is null when that attribute is absent.
     */
    String name, house, street, vtc, district, state, postalCode, mobile, address;
    /**
     * Device brightness read in onCreate and written back on every exit path; it stays 3 when the
     * setting cannot be read.
     */
    int savedBrightness = 3;

    private void findViews() {
        previewSurface = findViewById(R.id.surfaceView);
        scanSurface = findViewById(R.id.sv);
    }

    /**
     * Starts the camera only when the scan surface exists and is valid and the permission is
     * granted. This matters when the surface is already valid at resume, since a callback added
     * then is not told about a creation that has already happened.
     */
    private void startCameraIfReady() {
        if (scanSurface.getHolder().getSurface() != null && scanSurface.getHolder().getSurface().isValid() && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource.start(scanSurface.getHolder());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void startScanLineAnimation() {
        // Keeps x fixed and moves the line from its layout position down by the parent's full
        // height. With REVERSE and INFINITE it sweeps down for 4000 ms, back up for 4000 ms, and
        // repeats.
        lineAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        lineAnimation.setDuration(4000); // duration in ms
        lineAnimation.setRepeatCount(Animation.INFINITE); // infinite repeat
        lineAnimation.setRepeatMode(Animation.REVERSE); // reverses after each repeat
        lineAnimation.setInterpolator(new LinearInterpolator());
        lineAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, a layout rule centres the line in its parent.
                android.widget.RelativeLayout.LayoutParams new_params = (android.widget.RelativeLayout.LayoutParams) scanLine.getLayoutParams();
                new_params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                scanLine.setLayoutParams(new_params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        scanLine.startAnimation(lineAnimation);
    }

    /**
     * Called from every onResume and after a parse error. Each call replaces barcodeDetector and
     * cameraSource, so the previous source is released first by onPause or by the parse-error
     * path.
     */
    private void initScanner() {
        // ALL_FORMATS lets any barcode type through; only content that parses and holds a
        // PrintLetterBarcodeData tag fills the form.
        barcodeDetector = new BarcodeDetector.Builder(this)//Building our scanner Engine
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)//requested preview size
                .setAutoFocusEnabled(true)//auto focus
                .build();
        // A one-element array lets the anonymous processor and Runnable change the flag; a fresh
        // array on each call lets each new detector handle one scan.
        final boolean[] handled = {false};
        // Removes the callbacks added by the previous call before adding new ones; without this
        // each resume would add another pair and every surface event would run all of them.
        scanSurface.getHolder().removeCallback(scanCallback);
        previewSurface.getHolder().removeCallback(previewCallback);
        // Assigning into the field keeps a reference for the next call's removeCallback.
        scanSurface.getHolder().addCallback(scanCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (ContextCompat.checkSelfPermission(AadharScanner.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        cameraSource.start(scanSurface.getHolder());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A grant given here takes effect in onResume, which starts the camera on the
                    // surface that already exists.
                    ActivityCompat.requestPermissions(AadharScanner.this, new String[]{Manifest.permission.CAMERA}, 201);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.stop();//when our user locks the screen release the camera
            }
        });
        // The preview surface gets the same start logic aimed at its own holder, with the same
        // permission request code 201.
        previewSurface.getHolder().addCallback(previewCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (ContextCompat.checkSelfPermission(AadharScanner.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(previewSurface.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(AadharScanner.this, new String[]{Manifest.permission.CAMERA}, 201);
                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.stop();//when our user locks the screen release the camera
            }
        });
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {

                // Can be called for many frames showing the same code; only the first item of a
                // frame is taken.
                SparseArray<Barcode> qrcodes = detections.getDetectedItems();
                if (qrcodes.size() != 0) {//detected qr code in the image
                    final String rawValue = qrcodes.valueAt(0).rawValue;//get the text from qr code
                    rootLayout.post(new Runnable() {//run the UI update on the main thread
                        @Override
                        public void run() {
                            // Several frames can post before the first Runnable runs. The flag
                            // lets only the first non-null value reach parseResponse, and
                            // releasing the detector stops further frames.
                            if (rawValue != null && !handled[0]) {
                                handled[0] = true;
                                rootLayout.removeCallbacks(null);
                                barcodeDetector.release();//stop detection
                                parseResponse(rawValue);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Joins the non-null parts in order, with a comma after each part except the postal code.
     * Example: house "12", street null, vtc "Town", district null, state "S", pc "500001" gives
     * "12,Town,S,500001"; with pc null it ends "12,Town,S,". It never returns null, so all-null
     * input gives an empty string.
     */
    private String buildAddress(String house, String street, String vtc, String district, String state, String postalCode) {
        String address = "";
        if (house != null) {
            address = address + house + ",";
        }
        if (street != null) {
            address = address + street + ",";
        }
        if (vtc != null) {
            address = address + vtc + ",";
        }

        if (district != null) {
            address = address + district + ",";
        }
        if (state != null) {
            address = address + state + ",";
        }
        if (postalCode != null) {
            address = address + postalCode;

        }
        return address;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Writes savedBrightness back into the window attributes, replacing the full brightness
        // set in onCreate.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = savedBrightness;
        getWindow().setAttributes(layoutParams);
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    /**
     * Reads the attributes of the PrintLetterBarcodeData element. An attribute that is absent
     * comes back null and is left out. Parse errors are logged, scanning starts again, and the
     * activity stays open.
     */
    protected void parseResponse(String xmlData) {
        try {
            final XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser parser = xmlFactoryObject.newPullParser();
            // With namespace processing off, the attributes below are looked up with a null
            // namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xmlData));
            int event = parser.getEventType();
            //Check if every element has been consumed and process the XML tags found
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                    // START_DOCUMENT falls through to here; getName is null for it, so the name
                    // check fails and nothing is read.
                    case XmlPullParser.START_TAG:

                        if ("PrintLetterBarcodeData".equals(parser.getName())) {
                            name = parser.getAttributeValue(null, "name");
                            house = parser.getAttributeValue(null, "house");
                            street = parser.getAttributeValue(null, "street");
                            vtc = parser.getAttributeValue(null, "vtc");
                            district = parser.getAttributeValue(null, "dist");
                            state = parser.getAttributeValue(null, "state");
                            postalCode = parser.getAttributeValue(null, "pc");
                            mobile = parser.getAttributeValue(null, "mobile");
                            address = buildAddress(house, street, vtc, district, state, postalCode);
                            // Chooses which fragment's static fields receive the values; for any
                            // other "from_" value nothing is filled, but the activity still
                            // finishes.
                            if (getIntent().getStringExtra("from_").toString().contentEquals("connection")) {
                                if (name != null) {
                                    DthConnectionFragment.nameField.setText(name);
                                }

                                // buildAddress never returns null, so this check always passes and
                                // the field may be set to an empty string.
                                if (address != null) {
                                    DthConnectionFragment.addressField.setText(address);
                                }
                                if (mobile != null) {
                                    DthConnectionFragment.mobileField.setText(mobile);
                                }
                            } else if (getIntent().getStringExtra("from_").toString().contentEquals("service")) {
                                if (name != null) {
                                    DthServiceFragment.nameField.setText(name);
                                }

                                if (address != null) {
                                    DthServiceFragment.addressField.setText(address);
                                }
                                if (mobile != null) {
                                    DthServiceFragment.mobileField.setText(mobile);
                                }
                            }

                            // Writes savedBrightness back before closing, as the back button and
                            // the back control do.
                            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                            layoutParams.screenBrightness = savedBrightness;
                            getWindow().setAttributes(layoutParams);
                            // finish only schedules closing; the loop keeps reading the rest of
                            // the document.
                            finish();
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        break;

                    case XmlPullParser.TEXT:
                        break;

                    default:
                        break;
                }

                //Skip to next element
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // Releases the current source before initScanner replaces it with a new detector and
            // source. The camera is then started on the surface that already exists, since no
            // creation callback will fire for it.
            cameraSource.release();
            initScanner();
            startCameraIfReady();
        } catch (IOException e) {
            // An I/O error is only logged; scanning is not restarted on this path.
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_scanner);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.applyFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        try {
            // SCREEN_BRIGHTNESS is an integer system setting; if it is missing, the field keeps
            // its default of 3.
            savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 1F asks for full brightness in this window only, leaving the system setting unchanged.
        layoutParams.screenBrightness = 1F;
        getWindow().setAttributes(layoutParams);
        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        scanLine = findViewById(R.id.line);
        // The on-screen back control writes back the brightness and closes with finish, using the
        // same exit animation as onBackPressed.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.screenBrightness = savedBrightness;
                getWindow().setAttributes(layoutParams);
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
        // Must run before onResume, since initScanner uses both surfaces.
        findViews();
        startScanLineAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera together with its detector; onResume then builds a fresh pair in
        // initScanner.
        cameraSource.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initScanner();
        // Covers a surface that is still valid after resume, where no creation callback will start
        // the camera.
        startCameraIfReady();
    }
}
