/*
 * Shows contacts in a RecyclerView, each row with the name, the number and the name's first
 * character in upper case. A tap on a row checks network availability, reduces the number with
 * normalizeNumber to its digits without a leading 91, and hands it to the activity's getOperator;
 * without a network it shows a snackbar instead.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Classes.AppUtils;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.ItemData;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.R;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {


    /**
     * Holds the list object passed to the constructor, not a copy, so the row count and contents
     * follow whatever the caller stores in it.
     */
    private ArrayList<ItemData> contacts = new ArrayList<>();


    /**
     * Receives the chosen number through getOperator and serves as the Context for the network
     * check and the snackbar.
     */
    Contactbook activity;



    public  ContactAdapter (ArrayList<ItemData> contacts, Contactbook activity){
        this.contacts = contacts;
        this.activity = activity;

    }



    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, final int i) {
        contactViewHolder.nameText.setText(contacts.get(i).value.toString());
        contactViewHolder.numberText.setText(contacts.get(i).extra.toString());

        // Takes the first character of the name for the row's letter, so "ravi" shows "R"; the
        // name must be non-empty, since charAt(0) throws on an empty string.
        String sTemp = String.valueOf(contacts.get(i).value.toString().charAt(0));
        contactViewHolder.firstCharText.setText(sTemp.toUpperCase());


        // Each bind sets a fresh listener that captures the position i of that bind and replaces
        // the listener left from the view's previous row.
        contactViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // pass the clicked contact's number to the activity

                if (AppUtils.isNetworkAvailable(activity)){

                    String number = normalizeNumber(contacts.get(i).extra).toString();

                    activity.getOperator(number);


                }else {
                    // The static Contactbook.rootLayout is the snackbar anchor; getOperator is not
                    // called while offline.
                    SnackbarHelper.showSnackbar(Contactbook.rootLayout,"No Internet Connection",activity);
                }


            }
        });



    }


    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contact_list_itemview, viewGroup,false);
        FontUtils.replaceDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        return  new ContactAdapter.ContactViewHolder(itemView);

    }


    public class ContactViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView nameText,numberText,firstCharText;

        public ContactViewHolder(View view) {
            super(view);

            rootLayout = (RelativeLayout) view.findViewById(R.id.rl);
            nameText = (TextView) view.findViewById(R.id.name);
            numberText = (TextView) view.findViewById(R.id.number);
            firstCharText = (TextView) view.findViewById(R.id.firstChar);



        }

    }

    // keeps only the digits and drops a leading 91 country code
    public String normalizeNumber(String n) {
        // Strips every non-digit and then a leading 91 followed by exactly ten digits, so
        // "+91 98765-43210" becomes "919876543210" and then "9876543210". A number without such
        // a leading 91 keeps all its digits.
        return n.replaceAll("\\D+", "").replaceFirst("^91(?=\\d{10}$)", "");
    }


}
