/*
 * Shows one portfolio album's pictures page by page, lets the album's owner add pictures from the
 * gallery or camera through an editing step, and offers a selection mode for deleting, moving,
 * sharing or setting the cover. Each server call runs on a worker thread and posts its raw
 * response string to TaskHandler, keyed by msg.what (705 page list, 4 upload, 708 delete, 709
 * cover), and the handler updates the views on the main thread. listArticle holds one inner list
 * per loaded page, and listboolean mirrors it with one selection flag per picture, so index pair
 * (i, j) names the same picture in both. pg tracks the page to load. Refresh resets it to 1, and a
 * page-1 response clears both lists before refilling them.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterPortfolioList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentPortfolio;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.popupwindow.ShowreelWindow;
import com.quareto.sociax.t4.android.shop.ActivityScene;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.SampleReels;
import com.quareto.sociax.t4.gson.SmapleReelsDetails;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:作品集
 */


public class ActivityPortfolio extends QuaretoAbscractActivity {
    /**
     * Static, so every instance shares it. It holds the album owner's uid from the intent (0 if
     * absent) and is compared with the signed-in user's uid to decide whether owner controls are
     * shown.
     */
    public static int uid;//uid
    /**
     * Starts as the intent extra and is replaced by the album id from each page-1 response.
     */
    private String a_id;//专辑id
    public String title;//专辑名称
    private TextView tv_add;//右上角添加
    private TextView tv_edit;//右上角编辑
    private ImageView image_back;//左上角返回按钮
    private PullToRefreshScrollView pull_refresh_list;
    private RecyclerView fragment_collect_shop;
    private TextView tv_num;//共多少张
    private TextView tv_title;//标题
    private AdapterPortfolioList adapterMyArticle;
    private TextView tv_cart;//选择
    private TextView tv_cover;//设置封面
    private TextView tv_center;//展示选取几张
    private TextView tv_move;//移至拿
    private ImageView image_share;//分享
    private ImageView image_delete;//删除
    private RelativeLayout rl_bottom;

    /**
     * Picture count shown as "共N张". It is also the base for the 10-picture limit checked in
     * onActivityResult.
     */
    private int zhangshu; //共多少张
    /**
     * Built by the delete and move listeners as ap_id values, each followed by a comma, so two
     * picks with ids 7 and 9 give "7,9,".
     */
    private String ap_ids;//作品集id ，多张用，隔开
    /**
     * Set by the cover listener to the attach_id of the one selected picture, then read by
     * getChangeAlbumCover.
     */
    private String attach_id;//封面id
    private SmapleReelsDetails smapleReelsDetails;

    /**
     * Static flag. onResume reloads from page 1 when it is set and then clears it.
     */
    public static boolean refresh;//更新数据
    /**
     * Page requested by getAllMearl. Pull-up increments it and Refresh resets it to 1.
     */
    private int pg = 1;//分页的第几页
    /**
     * Album list received through the intent. It is only forwarded to ActivityNewPhoto as the
     * "list" extra.
     */
    private List<SampleReels.DataBean> list = new ArrayList<>();
    /**
     * One entry per loaded page, in load order. The adapter is built on this same list object, so
     * the handler's changes reach the screen after a notify or relayout.
     */
    private List<List<SmapleReelsDetails.DataBean>> listArticle = new ArrayList<>();
    /**
     * Same shape as listArticle. Each page gets an all-false flag list when its data arrives, and
     * the selection listeners scan both lists in parallel.
     */
    public List<List<Boolean>> listboolean = new ArrayList<>();

    private SmallDialog smallDialog;
    private PhoneZoom phoneZoom = new PhoneZoom();
    private Bitmap bitmap = null;
    /**
     * listbit and listfil are the inputs that loadFaceThread hands to uploadImage.
     */
    private List<Bitmap> listbit = new ArrayList<Bitmap>();
    private List<File> listfil = new ArrayList<File>();
    /**
     * Source image path given to EditImageActivity. Request 157 falls back to it when the editor
     * reports no change.
     */
    private String edit;
    /**
     * Holds the camera output file while request 155 is pending, then the editor's output file
     * while request 157 is pending.
     */
    private String path;
    private Uri photouri;
    private String path_finally;

