/*
 * Lists recharge transactions as rows showing ID, date and time, operator, account, amount, a
 * coloured status and an operator icon loaded with Picasso. Tapping a row copies that record into
 * static fields and fills a shared RechargeDialog. From that dialog the user can open a
 * DisputeDialog whose send button runs submitDispute, print through prepareReport,
 * createBitmapFromView, writePdf and openPdf, or share an image from buildShareBitmap.
 * onCreateViewHolder reads the stored credentials and builds the progress dialog and both dialogs,
 * so it must run before any bind uses them. The dialogs keep their views in static fields, so the
 * most recently built dialogs receive the data and listeners.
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
import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Request.getadddispute_dto;
import com.mobile.tgc.Dto.Response.getadddisputeres_dto;
import com.mobile.tgc.Dto.Response.transaction_historyres_dto;
import com.mobile.tgc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.network.api.MobileApi;
import network.client.ApiClientFactory;

public class RechargeHistoryAdapter2 extends RecyclerView.Adapter<RechargeHistoryAdapter2.HistoryViewHolder> {
    Context context;
    /**
     * Static and replaced by every constructor call, so all instances bind and count the same
     * list.
     */
    public static List<transaction_historyres_dto.Record> records;
    //Dialog
    RechargeDialog rechargeDialog;
    DisputeDialog disputeDialog;
    //Progressbar
    CustomDialog progressDialog;
    //storing Data
    public static String operatorName, transactionId, status, transactionAmount, operatorIconUrl, accountNumber, liveId, transactionDate;
    SharedPreferences prefs;
    /**
     * Read from the "Mypreference" store in onCreateViewHolder and null until the first row is
     * created. The keys include "authoKey" spelled as shown.
     */
    String authKey, userId, tokenNumber, outletName;
    /**
     * Set by prepareReport, then used by writePdf as the output file and by openPdf as the file to
     * view.
     */
    private String pdfPath;
    /**
     * Captured by prepareReport from the dialog's PDF layout. writePdf uses it for both the page
     * size and the page content.
     */
    private Bitmap screenshot;

    public RechargeHistoryAdapter2(Context context, List<transaction_historyres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView transactionIdView, amountView, dateView, operatorView, accountView, statusView;
        ImageView operatorIcon;
        LinearLayout rootLayout;
        /**
         * Taken at construction, before any bind recolours the view. A recycled holder can
         * therefore get its original colour back for statuses outside the three coloured ones.
         */
        ColorStateList defaultStatusColors;

        public HistoryViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl);
            transactionIdView = view.findViewById(R.id.tid);
            amountView = view.findViewById(R.id.bal);
            dateView = view.findViewById(R.id.date);
            accountView = view.findViewById(R.id.mob);
            operatorView = view.findViewById(R.id.operator);
            statusView = view.findViewById(R.id.status);
            defaultStatusColors = statusView.getTextColors();
            operatorIcon = view.findViewById(R.id.imageView);
        }
    }

    /**
     * Every constructor call reassigns the static view fields, so after several instances exist
     * they all point at the views of the newest one. The adapter reaches them through both its
     * instance field and the class.
     */
    public static class RechargeDialog extends Dialog {
        public static TextView transactionIdView, statusView, operatorView, amountView, accountView, liveIdView;
        public static ImageView operatorIcon, statusImage;
        public static RelativeLayout backLayout, contentLayout, disputeLayout;
        public static LinearLayout printLayout, shareLayout, pdfLayout;

        public RechargeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_recharge);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            disputeLayout = findViewById(R.id.dispute);
            contentLayout = findViewById(R.id.rl);
            transactionIdView = findViewById(R.id.tid);
            statusView = findViewById(R.id.status);
            operatorView = findViewById(R.id.operator);
            accountView = findViewById(R.id.mob);
            liveIdView = findViewById(R.id.lid);
            amountView = findViewById(R.id.bal);
            printLayout = findViewById(R.id.print);
            shareLayout = findViewById(R.id.share);
            pdfLayout = findViewById(R.id.llpdf);
            statusImage = findViewById(R.id.stimg);
            operatorIcon = findViewById(R.id.imageView);
        }
    }

    /**
     * Like RechargeDialog, its views are static and point at the newest instance. submitDispute
     * reads the message through the class-level messageInput.
     */
    public static class DisputeDialog extends Dialog {
        public static RelativeLayout backLayout, contentLayout;
        public static Button sendButton;
        public static TextInputEditText messageInput;

        public DisputeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_dispute);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            contentLayout = findViewById(R.id.rl);
            sendButton = findViewById(R.id.send);
            messageInput = findViewById(R.id.msg);
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // This runs once per created row, not once per adapter. Each call replaces the progress
        // dialog, the preference values and both dialogs held in the adapter fields.
        progressDialog = new CustomDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        //get SharedPrefrences
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        outletName = prefs.getString("outletName", null);
        // The newest pair of dialogs is the one the row click handler fills and shows. The
        // listeners attached in onBindViewHolder also go to this pair.
        rechargeDialog = new RechargeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        disputeDialog = new DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        // Only the recharge dialog gets the custom window animation. The dispute dialog keeps its
        // theme's default.
        rechargeDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return new HistoryViewHolder(view);
    }

    /**
     * Transaction time is a string of epoch seconds and goes through formatDate and formatTime.
     * Only the exact, case-sensitive statuses "Success", "Pending" and "Failed" get a status
     * colour. Any other value shows its text in the layout's default colour.
     */
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        holder.transactionIdView.setText("Trans ID : " + records.get(position).getTransactionId());
        // Both helpers parse the same epoch-seconds string, joined as date "dd-MMMM-yyyy" then " |
        // " then 12-hour "hh:mm a ". A non-numeric time makes Long.parseLong throw
        // NumberFormatException during binding.
        holder.dateView.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        holder.operatorView.setText(records.get(position).getOperatorName());
        holder.accountView.setText(records.get(position).getAccountNumber());
        holder.amountView.setText("₹ " + records.get(position).getTransactionAmount());

        if (records.get(position).getStatus().contentEquals("Success")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getStatus().contentEquals("Pending")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (records.get(position).getStatus().contentEquals("Failed")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(holder.defaultStatusColors);
        }

        // fit() scales the image to the ImageView's measured size. Both callbacks are empty, so
        // neither success nor failure triggers anything further.
        com.squareup.picasso.RequestCreator requestBuilder = com.squareup.picasso.Picasso.with(context)
                .load(records.get(position).getOperatorIcon());
        requestBuilder.fit();
        requestBuilder.into(holder.operatorIcon, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });

        //for recharge
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                operatorName = records.get(position).getOperatorName().toString();
                transactionId = records.get(position).getTransactionId().toString();
                status = records.get(position).getStatus().toString();
                transactionAmount = records.get(position).getTransactionAmount().toString();
                accountNumber = records.get(position).getAccountNumber().toString();
                operatorIconUrl = records.get(position).getOperatorIcon().toString();
                liveId = records.get(position).getLiveId().toString();
                // Formatted the same way as the row's date text, and shown later on the share
                // image.
                transactionDate = formatDate(records.get(position).getTransactionTime().toString()) + " | " + formatTime(records.get(position).getTransactionTime().toString());

                rechargeDialog.transactionIdView.setText("Trans ID : " + records.get(position).getTransactionId());
                rechargeDialog.operatorView.setText(records.get(position).getOperatorName());
                rechargeDialog.amountView.setText("₹ " + records.get(position).getTransactionAmount());
                rechargeDialog.accountView.setText(records.get(position).getAccountNumber());
                rechargeDialog.liveIdView.setText(records.get(position).getLiveId());

                com.squareup.picasso.RequestCreator requestBuilder = com.squareup.picasso.Picasso.with(context)
                        .load(operatorIconUrl);
                requestBuilder.fit();
                requestBuilder.into(rechargeDialog.operatorIcon, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });

                // Only a successful transaction makes the dispute entry visible; it is hidden
                // first so other statuses never show it.
                rechargeDialog.disputeLayout.setVisibility(View.GONE);
                if (records.get(position).getStatus().contentEquals("Success")) {
                    rechargeDialog.disputeLayout.setVisibility(View.VISIBLE);
                    rechargeDialog.statusView.setText(records.get(position).getStatus());
                    rechargeDialog.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
                    rechargeDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                } else if (records.get(position).getStatus().contentEquals("Pending")) {
                    rechargeDialog.statusView.setText(records.get(position).getStatus());
                    rechargeDialog.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
                    rechargeDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock_));
                } else if (records.get(position).getStatus().contentEquals("Failed")) {
                    rechargeDialog.statusView.setText(records.get(position).getStatus());
                    rechargeDialog.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    rechargeDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_));
                }

                rechargeDialog.show();
            }
        });
        //for back button
        (rechargeDialog.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeDialog.dismiss();
            }
        });
        //for dispute
        (rechargeDialog.disputeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before every show so an earlier message is not sent again for a
                // different transaction.
                disputeDialog.messageInput.setText("");
                disputeDialog.show();
            }
        });
        //for dispute dialog back button
        (disputeDialog.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disputeDialog.dismiss();
            }
        });
        //for dispute dialog send button
        (disputeDialog.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty message is rejected; text made only of spaces passes.
                if (disputeDialog.messageInput.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar(disputeDialog.contentLayout, "Enter a message", context);
                } else {
                    if (AppUtils.isNetworkAvailable(context)) {
                        // The input dialog closes and the progress dialog opens before the
                        // asynchronous call. Every path in submitDispute's callbacks cancels the
                        // progress dialog.
                        disputeDialog.dismiss();
                        progressDialog.show();
                        submitDispute();
                    } else {
                        SnackbarHelper.showSnackbar(disputeDialog.contentLayout, "No Internet Connection", context);
                    }
                }
            }
        });
        //for print layout
        rechargeDialog.printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back control stays hidden while the report is built. writePdf makes it
                // visible again after saving.
                rechargeDialog.backLayout.setVisibility(View.GONE);
                prepareReport();
            }
        });
        //for share layout
        rechargeDialog.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image comes from a separate invoice layout filled from the static snapshot
                // and outletName, not from the on-screen dialog. If saving to the cache throws
                // IOException, the stack trace is printed and nothing is shared.
                Bitmap bitmap = buildShareBitmap();
                try {
                    Uri imageUri = AppUtils.saveBitmapToCache(context, bitmap);
                    AppUtils.shareFile(context, imageUri, "I have completed a transaction!");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    private Bitmap buildShareBitmap() {
        // The invoice layout is inflated off-screen into a new RelativeLayout, with attachToRoot
        // true so the layout holds the inflated views.
        LayoutInflater linflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = new RelativeLayout(context);

        linflater.inflate(R.layout.dialog_invoiceshare, layout, true);

        TextView mobileNumber = (TextView) layout.findViewById(R.id.mob);
        TextView operator = (TextView) layout.findViewById(R.id.op);
        TextView amount = (TextView) layout.findViewById(R.id.amt);
        TextView transactionId = (TextView) layout.findViewById(R.id.tid);
        TextView liveId = (TextView) layout.findViewById(R.id.lid);
        TextView date = (TextView) layout.findViewById(R.id.date);
        TextView status = (TextView) layout.findViewById(R.id.status);
        TextView outletName_ = (TextView) layout.findViewById(R.id.oname);
        TextView lidTv = (TextView) layout.findViewById(R.id.lidtv);

        mobileNumber.setText(accountNumber);
        operator.setText(operatorName);
        amount.setText("₹ " + transactionAmount);
        transactionId.setText(RechargeHistoryAdapter2.transactionId);
        liveId.setText(RechargeHistoryAdapter2.liveId);
        date.setText(transactionDate);
        outletName_.setText(outletName);
        // A status outside these three leaves the status text and colour as the layout defines
        // them.
        if (RechargeHistoryAdapter2.status.contentEquals("Success")) {
            status.setText(RechargeHistoryAdapter2.status);
            status.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (RechargeHistoryAdapter2.status.contentEquals("Pending")) {
            status.setText(RechargeHistoryAdapter2.status);
            status.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (RechargeHistoryAdapter2.status.contentEquals("Failed")) {
            status.setText(RechargeHistoryAdapter2.status);
            status.setTextColor(context.getResources().getColor(R.color.red));
        }
        //render the view
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED specs let the layout take its natural size. measure and then layout must run
        // before draw, or the measured size stays 0 and Bitmap.createBitmap throws
        // IllegalArgumentException.
        int measureSpecW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureSpecH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(measureSpecW, measureSpecH);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        Bitmap b = Bitmap.createBitmap(layout.getMeasuredWidth(),
                layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        layout.draw(c);
        return b;
    }

    //for Format Date
    public String formatDate(CharSequence date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Seconds are converted to milliseconds, so "90" becomes 90000 ms. The cast requires the
        // argument to actually be a String, and Calendar uses the device's default time zone.
        calendar.setTimeInMillis(Long.parseLong((String) date) * 1000);
        String dateString = DateFormat.format("dd-MMMM-yyyy", calendar).toString();
        return dateString;
    }

    //for format Time
    public String formatTime(CharSequence time) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) time) * 1000);
        // 12-hour clock with an AM/PM marker. The format keeps a trailing space, which shows
        // before the separator on the row.
        String dateString = DateFormat.format("hh:mm a ", calendar).toString();
        return dateString;
    }

    //for dispute api
    private void submitDispute() {
        //for headers
        HashMap<String, String> headers = new HashMap<>();
        // Sends the key read from preferences under the header "Authentication". It is null if
        // that preference was never stored.
        headers.put("Authentication", authKey);
        //for request body
        MobileApi getDispute = ApiClientFactory.getClient().create(MobileApi.class);
        // The body pairs the stored userId and tokenNumber with the last tapped row's
        // transactionId and the text typed in the dispute dialog.
        getadddispute_dto.MOBILEAPPLICATION mobileapplication = new getadddispute_dto.MOBILEAPPLICATION(userId, RechargeHistoryAdapter2.transactionId, DisputeDialog.messageInput.getText().toString(), tokenNumber);
        getadddispute_dto request = new getadddispute_dto(mobileapplication);
        //for call
        getDispute.addDispute(headers, request).enqueue(new retrofit2.Callback<getadddisputeres_dto>() {
            @Override
            public void onResponse(retrofit2.Call<getadddisputeres_dto> call, retrofit2.Response<getadddisputeres_dto> response) {
                getadddisputeres_dto getdisputeres_dto = response.body();
                // Retrofit gives a null body for a non-2xx reply or an empty body, which leads to
                // the generic failure message.
                if (getdisputeres_dto == null) {
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(rechargeDialog.contentLayout, "Dispute could not be sent", context);
                    return;
                }

                // On "Success" the returned balance replaces the stored "currentBalance"; any
                // other reply shows the server's message.
                if (getdisputeres_dto.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    String balance = getdisputeres_dto.getMOBILEAPPLICATION().getCurrentBalance().toString();
                    // commit writes synchronously and the balance is stored as the response's
                    // string form.
                    prefs.edit().putString("currentBalance", balance).commit();
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(rechargeDialog.contentLayout, getdisputeres_dto.getMOBILEAPPLICATION().getMessage(), context);
                } else {
                    progressDialog.cancel();
                    SnackbarHelper.showSnackbar(rechargeDialog.contentLayout, getdisputeres_dto.getMOBILEAPPLICATION().getMessage(), context);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<getadddisputeres_dto> call, Throwable error) {
                // On network failure the progress dialog is closed and the user is told.
                progressDialog.cancel();
                SnackbarHelper.showSnackbar(rechargeDialog.contentLayout, "Dispute could not be sent", context);
            }
        });
    }

    //for pdf
    private void prepareReport() {
        // The folder is named from the app_name string under the external storage root, with a
        // "RechargeReport" subfolder, and is created on first use.
        File DownloadDirectory = new File(Environment.getExternalStorageDirectory() +
                "/" + context.getResources().getString(R.string.app_name) + "/RechargeReport/");
        if (!DownloadDirectory.exists()) {
            DownloadDirectory.mkdirs();
        }
        pdfPath = DownloadDirectory.getAbsolutePath();
        // The current millisecond time is added to the app name, so each report gets its own file,
        // such as the app name followed by "1712345678901.pdf".
        pdfPath = pdfPath + "/" + context.getResources().getString(R.string.app_name) + System.currentTimeMillis() + ".pdf";
        // the dialog's layout that is converted into the PDF
        screenshot = createBitmapFromView(
                RechargeDialog.pdfLayout
                , RechargeDialog.pdfLayout.getWidth(), rechargeDialog.pdfLayout.getHeight());
        writePdf();
    }

    public static Bitmap createBitmapFromView(View v,
                                              int Width, int Height) {
        // The caller chooses the size, and draw renders only the part of the view that fits inside
        // it.
        Bitmap mBitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        v.draw(canvas);

        return mBitmap;
    }

    private void writePdf() {
        PdfDocument document = new PdfDocument();
        // A single page, numbered 1, whose size in PDF units equals the bitmap's pixel size.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(screenshot.getWidth(), screenshot.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        // The page is filled white first, so transparent parts of the capture come out white.
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);

        // Scaling to the same width and height produces a copy of the same size.
        Bitmap bitmap = Bitmap.createScaledBitmap(screenshot, screenshot.getWidth(), screenshot.getHeight(), true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);

        // write the document content
        File file = new File(pdfPath);
        // A write failure is logged and shown in a toast. openPdf then opens nothing unless the
        // file exists.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            document.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save the receipt", Toast.LENGTH_LONG).show();
        }

        // close the document
        document.close();

        // This undoes the hiding done by the print click handler, and it runs even when saving
        // failed.
        rechargeDialog.backLayout.setVisibility(View.VISIBLE);

        openPdf(pdfPath);
    }

    private void openPdf(String path) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared for the app, and the file must lie in its configured paths, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent.setDataAndType(uri, "application/pdf");
            // The flag lets the viewer app read the content URI without holding any storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }
}
