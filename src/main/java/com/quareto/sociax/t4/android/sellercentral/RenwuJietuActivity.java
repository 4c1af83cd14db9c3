/*
 * Collects screenshots for a task and submits them. On start, a background thread fetches the
 * example rules, which set `count`, the number of images needed. The user then picks images from
 * the gallery, and each one is compressed in turn. When the user submits, the compressed files are
 * uploaded in one batch, and the returned ids are submitted with the task. Every network call runs
 * on its own thread and posts its raw result to `mHandler` on the main thread, keyed by `what`:
 * 1001 for rules, 67 for upload, 1002 for submit. The handler both updates the UI and starts the
 * next stage.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.LiveUploadPicModel;
import com.quareto.sociax.share.view.GuanLianActivity;
import com.quareto.sociax.t4.adapter.PaiAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.sellercentral.adapter.RenwuJietuAdapter;
import com.quareto.sociax.t4.android.sellercentral.adapter.RenwuJietuListAdapter;
import com.quareto.sociax.t4.android.sellercentral.model.RenwuJietuDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务截图
 */

public class RenwuJietuActivity extends BaseActivity {

    private RecyclerView recycler_view,recycler_view_two;
    private ImageView xijie_iv;
    private RenwuJietuAdapter paiAdapter;
    private File file;
    private String lubanPath;
    private RelativeLayout xijie_rl;
    private TextView submit_tv,meiri_tv,zhi_tv;
    private SmallDialog smallDialog;
    /**
     * `count` is the number of images the server requires. It is read from the rules response and
     * used both as the picker's selection limit and as the minimum needed to submit. `type` and
     * `weixin` come from the launching intent and default to 0.
     */
    private int count,type,size,weixin;
    /**
     * Holds the attachment ids from the most recent batch upload. It is refilled from scratch on
     * each successful upload.
     */
    private List<String> attchementList = new ArrayList<>();
    private ArrayList<String> heyingList;
    /**
     * The handler is created while the activity is being built on the main thread, so
     * `handleMessage` runs there. That lets the background threads below touch views only through
     * it.
     */
    private TaskHandler mHandler = new TaskHandler();



    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for every message before dispatch, so each branch
            // starts with no dialog showing.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    // `msg.obj` stays null when `getFormExample` threw. In that case only the
                    // dialog is closed and nothing is rendered.
                    if (msg.obj != null){
                        try {
                            RenwuJietuDto auctionDetailDto = JSON.parseObject(msg.obj.toString(),RenwuJietuDto.class);
                            int status = auctionDetailDto.getStatus();
                            // `count` is stored before the status check, so it is set even when
                            // the activity is about to finish.
                            count = auctionDetailDto.getCount();
                            // Status 0 means success. Any other status shows the server's message
                            // and closes the screen, because there are no rules to follow.
                            if (status == 0) {
                                List<RenwuJietuDto.DataBean> dataBeanList = auctionDetailDto.getData();
                                if (ObjectUtils.isNotEmpty(dataBeanList)){
                                    renderView(dataBeanList);
                                }
                            } else {
                                ToastUtils.showToast(auctionDetailDto.getMsg());
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Result of the batch upload in `loadHeying`. A null `obj` means a stream could
                // not be opened or the upload threw `ApiException`.
                case 67:
                    if (msg.obj != null){
                        try {
                            JSONObject jsonObject=new JSONObject(msg.obj.toString());
                            // `status` is read with `JSONObject` first, so a failed response is
                            // detected before fastjson maps the body onto `LiveUploadPicModel`.
                            int status = jsonObject.getInt("status");
                            if (status==0){
                                LiveUploadPicModel liveUploadPicModel = JSON.parseObject(msg.obj.toString(),LiveUploadPicModel.class);
                                if (ObjectUtils.isNotEmpty(liveUploadPicModel)){
                                    List<LiveUploadPicModel.DataBean> data = liveUploadPicModel.getData();
                                    if (ObjectUtils.isNotEmpty(attchementList)){
                                        attchementList.clear();
                                    }
                                    for (LiveUploadPicModel.DataBean dataBean : data){
                                        attchementList.add(String.valueOf(dataBean.getId()));
                                    }
                                    if (ObjectUtils.isNotEmpty(attchementList)){
                                        // Joins the ids with a trailing comma. For example,
                                        // uploaded ids 5 and 8 give "5,8,". This string is passed
                                        // straight to `submitTask`.
                                        String ids = "";
                                        for (int i =0 ; i<attchementList.size();i++){
                                            ids += attchementList.get(i) + ",";
                                        }
                                        submitTask(ids);
                                    }
                                }
                            }else {
                                ToastUtils.showLongToast("发布失败");
                                smallDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            smallDialog.dismiss();
                        }
                    }else{
                        smallDialog.dismiss();
                    }
                    break;
                // Result of `submitTask`. A status of 0 ends the flow, and any other status shows
                // the server's `msg` and leaves the screen open for another try.
                case 1002:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null){
                        try {
                            JSONObject jsonObject=new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String  msg1 = jsonObject.getString("msg");
                            if (status == 0) {
                                // When `type` is 1, a dialog appears after success. Both buttons
                                // finish the activity, and the positive button first opens
                                // `GuanLianActivity`.
                                if (type == 1){
                                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(
                                            RenwuJietuActivity.this);
                                    builder.setMessage("关联青禾公众号,接收通知更及时",18);
                                    builder.setTitle(null,0);
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,int which) {
                                            Intent intent = new Intent();
                                            intent.setClass(RenwuJietuActivity.this, GuanLianActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    builder.create();
                                }else{
                                    finish();
                                }
                            } else {
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renwu_jietu);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        // Both extras default to 0. `weixin` chooses the heading texts below and is sent as a
        // string to both API calls.
        type = getIntent().getIntExtra("type", 0);
        weixin = getIntent().getIntExtra("weixin", 0);
        // `initView` must run first, because `initListenner` and the text changes below use the
        // view fields it assigns.
        initView();
        initListenner();
        initData();
        if (weixin==0){
            zhi_tv.setText("朋友圈截屏操作指引");
            meiri_tv.setText("朋友圈截图提交");
        }else{
            zhi_tv.setText("微信群截屏操作指引");
            meiri_tv.setText("微信群截图提交");
        }
    }
    private void initData() {
        getRules();
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submitting starts the upload stage. The task itself is submitted only after the handler
        // gets the upload ids.
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHeying();
            }
        });
        xijie_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImagePopUpWindows(v);
            }
        });
    }
    /**
     *帖子规范
     */
    public void getRules(){
        // Shows the wait dialog before the request. The handler's 1001 branch dismisses it
        // whatever the outcome.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // The raw response text goes into `msg.obj`. If the call throws, `obj` stays
                    // null, but the message is still sent so the dialog is closed.
                    msg.obj = new Api.Auction().getFormExample(""+weixin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 提交任务
     */
    public void submitTask(final String ids){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    // `ids` is the comma-joined list built in the handler's 67 branch. The result
                    // comes back through message 1002.
                    msg.obj = new Api.Auction().submitTask(ids,""+weixin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fills the vertical list with the server's example items, then creates the horizontal list of
     * chosen images.
     */
    private void renderView(List<RenwuJietuDto.DataBean> dataBeanList) {
        size = dataBeanList.size();
        if (ObjectUtils.isEmpty(dataBeanList)){
            return;
        }
        RenwuJietuListAdapter gddMessageListAdapter = new RenwuJietuListAdapter(dataBeanList, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        recycler_view_two.setLayoutManager(layoutManager);
        recycler_view_two.setAdapter(gddMessageListAdapter);
        initPaiAdapter();

    }
    /**
     * Local paths of the compressed images the user has chosen. The picker is preloaded with them,
     * the upload reads them in order, and the horizontal adapter displays them.
     */
    private ArrayList<String> address = new ArrayList<>();
    /**
     * Builds a new adapter on the current `address` list. It is called again after compression,
     * because `compressMore` may swap `address` for a new list object that an older adapter would
     * not see.
     */
    private void initPaiAdapter() {
        paiAdapter = new RenwuJietuAdapter(this,address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(layoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(paiAdapter);
        paiAdapter.setOnItemClickListenner(new PaiAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position,String path) {
                // Tapping an image asks whether to delete it. `position` is the tapped index in
                // `address`.
                deleteImage(recycler_view,position);
            }
        });
    }

    /**
     * 删除已选择的图片
     */
    private void deleteImage(View view,final int position) {
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // Item 0 is the delete option and the other item cancels. This matches the order
                // of `listIetm` below.
                if (which==0){
                    if (ObjectUtils.isNotEmpty(address)){
                        // With one image left, the list is cleared and then replaced by a new
                        // empty list. Otherwise only the tapped entry is removed.
                        if (address.size()==1){
                            address.clear();
                            address = new ArrayList<>();
                        }else{
                            address.remove(position);
                        }
                        // The add-image area is shown again, since there is now room for another
                        // picture.
                        xijie_rl.setVisibility(View.VISIBLE);
                        paiAdapter.notifyDataSetChanged();
                    }
                }else{
                    builder.dimss();
                }
            }
        });
        List<String> listIetm = new ArrayList<>();
        listIetm.add("删除这一张");
        listIetm.add("取消");
        builder.create(listIetm);
    }

    /**
     *上传任务截图
     */
    private void loadHeying(){
        // Blocks the upload until at least `count` images are chosen. With `count` 3 and two
        // images chosen, a toast asks for 3 and nothing is sent.
        if (address.size()<count){
            ToastUtils.showToast("请按要求上传"+count+"张图片");
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 67;
                String result = null;
                try {
                    FormFile[] file = null;
                    // There is one `FormFile` per chosen path, in `address` order, all under the
                    // form field "pic".
                    file = new FormFile[address.size()];
                    for (int i = 0; i < address.size(); i++) {
                        String a = address.get(i);
                        // The upload name is the text after the last "/", so
                        // "/x/Luban/image/a.jpg" gives "a.jpg". A path without "/" gets the
                        // current millis joined to the text after the last dot, with no dot
                        // between them.
                        int start = a.lastIndexOf("/");
                        String fileName = "";
                        if (start != -1){
                            fileName = a.substring(start + 1);
                        }else {
                            int point = a.lastIndexOf(".");
                            fileName = System.currentTimeMillis()+a.substring(point + 1);
                        }
                        InputStream inputStream = Bimp.getInputStreamFromLocal(a, false);
                        // When a stream cannot be opened the upload is abandoned, and the handler
                        // receives an empty result.
                        if (ObjectUtils.isEmpty(inputStream)) {
                            mHandler.sendMessage(msg);
                            return;
                        }
                        file[i] = new FormFile(inputStream, fileName, "pic", "application/octet-stream");
                    }
                    // The array goes to `uploadImageBatch`, whose JSON reply is handled by the 67
                    // branch. A thrown `ApiException` leaves `result` null.
                    result = app.getPublicApi().uploadImageBatch(file);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
            }).start();
    }

    /**
     * 选择照片来源
     */
    private void showSelectImagePopUpWindows(View view) {
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // Item 0 opens the gallery and the other item cancels. The selector allows at most
                // `count` images, hides the camera, and starts with the current `address` paths
                // already selected.
                if (which==0){
                    Intent intent = new Intent(RenwuJietuActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("max_select_count", count);
                    intent.putExtra("show_camera",false);
                    intent.putExtra("select_count_mode", 1);
                    intent.putStringArrayListExtra("default_list", address);
                    // Request code 156 is the one `onActivityResult` matches to receive the
                    // selection.
                    startActivityForResult(intent, 156);
                }else{
                    builder.dimss();
                }
            }
        });
        List<String> listIetm = new ArrayList<>();
        listIetm.add("相册");
        listIetm.add("取消");
        builder.create(listIetm);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with code 156 is handled. The chosen paths go to `compressMore`.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 156:
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    boolean isOrigin = data.getBooleanExtra("select_original", false);
                    compressMore(path);
                    break;
            }
        }
    }
    /**
     * Builds the directory path `Luban/image/` under external storage, creates it if needed, and
     * returns the path. It also stores the path in `lubanPath` and `file`.
     */
    private String getPath(){
        lubanPath = Environment.getExternalStorageDirectory() +"/Luban/image/";
        file =new File(lubanPath);
        boolean mkdir = file.mkdirs();
        return lubanPath;
    }
    /**
     * Compresses the picked images one at a time. Each one is wrapped in a `Task` queued in
     * `tasks`. Each completion callback posts the next task to a main-thread handler until the
     * queue is empty, and then the results are published. The empty-list check matters because the
     * final `pop` would throw on an empty queue.
     */
    private void compressMore(List<String> list){
        if (ObjectUtils.isEmpty(list)){
            return;
        }
        // One wait dialog covers the whole batch. It is dismissed only by the callback that finds
        // the queue empty.
        smallDialog.setContent("压缩图片");
        smallDialog.show();
        LinkedList<Runnable> tasks = new LinkedList<>();
        ArrayList<String> newFile = new ArrayList<>();
        Handler handler = new Handler();
        for (String path : list){
            tasks.add(new Task(path) {
                @Override
                public void run() {
                    // Compresses one image; onSuccess and onError both advance the queue, and a
                    // failed image is skipped.
                    Luban.compress(RenwuJietuActivity.this, new File(path))
                            .putGear(4)
                            .setMaxSize(200)
                            .launch(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onSuccess(File file) {
                                    // On every success, a non-empty `address` is replaced by a new
                                    // list. The new batch therefore replaces the earlier selection
                                    // instead of adding to it.
                                    if (ObjectUtils.isNotEmpty(address)){
                                        address = new ArrayList<>();
                                    }
                                    newFile .add(file.getPath());
                                    // If tasks remain, the next one is started and this callback
                                    // stops here. Only the last callback reaches the publishing
                                    // step below.
                                    if (!tasks.isEmpty()) {
                                        Runnable task = tasks.pop();
                                        handler.post(task);
                                        return;
                                    }
                                    // Copies the compressed paths into `address`, stopping once it
                                    // holds 9. For example, 12 compressed files give 9 entries.
                                    for (String filePath : newFile){
                                        if (address.size()==9){
                                            break;
                                        }
                                        address.add(filePath);
                                    }
                                    // Recreates the adapter, so the list shows the current
                                    // `address` object.
                                    initPaiAdapter();
                                    smallDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // On failure, this image is skipped and the queue moves on, as
                                    // in `onSuccess`. When this is the final callback, it
                                    // publishes whatever compressed before it.
                                    if (!tasks.isEmpty()) {
                                        Runnable task = tasks.pop();
                                        handler.post(task);
                                        return;
                                    }
                                    for (String filePath : newFile){
                                        if (address.size()==9){
                                            break;
                                        }
                                        address.add(filePath);
                                    }
                                    initPaiAdapter();
                                    smallDialog.dismiss();
                                }
                            });
                }
            });
        }
        // Starts the chain with the first task. Each later task is started from the callback of
        // the one before.
        handler.post(tasks.pop());
    }
    /**
     * Compresses a single image and adds its path if it is not already listed. When the list
     * reaches `count`, it hides the add area, then refreshes the existing adapter.
     */
    private void lubanHeyingPic(String path){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        Luban.compress(this, new File(path))
                .putGear(4)
                .setMaxSize(200)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.i("TAG",file.getAbsolutePath() );
                        String path =file.getPath();
                        smallDialog.dismiss();
                        if (!address.contains(path)) {
                            address.add(path);
                        }
                        if (address.size() == count) {
                            xijie_rl.setVisibility(View.GONE);
                        }
                        paiAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
    /**
     * A `Runnable` that carries one image path. Its anonymous subclass in `compressMore` supplies
     * `run` and reads `path` from here.
     */
    private abstract class Task implements Runnable {
        String path;

        Task(String path) {
            this.path = path;
        }
    }

    /**
     * Binds the views that the listeners, the heading texts and the adapters use. It must run
     * before any of them.
     */
    private void initView() {
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        recycler_view_two = (RecyclerView)findViewById(R.id.recycler_view_two);
        xijie_iv = (ImageView)findViewById(R.id.xijie_iv);
        submit_tv = (TextView)findViewById(R.id.submit_tv);
        xijie_rl = (RelativeLayout) findViewById(R.id.xijie_rl);
        meiri_tv = (TextView) findViewById(R.id.meiri_tv);
        zhi_tv = (TextView) findViewById(R.id.zhi_tv);
    }
}
