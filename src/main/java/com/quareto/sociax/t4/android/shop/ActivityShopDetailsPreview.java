/*
 * Shows a preview of one shop item and lets its owner share it, delete it, change its sale status,
 * or open an edit screen. The item is reloaded on each resume: a worker thread fetches the edit
 * data and posts it as message 316 to TaskHandler, which parses it into status and fills the
 * views. The delete, sale-status and resale requests follow the same pattern, posting 344, 359 and
 * 109 to the same handler, which runs on the main thread. A successful 359 starts a new 316 load,
 * so the screen refreshes after a status change. The fields id, type, status, details, medalJson
 * and smallDialog are shared by the click listeners and the handler.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;
import com.quareto.sociax.dingdang.view.ZhuanShouEditActivity;
import com.quareto.sociax.live.model.GoodsEditModel;
import com.quareto.sociax.t4.adapter.AdapterShopDetail;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowShop;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModeShopDetail;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShopDetailsPreview extends QuaretoAbscractActivity {
    private RelativeLayout rl_shop_details;
    private ScrollView scrollView;
    private TextView tv_shop_title;
    private TextView tv_shop_price;
    private TextView tv_artists_introduction;
    private TextView tv_shop_introduction_name;
    private TextView tv_shop_introduction_author;
    private TextView tv_shop_introduction_size;
    private TextView tv_shop_introduction_type1;
    private TextView tv_shop_introduction_type2;
    private ImageView image_shop_details;
    private ImageView img_shop_back;
    private ListView listview_details;
    /**
     * The last goods record parsed by case 316. It stays null until the first load succeeds, and
     * the share and delete actions read it.
     */
    private ModeShopDetail status;
    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views; the worker threads only post messages to it.
     */
    private TaskHandler mHandler = new TaskHandler();
    private AdapterShopDetail adapterShopDetail;
    private TextView tv_shop_detail, tv_artists, tv_shop;
    private TextView tv_stock, tv_supply_aftermarket_zply, tv_supply_aftermarket_thsm, tv_supply_aftermarket_zpzb, tv_supply_aftermarket_wl;
    private TextView tv_delete, tv_putaway, tv_edit, tv_share_bottom;
    private LinearLayout li_stock, li_delete_edit;
    /**
     * The raw response text of the latest 316 load, passed unchanged to the compile screen.
     */
    private String medalJson;
    /**
     * Comes from the intent extra "id" and is used as the goods id for loading and status changes,
     * and as the order id for resale data.
     */
    private String id;
    private int type;
    private PopupWindowShop popup;
    private SmallDialog smallDialog;
    /**
     * Resale data parsed by case 109; the stock button does nothing while this is empty.
     */
    private ZhuangshouDetails  details;

    /**
     * Fetches the goods edit data off the main thread and posts the raw result as message 316.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 316;
                try {

                    // A non-numeric id throws here; the catch leaves msg.obj null, so case 316
                    // only dismisses the dialog.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getGoodsEditData(Integer.parseInt(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure, so the handler always gets a reply and
                // can close the dialog.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the delete request for the goods id held in status and posts the result as message
     * 344.
     */
    public void getAllMear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 344;
                try {
                    // If status is still null, the exception is caught, obj stays null, and case
                    // 344 does nothing.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getdelGoods(String.valueOf(status.getGoods_id()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Changes the sale status of goods_id on a worker thread and posts the result as 359; the
     * parameter status hides the field of the same name.
     */
    public void getAllMear(final int goods_id, final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 359;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().changeSaleStatus(goods_id, status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the wait dialog if it exists, then fetches resale data for order_id and posts the text
     * as message 109.
     */
    private void  getResaleData(final String  order_id){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 109;
                String result=null;
                try {
                    // Only ApiException is caught; in that case result stays null, and case 109
                    // fails on it inside its own catch, leaving details unchanged.
                    result = new Api.Auction().getResaleData(order_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj= result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Views and listeners are set up before id and type are read; the listeners read those
        // fields only when clicked.
        init();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type",0);//1为转售
        // For resale entries, resale data is requested at once. smallDialog is still null at this
        // point, so getResaleData shows no dialog on this call.
        if (type==1){
            getResaleData(id);
        }
        // This dialog is dismissed by the first 316 reply, which comes from the load started in
        // onResume.
        smallDialog = new SmallDialog(ActivityShopDetailsPreview.this, getString(R.string.please_wait));
        smallDialog.show();
    }

    public void init() {
        rl_shop_details = (RelativeLayout) findViewById(R.id.rl_shop_details);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
        tv_artists_introduction = (TextView) findViewById(R.id.tv_artists_introduction);
        tv_shop_introduction_name = (TextView) findViewById(R.id.tv_shop_introduction_name);
        tv_shop_introduction_author = (TextView) findViewById(R.id.tv_shop_introduction_author);
        tv_shop_introduction_size = (TextView) findViewById(R.id.tv_shop_introduction_size);
        tv_shop_introduction_type1 = (TextView) findViewById(R.id.tv_shop_introduction_type1);
        tv_shop_introduction_type2 = (TextView) findViewById(R.id.tv_shop_introduction_type2);
        image_shop_details = (ImageView) findViewById(R.id.image_shop_details);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        listview_details = (ListView) findViewById(R.id.listview_details);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        li_stock=(LinearLayout) findViewById(R.id.li_stock);
        li_delete_edit=(LinearLayout) findViewById(R.id.li_delete_edit);
        tv_delete=(TextView) findViewById(R.id.tv_delete);
        tv_supply_aftermarket_zply = (TextView) findViewById(R.id.tv_supply_aftermarket_zply);
        tv_supply_aftermarket_thsm = (TextView) findViewById(R.id.tv_supply_aftermarket_thsm);
        tv_supply_aftermarket_zpzb = (TextView) findViewById(R.id.tv_supply_aftermarket_zpzb);
        tv_supply_aftermarket_wl = (TextView) findViewById(R.id.tv_supply_aftermarket_wl);
        tv_putaway= (TextView) findViewById(R.id.tv_putaway);
        tv_edit=(TextView) findViewById(R.id.tv_edit);
        tv_share_bottom = (TextView) findViewById(R.id.tv_share_bottom);
        initListener();
    }

    public void initListener() {
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent ;
                // Resale entries open the resale editor with the parsed details as JSON, edit mode
                // 1 and the order id. Other entries open the compile screen with the raw goods
                // JSON.
                if (type == 1){
                    if (!ObjectUtils.isNotEmpty(details)){
                        return;
                    }
                    intent = new Intent(ActivityShopDetailsPreview.this, ZhuanShouEditActivity.class);
                    intent.putExtra("data", JSON.toJSONString(details));
                    intent.putExtra("edit", 1);
                    intent.putExtra("orderId", id);
                    startActivity(intent);
                }else {
                    intent = new Intent();
                    intent.setClass(ActivityShopDetailsPreview.this,ActivityCompileShop.class);
                    intent.putExtra("medalJson", medalJson);
                    startActivity(intent);
                }
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                // Asks for confirmation first; only the positive button sends the delete request.
                builder.setMessage("是否删除", 15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     getAllMear();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
            }
        });
        tv_putaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Requests sale status 1 for the current id; the 359 reply triggers a reload that
              // updates the bottom bars.
              getAllMear(Integer.parseInt(id), 1);
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Both requests run in parallel, so 359 and 109 may arrive in either order. The
             // dialog shown by getResaleData is closed by the 316 reload that a successful 359
             // triggers, or by 359 itself when it does not succeed.
             getAllMear(Integer.parseInt(id), 2);
                getResaleData(id);
            }
        });
        tv_share_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be shared until a goods record has loaded.
                if (status == null) {
                    return;
                }
                // The popup is built once from the first picture, id and title current at that
                // moment. Later reloads reuse it without rebuilding it.
                if (popup == null) {
                    popup = new PopupWindowShop(ActivityShopDetailsPreview.this, status.getPics().get(0).getBigpic(), "" + status.getGoods_id(), status.getTitle(), "");
                }
                popup.showBottom(tv_share_bottom);
            }
        });
    }
    /**
     * Loads a font from assets and applies it to several text views, looking up three of them that
     * init does not bind.
     */
    private void fount() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Normal.otf");
        tv_artists = (TextView) findViewById(R.id.tv_artists);
        tv_artists.setTypeface(typeface);
        tv_artists_introduction.setTypeface(typeface);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_shop.setTypeface(typeface);
        tv_shop_introduction_name.setTypeface(typeface);
        tv_shop_introduction_author.setTypeface(typeface);
        tv_shop_introduction_size.setTypeface(typeface);
        tv_shop_detail = (TextView) findViewById(R.id.tv_shop_detail);
        tv_shop_detail.setTypeface(typeface);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the screen after returning from the edit
        // screens.
        getAllMedals();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_details_preview;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**
     * Handles the replies from the worker threads by message code. Cases 316 and 359 control the
     * wait dialog, and 344 may close the activity.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int width;
            super.handleMessage(msg);
            switch (msg.what) {
                case 316:
                    if (msg.obj != null)
                        try {
                            // The raw text is stored before parsing, so medalJson holds the
                            // response even if the parsing below throws.
                            medalJson = msg.obj.toString();
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .create();//序列化null

                            GoodsEditModel medalMode = gson.fromJson(medalJson, GoodsEditModel.class);

                            // Each reload replaces status, so later clicks use the newest record.
                            status = medalMode.getData();

                            String cate_ptitle = status.getCategory_ptitle();
                            String cate_ctitle = status.getCategory_title();

                            tv_shop_introduction_type1.setText("种类       " + cate_ptitle);
                            tv_shop_introduction_type2.setText("细分       " + cate_ctitle);
                            if (status.getTitle()!=null)
                                tv_shop_title.setText(status.getTitle());
                            if (status.getPromotion_price()!=null)
                                tv_shop_price.setText("￥" + status.getPromotion_price());
                            if (status.getContent()!=null) {
                                // The literal token ENTER is turned into a line break, e.g.
                                // "OilENTERCanvas" shows as two lines.
                                String content = status.getContent().replaceAll("ENTER", "\n");
                                tv_artists_introduction.setText(content);
                            }
                            if (status.getProduct_code()!=null)
                                tv_shop_introduction_name.setText("名称       " + status.getProduct_code());
                            else
                                tv_shop_introduction_name.setText("名称       ");
                            if (status.getAuthor()!=null)
                                tv_shop_introduction_author.setText("作者       " + status.getAuthor());
                            else
                                tv_shop_introduction_author.setText("作者       ");
                            // Unlike the author row above, this text has no null check, so a
                            // missing author is added as the string "null".
                            tv_supply_aftermarket_zply.setText("作品来自" +  status.getAuthor());
                            if (status.getSpec()!=null){
                                if (status.getSpec().getAttr_val()!=null)
                                    tv_shop_introduction_size.setText("尺寸       "+ status.getSpec().getAttr_val());
                                else
                                    tv_shop_introduction_size.setText("尺寸       ");
                            }
                            // This runs after the spec branch, so the size row always ends up as
                            // width X height, e.g. "60 X 80".
                            tv_shop_introduction_size.setText("尺寸       " + status.getWidth() + " X " + status.getHeight());
                            if (status.getPics()!=null) {
                                // When has_scene is 0, the main image is pics[0] and the detail
                                // list starts at index 1. Otherwise the main image is pics[1] and
                                // the list starts at 2; e.g. 4 pictures with a scene give main
                                // pics[1] and list pics[2], pics[3].
                                if (status.getHas_scene() == 0) {
                                    Picasso.with(ActivityShopDetailsPreview.this).load(status.getPics().get(0).getBigpic()).
                                            placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_shop_details);
                                } else {
                                    Picasso.with(ActivityShopDetailsPreview.this).load(status.getPics().get(1).getBigpic()).
                                            placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_shop_details);
                                }
                            }else
                                image_shop_details.setImageResource(R.drawable.image_shop_details);
                            Display display = getWindowManager().getDefaultDisplay();
                            // Screen width in pixels is passed to the adapter as "kuan" for each
                            // detail image, next to the image's own width and height.
                            width = display.getWidth();
                            if (status.getPics()!=null) {
                                List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                            if (status.getHas_scene() == 0) {
                                for (int j = 1; j < status.getPics().size(); j++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("url", status.getPics().get(j).getBigpic());
                                    map.put("width", String.valueOf(status.getPics().get(j).getBigpic_width()));
                                    map.put("height", String.valueOf(status.getPics().get(j).getBigpic_height()));
                                    map.put("kuan", String.valueOf(width));
                                    list.add(map);
                                }
                            } else {
                                for (int j = 2; j < status.getPics().size(); j++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("url", status.getPics().get(j).getBigpic());
                                    map.put("width", String.valueOf(status.getPics().get(j).getBigpic_width()));
                                    map.put("height", String.valueOf(status.getPics().get(j).getBigpic_height()));
                                    map.put("kuan", String.valueOf(width));
                                    list.add(map);
                                }
                            }
                                adapterShopDetail = new AdapterShopDetail(list, ActivityShopDetailsPreview.this);
                                listview_details.setAdapter(adapterShopDetail);
                                new setListViewHeightBasedOnChildren(listview_details, 0);
                            }
                            // Each similar item becomes a map of title, price, thumbnail, id and
                            // thumbnail size, with kuan set to half the screen width, e.g. 540 on
                            // a 1080-px screen.
                            if (status.getSimilar_goods()!=null) {
                                List<HashMap<String, String>> similar_artistsList = new ArrayList<HashMap<String, String>>();
                                for (int j = 0; j < status.getSimilar_goods().size(); j++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("zuoping", status.getSimilar_goods().get(j).getTitle());
                                    map.put("jiage", status.getSimilar_goods().get(j).getPromotion_price());
                                    map.put("tupian", status.getSimilar_goods().get(j).getThumbpic());
                                    map.put("id", String.valueOf(status.getSimilar_goods().get(j).getGoods_id()));
                                    map.put("kuan", String.valueOf(width / 2));
                                    map.put("width", String.valueOf(status.getSimilar_goods().get(j).getThumbpic_width()));
                                    map.put("height", String.valueOf(status.getSimilar_goods().get(j).getThumbpic_height()));
                                    similar_artistsList.add(map);
                                }
                            }
                            // The details container is shown only once parsing has reached this
                            // point without throwing.
                            rl_shop_details.setVisibility(View.VISIBLE);
                            // on_sale 1 shows the stock bar and 2 shows the delete/edit bar; any
                            // other value leaves both bars as they were.
                            if (status.getOn_sale()==1){
                                li_stock.setVisibility(View.VISIBLE);
                                li_delete_edit.setVisibility(View.GONE);
                            }else if (status.getOn_sale()==2){
                                li_stock.setVisibility(View.GONE);
                                li_delete_edit.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                String toastCont = jsonObject.getString("msg");
                               ToastUtils.showToast(toastCont);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    // Dismissed whether or not a response arrived, which also closes any dialog
                    // opened by the edit button.
                    smallDialog.dismiss();
                    break;
                case 344:
                    if (msg.obj != null)
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int toastCont = jsonObject.getInt("status");
                            // Status 0 counts as success: the activity shows a toast and closes.
                            // Any other status shows a failure toast, and a null reply shows
                            // nothing.
                            if (toastCont == 0) {
                                ToastUtils.showLongToast("删除成功");
                                finish();
                            } else
                                ToastUtils.showLongToast("删除失败");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    break;
                case 359:
                    if (msg.obj != null)
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int toastCont = jsonObject.getInt("status");
                            // On success the dialog stays open, because the reload started here
                            // posts 316, which dismisses it. Error replies, bad JSON and a null
                            // reply all dismiss it right away.
                            if (toastCont == 0) {
                              getAllMedals();
                            } else{
                                smallDialog.dismiss();
                                String stirng = jsonObject.getString("msg");
                                ToastUtils.showLongToast(stirng);}
                        } catch (JSONException e) {
                            e.printStackTrace();
                            smallDialog.dismiss();
                            ToastUtils.showLongToast("操作失败");
                        }
                    else {
                        smallDialog.dismiss();
                        ToastUtils.showLongToast("操作失败");
                    }
                    break;
                case 109:
                    try {
                        String result = msg.obj.toString();
                        // The parsed resale details are kept for the stock button, which passes
                        // them to the resale editor. Any failure here, including a null reply,
                        // leaves the previous value in place.
                        details = JSON.parseObject(result, ZhuangshouDetails.class);
                        //得到data
                        ZhuangshouDetails.DataBean data = details.getData();
                        data.getCategory_title();
                        data.getCategory_ptitle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
