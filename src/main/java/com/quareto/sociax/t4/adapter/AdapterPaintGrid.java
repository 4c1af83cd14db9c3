/*
 * Lays out the pictures of one billboard in a single-row GridView whose width is computed from the
 * picture count, and lets a logged-in user claim a coupon by tapping a picture. Every picture has
 * a fixed height, and its width is scaled by the billboard's width/height ratio. hashMap records
 * claimed type ids: a claimed picture shows pic_url2 instead of pic_url and ignores taps. A tap
 * runs getCoupon on a new thread, which posts the raw reply to TaskHandler; the handler parses the
 * JSON, marks the returned id as claimed and redraws. Pictures of type 13 on billboards 2 to 5
 * also get a status label from their start and end times.
 */
package com.quareto.sociax.t4.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterPaintGrid extends BaseAdapter {
    private Context context;
    private Paint.ListBean list;
    private int viewHeight;
    private int viewWidth;
    private int horizontalSpacing;
    private GridView gridView;
    /**
     * Maps a parsed type id to true once it is claimed; setHashMap replaces the whole map,
     * including claims added by the handler.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    /**
     * Built in a field initializer, so the Handler binds to the looper of the thread that
     * constructs the adapter, and the callbacks that touch views run there.
     */
    private TaskHandler mHandler = new TaskHandler();

    public AdapterPaintGrid(Context context, Paint.ListBean list, GridView gridView) {
        this.context = context;
        this.list = list;
        this.gridView = gridView;
        horizontalSpacing = UnitSociax.dip2px(context, 12);
        viewHeight = DensityUtil.dip2px(context, 50);
        // Integer division: at a height of 150 px with a ratio of 400 by 300 the width is
        // 150*400/300 = 200 px. A height of 0 throws ArithmeticException.
        viewWidth = viewHeight * list.getWidth() / list.getHeight();
    }

    /**
     * 领券接口
     */
    public void getCoupon(final int type_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is sent even when the call throws, leaving obj null so the handler
                // shows the failure toast.
                Message msg = new Message();
                // This code must match the case in TaskHandler.handleMessage.
                msg.what = 1128;
                try {
                    Api.GiftApi api = new Api.GiftApi();
                    msg.obj = api.getCoupon(type_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void setHashMap(HashMap<Integer, Boolean> hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    public int getCount() {
        // The width is n cells plus n-1 gaps: with 3 pictures, 200 px cells and 36 px spacing, it
        // is 600 + 72 = 672. Each call to getCount also resizes the grid as a side effect.
        int commentCount = viewWidth * list.getPic().size() + (list.getPic().size() - 1) * horizontalSpacing;
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(commentCount, viewHeight);
        para.setMargins(UnitSociax.dip2px(context, 12), 0, UnitSociax.dip2px(context, 12), UnitSociax.dip2px(context, 12));
        gridView.setLayoutParams(para);
        // The column count equals the picture count, so all the pictures sit on one row.
        gridView.setNumColumns(list.getPic().size());
        return list.getPic().size();
    }

    @Override
    public Object getItem(int i) {
        return list.getPic().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            View view = View.inflate(viewGroup.getContext(), R.layout.adapter_paint_home_four_grid, null);
            holder.image_four = (ImageView) view.findViewById(R.id.image_four);
            // Uses the same ratio as viewWidth, so each cell matches the column width used in
            // getCount.
            int tempWidth = viewHeight * list.getWidth() / list.getHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tempWidth, viewHeight);
            holder.image_four.setLayoutParams(params);
            holder.statusTv = (TextView) view.findViewById(R.id.status_tv);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // containsKey is checked first so that get never returns null, which would throw when
        // unboxed to boolean.
        if (hashMap.containsKey(Integer.parseInt(list.getPic().get(position).getType_id()))
                && hashMap.get(Integer.parseInt(list.getPic().get(position).getType_id()))) {
            Picasso.with(context).load(list.getPic().get(position).getPic_url2()).into(holder.image_four);
        } else {
            Picasso.with(context).load(list.getPic().get(position).getPic_url()).into(holder.image_four);
        }
        int billboard_id = list.getBillboard_id();
        Paint.ListBean.PicBean picBean = list.getPic().get(position);
        int type = Integer.parseInt(String.valueOf(picBean.getType()));
        // Seconds are turned into milliseconds; the 1000L keeps the product in long arithmetic so
        // it cannot overflow int.
        long stime = picBean.getStime() * 1000L;
        long now = TimeUtils.getNowMills();
        long etime = picBean.getEtime() * 1000L;
        // The three branches split time into before the start, from the start up to but not
        // including the end, and at or after the end. For example, with stime 100 s, now 150 s and
        // etime 200 s, the second label is shown.
        if (type == 13 && (billboard_id >= 2 && billboard_id <= 5) && stime > now) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.statusTv.setText("筹备中");
        } else if (type == 13 && (billboard_id >= 2 && billboard_id <= 5) && stime <= now && now < etime) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.statusTv.setText("热拍中");
        } else if (type == 13 && (billboard_id >= 2 && billboard_id <= 5) && etime <= now) {
            holder.statusTv.setVisibility(View.VISIBLE);
            holder.statusTv.setText("已结束");
        } else {
            // Hidden explicitly so that a recycled cell drops a label from its previous item.
            holder.statusTv.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so the position it captures always matches the
        // item currently shown.
        holder.image_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hashMap.containsKey(Integer.parseInt(list.getPic().get(position).getType_id()))
                        && hashMap.get(Integer.parseInt(list.getPic().get(position).getType_id()))) {
                    return;
                }
                // Without a logged-in user, the tap opens the login screen and no claim is made.
                if (((Quareto) context.getApplicationContext()).HasLoginUser()) {
                    getCoupon(Integer.parseInt(list.getPic().get(position).getType_id()));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityLogin.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView image_four;
        public TextView statusTv;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1128:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            // Only status 0 marks a claim, keyed by the id in "data", which
                            // getView then matches against the type ids. Any other status still
                            // refreshes the views and shows the server's message.
                            if (status == 0) {
                                int couponId = object.getInt("data");
                                hashMap.put(couponId, true);
                            }
                            // The redraw makes a claimed picture switch to pic_url2 and its taps
                            // be ignored.
                            notifyDataSetChanged();
                            ToastUtils.showToast(object.getString("msg"));
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged, and no toast is shown.
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast("领取失败");
                    }
                    break;
            }
        }
    }
}
