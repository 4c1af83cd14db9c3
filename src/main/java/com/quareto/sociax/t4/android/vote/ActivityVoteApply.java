/*
 * Runs a sign-up form for a vote: it collects name, sex, region, an avatar, an intro and a list of
 * work images, then submits them with the vote id. Network calls run on short background threads,
 * and each posts its result to TaskHandler under its own message code: 223 for an image upload,
 * 407 for submission and 362 for the tip text. Code 317 carries a chosen address. The avatar and
 * the work images share picker request 156; the add_url flag and the rank field decide whether an
 * upload result fills the avatar or an adapter row. Region names are turned into area ids and list
 * positions using the cached "area_json" data.
 */
package com.quareto.sociax.t4.android.vote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterVoteApply;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CityGson;
import com.quareto.sociax.t4.unit.AddressInitTask;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.unit.UriUtils;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名
 */

public class ActivityVoteApply extends QuaretoAbscractActivity {
    private SelectImageListener changeListener;//获取头像的工具类
    private RoundImageView image_hear;
    private TextView tv_tijiao;
    private EditText edit_name,tv_intro;
    private TextView tv_diqu;
    private TextView tv_sex_one,tv_sex_two;
    private SmallDialog smallDialog;//加载提示框
    /**
     * Also passed as the File to uploadRegisterFaceUid, so it must be set before loadFaceThread
     * starts; it stays the original picked or captured path even after cropping.
     */
    private String selectPath = "";//头像的返回路径
    /**
     * Filled by decoding the picked or cropped image; on a successful avatar upload it is shown in
     * image_hear.
     */
    private Bitmap btp = null;//头像的bitmap
    /**
     * Set by selectPicFromCamera to the output file and checked for existence when request 155
     * returns.
     */
    private File cameraFile;//调起相机的返回路径
    private CustomListView list_view;
    /**
     * Its parallel lists list_id, list_title, list_size_one and list_size_two are read index by
     * index on submit, and setUrl fills a row after an upload.
     */
    private AdapterVoteApply adapterVote;
    private TextView tv_hint;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_apply;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //上传头像
                case 223:
                    if (null != msg.obj) {
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            // Upload success is status 1, while submission in case 407 treats
                            // status 0 as success.
                            if (jb.getInt("status") == 1) {//修改成功
                                // add_url true means the image was picked for a work row, so the
                                // attach id and full URL go to adapter row rank instead of the
                                // avatar.
                                if (add_url){
                                    JSONObject jsonObject = jb.getJSONObject("data");
                                    String imgurl = jsonObject.getString("fullpicurl");
                                    int id = jsonObject.getInt("attach_id");
                                    adapterVote.setUrl(rank,id,imgurl);
                                }else {
                                    // A positive avatar id is what the submit check uses to tell
                                    // that an avatar was uploaded.
                                    avatar = jb.getJSONObject("data").getInt("attach_id");
                                    image_hear.setImageBitmap(btp);
                                    Toast.makeText(ActivityVoteApply.this, R.string.upload_true, Toast.LENGTH_LONG).show();
                                }
                            } else {//修改失败
                                Toast.makeText(ActivityVoteApply.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityVoteApply.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        }
                    }
                    // Dismissed on every path, including a null obj or bad JSON, because the
                    // dialog is shown just before each upload.
                    smallDialog.dismiss();
                    break;
                //补充地址
                case 317:
                    // Expects a list of at least three names (province, city, county); fewer would
                    // make the next line throw.
                    dizhi = (List<String>) msg.obj;
                    tv_diqu.setText(dizhi.get(0) +" " +dizhi.get(1)+" "+dizhi.get(2));
                    // getcity must run first: getcityid matches against the province, city and
                    // area ids that getcity has just set.
                    getcity();
                    getcityid();
                    break;
                // Submission result: status 0 opens ActivityVoteEnd; any other status shows the
                // server's msg text. A null obj, from a failed call, does nothing.
                case 407:
                    if (null != msg.obj) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status")==0){
                                startActivity(new Intent(ActivityVoteApply.this,ActivityVoteEnd.class));
                            }else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case  362:
                    if (null != msg.obj){
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // The tip text comes from the "term_tishi" field of the response.
                            tv_hint.setText(object.getString("term_tishi"));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends the form values and the attachs rows to upVoteUserInfoApp on a new thread and posts
     * the response as message 407; the fields are set on the UI thread before start, so the thread
     * sees them.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 407;
                try {
                    Api.Event event = new Api.Event();
                    // If the call throws, obj stays null; the message is still sent so the handler
                    // runs its null check.
                    msg.obj = event.upVoteUserInfoApp(vid,uname,sex,province,city,area,intro,String.valueOf(avatar),attachs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the sign-up tip text once from onCreate; the response arrives as message 362.
     */
    public void getVoteJoinTipsForApp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 362;
                try {
                    Api.Event event = new Api.Event();
                    msg.obj = event.getVoteJoinTipsForApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Uploads btp along with the file at selectPath and posts the raw response as 223; both the
     * avatar and the work images go through here.
     */
    private void loadFaceThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 223;
                try {
                    msg.obj = app.getApi().uploadRegisterFaceUid(btp, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                    // A null obj tells case 223 to skip parsing and only dismiss the dialog.
                    msg.obj = null;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        initview();
        initListener();
        // Read after the listeners are set, but vid is only used at submission, so the order does
        // not matter; 0 when the extra is absent.
        vid = getIntent().getIntExtra("vid",0);
        getVoteJoinTipsForApp();
    }
    private void initview(){
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        changeListener = new SelectImageListener(this);//获取头像的工具类
        image_hear = (RoundImageView) findViewById(R.id.image_hear);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        edit_name = (EditText) findViewById(R.id.edit_name);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        tv_sex_one = (TextView) findViewById(R.id.tv_sex_one);
        tv_sex_two = (TextView) findViewById(R.id.tv_sex_two);
        tv_intro = (EditText) findViewById(R.id.tv_intro);
        list_view = (CustomListView) findViewById(R.id.list_view);
        // The adapter receives this activity as its context.
        adapterVote = new AdapterVoteApply(this);
        list_view.setAdapter(adapterVote);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
    }

    //初始化按钮监听
    private void initListener(){
        // The avatar tap opens a three-item list: position 0 is the local picker, 1 the camera,
        // and anything else dismisses it.
        image_hear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        if (position == 0) {//从本地获取头像
                            // Cleared so that the upload result in case 223 goes to the avatar,
                            // not to an adapter row.
                            add_url = false;
                            Intent intent = new Intent(v.getContext(), MultiImageSelectorActivity.class);
                            // 是否显示调用相机拍照
                            intent.putExtra("show_camera", false);
                            // 设置模式
                            intent.putExtra("select_count_mode", 0);
                            // 默认选择
                            ArrayList<String> arrayList = new ArrayList<String>();
                            intent.putStringArrayListExtra("default_list", arrayList);
                            // Mode 0 with show_camera false and an empty default list; for the
                            // avatar, case 156 then crops the picked image before uploading.
                            startActivityForResult(intent, 156);
                        } else if (position == 1) {//从相机获取头像
                            add_url = false;
                            selectPicFromCamera();
                        } else {
                            builder.dimss();
                        }

                    }
                });

                // The label order must match the positions checked in onItemClick above.
                List<String> dialogList = new ArrayList<>();
                dialogList.add("本地图片");
                dialogList.add("相机拍照");
                dialogList.add("取消");
                builder.create(dialogList);
            }
        });

        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, region text, uploaded avatar, intro, then at least
                // three works; only the first failure is shown. Example: name filled but region
                // empty shows the region message only.
                uname = edit_name.getText().toString();
                String castshort = "";
                if (uname == null || uname.equals("")){
                    castshort = "请输入真实姓名";
                }else if (tv_diqu.getText().toString().length() <= 0){
                    castshort = "请输入地区信息";
                }else if (avatar <= 0){
                    castshort = "请上传个人头像";
                }else {
                    intro= tv_intro.getText().toString();
                    if (intro == null || intro.equals("")){
                        castshort = "请上传个人简介";
                    }else {
                        // More than 2 means at least three rows. attachs is rebuilt from scratch
                        // on each tap, one [title, attach id, size one, size two] list per row, so
                        // the four adapter lists must have the same length.
                        if (adapterVote.list_id.size()>2){
                            attachs.clear();
                            for (int i = 0; i < adapterVote.list_id.size(); i++) {
                                List<String> list = new ArrayList<>();
                                list.add(adapterVote.list_title.get(i));
                                list.add(String.valueOf(adapterVote.list_id.get(i)));
                                list.add(adapterVote.list_size_one.get(i));
                                list.add(adapterVote.list_size_two.get(i));
                                attachs.add(list);
                            }
                            getAllMedals();
                            // Returns so the toast below is skipped; castshort is left empty only
                            // on this path.
                            return;
                        }else {
                            castshort = "请上传至少3张作品";
                        }
                    }
                }

