/*
 * Shows a list of image URLs as a pager that scrolls without end: with exactly one image there is
 * one page, otherwise the count is Integer.MAX_VALUE and each page position maps back to an image
 * by modulo. Pages are ImageViews kept in a slot cache and reused. Glide loads each URL into its
 * view with a shared placeholder, and the view carries the URL as a tag and forwards clicks to the
 * listener set by setOnAdvertiseClistener. addAds appends and notifies, and getItemPosition
 * returning POSITION_NONE makes the pager rebuild its pages.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionAdvertise;

import java.util.ArrayList;
import java.util.List;

/** <p/>
 * Description :广告\图片墙自定义适配器
 */
public class AdapterGalleryAdsWeeklyAuction extends PagerAdapter {

    private List<String> mAds;
    private Context mContext;
    /**
     * Holds at most one ImageView per slot: the data index, or the position modulo four when there
     * are exactly two images. Each one is reused for every pager page that maps to that slot.
     */
    private ArrayList<View> mImageDatas;
    private FunctionAdvertise.OnAdvertiseClickListener listener;

    public void setOnAdvertiseClistener(FunctionAdvertise.OnAdvertiseClickListener l){
        this.listener = l;
    }



    public AdapterGalleryAdsWeeklyAuction(Context context){
        mContext = context;
        mAds = new ArrayList<String>();
        mImageDatas = new ArrayList<View>();
    }

    public AdapterGalleryAdsWeeklyAuction(Context context, List<String> ads){
        this(context);
        mAds.addAll(ads);
    }

    /**
     * 删除数据
     */
    public void removeDatas(){
        mAds.clear();
    }

    @Override
    public int getCount() {
        return mAds.size() == 1 ? mAds.size() : Integer.MAX_VALUE;
    }

    /**
     * 得到数据源的真实大小
     */
    public int getRealCount(){
        return mAds.size();
    }

    /**
     * The page view stays attached here; instantiateItem detaches a reused cached view before
     * adding it again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 缓存的view不在此处移除，复用时在instantiateItem中处理
        getRealCount();
    }

    public Object getItem(int position){
        return mAds.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With no data getCount is still Integer.MAX_VALUE, so the pager may ask for pages that
        // get no view.
        if( getRealCount() == 0 ){
            return null;
        }
        //这里的 getRealCount是指有效的数据个数, 不是getCount,下面的position就是viewpager里面的那个position
        int sourcePosition = position % getRealCount();
        // 两张图时当前页与左右两页需各用一个view
        int cacheIndex = getRealCount() == 2 ? position % 4 : sourcePosition;

        //缓存view的复用，防止每次都创建和销毁
        ImageView view = null;
        // Pads with nulls so that set() at cacheIndex is in range even when slots fill out of
        // order.
        while( cacheIndex >= mImageDatas.size() ){
            mImageDatas.add(null);
        }
        if( null == mImageDatas.get( cacheIndex ) ){
            view = new ImageView(container.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT ) );
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageDatas.set(cacheIndex, view);
        }else {
            view = (ImageView)mImageDatas.get( cacheIndex ) ;
        }
        if( null != view.getParent()){
            container.removeView(view);
        }
        Glide.with(Quareto.getContext()).load(mAds.get( position % mAds.size() )).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(view);

        // The tag holds the image URL, so the click listener can read which image was tapped.
        view.setTag(R.id.tag,mAds.get( position % mAds.size() ));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });


        container.addView(view);

        return view;
    }

    public void addAds(List<String> ads){
        mAds.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches by identity because instantiateItem returns the view itself as the page key.
        return arg0 == arg1;
    }

}
