/*
 * Shows review tags as toggleable chips; any number can be selected, but at least one must stay
 * selected. The select flag on each GoodBean holds the state, and onBindViewHolder styles a chip
 * from it. The click handler changes the flag and restyles only the tapped chip, without notifying
 * the adapter. Callers read the choices back through getList, which returns the same list the
 * adapter edits.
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

import com.quareto.sociax.pingjia.model.PingjiaBiaodanDto;
import com.quareto.sociax.t4.android.video.ToastUtils;

import java.util.Iterator;
import java.util.List;

public class PingjiaListAdapter extends RecyclerView.Adapter<PingjiaListAdapter.ViewHolder> {

    private Context context;
    private List<PingjiaBiaodanDto.TagsBean.GoodBean> list;
    private PingjiaListAdapter.onItemClickListenner clickListenner;


    /**
     * Returns the adapter's own list, so the flags set by taps are visible to the caller.
     */
    public List<PingjiaBiaodanDto.TagsBean.GoodBean> getList() {
        return list;
    }

    public PingjiaListAdapter(Context context, List<PingjiaBiaodanDto.TagsBean.GoodBean> lists) {
        this.context = context;
        this.list = lists;
    }

    public void setOnItemClickListenner(PingjiaListAdapter.onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public PingjiaListAdapter.ViewHolder onCreateViewHolder(ViewGroup view, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pj_list, view, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PingjiaListAdapter.ViewHolder mHolder, final int position) {
        final PingjiaBiaodanDto.TagsBean.GoodBean certBean = this.list.get(position);
        String certName = certBean.getTitle();
        mHolder.pj_tv.setText(certName);
        // Both the selected and the unselected style are applied here.
        if (certBean.getSelect()==1 ){
            // Only a select value of exactly 1 gets red text on shape_pj_list_two; any other value
            // falls to the grey style below.
            mHolder.pj_tv.setTextColor(Color.parseColor("#ffcd5656"));
            mHolder.pj_tv.setBackgroundResource(R.drawable.shape_pj_list_two);
        } else {
            mHolder.pj_tv.setBackgroundResource(R.drawable.shape_pj_list_one);
            mHolder.pj_tv.setTextColor(Color.parseColor("#ff979797"));
        }
        mHolder.pj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts the selected tags across the whole list before changing anything, so the
                // check below knows whether the tapped chip is the last selected one.
                Iterator<PingjiaBiaodanDto.TagsBean.GoodBean> iterator = list.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    PingjiaBiaodanDto.TagsBean.GoodBean next = iterator.next();


                    if (next.getSelect()==1){
                        i++;
                    }


                }
                if (certBean.getSelect()==1){
                    // Deselecting is refused only when the tapped chip is the sole selected one.
                    // For example, with flags 1,0,1, tapping the first gives a count of 2 and
                    // clears it. Tapping the third after that gives a count of 1 and shows the
                    // toast saying at least one tag is needed.
                    if (i!=1){
                        certBean.setSelect(0);
                        mHolder.pj_tv.setBackgroundResource(R.drawable.shape_pj_list_one);
                        mHolder.pj_tv.setTextColor(Color.parseColor("#ff979797"));
                    }else {
                        ToastUtils.showToast("至少需要选择一个标签");
                    }
                }else {
                    // Selecting has no upper limit. The chip is restyled in place because no
                    // notify call follows.
                    certBean.setSelect(1);
                    mHolder.pj_tv.setTextColor(Color.parseColor("#ffcd5656"));
                    mHolder.pj_tv.setBackgroundResource(R.drawable.shape_pj_list_two);
                }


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
        void onItemClick(int position, PingjiaBiaodanDto.TagsBean.GoodBean bean);
    }
}
