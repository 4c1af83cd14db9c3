/*
 * Binds a list of auction entries to item rows and shows a state, price details and action buttons
 * for each row. The state comes from comparing the current time with each entry's start and end
 * times, and the buttons depend on is_del and the bid count. The withdraw and delete confirmations
 * call back into the host activity, which is reached by casting the context to
 * ActivityMyAuctionEdit. The edit-and-relist button fetches the auction detail on a worker thread
 * and posts it with code 805 to TaskHandler. TaskHandler parses the JSON with Gson and starts
 * ActivityNewAuctionGood with the detail fields as extras.
 */
package com.quareto.sociax.t4.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.mymaterial.ActivityMyAuctionEdit;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.t4.gson.AuctionList;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.List;

public class AdapterMyAuctionEdit extends BaseAdapter {
    /**
     * Must be an ActivityMyAuctionEdit whenever the withdraw button can be pressed, because its
     * confirm handler casts it to that type without checking.
     */
    private Context context;
    /**
     * Held by reference, so the caller's later changes to this list appear here after the view is
     * refreshed.
     */
    private List<AuctionList.AuctionListBean> listauction;
    private Date_U date_u = new Date_U();
    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread that
     * creates it, so the adapter must be created on the main thread for handleMessage to run
     * there.
     */
    private TaskHandler mHandler = new TaskHandler();

    public AdapterMyAuctionEdit(Context context, List<AuctionList.AuctionListBean> listauction) {
        this.context = context;
        this.listauction = listauction;

    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null.
        return listauction.size();
    }

