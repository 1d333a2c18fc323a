/*
 * Shows the third welcome screen and starts two entrance animations as its view is created: the
 * cloud image runs the slidecloud animation while the cellphone image slides in from the top. Both
 * use an accelerate-decelerate interpolator, and fonts are applied to the inflated layout before
 * the images are bound.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class WelcomeFragment3 extends Fragment {

    View rootView;
    Animation cloudAnimation, cellphoneAnimation;
    ImageView cloudImage, cellphoneImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.welcome3, container, false);
        FontUtils.applyFonts((ViewGroup) rootView);

        cloudImage = rootView.findViewById(R.id.imageCloud);
        cellphoneImage = rootView.findViewById(R.id.imageCellphone);

        // setFillAfter(true) keeps each image at its animation's end state instead of snapping
        // back once the animation ends.
        cloudAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slidecloud);
        cloudAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        cloudAnimation.setFillAfter(true);
        cloudImage.startAnimation(cloudAnimation);

        cellphoneAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_in_top);
        cellphoneAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        cellphoneAnimation.setFillAfter(true);
        cellphoneImage.startAnimation(cellphoneAnimation);

        return rootView;
    }
}
