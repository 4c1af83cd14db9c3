/*
 * Shows filter chips labelled with a code and its count, where at most one chip is selected at a
 * time and tapping the selected one clears the choice. The select flag on each KindBean holds the
 * state. A tap calls the listener first, then rewrites the flags of the whole list. It then
 * rebinds every row with notifyDataSetChanged, so every chip restyles from the new flags.
 */
package com.quareto.sociax.pingjia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.pingjia.model.PingjiaListDto;

import java.util.Iterator;
import java.util.List;

public class PingjiaTiaojianAdapter extends RecyclerView.Adapter<PingjiaTiaojianAdapter.ViewHolder> {

    private Context context;
    private List<PingjiaListDto.KindBean> list;
    private onItemClickListenner clickListenner;

    public PingjiaTiaojianAdapter(Context context, List<PingjiaListDto.KindBean> lists) {
        this.context = context;
        this.list = lists;
    }


    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public PingjiaTiaojianAdapter.ViewHolder onCreateViewHolder(ViewGroup view, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tiaojian_pj_list, view, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PingjiaTiaojianAdapter.ViewHolder mHolder, final int position) {
        final PingjiaListDto.KindBean certBean = this.list.get(position);

        String code = certBean.getCode();

        int select = certBean.getSelect();
        int count = certBean.getCount();
        // A code of A with a count of 12 reads A(12).
        mHolder.pj_tv.setText(code + "(" + count + ")");
        // Only a select value of exactly 1 gets the red style; any other value is drawn grey.
        if (select == 1) {
            mHolder.pj_tv.setTextColor(Color.parseColor("#ffcd5656"));
            mHolder.pj_tv.setBackgroundResource(R.drawable.shape_pj_list_two);
        } else {
            mHolder.pj_tv.setBackgroundResource(R.drawable.shape_pj_list_one);
            mHolder.pj_tv.setTextColor(Color.parseColor("#ff979797"));
        }

        mHolder.pj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调点击事件
                if (ObjectUtils.isNotEmpty(clickListenner)) {
                    // The listener runs before the flags change, so it sees the tapped bean's old
                    // select value.
                    clickListenner.onItemClick(position, certBean);
                }


                //取消其他数据的选中状态
                int i1 = certBean.getSelect();


                // The loop clears every flag, the tapped bean's included, which is why its old
                // value was saved just above.
                Iterator<PingjiaListDto.KindBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    PingjiaListDto.KindBean next = iterator.next();
                    next.setSelect(0);
                }

                // Tapping the selected chip leaves every chip unselected. Tapping another chip
                // selects only that one, so with B selected, tapping C ends with C at 1 and B at
                // 0.
                if (i1 == 1) {
                    certBean.setSelect(0);
                } else {
                    certBean.setSelect(1);
                }
                //重新加载所有数据
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView pj_tv;
        private RelativeLayout rcvRl;
        private View view;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.zhenshu_iv);
            pj_tv = (TextView) view.findViewById(R.id.pj_tv);

        }
    }

    public interface onItemClickListenner {
        void onItemClick(int position, PingjiaListDto.KindBean bean);
    }

    /**
     * Returns the adapter's own list, so callers see the flags that taps have set.
     */
    public List<PingjiaListDto.KindBean> getList() {
        return list;
    }
}
