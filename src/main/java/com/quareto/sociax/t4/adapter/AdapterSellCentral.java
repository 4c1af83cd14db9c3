/*
 * Builds the seller-centre screen as the only row of a list: one inflated layout whose views are
 * cached in a ViewHolder and filled on each bind from public fields of the hosting
 * ActivitySellCentral. The adapter's context must be that activity, because balances, credit,
 * coupon count, withdrawal state, the task banner data and the banner type are all read by casting
 * it. Each bind reassigns click listeners on the tiles. Each listener builds an Intent and opens
 * another screen, passing a tab index, type or user id where the target needs one. Changes to the
 * host's fields appear only after the list binds the row again.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.dingdang.view.YouhuiquanListActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.agency.ActivityAgencyHome;
import com.quareto.sociax.t4.android.gift.ActivityMyScore;
import com.quareto.sociax.t4.android.mymaterial.ActivityMyAuctionEdit;
import com.quareto.sociax.t4.android.mymaterial.ActivityMySell;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.sellercentral.ActivityMyBill;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellCentral;
import com.quareto.sociax.t4.android.sellercentral.MyBillActivity;
import com.quareto.sociax.t4.android.sellercentral.TixianFirstActivity;
import com.quareto.sociax.t4.android.sellercentral.model.TaskMenuDto;
import com.quareto.sociax.t4.android.shop.ActivityAfterData;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.view.AuthorizationArtistActivity;
import com.quareto.sociax.verify.view.BaozhangjinActivity;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.view.YjhdActivity;

public class AdapterSellCentral extends BaseAdapter {
    /**
     * Kept for the adapter's lifetime and used to launch screens. Cast to ActivitySellCentral, it
     * is also the source of every displayed figure, so it must be that activity.
     */
    private Context context;

    public AdapterSellCentral(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // The whole seller centre is a single row, so the list only ever asks getView for position
        // 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No backing item exists, so a caller asking for the row's item gets null and its id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated only when the list has no view to recycle. The lookups below run only then,
            // and their results are kept in the holder through the tag.
            convertView = View.inflate(parent.getContext(), R.layout.activity_sell_central, null);
            holder = new ViewHolder();
            holder.rl_clientele_order = convertView.findViewById(R.id.rl_clientele_order);
            holder.li_sell = convertView.findViewById(R.id.li_sell);
            holder.li_auction = convertView.findViewById(R.id.li_auction);
            holder.rl_my_task = convertView.findViewById(R.id.rl_my_task);
            holder.rl_mafter_sale = convertView.findViewById(R.id.rl_mafter_sale);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            holder.tv_freeze_money = convertView.findViewById(R.id.tv_freeze_money);
            holder.tv_bill = convertView.findViewById(R.id.tv_bill);
            holder.rl_manage_work = convertView.findViewById(R.id.rl_manage_work);
            holder.rl_work_agency = convertView.findViewById(R.id.rl_work_agency);
            holder.li_guarantee = convertView.findViewById(R.id.li_guarantee);
            holder.artist_rl = convertView.findViewById(R.id.artist_rl);
            holder.money_rl = convertView.findViewById(R.id.money_rl);
            holder.li_jifen = convertView.findViewById(R.id.li_jifen);
            holder.li_kaquan = convertView.findViewById(R.id.li_kaquan);
            holder.dongjie_ll = convertView.findViewById(R.id.dongjie_ll);
            holder.youjiang_iv = convertView.findViewById(R.id.youjiang_iv);
            holder.zhuang_tv = convertView.findViewById(R.id.zhuang_tv);
            holder.youjiang_tv = convertView.findViewById(R.id.youjiang_tv);
            holder.rl_fengyun_bang = convertView.findViewById(R.id.rl_fengyun_bang);
            holder.youjiang_rl = convertView.findViewById(R.id.youjiang_rl);
            holder.status_tv = convertView.findViewById(R.id.status_tv);
            holder.ke_tv = convertView.findViewById(R.id.ke_tv);
            holder.gong_tv = convertView.findViewById(R.id.gong_tv);
            holder.zhang_tv = convertView.findViewById(R.id.zhang_tv);
            holder.yuer_ll = convertView.findViewById(R.id.yuer_ll);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the cached views and skips every findViewById call.
            holder = (ViewHolder) convertView.getTag();
        }
        Quareto.getMyData();
        // Listeners are set again on every bind. Each call replaces the previous listener, so
        // handlers never pile up.
        holder.dongjie_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到冻结详情页面
                Intent intent = new Intent();
                intent.setClass(context, MyBillActivity.class);
                // Tab 4 opens the bill screen on its frozen-funds page, while the two balance
                // tiles below pass tab 0.
                intent.putExtra("tab", 4);
                context.startActivity(intent);
            }
        });
        holder.youjiang_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read from the host when the banner is tapped, not when the row was
                // bound, so the latest value is sent.
                int type = ((ActivitySellCentral) context).type;
                Intent intent = new Intent();
                intent.setClass(context, YjhdActivity.class);
                intent.putExtra("type", type);
                // Launched through ActivityUtils, which starts from the current top activity
                // rather than from this adapter's context.
                ActivityUtils.startActivity(intent);

            }
        });
        holder.rl_fengyun_bang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到账号金额对账页面
                Intent intent = new Intent();
                intent.setClass(context, MyBillActivity.class);
                intent.putExtra("tab", 0);
                context.startActivity(intent);
            }
        });
        // Does the same as the tile above: both open the bill screen at tab 0.
        holder.yuer_ll.setOnClickListener(new View.OnClickListener() {//账户余额的点击
            @Override
            public void onClick(View view) {
                //跳转到账号金额对账页面
                Intent intent = new Intent();
                intent.setClass(context, MyBillActivity.class);
                intent.putExtra("tab", 0);
                context.startActivity(intent);
            }
        });
        holder.li_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//积分的点击
                Intent intent = new Intent(context, ActivityMyScore.class);
                context.startActivity(intent);
            }
        });
        holder.li_kaquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YouhuiquanListActivity.class);
                context.startActivity(intent);
            }
        });
        holder.artist_rl.setOnClickListener(new View.OnClickListener() {//艺人授权点击
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthorizationArtistActivity.class);
                context.startActivity(intent);
            }
        });

        // Banner data may be absent, and ObjectUtils.isNotEmpty guards against null. Only show ==
        // 1 makes the banner visible; any other value leaves its visibility as the layout set it.
        TaskMenuDto.DataBean taskData = ((ActivitySellCentral) context).taskData;
        if (ObjectUtils.isNotEmpty(taskData)) {
            if (taskData.getShow() == 1) {
                holder.youjiang_rl.setVisibility(View.VISIBLE);
                // A null or empty icon URL skips the Glide load, so the view keeps whatever image
                // it already holds.
                if (!StringUtils.isEmpty(taskData.getIcon())) {
                    Glide.with(context).load(taskData.getIcon()).into(holder.youjiang_iv);
                }
                holder.zhuang_tv.setText(taskData.getTips());
                holder.youjiang_tv.setText(taskData.getTitle());
            }
        }

        // Concatenating with "" turns any field type into text. A value of 150.5 shows as "150.5",
        // and a null object would show "null".
        holder.tv_money.setText("" + ((ActivitySellCentral) context).amount);
        holder.tv_freeze_money.setText("" + ((ActivitySellCentral) context).freeze);
        // The withdraw field is compared as a string. "0" means nothing is pending and leaves the
        // status text untouched, while "200" shows "200元提现处理中".
        if (!((ActivitySellCentral) context).withdraw.equals("0")) {
            holder.status_tv.setText(((ActivitySellCentral) context).withdraw + "元提现处理中");//  *元提现处理中
        }
        // Labels are built from host fields: seller_balance 80 gives "可提现80", credit 30 gives
        // "共30分", and coupon 2 gives "可用2张".
        holder.ke_tv.setText("可提现" + ((ActivitySellCentral) context).seller_balance);
        holder.gong_tv.setText("共" + ((ActivitySellCentral) context).credit + "分");
        holder.zhang_tv.setText("可用" + ((ActivitySellCentral) context).coupon + "张");
        //客户订单
        holder.rl_clientele_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityClienteleOrder.class);
                context.startActivity(intent);
            }
        });
        //我的任务
        holder.rl_my_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The task tile opens TixianFirstActivity.
                intent.setClass(context, TixianFirstActivity.class);
                context.startActivity(intent);
            }
        });
        //我的账单
        holder.tv_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityMyBill.class);
                context.startActivity(intent);
            }
        });
        //售后资料
        holder.rl_mafter_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityAfterData.class);
                context.startActivity(intent);
            }
        });
        //作品管理
        holder.rl_manage_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SkipToActivity.class);
                // The user id is read when the tile is tapped and is sent to SkipToActivity
                // together with sell set to true.
                intent.putExtra("uid", Quareto.getMy().getUid());
                intent.putExtra("sell", true);
                context.startActivity(intent);
            }
        });
        //作品代售
        holder.rl_work_agency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityAgencyHome.class);
                context.startActivity(intent);
            }
        });
        //保障金
        holder.li_guarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BaozhangjinActivity.class);
                context.startActivity(intent);
            }
        });
        //我的拍卖
        holder.li_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityMySell.class);
                context.startActivity(intent);
            }
        });
        //拍卖管理
        holder.li_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityMyAuctionEdit.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views after the first inflate. It is stored as the root view's tag so
     * getView can fetch it when the row is reused.
     */
    public class ViewHolder {
        private View headerView;
        private PullToRefreshListView pullRefresh;
        private ListView listview;
        private TextView tv_money, tv_freeze_money, tv_bill;
        private LinearLayout rl_my_task, rl_clientele_order, rl_mafter_sale, rl_manage_work, rl_work_agency,
                li_sell, li_auction, li_guarantee, artist_rl, li_jifen, li_kaquan, dongjie_ll;
        private RelativeLayout money_rl, rl_fengyun_bang;
        private ImageView youjiang_iv;
        private RelativeLayout youjiang_rl;
        private TextView youjiang_tv, zhuang_tv, status_tv, ke_tv, gong_tv, zhang_tv;
        private SmallDialog smallDialog;
        private LinearLayout yuer_ll;
    }
}
