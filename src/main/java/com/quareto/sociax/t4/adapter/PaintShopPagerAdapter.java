/*
 * Pages through a list of image URLs, one page per URL, each page loading its image with Picasso
 * and showing the total number of images. Tapping a page opens ActivityViewPager with every URL
 * wrapped as a ModelPhoto and the tapped page as the starting index. Before starting it, the
 * tapped view's measured size is stored in a static field of ActivityViewTwo for the viewer to
 * read.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.ActivityViewTwo;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

public class PaintShopPagerAdapter extends PagerAdapter {

    private List<String> paths;
    private Context mContext;

    public PaintShopPagerAdapter(Context mContext, List<String> paths) {
        this.mContext = mContext;
        this.paths = paths;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pager_paint_shop, container, false);
        final ImageView image_view = (ImageView) view.findViewById(R.id.image_view);
        Picasso.with(mContext).load(paths.get(position)).into(image_view);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        // Shows the count of all paths, the same on every page, not this page's number.
        tv_num.setText(paths.size() + "");
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityViewPager.class);
                intent.putExtra("index", position);
                // Each photo gets id 0 and the same URL for its middle, original and plain URLs,
                // so the viewer's list matches paths one to one and the index lines up with
                // position.
                List<ModelPhoto> list = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    ModelPhoto photo = new ModelPhoto();
                    photo.setId(0);
                    photo.setMiddleUrl(paths.get(i));
                    photo.setOriUrl(paths.get(i));
                    photo.setUrl(paths.get(i));
                    list.add(photo);
                }
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) list);
                // Written before startActivity so the value is in place when the viewer starts; it
                // is the measured size of the tapped view.
                ActivityViewTwo.imageSize = new ImageSize(image_view.getMeasuredWidth(), image_view.getMeasuredHeight());
                mContext.startActivity(intent);
            }
        });

        container.addView(view);
        // The inflated view itself is the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        return view;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    public int getRealCount() {
        return paths.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