                ToastUtils.showLongToast(castshort);
            }
        });
        tv_diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With cached area data, the picker is seeded with the names at the remembered
                // positions; all three start at 0, so the first province, its first city and that
                // city's first county.
                if (CacheManager.isExistDataCache(ActivityVoteApply.this, "area_json")) {
                    try {
                        Object data = CacheManager.readObject(ActivityVoteApply.this, "area_json");
                        String area = String.valueOf(data);
                        List<CityGson> list = new Gson().fromJson(area, new TypeToken<List<CityGson>>() {
                        }.getType());
                        final String[] dizhi2 = {list.get(province_wei).getAreaName(), list.get(province_wei).getCities().get(city_wei).getAreaName(), list.get(province_wei).getCities().get(city_wei).getCounties().get(area_wei).getAreaName()};
                        // Gets mHandler, whose case 317 takes the chosen list of names.
                        new AddressInitTask(ActivityVoteApply.this, mHandler).execute(dizhi2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without the cache, getArea is called and its result is not used here; this
                    // tap opens no picker.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Api.Shop api = new Api.Shop();
                                api.getArea();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

            }
        });

        tv_sex_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sex 1 matches the field's default; each tap sets the value and swaps the black
                // and white styles of the two buttons.
                sex = 1;
                tv_sex_one.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundbackground_black));
                tv_sex_one.setTextColor(getResources().getColor(R.color.default_bg));

                tv_sex_two.setTextColor(getResources().getColor(R.color.cerulean_grey));
                tv_sex_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundbackground_white));
            }
        });
        tv_sex_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 2;

                tv_sex_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundbackground_black));
                tv_sex_two.setTextColor(getResources().getColor(R.color.default_bg));

                tv_sex_one.setTextColor(getResources().getColor(R.color.cerulean_grey));
                tv_sex_one.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundbackground_white));
            }
        });
    }

    private String uname;//姓名
    private String intro;//个人简介
    private int vid = 0;
    private List<String> dizhi = new ArrayList<>();
    /**
     * Area ids found by getcity from the chosen names; all three are sent on submit.
     */
    private int province = 0;
    private int city = 0;
    private int area = 0;
    /**
     * List positions found by getcityid from those ids; the next region tap uses them to preselect
     * the picker.
     */
    private int province_wei = 0;
    private int city_wei = 0;
    private int area_wei = 0;

    private int sex = 1;//性别，取值 1 或 2

    /**
     * Attach id from the avatar upload; 0 means none yet, and submit refuses any value of 0 or
     * less.
     */
    private int  avatar  = 0;

    /**
     * Rows built on submit from the adapter's lists and sent with upVoteUserInfoApp.
     */
    private List<List<String>> attachs = new ArrayList<>();

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "申请表";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, camera or crop, are ignored.
        if (resultCode == this.RESULT_OK) {
            switch (requestCode) {

                // 选择系统图片并截图
                case 156:
                    List<String> path = data.getStringArrayListExtra("select_result");
                    if (path != null && path.size() > 0) {
                        // A work image, with add_url true, is decoded and uploaded at once without
                        // cropping; an avatar goes to cropping first.
                        if (add_url){
                            try {
                                selectPath = path.get(0);
                                // 接收头像图片的路径
                                changeListener.setImagePath(selectPath);
                                InputStream photoIn = getContentResolver().openInputStream(Uri.parse("file://" + selectPath));
                                try {
                                    btp = BitmapFactory.decodeStream(photoIn);
                                } finally {
                                    if (photoIn != null) {
                                        try {
                                            photoIn.close();
                                        } catch (IOException ioe) {
                                            ioe.printStackTrace();
                                        }
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Shown before the upload thread starts; case 223 dismisses it.
                            smallDialog.show();
                            loadFaceThread();
                        }else {
                            selectPath = path.get(0);
                            // 接收头像图片的路径
                            changeListener.setImagePath(selectPath);
                            // The cropped image is read back in case 157 through
                            // changeListener.getPhotouri().
                            changeListener.startPhotoZoom(UriUtils.pathToUri(this, selectPath), 0, 0);
                        }
                    }
                    break;

                // 裁剪照片
                case 157:
                    // Decodes the cropped image for upload; selectPath still names the uncropped
                    // source file.
                    try {
                        InputStream photoIn = getContentResolver().openInputStream(changeListener.getPhotouri());
                        try {
                            btp = BitmapFactory.decodeStream(photoIn);
                        } finally {
                            if (photoIn != null) {
                                try {
                                    photoIn.close();
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                }
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    smallDialog.show();
                    loadFaceThread();
                    break;

                // 打开系统照相机并截图
                case 155:
                    // Only crops when the capture file was actually written; otherwise nothing
                    // happens.
                    if (cameraFile != null && cameraFile.exists()) {
                        String imgpath = cameraFile.getAbsolutePath();
                        selectPath = imgpath;
                        changeListener.setImagePath(imgpath);
                        changeListener.startPhotoZoom(Uri.fromFile(new File(imgpath)), 0, 0);
                    }
                    break;
            }
        }
    }

    /**
     * 开启相机拍摄头像
     */
    private void selectPicFromCamera() {
        // Without external storage, a toast is shown and no capture is started.
        if (!UnitSociax.isExitsSdcard()) {
            ToastUtils.showLongToast( "SD卡不存在，不能拍照");
            return;
        }

        // Photos are saved under "quareto_cache" on external storage. Each file is named by the
        // current time in milliseconds, so each capture gets a new file.
        cameraFile = new File(Environment.getExternalStorageDirectory(), "quareto_cache");
        if (!cameraFile.exists()) {
            cameraFile.mkdirs();
        }
        // 自定义存储路径设置

        cameraFile = new File(cameraFile, System.currentTimeMillis() + ".jpg");
        // The camera writes to cameraFile through EXTRA_OUTPUT, and case 155 crops that file.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 155);
    }

    /**
     * Maps the three chosen names to area ids by walking provinces, then the matched province's
     * cities, then the matched city's counties. Example: for names [P, C, D] where P matches list
     * entry 3, province becomes that entry's area id and only its cities are searched. If a name
     * matches nothing, the earlier id is kept; if names repeat, the last match wins.
     */
    private void getcity() {
        if (CacheManager.isExistDataCache(this, "area_json")) {
            try {
                Object data = CacheManager.readObject(this, "area_json");
                String areaJson = String.valueOf(data);
                List<CityGson> list = new Gson().fromJson(areaJson, new TypeToken<List<CityGson>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAreaName().equals(dizhi.get(0))) {
                        province = list.get(i).getAreaId();
                        for (int j = 0; j < list.get(i).getCities().size(); j++) {
                            if (list.get(i).getCities().get(j).getAreaName().equals(dizhi.get(1))) {
                                city = list.get(i).getCities().get(j).getAreaId();
                                for (int k = 0; k < list.get(i).getCities().get(j).getCounties().size(); k++) {
                                    if (list.get(i).getCities().get(j).getCounties().get(k).getAreaName().equals(dizhi.get(2))) {
                                        area = list.get(i).getCities().get(j).getCounties().get(k).getAreaId();
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no cached data the ids are left unchanged and only getArea is called.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Api.Shop api = new Api.Shop();
                        api.getArea();//获取省市县

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * Does the reverse of getcity: finds the list positions of the current province, city and area
     * ids, so the region picker reopens on the last choice. Unmatched ids leave the old positions.
     */
    private void getcityid() {
        if (CacheManager.isExistDataCache(this, "area_json")) {
            try {
                Object data = CacheManager.readObject(this, "area_json");
                String areaJson = String.valueOf(data);
                List<CityGson> list = new Gson().fromJson(areaJson, new TypeToken<List<CityGson>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAreaId() == province) {
                        province_wei = i;
                        for (int j = 0; j < list.get(i).getCities().size(); j++) {
                            if (list.get(i).getCities().get(j).getAreaId() == city) {
                                city_wei = j;
                                for (int k = 0; k < list.get(i).getCities().get(j).getCounties().size(); k++) {
                                    if (list.get(i).getCities().get(j).getCounties().get(k).getAreaId() == area) {
                                        area_wei = k;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Api.Shop api = new Api.Shop();
                        api.getArea();//获取省市县
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * Adapter row index chosen in setImage, used by case 223 to place the uploaded work image.
     */
    private int rank;
    /**
     * True while a work image is being picked, false for the avatar; both the picker result and
     * the upload result branch on it.
     */
    private boolean add_url = false;


    /**
     * Starts picking a work image for row i; the picked file is uploaded without cropping, and the
     * result fills that row through setUrl.
     */
    public  void setImage(int i){
        add_url = true;
        rank = i;
        Intent intent = new Intent(ActivityVoteApply.this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 设置模式
        intent.putExtra("select_count_mode", 0);
        // 默认选择
        ArrayList<String> arrayList = new ArrayList<String>();
        intent.putStringArrayListExtra("default_list", arrayList);
        startActivityForResult(intent, 156);
    }
}
