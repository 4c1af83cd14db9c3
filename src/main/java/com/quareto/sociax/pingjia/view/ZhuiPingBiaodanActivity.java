/*
 * Shows a review form for one order item and sends it. The oid, sid and gid extras drive a
 * background fetch of an existing comment, whose picture, title and star rating are loaded into
 * the form through UIHandler. Each picture taken from the gallery or camera is uploaded on its own
 * thread and, once the reply carries an attach_id, is added to pic_data and shown in a horizontal
 * list. On submit, the typed text, the current rating and the comma-joined attach ids go to
 * addComment on a worker thread, and a reply status of 0 opens PingjiaSuccsessActivity. Every
 * network call shows smallDialog, and UIHandler dismisses it after each message it handles.
 */
package com.quareto.sociax.pingjia.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.pingjia.adapter.PingjiaPictureAdapter;
import com.quareto.sociax.pingjia.model.PingjiaBiaodanDto;
import com.quareto.sociax.pingjia.model.ZhuipingDataDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.BaseActivity;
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

public class ZhuiPingBiaodanActivity extends BaseActivity {
    private TextView title_tv;
    private ImageView imageView;
    private RatingBar pj_rt;
    private TextView des_tv;
    private TextView jifen_tv;
    private RecyclerView pj_rcv;
    private EditText pj_et;
    private RecyclerView pic_rcv;
    private ImageView add_pic_iv;
    private RelativeLayout submit_rl;
    private PingjiaPictureAdapter adapter;
    private List<PingjiaBiaodanDto.TagsBean.GoodBean> good;
    private List<PingjiaBiaodanDto.TagsBean.GoodBean> bad;
    /**
     * Holds one text per whole star, with index 0 for one star. The rating listener is its only
     * reader, and it checks the list for null and for size before using it.
     */
    private List<String> star;
    /**
     * Created with the activity on the main thread, so the no-argument Handler binds to that
     * thread's looper. Worker threads send their results here, and the view updates then run on
     * the thread that owns the views.
     */
    private UIHandler uiHandler = new UIHandler();
    private SmallDialog smallDialog;
    /**
     * Holds the uploaded pictures in the order their uploads succeeded. Its size caps picking at
     * 9, and its attach ids become the pics string on submit.
     */
    List<ArtistPageDataDto.DataBean.PicDataBean> pic_data = new ArrayList<>();
    private int oid;  //订单id
    private int sid; //店铺id
    private int gid; //商品id
    /**
     * First set from the quality star of the loaded comment, then by each rating bar change. It is
     * sent unchanged on submit.
     */
    private float ratingCount; //评价分数
    private String tags; //标签
    private String content; //评论内容详情
    private String pics; //评论图片


