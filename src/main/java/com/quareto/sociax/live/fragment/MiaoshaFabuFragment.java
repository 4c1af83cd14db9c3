/*
 * Collects a flash-sale listing and publishes it in two network steps. initData loads the kind and
 * duration options on a worker thread. relese validates the form and uploads the main image on
 * another thread, and when the upload succeeds, TaskHandler starts submit. Each worker sends one
 * Message to mHandler, and handleMessage does all parsing and UI work, so workers never touch
 * views. The image path and the chosen kind and duration keys are fields that these steps share.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.MiaoshaOptions;
import com.quareto.sociax.live.model.XiajiaNewEvent;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布秒杀作品：主图（arguments 的 zhutu，点图可编辑），名称、库存、秒杀价、市场价、品牌、关键词，
 * 分类和秒杀时长取自 Public/getMsOptions。relese 先上传主图，再提交 Public/addWaresOne。
 */
public class MiaoshaFabuFragment extends FragmentSociax {
    /**
     * Message codes for the three worker results; handleMessage switches on them.
     */
    private static final int MSG_OPTIONS = 1;
    private static final int MSG_UPLOAD = 2;
    private static final int MSG_SUBMIT = 3;

    /**
     * The image path from the arguments, replaced by editPath after an edit. The upload decodes it
     * with BitmapFactory.decodeFile and new File, so at release it must name a local file.
     */
    private String zhutu;
    /**
     * A new path is made on every tap of the image, but zhutu takes it only when the editor
     * reports an edit.
     */
    private String editPath;
    private ImageView zhutuIv;
    private EditText titleEt, stockEt, spriceEt, ppriceEt, brandEt, keywordEt;
    private TextView kindTv, durationTv;
    /**
     * Filled by the MSG_OPTIONS message; before that, both are empty and the picker dialogs show
     * no items.
     */
    private List<MiaoshaOptions.KindBean> kinds = new ArrayList<>();
    private List<MiaoshaOptions.DurationBean> durations = new ArrayList<>();
    /**
     * -1 means nothing chosen; relese rejects any negative key.
     */
    private int kindKey = -1;
    private int durationKey = -1;
    /**
     * Kept so that failed can enable the release button again.
     */
    private View releaseView;
    /**
     * Created with the Looper of the thread that builds the fragment, so handleMessage runs on
     * that thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_miaosha_fabu;
    }

    @Override
    public void initIntentData() {
        // Null arguments leave zhutu null, and relese then stops with the choose-picture message.
        zhutu = getArguments() == null ? null : getArguments().getString("zhutu");
    }

    @Override
    public void initView() {
        zhutuIv = (ImageView) findViewById(R.id.ms_zhutu_iv);
        titleEt = (EditText) findViewById(R.id.ms_title_et);
        stockEt = (EditText) findViewById(R.id.ms_stock_et);
        spriceEt = (EditText) findViewById(R.id.ms_sprice_et);
        ppriceEt = (EditText) findViewById(R.id.ms_pprice_et);
        brandEt = (EditText) findViewById(R.id.ms_brand_et);
        keywordEt = (EditText) findViewById(R.id.ms_keyword_et);
        kindTv = (TextView) findViewById(R.id.ms_kind_tv);
        durationTv = (TextView) findViewById(R.id.ms_duration_tv);
        Glide.with(this).load(zhutu).into(zhutuIv);
    }

    @Override
    public void initListener() {
        zhutuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time-stamped name makes each edit write to a fresh file in the app cache.
                editPath = new File(getActivity().getCacheDir(), "miaosha_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                // 157 is the request code; the editor's result Intent is what zoomimage expects.
                EditImageActivity.start(getActivity(), zhutu, editPath, 157);
            }
        });
        kindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are built in list order, so which in the dialog callback indexes kinds
                // directly.
                String[] items = new String[kinds.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = kinds.get(i).getCode();
                }
                new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        kindKey = kinds.get(which).getKey();
                        kindTv.setText(kinds.get(which).getCode());
                    }
                }).show();
            }
        });
        durationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = new String[durations.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = durations.get(i).getCode();
                }
                new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        durationKey = durations.get(which).getKey();
                        durationTv.setText(durations.get(which).getCode());
                    }
                }).show();
            }
        });
    }

    @Override
    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Message is obtained before the try, so a failed request still sends it with
                // obj null. handleMessage then throws on msg.obj.toString() and shows the
                // network-failure toast.
                Message msg = mHandler.obtainMessage(MSG_OPTIONS);
                try {
                    msg.obj = new Api.Public().getMsOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 图片编辑回来：编辑过就换成编辑后的图。
     */
    public void zoomimage(Intent data) {
        // A missing image_is_edit extra counts as not edited, so the current image is kept.
        if (data != null && data.getBooleanExtra("image_is_edit", false)) {
            zhutu = editPath;
            Glide.with(this).load(zhutu).into(zhutuIv);
        }
    }

