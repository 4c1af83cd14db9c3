/*
 * Collects a star rating, tag choices, text and up to nine uploaded pictures for one order item,
 * and posts them as a review. On creation it reads oid, sid and gid from the intent, binds the
 * views, then fetches the form data on a worker thread. Each worker result comes back to UIHandler
 * as a Message whose what code picks the branch: 816 for form data, 4 for a picture upload, 405
 * for the submit. The handler closes the waiting dialog after each one. The star and tag lists
 * from the 816 reply drive the rating listener, which switches the tag grid between good and bad.
 * submitData joins uploaded attachment ids and selected tag ids for addComment, and a status 0
 * reply opens the success screen.
 */
package com.quareto.sociax.pingjia.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.pingjia.adapter.PingjiaListAdapter;
import com.quareto.sociax.pingjia.adapter.PingjiaPictureAdapter;
import com.quareto.sociax.pingjia.model.PingjiaBiaodanDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.verify.model.ArtistPageDataDto;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ViewBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PingjiaBiaodanActivity extends BaseActivity {
    /**
     * oid, sid and gid come from the intent extras of the same names, and are 0 when absent. All
     * three go to getGoodsBrief and addComment, and sid is also passed on to
     * PingjiaSuccsessActivity.
     */
    private int oid;
    private int sid;
    private int gid;
    private SmallDialog smallDialog;
    private TextView title_tv;
    private ImageView add_pic_iv;
    private RelativeLayout add_pic_rl, submit_rl;

    private ImageView imageView;
    private RatingBar pj_rt;
    private TextView des_tv, jifen_tv;
    private RecyclerView pj_rcv;
    private EditText pj_et;
    private RecyclerView pic_rcv;
    /**
     * Both lists stay null until the 816 response is handled, and the rating listener uses that
     * null to tell whether tags have loaded. An entry whose select value is 1 is a chosen tag.
     */
    private List<PingjiaBiaodanDto.TagsBean.GoodBean> bad, good;
    /**
     * Descriptions shown in des_tv, one per whole star, taken from the 816 response.
     */
    private List<String> star;
    /**
     * Sent as the score by submitData; it holds 5 until the rating bar reports a change.
     */
    private float ratingCount = 5;
    /**
     * Replaced by renderBad on every render, so submitData reads only the list currently shown
     * (good or bad) and sends only that list's selected tags.
     */
    private PingjiaListAdapter pingjiaListAdapter;
    /**
     * Created with the activity on the main thread, so messages posted from the worker threads are
     * handled there and may update views.
     */
    private UIHandler uiHandler = new UIHandler();
    /**
     * Holds the pictures whose upload succeeded; photo() caps it at nine. The same list object is
     * handed to PingjiaPictureAdapter, so later additions only need notifyDataSetChanged.
     */
    List<ArtistPageDataDto.DataBean.PicDataBean> pic_data = new ArrayList<>();
    /**
     * tags, pics and content are rebuilt by each submitData call just before the request thread
     * reads them.
     */
    private String tags;
    private String pics;
    private String content;
    private PingjiaPictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia_biaodan);
        // initView must come first: it creates smallDialog, which initData shows, and binds the
        // views the listeners attach to.
        initView();
        initData();
        initListenner();
    }

    /**
     * Checks the tag choice, builds the comma-terminated id strings and posts the review on a
     * worker thread; the reply arrives as message 405.
     */
    private void submitData() {
        content = pj_et.getText().toString().trim();
        List<String> pic_path = new ArrayList<>();
        StringBuffer buffer_pic_id = new StringBuffer();
        if (ObjectUtils.isNotEmpty(pic_data)) {
            for (ArtistPageDataDto.DataBean.PicDataBean picDataBean : pic_data) {
                int attach_id = picDataBean.getAttach_id();
                // Attachments with id 0 are skipped, so ids 12, 0 and 30 give pics "12,30,".
                if (attach_id != 0) {
                    buffer_pic_id.append(attach_id);
                    buffer_pic_id.append(",");
                }
            }
        }
        pics = buffer_pic_id.toString();

        List<PingjiaBiaodanDto.TagsBean.GoodBean> list = pingjiaListAdapter.getList();
        boolean selectone = false;
        // An empty or null tag list skips both the check and the join loop, so an empty tags
        // string is sent.
        if (ObjectUtils.isNotEmpty(list)) {
            for (PingjiaBiaodanDto.TagsBean.GoodBean badBean : list) {
                if (badBean.getSelect() == 1) {
                    selectone = true;
                }
            }
            // At least one shown tag must be selected; otherwise nothing is sent and the dialog is
            // not opened.
            if (!selectone) {
                ToastUtils.showToast("请选择标签");
                return;
            }
        }

        StringBuffer buffer = new StringBuffer();
        if (ObjectUtils.isNotEmpty(list)) {
            for (PingjiaBiaodanDto.TagsBean.GoodBean goodBean : list) {
                int comment_tag_id = goodBean.getComment_tag_id();
                // Only selected tags with a non-zero id are joined, so selected ids 5 and 8 give
                // "5,8,".
                if (comment_tag_id != 0 && goodBean.getSelect() == 1) {
                    buffer.append(comment_tag_id);
                    buffer.append(",");
                }
            }
        }
        tags = buffer.toString();

        // Shown before the thread starts; the handler dismisses it after the 405 message.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> pic_path = new ArrayList<>();
                pic_path.add(path);
                Message msg = new Message();
                // 405 selects the submit branch of UIHandler.
                msg.what = 405;
                try {
                    // If addComment throws, msg.obj stays null and the 405 branch shows a failure
                    // toast and closes the dialog.
                    msg.obj = ((Quareto) getApplicationContext()).getCertification()
                            .addComment(String.valueOf(oid), String.valueOf(gid),
                                    String.valueOf(sid),
                                    0 + "",
                                    ratingCount,
                                    tags,
                                    content, pics);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListenner() {
        submit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_pic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo(v, null);
            }
        });
        // Any rating change clears every tag selection in both lists, then preselects the first
        // entry of each. Before the 816 response is handled only the rating is kept; after it,
        // bad and good must both be non-empty.
        pj_rt.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (bad == null || good == null) {
                    ratingCount = rating;
                    return;
                }
                for (PingjiaBiaodanDto.TagsBean.GoodBean badBean : bad) {
                    badBean.setSelect(0);
                }
                for (PingjiaBiaodanDto.TagsBean.GoodBean goodBean : good) {
                    goodBean.setSelect(0);
                }
                bad.get(0).setSelect(1);
                good.get(0).setSelect(1);
                ratingCount = rating;
                // At 0 the selections and ratingCount have already been reset, but the description
                // and the shown tag list keep their previous state.
                if (rating == 0) return;
                // star is indexed by whole stars minus one, e.g. 3.0 gives star[2] and 2.5
                // truncates to star[1]; 0.5 uses star[0]. star needs one entry per whole star the
                // bar allows.
                des_tv.setText(star.get(Math.max((int) rating - 1, 0)));
                // Above two stars the good tags are shown, otherwise the bad ones: 2.0 shows bad,
                // 2.5 shows good. Each switch starts with only the first tag of the list selected.
                if (rating > 2) {
                    renderBad(good);
                } else {
                    renderBad(bad);
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over the given list in a three-column grid and makes it the one
     * submitData reads. Selection is read from the entries' select values, not from the adapter.
     */
    private void renderBad(List<PingjiaBiaodanDto.TagsBean.GoodBean> bad) {
        pingjiaListAdapter = new PingjiaListAdapter(PingjiaBiaodanActivity.this, bad);
        GridLayoutManager layoutManager = new GridLayoutManager(PingjiaBiaodanActivity.this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        pj_rcv.setLayoutManager(layoutManager);
        pj_rcv.setAdapter(pingjiaListAdapter);
    }

    private void renderRcv(List<ArtistPageDataDto.DataBean.PicDataBean> list) {
        // Does nothing for an empty list. The upload handler calls it only for the first picture,
        // which creates the horizontal strip.
        if (ObjectUtils.isNotEmpty(list)) {
            adapter = new PingjiaPictureAdapter(PingjiaBiaodanActivity.this, list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(PingjiaBiaodanActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            pic_rcv.setLayoutManager(layoutManager);
            pic_rcv.setAdapter(adapter);

        }
    }

    /**
     * Loads the goods picture URL with Glide, falling back to the error drawable, and shows the
     * credit reward in jifen_tv.
     */
    private void renderGoods(PingjiaBiaodanDto.GoodsBean goods) {
        PingjiaBiaodanDto.GoodsBean.PicBean pic = goods.getPic();
        Glide.with(PingjiaBiaodanActivity.this).load(pic.getUrl())
                .error(R.drawable.default_error)
                .into(imageView);
        int credit = goods.getCredit();
        jifen_tv.setText("完成本次订单评价，最高可获得"
                + credit
                + "积分奖励~");

    }

    /**
     * Fetches the form data off the main thread as message 816. If the call throws, msg.obj stays
     * null and the 816 branch fails inside its try. bad and good then stay null, so the rating
     * listener only records the rating.
     */
    private void initData() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 816;
                try {
                    msg.obj = new Api.Public().getGoodsBrief(oid, gid, sid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initView() {
        Intent intent = getIntent();
        // Missing extras read as 0.
        oid = intent.getIntExtra("oid", 0);
        sid = intent.getIntExtra("sid", 0);
        gid = intent.getIntExtra("gid", 0);

        smallDialog = new SmallDialog(PingjiaBiaodanActivity.this,
                getString(R.string.please_wait));
        // The dialog cannot be closed by touching outside; each worker result closes it through
        // the handler.
        smallDialog.setCanceledOnTouchOutside(false);
        title_tv = findViewById(R.id.title_tv);
        imageView = findViewById(R.id.goods_iv);
        pj_rt = findViewById(R.id.pj_rt);
        des_tv = findViewById(R.id.des_tv);
        jifen_tv = findViewById(R.id.jifen_tv);
        pj_rcv = findViewById(R.id.pj_rcv);
        pj_et = findViewById(R.id.pj_et);
        pic_rcv = findViewById(R.id.pic_rcv);
        add_pic_iv = findViewById(R.id.add_pic_iv);
        submit_rl = findViewById(R.id.submit_rl);
        add_pic_rl = findViewById(R.id.add_pic_rl);
    }

    /**
     * selectPath and bitmap are written in onActivityResult and read by the upload thread started
     * right after.
     */
    private String selectPath;
    private Bitmap bitmap;
    private String faceUrl;
    private String faceWidth;
    private String faceHeight;
    private String attach_id;
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Message code for upload results. The handler matches it with the literal case 4, so the two
     * must stay equal.
     */
    public int UPLOAD_FACE = 4;
    /**
     * Target file of a camera capture, set in photo() and read back when request 155 returns.
     */
    private String path;

    //拍照或者相册获取图片
    private void photo(View view, ViewBody body) {
        // The cap counts only pictures already uploaded and added to pic_data.
        if (pic_data.size() >= 9) {
            ToastUtils.showToast("最多上传9张图片");
            return;
        }
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                int resultCode = 0;
                // Positions follow the option list built below: 0 is the local gallery, 1 the
                // camera, and any other position (cancel) closes the popup.
                if (position == 0) {
                    // Opens the gallery picker limited to one image with its camera entry off,
                    // under request code 156.
                    intent = new Intent(PingjiaBiaodanActivity.this, MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", false);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 1);
                    // 设置选择模式
                    intent.putExtra("select_count_mode", 1);
                    // 默认选择
                    intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                    resultCode = 156;
                } else if (position == 1) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //"android.media.action.IMAGE_CAPTURE"
                    // The capture is written to a file named from the current time. Its result is
                    // read from path, not from the returned intent.
                    String filePath = System.currentTimeMillis() + ".jpg";
                    try {
                        path = ImageUtil.saveFilePaht(filePath);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                        intent.putExtra("orientation", 0);
                        intent.putExtra("return-data", true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(PingjiaBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        return;
                    }
                    resultCode = 155;
                } else {
                    builder.dimss();
                    return;
                }
                // 打开相册或相机
                startActivityForResult(intent, resultCode);
            }
        });
        List<String> list = new ArrayList<String>();
        list.add("本地");
        list.add("拍照");
        list.add("取消");
        builder.create(list);
    }

    /**
     * Only RESULT_OK is handled: 155 reads the camera file at path, and 156 takes the first entry
     * of select_result. Both decode the file, shrink it with phoneZoom.comp and start the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent option_data) {
        Log.i("andkkk", "onActivityResult: " + option_data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 155:
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(selectPath);
                    bitmap = phoneZoom.comp(bitmap);
                    loadFaceThread();
                    break;
                case 156:
                    // This local list shadows the path field inside this case.
                    List<String> path = option_data.getStringArrayListExtra("select_result");
                    if (null != path && path.size() > 0) {
                        selectPath = path.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        loadFaceThread();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, option_data);
        }
    }


    /**
     * Uploads the current bitmap and its file off the main thread. Only ApiException is caught;
     * after it, message.obj stays null and case 4 shows a failure toast.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) PingjiaBiaodanActivity.this.getApplication();
                // obtainMessage sets uiHandler as the target, so sendMessage delivers it to
                // handleMessage.
                Message message = uiHandler.obtainMessage();
                message.what = UPLOAD_FACE;
                Object o = null;
                try {
                    o = application.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = o;
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Runs on the main thread and turns each worker result into UI changes, chosen by msg.what.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 405:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new Gson();
                            // The server message is toasted for any parsed reply. Status 0 counts
                            // as success and opens PingjiaSuccsessActivity with sid, closing this
                            // form.
                            ReposnseBody reposnseBody = gson.fromJson(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(reposnseBody)) {
                                com.blankj.utilcode.util.ToastUtils.showShort(reposnseBody.getMsg());
                                if (reposnseBody.getStatus() == 0) {
                                    Intent intent = new Intent(PingjiaBiaodanActivity.this, PingjiaSuccsessActivity.class);
                                    intent.putExtra("sid", sid);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PingjiaBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(PingjiaBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 816:
                    try {
                        String s = msg.obj.toString();
                        // Parsed with fastjson. star, bad and good are stored for the rating
                        // listener, and the good tags are shown first with their first entry
                        // selected.
                        PingjiaBiaodanDto data = JSON.parseObject(s, PingjiaBiaodanDto.class);
                        PingjiaBiaodanDto.GoodsBean goods = data.getGoods();
                        star = data.getStar();
                        PingjiaBiaodanDto.TagsBean tags = data.getTags();
                        bad = tags.getBad();
                        good = tags.getGood();
                        // good must have an entry; otherwise the exception is caught here and
                        // neither the tags nor the goods are rendered.
                        good.get(0).setSelect(1);
                        renderBad(good);
                        renderGoods(goods);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 4:
                    if (msg.obj != null) {
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            int info = jb.getInt("status");
                            // A non-zero status is read as an uploaded picture, and its data
                            // fields become a new attachment. Status 0 shows a failure toast and
                            // keeps the form open.
                            if (info != 0) {
                                // All four values come from the data object of the upload reply.
                                faceUrl = jb.getJSONObject("data").getString("fullpicurl");
                                faceWidth = jb.getJSONObject("data").getString("picwidth");
                                faceHeight = jb.getJSONObject("data").getString("picheight");
                                attach_id = jb.getJSONObject("data").getString("attach_id");

                                ArtistPageDataDto.DataBean.PicDataBean picDataBean = new ArtistPageDataDto.DataBean.PicDataBean();
                                picDataBean.setAttach_id(Integer.parseInt(attach_id));
                                picDataBean.setUrl(faceUrl);

                                // The first picture builds the strip through renderRcv; later ones
                                // are appended to the same list and the existing adapter is
                                // notified.
                                if (ObjectUtils.isNotEmpty(pic_data)) {
                                    pic_data.add(picDataBean);
                                    if (ObjectUtils.isNotEmpty(adapter)) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    pic_data.add(picDataBean);
                                    renderRcv(pic_data);
                                }


                            } else {
                                Toast.makeText(PingjiaBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PingjiaBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(PingjiaBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    break;
            }
            // Runs after every message, unknown codes included, so each worker's waiting dialog is
            // closed.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
        }
    }
}
