/*
 * Shows a seller's account log entries as list rows and, when a row is tapped, opens the matching
 * order screen. getView binds each AccountLogDto.DataBean to a recycled row and attaches a click
 * handler. That handler either starts an activity directly or calls getOrderByWaybill or
 * getAuctionDetails. Those two run an Api.Auction request on a new thread and post the raw
 * response to mHandler under code 1003 or 100. TaskHandler then parses it on the handler's thread,
 * dismisses the shared smallDialog, and starts the order activity or shows a toast, with details
 * filling the extras the auction order screen reads.
 */
package com.quareto.sociax.t4.android.sellercentral.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.share.model.OrderDetailDto;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.android.sellercentral.model.AccountLogDto;
import com.quareto.sociax.t4.android.shop.ActivityOrderdetail;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.ManageListDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillListAdapter extends BaseAdapter {

    /**
     * Built along with the adapter through Android's no-argument Handler constructor, so it is
     * bound to the Looper of the thread that creates the adapter; the worker threads below rely on
     * it to hand their results back to that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    private Context context;
    private List<AccountLogDto.DataBean> manageListDtos;
    private SparseArray<CountDownTimer> countDownCounters;
    private int type;
    private String sn;

    public BillListAdapter(Context context, List<AccountLogDto.DataBean> manageListDtos, int type) {
        this.context = context;
        // The list is stored by reference, and getManageListDtos returns that same list, so a
        // caller that changes it must call notifyDataSetChanged for the rows to follow.
        this.manageListDtos = manageListDtos;
        this.type = type;
        countDownCounters = new SparseArray<CountDownTimer>();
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
        // Row ids are just positions, so an item's id shifts whenever items before it are added or
        // removed.
        return position;
    }

    public List<AccountLogDto.DataBean> getManageListDtos() {
        return manageListDtos;
    }

    /**
     * Caches a row's views in the tag of the inflated row so recycled rows skip findViewById;
     * getView looks up only the first eight fields, and the rest stay null.
     */
    public class ViewHolder {
        public TextView time_tv;
        public TextView status_tv;
        public TextView amount_tv;
        public TextView title_tv;
        public TextView withdraw_tv;
        public LinearLayout all_ll;
        public TextView sn_tv;
        public TextView remark_tv;

        public ImageView iv;
        public TextView tv_asking_price;
        public TextView tv_mark_up;
        public TextView chicung_tv;
        public TextView tv_btn;
        public RelativeLayout rl3;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse; otherwise the holder from
        // its tag is reused, so every view set below must be set on each call to overwrite the
        // previous item's values.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_bill_list, null);
            holder = new ViewHolder();
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.amount_tv = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.withdraw_tv = (TextView) convertView.findViewById(R.id.withdraw_tv);
            holder.all_ll = (LinearLayout) convertView.findViewById(R.id.all_ll);
            holder.sn_tv = (TextView) convertView.findViewById(R.id.sn_tv);
            holder.remark_tv = (TextView) convertView.findViewById(R.id.remark_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's item; each bind
        // installs a new listener, so a recycled row never acts on the item it showed before.
        final AccountLogDto.DataBean manageListDto = manageListDtos.get(position);
        holder.time_tv.setText(manageListDto.getCtime_str());
        holder.status_tv.setText(manageListDto.getStatus_str());
        holder.amount_tv.setText(manageListDto.getAmount());
        holder.title_tv.setText(manageListDto.getTitle());

        // The withdraw line is hidden when the info is null or empty and shown otherwise; its text
        // is set in both cases.
        if (StringUtils.isEmpty(manageListDto.getWithdraw_info()))
            holder.withdraw_tv.setVisibility(View.GONE);
        else
            holder.withdraw_tv.setVisibility(View.VISIBLE);
        holder.withdraw_tv.setText(manageListDto.getWithdraw_info());

        holder.sn_tv.setText("交易号：" + manageListDto.getSn());
        holder.remark_tv.setText(manageListDto.getRemark());
        // Replaces the plain amount set above with a signed one: payment code "sum" counts as
        // income and any other code as outgoing, so amount "12.50" shows as "+12.50" or "-12.50".
        // A null payment code throws here.
        if (manageListDto.getPayment_code().equals("sum"))
            holder.amount_tv.setText("+" + manageListDto.getAmount());
        else
            holder.amount_tv.setText("-" + manageListDto.getAmount());
        holder.all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int t = manageListDto.getT();
                String type = manageListDto.getType();
                // Stores the tapped row's sn in the field before any request starts.
                sn = manageListDto.getSn();
                // The freight check is separate from the t checks, so a freight row whose t is 5
                // or 6 starts both actions.
                if (type.equals("freight")) {
                    getOrderByWaybill(manageListDto.getSn());
                }
                if (t == 5)
                    getAuctionDetails(manageListDto.getSn());
                else if (t == 6) {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySellerOrderDetails.class);
                    // For t 6 the row's id, not its sn, is sent as the order_sn extra.
                    intent.putExtra("order_sn", manageListDto.getId() + "");
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    public OnXiaJiaClickListenner xiaJiaClickListenner;

    public interface OnXiaJiaClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner) {
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }

    public OnDeleteClickListenner deleteClickListenner;

    public interface OnDeleteClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public OnEditClickListenner editClickListenner;

    public interface OnEditClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }

    public OnShangjiaClickListenner shangjiaClickListenner;

    public interface OnShangjiaClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner) {
        this.shangjiaClickListenner = shangjiaClickListenner;
    }

    public OnConnectClickListenner connectClickListenner;

    public interface OnConnectClickListenner {
        void onClick(ManageListDto manageListdto, int position);
    }

    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner) {
        this.connectClickListenner = connectClickListenner;
    }

    public OnGotoClickListenner gotoClickListenner;

    public interface OnGotoClickListenner {
        void onClick(ListMeDto.DataBean dataBean, int position);
    }

    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner) {
        this.gotoClickListenner = gotoClickListenner;
    }

    /**
     * Looks up the order behind a freight sn on a worker thread. The dialog shown here is whatever
     * an earlier getAuctionDetails call left in smallDialog, so no dialog appears until that
     * method has run once.
     */
    public void getOrderByWaybill(final String sn) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // what is set before the request, so a request that throws still posts code 1003
                // with a null obj, and the handler can close the dialog.
                msg.what = 1003;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getOrderByWaybill(sn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private SmallDialog smallDialog;

    /**
     * Each call builds a new dialog that does not close on an outside touch and replaces the
     * shared field. It then fetches the member order by sn on a worker thread and posts the result
     * as code 100.
     */
    public void getAuctionDetails(final String id) {
        smallDialog = new SmallDialog(context, "请稍后...");
        smallDialog.setCanceledOnTouchOutside(false);
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getMemberOrderDetailBySn(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Handles results on the adapter's Looper thread, where starting activities and showing toasts
     * happen; the dialog is dismissed first for every message code.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 100:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status is checked twice, first on the raw JSON and again after
                            // fastjson maps the response into OrderDetailDto; the order screen
                            // opens only when both are 0 and data is not empty.
                            if (jsonObject.getInt("status") == 0) {//成功
                                OrderDetailDto orderDetailDto = JSON.parseObject(msg.obj.toString(), OrderDetailDto.class);
                                if (ObjectUtils.isNotEmpty(orderDetailDto)) {
                                    if (orderDetailDto.getStatus() == 0) {
                                        OrderDetailDto.DataBean dataX = orderDetailDto.getData();
                                        if (ObjectUtils.isEmpty(dataX)) {
                                            return;
                                        }
                                        Intent intent = new Intent();
                                        intent.setClass(context, ActivityOrderdetail.class);
                                        // goods_id here, and the Title extra in details, come from
                                        // the first goods entry, so an empty goods list throws and
                                        // ends in the failure toast below.
                                        intent.putExtra("goods_id", dataX.getGoods().get(0).getGoods_id());
                                        intent.putExtra("status", "SUCCESS");
                                        details(intent, dataX);
                                        intent.putExtra("pay_time", dataX.getPay_time());
                                        intent.putExtra("confirm_time", dataX.getConfirm_time());
                                        intent.putExtra("seller_id", dataX.getSeller_id());
                                        intent.putExtra("shipping_id", dataX.getShipping_id());
                                        intent.putExtra("shipping_number", dataX.getShipping_number());
                                        intent.putExtra("phone", dataX.getSeller().getPhone());
                                        intent.putExtra("is_auction", dataX.getIs_auction());
                                        intent.putExtra("is_wares", dataX.getIs_wares());
                                        intent.putExtra("shippint_time", dataX.getShipping_time());
                                        intent.putExtra("receive_time", dataX.getReceive_time());
                                        intent.putExtra("shipping_name", dataX.getShipping_name());
                                        context.startActivity(intent);
                                    } else
                                        ToastUtils.showToast(orderDetailDto.getMsg());
                                }
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } else {
                            ToastUtils.showLongToast("获取订单详情失败");
                        }
                    } catch (Exception e) {
                        // Any parse error, or any exception while filling the intent, ends here
                        // with the generic failure toast.
                        e.printStackTrace();
                        ToastUtils.showLongToast("获取订单详情失败");
                    }
                    break;
                case 1003:
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    // A null obj from a failed request ends silently with the dialog closed, and a
                    // JSONException is only printed, with no toast.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {//成功
                                jsonObject.getString("msg");
                                // The order id is read from the top-level "id" key and sent as a
                                // string order_sn with type 0, the same extras a t 6 row tap uses.
                                int id = jsonObject.getInt("id");
                                ToastUtils.showLongToast("成功");
                                Intent intent = new Intent();
                                intent.setClass(context, ActivitySellerOrderDetails.class);
                                intent.putExtra("order_sn", id + "");
                                intent.putExtra("type", 0);
                                context.startActivity(intent);
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Copies address, price and goods data from the order into intent extras. The address is the
     * province, a space, then city, county and street with no separators, so parts "P", "C", "D",
     * "S" give "P CDS".
     */
    public void details(Intent intent, OrderDetailDto.DataBean dataX) {
        intent.putExtra("dizhi",
                dataX.getAddress_string().getProvince_name() + " "
                        + dataX.getAddress_string().getCity_name()
                        + dataX.getAddress_string().getCounty_name()
                        + dataX.getAddress_string().getStreet());
        intent.putExtra("name", dataX.getAddress_string().getName());
        intent.putExtra("photo", dataX.getAddress_string().getMobile());
        intent.putExtra("price", dataX.getTotal_money());
        // Builds one map per goods entry, each repeating the order-level is_wares and is_auction
        // flags as strings; the list goes out under list_has as a Serializable, which ArrayList
        // and HashMap both are.
        List<Map<String, Object>> list = new ArrayList<>();

        for (int i = 0; i < dataX.getGoods().size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("Smallpic", dataX.getGoods().get(i).getSmallpic());
            map.put("Title", dataX.getGoods().get(i).getGoods_title());
            // Only the first spec value is used as the size, so each goods entry needs at least
            // one spec value.
            map.put("size", dataX.getGoods().get(i).getSpec_value().get(0));
            map.put("quantity", dataX.getGoods().get(i).getQuantity() + "");
            map.put("price", dataX.getGoods().get(i).getPrice());
            map.put("is_wares", dataX.getIs_wares() + "");
            map.put("goods_id", dataX.getGoods().get(i).getGoods_id() + "");
            map.put("depo", dataX.getGoods().get(i).getDeposit() + "");
            map.put("credit", dataX.getGoods().get(i).getCredit() + "");
            map.put("is_auction", dataX.getIs_auction() + "");
            list.add(map);

        }
        intent.putExtra("list_has", (Serializable) list);
        intent.putExtra("Title", dataX.getGoods().get(0).getGoods_title());
        intent.putExtra("remark", dataX.getRemark());
        intent.putExtra("order_sn", dataX.getOrder_sn());
        intent.putExtra("submit_time", dataX.getSubmit_time());
        intent.putExtra("order_id", dataX.getOrder_id());
    }

    /**
     * Formats a count of seconds as a label plus hours:minutes:seconds, with days folded into
     * hours and no zero padding. For 90061 seconds it finds day 1, hour 1, minute 1 and second 1,
     * so the time part is "25:1:1". Status 2 picks the before-start label, 3 the payment countdown
     * label, and any other value the before-end label; a negative time returns an empty string.
     */
    private String getTime(long time, int status) {
        if (time >= 0) {
            long day = time / 86400;//秒转换为天
            long hour = (time - 3600 * 24 * day) / 3600;//超过天后的小时
            long minute = (time - 3600 * 24 * day - 3600 * hour) / 60;//超过小时后的分钟
            long second = time - 3600 * 24 * day - 3600 * hour - 60 * minute;//超过分钟后的秒数
            String s = status == 2 ? "距开始：" : status == 3 ? "支付倒计时：" : "距结束：";
            return s + (hour + day * 24) + ":" + minute + ":" + second;
        }
        return "";
    }
}