    @Override
    public Object getItem(int position) {
        return listauction.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated only when there is no recycled view, and its child views are
        // cached in a ViewHolder stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_my_auction_edit, null);
            viewholder = new ViewHolder();
            viewholder.image_001 = (ImageView) convertView.findViewById(R.id.image_001);
            viewholder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewholder.tv_merchant = (TextView) convertView.findViewById(R.id.tv_merchant);
            viewholder.tv_cash_deposit = (TextView) convertView.findViewById(R.id.tv_cash_deposit);
            viewholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewholder.tv_circusee = (TextView) convertView.findViewById(R.id.tv_circusee);
            viewholder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewholder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewholder.tv_right_price = (TextView) convertView.findViewById(R.id.tv_right_price);
            viewholder.tv_btn = (TextView) convertView.findViewById(R.id.tv_btn);
            viewholder.tv_mark_up = (TextView) convertView.findViewById(R.id.tv_mark_up);
            viewholder.tv_asking_price = (TextView) convertView.findViewById(R.id.tv_asking_price);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // When the entry has no picture, any pending Picasso load is cancelled and the image
        // cleared, so a recycled row cannot show the previous entry's picture.
        if (ObjectUtils.isNotEmpty(listauction.get(position).getPic())) {
            Picasso.with(context).load(listauction.get(position).getPic().getUrl()).into(viewholder.image_001);
        } else {
            Picasso.with(context).cancelRequest(viewholder.image_001);
            viewholder.image_001.setImageDrawable(null);
        }
        viewholder.tv_title.setText(listauction.get(position).getTitle());
        viewholder.tv_merchant.setText(listauction.get(position).getAuction_count() + "次出价");
        viewholder.tv_cash_deposit.setText("保证金¥" + listauction.get(position).getDeposit_price());
        viewholder.tv_asking_price.setText("起拍价¥" + listauction.get(position).getStart_price());
        viewholder.tv_price.setText("结束时间： " + date_u.timesTwo(listauction.get(position).getOver_time() + ""));
        viewholder.tv_circusee.setText(listauction.get(position).getView_count() + "人围观");
        viewholder.tv_mark_up.setText("加价幅度¥" + listauction.get(position).getIncre_price());
        // Both optional views are hidden first because a recycled row keeps the visibility from
        // its last bind, and the branches below turn them back on.
        viewholder.tv_right_price.setVisibility(View.GONE);
        viewholder.tv_btn.setVisibility(View.GONE);
        //判断时间给出状态
        long czTime = System.currentTimeMillis() / 1000;
        if (czTime >= listauction.get(position).getStime() && czTime <= listauction.get(position).getOver_time()) {
            viewholder.tv_state.setText("热拍中");
            viewholder.tv_state.setTextColor(context.getResources().getColor(R.color.default_bg));
            viewholder.tv_state.setBackgroundResource(R.drawable.roundbackground_15_666_f);
            viewholder.tv_state.setGravity(Gravity.CENTER);
        }
        if (czTime < listauction.get(position).getStime()) {
            viewholder.tv_state.setText("预拍中");
            viewholder.tv_state.setTextColor(context.getResources().getColor(R.color.cerulean_grey));
            viewholder.tv_state.setBackgroundResource(R.color.default_bg);
            viewholder.tv_state.setGravity(Gravity.CENTER);
        }
        if (czTime > listauction.get(position).getOver_time()) {
            viewholder.tv_state.setText("已结束");
            viewholder.tv_state.setTextColor(context.getResources().getColor(R.color.cerulean_grey));
            viewholder.tv_state.setBackgroundResource(R.color.default_bg);
            viewholder.tv_state.setGravity(Gravity.CENTER);
            viewholder.tv_btn.setVisibility(View.GONE);

        }
        // For is_del 0 the delete link is hidden, and the row offers either the current price (at
        // least one bid) or the withdraw button (no bids).
        if (listauction.get(position).getIs_del() == 0) {
            viewholder.tv_delete.setVisibility(View.GONE);
            // An entry with one or more bids shows its current price and gets no withdraw button.
            if (listauction.get(position).getAuction_count() > 0) {
                viewholder.tv_right_price.setVisibility(View.VISIBLE);
                viewholder.tv_right_price.setText("当前价¥" + listauction.get(position).getCurrent_price());

            } else {
                viewholder.tv_btn.setVisibility(View.VISIBLE);
                viewholder.tv_btn.setText("下架");
                // The listener is set again on every bind, so the captured position always matches
                // the entry now shown in this row.
                viewholder.tv_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(context);
                        builder.setMessage("下架后消费者将无法看见您的当前作品正在拍卖，请确认是否还要下架", 18);
                        builder.setTitle(null, 0);
                        builder.setNegativeButton("考虑一下",
                                new android.content.DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                    }
                                });
                        builder.setPositiveButton("确定下架",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        ((ActivityMyAuctionEdit) context).changeSaleStatus(listauction.get(position).getAuction_id(), 2);

                                    }
                                });
                        builder.create();
                    }
                });
            }
        } else if (listauction.get(position).getIs_del() == 2) {
            viewholder.tv_state.setText("已下架");
            viewholder.tv_state.setTextColor(context.getResources().getColor(R.color.shop_price));
            viewholder.tv_state.setBackgroundResource(R.color.default_bg);
            viewholder.tv_state.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            viewholder.tv_delete.setVisibility(View.VISIBLE);
            viewholder.tv_btn.setVisibility(View.VISIBLE);
            viewholder.tv_btn.setText("编辑上架");

            viewholder.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the background detail fetch, and the result later opens the editor
                    // through TaskHandler.
                    getAllMedals(listauction.get(position).getAuction_id());
                }
            });
            //已结束的不能再编辑上架
            if (czTime > listauction.get(position).getOver_time()) {
                viewholder.tv_btn.setVisibility(View.GONE);

            }
        }

        //删除
        if (context instanceof ActivityMyAuctionEdit) {
            viewholder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(context);
                    builder.setMessage("是否确认删除", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("考虑一下",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    builder.setPositiveButton("确定删除",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    ((ActivityMyAuctionEdit) context).delAuctionCategory(listauction.get(position).getAuction_id());

                                }
                            });
                    builder.create();
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image_001;
        public TextView tv_title, tv_merchant, tv_cash_deposit, tv_price, tv_circusee, tv_state, tv_delete, tv_right_price, tv_btn
                , tv_mark_up, tv_asking_price;
    }

    /**
     * Runs the detail request off the main thread, and the result reaches TaskHandler under code
     * 805.
     */
    public void getAllMedals(final int id) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 805;
                try {
                    Api.Auction mapi = new Api.Auction();
                    String result = mapi.getAuctionDetail(id);
                    // If the request throws, obj stays null and the handler does nothing for this
                    // message.
                    msg.obj = result;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure, so the handler always receives exactly
                // one message for each call.
                mHandler.sendMessage(msg);
            }

        }).start();
    }

    /**
     * The handler is an inner class, so it keeps a reference to the adapter and its context for as
     * long as messages are pending.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AuctionDetails auctionDetails;
            switch (msg.what) {

                case 805:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // serializeNulls affects only serialization; parsing here just maps
                            // the JSON fields onto AuctionDetails.
                            auctionDetails = gson.fromJson(msg.obj.toString(), AuctionDetails.class);
                            Intent intent = new Intent(context, ActivityNewAuctionGood.class);
                            // An empty picture list throws here, and the catch below swallows the
                            // error, so no activity is started.
                            intent.putExtra("zhutu", auctionDetails.getPic_urls().get(0).getUrl());
                            String c = "";
                            // The second picture is sent as the scene image, or the first one
                            // again when there is only one. For example, with one URL both extras
                            // carry that URL.
                            if (auctionDetails.getPic_urls().size() > 1) {
                                c = auctionDetails.getPic_urls().get(1).getUrl();
                            } else {
                                c = auctionDetails.getPic_urls().get(0).getUrl();
                            }
                            intent.putExtra("zhutu_changjing", c);
                            intent.putExtra("id", auctionDetails.getAuction_id());
                            intent.putExtra("start_price", auctionDetails.getStart_price());
                            intent.putExtra("incre_price", auctionDetails.getIncre_price());
                            intent.putExtra("deposit_price", auctionDetails.getDeposit_price());
                            intent.putExtra("title", auctionDetails.getTitle());
                            intent.putExtra("author", auctionDetails.getAuthor());
                            intent.putExtra("material", auctionDetails.getMaterial());
                            intent.putExtra("complete_year", auctionDetails.getComplete_year());
                            intent.putExtra("width", auctionDetails.getWidth());
                            intent.putExtra("height", auctionDetails.getHeight());
                            intent.putExtra("pics", auctionDetails.getPics());
                            String pics_urls = "";
                            // Indices 0 and 1 are already sent separately, so only the remaining
                            // URLs are joined, each followed by a comma. With four URLs this gives
                            // "u2,u3,", and with two or fewer it gives an empty string.
                            for (int i = 2; i < auctionDetails.getPic_urls().size(); i++) {
                                pics_urls = pics_urls + auctionDetails.getPic_urls().get(i).getUrl() + ",";
                            }
                            intent.putExtra("pics_url", pics_urls);
                            intent.putExtra("author_desc", auctionDetails.getAuthor_desc());
                            // The value 2 is passed as the edit extra for ActivityNewAuctionGood.
                            intent.putExtra("edit", 2);
                            context.startActivity(intent);
                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }
            }
        }
    }
}
