/*
 * RecyclerView adapter for choosing a cover image, where each entry is a map of string values
 * under the keys "kuan", "width", "height" and "tupian". Each tile is given width kuan and a
 * height scaled by the image's aspect ratio, and Picasso loads the image resized to that tile. The
 * selected index is kept in the hosting ActivityCoverSelect's selected field, not in this adapter.
 * A tap writes its position there and calls the activity's notifyDataSetChanged, so the context
 * passed in must be that activity.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.user.ActivityCoverSelect;

import java.util.HashMap;
import java.util.List;

/**
 * 封面适配器
 */
public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.ViewHolder> {
    private List<HashMap<String, String>> list;
    private Context context;
    private int i;

    public CoverAdapter(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cover_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both markers are hidden first so a recycled holder does not keep a previous selection;
        // they are shown again below only for the selected position.
        holder.image_cancel_two.setVisibility(View.GONE);
        holder.rl_two.setVisibility(View.GONE);
        // "kuan", "width" and "height" must all hold integer text, or parsing throws
        // NumberFormatException.
        int kuan = Integer.parseInt(list.get(position).get("kuan"));
        // Height is kuan divided by width, times height, in float and then truncated; for example
        // kuan 300, width 600 and height 400 give 0.5 times 400, which is 200.
        int gao = (int) ((float) kuan / (float) Integer.valueOf(list.get(position).get("width"))
                * (float) Integer.valueOf(list.get(position).get("height")));
        // The cast requires rl_one's parent to be a RelativeLayout, since the type of layout
        // params comes from the parent.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.rl_one.getLayoutParams();
        params2.width = kuan;
        params2.height = gao;
        holder.rl_one.setLayoutParams(params2);
        // resize decodes the image at the tile's own size.
        Picasso.with(context).load(list.get(position).get("tupian")).resize(kuan, gao).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_zhu);
        // Casting context to ActivityCoverSelect throws ClassCastException if the adapter was
        // built with any other Context.
        if (((ActivityCoverSelect) context).selected == position) {
            holder.image_cancel_two.setVisibility(View.VISIBLE);
            holder.rl_two.setVisibility(View.VISIBLE);
        }
        // The click handler captures the position of this bind, and rebinding after a refresh
        // replaces it.
        holder.image_zhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityCoverSelect) context).selected = position;
                ((ActivityCoverSelect) context).notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_zhu;
        ImageView image_cancel_two;
        RelativeLayout rl_two;
        RelativeLayout rl_one;

        public ViewHolder(View itemView) {
            super(itemView);
            image_zhu = (ImageView) itemView.findViewById(R.id.image_zhu);
            image_cancel_two = (ImageView) itemView.findViewById(R.id.image_cancel_two);
            rl_two = (RelativeLayout) itemView.findViewById(R.id.rl_two);
            rl_one = (RelativeLayout) itemView.findViewById(R.id.rl_one);
        }
    }
}
