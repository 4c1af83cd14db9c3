/*
 * Shows work images as a single horizontal row in a GridView and passes taps to a registered
 * listener. getCount resizes the grid each time it is asked for the count. getView loads each
 * picture with Picasso into a rounded image of fixed size. Separately, canIContrib runs a server
 * check on a new thread and posts the raw reply to TaskHandler, which runs on the looper of the
 * thread that built the adapter. A status of 0 there opens a single-image picker for a result, and
 * any other status shows the server's message.
 */
package com.quareto.sociax.t4.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ZpDto;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 展会详情页展示列表
 */
public class AdapterExhibitionWindow extends BaseAdapter {

    private Context context;
    private List<ZpDto> list = null;
    private Date_U date_u = new Date_U();
    private GridView gridView;
    private int imgWidth = 0;

    private int horizontalSpacing;
    private int gridViewHeight;
    /**
     * Position of the most recently tapped image, written in the click handler.
     */
    private int tag;

    public AdapterExhibitionWindow(Context context, GridView gridView, List<ZpDto> list) {
        this.context = context;
        this.gridView = gridView;
        this.list = list;
        // Pixel sizes fixed at construction: the item image width, the gap between columns and the
        // grid height.
        imgWidth = UnitSociax.dip2px(context, 230);
        horizontalSpacing = UnitSociax.dip2px(context, 14);
        gridViewHeight = UnitSociax.dip2px(context, 130);

    }


    /**
     * Optional; while it is not set, taps are ignored.
     */
    public OnItemClickListenner onItemClickListenner;

    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    @Override
    public int getCount() {
        // Total width is one image per item plus one gap between each pair; e.g. 3 items with
        // imgWidth 460 and spacing 28 give 460 * 3 + 2 * 28 = 1436 pixels. Column count equals
        // item count, so every item sits in one row.
        int count = list.size();

        int allWidth = imgWidth * count + (count -1)* horizontalSpacing;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(allWidth, gridViewHeight);

        gridView.setLayoutParams(layoutParams);
        gridView.setNumColumns(count);

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_expiry_list_item, null);
            holder = new ViewHolder();
            holder.round_image = (RoundCornerImageView) convertView.findViewById(R.id.round_image);
            // The image size is set only when the row is created, since recycled rows need the
            // same size for every item.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, gridViewHeight);
            holder.round_image.setLayoutParams(layoutParams);

            holder.image_001 = (ImageView) convertView.findViewById(R.id.image_001);
            // The overlay image is fixed at dip2px(context, 50) on both sides.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UnitSociax.dip2px(context, 50), UnitSociax.dip2px(context, 50));
            holder.image_001.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // getPic() is dereferenced directly, so every item must carry a picture object.
        Picasso.with(context).load(list.get(position).getPic().getUrl()).into(holder.round_image);
        holder.round_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped position before the listener hears of it.
                tag = position;
                final ZpDto bean = list.get(position);
                if(ObjectUtils.isNotEmpty(onItemClickListenner)){
                    onItemClickListenner.OnClick(position,bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Created along with the adapter, so it is bound to the looper of the constructing thread, and
     * handleMessage runs on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * 查询是否可以投稿，结果交给 mHandler 处理
     */
    public void canIContrib(final int auctionId, final int touristId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The what code 348 ties this message to the matching case in TaskHandler.
                Message msg = new Message();
                msg.what = 348;
                try {
                    // This call returns its reply directly, which is why it runs on the worker
                    // thread instead of the one that owns the handler.
                    String data = new Api.Auction().canIContrib(auctionId,touristId);
                    msg.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the call throws. obj then stays null, and the handler shows an
                // error toast.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 348 is handled; any other message passes through with no effect.
            switch (msg.what) {
                case 348:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // The reply must be JSON with an integer status. A parse error or a
                            // missing field is caught and only logged, so nothing is shown to the
                            // user.
                            switch (object.getInt("status")) {
                                case 0:
                                   // Status 0 opens the image selector with a max select count of
                                   // 1, the camera off, select_count_mode 1 and an empty default
                                   // list. The cast below requires the adapter's context to be an
                                   // Activity, which receives the result under request code 156.
                                   Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                                    intent.putExtra("max_select_count", 1);
                                    intent.putExtra("show_camera", false);
                                    intent.putExtra("select_count_mode", 1);
                                    intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                                    ((Activity)context).startActivityForResult(intent, 156);
                                    break;
                                default:
                                   // Any status other than 0 shows the reply's msg field as a long
                                   // toast.
                                   ToastUtils.showLongToast(object.getString("msg"));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast("网络异常，请稍后重试");
                    }
                    break;
            }
        }
    }

    /**
     * Receives the tapped position and the item at it.
     */
    public interface OnItemClickListenner {
        void OnClick(int position,ZpDto zpDto);
    }



    public class ViewHolder {
        public RoundCornerImageView round_image;
        public ImageView image_001;
    }

}
