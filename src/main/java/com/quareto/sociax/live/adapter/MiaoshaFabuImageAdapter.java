/*
 * RecyclerView adapter that shows a grid of pictures, loading each item's preview URL with Glide.
 * Tapping a picture passes its position and item to the listener set through
 * setOnItemClickListenner. The item count follows the list passed to the constructor.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;

import java.util.List;

public class MiaoshaFabuImageAdapter extends RecyclerView.Adapter<MiaoshaFabuImageAdapter.ViewHolder> {
    private Context context;
    private List<ZhuangshouDetails.DataBean.PicsBean> list;
    /**
     * This listener must be set before any picture is tapped, because the click handler calls it
     * without checking for null.
     */
    private onItemClickListenner clickListenner;

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    public MiaoshaFabuImageAdapter(Context context, List<ZhuangshouDetails.DataBean.PicsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ZhuangshouDetails.DataBean.PicsBean auctionListBean =  list.get(position);
        // Loading into a recycled image view replaces any earlier Glide request on that view, so a
        // reused cell never ends up showing the old picture.
        Glide.with(context).load(auctionListBean.getPreview()).into(holder.item_grida_image);
        holder.item_grida_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item captured when this cell was bound, together with its position.
                clickListenner.onItemClick(position, auctionListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the image view is looked up from the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private RelativeLayout rcvRl;
        private View view;
        private ImageView item_grida_image;

        public ViewHolder(View itemView) {
            super(itemView);
            item_grida_image = (ImageView) itemView.findViewById(R.id.item_grida_image);
        }
    }

    public interface onItemClickListenner {
        void onItemClick(int position, ZhuangshouDetails.DataBean.PicsBean auctionListBean);
    }
}
