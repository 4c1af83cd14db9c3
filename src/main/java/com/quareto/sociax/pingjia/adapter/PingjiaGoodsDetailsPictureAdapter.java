/*
 * Shows each review picture in an item_pj_goods_detais cell, loads it with Glide, and opens the
 * full-screen pager when a picture is tapped. onBindViewHolder loads the URL at that position and
 * wires the tap, while getItemCount follows the list passed to the constructor. The tap turns
 * every entry into a photo list, passes the tapped position as the start index, and sets the
 * static ActivityViewPager.imageSize before it starts the activity.
 */
package com.quareto.sociax.pingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.verify.model.ArtistPageDataDto;

import java.util.ArrayList;
import java.util.List;

public class PingjiaGoodsDetailsPictureAdapter extends RecyclerView.Adapter<PingjiaGoodsDetailsPictureAdapter.ViewHolder> {

    private Context context;
    /**
     * Entries are read live on each bind and tap, so changes the caller makes to this list show up
     * once the adapter is notified.
     */
    private List<ArtistPageDataDto.DataBean.PicDataBean> list;
    private PingjiaPictureAdapter.onItemClickListenner clickListenner;
    private int state;
    public PingjiaGoodsDetailsPictureAdapter(Context context, List<ArtistPageDataDto.DataBean.PicDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(PingjiaPictureAdapter.onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup view, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pj_goods_detais, view, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mHolder, final int position) {
        String url = list.get(position).getUrl();
        final ArtistPageDataDto.DataBean.PicDataBean picDataBean = list.get(position);
        // If the load fails, Glide shows default_error in place of the image.
        Glide.with(context).load(url).error(R.drawable.default_error).into(mHolder.imageView);
        mHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityViewPager.class);
                List<ModelPhoto> imageList = new ArrayList<>();
                // Every picture becomes a ModelPhoto, not just the tapped one, so the pager can
                // page through the whole set. Each one takes its list index as id and uses the
                // same URL for the middle, original and plain sizes.
                for (int i = 0; i < list.size(); i++) {
                    ModelPhoto modelPhoto = new ModelPhoto();
                    modelPhoto.setId(i);
                    modelPhoto.setMiddleUrl(list.get(i).getUrl());
                    modelPhoto.setOriUrl(list.get(i).getUrl());
                    modelPhoto.setUrl(list.get(i).getUrl());
                    imageList.add(modelPhoto);
                }
                // The cast holds because imageList was created as an ArrayList.
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) imageList);
                // The position captured at bind time tells the pager which photo to open first, so
                // tapping the third picture passes 2.
                intent.putExtra("index", position);
                // The static size is set before startActivity so the pager can read it when it
                // opens. It comes from the thumbnail's measured width and height.
                ActivityViewPager.imageSize = new ImageSize(mHolder.imageView.getMeasuredWidth(), mHolder.imageView.getMeasuredHeight());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView zhangkai_tv;
        private ImageView zhangkai_iv;
        private RelativeLayout zhangkai_rl;
        private RelativeLayout rcvRl;
        private View view;
        private TextView  typeTv;
        public EditText name_et;

        public ViewHolder(View view) {
            super(view);
            // Only the image view is looked up from the cell layout, so the other holder fields
            // stay null.
            imageView = (ImageView) view.findViewById(R.id.zhenshu_iv);

        }
    }

    public interface onItemClickListenner {
        void onItemClick(int position, ArtistPageDataDto.DataBean.PicDataBean bean, EditText mName_et);
    }
}
