/*
 * Changes how long page-change animations take by using reflection to swap the pager's private
 * Scroller for a subclass that scales each scroll's duration. Both constructors run the swap right
 * after super, once the pager has created its own scroller, so that scroller is overwritten.
 * setScrollDurationFactor then sets the scale that every later startScroll reads.
 */
package com.mobile.tgc.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page-change animation can be slowed by a factor. It puts its own Scroller in
 * place of the pager's.
 */
public class ViewPagerCustomDuration extends ViewPager {
    /**
     * Set only when the reflective swap succeeds; otherwise it stays null and the pager keeps its
     * own scroller.
     */
    private ScrollerCustomDuration scroller;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        replaceScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    private void replaceScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // get(null) reads the static field, so the replacement keeps the pager's own easing
            // curve.
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page changes take factor times as long as the pager's own duration.
     */
    public void setScrollDurationFactor(double factor) {
        // Takes effect from the next scroll; it depends on replaceScroller having set scroller.
        scroller.scrollFactor = factor;
    }

    static class ScrollerCustomDuration extends Scroller {
        double scrollFactor = 1;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The cast truncates: a 250 ms scroll with factor 1.5 runs 375 ms, while 333 ms with
            // factor 1.5 gives 499.5, cut to 499.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
