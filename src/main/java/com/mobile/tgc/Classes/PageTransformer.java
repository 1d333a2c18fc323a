package com.mobile.tgc.Classes;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades each page by its distance from the centre while it slides.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