    /**
     * 发布：名称、库存、秒杀价、分类、时长都要填，主图上传成功后提交。
     */
    public void relese(View v) {
        // Checks run in order and only the first failure is shown: with the title empty and no
        // kind chosen, only the title message appears. Market price, brand and keyword are
        // optional.
        String error = null;
        if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
            error = "请输入作品名称";
        } else if (TextUtils.isEmpty(stockEt.getText().toString().trim())) {
            error = "请输入库存";
        } else if (TextUtils.isEmpty(spriceEt.getText().toString().trim())) {
            error = "请输入秒杀价";
        } else if (kindKey < 0) {
            error = "请选择分类";
        } else if (durationKey < 0) {
            error = "请选择秒杀时长";
        } else if (TextUtils.isEmpty(zhutu)) {
            error = "请选择图片";
        }
        if (error != null) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            return;
        }
        releaseView = v;
        // Disabled until failed re-enables it or the activity finishes, so a second tap cannot
        // start a second upload.
        v.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(MSG_UPLOAD);
                try {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(BitmapFactory.decodeFile(zhutu));
                    List<File> files = new ArrayList<>();
                    files.add(new File(zhutu));
                    msg.obj = new Api.Public().uploadImage(bitmaps, files);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Field texts are read here, on the handler's thread, before the worker starts; kindKey and
     * durationKey are read inside the worker when it runs.
     */
    private void submit(final int picId) {
        final String title = titleEt.getText().toString().trim(), stock = stockEt.getText().toString().trim(),
                sprice = spriceEt.getText().toString().trim(), pprice = ppriceEt.getText().toString().trim(),
                brand = brandEt.getText().toString().trim(), keyword = keywordEt.getText().toString().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(MSG_SUBMIT);
                try {
                    // The picture id is sent with a trailing comma: id 42 goes up as "42,".
                    msg.obj = new Api.Public().addWaresOne(title, kindKey, stock, sprice, pprice, brand, keyword, durationKey, picId + ",");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void failed(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        if (releaseView != null) {
            releaseView.setEnabled(true);
        }
    }

    @SuppressLint("HandlerLeak")
    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // With no activity the fragment is detached, so the result is dropped without touching
            // views.
            if (getActivity() == null) {
                return;
            }
            try {
                switch (msg.what) {
                    case MSG_OPTIONS: {
                        // Parsed with fastjson into MiaoshaOptions; a null obj or a missing kind
                        // list throws into the catch below.
                        MiaoshaOptions options = JSON.parseObject(msg.obj.toString(), MiaoshaOptions.class);
                        kinds.clear();
                        for (MiaoshaOptions.KindBean kind : options.getKind()) {
                            // 只列一级分类
                            if (kind.getPid() == 0) {
                                kinds.add(kind);
                            }
                        }
                        durations = options.getDuration();
                        break;
                    }
                    case MSG_UPLOAD: {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // status 0 is success; the new picture id under data.id starts submit,
                        // which keeps the button disabled.
                        if (json.getInt("status") == 0) {
                            submit(json.getJSONObject("data").getInt("id"));
                        } else {
                            failed("图片上传失败");
                        }
                        break;
                    }
                    case MSG_SUBMIT: {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        if (json.getInt("status") == 0) {
                            Toast.makeText(getContext(), "发布成功", Toast.LENGTH_SHORT).show();
                            // The event is posted before finish, so subscribers get it before this
                            // screen closes.
                            EventBus.getDefault().post(new XiajiaNewEvent(true));
                            getActivity().finish();
                        } else {
                            // optString gives an empty string when msg is absent, so the toast may
                            // be blank.
                            failed(json.optString("msg"));
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Any parse error or null result lands here and re-enables the button. During
                // option loading releaseView is still null, so only the toast shows.
                failed("网络请求失败");
            }
        }
    }
}
