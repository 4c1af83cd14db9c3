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
import com.quareto.sociax.t4.gson.AuctionHome;

import java.util.ArrayList;
import java.util.List;

/** <p/>
 * Description :广告\图片墙自定义适配器
 */
public class AdapterGalleryAdsAuction extends PagerAdapter {

    /**
     * Data items in display order. The pager position is mapped onto this list by modulo.
     */
    private List<AuctionHome.CarouselBean> mAds;
    private Context mContext;
    /**
     * Holds at most one ImageView per data index. Each one is reused by a pager page that maps to
     * that index while it is not attached to another page.
     */
    private ArrayList<View> mImageDatas;

    private FunctionAdvertise.OnAdvertiseClickListener listener;

    public void setOnAdvertiseClistener(FunctionAdvertise.OnAdvertiseClickListener l){
        this.listener = l;
    }



    public AdapterGalleryAdsAuction(Context context){
        mContext = context;
        mAds = new ArrayList<AuctionHome.CarouselBean>();
        mImageDatas = new ArrayList<View>();
    }

    public AdapterGalleryAdsAuction(Context context, List<AuctionHome.CarouselBean> ads){
        this(context);
        // Copies the elements, so later changes to the caller's list are not seen here.
        mAds.addAll(ads);
    }

    /**
     * 删除数据
     */
    public void removeDatas(){
        // Does not call notifyDataSetChanged; the caller must call it before the pager drops its
        // pages.
        mAds.clear();
    }

    @Override
    public int getCount() {
        // Any size other than one reports Integer.MAX_VALUE so the pager scrolls without end. A
        // single item gives one page, so it does not repeat.
        return mAds.size() == 1 ? mAds.size() : Integer.MAX_VALUE;
    }

    /**
     * 得到数据源的真实大小
     */
    public int getRealCount(){
        return mAds.size();
    }

    /**
     * Removes the page's view from the container. instantiateItem reuses a cached view when it is
     * not attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 在此处移除页面的view，缓存的view复用时在instantiateItem中处理
        getRealCount();
        container.removeView((View) object);
    }

    public Object getItem(int position){
        // Takes a data index below getRealCount, not a pager position.
        return mAds.get(position);
    }


    /** A full-size page view that stretches its picture to fill the page. */
    private ImageView newPageView(ViewGroup container) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT ) );
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With an empty list getCount still reports Integer.MAX_VALUE, and every page comes back
        // null.
        if( getRealCount() == 0 ){
            return null;
        }
        //这里的 getRealCount是指有效的数据个数, 不是getCount,下面的position就是viewpager里面的那个position
        int sourcePosition = position % getRealCount();

        //缓存view的复用，防止每次都创建和销毁
        ImageView view = null;
        // Pager position maps to a data index by modulo: with 5 ads, position 12 uses index 2 and
        // reuses that index's view.
        if( sourcePosition >= mImageDatas.size() ){
            view = newPageView(container);
            mImageDatas.add(view);
        }else {
            view = (ImageView)mImageDatas.get( sourcePosition ) ;
        }
        // A cached view that still has a parent is shown by another page, so this page gets its
        // own view. Adding a view that has a parent throws IllegalStateException.
        if( null != view.getParent()){
            view = newPageView(container);
        }
        Glide.with(Quareto.getContext()).load(mAds.get( position % mAds.size() ).getAttach_url()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(view);

        // Stores the bean on the view so the click listener can tell which item was tapped.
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

    public void addAds(List<AuctionHome.CarouselBean> ads){
        mAds.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so added data
        // shows on pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
