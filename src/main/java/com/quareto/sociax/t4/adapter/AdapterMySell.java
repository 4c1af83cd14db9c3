/*
 * Lists the user's own goods one per ListView row, showing picture, name, size, price and sale
 * state, and lets the user delete, edit, switch an item on or off sale, or open a preview. Each
 * action starts a background thread that calls the shop API through the application object and
 * posts the raw reply to the shared TaskHandler, tagged with what code 344, 359 or 316. The
 * handler parses the reply, shows a toast and asks an ActivityMySell host to refresh, or opens the
 * edit screen. The del flag, shared by all rows, stops a second delete dialog from opening until
 * the first is cancelled or its request returns.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.mymaterial.ActivityMySell;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivityCompileShop;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ShopHome;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterMySell extends BaseAdapter {
    private List<ShopHome> list_shop;//商品列表
    private Context context;

    /**
     * The list is kept by reference, so the rows always reflect the caller's current list
     * contents.
     */
    public AdapterMySell(Context context, List<ShopHome> list_shop) {
        this.context = context;
        this.list_shop = list_shop;
    }

    @Override
    public int getCount() {
        return list_shop.size();
    }

    @Override
    public Object getItem(int position) {
        return list_shop.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * adapter must be built on the main thread, since handleMessage shows toasts, refreshes the
     * activity and starts activities.
     */
    private TaskHandler mHandler = new TaskHandler();
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 344 is a delete reply, 359 a sale-state reply and 316 the edit data; each code is
            // set by exactly one of the three request methods below.
            switch (msg.what) {
                case 344:
                    if (msg.obj != null) {
                        try {
                            // The reply is read as JSON, and a status of 0 means the server
                            // accepted the request.
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            if (obj.getInt("status") == 0) {
                                ToastUtils.showLongToast("删除成功");
                                if (context instanceof ActivityMySell) {
                                    ((ActivityMySell) context).onRefresh();//刷新页面
                                }

                            } else {
                                ToastUtils.showLongToast("删除失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after success, failure, a parse error or a null reply alike, so the
                    // delete button works again whatever the outcome.
                    del = true;
                    break;
                case 359:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            if (obj.getInt("status") == 0) {
                                if (context instanceof ActivityMySell) {
                                    ((ActivityMySell) context).onRefresh();//刷新页面
                                }
                                ToastUtils.showLongToast(obj.getString("msg"));
                            } else {
                                ToastUtils.showLongToast(obj.getString("msg"));
                            }
                            // This break leaves the switch only when the reply parsed. A null
                            // reply or a JSONException falls through to the generic failure toast;
                            // for example, a reply that is not JSON prints its stack trace and
                            // then shows 操作失败.
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ToastUtils.showLongToast("操作失败");
                    break;
                // The raw edit data is handed to ActivityCompileShop unparsed, and compile set to
                // 1 opens that screen in edit mode; a null reply opens nothing.
                case 316:
                    if (msg.obj != null) {
                        String msg1 = msg.obj.toString();
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityCompileShop.class);
                        intent.putExtra("medalJson", msg1);
                        intent.putExtra("compile", 1);
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public class ViewHolder {
        public  ImageView image_001;
        public TextView tv_title, tv_size, tv_price,tv_state,tv_delete,tv_btn_edit,tv_btn;
        public LinearLayout li_001;

    }

    /**
     * Holds one value for the whole adapter, not per row. It is false from the moment a delete
     * dialog opens until the dialog is cancelled or a delete reply is handled.
     */
    private  boolean del = true;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are reused. The holder is created and its views looked up only when a new row is
        // inflated, and is then read back from the view's tag.
        final AdapterMySell.ViewHolder vh;

        if (convertView == null) {
            vh = new AdapterMySell.ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_my_sell, null);
            vh.image_001 = convertView.findViewById(R.id.image_001);
            vh.tv_title = convertView.findViewById(R.id.tv_title);
            vh.tv_size = convertView.findViewById(R.id.tv_size);
            vh.tv_price = convertView.findViewById(R.id.tv_price);
            vh.tv_state = convertView.findViewById(R.id.tv_state);
            vh.tv_delete = convertView.findViewById(R.id.tv_delete);
            vh.tv_btn_edit = convertView.findViewById(R.id.tv_btn_edit);
            vh.tv_btn = convertView.findViewById(R.id.tv_btn);
            vh.li_001 = convertView.findViewById(R.id.li_001);

            convertView.setTag(vh);
        } else {
            vh = (AdapterMySell.ViewHolder) convertView.getTag();
        }
        // The first picture is read without a check, so every item must carry at least one
        // picture.
        Picasso.with(context).load(list_shop.get(position).getPic().get(0).getSmallpic()).into(vh.image_001);

        vh.tv_title.setText(list_shop.get(position).getGoods_name());
        vh.tv_size.setText("尺寸" + list_shop.get(position).getSpec());
        vh.tv_price.setText("价格¥" + list_shop.get(position).getPromotion_price() + "（含运费）");
        //1出售中 2已下架
        if (list_shop.get(position).getOn_sale() == 1){
            // Each branch sets text, colour, background, gravity and button visibility, so a
            // reused row keeps nothing from its previous item. On-sale items hide delete and edit,
            // so only off-sale items can be deleted or edited.
            vh.tv_state.setText("出售中");
            vh.tv_state.setTextColor(context.getResources().getColor(R.color.default_bg));
            vh.tv_state.setBackgroundResource(R.drawable.roundbackground_15_666_f);
            vh.tv_state.setGravity(Gravity.CENTER);
            vh.tv_delete.setVisibility(View.GONE);
            vh.tv_btn_edit.setVisibility(View.GONE);
            vh.tv_btn.setText("下架");
            
        }else if (list_shop.get(position).getOn_sale() == 2){
            vh.tv_state.setText("已下架");
            vh.tv_state.setTextColor(context.getResources().getColor(R.color.shop_price));
            vh.tv_state.setBackgroundResource(R.color.default_bg);
            vh.tv_state.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            vh.tv_delete.setVisibility(View.VISIBLE);
            vh.tv_btn_edit.setVisibility(View.VISIBLE);
            
            vh.tv_btn.setText("上架");
        }
        
        // Listeners are set again on every bind, so a reused row captures its new position and
        // replaces the old item's handlers.
        vh.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a dialog is already open or a delete is still pending, the click does
                // nothing.
                if (del){
                    del = false;
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(context);
                    builder.setMessage("是否确认删除", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            del = true;
                        }
                    });
                    builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming leaves del false; it is set back to true only when the
                            // 344 reply is handled.
                            getAllMear(list_shop.get(position).getGoods_id());
                        }
                    });
                    builder.create();
                }
            }
        });
        vh.tv_btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAllMedals(list_shop.get(position).getGoods_id());
            }
        });
        
        vh.tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request sends the opposite state; for example, an item with on_sale 1 sends
                // 2 to take it off sale, and one with 2 sends 1. Any other value sends nothing.
                if (list_shop.get(position).getOn_sale() == 1){
                    getAllMear(list_shop.get(position).getGoods_id(), 2);
                }else if (list_shop.get(position).getOn_sale() == 2){
                    getAllMear(list_shop.get(position).getGoods_id(), 1);
                }
            }
        });
        
        vh.li_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityShopDetailsPreview.class);
                // The goods id is passed to the preview as a String, not an int.
                intent.putExtra("id", list_shop.get(position).getGoods_id() + "");
                context.startActivity(intent);
            }
        });

        return convertView;
    }
     /**
     * 删除商品
     */
    public void getAllMear(final int id){
        // The network call runs off the main thread and its result goes back through mHandler as
        // code 344.
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 344;
                try {
                    // If the call throws, msg.obj stays null, and the handler then skips parsing
                    // but still resets del.
                    msg.obj = ((Quareto) context.getApplicationContext()).getShopApi().getdelGoods(String.valueOf(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 上下架状态
     */
    public void getAllMear(final int id, final int sale) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 359;
                try {
                    // Sends the target state, 1 for on sale or 2 for off sale, and a failure
                    // leaves msg.obj null, which shows the generic failure toast.
                    msg.obj = ((Quareto) context.getApplicationContext()).getShopApi().changeSaleStatus(id, sale);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 获取商品编辑数据
     */
    public void getAllMedals(final int id) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 316;
                try {
                    // The result is posted as code 316, and a null result, from an exception,
                    // makes the handler open nothing.
                    msg.obj = ((Quareto) context.getApplicationContext()).getShopApi().getGoodsEditData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

}
