/*
 * Lists product reviews, each row showing the reviewer's avatar, name, star rating, product title,
 * text, date and a three-column grid of pictures. onBindViewHolder fills a row from one
 * CommentDto.LatestBean, hands the row's pictures to a new PingjiaGoodsDetailsPictureAdapter, and
 * sets up an expand/collapse toggle for long text. The expanded state lives in each bean's
 * telescopic flag, not in the view holder, so a recycled row redraws with the state its bean last
 * had. renderZhangkai keeps the toggle's label and arrow in step with that flag.
 */
package com.quareto.sociax.pingjia.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;
import com.quareto.sociax.verify.model.ArtistPageDataDto;

import java.util.List;

public class PingjiaGoodsDetailsTwoAdapter extends RecyclerView.Adapter<PingjiaGoodsDetailsTwoAdapter.ViewHolder> {
    private List<CommentDto.LatestBean> pathList;
    /**
     * Reassigned on every bind that has pictures, so it holds only the picture adapter created
     * most recently.
     */
    private PingjiaGoodsDetailsPictureAdapter adapter;
    private Context context;
    private PingjiaGoodsDetailsTwoAdapter.onItemClickListenner clickListenner;
    private int type;

    public void setOnItemClickListenner(PingjiaGoodsDetailsTwoAdapter.onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup view, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pj_goods_details, view, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mHolder, int position) {
        final CommentDto.LatestBean goingBean = pathList.get(position);
        String goods_attr = goingBean.getGoods_title();
        // The star value goes through TextViewLinesUtil.getRatingbar before it reaches the rating
        // bar.
        mHolder.ratingbar.setRating(TextViewLinesUtil.getRatingbar(goingBean.getQuality_star()));
        mHolder.tv_name.setText(goingBean.getUname());
        mHolder.pj_goods_tv.setText(goods_attr);
        mHolder.pj_content_tv.setText(goingBean.getContent());
        // Each row with pictures gets its own adapter and three-column grid manager. Without
        // pictures the adapter is set to null, so a recycled row does not keep showing the
        // previous review's images.
        if (ObjectUtils.isNotEmpty(goingBean.getPics())) {
            adapter = new PingjiaGoodsDetailsPictureAdapter(context, goingBean.getPics());
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            mHolder.pj_pic_rcv.setLayoutManager(manager);
            mHolder.pj_pic_rcv.setAdapter(adapter);
        } else {
            mHolder.pj_pic_rcv.setAdapter(null);
        }
        // The comment time is multiplied by 1000L to turn seconds into milliseconds. The long
        // literal makes this a 64-bit product, so a seconds value near 2,000,000,000 does not
        // overflow before formatting.
        String format = TimeUtils.millis2String(goingBean.getComment_time() * 1000L, "yyyy-MM-dd");
        mHolder.time_tv.setText(format);
        Picasso.with(context).load(goingBean.getAvatar()).error(R.drawable.default_error).into(mHolder.googds_iv);
        // Line counting runs only on Jelly Bean and later. On older versions this block is
        // skipped, and the content view keeps whatever line limit and toggle visibility it already
        // had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // The screen width is passed as the width the content text is laid out in when its
            // lines are counted.
            int lines = TextViewLinesUtil.getTextViewLines(mHolder.pj_content_tv, ScreenUtils.getScreenWidth());
            // Text longer than one line follows the bean's expanded state, starting collapsed to
            // one line with the row set to "expand". Shorter text shows in full and the toggle row is hidden.
            if (lines > 1) {
                mHolder.pj_content_tv.setMaxLines(goingBean.isTelescopic() ? Integer.MAX_VALUE : 1);
                mHolder.zhangkai_rl.setVisibility(View.VISIBLE);
                renderZhangkai(mHolder, goingBean.isTelescopic() ? 0 : 1);
            } else {
                mHolder.pj_content_tv.setMaxLines(Integer.MAX_VALUE);
                mHolder.zhangkai_rl.setVisibility(View.GONE);
                renderZhangkai(mHolder, 0);
            }

        }
        mHolder.zhangkai_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips the bean's flag as well as the view, so the choice survives
                // scrolling. The next bind reads isTelescopic and restores the same line limit and
                // label.
                if (!goingBean.isTelescopic()) {
                    mHolder.pj_content_tv.setMaxLines(Integer.MAX_VALUE);
                    goingBean.setTelescopic(true);
                    renderZhangkai(mHolder, 0);
                } else {
                    mHolder.pj_content_tv.setMaxLines(1);
                    goingBean.setTelescopic(false);
                    renderZhangkai(mHolder, 1);
                }

            }
        });
    }

    /**
     * A value of 1 means collapsed and shows the expand label with a down arrow. Any other value,
     * such as the 0 callers pass for expanded or short text, shows the collapse label with an up
     * arrow.
     */
    private void renderZhangkai(ViewHolder mHolder, int i) {
        if (i == 1) {
            mHolder.zhangkai_tv.setText("展开");
            mHolder.zhangkai_iv.setImageResource(R.drawable.pj_arrow_down);
        } else {
            mHolder.zhangkai_tv.setText("收起");

            mHolder.zhangkai_iv.setImageResource(R.drawable.pj_arrow_up);
        }

    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView googds_iv;
        private TextView tv_name;
        private RatingBar ratingbar;
        private TextView pj_tv;
        private TextView time_tv;

        private TextView pj_goods_tv;
        private TextView pj_content_tv;
        private RecyclerView pj_pic_rcv;
        private RelativeLayout zhangkai_rl;
        private ImageView zhangkai_iv;
        private TextView zhangkai_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            googds_iv = (ImageView) itemView.findViewById(R.id.img_user_header);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            pj_goods_tv = (TextView) itemView.findViewById(R.id.pj_goods_tv);
            pj_content_tv = (TextView) itemView.findViewById(R.id.pj_content_tv);
            ratingbar = (RatingBar) itemView.findViewById(R.id.ratingbar);
            pj_pic_rcv = (RecyclerView) itemView.findViewById(R.id.pj_pic_rcv);
            zhangkai_rl = (RelativeLayout) itemView.findViewById(R.id.zhangkai_rl);
            zhangkai_iv = (ImageView) itemView.findViewById(R.id.zhangkai_iv);
            zhangkai_tv = (TextView) itemView.findViewById(R.id.zhangkai_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
        }
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it reach getItemCount and
     * onBindViewHolder.
     */
    public PingjiaGoodsDetailsTwoAdapter(List<CommentDto.LatestBean> pathList, Context context) {
        this.pathList = pathList;
        this.context = context;
    }

    /**
     * Uses the adapter position as the item id.
     */
    public long getItemId(int position) {
        return position;
    }

    public interface onItemClickListenner {
        void onItemClick(int position, ArtistPageDataDto.DataBean.PicDataBean bean, EditText editText);
    }

}
