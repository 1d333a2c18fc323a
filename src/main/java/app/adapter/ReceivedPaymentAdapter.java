/*
 * Shows received payment records as rows with transaction and reference ids, outlet, mobile
 * number, amount, a colour-coded status and a receipt thumbnail loaded with Picasso. The date and
 * time are built from a Unix-seconds string. Each row's yes and no areas open themed dialogs whose
 * controls only dismiss them, and tapping the thumbnail opens a third dialog that loads the same
 * image into its own view. The dialogs are adapter fields rather than per-row objects, so all rows
 * share whichever dialogs the fields hold when clicked. The record list is static and shared by
 * all instances.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getrcvpaymentreqres_dto;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReceivedPaymentAdapter extends RecyclerView.Adapter<ReceivedPaymentAdapter.PaymentViewHolder> {

    Context context;
    /**
     * Static: a new adapter replaces the list that every existing instance reads.
     */
    public static List<getrcvpaymentreqres_dto.Record> records;
    /**
     * Replaced on each onCreateViewHolder call. Row listeners read these fields when clicked, so
     * any row shows the dialog created most recently.
     */
    YesPaymentDialog yesDialog;
    ImageDialog imageDialog;
    NoPaymentDialog noDialog;

    public ReceivedPaymentAdapter(Context context, List<getrcvpaymentreqres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rcvd_payment_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // New dialogs are built each time a view holder is created. Each constructor sets its own
        // dialog's view fields, and onBindViewHolder wires listeners onto the dialogs
        // built last.
        yesDialog = new YesPaymentDialog(parent.getContext(), R.style.ThemeDialogCustom);
        noDialog = new NoPaymentDialog(parent.getContext(), R.style.ThemeDialogCustom);
        imageDialog = new ImageDialog(parent.getContext(), R.style.ThemeDialogCustom);
        return new PaymentViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        ImageView receiptImage;
        RelativeLayout yesLayout, noLayout;
        TextView outletText, transIdText, amountText, dateText, mobileText, statusText, requestText;
        ColorStateList statusDefaultColors;

        public PaymentViewHolder(View itemView) {
            super(itemView);

            yesLayout = (RelativeLayout) itemView.findViewById(R.id.yes);
            noLayout = (RelativeLayout) itemView.findViewById(R.id.no);
            transIdText = (TextView) itemView.findViewById(R.id.tid);
            dateText = (TextView) itemView.findViewById(R.id.date);
            amountText = (TextView) itemView.findViewById(R.id.amt);
            outletText = (TextView) itemView.findViewById(R.id.oname);
            mobileText = (TextView) itemView.findViewById(R.id.mob);
            statusText = (TextView) itemView.findViewById(R.id.status);
            // Captured before any bind recolours the text, so the fallback status branch can
            // restore the layout's own colour on a recycled row that an earlier bind turned green,
            // yellow or red.
            statusDefaultColors = statusText.getTextColors();
            requestText = (TextView) itemView.findViewById(R.id.rid);
            receiptImage = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    /**
     * Themed dialog for the yes action. It inflates its layout once in the constructor and exposes
     * the back area and both buttons as fields for the adapter's listeners, which only dismiss it.
     */
    public static class YesPaymentDialog extends Dialog {

        /**
         * Set by the constructor. Each YesPaymentDialog owns its own references.
         */
        public RelativeLayout backLayout;
        public Button yesButton, noButton;

        public YesPaymentDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_rcv_paymnt_yes);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
        }
    }

    /**
     * Themed dialog for the no action, with a back area and an apply button that the adapter wires
     * to dismiss it.
     */
    public static class NoPaymentDialog extends Dialog {

        public RelativeLayout backLayout;
        public Button applyButton;

        public NoPaymentDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_rcv_pymnt_no);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            applyButton = (Button) findViewById(R.id.apply);
        }
    }

    /**
     * Themed dialog holding one ImageView that the thumbnail tap fills from the record's image
     * URL; its back area dismisses it.
     */
    public static class ImageDialog extends Dialog {

        public RelativeLayout backLayout;
        public ImageView image;

        public ImageDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.dialog_img);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = (RelativeLayout) findViewById(R.id.back);
            image = (ImageView) findViewById(R.id.img);
        }
    }

    // The value is a Unix timestamp in seconds
    public String formatDate(CharSequence s) {
        // Seconds are scaled to milliseconds in long arithmetic, so "60" becomes 60000. The cast
        // throws ClassCastException for a non-String sequence, and parseLong throws
        // NumberFormatException for empty or non-numeric text. The pattern yields day, full month
        // name and four-digit year joined by hyphens.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) s) * 1000L);
        String date = DateFormat.format("dd-MMMM-yyyy", calendar).toString();
        return date;
    }

    public String formatTime(CharSequence charSequence) {
        // Same conversion and failure cases as formatDate. The pattern gives a 12-hour clock with
        // an AM/PM marker and ends in a space that stays in the row text.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) charSequence) * 1000L);
        String time = DateFormat.format("hh:mm a ", calendar).toString();
        return time;
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder viewHolder, int position) {

        viewHolder.transIdText.setText("Trans ID : " + records.get(position).getRequestId());
        // The same timestamp string is parsed twice, once per helper, and the two parts are joined
        // with " | ".
        viewHolder.dateText.setText(formatDate(records.get(position).getAddDate()) + " | " + formatTime(records.get(position).getAddDate()));
        viewHolder.outletText.setText(records.get(position).getOutletName());
        viewHolder.mobileText.setText(records.get(position).getMobileNumber());
        viewHolder.amountText.setText("₹ " + records.get(position).getAmount());
        viewHolder.requestText.setText("Ref ID : " + records.get(position).getReferenceId());

        // Loads the receipt asynchronously, showing the placeholder until the image arrives, and
        // fit() scales it to the ImageView's measured size. A null URL throws at toString before
        // any request is made. Both callbacks are empty, so success or failure triggers nothing
        // further.
        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(context).load(records.get(position).getImgUrl().toString());
        requestCreator.placeholder(R.drawable.ic_picture);
        requestCreator.fit();
        requestCreator.into(viewHolder.receiptImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        // The match is exact and case-sensitive, and a null status throws. Any other status is
        // shown in the row's default text colour.
        if (records.get(position).getStatus().contentEquals("Approved")) {
            viewHolder.statusText.setText(records.get(position).getStatus());
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        }
        else if (records.get(position).getStatus().contentEquals("Pending")) {
            viewHolder.statusText.setText(records.get(position).getStatus());
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        else if (records.get(position).getStatus().contentEquals("Failed")) {
            viewHolder.statusText.setText(records.get(position).getStatus());
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
        else {
            viewHolder.statusText.setText(records.get(position).getStatus());
            viewHolder.statusText.setTextColor(viewHolder.statusDefaultColors);
        }

        // Each bind replaces this row's listener; the click shows whatever yesDialog holds at that
        // moment.
        viewHolder.yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesDialog.show();
            }
        });

        // These three listeners go onto the current yesDialog on every bind, each replacing the
        // previous one. Back, yes and no all just dismiss, and nothing is sent for the record.
        yesDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesDialog.dismiss();
            }
        });

        yesDialog.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesDialog.dismiss();
            }
        });

        yesDialog.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesDialog.dismiss();
            }
        });

        // Opens the current noDialog, whose back area and apply button below only dismiss it.
        viewHolder.noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noDialog.show();
            }
        });

        noDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noDialog.dismiss();
            }
        });

        noDialog.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noDialog.dismiss();
            }
        });

        viewHolder.receiptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty URL makes the tap do nothing and a null URL throws. Otherwise the
                // dialog is shown first, then the same URL loads into its image with the same
                // placeholder and fit.
                if (records.get(position).getImgUrl().toString().length() > 0) {
                    imageDialog.show();

                    com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(context).load(
                            records.get(position).getImgUrl().toString());
                    requestCreator.placeholder(R.drawable.ic_picture);
                    requestCreator.fit();
                    requestCreator.into(imageDialog.image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        });

        // Rebound on every bind onto the current image dialog so that its back area closes it.
        imageDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageDialog.dismiss();
            }
        });
    }
}