    private RelativeLayout add_pic_rl;
    /**
     * This must stay 4, because UIHandler matches the upload reply with the literal case label 4
     * and not with this field.
     */
    public int UPLOAD_FACE = 4;
    private String faceUrl;
    private String faceWidth;
    private String faceHeight;
    private String attach_id;
    private Bitmap bitmap;
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Path of the picture most recently chosen. loadFaceThread uploads this file together with the
     * bitmap field.
     */
    private String selectPath;
    private int review;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhui_ping_biaodan);
        // initView must run first, because initData shows smallDialog and sends oid, gid and sid,
        // all of which initView sets. The listeners also need the views that initView finds.
        initView();
        initData();
        initListenner();

    }

    /**
     * Reads the typed text, builds the attach id list and sends the review off the main thread.
     * The reply comes back to UIHandler as message 405.
     */
    private void submitData() {
        // Any text loaded by renderGoods is replaced here, so only what is in the box at submit
        // time is sent.
        content = pj_et.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写评价");
            return;
        }
        List<PingjiaBiaodanDto.TagsBean.GoodBean> selectGood = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        // Attach ids of 0 are skipped and every kept id is followed by a comma. For ids 12, 0 and
        // 34 the result is "12,34,", and with no pictures it is an empty string.
        if (ObjectUtils.isNotEmpty(pic_data)) {
            for (ArtistPageDataDto.DataBean.PicDataBean picDataBean : pic_data) {
                int attach_id = picDataBean.getAttach_id();

                if (attach_id != 0) {
                    stringBuffer.append(attach_id);
                    stringBuffer.append(",");
                }
            }
        }
        pics = stringBuffer.toString();
        // The dialog stays up until UIHandler has handled message 405.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If addComment throws, obj stays null. Case 405 then shows a failure toast and
                // the dialog is dismissed.
                Message msg = new Message();
                msg.what = 405;
                try {
                    // The ids are sent as text, so an extra that was missing at launch goes out as
                    // "0".
                    msg.obj = ((Quareto) getApplicationContext()).getCertification().addComment(String.valueOf(oid), String.valueOf(gid), String.valueOf(sid), "1",
                            ratingCount, tags, content, pics);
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
        pj_rt.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is stored even when there is no text to show for it.
                ratingCount = rating;
                // the description list may be absent; only show a text that exists
                if (star != null && (int) rating >= 1 && (int) rating <= star.size()) {
                    // Half stars are truncated here: a rating of 3.5 gives index 2, the third
                    // text.
                    des_tv.setText(star.get((int) rating - 1));
                }
            }
        });
    }

    /**
     * Builds the adapter and horizontal layout only for a non-empty list. It is called once, when
     * the first picture arrives, and later pictures only notify the adapter made here.
     */
    private void renderRcv(List<ArtistPageDataDto.DataBean.PicDataBean> pic_data) {
        if (ObjectUtils.isNotEmpty(pic_data)) {
            adapter = new PingjiaPictureAdapter(this, pic_data);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            pic_rcv.setLayoutManager(manager);
            pic_rcv.setAdapter(adapter);
        }
    }

    private void renderGoods(ZhuipingDataDto bmDrrDataDto) {
        // If the picture fails to load, the default error drawable is shown instead.
        Glide.with(this).load(bmDrrDataDto.getPic().getUrl()).error(R.drawable.default_error).into(imageView);
        title_tv.setText(bmDrrDataDto.getGoods_title());
        ZhuipingDataDto.CommentBean comment = bmDrrDataDto.getComment();
        // The star value is turned into text and parsed, so 4 becomes 4.0f. Text that is not a
        // number throws, and the try in case 816 catches it, which leaves the form partly filled.
        float quality_star = Float.valueOf(String.valueOf(comment.getQuality_star()));
        ratingCount = quality_star;
        content = comment.getContent();
        StringUtils.isEmpty(content);
        ObjectUtils.isNotEmpty(pic_data);

        pj_rt.setRating(quality_star);
    }

    /**
     * Fetches the comment for oid, gid and sid on a worker thread and sends it back as message
     * 816. If the call throws, obj stays null, the parse in case 816 fails inside its try, and
     * only the dialog is closed.
     */
    private void initData() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 816;
                try {
                    message.obj = new Api.Public().getCommentBrief(oid, gid, sid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing extra reads as 0.
        oid = intent.getIntExtra("oid", 0);
        sid = intent.getIntExtra("sid", 0);
        gid = intent.getIntExtra("gid", 0);

        // Touching outside the dialog does not cancel it, so the user waits for each reply.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        title_tv = (TextView) findViewById(R.id.title_tv);
        imageView = (ImageView) findViewById(R.id.goods_iv);
        pj_rt = (RatingBar) findViewById(R.id.pj_rt);
        des_tv = (TextView) findViewById(R.id.des_tv);
        jifen_tv = (TextView) findViewById(R.id.jifen_tv);
        pj_rcv = (RecyclerView) findViewById(R.id.pj_rcv);
        pj_et = (EditText) findViewById(R.id.pj_et);
        pic_rcv = (RecyclerView) findViewById(R.id.pic_rcv);
        add_pic_iv = (ImageView) findViewById(R.id.add_pic_iv);
        submit_rl = (RelativeLayout) findViewById(R.id.submit_rl);
        add_pic_rl = (RelativeLayout) findViewById(R.id.add_pic_rl);
    }

    /**
     * Opens a three-item chooser for gallery, camera or cancel. The chosen picture comes back
     * through onActivityResult.
     */
    private void photo(View view, final ViewBody viewBody) {
        // Only pictures that have already been uploaded are counted, so with 9 in pic_data no
        // chooser opens.
        if (pic_data.size() >= 9) {
            com.quareto.sociax.t4.android.video.ToastUtils.showToast("最多上传9张图片");
            return;
        }
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The positions follow the order of titleList: 0 is the gallery, 1 the camera and
                // 2 cancel.
                switch (position) {
                    case 0:
                        Intent ii = new Intent(ZhuiPingBiaodanActivity.this, MultiImageSelectorActivity.class);
                        // Asks for a single picture with the camera tile hidden. The result
                        // returns under request code 156.
                        ii.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        ii.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        ii.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                        ii.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<String>());
                        startActivityForResult(ii, 156);
                        break;
                    case 1:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera does not return the file path, so it is kept in the path
                        // field for request code 155. If saveFilePaht throws, the camera does not
                        // start.
                        String imgPath = System.currentTimeMillis() + ".jpg";
                        try {
                            path = ImageUtil.saveFilePaht(imgPath);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                            intent.putExtra("orientation", 0);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 155);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                    default:
                        // Cancel, or any other position, only closes the chooser.
                        builder.dimss();
                        break;
                }
            }
        });

        final List<String> titleList = new ArrayList<String>();
        titleList.add("本地");
        titleList.add("拍照");
        titleList.add("取消");
        builder.create(titleList);
    }

    /**
     * Output file of the camera. It is set before the camera starts and read back under request
     * code 155.
     */
    private String path;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("andkkk", "onActivityResult: " + data);
        // A cancelled or failed result is ignored, and the super call is skipped as well.
        if (resultCode == RESULT_OK) {
            List<String> paths;
            switch (requestCode) {
                case 155:

                    selectPath = path;

                    // The file written by the camera is decoded and then passed through
                    // phoneZoom.comp. The bitmap that is uploaded is the returned one.
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = phoneZoom.comp(bitmap);
                    loadFaceThread();
                    break;
                case 156:
                    // Only the first returned path is used. A null or empty list uploads nothing.
                    paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                    if (paths != null && paths.size() > 0) {


                        selectPath = paths.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);

                        loadFaceThread();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the bitmap and selectPath fields when the thread runs, so both must be set before this
     * call, as onActivityResult does. If uploadRegisterFaceUid throws ApiException, obj stays
     * null, case 4 skips the null reply, and only the dialog is closed.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread() {
            @Override
            public void run() {

                Object dat = null;
                Quareto app = (Quareto) getApplication();
                Message msg = uiHandler.obtainMessage();
                msg.what = UPLOAD_FACE;
                try {
                    dat = app.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                }

                msg.obj = dat;
                uiHandler.sendMessage(msg);
            }

        }.start();
    }

    /**
     * Runs each worker result on the main thread, chosen by what: 405 is the submit reply, 4 an
     * upload reply and 816 the loaded comment. The dialog is dismissed after any of them.
     */
    class UIHandler extends Handler {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 405:
                    if (msg.obj != null) {
                        try {
                            // The reply is parsed with Gson, and its message is shown whatever the
                            // status. A reply that cannot be parsed gives the failure toast.
                            ReposnseBody reposnseBody = new Gson().fromJson(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(reposnseBody)) {
                                ToastUtils.showShort(reposnseBody.getMsg());
                                int status = reposnseBody.getStatus();
                                // In the submit reply, status 0 means success, the opposite of the
                                // upload reply below. The form closes only in that case, so on any
                                // other status the user can edit it and submit again.
                                if (status == 0) {
                                    Intent intent = new Intent(ZhuiPingBiaodanActivity.this, PingjiaSuccsessActivity.class);
                                    // sid is the only value passed on to the success screen.
                                    intent.putExtra("sid", sid);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ZhuiPingBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(ZhuiPingBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 4:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int l = obj.getInt("status");
                            // In the upload reply, a status of 0 reports a failed upload. Any other
                            // status is read as holding the uploaded picture in data.
                            if (l == 0) {
                                Toast.makeText(ZhuiPingBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                            } else {
                                // All four values come from the data object of the reply.
                                // attach_id arrives as text and is parsed to an int for the
                                // picture entry.
                                faceUrl = obj.getJSONObject("data").getString("fullpicurl");
                                faceWidth = obj.getJSONObject("data").getString("picwidth");
                                faceHeight = obj.getJSONObject("data").getString("picheight");
                                attach_id = obj.getJSONObject("data").getString("attach_id");
                                ArtistPageDataDto.DataBean.PicDataBean viewBody = new ArtistPageDataDto.DataBean.PicDataBean();
                                viewBody.setAttach_id(Integer.parseInt(attach_id));
                                viewBody.setUrl(faceUrl);
                                // The first picture goes through renderRcv, which builds the list.
                                // Later ones are appended and only notify the existing adapter.
                                if (!ObjectUtils.isEmpty(pic_data)) {
                                    pic_data.add(viewBody);

                                    if (ObjectUtils.isNotEmpty(adapter)) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    pic_data.add(viewBody);
                                    renderRcv(pic_data);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ZhuiPingBiaodanActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        }

                    }
                    break;
                case 816:

                    try {
                        // Parsed with fastjson. A null obj throws inside this try, so nothing is
                        // rendered.
                        ZhuipingDataDto bmDrrDataDto = JSON.parseObject(msg.obj.toString(), ZhuipingDataDto.class);
                        //填充评论内容
                        renderGoods(bmDrrDataDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
            // Runs after every case, including those whose reply was null or failed to parse.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
        }
    }
}
