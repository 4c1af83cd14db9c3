/*
 * Pages through portfolio images in a ViewPager. The constructor builds one full-size ImageView
 * per data item up front and starts a Glide load of each attach URL into it. instantiateItem
 * attaches the prebuilt view for a position and wires a click that opens
 * ActivityPortfolioImgDetail with the whole list and that position. destroyItem detaches the same
 * view, which lets it be attached again later. Each page's view is its own key object.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolioImgDetail;
import com.quareto.sociax.t4.gson.SmapleReelsDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgPortfolioPagerAdapter extends PagerAdapter {
    private Context context;

    private List<SmapleReelsDetails.DataBean> datas;


    /**
     * Holds one view per data item, in data order, created in the constructor and never rebuilt.
     */
    private ArrayList<View> mImageDatas = new ArrayList<>();

    public ImgPortfolioPagerAdapter(List<SmapleReelsDetails.DataBean> datas, Context context) {
        this.datas = datas;
        this.context = context;

        // Field initializers run before this constructor body, so the later adsView = null
        // declaration does not clear the views made here.
        for (int i = 0; i < datas.size(); i++) {
            adsView = new ImageView(context);
            adsView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Loads start at construction for every item, not when a page comes into view.
            Glide.with(context).load(datas.get(i).getAttach_url()).into(adsView);
            mImageDatas.add(adsView);
        }
    }

    private ImageView adsView = null;

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // getCount equals the list size, so the index always equals position here. An empty list
        // gives a count of 0, so this division is never reached.
        final int index = position % mImageDatas.size();
        View adsView = mImageDatas.get(index);

        adsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityPortfolioImgDetail.class);
                // The cast succeeds only if the runtime list type implements Serializable, and its
                // elements must be serializable for the extra to be written.
                intent.putExtra("list", (Serializable) datas);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        // A view can have only one parent, so this addView relies on destroyItem having removed
        // the same prebuilt view first.
        container.addView(adsView);

        return adsView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing rather than discarding the view keeps it in mImageDatas, ready to be attached
        // again when its page returns.
        container.removeView(mImageDatas.get(position % mImageDatas.size()));
    }
}
