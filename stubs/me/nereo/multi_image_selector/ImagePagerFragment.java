// Replaces the multi-image-selector library's ImagePagerFragment (me.nereo.multi_image_selector, not served
// by any registry): a ViewPager of full pictures, one page each, showing the small picture of the same
// index while the full one loads.
package me.nereo.multi_image_selector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends Fragment {
    private final List<String> paths = new ArrayList<String>();
    private final List<String> smallPaths = new ArrayList<String>();
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                DrawableRequestBuilder<String> request = Glide.with(ImagePagerFragment.this).load(paths.get(position));
                if (position < smallPaths.size()) {
                    request.thumbnail(Glide.with(ImagePagerFragment.this).load(smallPaths.get(position)));
                }
                request.fitCenter().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return viewPager;
    }

    /** 设置大图地址与当前页。 */
    public void setPhotos(List<String> paths, int currentItem) {
        this.paths.clear();
        this.paths.addAll(paths);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(currentItem);
    }

    /** 设置小图地址，大图加载完之前先显示。 */
    public void setSmallPath(List<String> smallPaths) {
        this.smallPaths.clear();
        this.smallPaths.addAll(smallPaths);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
