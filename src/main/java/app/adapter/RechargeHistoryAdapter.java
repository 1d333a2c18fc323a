/*
 * Lists recharge transactions in a RecyclerView and drives two dialogs from the list: a receipt
 * dialog filled in when a row is tapped, and a dispute form opened from that receipt. A row tap
 * copies the record into public static fields and into the receipt's views. The share, print and
 * dispute actions then read those static fields, so they act on the last row tapped. Print renders
 * the receipt's pdf layout into a bitmap, writes it as a one-page PDF under external storage and
 * opens it through a FileProvider URI. Sending a dispute posts the ids, token and message through
 * Retrofit.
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Request.getadddispute_dto;
import com.mobile.tgc.Dto.Response.getadddisputeres_dto;
import com.mobile.tgc.Dto.Response.getrechargereportres_dto;
import com.mobile.tgc.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.HistoryViewHolder> {
    Context context;
    SharedPreferences sharedPreferences;
    RechargeDialog rs;
    DisputeDialog disputeDialog;
    com.mobile.tgc.Classes.CustomDialog loadingDialog;
    /**
     * Because this is static, the list given to the latest constructor is the one every instance
     * binds and counts.
     */
    public static List<getrechargereportres_dto.Record> transactionList;
    /**
     * These static fields are written only by the row click listener. The share button reads them
     * all and submitDispute reads id; before any row is tapped they are null.
     */
    public static String operatorName;
    public static String id;
    public static String status;
    public static String date;
    public static String amount;
    public static String consumerId;
    public static String imageUrl;
    /**
     * These are read from the Mypreference store in onCreateViewHolder, and a missing key leaves
     * the value null when submitDispute uses it.
     */
    String tokenNo, authKey, userId;
    private Bitmap bitmap;
    /**
     * Holds the output directory first and then the full PDF file name; saveScreenshotAsPdf sets
     * it, and writePdfFile and openPdf read it.
     */
    private String path;

    /**
     * Draws the view's current content into a new ARGB_8888 bitmap at four bytes per pixel, so a
     * 1080 by 1920 view needs 8,294,400 bytes. A width or height of zero, as from a view not yet
     * laid out, makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public RechargeHistoryAdapter(Context context, List<getrechargereportres_dto.Record> myList) {
        this.context = context;
        transactionList = myList;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_customlist_, parent, false);
        FontUtils.applyFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // A new loading dialog, receipt dialog and dispute dialog are built for each view holder
        // created, and these fields keep only the newest ones.
        loadingDialog = new com.mobile.tgc.Classes.CustomDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        sharedPreferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = sharedPreferences.getString("authoKey", null);
        userId = sharedPreferences.getString("userId", null);
        tokenNo = sharedPreferences.getString("tokenNumber", null);
        // RechargeDialog's view fields are static, so constructing it repoints them to this
        // dialog's views. Fields such as rs.tid, read through rs, therefore reach this same newest
        // dialog.
        rs = new RechargeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        disputeDialog = new DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        // Setting windowAnimations on the window attributes gives the receipt dialog the
        // DialogAnimation enter and exit animations.
        rs.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        holder.tranId.setText("Trans ID : " + transactionList.get(position).getTransactionId());
        // The transaction time is a string of seconds since the epoch; it is formatted twice and
        // the two parts are joined with a vertical bar.
        holder.date.setText(formatDate(transactionList.get(position).getTransactionTime()) + " | " + formatTime(transactionList.get(position).getTransactionTime()));
        holder.operator.setText(transactionList.get(position).getOperatorName());
        holder.mob.setText(transactionList.get(position).getAccountNumber());
        holder.amt.setText("₹ " + transactionList.get(position).getTransactionAmount());
        // Only these three exact status strings get a status colour. Any other status shows its
        // text in the layout's default colour.
        if (transactionList.get(position).getStatus().contentEquals("Success")) {
            holder.status.setText(transactionList.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (transactionList.get(position).getStatus().contentEquals("Pending")) {
            holder.status.setText(transactionList.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (transactionList.get(position).getStatus().contentEquals("Failed")) {
            holder.status.setText(transactionList.get(position).getStatus());
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.status.setText(transactionList.get(position).getStatus());
            // Restores the colour captured when the holder was built, so a recycled row that last
            // showed Success, Pending or Failed does not keep that colour.
            holder.status.setTextColor(holder.defaultStatusColors);
        }
        RequestCreator requestCreator = Picasso.with(context).load(transactionList.get(position).getOperatorIcon());
        requestCreator.fit();
        requestCreator.into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These static copies feed the share text and the dispute request. Here date joins
                // the date and the time with no separator, unlike the row's own text.
                operatorName = transactionList.get(position).getOperatorName().toString();
                id = transactionList.get(position).getTransactionId().toString();
                status = transactionList.get(position).getStatus().toString();
                amount = transactionList.get(position).getTransactionAmount().toString();
                consumerId = transactionList.get(position).getAccountNumber().toString();
                imageUrl = transactionList.get(position).getOperatorIcon().toString();
                date = formatDate(transactionList.get(position).getTransactionTime().toString()) + formatTime(transactionList.get(position).getTransactionTime().toString());
                rs.tid.setText("Trans ID : " + transactionList.get(position).getTransactionId());
                rs.operatorName.setText(transactionList.get(position).getOperatorName());
                rs.transactionAmount.setText("₹ " + transactionList.get(position).getTransactionAmount());
                rs.consumerId.setText(transactionList.get(position).getAccountNumber());
                rs.agentId.setText(transactionList.get(position).getLiveId());
                RequestCreator requestCreator = Picasso.with(context).load(imageUrl);
                requestCreator.fit();
                requestCreator.into(rs.imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
                // The dispute button is hidden first and shown again only in the Success branch.
                rs.dispute.setVisibility(View.GONE);
                // There is no else branch, so a status other than the three known values leaves
                // the receipt's status text, colour and icon as the previously shown row set them,
                // and the dispute button stays hidden.
                if (transactionList.get(position).getStatus().contentEquals("Success")) {
                    rs.dispute.setVisibility(View.VISIBLE);
                    rs.status.setText(transactionList.get(position).getStatus());
                    rs.status.setTextColor(context.getResources().getColor(R.color.dgreen));
                    rs.statusimage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                } else if (transactionList.get(position).getStatus().contentEquals("Pending")) {
                    rs.status.setText(transactionList.get(position).getStatus());
                    rs.status.setTextColor(context.getResources().getColor(R.color.yellow));
                    rs.statusimage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock_));
                } else if (transactionList.get(position).getStatus().contentEquals("Failed")) {
                    rs.status.setText(transactionList.get(position).getStatus());
                    rs.status.setTextColor(context.getResources().getColor(R.color.red));
                    rs.statusimage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_));
                }
                rs.show();

            }
        });
        // The dialog listeners below are set again on every bind. setOnClickListener replaces the
        // previous listener, so each control keeps one, and each acts on the static fields rather
        // than on this row.
        rs.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rs.dismiss();
            }
        });
        rs.dispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the message each time the form opens keeps the previous dispute's text
                // from being sent again.
                disputeDialog.message.setText("");
                disputeDialog.show();
            }
        });
        disputeDialog.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disputeDialog.dismiss();
            }
        });
        disputeDialog.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A message made only of spaces is not empty and passes this check.
                if (disputeDialog.message.getText().toString().isEmpty()) {
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(disputeDialog.rl, "Enter a message", context);
                } else {
                    if (AppUtils.isNetworkAvailable(context)) {
                        // The form is dismissed before the call, but its text stays in the field,
                        // where submitDispute reads it.
                        disputeDialog.dismiss();
                        loadingDialog.show();
                        submitDispute();
                    } else {
                        // The dispute form stays open here, and the snackbar is shown on its
                        // layout.
                        com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(disputeDialog.rl, "No Internet Connection", context);
                    }
                }


            }
        });
        rs.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden before the capture; writePdfFile makes it visible again after the write
                // attempt, whether or not the write succeeded.
                rs.back.setVisibility(View.GONE);
                saveScreenshotAsPdf();

            }
        });
        rs.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the text you want to share
                String textToShare = context.getResources().getString(R.string.app_name) + "\nOperator Name - " + operatorName + "\nTransaction ID - " + id + "\nStatus - " + status + "\nRecharge Amount - ₹ " + amount + "\nConsumer ID - " + consumerId + "\nDate - " + date;

                // Create an intent with the SEND action and MIME type
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);

                // Create a chooser to let the user choose which app to use
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");

                // The adapter's context may not be an Activity, and starting an activity from such
                // a context needs FLAG_ACTIVITY_NEW_TASK.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Start the chooser activity
                context.startActivity(shareIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return transactionList.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rl;
        TextView tranId;
        TextView amt;
        TextView date;
        TextView mob;
        TextView operator;
        TextView status;
        ImageView imageView;
        /**
         * Captured in the constructor, before any binding changes the colour, so it holds the
         * layout's own status colours.
         */
        ColorStateList defaultStatusColors;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            tranId = itemView.findViewById(R.id.tid);
            amt = itemView.findViewById(R.id.bal);
            date = itemView.findViewById(R.id.date);
            mob = itemView.findViewById(R.id.mob);
            operator = itemView.findViewById(R.id.operator);
            imageView = itemView.findViewById(R.id.imageView);
            status = itemView.findViewById(R.id.status);
            defaultStatusColors = status.getTextColors();
        }
    }

    /**
     * Treats the timestamp as whole seconds: Long.parseLong reads it and multiplying by 1000L
     * gives milliseconds, so 90 becomes 90000. The cast requires a String, and non-numeric text
     * throws NumberFormatException. The Calendar uses the device's default time zone.
     */
    public String formatDate(CharSequence timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) timestamp) * 1000L);
        // The pattern gives a two-digit day, the full month name and a four-digit year, separated
        // by hyphens.
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }

    public String formatTime(CharSequence timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) timestamp) * 1000L);
        // hh:mm a is a 12-hour clock with an AM/PM marker, and the pattern's trailing space stays
        // in the result.
        String date = DateFormat.format("hh:mm a ", cal).toString();
        return date;
    }

    /**
     * Receipt dialog built from dialog_recharge. Its views are public static fields, so the
     * adapter can reach them as RechargeDialog.pdf or RechargeDialog.rl without an instance.
     */
    public static class RechargeDialog extends Dialog {

        public static TextView tid;
        public static TextView status;
        public static TextView operatorName;
        public static TextView consumerId;
        public static TextView agentId;
        public static TextView transactionAmount;
        public static RelativeLayout back;
        public static RelativeLayout rl, dispute;
        public static LinearLayout print;

        public RechargeDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_recharge);
            FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            back = findViewById(R.id.back);
            dispute = findViewById(R.id.dispute);
            rl = findViewById(R.id.rl);
            tid = findViewById(R.id.tid);
            status = findViewById(R.id.status);
            operatorName = findViewById(R.id.operator);
            consumerId = findViewById(R.id.mob);
            agentId = findViewById(R.id.lid);
            transactionAmount = findViewById(R.id.bal);
            print = findViewById(R.id.print);
            share = findViewById(R.id.share);
            pdf = findViewById(R.id.llpdf);
            statusimage = findViewById(R.id.stimg);
            imageView = findViewById(R.id.imageView);
        }

        /**
         * This is the layout that saveScreenshotAsPdf renders into the PDF page.
         */
        public static LinearLayout pdf;
        public static LinearLayout share;
        public static ImageView statusimage;
        public static ImageView imageView;

    }

    /**
     * Dispute form built from dialog_dispute; as in RechargeDialog, its views are static, so the
     * last instance constructed owns them.
     */
    public static class DisputeDialog extends Dialog {
        public static TextInputEditText message;

        public static RelativeLayout back;
        public static RelativeLayout rl;
        public static Button send;

        public DisputeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_dispute);
            FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            back = findViewById(R.id.back);
            rl = findViewById(R.id.rl);
            send = findViewById(R.id.send);
            message = findViewById(R.id.msg);

        }

    }

    // Renders the receipt layout into a bitmap and saves it as a PDF file
    private void saveScreenshotAsPdf() {
        // If mkdirs fails, opening the output stream throws an IOException. That is printed and
        // shown in a toast, and openPdf then finds no file and does nothing.
        File xmlFilePath = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/RechargeReport/");
        if (!xmlFilePath.exists()) {
            xmlFilePath.mkdirs();
        }
        path = xmlFilePath.getAbsolutePath();
        // The file name is the app name followed by the current time in milliseconds and .pdf, so
        // each print creates a new file.
        String xmlFileName = path + "/" + context.getResources().getString(R.string.app_name) + System.currentTimeMillis() + ".pdf";
        this.path = xmlFileName;
        // The pdf layout must already be laid out, which holds while the receipt dialog is
        // showing. Its current width and height set the bitmap size and, from that, the page size.
        bitmap = createBitmapFromView(RechargeDialog.pdf, RechargeDialog.pdf.getWidth(), RechargeDialog.pdf.getHeight());
        writePdfFile();

    }

    private void writePdfFile() {
        PdfDocument pdfDocument = new PdfDocument();
        // The page is exactly the bitmap's pixel size, so the capture fits at 0,0 with no scaling;
        // a 720 by 1280 bitmap gives a 720 by 1280 page numbered 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // The page is filled white first, so transparent pixels in the capture come out white.
        canvas.drawPaint(paint);
        Bitmap bitmap = Bitmap.createScaledBitmap(this.bitmap, this.bitmap.getWidth(), this.bitmap.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // finishPage must come before writeTo, because PdfDocument writes only finished pages.
        pdfDocument.finishPage(page);

        File myFilePath = new File(this.path);
        try (FileOutputStream outputStream = new FileOutputStream(myFilePath)) {
            pdfDocument.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save the receipt", Toast.LENGTH_LONG).show();
        }
        RechargeDialog.back.setVisibility(View.VISIBLE);
        // close releases the document once its bytes are written, and the document can't be used
        // after this.
        pdfDocument.close();
        openPdf(path);
    }

    private void openPdf(String path) {
        File filePath = new File(path);
        if (filePath.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus .provider and must match the FileProvider
            // declared for the app, and the file's directory must be one of that provider's
            // configured paths; otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", filePath);
            intent.setDataAndType(uri, "application/pdf");
            // Grants the viewing app temporary read access to the content URI, which it needs to
            // open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void submitDispute() {
        HashMap<String, String> headers = new HashMap<>();
        // The auth key read in onCreateViewHolder goes in an Authentication header.
        headers.put("Authentication", authKey);
        MobileApi apiService = ApiClientFactory.getClient().create(MobileApi.class);
        // The request carries the user id, the static id of the last tapped row, the dispute text
        // and the token number.
        getadddispute_dto.MOBILEAPPLICATION c = new getadddispute_dto.MOBILEAPPLICATION(userId, id, disputeDialog.message.getText().toString(), tokenNo);
        getadddispute_dto requestObject = new getadddispute_dto(c);
        Call<getadddisputeres_dto> call = apiService.addDispute(headers, requestObject);
        // enqueue runs the call in the background, and on Android Retrofit delivers the callbacks
        // on the main thread, so the dialogs and snackbars below can be used directly.
        call.enqueue(new retrofit2.Callback<getadddisputeres_dto>() {

            @Override
            public void onResponse(Call<getadddisputeres_dto> call, Response<getadddisputeres_dto> response) {
                getadddisputeres_dto loginResponse = response.body();
                // Retrofit gives a null body for a non-2xx response, and that case gets the same
                // message as a network failure.
                if (loginResponse == null) {
                    loadingDialog.cancel();
                    // Snackbars go on the receipt dialog's layout because the dispute form was
                    // dismissed before sending.
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(RechargeDialog.rl, "Dispute could not be sent", context);
                    return;
                }

                // equals is exact and case-sensitive, so any other response value only shows the
                // server's message and leaves the stored balance untouched.
                if (loginResponse.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    // commit writes the returned balance to preferences synchronously, before the
                    // snackbar shows.
                    sharedPreferences.edit().putString("currentBalance", loginResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                    String errorMessage = loginResponse.getMOBILEAPPLICATION().getMessage();
                    loadingDialog.cancel();
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(RechargeDialog.rl, errorMessage, context);
                } else {
                    loadingDialog.cancel();
                    String errorMessage = loginResponse.getMOBILEAPPLICATION().getMessage();
                    com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(RechargeDialog.rl, errorMessage, context);
                }
            }

            @Override
            public void onFailure(Call<getadddisputeres_dto> call, Throwable t) {
                // As in onResponse, the loading dialog shown before the call is cancelled on this
                // path too.
                loadingDialog.cancel();
                com.mobile.tgc.Classes.SnackbarHelper.showSnackbar(RechargeDialog.rl, "Dispute could not be sent", context);
            }
        });
    }
}
