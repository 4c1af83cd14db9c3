/*
 * Binds a list of image strings to a RecyclerView and loads each one with Picasso into a rounded
 * image from the image_grid_kuang layout. A tap on an image reports its position and string to the
 * listener set through setOnItemClickListenner. onClick calls that listener without a null check,
 * so it must be set before the user can tap. getList hands out the same list instance, so a caller
 * can edit it and then notify the adapter.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;

import java.util.List;

public class ImageKuangAdapter extends RecyclerView.Adapter<ImageKuangAdapter.ViewHolder> {
    private Context context;

    private List<String> list;

    private onItemClickListenner clickListenner;

    public ImageKuangAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner onItemClick) {
        this.clickListenner = onItemClick;
    }

    public List<String> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.image_grid_kuang, parent, false);
        ImageKuangAdapter.ViewHolder holder = new ImageKuangAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Picasso loads the string at this position as a URL or path into the holder's image.
        Picasso.with(context).load(list.get(position)).into(holder.image_title_001);
        holder.image_title_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. If items shift without a rebind,
                // the reported index and string follow that old position.
                clickListenner.onItemClick(position, list.get(position));
            }
        });

    }

    /**
     * Only image_title_001 is looked up. The other fields stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView typeTv;
        private RoundCornerImageView image_title_001;
        private RelativeLayout rcvRl;

        public ViewHolder(View view) {
            super(view);

            this.image_title_001 = (RoundCornerImageView) view.findViewById(R.id.image_title_001);

        }
    }

    /**
     * Callback receiving the tapped index and the list string at that index.
     */
    public interface onItemClickListenner {
        void onItemClick(int position, String path);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
