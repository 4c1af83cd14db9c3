/*
 * Lets the user attach a batch of locally chosen images to one of their albums, with an author,
 * work name, width and height for each image. On creation, the images named in the list_bitmap
 * extra are uploaded in one batch on a worker thread while a timer advances a progress bar. The
 * attachment ids that come back unlock the release button. A gallery picks which image the four
 * text fields edit; the values live in parallel per-image lists indexed by diji. Releasing builds
 * Portfolio records and posts them to the chosen album, and each network reply returns through
 * TaskHandler on the main thread, keyed by message code.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterGalloryPhoto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.Portfolio;
import com.quareto.sociax.t4.gson.SampleReels;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加图片
 */
public class ActivityNewPhoto extends QuaretoAbscractActivity {

    private Button btn_release;

    private ProgressBar content_view_progress;
    private EditText ed_name, ed_width, ed_height, ed_work;
    private TextView tvRighit;
    private TextView tv_select, tv_center;
    private Gallery gallery_top;
    /**
     * Id of the target album, taken from the a_id extra or from the picker result; release is
     * refused while it is null.
     */
    private String a_id;
    /**
     * Local paths of the images being added, replaced in initview by the list_bitmap extra. Its
     * order fixes the index used by every per-image list below and by tu.
     */
    private List<String> list_bitmap = new ArrayList<String>();
    //所有作品集
    private List<SampleReels.DataBean> list = new ArrayList<>();
    private SampleReels sampleReels;
    /**
     * Per-image author, width, height and work name, kept parallel to list_bitmap and seeded in
     * initview with the user's name, "0", "0" and empty text.
     */
    private List<String> name = new ArrayList<>();
    private List<String> width = new ArrayList<>();
    private List<String> height = new ArrayList<>();
    private List<String> work_name = new ArrayList<String>();
    /**
     * Attachment ids from the batch upload, one per image in list_bitmap order, used as each
     * Portfolio's attach id on release.
     */
    private List<String> tu = new ArrayList<String>();
    private AdapterGalloryPhoto adapterGalloryPhoto;
    /**
     * Created along with the activity on the main thread, so worker threads post their results
     * here and the views are touched only on that thread.
     */
    private TaskHandler shandler = new TaskHandler();
    private List<Portfolio> list_portfolio = new ArrayList<>();
    public final int UPLOAD_FACE = 4;
    private List<Bitmap> listbit = new ArrayList<Bitmap>();
    private List<File> listfil = new ArrayList<File>();
    /**
     * Drives the simulated upload progress; it is cancelled when the upload succeeds, after 90
     * ticks, or in finish.
     */
    private Timer threadStartTask = new Timer();
    private String path_finally;
    /**
     * Gallery index whose values the text fields show now, and whose slot receives their text on
     * the next switch or release.
     */
    private int diji = 0;
    /**
     * Set only once the upload ids have arrived; until then release just shows a wait message.
     */
    private boolean release = false;
    //来自home页面跳转
    private boolean home_skip = false;

