/*
 * Lists notifications in a RecyclerView, each row showing the message text and a date and time
 * built from the record's add date. The constructor stores the list both in the static field and
 * in the instance field items, and counting and binding read only items. formatDate and formatTime
 * read the stamp as seconds since the epoch. When the text isn't a decimal integer they fall back
 * to the moment of the call, because the Calendar keeps its initial current-time value.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Classes.CustomDialog;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getnotificationres_dto;
import com.mobile.tgc.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * The list is static and shared by all instances. Each new adapter replaces it, but every
     * adapter displays the list it was created with.
     */
    public static List<getnotificationres_dto.Record> records;
    /**
     * The list this instance shows; counting and binding read it, not the static field.
     */
    private final List<getnotificationres_dto.Record> items;
    Context context;
    SharedPreferences prefs;

    /**
     * Both fields end up pointing to the same given list.
     */
    public NotificationAdapter(Context context, List<getnotificationres_dto.Record> records) {
       this.context = context;
        this.records = records;
        this.items = records;
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    /**
     * A non-numeric stamp is caught and leaves the Calendar at the current time, so the row shows
     * today's date instead of failing. For example, "0" in UTC gives "01-January-1970".
     */
    public String formatDate(String timeStamp) {
        Calendar smsTime = Calendar.getInstance(Locale.ENGLISH);
        try {

            smsTime.setTimeInMillis(Long.parseLong(timeStamp)*1000L);

        } catch (NumberFormatException e) {
        }
        return DateFormat.format("dd-MMMM-yyyy", smsTime).toString();
    }

    /**
     * Uses the same fallback as formatDate and yields a 12-hour time with an AM/PM marker and a
     * trailing space, such as "12:00 AM " for "0" in UTC.
     */
    public String formatTime(String timeStamp) {
        Calendar smsTime = Calendar.getInstance(Locale.ENGLISH);
        try {

            smsTime.setTimeInMillis(Long.parseLong(timeStamp)*1000L);

        } catch (NumberFormatException e) {
        }
        return DateFormat.format("hh:mm a ", smsTime).toString();
    }
    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder myViewHolder, int position) {

        myViewHolder.msgView.setText(items.get(position).getNotificationText());
        // The add date is turned into text with toString before both formatters parse it, so it
        // must be non-null. The two parts are joined by " | ".
        myViewHolder.dateView.setText(formatDate(items.get(position).getAddDate().toString())+" | "+(formatTime(items.get(position).getAddDate().toString())));

    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated against the parent without attaching, since RecyclerView attaches the row.
        View view = layoutInflater.inflate(R.layout.noti_custom, viewGroup, false);

        FontUtils.setDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        CustomDialog progressDialog = new CustomDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        // Opens the private preferences through the adapter's stored context.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        String authoKey = prefs.getString("authoKey", null);
        String userId = prefs.getString("userId", null);
        String token = prefs.getString("tokenNumber", null);


        return new NotificationViewHolder(view);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout rlLayout;
        TextView dateView, msgView;


        /**
         * Finds the date and message views once, so each bind only sets their text.
         */
        public NotificationViewHolder(View itemView)
        {
            super(itemView);

            rlLayout = itemView.findViewById(R.id.rl);
            dateView = itemView.findViewById(R.id.date);
            msgView = itemView.findViewById(R.id.msg);
        }
    }
}
