package com.mobile.tgc.Acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.fragments.OnboardingFragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

/**
 * First-run introduction, opened by SplashActivity when no login is saved. It shows the welcome
 * pages of OnboardingFragment, with Login and Join Us below them.
 */
public class Info_page extends AppCompatActivity {
    Button loginButton, joinUsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        loginButton = findViewById(R.id.login);
        joinUsButton = findViewById(R.id.joinus);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, new OnboardingFragment())
                .commit();

        // The introduction is done once the user goes on to Login, so it is finished then.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Info_page.this, Login.class);
                startActivity(intent);
                finish();
            }
        });

        // Joining starts with the mobile number check, as Login's Join Us does. Back returns here.
        joinUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Info_page.this, Mobile_verification.class);
                startActivity(intent);
            }
        });
    }
}
