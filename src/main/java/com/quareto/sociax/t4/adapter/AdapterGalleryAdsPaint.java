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
import com.quareto.sociax.t4.gson.Paint;

import java.util.ArrayList;
import java.util.List;

/** <p/>
 * Description :广告\图片墙自定义适配器
 */
public class AdapterGalleryAdsPaint extends PagerAdapter {

    private List<Paint.ListBean.PicBean> mAds;
    private Context mContext;
    /**
     * Holds at most one ImageView per data index. Each one is reused for pager pages that map to
     * that index while it is not shown by another page.
     */
    private ArrayList<View> mImageDatas;

    private FunctionAdvertise.OnAdvertiseClickListener listener;

    public void setOnAdvertiseClistener(FunctionAdvertise.OnAdvertiseClickListener l){
        this.listener = l;
    }



    public AdapterGalleryAdsPaint(Context context){
        mContext = context;
        mAds = new ArrayList<Paint.ListBean.PicBean>();
        mImageDatas = new ArrayList<View>();
    }

    public AdapterGalleryAdsPaint(Context context, List<Paint.ListBean.PicBean> ads){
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
     * Detaches the page's view from the container. The cached view stays in mImageDatas for reuse.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 从容器中移除view，缓存保留以便复用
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
        // Pager position maps to a data index by modulo: with 4 pictures, position 9 uses index 1
        // and reuses that index's view.
        if( sourcePosition >= mImageDatas.size() ){
            view = newPageView(container);
            mImageDatas.add(view);
        }else {
            view = (ImageView)mImageDatas.get( sourcePosition ) ;
        }
        // A cached view that still has a parent is shown by another page mapping to the same
        // index, so this page gets its own view.
        if( null != view.getParent()){
            view = newPageView(container);
        }
        Glide.with(Quareto.getContext()).load(mAds.get( position % mAds.size() ).getPic_url()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(view);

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

    public void addAds(List<Paint.ListBean.PicBean> ads){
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
