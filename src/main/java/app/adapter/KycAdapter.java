/*
 * Shows KYC documents in a RecyclerView, each row with its name, a Mandatory/Optional label and a
 * thumbnail loaded with Picasso. Tapping a row's upload area, or the thumbnail of a document whose
 * status is not "Verified", saves the row's record id and position in static fields. Once camera
 * and storage permissions are held, it then opens a dialog to choose camera or gallery; a verified
 * thumbnail instead opens a full-size image dialog. The camera and gallery choices start
 * activities for result on the hosting Edit_profile activity with request codes 0 and 1. The
 * context, list, dialogs and selection live in static fields, so each new adapter or view holder
 * replaces what earlier ones set.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Acticity.Edit_profile;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getprofiledetres_dto;
import com.mobile.tgc.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.fragments.KycFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KycAdapter extends RecyclerView.Adapter<KycAdapter.DocumentViewHolder> {

    /**
     * Static, so the latest constructor call sets it for every instance. It is used for resources,
     * Picasso, permission checks and as the Edit_profile activity that receives results.
     */
    static Context context;
    /**
     * Rows shown by the adapter; public and static, so other code sees the list passed to the
     * latest constructor.
     */
    public static List<getprofiledetres_dto.Kyc> kycList;
    ImageDialog imageDialog;
    /**
     * Rebuilt by every onCreateViewHolder. The static views of DocumentDialog point at the newest
     * instance, and the click listeners are bound to those views.
     */
    static DocumentDialog documentDialog;
    /**
     * Content URI that the camera is told to write to; set by dispatchTakePictureIntent.
     */
    public Uri imageUri;
    /**
     * Record id and position of the row whose upload was last started, left for the code that
     * handles the returned image.
     */
    public static String selectedRecordId;
    public static int selectedPosition;
    /**
     * All three are requested together by requestPermissions.
     */
    private static String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public KycAdapter(Context context, List<getprofiledetres_dto.Kyc> kycList) {
        KycAdapter.context = context;
        KycAdapter.kycList = kycList;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_custom, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // New dialogs are built for each view holder, so ImageDialog's and DocumentDialog's static
        // views always belong to the most recently created dialogs.
        documentDialog = new DocumentDialog(parent.getContext(), R.style.ThemeDialogCustom);
        imageDialog = new ImageDialog(parent.getContext(), R.style.ThemeDialogCustom);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DocumentViewHolder holder, final int position) {
        holder.nameText.setText(kycList.get(position).getDocName());
        // "on" shows Mandatory in red and "off" shows Optional in green. Any other value leaves
        // the label as the layout or a recycled row last set it, and a null flag throws.
        if (kycList.get(position).getIsOptional().contentEquals("on")) {
            holder.optionalText.setText("Mandatory");
            holder.optionalText.setTextColor(context.getResources().getColor(R.color.red));
        } else if (kycList.get(position).getIsOptional().contentEquals("off")) {
            holder.optionalText.setText("Optional");
            holder.optionalText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        // With no URL nothing is loaded and the views keep the state of the recycled holder. With
        // a URL the icon is hidden and the spinner shown until Picasso calls back.
        if (kycList.get(position).getDocUrl() != null) {
            holder.iconImage.setVisibility(View.GONE);
            holder.loader.setVisibility(View.VISIBLE);
            RequestCreator requestCreator = Picasso.with(context)
                    .load(kycList.get(position).getDocUrl().toString());
            // fit() scales the image to the ImageView's measured size, so the load waits until the
            // view is laid out.
            requestCreator.fit();
            requestCreator.into(holder.docImage, new Callback() {
                @Override
                public void onSuccess() {
                    holder.loader.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    // A failed load also stops and hides the fragment's shimmer placeholder
                    // through its static field.
                    KycFragment.shimmerContainer.setVisibility(View.GONE);
                    KycFragment.shimmerContainer.stopShimmer();
                    holder.loader.setVisibility(View.GONE);
                    holder.iconImage.setVisibility(View.GONE);
                }
            });
        }
        // A verified document is only shown; otherwise tapping it starts a new upload
        holder.docImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is checked for null before its text is read, so a row with no status
                // takes the upload path.
                if (kycList.get(position).getVerifyStatus() != null && kycList.get(position).getVerifyStatus().toString().contentEquals("Verified")) {
                    if (kycList.get(position).getVerifyStatus().toString().contentEquals("Verified")) {
                        // The dialog is shown first, then the full image is loaded into its static
                        // ImageView with ic_picture as the placeholder.
                        imageDialog.show();
                        RequestCreator requestCreator = Picasso.with(context)
                                .load(kycList.get(position).getDocUrl().toString());
                        requestCreator.placeholder(R.drawable.ic_picture);
                        requestCreator.fit();
                        requestCreator.into(ImageDialog.imageView, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                } else {
                    // The selection is saved before the permission check, so it stays set even
                    // when permissions are still missing.
                    selectedRecordId = kycList.get(position).getRecordId().toString();
                    selectedPosition = position;
                    PackageManager packageManager = context.getPackageManager();
                    int hasWritePermission = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
                    int hasReadPermission = packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName());
                    int hasCameraPermission = packageManager.checkPermission(Manifest.permission.CAMERA, context.getPackageName());
                    // All three permissions must be granted. Otherwise they are requested and no
                    // dialog opens, so the user has to tap again after granting.
                    if ((hasWritePermission == PackageManager.PERMISSION_GRANTED) && (hasReadPermission == PackageManager.PERMISSION_GRANTED) && (hasCameraPermission == PackageManager.PERMISSION_GRANTED)) {
                        documentDialog.show();
                    } else {
                        requestPermissions();
                    }
                }
            }
        });
        // Same upload flow as the thumbnail's unverified branch, but without checking the
        // verification status.
        holder.uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRecordId = kycList.get(position).getRecordId().toString();
                selectedPosition = position;
                PackageManager packageManager = context.getPackageManager();
                int hasWritePermission = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
                int hasReadPermission = packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName());
                int hasCameraPermission = packageManager.checkPermission(Manifest.permission.CAMERA, context.getPackageName());
                if ((hasWritePermission == PackageManager.PERMISSION_GRANTED) && (hasReadPermission == PackageManager.PERMISSION_GRANTED) && (hasCameraPermission == PackageManager.PERMISSION_GRANTED)) {
                    documentDialog.show();
                } else {
                    requestPermissions();
                }
            }
        });
        // Dialog listeners are set on the static views on every bind. Each bind replaces the
        // previous listener with one that acts on this adapter's dialogs and methods.
        ImageDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageDialog.dismiss();
            }
        });
        DocumentDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                documentDialog.dismiss();
            }
        });
        DocumentDialog.galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery intent is started before the chooser is dismissed.
                dispatchPickImageIntent();
                documentDialog.dismiss();
            }
        });
        DocumentDialog.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the image file cannot be created, the exception is printed and no camera
                // activity starts, but the chooser still closes.
                try {
                    dispatchTakePictureIntent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                documentDialog.dismiss();
            }
        });
    }

    /**
     * Creates an empty file in DCIM/Camera, named like JPEG_yyyyMMdd_HHmmss_ plus random digits
     * and ".jpg". The folder is created first if it does not exist.
     */
    private File createImageFile() throws IOException {
        // Formatted with the device's default locale and time zone.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The result of mkdirs is ignored; if the folder cannot be made, createTempFile throws
        // IOException.
        storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The absolute path is stored with a "file:" prefix in Edit_profile's static field for the
        // code that reads the captured image.
        Edit_profile.capturedImagePath = "file:" + image.getAbsolutePath();
        return image;
    }

    public void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        // FileProvider exposes the file under the "com.mobile.tgc.provider" authority, which must
        // match a provider the app declares, or getUriForFile throws IllegalArgumentException.
        imageUri = FileProvider.getUriForFile(context, "com.mobile.tgc.provider", photoFile);
        // EXTRA_OUTPUT makes the camera write the full image to the file. The next line starts it
        // from the context cast to Edit_profile with request code 0, so any other context type
        // throws ClassCastException.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Edit_profile) context).startActivityForResult(takePictureIntent, 0);
    }

    public void dispatchPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Accepts any image MIME type. The pick is returned to Edit_profile with request code 1,
        // and the same cast rule applies.
        intent.setType("image/*");
        ((Edit_profile) context).startActivityForResult(intent, 1);
    }

    public void requestPermissions() {
        // Whether or not a rationale is due, all three permissions are requested with request code
        // 1. The answer goes to the activity's onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA) ||
                ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, 1);
        } else {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, 1);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the static list, so an empty list gives 0 rows.
        return kycList.size();
    }

    /**
     * Dialog showing a verified document full size. Its views are static so the adapter can reach
     * them without holding the instance, and each new instance overwrites them.
     */
    public static class ImageDialog extends Dialog {
        public static ImageView imageView;
        public static RelativeLayout backLayout;

        public ImageDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_img);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) this.findViewById(R.id.back);
            imageView = (ImageView) this.findViewById(R.id.img);
        }
    }

    /**
     * Chooser between camera and gallery. Its static views are overwritten by each new instance,
     * and the adapter binds their listeners on every bind.
     */
    public static class DocumentDialog extends Dialog {
        public static RelativeLayout backLayout, cameraLayout, galleryLayout;

        public DocumentDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.setContentView(R.layout.dialog_document);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = (RelativeLayout) this.findViewById(R.id.back);
            cameraLayout = (RelativeLayout) this.findViewById(R.id.camrl);
            galleryLayout = (RelativeLayout) this.findViewById(R.id.gallrl);
        }
    }

    /**
     * Holds one row's views: the upload area, name and label texts, thumbnail, icon and spinner.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, optionalText;
        ImageView docImage, iconImage;
        ProgressBar loader;
        RelativeLayout uploadLayout;

        public DocumentViewHolder(View view) {
            super(view);
            uploadLayout = (RelativeLayout) view.findViewById(R.id.upload);
            nameText = (TextView) view.findViewById(R.id.name);
            optionalText = (TextView) view.findViewById(R.id.optional);
            docImage = (ImageView) view.findViewById(R.id.img);
            iconImage = (ImageView) view.findViewById(R.id.icon);
            loader = (ProgressBar) view.findViewById(R.id.loaderSmall);
        }
    }
}
