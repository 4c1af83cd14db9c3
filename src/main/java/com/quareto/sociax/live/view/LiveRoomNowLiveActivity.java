/*
 * Lets the user set up and restart a live room: the room's current settings are loaded, the user
 * edits category, duration, co-hosting choice, region, title and cover, and the result is sent
 * back to the server. Network calls run on plain background threads and post their responses to
 * the single TaskHandler, keyed by message codes: 819 for room data, 1001 for the restart result,
 * 4 for cover uploads, and 317 for a chosen region. The handler writes shared fields such as
 * cover, kind, durationkind, province, city and area, which roomRestart later sends. Cover images
 * go from an image picker, through changeListener, to onActivityResult, then to an upload.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.LiveUploadPicModel;
import com.quareto.sociax.live.model.RoomMeDto;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CityGson;
import com.quareto.sociax.t4.unit.AddressInitTask;
import com.quareto.sociax.t4.unit.UriUtils;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;
import com.quareto.sociax.verify.model.RoomStartDto;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomNowLiveActivity extends BaseActivity {


    /**
     * View references are filled by initView, which onCreate calls before initListenner, because
     * the listeners are attached to these views.
     */
    private TextView type_select_tv;
    private TextView mai_select_tv;
    private RelativeLayout mai_rl;
    private TextView city_select_tv;
    private TextView time_select_tv;
    private RelativeLayout city_rl;
    private EditText title_et;
    private TextView cover_nor_tv;
    private RelativeLayout cover_rl;
    private ImageView cover_iv;
    private RelativeLayout start_rl;
    /**
     * Progress dialog built in initData; it is shown before each request and dismissed at the top
     * of every handled message, whatever its code.
     */
    private SmallDialog smallDialog;
    private Bitmap btp;
    /**
     * First path returned by the image picker; it is handed to changeListener before the photo
     * step starts.
     */
    private String selectPath;
    private Uri uriForFile;
    private Uri imageUri;
    /**
     * Picks up the picked image, returns the processed photo's Uri under request 157, and is
     * created in initView.
     */
    private SelectImageListener changeListener;

    /**
     * Runs on the main thread, because the no-argument Handler constructor binds to the looper of
     * the thread that creates it, and the field initializer runs there. Background threads may
     * therefore post here and let the handler touch views.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing first means the spinner also closes when a background call failed and
            // sent a message with a null obj.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // Restart result from roomRestart. If obj is empty, the default toast is shown.
                // Status 0 opens LiveRoomNewActivity with the room id and push URL, then finishes
                // this screen. Any other status shows the server's msg.
                case 1001:
                    try {
                        String message = "没有更多了";
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            RoomStartDto dto = JSON.parseObject(msg.obj.toString(), RoomStartDto.class);
                            int status = dto.getStatus();
                            int room_id = dto.getRoom_id();
                            if (status == 0) {
                                Intent intent = new Intent(LiveRoomNowLiveActivity.this, LiveRoomNewActivity.class);
                                intent.putExtra("id", room_id);
                                intent.putExtra("url", dto.getPush_url());
                                startActivity(intent);
                                // Returning here skips the toast, since this activity is
                                // finishing.
                                finish();
                                return;
                            }
                            message = dto.getMsg();
                        }
                        com.blankj.utilcode.util.ToastUtils.showShort(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Current room data from getAllMedals. Only the first element of data is used. An
                // empty list throws inside the try and is only logged, so every field keeps its
                // default.
                case 819:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            RoomMeDto roomMeDto = JSON.parseObject(msg.obj.toString(), RoomMeDto.class);
                            List<RoomMeDto.DataBean> ds = roomMeDto.getData();
                            RoomMeDto.DataBean data = ds.get(0);
                            area = data.getArea();
                            city = data.getCity();
                            province = data.getProvince();
                            title = data.getTitle();
                            kind = data.getKind();
                            title_et.setText(title);
                            String city_names = data.getCity_names();
                            city_select_tv.setText(city_names);
                            // The cover id string is what roomRestart sends; cover_url is only
                            // used to display the image.
                            cover = data.getCover();
                            cover_url = data.getCover_url();
                            Glide.with(LiveRoomNowLiveActivity.this)
                                    .load(cover_url)
                                    .into(cover_iv);
                            cover_nor_tv.setVisibility(View.GONE);


                            // duration and kind1 feed the two pick-lists. Until this message
                            // arrives they are null, and alertTypeList and alertDurationList
                            // return without showing anything.
                            RoomMeDto.DataBean.OptionsBean options = data.getOptions();
                            duration = options.getDuration();
                            kind1 = options.getKind();
                            options.getStartd();
                            options.getStarth();
                            // rules is HTML text shown by showTwo as the agreement before
                            // co-hosting is enabled.
                            rules = data.getRules();
                            lianmai = data.getLianmai();


                        }else {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        }
                    }catch (Exception e){
                            e.printStackTrace();
                    }
                    break;
                // Region chosen by the user. The list must hold at least three names, which are
                // joined with spaces for display and kept in dizhi so getcity can map them to ids.
                case 317:
                    List<String> list = (List<String>) msg.obj;
                    dizhi = list;
                    city_select_tv.setText(dizhi.get(0)+" "+dizhi.get(1)+" "+dizhi.get(2));
                    break;
                // Same value as UPLOAD_FACE; the upload response from loadFaceThread. A null obj,
                // left by a failed upload, is skipped.
                case 4:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status==0) {
                                ToastUtils.showLongToast("成功");
                                LiveUploadPicModel picModel = JSON.parseObject(msg.obj.toString(), LiveUploadPicModel.class);
                                if (ObjectUtils.isNotEmpty(picModel)){
                                    List<LiveUploadPicModel.DataBean> data = picModel.getData();
                                    // Each returned entry overwrites cover, so with several
                                    // uploaded files the last entry decides the cover id.
                                    for (LiveUploadPicModel.DataBean datum : data) {
                                        coverId = datum.getId();
                                        cover = coverId+"";
                                        Glide.with(LiveRoomNowLiveActivity.this)
                                                .load(datum.getUrl())
                                                .into(cover_iv);
                                    }
                                }
                            }else {
                                ToastUtils.showLongToast("发布失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Created during field initialization, on the main thread, so messages from worker threads are
     * handled there.
     */
    private TaskHandler mHandler = new TaskHandler();
    private List<String> dizhi = new ArrayList<>();
    /**
     * Local paths of saved cover images. Request 157 appends one path each time and the list is
     * never cleared, so each upload sends every path collected so far.
     */
    private List<String> address_tu = new ArrayList<>();
    /**
     * Message code for cover-upload responses; it equals the handler's case 4.
     */
    public final int UPLOAD_FACE = 0x04;
    private int coverId;
    private String cover;
    private int area;
    private int city;
    private int province;
    /**
     * Display text of the chosen category; kind holds its key, which is what gets sent.
     */
    private String code;
    private String durationcode;
    private String title;
    private int kind;
    private List<RoomMeDto.DataBean.OptionsBean.DurationBean> duration;
    private List<RoomMeDto.DataBean.OptionsBean.KindBean> kind1;
    /**
     * Key of the chosen duration option, sent as the first argument of roomRestart.
     */
    private int durationkind;
    private AlertDialog.Builder builder;
    private String cover_url;
    /**
     * Co-hosting flag: 0 means not needed and 1 means needed, matching the item index in showList.
     */
    private int mai;
    private int lianmai;
    private String rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_now_live);
        initView();
        initData();
        initListenner();
    }


    /**
     * Reads the title from the input at send time. The other values are fields already set by the
     * dialogs, the handler or getcity. The message is sent even when the call throws, so the
     * handler still clears the spinner and falls back to its default toast.
     */
    public void roomRestart() {
        title = title_et.getText().toString();
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message msg = new Message();
                msg.what = 1001;
                try {
                    String obj = new Api.Auction().roomRestart(durationkind,kind,title,cover,province,city,area,mai);
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads the current room settings in the background and posts them as message 819.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message msg = new Message();
                msg.what = 819;
                try {
                    String obj = new Api.Auction().getRoomMe();
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Items are built from kind1 in list order, so the clicked index maps back to the same
     * KindBean. The label goes into code, and the key goes into kind for the restart request.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(kind1)){
            return;
        }
        final List<String> listItems = new ArrayList<>();
        for (RoomMeDto.DataBean.OptionsBean.KindBean region : kind1) {
            listItems.add(region.getCode());
        }
        String[] regions = listItems.toArray(new String[listItems.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(regions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int itemIndex) {
                RoomMeDto.DataBean.OptionsBean.KindBean region = kind1.get(itemIndex);
                code = region.getCode();
                type_select_tv.setText(code);
                kind = region.getKey();
            }
        });
        AlertDialog selectRegionDlg = builder.create();
        selectRegionDlg.show();
    }

    /**
     * Works like alertTypeList, but for durations. For example, a DurationBean with code 2 is
     * shown as "2" and the text becomes "2小时", while its key goes into durationkind.
     */
    private void alertDurationList() {
        if (ObjectUtils.isEmpty(duration)){
            return;
        }
        final List<String> listItems = new ArrayList<>();
        for (RoomMeDto.DataBean.OptionsBean.DurationBean region : duration) {
            listItems.add(region.getCode()+"");
        }
        String[] regions = listItems.toArray(new String[listItems.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(regions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int itemIndex) {
                RoomMeDto.DataBean.OptionsBean.DurationBean region = duration.get(itemIndex);
                durationcode = region.getCode()+"";
                time_select_tv.setText(durationcode+"小时");
                durationkind = region.getKey();
            }
        });
        AlertDialog selectRegionDlg = builder.create();
        selectRegionDlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == -1) {
            switch (requestCode) {
                // Result of the photo step started by changeListener. The bitmap is decoded from
                // the listener's Uri and shown, then saved to the gallery so its path can be
                // uploaded.
                case 157:
                    try {
                        // A missing file throws FileNotFoundException, which skips display, saving
                        // and upload for this result.
                        InputStream coverIn = getContentResolver().openInputStream(changeListener.getPhotouri());
                        try {
                            btp = BitmapFactory.decodeStream(coverIn);
                        } finally {
                            if (coverIn != null) {
                                try {
                                    coverIn.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        cover_iv.setImageBitmap(btp);
                        cover_nor_tv.setVisibility(View.GONE);
                        String url = FileUtils.saveImageToGallery(this, btp);
                        address_tu.add(url);
                        loadFaceThread();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                // Result from MultiImageSelectorActivity, started by cover_rl with request code
                // 156. The first selected path is converted to a Uri and passed to
                // startPhotoZoomNewLive, whose result comes back here as request 157.
                case 156:
                    final String path = data.getStringArrayListExtra("select_result").get(0);

                    Uri uri = data.getData();
                    List<String> strings = data
                            .getStringArrayListExtra("select_result");
                    if (strings != null && strings.size() > 0) {
                        selectPath = strings.get(0);
                        changeListener.setImagePath(selectPath);
                        uri = UriUtils.pathToUri(this, selectPath);
                        changeListener.startPhotoZoomNewLive(uri);
                    }
                    break;
            }
        }
    }
    /**
     * Uploads every path in address_tu as "pic" form files in one batch call, then posts the
     * response as UPLOAD_FACE. On an ApiException the response stays null, and the handler ignores
     * it.
     */
    private void loadFaceThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                String response = null;
                Message msg = new Message();
                msg.what = UPLOAD_FACE;
                try {
                    FormFile[] formFiles = new FormFile[address_tu.size()];
                    for (int i=0; i < address_tu.size(); i++) {
                        String imgPath = address_tu.get(i);
                        // Takes the name after the last slash. Without a slash, the name becomes
                        // the current time followed by the text after the last dot; for example,
                        // "img.jpg" becomes something like "1700000000000jpg".
                        int index = imgPath.lastIndexOf("/");
                        String fileName;
                        if (index != -1) {
                            fileName = imgPath.substring(index + 1);
                        } else {
                            index = imgPath.lastIndexOf(".");
                            long timestamp = System.currentTimeMillis();
                            fileName = timestamp + imgPath.substring(index + 1);
                        }
                        InputStream datas = Bimp.getInputStreamFromLocal(imgPath, false);
                        // At the first path that cannot be opened the loop stops, so no later path
                        // is added.
                        if (ObjectUtils.isEmpty(datas)) {
                            break;
                        }
                        formFiles[i] =
                                new FormFile(datas, fileName, "pic", "application/octet-stream");
                    }
                    response = app.getPublicApi().uploadImageBatch(formFiles);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Turns the region names in dizhi into ids for roomRestart. The cached "area_json" list is
     * searched for the province name, then for a city name within that province, then for a county
     * name within that city. Each match sets province, city or area, and an unmatched level keeps
     * the previous value.
     */
    private void getcity() {
        String cacheKey = "area_json";
        if (CacheManager.isExistDataCache(this, cacheKey)) {
            try {
                String obj = String.valueOf(CacheManager.readObject(this, cacheKey));
                List<CityGson> cityGsons = new Gson().fromJson(obj, new TypeToken<List<CityGson>>() {
                }.getType());
                for (int i = 0; i < cityGsons.size(); i++) {
                    // dizhi.get(2) is read further down, so a list with only two names throws
                    // there; the exception is caught and logged once province and city are already
                    // set.
                    if (cityGsons.get(i).getAreaName().equals(dizhi.get(0))){
                        province = cityGsons.get(i).getAreaId();

                        for (int j = 0; j < cityGsons.get(i).getCities().size(); j++) {
                            String cities = cityGsons.get(i).getCities().get(j).getAreaName();
                            if (cities.equals(dizhi.get(1))){
                                city = cityGsons.get(i).getCities().get(j).getAreaId();
                                for (int k = 0; k < cityGsons.get(i).getCities().get(j).getCounties().size(); k++) {
                                    String countries = cityGsons.get(i).getCities().get(j).getCounties().get(k).getAreaName();
                                    if (countries.equals(dizhi.get(2))){
                                        area = cityGsons.get(i).getCities().get(j).getCounties().get(k).getAreaId();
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
                        new Api.Shop().getArea();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Agreement dialog shown before a co-hosted start. Agreeing sets mai to 1 and starts the room.
     * Refusing resets mai to 0 and closes the dialog without starting.
     */
    private void showTwo() {
        builder = new AlertDialog.Builder(this)
                .setTitle("云主播使用协议")
                .setMessage(Html.fromHtml(rules))
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mai_select_tv.setText("需要云主播连麦");
                        mai = 1;
                        roomRestart();

                    }
                }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mai_select_tv.setText("不需要云主播连麦");
                        mai = 0;
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    private void showList() {
        // The item order matters: the clicked index is stored directly as mai.
        final String []Items ={"不需要云主播连麦","需要云主播连麦"};
        builder = new AlertDialog.Builder(this)
                .setTitle("选择")
                .setItems(Items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mai = which;
                if (which == 0){
                    mai_select_tv.setText("不需要云主播连麦");
                }else {
                    mai_select_tv.setText("需要云主播连麦");
                }
            }
        });
        builder.create().show();
    }

    private void initListenner() {
        mai_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
        // Starts AddressInitTask with mHandler and the names at indices province_wei, city_wei and
        // area_wei of the cached area list; those indices are 0 as declared. If there is no cache,
        // the area request is started instead.
        city_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cacheKey = "area_json";
                if (CacheManager.isExistDataCache(LiveRoomNowLiveActivity.this, cacheKey)) {
                    try {
                        String obj = String.valueOf(CacheManager.readObject(LiveRoomNowLiveActivity.this, cacheKey));
                        List<CityGson> cityGsons = new Gson().fromJson(obj, new TypeToken<List<CityGson>>() {
                        }.getType());
                        AddressInitTask task = new AddressInitTask(LiveRoomNowLiveActivity.this,mHandler);
                        task.execute(cityGsons.get(province_wei).getAreaName(),
                                cityGsons.get(province_wei).getCities().get(city_wei).getAreaName(),
                                cityGsons.get(province_wei).getCities().get(city_wei).getCounties().get(area_wei).getAreaName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new Api.Shop().getArea();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        start_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when isFastClick returns true does the start go ahead; otherwise a toast
                // asks the user not to click repeatedly.
                if (LiveTimeUtil.isFastClick()) {
                    // Region ids are resolved before roomRestart reads them. When co-hosting is
                    // selected, the request waits until the user agrees in showTwo.
                    if (dizhi.size()>1){
                        getcity();
                    }
                    if (mai!=0){
                        showTwo();
                    }else {
                        roomRestart();
                    }

                } else {
                    ToastUtils.showLongToast("不要重复点击");
                }
            }
        });

        cover_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开图册
                Intent intent = new Intent(LiveRoomNowLiveActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", false);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 设置选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择图片集合
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                // 开启
                startActivityForResult(intent, 156);
            }
        });

        // These pick-lists stay silent until message 819 has filled kind1 and duration.
        type_select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertTypeList();
            }
        });
        time_select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDurationList();
            }
        });
    }

    /**
     * The dialog is created before getAllMedals so the first request can show it.
     */
    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    private void initView() {
        type_select_tv = (TextView) findViewById(R.id.type_select_tv);
        mai_select_tv = (TextView) findViewById(R.id.mai_select_tv);
        mai_rl = (RelativeLayout) findViewById(R.id.mai_rl);
        city_select_tv = (TextView) findViewById(R.id.city_select_tv);
        city_rl = (RelativeLayout) findViewById(R.id.city_rl);
        time_select_tv = (TextView) findViewById(R.id.time_select_tv);
        title_et = (EditText) findViewById(R.id.title_et);
        cover_iv = (ImageView) findViewById(R.id.cover_iv);
        cover_nor_tv = (TextView) findViewById(R.id.cover_nor_tv);
        start_rl = (RelativeLayout) findViewById(R.id.start_rl);
        cover_rl = (RelativeLayout) findViewById(R.id.cover_rl);
        changeListener = new SelectImageListener(this);
    }
    /**
     * Indices into the cached area list used by city_rl; nothing shown here changes them from 0.
     */
    private int province_wei = 0;
    private int city_wei = 0;
    private int area_wei = 0;
}
