/*
 * Fills a GridView with thumbnails, one per map in the list, loading each map's "smallpic" URL
 * with Picasso over a placeholder image. Cells are recycled through a holder kept as the
 * convertView tag. Tapping a thumbnail opens ActivityViewPager with a one-photo list built from
 * that cell's URL, after storing the tapped view's measured size in ActivityViewPager's static
 * imageSize.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.zhenji.R;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectedGridAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, String>> list;
    private GridView gridView;
    /**
     * Overwritten on every getView call, so ss and imag hold whatever cell was bound last.
     */
    private int ss;
    private ImageView imag;

    public SelectedGridAdapter(Context context, List<HashMap<String, String>> userList, GridView gridView) {
        this.context = context;
        this.list = userList;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hb = null;
        // A new cell is inflated and its holder stored as the tag only when there is no view to
        // reuse; otherwise the holder saved earlier is read back, skipping findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_grida, null);
            hb = new ViewHolder();
            hb.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(hb);
        } else {
            hb = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(list.get(position).get("smallpic")).placeholder(R.drawable.image327x327).into(hb.image);
        ss = position;
        imag = hb.image;
        hb.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityViewPager.class);
                // The viewer receives exactly one photo, so the start index is its first entry,
                // passed here as the string "0".
                intent.putExtra("index", "0");
                List<ModelPhoto> list1 = new ArrayList<>();
                ModelPhoto photo = new ModelPhoto();
                photo.setId(0);
                // All three URLs of the photo are the thumbnail's "smallpic" URL; the handler
                // reads the list again at tap time using the position captured at bind.
                photo.setMiddleUrl(list.get(position).get("smallpic"));
                photo.setOriUrl(list.get(position).get("smallpic"));
                photo.setUrl(list.get(position).get("smallpic"));
                list1.add(photo);
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) list1);
                ActivityViewPager.imageSize = new ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
    }

}