    /**
     * Created with the activity on the main thread, so the handler runs handleMessage there. The
     * worker threads use it to hand results back.
     */
    private TaskHandler shandler = new TaskHandler();

    /**
     * Dispatches worker-thread results by msg.what. A null msg.obj means the API call threw or
     * returned nothing, and each case treats that as a failure.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int status;
            switch (msg.what) {
                // Page list result. On page 1 both lists are cleared first, so a refresh replaces
                // the data instead of appending to it.
                case 705:
                    if (msg.obj != null) {
                        if (pg == 1) {
                            listArticle.clear();
                            listboolean.clear();
                        }
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        smapleReelsDetails = gson.fromJson(msg.obj.toString(), SmapleReelsDetails.class);
                        // An empty page after page 1 only shows the end-of-list toast. An empty
                        // page 1 reaches the last branch, which sets the count to 0.
                        if (smapleReelsDetails.getData().size() == 0 && pg > 1) {
                            ToastUtils.showLongToast("到底了");
                        } else if (smapleReelsDetails.getData().size() != 0) {
                            if (pg == 1) {
                                // Only page 1 updates the album header: picture count, name and
                                // a_id.
                                zhangshu = smapleReelsDetails.getAlbum().getPic_count();
                                title = smapleReelsDetails.getAlbum().getName();
                                a_id = smapleReelsDetails.getAlbum().getA_id();
                                tv_num.setText("共" + zhangshu + "张");
                                tv_title.setText(title);
                            }
                            // One false flag per picture, added in the same step as the page data
                            // so the two lists stay index-aligned. For example, 20 pictures give
                            // 20 flags.
                            List<Boolean> list = new ArrayList<>();
                            for (int i = 0; i < smapleReelsDetails.getData().size(); i++) {
                                list.add(false);
                            }
                            listboolean.add(list);
                            listArticle.add(smapleReelsDetails.getData());
                            // Later pages only request a relayout of the RecyclerView, while page
                            // 1 notifies the adapter.
                            if (pg > 1) {
                                fragment_collect_shop.requestLayout();
                            } else {
                                adapterMyArticle.notifyDataSetChanged();
                            }
                        } else {
                            zhangshu = 0;
                            tv_num.setText("共" + zhangshu + "张");
                            adapterMyArticle.notifyDataSetChanged();
                        }
                    }
                    // Reached even when msg.obj is null, so the pull indicator stops after a
                    // failed load as well.
                    pull_refresh_list.onRefreshComplete();
                    break;
                // Upload result. Status 0 opens ActivityNewPhoto with the returned id, and any
                // other status shows a failure toast. The wait dialog is dismissed in every case.
                case 4:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            status = json.getInt("status");
                            if (status == 0) {
                                json.getJSONObject("data").getString("url");
                                int id = json.getJSONObject("data").getInt("id");
                                Intent intent = new Intent(ActivityPortfolio.this, ActivityNewPhoto.class);
                                intent.putExtra("a_id", a_id);
                                intent.putExtra("list", (Serializable) list);
                                intent.putExtra("id", id);
                                intent.putExtra("path_finally", path_finally);
                                startActivity(intent);

                            } else {
                                ToastUtils.showLongToast("图片上传失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    smallDialog.dismiss();

                    break;
                // Delete result. Status 0 leaves selection mode and reloads from page 1. Status 2
                // reports that the album is missing or already deleted.
                case 708:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            status = object.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast("删除成功");
                                cancel();
                                tv_cart.setText("选择");
                                Refresh();
                            } else if (status == 2) {
                                ToastUtils.showLongToast("作品集不存在或已删除");
                            } else {
                                ToastUtils.showLongToast("删除失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("删除失败");
                        }
                    } else {
                        ToastUtils.showLongToast("删除失败");
                    }
                    break;
                // Cover result. On success it leaves selection mode and clears every flag in place
                // without reloading. It also sets FragmentPortfolio.refresh so that screen reloads
                // too.
                case 709:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            status = object.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast("设置封面成功");
                                cancel();
                                tv_cart.setText("选择");
                                FragmentPortfolio.refresh = true;
                                adapterMyArticle.select(false);
                                // Sets each existing entry to false in place. The list sizes stay
                                // unchanged, so they still match listArticle.
                                for (int i = 0; i < listboolean.size(); i++) {
                                    List<Boolean> list = listboolean.get(i);
                                    for (int j = 0; j < list.size(); j++) {
                                        list.set(j, false);
                                    }
                                }
                                adapterMyArticle.notifyDataSetChanged();

                            } else if (status == 2) {
                                ToastUtils.showLongToast("作品集不存在或已删除");
                            } else {
                                ToastUtils.showLongToast("设置封面失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("设置封面失败");
                        }
                    } else {
                        ToastUtils.showLongToast("设置封面失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Loads page pg of album a_id for uid on a new thread and always posts message 705. If
     * ApiException is thrown, msg.obj stays null and the handler only ends the refresh.
     */
    public void getAllMearl() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 705;
                String str = null;
                try {
                    str = new Api.Public().getAlbumPicList(uid, a_id, pg);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Matches case 4 in TaskHandler.
     */
    public final int UPLOAD_FACE = 4;

    /**
     * Uploads listbit and listfil on a worker thread and posts the JSON reply as UPLOAD_FACE.
     */
    private void loadFaceThread() {

        new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = UPLOAD_FACE;
                String str = null;
                try {
                    str = application.getPublicApi().uploadImage(listbit, listfil);
                } catch (ApiException e) {

                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 删除作品集
     */
    private void getDelAlbumPics() {
        // Sends the current ap_ids, so the caller must fill that field before calling. The result
        // arrives as message 708.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 708;
                String str = null;
                try {
                    str = new Api.Users().getDelAlbumPics(a_id, ap_ids);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 设置作品集封面
     */
    private void getChangeAlbumCover() {
        // Sends a_id with the attach_id set by the cover listener. The result arrives as message
        // 709.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 709;
                String str = null;
                try {
                    str = new Api.Users().getChangeAlbumCover(a_id, attach_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initview must run before initListener because the listeners use the views it looks up.
        // getAllMearl comes last so that the handler finds the views and adapter already set.
        super.onCreateNoTitle(savedInstanceState);

        // Only dismissed by the upload case (4) in the handler.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));

        initview();
        initListener();
        getAllMearl();
    }

    /**
     * When true, the back button opens the user's shop screen before finishing.
     */
    private boolean skip;
    /**
     * When true, the owner controls stay hidden even if the uid matches the signed-in user.
     */
    public boolean my_page;//判断是不是在我的页面的作品集

    /**
     * 控件初始化
     *
     */
    private void initview() {
        // Every extra is read before any view is set up. The header shows these intent values
        // until page 1 arrives.
        uid = getIntent().getIntExtra("uid", 0);
        a_id = getIntent().getStringExtra("a_id");
        list = (List<SampleReels.DataBean>) getIntent().getSerializableExtra("list");
        zhangshu = getIntent().getIntExtra("zhangshu", 0);
        title = getIntent().getStringExtra("title");
        if (getIntent().hasExtra("skip")) {
            skip = getIntent().getBooleanExtra("skip", false);
        }
        if (getIntent().hasExtra("my_page")) {
            my_page = getIntent().getBooleanExtra("my_page", false);
        }

        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        tv_cover = (TextView) findViewById(R.id.tv_cover);
        tv_center = (TextView) findViewById(R.id.tv_center);
        tv_move = (TextView) findViewById(R.id.tv_move);
        image_share = (ImageView) findViewById(R.id.image_share);
        image_delete = (ImageView) findViewById(R.id.image_delete);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        pull_refresh_list = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        fragment_collect_shop = (RecyclerView) findViewById(R.id.fragment_collect_shop);
        // BOTH enables pull-down to refresh and pull-up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The layout manager reports that it cannot scroll vertically, so the outer
        // PullToRefreshScrollView does all the scrolling and drives the pull gestures.
        fragment_collect_shop.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterMyArticle = new AdapterPortfolioList(this, listArticle);
        fragment_collect_shop.setAdapter(adapterMyArticle);
        // Add, select, edit and the bottom bar appear only when the viewer owns the album and did
        // not come from "my page". Otherwise those controls are hidden.
        if (uid == Quareto.getMy().getUid() && !my_page) {
            tv_add.setVisibility(View.VISIBLE);
            tv_cart.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            tv_add.setVisibility(View.GONE);
            tv_cart.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            tv_cart.setVisibility(View.GONE);
        }

        tv_num.setText("共" + zhangshu + "张");
        tv_title.setText(title);
    }

    /**
     * 监听操作
     */
    private void initListener() {
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Item 0 opens the gallery picker, item 1 opens the camera, and any other item
                // dismisses the dialog.
                final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i == 0) {
                            selectPhoto();
                        } else if (i == 1) {
                            //使用系统相机拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // A millisecond timestamp gives each capture its own file name.
                            String filename = System.currentTimeMillis() + ".jpg";
                            try {
                                // path is kept so that request 155 can find the photo. If the file
                                // path cannot be made, the method returns before launching the
                                // camera.
                                path = ImageUtil.saveFilePaht(filename);
                                File file = new File(path);
                                photouri = Uri.fromFile(file);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                                intent.putExtra("orientation", 0);
                                intent.putExtra("return-data", true);
                            } catch (FileNotFoundException e) {
                                Log.d("headImageChangeListener", "wztest err" + e.toString());
                                return;
                            }
                            startActivityForResult(intent, 155);
                        } else {
                            builder.dimss();
                        }

                    }
                });
                List<String> list = new ArrayList<>();
                list.add("本地图片");
                list.add("相机拍照");
                list.add("取消");
                builder.create(list);
            }
        });
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down goes through Refresh, so pg returns to 1 and the lists are replaced.
                Refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // pg is incremented before the fetch, so the worker requests the next page.
                pg++;
                getAllMearl();
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowreelWindow windows = new ShowreelWindow(ActivityPortfolio.this, a_id, title);
                windows.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When skip is set, an agent value of 2 opens MyShopActivity and any other value
                // opens SkipToActivity, both with the signed-in uid. In every case the activity
                // then finishes.
                if (skip) {
                    Intent intent;
                    if (Quareto.getMy().getAgent() == 2) {
                        intent = new Intent();
                        intent.setClass(ActivityPortfolio.this, MyShopActivity.class);
                        intent.putExtra("uid", Quareto.getMy().getUid());
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.setClass(ActivityPortfolio.this, SkipToActivity.class);
                        intent.putExtra("uid", Quareto.getMy().getUid());
                        startActivity(intent);
                    }

                }
                finish();
            }
        });
        // The button's own text holds the mode state. "选择" enters selection mode, and the other
        // text ("取消") exits it.
        tv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_cart.getText().toString().equals("选择")) {
                    tv_cart.setText("取消");
                    adapterMyArticle.select(true);
                    select();
                } else {
                    cancel();
                    tv_cart.setText("选择");
                    adapterMyArticle.select(false);
                    // Clears every flag so that nothing stays selected after leaving selection
                    // mode.
                    for (int i = 0; i < listboolean.size(); i++) {
                        List<Boolean> list = listboolean.get(i);
                        for (int j = 0; j < listboolean.get(i).size(); j++) {
                            list.set(j, false);
                        }
                        listboolean.set(i, list);
                    }
                    adapterMyArticle.notifyDataSetChanged();

                }
            }
        });
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ap_id of every flagged picture into ap_ids before the request.
                // frame() enables this button only when at least one picture is selected.
                ap_ids = "";
                for (int i = 0; i < listboolean.size(); i++) {
                    for (int j = 0; j < listboolean.get(i).size(); j++) {
                        if (listboolean.get(i).get(j)) {
                            ap_ids = ap_ids + listArticle.get(i).get(j).getAp_id() + ",";
                        }
                    }
                }
                getDelAlbumPics();
            }
        });
        tv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the flagged pictures and keeps the attach_id of the last one found. The
                // request is sent only when exactly one is flagged. More than one shows a toast,
                // and none does nothing.
                int count = 0;
                attach_id = "";
                for (int i = 0; i < listboolean.size(); i++) {
                    for (int j = 0; j < listboolean.get(i).size(); j++) {
                        if (listboolean.get(i).get(j)) {
                            count++;
                            attach_id = "" + listArticle.get(i).get(j).getAttach_id();
                        }
                    }
                }
                if (count > 1) {
                    ToastUtils.showLongToast("只能选取单张图片用以设置封面，禁止选取多张");
                } else if (count == 1) {
                    getChangeAlbumCover();
                }
            }
        });
        tv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the flagged ids and their image URLs first. Then it leaves selection
                // mode and resets the flags, and only after that opens ActivityShiftWork with the
                // gathered values.
                ap_ids = "";
                List<String> listPortfolio = new ArrayList<>();
                for (int i = 0; i < listboolean.size(); i++) {
                    for (int j = 0; j < listboolean.get(i).size(); j++) {
                        if (listboolean.get(i).get(j)) {
                            ap_ids = ap_ids + listArticle.get(i).get(j).getAp_id() + ",";
                            listPortfolio.add(listArticle.get(i).get(j).getAttach_url());
                        }
                    }
                }
                //作品集移动
                cancel();
                tv_cart.setText("选择");
                adapterMyArticle.select(false);
                for (int i = 0; i < listboolean.size(); i++) {
                    List<Boolean> list = listboolean.get(i);
                    for (int j = 0; j < listboolean.get(i).size(); j++) {
                        list.set(j, false);
                    }
                    listboolean.set(i, list);
                }
                adapterMyArticle.notifyDataSetChanged();
                Intent intent = new Intent(ActivityPortfolio.this, ActivityShiftWork.class);
                intent.putExtra("a_id", a_id);
                intent.putExtra("ap_ids", ap_ids);
                intent.putExtra("list_Attach_url", (Serializable) listPortfolio);
                startActivity(intent);
            }
        });
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing allows exactly one picture. Its URL, pixel size, name and author are
                // passed on, and introduction is built from getWidth and getHeight, so 60 and 40
                // give "60X40cm".
                List<String> listPortfolio = new ArrayList<>();
                int count = 0;
                int x = 0;
                int y = 0;
                String work = "";
                String name = "";
                String introduction = "";
                for (int i = 0; i < listboolean.size(); i++) {
                    for (int j = 0; j < listboolean.get(i).size(); j++) {
                        if (listboolean.get(i).get(j)) {
                            count++;
                            listPortfolio.add(listArticle.get(i).get(j).getAttach_url());
                            x = listArticle.get(i).get(j).getAttach_width();
                            y = listArticle.get(i).get(j).getAttach_height();
                            work = listArticle.get(i).get(j).getName();
                            name = listArticle.get(i).get(j).getAuthor();
                            introduction = (listArticle.get(i).get(j).getWidth()) + "X" + (listArticle.get(i).get(j).getHeight()) + "cm";
                        }
                    }
                }
                // More than one flagged picture shows a toast. Zero does nothing.
                if (count > 1) {
                    ToastUtils.showLongToast("只能分享单张图片");
                } else if (count == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("tu", listPortfolio.get(0));
                    intent.putExtra("x", x);
                    intent.putExtra("y", y);
                    intent.putExtra("work", work);
                    intent.putExtra("name", name);
                    intent.putExtra("introduction", introduction);
                    intent.putExtra("uid", uid);
                    intent.setClass(ActivityPortfolio.this, ActivityScene.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public String getTitleCenter() {
        return "";
    }

    /**
     * 添加选取图片
     */
    private void selectPhoto() {
        // Opens the multi-image picker without its camera tile, allowing up to 9 images and
        // preselecting Bimp.address. The result comes back as request 156.
        Intent intent = new Intent(ActivityPortfolio.this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", Bimp.address);
        startActivityForResult(intent, 156);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 156: {
                    try {
                        // 添加图片后进入图片编辑
                        List<String> list = data.getStringArrayListExtra("select_result");
                        // Limit check: existing count plus new picks above 10 needs membership.
                        // For example, 8 existing plus 3 picked is 11, so a user at VIP level 0
                        // gets the member dialog instead.
                        if (zhangshu + list.size() > 10) {
                            if (Quareto.getMy().getVip_level() == 0) {
                                member();
                            } else if (Quareto.getMy().getVip_level() != 0) {
                                if (Quareto.getMy().getVip_level() == 0) {
                                    //非会员
                                } else if (list.size() > 1) {
                                    //进入图片编辑界面
                                    Intent intent = new Intent(ActivityPortfolio.this, ActivityNewPhoto.class);
                                    intent.putExtra("a_id", a_id);
                                    intent.putExtra("list", (Serializable) this.list);
                                    intent.putExtra("path_finally", path_finally);
                                    intent.putExtra("list_bitmap", (Serializable) list);
                                    startActivity(intent);
                                } else {
                                    // A single pick goes to the editor, with a fresh timestamped
                                    // output path, under request 157.
                                    edit = list.get(0);
                                    path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                                    //单图，进入图片编辑界面
                                    EditImageActivity.start(ActivityPortfolio.this, edit, path, 157);
                                }
                            }
                        } else {
                            // Several picks skip the editor and go straight to ActivityNewPhoto as
                            // a path list in "list_bitmap".
                            if (list.size() > 1) {
                                //进入图片编辑界面
                                Intent intent = new Intent(ActivityPortfolio.this, ActivityNewPhoto.class);
                                intent.putExtra("a_id", a_id);
                                intent.putExtra("list", (Serializable) this.list);
                                intent.putExtra("path_finally", path_finally);
                                intent.putExtra("list_bitmap", (Serializable) list);
                                startActivity(intent);
                            } else {
                                edit = list.get(0);
                                path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                                //单图，进入图片编辑界面
                                EditImageActivity.start(ActivityPortfolio.this, edit, path, 157);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 157: {
                    //编辑完图片后跳转进入发表页面
                    //图片编辑后的路径
                    boolean isEdit = data.getBooleanExtra("image_is_edit", false);
                    // Uses the editor's output path if the editor reports a change, otherwise the
                    // original file in edit. Either way exactly one path is passed to
                    // ActivityNewPhoto.
                    List<String> listub = new ArrayList<>();
                    if (isEdit) {
                        //路径
                        listub.add(path);
                    } else {
                        listub.add(edit);
                    }
                    Intent intent = new Intent(ActivityPortfolio.this, ActivityNewPhoto.class);
                    intent.putExtra("a_id", a_id);
                    intent.putExtra("list", (Serializable) this.list);
                    intent.putExtra("path_finally", path_finally);
                    intent.putExtra("list_bitmap", (Serializable) listub);
                    startActivity(intent);
                }
                break;
                case 155:
                    // A camera shot counts as one picture. With 10 pictures already present, 10 +
                    // 1 is over the limit, so a level-0 user gets the member dialog.
                    if (zhangshu + 1 > 10) {
                        if (Quareto.getMy().getVip_level() == 0) {
                            member();
                        } else if (Quareto.getMy().getVip_level() != 0) {
                            try {
                                // The captured file becomes the editor's input, and path is
                                // reassigned to a new output file for request 157.
                                edit = path;
                                path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                                //单图，进入图片编辑界面
                                EditImageActivity.start(ActivityPortfolio.this, edit, path, 157);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            //单图，进入图片编辑界面
                            edit = path;
                            path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                            EditImageActivity.start(ActivityPortfolio.this, edit, path, 157);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen can set the static refresh flag. The flag is cleared after the reload
        // starts, so a reload happens only once per set.
        if (refresh) {
            Refresh();
            refresh = false;
        }
    }

    /**
     * 刷新数据
     */
    public void Refresh() {
        // Setting pg to 1 makes the 705 handler clear both lists, so the reload replaces all
        // loaded pages.
        pg = 1;
        getAllMearl();
    }

    /**
     * 标题名称改变
     *
     * @param name
     */
    public void ming(String name) {
        // Changes only the displayed title. The title field keeps its old value.
        tv_title.setText(name);
    }

    /**
     * 选择状态的界面
     */
    private void select() {
        // Enters selection mode. The header buttons are hidden, and the action buttons appear
        // disabled and grey with a count of 0 until frame() updates them.
        image_back.setVisibility(View.GONE);
        tv_edit.setVisibility(View.GONE);
        tv_add.setVisibility(View.GONE);

        tv_cover.setVisibility(View.VISIBLE);
        tv_cover.setTextColor(getResources().getColor(R.color.time_fant_color));
        tv_cover.setEnabled(false);

        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("已选择0张");

        image_share.setVisibility(View.VISIBLE);
        image_share.setImageResource(R.drawable.img_details_share_no);
        image_share.setEnabled(false);

        image_delete.setVisibility(View.VISIBLE);
        image_delete.setImageResource(R.drawable.image_delete_grey);
        image_delete.setEnabled(false);

        tv_move.setVisibility(View.VISIBLE);
        tv_move.setTextColor(getResources().getColor(R.color.time_fant_color));
        tv_move.setEnabled(false);

        // For a viewer who is not the owner, or who came from "my page", only the share button is
        // left in selection mode.
        if (uid != Quareto.getMy().getUid() || my_page) {
            tv_cover.setVisibility(View.GONE);
            tv_move.setVisibility(View.GONE);
            image_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 选择取消成功的界面
     */
    private void cancel() {
        // Restores the normal header and hides every selection action. The owner check below then
        // hides edit and add again for non-owners.
        image_back.setVisibility(View.VISIBLE);
        tv_edit.setVisibility(View.VISIBLE);
        tv_add.setVisibility(View.VISIBLE);

        tv_cover.setVisibility(View.GONE);
        tv_center.setVisibility(View.GONE);

        image_share.setVisibility(View.GONE);
        image_delete.setVisibility(View.GONE);
        tv_move.setVisibility(View.GONE);

        if (uid != Quareto.getMy().getUid() || my_page) {
            tv_edit.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
        }
    }

    /**
     * 设置边框
     */
    public void frame() {
        // Counts the flagged pictures across all pages and refreshes the counter text and the
        // state of the action buttons.
        int a = 0;
        for (int i = 0; i < listboolean.size(); i++) {
            for (int j = 0; j < listboolean.get(i).size(); j++) {
                if (listboolean.get(i).get(j)) {
                    a++;
                }
            }
        }

        // Cover gets the active color and is enabled only for 1 to 9 flagged pictures. For 0 or 10
        // and more, it is disabled and grey.
        if (a > 0 && a < 10) {
            tv_cover.setEnabled(true);
            tv_cover.setTextColor(getResources().getColor(R.color.shop_tab_coint));

            image_share.setEnabled(true);
            image_share.setImageResource(R.drawable.img_details_share);
        } else {
            tv_cover.setEnabled(false);
            tv_cover.setTextColor(getResources().getColor(R.color.time_fant_color));

            image_share.setImageResource(R.drawable.img_details_share_no);
            image_share.setEnabled(true);
        }
        tv_center.setText("已选择" + a + "张");
        // Delete and move are enabled whenever at least one picture is flagged.
        if (a > 0) {
            image_delete.setEnabled(true);
            image_delete.setImageResource(R.drawable.image_delete_black);

            tv_move.setEnabled(true);
            tv_move.setTextColor(getResources().getColor(R.color.shop_tab_coint));
        } else {
            image_delete.setEnabled(false);
            image_delete.setImageResource(R.drawable.image_delete_grey);

            tv_move.setEnabled(false);
            tv_move.setTextColor(getResources().getColor(R.color.time_fant_color));
        }
    }

    /**
     * 提示开通会员
     */
    private void member() {
        // Level 0 offers ActivityMemberKnow. Level 1 offers ActivityMemberUpdate with class 2 and
        // the two day counts. createGrey is called only for these two levels.
        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityPortfolio.this);
        builder.setMessage("非高级会员作品最多只能有10张，需要开通高级会员才能继续添加", 18);
        builder.setTitle(null, 0);
        builder.setNegativeButton("不开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (Quareto.getMy().getVip_level() == 0) {
            builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityStack.startActivity(ActivityPortfolio.this, ActivityMemberKnow.class);
                }
            });
            builder.createGrey();
        } else if (Quareto.getMy().getVip_level() == 1) {
            builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(ActivityPortfolio.this, ActivityMemberUpdate.class);
                    intent.putExtra("class", 2);
                    intent.putExtra("h_days", Quareto.getMy().getVip().getLevelHDays());
                    intent.putExtra("l_days", Quareto.getMy().getVip().getLevelLDays());
                    startActivity(intent);
                }
            });
            builder.createGrey();
        }


    }
}
