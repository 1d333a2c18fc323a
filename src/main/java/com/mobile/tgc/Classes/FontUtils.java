package com.mobile.tgc.Classes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * The app's font. The first family replaces a default typeface (the callers pass "SERIF") with
 * the font in the assets; the second sets that typeface on every TextView of a view tree. The
 * screens call each family under several names.
 */
public class FontUtils {

    /**
     * Replaces the static Typeface field named typefaceField with the font loaded from the asset
     * path.
     */
    public static void setDefaultFont(Context context, String typefaceField, String fontAssetPath) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
        try {
            Field field = Typeface.class.getDeclaredField(typefaceField);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void applyFont(Context context, String typefaceField, String fontAssetPath) {
        setDefaultFont(context, typefaceField, fontAssetPath);
    }

    public static void overrideFont(Context context, String typefaceField, String fontAssetPath) {
        setDefaultFont(context, typefaceField, fontAssetPath);
    }

    public static void setFont(Context context, String typefaceField, String fontAssetPath) {
        setDefaultFont(context, typefaceField, fontAssetPath);
    }

    public static void replaceDefaultFont(Context context, String typefaceField, String fontAssetPath) {
        setDefaultFont(context, typefaceField, fontAssetPath);
    }

    public static void replaceFont(Context context, String typefaceField, String fontAssetPath) {
        setDefaultFont(context, typefaceField, fontAssetPath);
    }

    /**
     * Sets the (replaced) SERIF typeface on every TextView under root, keeping each view's style.
     * A null root, as a fragment without a view gives, is skipped.
     */
    public static void applyFonts(ViewGroup root) {
        if (root == null) {
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                int style = textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle();
                textView.setTypeface(Typeface.SERIF, style);
            }
        }
    }

    public static void applyFont(ViewGroup root) {
        applyFonts(root);
    }

    public static void applyFontToViews(ViewGroup root) {
        applyFonts(root);
    }

    public static void overrideFonts(ViewGroup root) {
        applyFonts(root);
    }

    public static void applyFontToGroup(ViewGroup root) {
        applyFonts(root);
    }

    public static void applyCustomFont(ViewGroup root) {
        applyFonts(root);
    }
}
