/*
 * Shows two phone numbers and two mail addresses read from the "Mypreference" shared preferences.
 * For each number the user can open the dialer or save it as a contact, and for each address the
 * user can start a mail. Every action builds an Intent from the text in the matching TextView at
 * tap time, so it uses whatever onCreate loaded. The back key and the back image both close the
 * screen with the same slide-out animation.
 */
package com.mobile.tgc.Acticity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class contactus extends AppCompatActivity {

    RelativeLayout callLayout1, callLayout2, mailLayout1, mailLayout2,saveLayout1,saveLayout2;
    TextView phone1Text, phone2Text, mailText1, mailText2;
    ImageView backButton;

    SharedPreferences preferences;

    /**
     * Keeps the system back key in step with the back image: both leave with the same exit
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        FontUtils.setFont(contactus.this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        phone1Text = findViewById(R.id.no1);
        phone2Text = findViewById(R.id.no2);
        mailText1 = findViewById(R.id.mailid1);
        mailText2 = findViewById(R.id.mailid2);
        callLayout1 = findViewById(R.id.call1);
        callLayout2 = findViewById(R.id.call2);
        saveLayout1 = findViewById(R.id.save1);
        saveLayout2 = findViewById(R.id.save2);
        mailLayout1 = findViewById(R.id.mail1);
        mailLayout2 = findViewById(R.id.mail2);
        backButton = findViewById(R.id.back);

        preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);

        // A missing key gives null, which a TextView shows as empty. The intents below would then
        // carry an empty number or address.
        mailText1.setText(preferences.getString("mail1", null));
        mailText2.setText(preferences.getString("mail2", null));
        phone1Text.setText(preferences.getString("mob1", null));
        phone2Text.setText(preferences.getString("mob2", null));

        callLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still has
                // to place the call, so no call permission is involved.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // The Uri is turned back into a string and parsed again, which yields the same
                // tel: URI. For example, a stored number 0123456789 gives tel:0123456789.
                callIntent.setData(Uri.parse(String.valueOf(Uri.parse("tel:" + phone1Text.getText().toString()))));
                startActivity(callIntent);
            }
        });
        callLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(String.valueOf(Uri.parse("tel:" + phone2Text.getText().toString()))));
                startActivity(callIntent);
            }
        });
        saveLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system contact editor with the phone number already filled in; the
                // name and account are chosen there. Both save buttons use request code 1.
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone1Text.getText().toString() );
                startActivityForResult(intent, 1);
            }
        });
        saveLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone2Text.getText().toString() );
                startActivityForResult(intent, 1);
            }
        });

        mailLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW on a mailto: URI opens a mail app with the address filled in. The
                // subject and body extras are fixed strings.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mailto:" + mailText1.getText().toString()));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "your_subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "your_text");
                    startActivity(emailIntent);

                } catch (ActivityNotFoundException i) {
                    // no mail app installed; ignore the tap
                }


            }
        });
        // Same as the first mail action, but for the second stored address.
        mailLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mailto:" + mailText2.getText().toString()));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "your_subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "your_text");
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException i) {
                    // no mail app installed; ignore the tap
                }


            }
        });

        // Matches onBackPressed: finish, then the same slide-out animation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.out_from_right);
            }
        });
    }
}
