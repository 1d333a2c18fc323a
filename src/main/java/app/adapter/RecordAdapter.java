/*
 * Lists recharge transactions in a RecyclerView. Tapping a row opens a detail dialog from which
 * the user can raise a dispute, save a PDF receipt or share a receipt image. A tap copies the
 * row's values into static fields and into the static views of RechargeDialog. The dispute, print
 * and share handlers then read those shared values, not the row. The dialogs are built in
 * onCreateViewHolder, so a row must be created before any dialog handler runs, and credentials are
 * reread from shared preferences on each bind before a dispute is sent with Retrofit.
 */
package app.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getadddispute_dto;
import com.mobile.tgc.Dto.Response.getadddisputeres_dto;
import com.mobile.tgc.Dto.Response.getchildrecrepres_dto;
import com.mobile.tgc.R;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RechargeViewHolder> {

    Context context;
    CustomDialog loadingDialog;
    SharedPreferences preferences;
    /**
     * Static and shared by all RecordAdapter instances. Constructing a new adapter replaces the
     * list every existing instance reads.
     */
    public static List<getchildrecrepres_dto.Record> records;
    /**
     * Filled from shared preferences in onBindViewHolder and sent with a dispute. Each is null
     * when its preference key is absent.
     */
    String authKey,tokenNumber,userId,outletName;
    /**
     * Written by a row tap, so they hold the last tapped row. submitDispute sends transactionId,
     * and renderShareImage draws the rest.
     */
    public static String operatorName,transactionId, status,transactionDate,transactionAmount,accountNumber,liveId;
    // constructor

    RechargeDialog rechargeDialog;
    /**
     * Replaced every time onCreateViewHolder runs. This field and the RechargeDialog and
     * DisputeDialog statics therefore both point at the most recently built pair of dialogs.
     */
    DisputeDialog disputeDialog;
    public RecordAdapter(Context historyFragment, List<getchildrecrepres_dto.Record> records2) {
        context = historyFragment;
        records = records2;
    }

    @Override
    public int getItemCount() {

        return records.size();
    }

    /**
     * Set by createPdfFile and then read by writePdf, so writePdf depends on createPdfFile having
     * run first.
     */
    private String pdfPath;
    private Bitmap receiptBitmap;

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size, at 4 bytes per pixel. For
     * example, 500 x 800 px takes 1,600,000 bytes. Both sizes must be positive, or
     * Bitmap.createBitmap throws.
     */
    public static Bitmap viewToBitmap(View view, int widht, int height) {
        Bitmap bitmap = Bitmap.createBitmap(widht, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Does nothing if the file is missing. Otherwise it asks another app to show the PDF and falls
     * back to a toast when no app can handle it.
     */
    private void openPdf(String path) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A content URI from the FileProvider whose authority is the package name plus
            // ".provider". With the read-grant flag, the viewing app can open the file without
            // storage permission.
            intent.setDataAndType(
                    FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file),
                    "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) { // if no pdf app
                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }
    private void createPdfFile() {
        // The folder is named after the app_name string resource and sits at the root of external
        // storage.
        File docsFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/");
        if (!docsFolder.exists()) {
            // mkdir creates one level only. It is enough here because the parent is the storage
            // root itself.
            docsFolder.mkdir();
        }
        pdfPath = docsFolder.getAbsolutePath();
        // The file name is the app name followed by the current milliseconds. At 1234 ms the path
        // ends in "/<app_name>/<app_name>1234.pdf", so each save gets a new file.
        pdfPath = pdfPath + "/" + context.getResources().getString(R.string.app_name) + System.currentTimeMillis() + ".pdf";
        // Captures the dialog's receipt area at its current on-screen size. The dialog must be
        // shown and laid out, because a zero width or height makes bitmap creation throw.
        receiptBitmap = viewToBitmap(RechargeDialog.pdfLayout, RechargeDialog.pdfLayout.getWidth(), RechargeDialog.pdfLayout.getHeight());
        writePdf();
    }
    /**
     * Sends a dispute for the last tapped transaction. The auth key goes in an "Authentication"
     * header. The body carries the user id, the transaction id, the typed message and the token.
     */
    private void submitDispute(){
        HashMap<String, String> map = new HashMap<>();
        map.put("Authentication",authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        // The message is read from the dispute dialog when the dispute is sent. That dialog was
        // already dismissed, but its text is kept.
        getadddispute_dto.MOBILEAPPLICATION parent = new getadddispute_dto.MOBILEAPPLICATION(userId,transactionId,DisputeDialog.messageInput.getText().toString(),tokenNumber);
        apiService.addDispute(map,new getadddispute_dto(parent)).enqueue(new retrofit2.Callback<getadddisputeres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getadddisputeres_dto> call, retrofit2.Response<getadddisputeres_dto> response) {
                getadddisputeres_dto object = response.body();
                // With no parsed body, the loading dialog is closed and the dispute dialog reopens
                // with the text still in it, so the user can retry.
                if (object == null) {
                    loadingDialog.cancel();
                    disputeDialog.show();
                    SnackbarHelper.showSnackbar(DisputeDialog.rootLayout, "Dispute could not be sent", context);
                    return;
                }
                // "Success" also stores the returned balance. "Fail" only shows the message. Any
                // other value cancels the loading dialog and returns without showing a message.
                if (object.getMOBILEAPPLICATION().getResponse().equals("Success")){
                    // commit writes synchronously, so the new balance is stored before the message
                    // below is shown.
                    preferences.edit().putString("currentBalance",object.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                }else if (object.getMOBILEAPPLICATION().getResponse().equals("Fail")){
                } else {
                    loadingDialog.cancel();
                    return;
                }
                loadingDialog.cancel();
                String message;
                message = object.getMOBILEAPPLICATION().getMessage();
                // Shown on the detail dialog, which stayed open because only the dispute dialog
                // was dismissed before sending.
                SnackbarHelper.showSnackbar(RechargeDialog.rootLayout, message, context);
            }

            @Override
            public void onFailure(retrofit2.Call<getadddisputeres_dto> call, Throwable t) {
                // On a network failure the loading dialog closes and the dispute dialog opens
                // again with the message.
                loadingDialog.cancel();
                disputeDialog.show();
                SnackbarHelper.showSnackbar(DisputeDialog.rootLayout, "Dispute could not be sent", context);
            }
        });
    }
    /**
     * Writes receiptBitmap to pdfPath as a one-page PDF and then opens it.
     */
    private void writePdf() {
        PdfDocument pdfDocument = new PdfDocument();
        // The page is the same size as the bitmap in pixels. The final argument is the page
        // number, 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                receiptBitmap.getWidth(), receiptBitmap.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        android.graphics.Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // Fills the whole page white before drawing the bitmap, so transparent pixels in the
        // capture print as white.
        canvas.drawPaint(paint);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(receiptBitmap,
                receiptBitmap.getWidth(), receiptBitmap.getHeight(), true);
        paint.setColor(Color.BLUE);
        // Drawn at the origin with no Paint, so the bitmap fills the page exactly.
        canvas.drawBitmap(scaledBitmap, 0, 0, null);
        pdfDocument.finishPage(page);
        File file = new File(pdfPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A write failure is logged and reported, and the file is not opened.
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save the receipt", Toast.LENGTH_LONG).show();
            // The document is closed on the failure path too, and the back button hidden before
            // capture is shown again before returning.
            pdfDocument.close();
            RechargeDialog.backLayout.setVisibility(View.VISIBLE);
            return;
        }
        pdfDocument.close();
        // Restores the back button that the print handler hid before capture, then opens the new
        // file.
        RechargeDialog.backLayout.setVisibility(View.VISIBLE);
        openPdf(pdfPath);
    }
    /**
     * Builds the share image off screen from the static fields of the last tapped row and returns
     * it as a bitmap. It never attaches the layout to a window.
     */
    private Bitmap renderShareImage() {
        LayoutInflater li1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh wrapper that the invoice layout is inflated into, so its views can be found and
        // measured without a parent on screen.
        RelativeLayout layout = new RelativeLayout(context);
        li1.inflate(R.layout.dialog_invoiceshare,layout,true);
        TextView mobText = layout.findViewById(R.id.mob);
        TextView opText = layout.findViewById(R.id.op);
        TextView amtText = layout.findViewById(R.id.amt);
        TextView tidText = layout.findViewById(R.id.tid);
        TextView lidText = layout.findViewById(R.id.lid);
        TextView dateText = layout.findViewById(R.id.date);
        TextView statusText = layout.findViewById(R.id.status);
        TextView onameText = layout.findViewById(R.id.oname);
        mobText.setText(accountNumber);
        opText.setText(operatorName);
        amtText.setText("₹ " + transactionAmount);
        tidText.setText(transactionId);
        lidText.setText(liveId);
        dateText.setText(transactionDate);
        onameText.setText(outletName);
        // Only these three statuses set the text and colour. Any other status leaves the status
        // view as the layout inflated it.
        if (status.contentEquals("Success")) {
            statusText.setText(status);
            statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (status.contentEquals("Pending")) {
            statusText.setText(status);
            statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (status.contentEquals("Failed")) {
            statusText.setText(status);
            statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the layout take its natural content size in both directions, since
        // there is no screen to constrain it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout must run after measure and before draw. Without it the views have no position and
        // the drawing comes out empty.
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        // The bitmap matches the measured size. For example, 720 x 1200 px takes 720 * 1200 * 4 =
        // 3,456,000 bytes.
        Bitmap bmp = Bitmap.createBitmap(layout.getMeasuredWidth(),
                layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        layout.draw(canvas);
        return bmp;
    }


    /**
     * Treats the value as epoch seconds and multiplies by 1000 for Calendar. There is no catch
     * here, so a non-numeric value throws NumberFormatException out of the caller.
     */
    public String formatDate(CharSequence dateCalendar){
        Calendar date = Calendar.getInstance(Locale.ENGLISH);
        // Example: "60" gives 60 * 1000 = 60000 ms after the epoch.
        long dateLong = Long.parseLong((String) dateCalendar) * 1000;
        date.setTimeInMillis(dateLong);
        String CurrentString = "dd-MMMM-yyyy";
        return DateFormat.format(CurrentString, date).toString();
    }
    public String formatTime(CharSequence dateCalendar) {
        Calendar date = Calendar.getInstance(Locale.ENGLISH);
        long dateLong = Long.parseLong((String) dateCalendar) * 1000;
        date.setTimeInMillis(dateLong);
        // Uses a 12-hour clock with an AM/PM marker and a trailing space.
        String CurrentString = "hh:mm a ";
        return DateFormat.format(CurrentString, date).toString();
    }

    @Override
    public void onBindViewHolder(final RechargeViewHolder holder, final int position) {

        // fit() scales the icon to the size of the image view. That view must be laid out before
        // the image loads.
        com.squareup.picasso.RequestCreator drawable1 = com.squareup.picasso.Picasso.with(context).load(records.get(position).getOperatorIcon());
        drawable1.fit();
        drawable1.into(holder.iconImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        holder.transactionIdText.setText("Trans ID : "+ records.get(position).getTransactionId());
        // The date and time both come from the transaction time and are separated by " | ".
        holder.dateText.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        holder.operatorText.setText(records.get(position).getOperatorName());
        holder.mobileText.setText(records.get(position).getAccountNumber());
        holder.balanceText.setText("₹ " + records.get(position).getTransactionAmount());
        // A status other than these three shows its text in the layout's default colour.
        if (records.get(position).getStatus().contentEquals("Success")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getStatus().contentEquals("Pending")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (records.get(position).getStatus().contentEquals("Failed")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.statusText.setText(records.get(position).getStatus());
            // A recycled holder may hold an earlier row's status colour. Restoring the captured
            // colours prevents that from carrying over.
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }

        // Replaces the loading dialog from onCreateViewHolder on every bind. The send handler
        // shows whichever dialog this field holds at that moment.
        loadingDialog = new CustomDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // Each value defaults to null when its key is missing.
        authKey = preferences.getString("authoKey",null);
        userId = preferences.getString("userId",null);
        tokenNumber = preferences.getString("tokenNumber",null);

        // The listener captures position at bind time, and all its reads go through that index.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toString is called on each value, so a null value here would throw. Only liveId
                // is checked for null below.
                operatorName = records.get(position).getOperatorName().toString();
                transactionId = records.get(position).getTransactionId().toString();
                status = records.get(position).getStatus().toString();
                transactionAmount = records.get(position).getTransactionAmount().toString();
                accountNumber = records.get(position).getAccountNumber().toString();
                // Date and time are joined with no separator, unlike the " | " used in the row.
                transactionDate = formatDate(records.get(position).getTransactionTime().toString()) + formatTime(records.get(position).getTransactionTime().toString());
                liveId = records.get(position).getLiveId() != null ? records.get(position).getLiveId().toString() : null;

                RechargeDialog.transactionIdText.setText("Trans ID : "+ records.get(position).getTransactionId());
                RechargeDialog.operatorText.setText(records.get(position).getOperatorName());
                RechargeDialog.mobileText.setText(records.get(position).getAccountNumber());
                RechargeDialog.liveIdText.setText(records.get(position).getLiveId());
                RechargeDialog.balanceText.setText("₹ " + records.get(position).getTransactionAmount());
                // Hidden first so the dispute option appears only for a Success status. The dialog
                // is reused, so an earlier Success row would otherwise leave it visible.
                RechargeDialog.disputeLayout.setVisibility(View.GONE);
                if (records.get(position).getStatus().contentEquals("Success")) {
                    RechargeDialog.disputeLayout.setVisibility(View.VISIBLE);
                    RechargeDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDialog.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
                    RechargeDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                } else if (records.get(position).getStatus().contentEquals("Pending")) {
                    RechargeDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDialog.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
                    RechargeDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock_));
                } else if (records.get(position).getStatus().contentEquals("Failed")) {
                    RechargeDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDialog.statusText.setTextColor(context.getResources().getColor(R.color.red));
                    RechargeDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_));
                }
                rechargeDialog.show();
            }
        });
        // These dialog listeners are set again on every bind, and each call replaces the previous
        // one. They read only adapter fields and statics, so the row bound last does not matter.
        RechargeDialog.backLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                rechargeDialog.dismiss();
            }
        });
        RechargeDialog.disputeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clears any earlier text so a new dispute starts empty.
                DisputeDialog.messageInput.setText("");
                disputeDialog.show();
            }
        });
        DisputeDialog.backLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                disputeDialog.dismiss();
            }
        });
        DisputeDialog.sendButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // An empty message stops here with a prompt. Nothing is dismissed or sent.
                if (DisputeDialog.messageInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(DisputeDialog.rootLayout, "Enter a message", context);
                }else{
                    // The order is: close the dispute dialog, show the loading dialog, then send.
                    // Both callbacks in submitDispute cancel the loading dialog.
                    if (AppUtils.isNetworkAvailable(context)) {
                        disputeDialog.dismiss();
                        loadingDialog.show();
                        submitDispute();
                    } else {
                        SnackbarHelper.showSnackbar(DisputeDialog.rootLayout, "No Internet Connection", context);
                    }}
            }
        });
        RechargeDialog.printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden before capture. writePdf shows it again whether the write succeeds or
                // fails.
                RechargeDialog.backLayout.setVisibility(View.GONE);
                createPdfFile();
            }
        });
        RechargeDialog.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The image is rendered from the last tapped row's static fields, not from the row
                // this listener was bound to.
                Bitmap bitmap = renderShareImage();
                try {
                    // Saves the bitmap to the cache and hands it to the share flow; an IOException
                    // is logged and reported.
                    AppUtils.shareFile(context, AppUtils.saveBitmapToCache(context, bitmap), "I have completed a transaction!");
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not share the receipt", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_customlist_, parent, false);
        FontUtils.overrideFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Each new row view also builds a new loading, detail and dispute dialog. The dialog
        // constructors overwrite the static views, so those statics follow the newest dialogs.
        loadingDialog = new CustomDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        rechargeDialog = new RechargeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        disputeDialog = new DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        // Sets the enter and exit animation of the detail dialog's window. The dispute dialog
        // keeps its theme's default.
        rechargeDialog.getWindow().getAttributes().windowAnimations = (R.style.DialogAnimation);
        return new RechargeViewHolder(view);
    }

    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView transactionIdText,balanceText,dateText,mobileText,operatorText,statusText;
        ImageView iconImage;
        /**
         * The status colours as inflated. They are saved before any bind changes them and used for
         * statuses outside the three known ones.
         */
        ColorStateList defaultStatusColors;

        public RechargeViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl);
            transactionIdText = view.findViewById(R.id.tid);
            balanceText = view.findViewById(R.id.bal);
            dateText = view.findViewById(R.id.date);
            mobileText = view.findViewById(R.id.mob);
            operatorText = view.findViewById(R.id.operator);
            statusText = view.findViewById(R.id.status);
            defaultStatusColors = statusText.getTextColors();
            iconImage = view.findViewById(R.id.imageView);
        }
    }
    /**
     * Detail dialog whose views are published as static fields so the adapter can fill and wire
     * them. Each construction reassigns every field, so the fields always refer to the most
     * recently built dialog.
     */
    public static class RechargeDialog extends Dialog {
        public static RelativeLayout backLayout,disputeLayout,rootLayout;
        public static LinearLayout printLayout,shareLayout,pdfLayout;
        public static TextView transactionIdText, statusText, operatorText, balanceText, mobileText,liveIdText;
        public static ImageView statusImage;

        public RechargeDialog(Context context, int style) {
            super(context, style);
            this.setContentView(R.layout.dialog_recharge);
            FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = this.findViewById(R.id.back);
            disputeLayout = this.findViewById(R.id.dispute);
            rootLayout = this.findViewById(R.id.rl);
            transactionIdText = this.findViewById(R.id.tid);
            statusText = this.findViewById(R.id.status);
            operatorText = this.findViewById(R.id.operator);
            mobileText = this.findViewById(R.id.mob);
            liveIdText = this.findViewById(R.id.lid);
            balanceText = this.findViewById(R.id.bal);
            printLayout = this.findViewById(R.id.print);
            shareLayout = this.findViewById(R.id.share);
            // The area captured for the PDF receipt. Its current width and height set the PDF page
            // size.
            pdfLayout = this.findViewById(R.id.llpdf);
            statusImage = this.findViewById(R.id.stimg);
        }
    }
    /**
     * Dialog for typing a dispute message. Like RechargeDialog, each construction overwrites the
     * static view fields with the newest instance's views.
     */
    public static class DisputeDialog extends Dialog {
        public static RelativeLayout backLayout,rootLayout;
        public static Button sendButton;
        public static TextInputEditText messageInput;
        public DisputeDialog(Context context, int style) {
            super(context, style);
            this.setContentView(R.layout.dialog_dispute);
            FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = this.findViewById(R.id.back);
            rootLayout = this.findViewById(R.id.rl);
            sendButton = this.findViewById(R.id.send);
            messageInput = this.findViewById(R.id.msg);
        }
    }
}
