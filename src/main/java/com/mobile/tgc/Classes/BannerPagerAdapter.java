/*
 * Pages a list of ad maps for a ViewPager. The pager calls instantiateItem to inflate a card, fill
 * it from the map and add it to the container. It later calls destroyItem with the same view to
 * remove it. The view itself is the page's key, which is why isViewFromObject compares the view
 * and the object directly.
 */
package com.mobile.tgc.Classes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mobile.tgc.Acticity.WebViewActivity;
import com.mobile.tgc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One card per ad, with its image, title and description. A tap opens the ad's "webUrl" in
 * WebViewActivity.
 */
public class BannerPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<HashMap<String, String>> ads;

    public BannerPagerAdapter(Context context, ArrayList<HashMap<String, String>> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener can read this ad's "webUrl" when it is tapped.
        final HashMap<String, String> ad = ads.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.pager_ad_item, container, false);
        ImageView imageView = page.findViewById(R.id.image);
        TextView titleView = page.findViewById(R.id.title);
        TextView descView = page.findViewById(R.id.desc);

        // Picasso fetches the image asynchronously, so the card shows the text first and the image
        // when it arrives.
        Picasso.with(context).load(ad.get("imgUrl")).into(imageView);
        titleView.setText(ad.get("title"));
        descView.setText(ad.get("desc"));

        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", ad.get("webUrl"));
                context.startActivity(intent);
            }
        });
        // The adapter must add the page to the container itself; the pager only keeps the returned
        // key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
