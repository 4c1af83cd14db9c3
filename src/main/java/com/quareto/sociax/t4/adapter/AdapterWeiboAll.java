/*
 * Adapter for a weibo list, built on ListBaseAdapter, which supplies the mDatas list and mContext.
 * Filling each row is handed to an AppendWeibo created in the constructor with this adapter and
 * the click listener. getRealView reuses the HolderSociax kept under tag_viewholder, stores the
 * bound item under tag_weibo, and sends taps on ll_from_weibo_content back through the ListView's
 * normal item click. getItemForPosition and getMaxId look items up by weibo id.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.data.AppendWeibo;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.ListBaseAdapter;

/***
 * @className:AdapterWeiboAll
 * @category:微博列表
 */
public class AdapterWeiboAll extends ListBaseAdapter<ModelWeibo> {

    protected ListView mListView;
    protected AppendWeibo append;

    public AdapterWeiboAll(Context context, WeiboListViewClickListener listener, ListView mListView) {
        super(context);
        this.mListView = mListView;
        this.append = new AppendWeibo(context, this, listener);
    }

    @Override
    public int getItemForPosition(ModelWeibo item) {
        int i;
        for (i = 0; i < mDatas.size(); i++) {
            ModelWeibo _item = mDatas.get(i);
            if (_item != null && _item.getWeiboId() == item.getWeiboId()) {
                return i;
            }
        }
        if (i == mDatas.size()) {
            return -1;
        }
        return i;
    }


    @Override
    public int getMaxId() {
        // An empty list gives 0.
        if (mDatas.size() == 0) {
            return 0;
        }
        // Returns the id of the last element, not a computed maximum; for example ids [30, 20, 10]
        // give 10.
        int value = mDatas.get(mDatas.size() - 1).getWeiboId();
        return value;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        HolderSociax holder;
        // A reused view that carries no holder under tag_viewholder gets a fresh layout instead.
        if (convertView != null && convertView.getTag(R.id.tag_viewholder) != null) {
            holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
        } else {
            convertView = getLayoutInflater(mContext).inflate(R.layout.listitem_weibo_nobackground, null);
            holder = append.initHolder(convertView);
            convertView.setTag(R.id.tag_viewholder, holder);
        }
        final ModelWeibo item = getItem(position);
        // Code that only has the row view can read its ModelWeibo back from tag_weibo.
        convertView.setTag(R.id.tag_weibo, item);

        // The listener is replaced on every bind so the captured position matches the row's
        // current item.
        holder.ll_from_weibo_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position as both position and id, which the ListView forwards to its
                // OnItemClickListener.
                mListView.performItemClick(mListView, position, position);
            }
        });

        append.appendWeiboItemDataWithNoBackGround(position, holder, item);//填充控件数据
        return convertView;
    }

}
