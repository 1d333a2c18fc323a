/*
 * Builds one image page for each banner map, for a ViewPager. The pager gets each page from
 * instantiateItem and removes it in destroyItem; the view itself is the page's key.
 */
package com.mobile.tgc.Classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.mobile.tgc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per banner, showing the image at the banner's "imgUrl".
 */
public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<HashMap<String, String>> banners;

    public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // An empty list gives the pager no pages at all.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.pager_image_item, container, false);
        ImageView imageView = page.findViewById(R.id.image);
        // A map without "imgUrl" passes null to Picasso's load.
        Picasso.with(context).load(banners.get(position).get("imgUrl")).into(imageView);
        // Adding the page to the container is the adapter's job; without it, the page would not
        // appear.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the key.
        container.removeView((View) object);
    }
}
