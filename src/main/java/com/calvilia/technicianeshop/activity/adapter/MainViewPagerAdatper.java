/*
 * Feeds a ViewPager with advertisement images in an endless loop: getCount reports
 * Integer.MAX_VALUE and instantiateItem wraps each position back onto the list. Each page is
 * inflated, gets its image loaded by Glide from the ad's img value, is added to the container and
 * is returned as its own key, which isViewFromObject and destroyItem rely on. Clicks on any page
 * go to the listener given through setOnClickListener.
 */
package com.calvilia.technicianeshop.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.Advertisement;

import java.util.List;

public class MainViewPagerAdatper extends PagerAdapter {
    Context context;
    List<Advertisement> advertisements;
    LayoutInflater layoutInflater;

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void OnClickListener(View view);
    }

    public MainViewPagerAdatper(List<Advertisement> advertisements, Context context){
        this.advertisements = advertisements;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so removing it undoes exactly
        // what was added.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position onto the list. With 3 ads, position 7 shows index 1.
        // advertisements must not be empty, or the remainder divides by zero.
        position = position%advertisements.size();
        View channelView = layoutInflater.inflate(R.layout.main_view_pager_item,container,false);
        RoundedImageView mImageView  = (RoundedImageView) channelView.findViewById(R.id.iv_view_pager_item);
        String path = advertisements.get(position).getImg();
        // If the load fails, the image_error resource is shown instead.
        Glide.with(context).load(path).error(R.mipmap.image_error).into(mImageView);
        container.addView(channelView);

        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setOnClickListener must be called before any
                // page can be clicked.
                onClickListener.OnClickListener(view);
            }
        });

        return channelView;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
