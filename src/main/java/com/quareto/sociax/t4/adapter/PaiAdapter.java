/*
 * Shows a list of image paths as a RecyclerView of tappable thumbnails, loading each path into the
 * item's image with Glide. The host supplies the list, and sets a listener through
 * setOnItemClickListenner; a tap on an image reports the bound position and the path at that
 * position back to that listener.
 */
package com.quareto.sociax.t4.adapter;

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

import java.util.List;

public class PaiAdapter extends RecyclerView.Adapter<PaiAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private onItemClickListenner clickListenner;

    public PaiAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public PaiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaiAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai, parent, false));
    }

    @Override
    public void onBindViewHolder(final PaiAdapter.ViewHolder holder, final int position) {
        String path = list.get(position);
        Glide.with(context).load(path).into(holder.item_grida_image);
        // The click handler calls the listener with no null check, so setOnItemClickListenner has
        // to run before any image can be tapped.
        holder.item_grida_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, while the path is read from the
                // list when the tap happens.
                clickListenner.onItemClick(position, list.get(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rcvRl;
        private ImageView item_grida_image;
        private TextView tv;
        private View view;


        public ViewHolder(View itemView) {
            super(itemView);
            // Only the image view is looked up; the other holder fields stay null.
            item_grida_image = (ImageView) itemView.findViewById(R.id.item_grida_image);

        }
    }


    public interface onItemClickListenner {
        void onItemClick(int position, String path);
    }


}
