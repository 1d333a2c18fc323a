/*
 * Lists AePS transaction records as rows, and a tap on a row opens a detail dialog from which the
 * user can raise a dispute, save a PDF receipt or share a text summary. A row tap copies that
 * transaction into static fields, and the share text and the dispute request read those fields, so
 * a row must be tapped before either is used. Each onCreateViewHolder builds fresh dialogs whose
 * constructors overwrite the static view fields, so the dialog fields and the static views always
 * point at the most recently created pair. Printing runs prepareReceipt, then writePdf, then
 * openPdf, handing the bitmap and path along in fields.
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
import android.net.Uri;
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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getadddispute_dto;
import com.mobile.tgc.Dto.Response.aeps_transaction_res;
import com.mobile.tgc.Dto.Response.getadddisputeres_dto;
import com.mobile.tgc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.HistoryViewHolder> {
    /**
     * Used for resources, preferences, toasts and starting activities. It is set only by the
     * constructor.
     */
    Context context;
    /**
     * The progress, detail and dispute dialogs are replaced on every onCreateViewHolder call, so
     * only the latest ones receive the listeners set in onBindViewHolder.
     */
    CustomDialog progressDialog;
    AepsDetailDialog detailDialog;
    DisputeDialog disputeDialog;
    /**
     * Static details of the last tapped transaction, read by the share text and by submitDispute.
     * operatorName is read by the share text but is never assigned in this class.
     */
    public static String operatorName;
    public static String transactionId;
    public static String consumerMobile;
    public static String transactionAmount;
    public static String transactionDate;
    public static String transactionStatus;
    /**
     * Static, so a new adapter replaces the list every instance binds and counts.
     */
    public static List<aeps_transaction_res.Record> records;
    /**
     * screenshot and filePath pass data from prepareReceipt to writePdf, which must run right
     * after it.
     */
    private Bitmap screenshot;
    private String filePath;

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aepstransaction_historycustom, parent, false);
        FontUtils.applyFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The progress dialog uses a translucent theme with no title bar. Only the detail dialog
        // gets the custom window animation.
        progressDialog = new CustomDialog(parent.getContext(),android.R.style.Theme_Translucent_NoTitleBar);
        detailDialog=new AepsDetailDialog(parent.getContext(),R.style.ThemeDialogCustom);
        disputeDialog=new DisputeDialog(parent.getContext(),R.style.ThemeDialogCustom);
        detailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // The row shows "Trans ID : " plus the id, the date and time joined by " | ", and the
        // amount after "₹ ".
        holder.transactionIdText.setText("Trans ID : "+records.get(position).getTransactionId());
        holder.dateText.setText(formatDate(records.get(position).getAddDate())+" | "+formatTime(records.get(position).getAddDate()));
        holder.mobileText.setText(records.get(position).getEndCustMobile());
        holder.amountText.setText("₹ "+records.get(position).getTransactionAmount());
        // Statuses are matched exactly and case-sensitively. A status other than these three
        // shows its text in the layout's default colour. A null status throws
        // NullPointerException.
        if (records.get(position).getTransactionStatus().contentEquals("Success")){
            holder.statusText.setText(records.get(position).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }else  if (records.get(position).getTransactionStatus().contentEquals("Pending")){
            holder.statusText.setText(records.get(position).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        }else  if (records.get(position).getTransactionStatus().contentEquals("Failed")){
            holder.statusText.setText(records.get(position).getTransactionStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            holder.statusText.setText(records.get(position).getTransactionStatus());
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }

        // The position is captured when the row is bound. The handler copies that record into the
        // static fields, fills the detail dialog's static views and shows the dialog.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toString on each value throws NullPointerException if the record lacks that
                // field.
                transactionId=records.get(position).getTransactionId().toString();
                transactionStatus=records.get(position).getTransactionStatus().toString();
                transactionAmount=records.get(position).getTransactionAmount().toString();
               consumerMobile=records.get(position).getEndCustMobile().toString();
                // Date and time are joined here with no separator, unlike the " | " used in the
                // row.
                transactionDate=formatDate(records.get(position).getAddDate())+formatTime(records.get(position).getAddDate());
                AepsDetailDialog.transactionIdText.setText("Trans ID : "+records.get(position).getTransactionId());


                AepsDetailDialog.dateText.setText(transactionDate);
                AepsDetailDialog.balanceText.setText("₹ "+records.get(position).getTransactionAmount());
                AepsDetailDialog.mobileText.setText(records.get(position).getEndCustMobile());
                // The dispute control is hidden first and shown again only for a "Success" status,
                // so disputes can be raised only on successful transactions. For any status
                // outside the three below, the dialog's status text and image stay as the last
                // shown transaction left them.
                AepsDetailDialog.disputeLayout.setVisibility(View.GONE);

                if (records.get(position).getTransactionStatus().contentEquals("Success")) {
                    AepsDetailDialog.disputeLayout.setVisibility(View.VISIBLE);
                    AepsDetailDialog.statusText.setText(records.get(position).getTransactionStatus());
                    AepsDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
                    AepsDetailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                } else if (records.get(position).getTransactionStatus().contentEquals("Pending")) {
                    AepsDetailDialog.statusText.setText(records.get(position).getTransactionStatus());
                    AepsDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
                    AepsDetailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock_));
                } else if (records.get(position).getTransactionStatus().contentEquals("Failed")) {
                    AepsDetailDialog.statusText.setText(records.get(position).getTransactionStatus());
                    AepsDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.red));
                    AepsDetailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_));
                }
                detailDialog.show();
            }
        });

        // These dialog listeners are set again on every bind. Each call replaces the earlier
        // listener on the same dialog, so the behaviour does not change.
        detailDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });

        detailDialog.disputeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message box is cleared each time so that text from an earlier dispute is not
                // sent again.
                disputeDialog.messageInput.setText("");
                disputeDialog.show();
            }
        });

        disputeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disputeDialog.dismiss();
            }
        });

        disputeDialog.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message is rejected with a snackbar inside the dispute dialog, and no
                // request is sent.
                if (disputeDialog.messageInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(disputeDialog.rootLayout, "Enter a message", context);
                    return;
                }
                // With a connection, the dispute dialog closes and the progress dialog opens
                // before the request, and submitDispute's callbacks close the progress dialog.
                // Without one, the dispute dialog stays open so the user can retry.
                if (AppUtils.isNetworkAvailable(context)) {
                    disputeDialog.dismiss();
                    progressDialog.show();
                    submitDispute();
                } else {
                    SnackbarHelper.showSnackbar(disputeDialog.rootLayout, "No Internet Connection", context);
                }
            }
        });


        detailDialog.printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control is hidden before the receipt is captured. writePdf makes it
                // visible again whether the write succeeds or fails.
                detailDialog.backLayout.setVisibility(View.GONE);
                prepareReceipt();
            }
        });

        detailDialog.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text uses the static fields from the last row tap, one "label - value" pair
                // per line after the app name.
                String shareBody = context.getResources().getString(R.string.app_name)+"\n" +
                        "Operator Name - "+operatorName+"\n" +
                        "Transaction ID - "+transactionId+"\n" +
                        "Status - "+transactionStatus+"\n" +
                        "Recharge Amount - ₹ "+transactionAmount+"\n" +
                        "Consumer ID - "+consumerMobile+"\n" +
                        "Date - "+transactionDate;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                Intent shareIntent = Intent.createChooser(sharingIntent, "Share via");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Holds the row views. The image and operator views are looked up but not used.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder  {
        TextView transactionIdText, amountText, mobileText,statusText,dateText;
        LinearLayout itemLayout;
        ColorStateList defaultStatusColors;
        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout=itemView.findViewById(R.id.rl);
            transactionIdText=itemView.findViewById(R.id.tid);
            amountText=itemView.findViewById(R.id.bal);
            dateText=itemView.findViewById(R.id.date);
            mobileText=itemView.findViewById(R.id.mob);
            statusText=itemView.findViewById(R.id.status);
            // The layout's original colours are saved before any bind recolours the text. A
            // recycled holder can then be reset for a status outside the three matched ones.
            defaultStatusColors=statusText.getTextColors();
            ImageView imageView = itemView.findViewById(R.id.imageView);
            TextView operatorText=itemView.findViewById(R.id.operator);
        }
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap. Width and height must be
     * above zero, so the view has to be laid out, otherwise Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Does nothing if the file is missing. Otherwise it shares the file through a FileProvider
     * whose authority is the package name plus ".provider", and grants the viewer read access.
     */
    private void openPdf(String filePath) {
        File pdfFile = new File(filePath);

        if (pdfFile.exists()) {
            // The authority must match a provider declared in the app manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri path = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                context.startActivity(pdfIntent);
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a path under external storage in a folder named after the app with an AePSReport
     * subfolder, captures the detail dialog's receipt area, then calls writePdf.
     */
    private void prepareReceipt(){
        File pdfFolder = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/AePSReport/");
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs();
        }
        filePath = pdfFolder.getAbsolutePath();
        // The file name is the app name followed by the current time in milliseconds and ".pdf",
        // so each print makes a new file and none are overwritten.
        filePath = filePath + "/" + context.getResources().getString(R.string.app_name)+System.currentTimeMillis()+".pdf";
        // The capture uses the receipt area's on-screen size, so the detail dialog must be showing
        // and laid out when print is tapped.
        screenshot=captureView(detailDialog.pdfLayout,detailDialog.pdfLayout.getWidth(),detailDialog.pdfLayout.getHeight());
        writePdf();
    }

    /**
     * Sends the typed message as a dispute on the last tapped transaction. The reply closes the
     * progress dialog and its message shows on the detail dialog.
     */
    private void submitDispute(){
        SharedPreferences prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        // The header value and the request fields come from "Mypreference". A missing key is sent
        // as null.
        headers.put("Authentication", prefs.getString("authoKey", null));
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        getadddispute_dto.MOBILEAPPLICATION mobileapplication = new getadddispute_dto.MOBILEAPPLICATION(prefs.getString("userId", null),
                transactionId, DisputeDialog.messageInput.getText().toString(), prefs.getString("tokenNumber", null));
        apiService.addDispute(headers, new getadddispute_dto(mobileapplication)).enqueue(new retrofit2.Callback<getadddisputeres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getadddisputeres_dto> call, retrofit2.Response<getadddisputeres_dto> response) {
                // An empty body is handled like a network failure: the dispute dialog reopens with
                // its text kept so the user can resend.
                if (response.body() == null) {
                    progressDialog.cancel();
                    disputeDialog.show();
                    SnackbarHelper.showSnackbar(DisputeDialog.rootLayout, "Dispute could not be sent", context);
                    return;
                }
                getadddisputeres_dto.MOBILEAPPLICATION body = response.body().getMOBILEAPPLICATION();
                // Only a "Success" response updates the stored current balance. Other responses
                // just show their message.
                if (body.getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", body.getCurrentBalance().toString()).commit();
                }
                progressDialog.cancel();
                // The server's message appears on the detail dialog, which is still open behind
                // the progress dialog.
                SnackbarHelper.showSnackbar(AepsDetailDialog.rootLayout, body.getMessage(), context);
            }

            @Override
            public void onFailure(retrofit2.Call<getadddisputeres_dto> call, Throwable t) {
                progressDialog.cancel();
                disputeDialog.show();
                SnackbarHelper.showSnackbar(DisputeDialog.rootLayout, "Dispute could not be sent", context);
            }
        });
    }

    /**
     * Writes screenshot to filePath as a one-page PDF and then opens it. prepareReceipt must have
     * set both fields first.
     */
    private void writePdf() {
        PdfDocument document = new PdfDocument();
        // The page size equals the bitmap size in pixels. For example, an 800 by 1200 capture
        // gives an 800 by 1200 page numbered 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(screenshot.getWidth(),screenshot.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        // The page is filled white first so that transparent parts of the capture do not come out
        // transparent in the PDF.
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);
        Bitmap bitmap = Bitmap.createScaledBitmap(screenshot, screenshot.getWidth(), screenshot.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);
        File pdfFile = new File(filePath);
        // try-with-resources closes the stream on both paths. The document itself is closed
        // separately on each path.
        try (OutputStream out=new FileOutputStream(pdfFile))
        {
            document.writeTo(out);
        }
        catch (IOException e)
        {
            // After a write failure the back control is restored, the user is told, and no file
            // is opened.
            e.printStackTrace();
            pdfFile.delete();
            document.close();
            detailDialog.backLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, "Could not save the receipt", Toast.LENGTH_LONG).show();
            return;
        }

        // The document is closed before opening the file, then the back control hidden for
        // printing is shown again.
        document.close();
        detailDialog.backLayout.setVisibility(View.VISIBLE);
        openPdf(filePath);
    }

    /**
     * date must be a String holding whole seconds since the epoch. A non-String CharSequence
     * throws ClassCastException, and non-numeric text throws NumberFormatException.
     */
    public String formatDate(CharSequence date) {
        long timestamp = Long.parseLong((String) date);
        // Create Calendar instance and set timestamp
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Seconds are scaled to milliseconds: for example, "90" becomes 90000 ms.
        // Calendar.getInstance uses the device's default time zone.
        calendar.setTimeInMillis(timestamp * 1000L);
        // The pattern gives a two-digit day, the full month name and a four-digit year, joined by
        // hyphens.
        String formatted = DateFormat.format("dd-MMMM-yyyy", calendar).toString();
        return formatted;
    }

    public String formatTime(CharSequence date) {
        long timestamp = Long.parseLong((String) date);
        // Create Calendar instance and set timestamp
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestamp * 1000L);
        // The pattern gives a 12-hour clock with an AM/PM marker and ends with a space.
        String formatted = DateFormat.format("hh:mm a ", calendar).toString();
        return formatted;
    }

    /**
     * Its views are static, so each new dialog overwrites them, and the static references always
     * point at the last constructed dispute dialog.
     */
    public static class DisputeDialog extends Dialog {

        public static RelativeLayout backLayout,rootLayout;
        public static Button sendButton;
        public static TextInputEditText messageInput;

        public DisputeDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_dispute);
            FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=(RelativeLayout) findViewById(R.id.back);
            rootLayout=(RelativeLayout) findViewById(R.id.rl);
            sendButton=(Button) findViewById(R.id.send);
            messageInput=(TextInputEditText) findViewById(R.id.msg);
        }
    }

    /**
     * Its views are static, so each new dialog replaces them. The row click handler writes to
     * these statics and then shows detailDialog, which works only because both refer to the latest
     * dialog.
     */
    public static class AepsDetailDialog extends Dialog {

        public static RelativeLayout backLayout,disputeLayout,rootLayout;
        public static TextView transactionIdText,dateText,balanceText,mobileText,statusText;
        public static LinearLayout printLayout,shareLayout,pdfLayout;
        public static ImageView statusImage;

        public AepsDetailDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_aeps);
            FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout=(RelativeLayout) findViewById(R.id.back);
            disputeLayout=(RelativeLayout)findViewById(R.id.dispute);
            rootLayout=(RelativeLayout)findViewById(R.id.rl);
            transactionIdText=(TextView) findViewById(R.id.tid);
            statusText=(TextView) findViewById(R.id.status);
            TextView operatorText=(TextView) findViewById(R.id.operator);
            mobileText=(TextView) findViewById(R.id.mob);
            dateText=(TextView) findViewById(R.id.date);
            balanceText=(TextView) findViewById(R.id.bal);
            printLayout=(LinearLayout) findViewById(R.id.print);
            shareLayout=(LinearLayout) findViewById(R.id.share);
            pdfLayout=(LinearLayout) findViewById(R.id.llpdf);
            statusImage=findViewById(R.id.stimg);
            ImageView imageView = findViewById(R.id.imageView);
        }
    }

    /**
     * Stores the context for later use and replaces the static list that every instance shares.
     */
    public RecordsAdapter( Context context, List<aeps_transaction_res.Record> transactionReports) {
        this.context=context;
        this.records=transactionReports;
    }


}