    //添加图片到作品集的接口
    public void getAllMearl() {
        // Posts list_portfolio to album a_id off the main thread. A caught ApiException leaves
        // pass null, which the 706 handler reports as a failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 706;
                String pass = null;
                try {
                    pass = new Api.Users().getAddAlbumPic(a_id, list_portfolio);//添加作品集图片
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = pass;
                shandler.sendMessage(msg);
            }
        }).start();

    }


    private void loadFaceThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = UPLOAD_FACE;
                String pass = null;
                try {
                    // One FormFile per selected path, in list order, so the ids in the response
                    // line up with list_bitmap.
                    FormFile[] fileArr = new FormFile[list_bitmap.size()];
                    for (int i = 0; i < list_bitmap.size(); i++) {
                        String url = list_bitmap.get(i);
                        int lastSp = url.lastIndexOf("/");
                        String fileName;
                        // The file name is the text after the last slash, e.g. /sdcard/DCIM/a.jpg
                        // gives a.jpg. Without a slash it becomes the current millisecond count
                        // followed by the extension without its dot, so a.jpg gives the millis
                        // plus "jpg".
                        if (lastSp != -1) {
                            fileName = url.substring(lastSp + 1);
                        } else {
                            int sp = url.lastIndexOf(".");
                            fileName = System.currentTimeMillis() + url.substring(sp + 1);
                        }
                        InputStream bytes = Bimp.getInputStreamFromLocal(url, false);
                        FormFile file = new FormFile(bytes, fileName, "pic", "application/octet-stream");
                        fileArr[i] = file;
                    }
                    // Sends every file in one request; the reply's data array is read as one entry
                    // with an id per file.
                    pass = app.getPublicApi().uploadImageBatch(fileArr);//批量上传图片
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = pass;
                shandler.sendMessage(msg);
            }
        }).start();

    }

    //获取所有作品集的接口
    public void getAllMearlesa() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 704;
                String pass = null;
                try {
                    // Requests page 1 of the current user's albums; this runs only when the caller
                    // passed no album list.
                    pass = new Api.Public().getAlbumList(Quareto.getMy().getUid(), 1);//获取作品集列表
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = pass;
                shandler.sendMessage(msg);
            }
        }).start();

    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 704://获取所有的作品集
                    // Appends the fetched albums to list. Initview ran its a_id lookup before this
                    // reply arrived, so the lookup is repeated here to show the chosen album's
                    // name.
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        sampleReels = gson.fromJson(msg.obj.toString(), SampleReels.class);
                        list.addAll(sampleReels.getData());
                        if (a_id != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (a_id.equals(list.get(i).getA_id())) {
                                    tv_select.setText(list.get(i).getName());
                                }
                            }
                        }
                    }
                    break;
                case 706://添加图片
                    if (msg.obj != null) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            // Status 0 means the images were added. It sets
                            // ActivityPortfolio.refresh; when opened from home, it also starts the
                            // portfolio screen with the album, image count and album list, then
                            // closes this one.
                            if (jo.getInt("status") == 0) {
                                ToastUtils.showLongToast("添加成功");
                                ActivityPortfolio.refresh = true;
                                if (home_skip) {
                                    Intent intent = new Intent(ActivityNewPhoto.this, ActivityPortfolio.class);
                                    intent.putExtra("skip", true);
                                    intent.putExtra("uid", Quareto.getMy().getUid());
                                    intent.putExtra("a_id", a_id);
                                    intent.putExtra("zhangshu", list_bitmap.size());
                                    intent.putExtra("title", tv_select.getText().toString());
                                    intent.putExtra("list", (Serializable) list);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                ToastUtils.showLongToast(jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("添加失败");
                        }
                    } else {
                        ToastUtils.showLongToast("添加失败");
                    }
                    // Re-enabled after every reply, success or failure, which undoes the disable
                    // done on release so the user can retry.
                    btn_release.setEnabled(true);
                    break;

                case UPLOAD_FACE:
                    if (msg.obj != null) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            // Collects the ids in order and marks the images as released. The bar
                            // then jumps to 100 and the timer stops, so it can't keep ticking
                            // after the bar is hidden.
                            if (jo.getInt("status") == 0) {
                                for (int i = 0; i < list_bitmap.size(); i++) {
                                    JSONObject job = jo.getJSONArray("data").getJSONObject(i);
                                    int id1 = job.getInt("id");
                                    tu.add(id1 + "");
                                    release = true;
                                }
                                content_view_progress.setProgress(100);
                                threadStartTask.cancel();
                                content_view_progress.setVisibility(View.GONE);
                            } else {
                                ToastUtils.showLongToast("添加失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("添加失败");
                        }
                    } else {
                        ToastUtils.showLongToast("添加失败");
                    }
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initview must run before initIntentData, which reads list_bitmap and the progress bar
        // that initview sets up.
        super.onCreateNoTitle(savedInstanceState);
        initview();
        initIntentData();
    }

    private void initview() {
        // Replaces the empty default list; the adapter, the per-image lists and the upload all
        // read this value.
        list_bitmap = (List<String>) getIntent().getSerializableExtra("list_bitmap");
        if (getIntent().hasExtra("a_id")) {
            a_id = getIntent().getStringExtra("a_id");
        }
        // An album list passed by the caller skips the fetch; otherwise the list loads
        // asynchronously and is handled under code 704.
        if (getIntent().hasExtra("list")) {
            list = (List<SampleReels.DataBean>) getIntent().getSerializableExtra("list");
        } else {
            getAllMearlesa();
        }
        if (getIntent().hasExtra("path_finally")) {
            path_finally = getIntent().getStringExtra("path_finally");
        }

        if (getIntent().hasExtra("home_skip")) {
            home_skip = getIntent().getBooleanExtra("home_skip", false);
        }


        tvRighit = (TextView) findViewById(R.id.btn_menu);
        tvRighit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_work = (EditText) findViewById(R.id.ed_work);
        ed_width = (EditText) findViewById(R.id.ed_width);
        ed_height = (EditText) findViewById(R.id.ed_height);

        btn_release = (Button) findViewById(R.id.btn_release);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_center = (TextView) findViewById(R.id.tv_center);
        gallery_top = (Gallery) findViewById(R.id.gallery_top);
        adapterGalloryPhoto = new AdapterGalloryPhoto(this, list_bitmap);
        gallery_top.setAdapter(adapterGalloryPhoto);
        // Seeds one default slot per image so that fill and the set calls in the listeners can
        // index by diji.
        for (int i = 0; i < list_bitmap.size(); i++) {
            name.add(Quareto.getMy().getUserName());
            width.add("0");
            height.add("0");
            work_name.add("");
        }
        gallery_top.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stores the fields into the slot of the image being left, before diji moves to
                // arg2 and fill loads the new slot. Reversing this order would write one image's
                // text into another's slot.
                name.set(diji, ed_name.getText().toString());
                work_name.set(diji, ed_work.getText().toString());
                width.set(diji, ed_width.getText().toString());
                height.set(diji, ed_height.getText().toString());
                adapterGalloryPhoto.setSelectItem(arg2);
                adapterGalloryPhoto.notifyDataSetChanged();
                diji = arg2;
                fill();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Shows slot 0 before any selection event arrives.
        fill();
        content_view_progress = (ProgressBar) findViewById(R.id.content_view_progress);
        content_view_progress.setIndeterminate(false);
        // Finds the album name for a_id when the list came with the intent. With a fetched list it
        // finds nothing yet, and the 704 handler repeats it.
        if (a_id != null) {
            for (int i = 0; i < list.size(); i++) {
                if (a_id.equals(list.get(i).getA_id())) {
                    tv_select.setText(list.get(i).getName());
                }
            }
        }
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album picker with request code 1; the picker answers with result code
                // 1, handled in onActivityResult.
                Intent intent = new Intent(ActivityNewPhoto.this, ActivityPortfolioWork.class);
                startActivityForResult(intent, 1);
            }
        });

        btn_release.setOnClickListener(new View.OnClickListener() {//点击发表
            @Override
            public void onClick(View v) {
                if (release) {
                    if (a_id != null) {
                        list_portfolio.clear();
                        // Flushes the visible fields into the current slot, which no gallery
                        // switch has saved yet.
                        name.set(diji, ed_name.getText().toString());
                        work_name.set(diji, ed_work.getText().toString());
                        width.set(diji, ed_width.getText().toString());
                        height.set(diji, ed_height.getText().toString());
                        // Builds one Portfolio per image from tu and the parallel lists; a blank
                        // work name becomes 未命名 (unnamed).
                        for (int i = 0; i < list_bitmap.size(); i++) {
                            Portfolio portfolio = new Portfolio();
                            portfolio.setAttach_id(tu.get(i));
                            portfolio.setHeight(height.get(i));
                            portfolio.setAuthor(name.get(i));
                            portfolio.setWidth(width.get(i));
                            String ca_name;
                            if ("".equals(work_name.get(i))) {
                                ca_name = "未命名";
                            } else {
                                ca_name = work_name.get(i);
                            }
                            portfolio.setName(ca_name);
                            list_portfolio.add(portfolio);
                        }
                        // Disabled until the 706 reply arrives, so repeated taps can't submit the
                        // same images twice.
                        btn_release.setEnabled(false);
                        getAllMearl();
                    } else {
                        ToastUtils.showLongToast("请选择添加到哪个作品集");

                    }
                } else {
                    ToastUtils.showLongToast("图片尚未上传到服务器，请等图片上传完毕后再提交");
                }

            }
        });
    }


    private void initIntentData() {
        // The upload starts at once and runs while the user edits the fields.
        loadFaceThread();
        content_view_progress.setProgress(0);
        final int len = list_bitmap.size();
        // Ticks every 50 ms per image and moves the bar by 1 each time, stopping at 90. For
        // example, 4 images give a 200 ms period and reach 90 after about 18 seconds; the upload
        // reply then sets 100.
        threadStartTask.schedule(new TimerTask() {
            int i = 0;

            @Override
            public void run() {
                i++;
                content_view_progress.setProgress(i);
                if (i >= 90) {
                    threadStartTask.cancel();
                }
            }
        }, 0, 50 * len);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_photo;
    }

    @Override
    public String getTitleCenter() {
        return "作品集";
    }


    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, "取消", "");
    }

    /**
     * Loads slot diji into the four fields and shows the position, e.g. diji 1 with 3 images reads
     * 第2张，共3张 (image 2 of 3).
     */
    private void fill() {
        ed_name.setText(name.get(diji));
        ed_work.setText(work_name.get(diji));
        ed_width.setText(width.get(diji));
        ed_height.setText(height.get(diji));
        tv_center.setText("第" + (diji + 1) + "张，共" + list_bitmap.size() + "张");
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the progress timer so it doesn't keep ticking after the screen closes.
        threadStartTask.cancel();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 comes from the picker's item click and carries the chosen album's name and
        // a_id.
        if (resultCode == 1) {//选择作品集返回
            tv_select.setText(data.getStringExtra("name"));
            a_id = data.getStringExtra("a_id");

        }
    }
}
