/*
 * Binds a list of auction-management records to rows of the item_day_auction layout, and caches
 * each row's views in a ViewHolder stored as the row's tag. For each row, getView fills text from
 * the record and resets the status labels and action views to hidden. It then shows the ones that
 * the record's st code selects; for codes 5 and 7 it also compares the start time with the current
 * clock. Six action views and the picture get click handlers that call callbacks kept in public
 * fields, set through the setters at the bottom. Prices go through getDoubleString, which prints
 * whole amounts without decimals.
 */
package com.quareto.sociax.verify.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.verify.model.ManageListDto;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ManageAuctionListAdapter extends BaseAdapter {
    /**
     * Used only to start Glide loads and to launch the image viewer; rows themselves are inflated
     * from the parent's context.
     */
    private Context context;

    /**
     * The caller's list itself, not a copy: getCount, getItem and getView all read it, so the
     * owner must call notifyDataSetChanged after changing it for the rows to follow.
     */
    private List<ManageListDto> manageListDtos;

    public ManageAuctionListAdapter(Context context, List<ManageListDto> manageListDtos) {
        this.context = context;
        this.manageListDtos = manageListDtos;
    }


    @Override
    public int getCount() {
        return manageListDtos.size();
    }

    @Override
    public Object getItem(int position) {
        return manageListDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id belongs to a slot rather than to a record once the
        // list is reordered.
        return position;
    }

    public List<ManageListDto> getManageListDtos() {
        // Returns the same list the adapter reads, so edits through it change what the next bind
        // shows.
        return manageListDtos;
    }

    /**
     * One row's looked-up views, attached with setTag so that findViewById runs only when a row is
     * first inflated, not on every recycle.
     */
    public class ViewHolder {
        public TextView tv_size;
        public ImageView image_001;
        public TextView tv_state;
        public TextView tv_title;
        public TextView tv_merchant;
        public TextView tv_cash_deposit;
        public TextView tv_price;
        public TextView tv_circusee;
        public TextView tv_mark_up;
        public TextView tv_asking_price;
        public TextView tv_chenjiao;
        public TextView tv_aucting;
        public TextView tv_nostart;
        public TextView tv_liupai;
        public TextView tv_approvaling;
        public TextView tv_approval_fail;
        public TextView tv_overtime;
        public TextView tv_wait;
        public TextView tv_deal;
        public TextView tv_yixiajia;
        public TextView tv_delete;
        public TextView tv_normal;
        public TextView tv_edit;
        public TextView tv_tag;
        public TextView tv_shangjia;
        public TextView tv_xiajia;
        public TextView tv_btn;
        public TextView tv_cancel;
        public TextView tv_right_price;
        public TextView tv_connect;
        public TextView tv_goto;
        public TextView tv_success;
        public TextView tv_current;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Runs only for a fresh row; the whole lookup block below is skipped for recycled
            // rows, which reuse the holder saved by setTag.
            convertView = View.inflate(parent.getContext(), R.layout.item_day_auction, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
            viewHolder.image_001 = (ImageView) convertView.findViewById(R.id.image_001);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_merchant = (TextView) convertView.findViewById(R.id.tv_merchant);
            viewHolder.tv_cash_deposit = (TextView) convertView.findViewById(R.id.tv_cash_deposit);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_circusee = (TextView) convertView.findViewById(R.id.tv_circusee);
            viewHolder.tv_mark_up = (TextView) convertView.findViewById(R.id.tv_mark_up);
            viewHolder.tv_asking_price = (TextView) convertView.findViewById(R.id.tv_asking_price);
            viewHolder.tv_chenjiao = (TextView) convertView.findViewById(R.id.tv_chenjiao);
            viewHolder.tv_aucting = (TextView) convertView.findViewById(R.id.tv_aucting);
            viewHolder.tv_nostart = (TextView) convertView.findViewById(R.id.tv_nostart);
            viewHolder.tv_liupai = (TextView) convertView.findViewById(R.id.tv_liupai);
            viewHolder.tv_approvaling = (TextView) convertView.findViewById(R.id.tv_approvaling);
            viewHolder.tv_approval_fail = (TextView) convertView.findViewById(R.id.tv_approval_fail);
            viewHolder.tv_overtime = (TextView) convertView.findViewById(R.id.tv_overtime);
            viewHolder.tv_wait = (TextView) convertView.findViewById(R.id.tv_wait);
            viewHolder.tv_deal = (TextView) convertView.findViewById(R.id.tv_deal);
            viewHolder.tv_yixiajia = (TextView) convertView.findViewById(R.id.tv_yixiajia);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.tv_normal = (TextView) convertView.findViewById(R.id.tv_normal);
            viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            viewHolder.tv_shangjia = (TextView) convertView.findViewById(R.id.tv_shangjia);
            viewHolder.tv_xiajia = (TextView) convertView.findViewById(R.id.tv_xiajia);
            viewHolder.tv_connect = (TextView) convertView.findViewById(R.id.tv_connect);
            viewHolder.tv_goto = (TextView) convertView.findViewById(R.id.tv_goto);
            viewHolder.tv_success = (TextView) convertView.findViewById(R.id.tv_success);
            viewHolder.tv_current = (TextView) convertView.findViewById(R.id.tv_current);
            convertView.setTag(viewHolder);

        } else {
            // The cast relies on every recycled view having come from this adapter, which tags
            // each row it inflates.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ManageListDto manageListDto = manageListDtos.get(position);
        viewHolder.tv_size.setText("尺寸:" + manageListDto.getSize());
        //处理点击的事件
        viewHolder.tv_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are replaced on every bind because rows are recycled. Each one
                // captures this bind's record and position, and reads the callback field only when
                // clicked, so a callback registered after drawing still fires and an unset one
                // makes the click do nothing.
                if (ObjectUtils.isNotEmpty(xiaJiaClickListenner)) {
                    xiaJiaClickListenner.onClick(manageListDto, position);
                }
            }
        });
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(deleteClickListenner)) {
                    deleteClickListenner.onClick(manageListDto, position);
                }
            }
        });
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(editClickListenner)) {
                    editClickListenner.onClick(manageListDto, position);
                }
            }
        });
        viewHolder.tv_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(shangjiaClickListenner)) {
                    shangjiaClickListenner.onClick(manageListDto, position);
                }
            }
        });
        viewHolder.tv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(connectClickListenner)) {
                    connectClickListenner.onClick(manageListDto, position);
                }
            }
        });
        viewHolder.tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(gotoClickListenner)) {
                    gotoClickListenner.onClick(manageListDto, position);
                }
            }
        });
        //获取到字段
        int status = manageListDto.getStatus();
        int isover = manageListDto.getIs_over();
        int is_del = manageListDto.getIs_del();
        int auction_count = manageListDto.getAuction_count(); // 出价
        int is_ok = manageListDto.getIs_ok();
        viewHolder.tv_title.setText(manageListDto.getTitle());
        //显示图片
        if (manageListDto.getPic() != null) {
            // Glide gets the picture's URL; the row's ImageView is reused across records, so each
            // bind starts a new request for it.
            Glide.with(context).load(manageListDto.getPic().getUrl()).into(viewHolder.image_001);
        } else {
            // Loading a null model still replaces this ImageView's request, so a recycled row
            // doesn't keep showing the previous record's picture.
            Glide.with(context).load((String) null).into(viewHolder.image_001);
        }
        viewHolder.tv_merchant.setText(auction_count + "次出价");
        // Both amounts go through getDoubleString, so a deposit of 500.0 reads 保证金¥500 and 12.5
        // reads 保证金¥12.50.
        viewHolder.tv_cash_deposit.setText("保证金¥" + getDoubleString(manageListDto.getDeposit_price()));
        viewHolder.tv_asking_price.setText("当前价¥" + getDoubleString(manageListDto.getCurrent_price()));
        //成交价
        int st = manageListDto.getSt();
        // The same current price fills tv_asking_price, tv_chenjiao and tv_current; which of the
        // last two is visible depends on st below.
        viewHolder.tv_chenjiao.setText("" + getDoubleString(manageListDto.getCurrent_price()));
        viewHolder.tv_tag.setText(manageListDto.getTag());
        // Stored in seconds; multiplying by the long literal keeps the product in long arithmetic,
        // so values in the billions don't wrap before becoming milliseconds.
        long stime = manageListDto.getStime() * 1000L;//开始时间
        // The clock is read once per bind, so a row only switches from not-started to started when
        // it is bound again.
        long millis = TimeUtils.getNowMills();
        int repub = manageListDto.getRepub();
        viewHolder.tv_current.setText(getDoubleString(manageListDto.getCurrent_price()));
        // Every state view is hidden first because a recycled row keeps the visibility from its
        // last record; for example, a row that showed st 4's delete button would still show it
        // when reused for an st 6 record.
        viewHolder.tv_approval_fail.setVisibility(View.GONE);
        viewHolder.tv_success.setVisibility(View.GONE);
        viewHolder.tv_goto.setVisibility(View.GONE);
        viewHolder.tv_chenjiao.setVisibility(View.GONE);
        viewHolder.tv_deal.setVisibility(View.GONE);
        viewHolder.tv_overtime.setVisibility(View.GONE);
        viewHolder.tv_wait.setVisibility(View.GONE);
        viewHolder.tv_shangjia.setVisibility(View.GONE);
        viewHolder.tv_yixiajia.setVisibility(View.GONE);
        viewHolder.tv_delete.setVisibility(View.GONE);
        viewHolder.tv_aucting.setVisibility(View.GONE);
        viewHolder.tv_tag.setVisibility(View.GONE);
        viewHolder.tv_xiajia.setVisibility(View.GONE);
        viewHolder.tv_nostart.setVisibility(View.GONE);
        viewHolder.tv_current.setVisibility(View.GONE);
        viewHolder.tv_normal.setVisibility(View.GONE);
        // The checks are separate ifs, but st holds one value, so at most one branch runs; a code
        // other than 0 to 7 leaves all the views above hidden.
        if (st == 0) {//显示审核不通过
            viewHolder.tv_approval_fail.setVisibility(View.VISIBLE);
        }
        if (st == 1) {
            viewHolder.tv_success.setVisibility(View.VISIBLE);
            viewHolder.tv_goto.setVisibility(View.VISIBLE);
            viewHolder.tv_chenjiao.setVisibility(View.VISIBLE);
            viewHolder.tv_deal.setVisibility(View.VISIBLE);

        }
        if (st == 2) {
            viewHolder.tv_overtime.setVisibility(View.VISIBLE);
            viewHolder.tv_chenjiao.setVisibility(View.VISIBLE);
            viewHolder.tv_deal.setVisibility(View.VISIBLE);
            // For st 2 the relist button appears only when repub is 1; any other value keeps it
            // hidden from the reset.
            if (repub == 1) {
                viewHolder.tv_shangjia.setVisibility(View.VISIBLE);
            }
        }

        if (st == 3) {
            viewHolder.tv_wait.setVisibility(View.VISIBLE);
            viewHolder.tv_chenjiao.setVisibility(View.VISIBLE);
            viewHolder.tv_deal.setVisibility(View.VISIBLE);
        }
        if (st == 4) {//显示上架
            viewHolder.tv_shangjia.setVisibility(View.VISIBLE);
            viewHolder.tv_yixiajia.setVisibility(View.VISIBLE);
            viewHolder.tv_delete.setVisibility(View.VISIBLE);
        }
        if (st == 6) {//显示当前价格
            viewHolder.tv_aucting.setVisibility(View.VISIBLE);
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_current.setVisibility(View.VISIBLE);
            viewHolder.tv_normal.setVisibility(View.VISIBLE);

        }
        if (st == 7) {
            viewHolder.tv_xiajia.setVisibility(View.VISIBLE);
            // Example: a start time ten minutes ahead of now shows tv_nostart; once now passes it,
            // the same row shows tv_aucting instead.
            if (stime > millis) {
                viewHolder.tv_nostart.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_aucting.setVisibility(View.VISIBLE);
                viewHolder.tv_nostart.setVisibility(View.GONE);
            }
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
        }
        if (st == 5) {
            viewHolder.tv_xiajia.setVisibility(View.VISIBLE);
            // tv_nostart is shown first and then hidden again if the start has passed, so the net
            // result depends only on the time comparison.
            viewHolder.tv_nostart.setVisibility(View.VISIBLE);
            //判断显示的文字
            if (stime > millis) {//未开始
                viewHolder.tv_nostart.setVisibility(View.VISIBLE);
            } else {//已开始
                viewHolder.tv_nostart.setVisibility(View.GONE);
            }
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            // Only st 5 shows the start time; every other code, including unknown ones, shows the
            // end time. Both seconds values become milliseconds and are formatted as yyyy-MM-dd
            // HH:mm in the device's default time zone.
            viewHolder.tv_price.setText("开始时间： " + TimeUtils.millis2String(manageListDto.getStime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        } else {
            viewHolder.tv_price.setText("结束时间： " + TimeUtils.millis2String(manageListDto.getEtime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        }
        viewHolder.tv_circusee.setText(manageListDto.getView_count() + "人围观");
        // The bid step uses the same formatting, so 10.0 reads 加价幅度¥10.
        viewHolder.tv_mark_up.setText("加价幅度¥" + getDoubleString(manageListDto.getIncre_price()));
        viewHolder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No picture means nothing to open, so the tap is ignored rather than launching an
                // empty viewer.
                if (manageListDto.getPic() == null) {
                    return;
                }
                String url = manageListDto.getPic().getUrl();
                Intent intent = new Intent(context, ActivityViewPager.class);
                // The start index goes in as the String "0", pointing at the only photo in the
                // list built below.
                intent.putExtra("index", "0");
                List<ModelPhoto> photoList = new ArrayList<ModelPhoto>();
                ModelPhoto photo = new ModelPhoto();
                // Only one URL exists, so it fills the middle, original and display slots alike.
                photo.setMiddleUrl(url);
                photo.setOriUrl(url);
                photo.setUrl(url);
                photoList.add(photo);
                // The cast succeeds at runtime because the list was built as an ArrayList.
                intent.putParcelableArrayListExtra("photolist",
                        (ArrayList<? extends Parcelable>) photoList);
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    public static String getDoubleString(double num) {
        // The cast binds before the multiply, so this is the whole part times 1000; comparing it
        // with the truncated num*1000 checks whether any fraction of at least 0.001 remains.
        // Example: 12.0 gives 12000 on both sides and returns "12"; 12.5 gives 12000 and 12500 and
        // falls through; 12.0004 gives 12000 on both sides and returns "12".
        int i = (int) num * 1000;
        if (i == (int) (num * 1000)) {
            return String.valueOf((int) num);
        } else {
            // Always two decimals with at least one integer digit, rounded half-even by default:
            // 3.456 gives "3.46", 0.5 gives "0.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            return df.format(num);
        }
    }

    //定义下架接口
    public interface OnXiaJiaClickListenner {
        /**
         * Called from a tv_xiajia click, which is shown only for st 5 and st 7, with the record
         * and the position from that row's last bind.
         */
        void onClick(ManageListDto manageListDto, int position);
    }

    /**
     * Public and read at click time, so assigning it directly works the same as calling the
     * setter.
     */
    public OnXiaJiaClickListenner xiaJiaClickListenner;

    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner) {
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }

    //删除接口
    public interface OnDeleteClickListenner {
        /**
         * Called from a tv_delete click; that view is made visible only for st 4.
         */
        void onClick(ManageListDto manageListDto, int position);
    }

    /**
     * Left null, the delete view is still clickable but does nothing.
     */
    public OnDeleteClickListenner deleteClickListenner;

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    //修改接口
    public interface OnEditClickListenner {
        /**
         * Called from a tv_edit click; this adapter never changes that view's visibility, so the
         * layout decides when it shows.
         */
        void onClick(ManageListDto manageListDto, int position);
    }

    public OnEditClickListenner editClickListenner;

    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }

    //上架接口
    public interface OnShangjiaClickListenner {
        /**
         * Called from a tv_shangjia click, which is visible for st 4 and for st 2 when repub is 1.
         */
        void onClick(ManageListDto manageListDto, int position);
    }

    public OnShangjiaClickListenner shangjiaClickListenner;

    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner) {
        this.shangjiaClickListenner = shangjiaClickListenner;
    }

    //联系买家接口
    public interface OnConnectClickListenner {
        /**
         * Called from a tv_connect click; as with edit, the layout alone controls whether that
         * view shows.
         */
        void onClick(ManageListDto manageListDto, int position);
    }

    public OnConnectClickListenner connectClickListenner;

    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner) {
        this.connectClickListenner = connectClickListenner;
    }

    //前往交易
    public interface OnGotoClickListenner {
        /**
         * Called from a tv_goto click, which is visible only for st 1.
         */
        void onClick(ManageListDto manageListDto, int position);
    }

    public OnGotoClickListenner gotoClickListenner;

    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner) {
        // Setting null again disables the goto action without rebinding, since the field is
        // checked on each click.
        this.gotoClickListenner = gotoClickListenner;
    }
}
