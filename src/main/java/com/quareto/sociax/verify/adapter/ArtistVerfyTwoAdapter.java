/*
 * RecyclerView adapter for picture items with an editable name: binding points the holder at its
 * item, and a watcher fixed to the holder copies every edit into that item, so the caller's list
 * carries the typed names without any callback.
 */
package com.quareto.sociax.verify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.verify.model.ArtistPageDataDto;

import java.util.List;

/**
 * 认证证书/授权书横向列表：图片与名称；名称的修改写回列表项，提交时读取。state 为 4（确认重新提交）时名称不可改。
 */
public class ArtistVerfyTwoAdapter extends RecyclerView.Adapter<ArtistVerfyTwoAdapter.ViewHolder> {

    private Context context;
    private List<ArtistPageDataDto.DataBean.PicDataBean> list;
    private int state;

    public ArtistVerfyTwoAdapter(Context context, List<ArtistPageDataDto.DataBean.PicDataBean> list, int state) {
        this.context = context;
        this.list = list;
        this.state = state;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pj_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Must come before setText: setText fires the watcher, which would otherwise write the new
        // item's name into the holder's previous item.
        holder.bean = list.get(position);
        Glide.with(context).load(holder.bean.getUrl()).error(R.drawable.default_error).into(holder.imageView);
        // A null name shows as empty text, and the watcher then stores "" back, so null names
        // become empty strings after binding.
        holder.name_et.setText(holder.bean.getName());
        // Example: state 4 gives setEnabled(false); any other value, such as 2, enables editing.
        holder.name_et.setEnabled(state != 4);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private EditText name_et;
        /**
         * Null until the first bind, which is why the watcher checks it.
         */
        private ArtistPageDataDto.DataBean.PicDataBean bean;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.zhenshu_iv);
            name_et = (EditText) view.findViewById(R.id.name_et);
            // Added once here, not per bind, so a reused EditText never collects duplicate
            // watchers.
            name_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) {
                        bean.setName(s.toString());
                    }
                }
            });
        }
    }
}
