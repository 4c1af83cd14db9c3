/*
 * Binds a list of SoloLogDto auction sessions to rows of a list view. A new row inflates
 * item_zhuangchang_list and keeps its view lookups in a ViewHolder stored as the view's tag, and a
 * recycled row reuses that holder. For each position getView fills in the cover image, the title,
 * the start–end time range and the bid, viewer, lot and deposit counts. It then compares the clock
 * with the session times to pick a running, not started or ended label, and maps is_del to a
 * review badge. Six click callbacks can be registered through setters and are held in public
 * fields.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.SoloLogDto;

import java.util.List;

public class ZhuangChangListAdapter extends BaseAdapter {

    /**
     * Used for Glide loads; layout inflation takes the parent's context instead.
     */
    private Context context;
    /**
     * Held by reference, so edits the caller makes appear after notifyDataSetChanged, and a null
     * list makes getCount throw.
     */
    private List<SoloLogDto> manageListDtos;
    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnShangjiaClickListenner shangjiaClickListenner;
    public OnConnectClickListenner connectClickListenner;
    public OnGotoClickListenner gotoClickListenner;

    @Override
    public int getCount() {
        return manageListDtos.size();
    }

    public ZhuangChangListAdapter(Context context, List<SoloLogDto> manageListDtos) {
        this.context = context;
        this.manageListDtos = manageListDtos;
    }

    @Override
    public Object getItem(int position) {
        return manageListDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only matches the same item while the list order
        // stays unchanged.
        return position;
    }

    /**
     * All six callback interfaces share this shape: the item as a ManageListDto plus its row
     * position.
     */
    public interface OnXiaJiaClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner) {
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }

    public interface OnDeleteClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public interface OnEditClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }

    public interface OnShangjiaClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner) {
        this.shangjiaClickListenner = shangjiaClickListenner;
    }

    public interface OnConnectClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner) {
        this.connectClickListenner = connectClickListenner;
    }

    public interface OnGotoClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner) {
        this.gotoClickListenner = gotoClickListenner;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflation and findViewById run only for a brand-new row; a recycled row gets its holder
        // back from its tag.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_zhuangchang_list, null);
            viewHolder = new ViewHolder();
            viewHolder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
            viewHolder.title_tv = (TextView) view.findViewById(R.id.title_tv);
            viewHolder.time_tv = (TextView) view.findViewById(R.id.time_tv);

            viewHolder.status_tv = (TextView) view.findViewById(R.id.status_tv);
            viewHolder.baozheng_tv = (TextView) view.findViewById(R.id.baozheng_tv);
            viewHolder.paipingshu_tv = (TextView) view.findViewById(R.id.paipingshu_tv);
            viewHolder.chujia_tv = (TextView) view.findViewById(R.id.chujia_tv);
            viewHolder.wei_tv = (TextView) view.findViewById(R.id.wei_tv);
            viewHolder.tag_tv = (TextView) view.findViewById(R.id.tag_tv);
            viewHolder.main_status_tv = (TextView) view.findViewById(R.id.main_status_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // The list view only asks for positions from 0 to getCount() - 1, so this get stays in
        // range.
        final SoloLogDto dto = manageListDtos.get(position);

        // getCover() is used without a check, so every item needs a non-null cover. A null URL
        // clears the image left by a recycled row.
        String url = dto.getCover().getUrl();
        if (url != null) {
            Glide.with(context).load(url).into(viewHolder.pic_iv);
        } else {
            Glide.with(context).load((String) null).into(viewHolder.pic_iv);
        }

        //标题
        String title = dto.getTitle();
        //开始时间
        long stime = dto.getStime();
        //结束时间
        long etime = dto.getEtime();
        //前台状态 0正常 1编辑删除 2 驳回 3提交审核 4审核通过
        final int is_del = dto.getIs_del();
        //拍品数
        int stock = dto.getStock();
        //出价次数
        int auction_count = dto.getAuction_count();
        //围观数量
        int view_count = dto.getView_count();
        //保证金
        int deposit_price = dto.getDeposit_price();
        //互动类型
        int type = dto.getType();
        //是否官方标记
        int isOfficial = dto.getIs_official();
        // Both branches set visibility explicitly because a recycled row may still show the tag
        // from its previous item; any non-zero is_official shows it.
        if(isOfficial!=0){
            //为0不显示 官方
            viewHolder.tag_tv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tag_tv.setVisibility(View.GONE);

        }

        viewHolder.wei_tv.setText("围观数"+view_count);
        viewHolder.chujia_tv.setText("出价次数"+auction_count);
        viewHolder.paipingshu_tv.setText("拍品数"+stock);
        viewHolder.baozheng_tv.setText("保证金"+deposit_price);

        // stime and etime are in Unix seconds, so they are scaled to milliseconds before
        // formatting; for example 90 seconds becomes 90000 ms.
        String startTime = TimeUtils.millis2String(stime * 1000, "yyyy-MM-dd HH:mm");
        String endTime = TimeUtils.millis2String(etime * 1000, "yyyy-MM-dd HH:mm");


        viewHolder.time_tv.setText(startTime + " 至 " + endTime);
        viewHolder.title_tv.setText(title);




        //计算当前状态
        long currentSeconds = TimeUtils.getNowMills() / 1000;

        // The comparison is in seconds. The current second equal to stime counts as running, and
        // equal to etime counts as ended.
        if (currentSeconds >= stime && currentSeconds < etime) {
            viewHolder.status_tv.setText("进行中");

        } else if (currentSeconds < stime) {
            // Taken together the three tests cover every value, so a label is always written, even
            // when stime lies after etime (a current second before stime lands here).
            viewHolder.status_tv.setText("未开始");

        }  else if (currentSeconds >= etime) {
            viewHolder.status_tv.setText("已结束");
        }


        //前台状态 0正常 1编辑删除 2 驳回 3提交审核 4审核通过

        if (is_del == 0) {
            //为0不显示 正常
            viewHolder.main_status_tv.setVisibility(View.GONE);

        } else if (is_del == 2) {
            //为2则 驳回
            viewHolder.main_status_tv.setVisibility(View.VISIBLE);
            // Statuses 2, 3 and 4 each set text and background together, so a recycled row never
            // keeps another status's look.
            viewHolder.main_status_tv.setText("驳回");
            viewHolder.main_status_tv.setBackgroundResource(R.drawable.shape_zhuangchang_status_two);

        } else if (is_del == 3) {
            viewHolder.main_status_tv.setVisibility(View.VISIBLE);
            viewHolder.main_status_tv.setText("待审核");
            viewHolder.main_status_tv.setBackgroundResource(R.drawable.shape_zhuangchang_status_three);
        } else if (is_del == 4) {
            viewHolder.main_status_tv.setVisibility(View.VISIBLE);
            viewHolder.main_status_tv.setText("审核通过");
            viewHolder.main_status_tv.setBackgroundResource(R.drawable.shape_zhuangchang_status_one);
        } else {
            // Status 1 and any unknown value hide the badge, just as 0 does.
            viewHolder.main_status_tv.setVisibility(View.GONE);
        }





        return view;
    }



    /**
     * Holds a row's looked-up views so recycled rows skip findViewById; fields that getView does
     * not look up remain null.
     */
    public class ViewHolder {
        public TextView status_tv ;//状态
        public TextView main_status_tv ;//前台状态

        public ImageView pic_iv;
        public TextView title_tv;
        public TextView time_tv;
        public TextView baozheng_tv;
        public TextView paipingshu_tv;
        public TextView chujia_tv;
        public TextView wei_tv;

        public TextView tv_approval_fail;//审核不通过
        public TextView tv_current;
        public TextView tv_deal;//成交
        public TextView tv_liupai;//流拍
        public TextView tv_xiajia;//下架
        public TextView tv_connect;//联系官方
        public TextView tv_goto;//前往设置
        public TextView tv_edit;//编辑
        public TextView tv_cancel;//撤回审核
        public TextView tv_approvaling;//审核中
        public TextView tv_wait;// 待开始
        public TextView tv_yixiajia;//已下架
        public TextView tv_shangjia;//上架
        public TextView tv_aucting;//竞拍中
        public TextView tv_asking_price;//起拍价
        public TextView tv_overtime;//结束时间
        public TextView tv_mark_up;//加价
        public TextView tv_success;//竞拍成功
        public TextView tv_nostart;//未开始


        public TextView tag_tv;//官方标记
    }


}
