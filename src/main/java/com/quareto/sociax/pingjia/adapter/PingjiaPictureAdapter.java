/*
 * Shows review pictures in item_pj_picture cells loaded with Glide and opens the full-screen pager
 * on a tap. onBindViewHolder loads the URL at a position and wires a click that converts the whole
 * list into ModelPhoto entries. The click then passes the tapped index and sets the static
 * ActivityViewPager.imageSize before starting the activity. Its onItemClickListenner interface is
 * also the listener type that PingjiaGoodsDetailsPictureAdapter accepts.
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

public class PingjiaPictureAdapter extends RecyclerView.Adapter<PingjiaPictureAdapter.ViewHolder> {

    private Context context;
    private List<ArtistPageDataDto.DataBean.PicDataBean> list;
    private onItemClickListenner clickListenner;
    private int state;
    public PingjiaPictureAdapter(Context context, List<ArtistPageDataDto.DataBean.PicDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup view, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pj_picture, view, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mHolder, final int position) {
        String url = list.get(position).getUrl();
        final ArtistPageDataDto.DataBean.PicDataBean picDataBean = list.get(position);
        // A failed load shows default_error instead of the picture.
        Glide.with(context).load(url).error(R.drawable.default_error).into(mHolder.imageView);
        mHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityViewPager.class);
                List<ModelPhoto> imageList = new ArrayList<>();
                // Builds the pager's list from every entry so that swiping in the pager reaches
                // all the review's pictures. Each entry takes its index as id and uses one URL for
                // all three sizes.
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
                // The bind-time position becomes the start page, for example index 0 for the first
                // picture.
                intent.putExtra("index", position);
                // Set before startActivity so the pager finds the thumbnail's measured size when
                // it opens. A cell that has not yet been laid out gives 0 by 0.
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
        private RelativeLayout rcvRl;
        private View view;
        private TextView  typeTv;
        public EditText name_et;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.zhenshu_iv);
            // Unlike the holder in PingjiaGoodsDetailsPictureAdapter, this one also looks up
            // name_et from the cell layout.
            name_et = (EditText) view.findViewById(R.id.name_et);
        }
    }

    public interface onItemClickListenner {
        /**
         * Callers receive the position, its picture entry and the cell's name field.
         */
        void onItemClick(int position, ArtistPageDataDto.DataBean.PicDataBean bean, EditText mName_et);
    }
}
