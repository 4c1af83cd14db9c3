/*
 * Shows a paged list of gifts, each with an image, a name and the other user's name. The type
 * string chooses which label and username are shown. refreshNew reloads from page 1, and
 * refreshFooter fetches the next page through the gift API from the app held by the superclass's
 * thread, stepping the page counter back if that fetch fails.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.component.GlideRoundTransform;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.t4.model.ModelMyGifts;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;

public class AdapterMyGetGift extends AdapterSociaxList {
    private String mType;
    /**
     * One-based page counter shared by refreshNew and refreshFooter.
     */
    private int page = 1;

    public AdapterMyGetGift(QuaretoAbscractActivity context, ListData<SociaxItem> list, String type) {
        super(context, list);
        mType = type;
    }

    public AdapterMyGetGift(FragmentSociax context, ListData<SociaxItem> list, String type) {
        super(context, list);
        mType = type;
    }

    @Override
    public ModelMyGifts getItem(int i) {
        // Every element in the list must be a ModelMyGifts, or this cast throws.
        return (ModelMyGifts) list.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ModelMyGifts obj = getItem(i);
        HolderSociax holder;
        if (view == null) {
            holder = new HolderSociax();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_my_gift, null);

            holder.iv_my_gift = (ImageView) view.findViewById(R.id.iv_my_gift);
            holder.tv_my_gift_name = (TextView) view.findViewById(R.id.tv_my_gift_name);
            holder.tv_my_gift_username = (TextView) view.findViewById(R.id.tv_my_gift_username);
            holder.tv_id = (TextView) view.findViewById(R.id.tv_id);
            view.setTag(holder);
        } else {
            holder = (HolderSociax) view.getTag();
        }
        // The model is stored under its own tag key, so it does not replace the holder kept in the
        // default tag.
        view.setTag(R.id.my_get_gift, obj);
        Glide.with(context)
                .load(obj.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image120x120)
                .transform(new GlideRoundTransform(context))
                .crossFade()
                .into(holder.iv_my_gift);
        holder.tv_my_gift_name.setText(obj.getName());
        // Type "1" shows the receiving user's name and type "0" the sending user's name. For any
        // other type both TextViews are left unchanged.
        if (mType.equals("1")) {
            holder.tv_id.setText("赠予：");
            holder.tv_my_gift_username.setText(obj.getInUserName());
        } else if (mType.equals("0")) {
            holder.tv_id.setText("来自：");
            holder.tv_my_gift_username.setText(obj.getOutUserName());
        }
        return view;
    }

    @Override
    public int getMaxid() {
        // Always 0, so the pagination here relies on the page counter and not on item ids.
        return 0;
    }

    @Override
    public ListData<SociaxItem> refreshHeader(SociaxItem sociaxItem) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        return super.refreshHeader(sociaxItem);
    }

    @Override
    public ListData<SociaxItem> refreshNew(int id) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        // Resets paging so that the next footer load asks for page 2.
        page = 1;
        return this.getApiGift().getMyGifts(page,mType, httpListener);
    }

    @Override
    public ListData<SociaxItem> refreshFooter(SociaxItem sociaxItem) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        // The page number is advanced before the request and restored if the request throws. For
        // example, at page 3 a failed load of page 4 returns the counter to 3, so a retry asks for
        // page 4 again.
        page++;
        try {
            return this.getApiGift().getMyGifts(page,mType, httpListener);
        } catch (Exception e) {
            page--;
            throw e;
        }
    }

    Api.GiftApi getApiGift() {
        // The app object is reached through the thread field inherited from AdapterSociaxList.
        return thread.getApp().getApiGift();
    }

    @Override
    public void addFooter(ListData<SociaxItem> listData) {
        super.addFooter(listData);
    }

}
