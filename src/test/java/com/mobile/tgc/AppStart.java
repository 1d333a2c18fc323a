package com.mobile.tgc;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The README's start command: the stand-in server, then SplashActivity under Robolectric, printing
 * the screen the app reaches (its activity and the texts it shows). Not part of the test suite.
 */
public class AppStart extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        startApp();
        Intent next = nextStarted();
        Activity screen = launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        waitUntil(() -> true);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
