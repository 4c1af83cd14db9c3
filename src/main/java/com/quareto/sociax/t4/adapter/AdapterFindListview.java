/*
 * Binds FindListviewModel rows to image cards, and each row's type decides whether the text sits
 * centred over a dimming overlay or below the image. The constructor fixes the image shape and the
 * layout params for every card's image container. refresh replaces the contents in place and
 * redraws. Glide loads each image with full disk caching and a placeholder that matches the chosen
 * shape.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quareto.sociax.t4.android.widget.roundimageview.RoundedImageView;
import com.quareto.sociax.t4.component.GlideCircleTransform;
import com.quareto.sociax.t4.model.FindListviewModel;
import com.quareto.sociax.thinksnsbase.activity.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class AdapterFindListview extends BaseAdapter {

    private Context context;
    private List<FindListviewModel> data;
    /**
     * When true, images are cropped to a circle with the user placeholder and a cross-fade;
     * otherwise they get 10-px rounded corners with a square placeholder and no animation.
     */
    private boolean isCircleImage;
    private LinearLayout.LayoutParams itemParams;
    private int itemHerght;


    public AdapterFindListview(Context context,List<FindListviewModel> data, boolean isCircleImage, LinearLayout.LayoutParams layoutParams) {
        this.context=context;
        // A null list becomes an empty one, so later calls can rely on data being non-null. A list
        // passed in is kept by reference, so refresh changes the caller's list too.
        this.data=data==null?new ArrayList<FindListviewModel>():data;
        this.isCircleImage=isCircleImage;
        itemParams=layoutParams;
    }

    @Override
    public int getCount() {
        if(data==null){
            return 0;
        }
        return data.size();
    }

    public void refresh(List<FindListviewModel> data){
        // The rows are copied before clearing, because the caller may pass this adapter's own
        // list; without the copy, clear() would empty it before addAll and leave no rows. A null
        // argument leaves the adapter empty.
        List<FindListviewModel> rows=data==null?null:new ArrayList<FindListviewModel>(data);
        this.data.clear();
        if(rows!=null){
            this.data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder=null;
        if(convertView==null){
            hoder=new ViewHoder();
            // Inflating against the parent without attaching lets the XML layout params resolve
            // correctly.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_find_listview, parent,false);
            hoder.image=(RoundedImageView) convertView.findViewById(R.id.img_head);
            hoder.image_meng=(ImageView) convertView.findViewById(R.id.img_head_back);
            hoder.tv_center=(TextView) convertView.findViewById(R.id.tv_center);
            hoder.tv_bottom=(TextView) convertView.findViewById(R.id.tv_bottom);
            hoder.rl_image=(RelativeLayout) convertView.findViewById(R.id.rl_image);
            // The same params object is set only when a card is created; recycled cards keep it.
            hoder.rl_image.setLayoutParams(itemParams);
            convertView.setTag(hoder);
        }else{
         hoder=(ViewHoder)convertView.getTag();
        }
        // Type 0 shows the centred text and the overlay; any other type shows the bottom text and
        // hides the overlay. Both branches set all three views because a recycled card keeps its
        // previous visibility.
        if(data.get(position).getType()==0){
            hoder.tv_center.setVisibility(View.VISIBLE);
            hoder.tv_bottom.setVisibility(View.GONE);
            hoder.image_meng.setVisibility(View.VISIBLE);
        }else{
            hoder.tv_center.setVisibility(View.GONE);
            hoder.tv_bottom.setVisibility(View.VISIBLE);
            hoder.image_meng.setVisibility(View.GONE);
        }
        // Both texts are set whatever their visibility, so a hidden one still holds current data.
        hoder.tv_center.setText(data.get(position).getTv_center());
        hoder.tv_bottom.setText(data.get(position).getTv_bottom());
        if(isCircleImage){
            Glide.with(context).load(data.get(position).getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.default_user).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).crossFade().into(hoder.image);
            return convertView;
        } else {
            Glide.with(context).load(data.get(position).getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.image227x227).transform(new BitmapTransformation[]{new GlideRoundTransform(context, 10)}).dontAnimate().into(hoder.image);
            return convertView;
        }
    }

    class ViewHoder{
        ImageView image;
        ImageView image_meng;
        TextView tv_center;
        TextView tv_bottom;
        RelativeLayout rl_image;
    }
}
