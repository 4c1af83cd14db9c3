/*
 * Loads the user's current live-room settings from the server, lets them edit the title, cover,
 * category, duration, start day and hour, region and co-host option, and then submits the room
 * request. Every network call runs on a plain thread and posts a Message to mHandler, whose
 * handleMessage runs on the main thread, dismisses the wait dialog and branches on msg.what. The
 * cover goes picker → crop → decode and save → batch upload, and the id that comes back replaces
 * cover. The picker dialogs show nothing until the settings response has filled the option lists,
 * and submission is refused until both a start day and a start hour are chosen.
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
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.login.ActivityRegister;
import com.quareto.sociax.t4.android.login.ActivitySelectCity;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CityGson;
import com.quareto.sociax.t4.model.ModelAreaInfo;
import com.quareto.sociax.t4.unit.AddressInitTask;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.unit.UriUtils;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.network.ApiHttpClient;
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

public class LiveRoomPreviewActivity extends BaseActivity {
    /**
     * Created in initData before getAllMedals runs, because getAllMedals shows it; the handler
     * dismisses it on every message it receives.
     */
    private SmallDialog smallDialog;//PleaseWaitDialog显示
    private TextView title_et;

    /**
     * Id of the last uploaded cover, copied into cover as a string by the handler's upload branch.
     */
    private int coverId;
    private ImageView cover_iv;
    private TextView type_select_tv;
    private TextView time_select_tv;
    /**
     * Cover id string sent by roomForcast; seeded from the room data in message 819 and replaced
     * after each successful upload.
     */
    private String cover;
    private RelativeLayout cover_rl;
    private Bitmap btp;
    /**
     * Label of the last chosen category; the other picker dialogs declare their own local code
     * variables, which hide this field.
     */
    private String code;
    private RelativeLayout mai_rl;
    private TextView mai_select_tv;
    private AlertDialog.Builder builder;
    /**
     * durationcode is only the label shown with the hours unit, while durationkind is the key that
     * roomForcast sends.
     */
    private String durationcode;
    private int durationkind;
    private int kind;
    private String title;
    /**
     * Region ids start from the server's room data, and getcity overwrites them when the user has
     * picked a region.
     */
    private int area;
    private int city;
    private int province;
    /**
     * 0 means no co-host link and 1 means one is wanted; showList stores the tapped row index here
     * directly.
     */
    private int mai;
    /**
     * -1 means not chosen yet; roomForcast checks both and stops with a toast while either is
     * still negative.
     */
    private int daysKey = -1;
    private int hoursKey = -1;
    /**
     * These four option lists are filled only by the handler's 819 branch and stay null until
     * then, so each alert*List method returns without showing a dialog.
     */
    private List<RoomMeDto.DataBean.OptionsBean.KindBean> kind1;
    private List<RoomMeDto.DataBean.OptionsBean.DurationBean> duration;
    private List<RoomMeDto.DataBean.OptionsBean.StartdBean> startd;
    private List<RoomMeDto.DataBean.OptionsBean.StarthBean> starth;
    private TextView city_select_tv;
    /**
     * Region names in the order province, city, county; the handler's 317 branch replaces the list
     * and reads three entries from it.
     */
    private List<String> dizhi = new ArrayList<>();
    private String city_names;
    private int lianmai;
    private String cover_url;
    private String rules;

    /**
     * Built during field initialisation, which happens on the main thread during activity
     * creation, so background threads can post results here for UI work.
     */
    private TaskHandler mHandler = new TaskHandler();

    private ApiHttpClient.HttpResponseListener cityListener;//地址
    /**
     * Level of the area chain in cityListener; each successful response moves it from province to
     * city to zone.
     */
    private ActivityRegister.REQUEST_TYPE mRequestType = ActivityRegister.REQUEST_TYPE.REQUEST_PROVINCE;

    private RelativeLayout city_rl;
    private TextView s_time_tv;
    private TextView e_time_tv;

    /**
     * Same value as the handler's 0x04 case, which is how loadFaceThread's upload result is
     * recognised.
     */
    public final int UPLOAD_FACE = 4;//修改封面
    private SelectImageListener changeListener;
    /**
     * Paths of saved crops. Entries are added for each crop and nothing here removes them, so
     * after two crops loadFaceThread uploads two files.
     */
    private List<String> address_tu = new ArrayList<>();
    private Uri uriForFile;//File 类型 URI
    private String selectPath;

    /**
     * Indices into the cached area tree that AddressInitTask receives as its default selection;
     * nothing here changes them, so the first province, city and county are preselected.
     */
    private int city_wei = 0;
    private int area_wei = 0;
    private int province_wei = 0;

    private TextView cover_nor_tv;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_preview);

        initView();
        initData();
        initListenner();
    }

    private void showTwo() {
        // Shows rules as HTML, with null treated as empty. Agreeing sets mai to 1 and submits at
        // once; declining sets mai to 0 and only closes the dialog, so the user has to press start
        // again.
        builder = new AlertDialog.Builder(this).setTitle("云主播使用协议").setMessage(Html.fromHtml(rules == null ? "" : rules)).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mai_select_tv.setText("需要云主播连麦");
                mai = 1;
                roomForcast();
            }
        }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mai_select_tv.setText("不需要云主播连麦");
                mai = 0;
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取直播间信息
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        // Message 819 is sent even when getRoomMe throws; obj then stays null, the handler
        // dismisses the dialog and shows its empty-result toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    Api.Auction api = new Api.Auction();
                    String reslute = api.getRoomMe();
                    msg.obj = reslute;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 提交审核申请
     */
    public void roomForcast() {
        // Both keys must be chosen from the server's option lists first; for example, a day picked
        // with no hour leaves hoursKey at -1 and nothing is sent.
        if (daysKey < 0 || hoursKey < 0) {
            ToastUtils.showToast("请选择时间");
            return;
        }

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The title is read here on the main thread, before the worker starts, because view state
        // should not be read from a background thread.
        title = title_et.getText().toString().trim();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Auction api = new Api.Auction();
                    // cover is the id string from the room data or the last upload, not a file
                    // path or URL.
                    String reslute = api.roomForcast(daysKey, hoursKey, durationkind, kind, title, cover, province, city, area, mai);
                    msg.obj = reslute;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even on failure with a null obj, which the handler's 1001 branch turns into
                // a toast.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * ============================================直播基本信息=====================================================================
     * 弹出列表 视频分类
     */
    private void alertTypeList() {
        // Returns quietly until message 819 has filled kind1.
        if (ObjectUtils.isEmpty(kind1)) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (RoomMeDto.DataBean.OptionsBean.KindBean datum : kind1) {
            String code = datum.getCode();
            list.add(code);
        }
        String[] items = list.toArray(new String[list.size()]);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Row i matches kind1.get(i), because items was built by walking kind1 in order.
                RoomMeDto.DataBean.OptionsBean.KindBean datum = kind1.get(i);
                code = datum.getCode();
                type_select_tv.setText(code);
                kind = datum.getKey();
            }
        });
        alertBuilder.show();
    }

    /**
     * 弹出列表 视频时长
     */
    private void alertDurationList() {
        if (ObjectUtils.isEmpty(duration)) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (RoomMeDto.DataBean.OptionsBean.DurationBean datum : duration) {
            // Appending "" turns the code into text whatever its type; the chosen label later
            // appears with the hours unit.
            String code = datum.getCode() + "";
            list.add(code);
        }
        String[] items = list.toArray(new String[list.size()]);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RoomMeDto.DataBean.OptionsBean.DurationBean datum = duration.get(i);
                durationcode = datum.getCode() + "";
                time_select_tv.setText(durationcode + "小时");
                durationkind = datum.getKey();
            }

        });
        alertBuilder.show();
    }


    /**
     * 处理已定义地址
     */
    private void getcity() {
        // Turns the region names in dizhi into ids by walking the cached area tree from province
        // to cities to counties and comparing names exactly. A level with no matching name keeps
        // its earlier id, and any exception inside the walk is logged and swallowed.
        if (CacheManager.isExistDataCache(this, "area_json")) {
            try {
                String s = String.valueOf(CacheManager.readObject(this, "area_json"));
                List<CityGson> datas = new Gson().fromJson(s, new TypeToken<List<CityGson>>() {
                }.getType());

                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getAreaName().equals(dizhi.get(0))) {
                        province = (datas.get(i).getAreaId());
                        for (int j = 0; j < datas.get(i).getCities().size(); j++) {
                            if (datas.get(i).getCities().get(j).getAreaName().equals(dizhi.get(1))) {
                                city = (datas.get(i).getCities().get(j).getAreaId());
                                for (int k = 0; k < datas.get(i).getCities().get(j).getCounties().size(); k++) {
                                    if (datas.get(i).getCities().get(j).getCounties().get(k).getAreaName().equals(dizhi.get(2))) {
                                        area = (datas.get(i).getCities().get(j).getCounties().get(k).getAreaId());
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
            // With no cached tree only a background area fetch is started; its result is not used
            // here, so the ids stay as they were.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Api.Shop shop = new Api.Shop();
                        shop.getArea();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 请求地区详情
     *
     * @param area_id
     */
    private void getArea(int area_id) {
        // Asynchronous; the result comes back through cityListener.
        Api.Users api = new Api.Users();
        api.getAreaById(area_id, cityListener);
    }

    private void initHandler() {
        // Chains requests level by level. Each non-empty response fills ActivitySelectCity's data
        // for the current level, moves the level forward, then requests the children of the first
        // returned entry.
        cityListener = new ApiHttpClient.HttpResponseListener() {

            @Override
            public void onSuccess(Object obj) {
                List<ModelAreaInfo> data = (List<ModelAreaInfo>) obj;
                if (data == null)
                    return;
                if (data.size() > 0)
                    ActivitySelectCity.fillCityData(mRequestType, data);
                if (mRequestType == ActivityRegister.REQUEST_TYPE.REQUEST_PROVINCE) {
                    mRequestType = ActivityRegister.REQUEST_TYPE.REQUEST_CITY;
                } else if (mRequestType == ActivityRegister.REQUEST_TYPE.REQUEST_CITY) {

                    mRequestType = ActivityRegister.REQUEST_TYPE.REQUEST_ZONE;
                }
                if (data.size() >= 0) {
                    getArea(Integer.parseInt(data.get(0).getArea_id()));
                }
            }

            @Override
            public void onError(Object obj) {
            }
        };
    }

    /**
     * Gives the cover image a fixed pixel size; the bottom margin is dip2px of 0, so no margin is
     * added.
     */
    private void initImageView(int with, int height) {
        UnitSociax.getWindowWidth(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(with, height);
        params.setMargins(0, 0, 0, UnitSociax.dip2px(this, 0));
        cover_iv.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current cover stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 0x9c is the picker started from cover_rl. Its first selected path goes to
                // SelectImageListener for cropping, and 0x9d later reads the crop output from
                // changeListener.getPhotouri().
                case 0x9c:
                    data.getStringArrayListExtra("select_result").get(0);
                    data.getData();
                    List<String> path = data.getStringArrayListExtra("select_result");
                    if (path != null && path.size() > 0) {
                        selectPath = path.get(0);
                        changeListener.setImagePath(selectPath);
                        changeListener.startPhotoZoomNewLive(UriUtils.pathToUri(this, selectPath));
                    }
                    break;
                case 0x9d:
                    try {
                        // A missing crop file throws FileNotFoundException, which is caught below,
                        // so nothing is shown or uploaded.
                        InputStream cropIs = getContentResolver().openInputStream(changeListener.getPhotouri());
                        try {
                            btp = BitmapFactory.decodeStream(cropIs);
                        } finally {
                            if (cropIs != null) {
                                try {
                                    cropIs.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        cover_iv.setImageBitmap(btp);
                        cover_nor_tv.setVisibility(View.GONE);
                        // The decoded bitmap is saved to a file, and that path is what gets
                        // uploaded.
                        String compressPath = FileUtils.saveImageToGallery(this, btp);
                        address_tu.add(compressPath);
                        loadFaceThread();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 单图上传
     */
    private void loadFaceThread() {
        // Builds one FormFile per path in address_tu under the field name pic and uploads them all
        // in a single batch call; the result string reaches the handler as UPLOAD_FACE.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = UPLOAD_FACE;
                String result = null;
                try {

                    FormFile[] files = new FormFile[address_tu.size()];// address_tu 图片路径
                    for (int i = 0; i < address_tu.size(); i++) {
                        String name = "";
                        String endName = "";
                        String path = address_tu.get(i);
                        // The upload name is the text after the last slash, so /a/b.jpg gives
                        // b.jpg. With no slash, the current millis are joined to the text after
                        // the last dot, with no dot between; img.png gives millis plus png, and a
                        // path with no dot gives millis plus the whole path.
                        int slashIndex = path.lastIndexOf("/");
                        if (slashIndex != -1) {
                            name = path.substring(slashIndex + 1);
                        } else {
                            endName = path.lastIndexOf(".") + "";
                            int endIndex = Integer.parseInt(endName);
                            name = System.currentTimeMillis() + path.substring(endIndex + 1);
                        }

                        InputStream is = Bimp.getInputStreamFromLocal(path, false);
                        // An empty stream ends the loop early; the slots after it stay null and
                        // the array is still passed to uploadImageBatch.
                        if (ObjectUtils.isEmpty(is)) {
                            break;
                        }
                        FormFile formFile = new FormFile(is, name, "pic", "application/octet-stream");
                        files[i] = formFile;
                    }

                    // On ApiException result stays null, and the handler's 0x04 branch then does
                    // nothing beyond dismissing the dialog.
                    result = application.getPublicApi().uploadImageBatch(files);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same shape as the other pickers: the row label goes to e_time_tv and its key becomes
     * hoursKey, which roomForcast needs.
     */
    private void alertHourList() {
        if (ObjectUtils.isEmpty(starth)) {
            return;
        }

        List<String> list = new ArrayList<>();
        for (RoomMeDto.DataBean.OptionsBean.StarthBean datum : starth) {
            String code = datum.getCode();
            list.add(code);
        }
        String[] items = list.toArray(new String[list.size()]);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RoomMeDto.DataBean.OptionsBean.StarthBean datum = starth.get(i);
                String code = datum.getCode();
                e_time_tv.setText(code);
                hoursKey = datum.getKey();
            }

        });
        alertBuilder.show();
    }

    /**
     * The start-day picker sets daysKey, the other half of roomForcast's time check.
     */
    private void alertDayList() {
        if (ObjectUtils.isEmpty(startd)) {
            return;
        }

        List<String> list = new ArrayList<>();
        for (RoomMeDto.DataBean.OptionsBean.StartdBean datum : startd) {
            String code = datum.getCode();
            list.add(code);
        }
        String[] items = list.toArray(new String[list.size()]);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                s_time_tv.setText(startd.get(i).getCode());
                RoomMeDto.DataBean.OptionsBean.StartdBean datum = startd.get(i);
                daysKey = datum.getKey();
            }
        });
        alertBuilder.show();
    }

    /**
     * Only records the choice; the rules agreement comes later from the start button, through
     * showTwo, when mai is not 0.
     */
    private void showList() {//创建dialog，传入参数
        final String[] items = new String[2];
        items[0] = "不需要云主播连麦";
        items[1] = "需要云主播连麦";
        builder = new AlertDialog.Builder(this).setTitle("选择").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mai = which;
                // 将选择的内容显示到前台
                if (which == 0) {
                    mai_select_tv.setText("不需要云主播连麦");

                } else {
                    mai_select_tv.setText("需要云主播连麦");
                }
            }
        });
        builder.create().show();
    }

    private void initListenner() {
        mai_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showList();
            }
        });
        city_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a cached area tree this opens AddressInitTask with mHandler and the names
                // at the *_wei indices as defaults; without one it only starts a fetch, so a
                // second tap is needed once data exists.
                if (CacheManager.isExistDataCache(LiveRoomPreviewActivity.this, "area_json")) {
                    try {
                        String s = String.valueOf(CacheManager.readObject(LiveRoomPreviewActivity.this, "area_json"));
                        List<CityGson> datas = new Gson().fromJson(s, new TypeToken<List<CityGson>>() {
                        }.getType());

                        AddressInitTask task = new AddressInitTask(LiveRoomPreviewActivity.this, mHandler);
                        task.execute(datas.get(province_wei).getAreaName(),
                                datas.get(province_wei).getCities().get(city_wei).getAreaName(),
                                datas.get(province_wei).getCities().get(city_wei).getCounties().get(area_wei).getAreaName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Api.Shop shop = new Api.Shop();
                                shop.getArea();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

            }
        });

        findViewById(R.id.start_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Region names are turned into ids only after the user has picked a region;
                // otherwise the ids from the server's room data are sent.
                if (dizhi.size() > 1) {
                    getcity();
                }
                // A co-host request must pass the rules dialog, which submits only on agreement;
                // without one the request goes out directly.
                if (mai != 0) {
                    showTwo();
                } else {
                    roomForcast();
                }

            }
        });

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        s_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDayList();
            }
        });
        e_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertHourList();
            }
        });
        cover_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection with no camera tile; the result returns under request code
                // 0x9c.
                Intent intent = new Intent(LiveRoomPreviewActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("show_camera", false);
                intent.putExtra("select_count_mode", 1);
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                startActivityForResult(intent, 0x9c);
            }
        });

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

    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        // Touches outside the dialog do not close it; only handleMessage dismisses it.
        smallDialog.setCanceledOnTouchOutside(false);

        getAllMedals();
    }

    /**
     * changeListener is created here because onActivityResult depends on it for both the crop step
     * and the crop output URI.
     */
    private void initView() {

        mai_select_tv = (TextView) findViewById(R.id.mai_select_tv);
        mai_rl = (RelativeLayout) findViewById(R.id.mai_rl);
        type_select_tv = (TextView) findViewById(R.id.type_select_tv);
        city_select_tv = (TextView) findViewById(R.id.city_select_tv);
        time_select_tv = (TextView) findViewById(R.id.time_select_tv);
        title_et = (TextView) findViewById(R.id.title_et);
        cover_iv = (ImageView) findViewById(R.id.cover_iv);
        cover_nor_tv = (TextView) findViewById(R.id.cover_nor_tv);
        city_rl = (RelativeLayout) findViewById(R.id.city_rl);
        cover_rl = (RelativeLayout) findViewById(R.id.cover_rl);
        changeListener = new SelectImageListener(this);
        s_time_tv = (TextView) findViewById(R.id.s_time_tv);
        e_time_tv = (TextView) findViewById(R.id.e_time_tv);
    }


    /**
     * A non-static inner handler that reaches the activity's fields directly; the lint warning
     * about leaks is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, including 317, which never showed the dialog.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 317:
                    // obj must be a List of at least three names; they are shown joined by single
                    // spaces.
                    dizhi = (List<String>) msg.obj;
                    city_select_tv.setText(dizhi.get(0) + " " + dizhi.get(1) + " " + dizhi.get(2));
                    break;
                case 819:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            String res = msg.obj.toString();
                            // Parsed with fastjson, and only the first data entry is used. A parse
                            // error or an empty data list is caught and logged, which leaves the
                            // option lists null so the pickers stay inert.
                            RoomMeDto roomMeDto = JSON.parseObject(res, RoomMeDto.class);
                            List<RoomMeDto.DataBean> data = roomMeDto.getData();
                            RoomMeDto.DataBean object = data.get(0);

                            area = object.getArea();
                            city = object.getCity();
                            province = object.getProvince();
                            city_names = object.getCity_names();
                            city_select_tv.setText(city_names);
                            cover = object.getCover(); //封面ID
                            cover_url = object.getCover_url(); //封面URL
                            title = object.getTitle();
                            title_et.setText(title);
                            rules = object.getRules();
                            lianmai = object.getLianmai();

                            object.getCover_width();
                            object.getCover_height();
                            // The server's cover URL is loaded with Glide; cover holds the
                            // matching id.
                            Glide.with(LiveRoomPreviewActivity.this).load(cover_url).into(cover_iv);


                            kind = object.getKind();
                            RoomMeDto.DataBean.OptionsBean optionsBean = object.getOptions();
                            duration = optionsBean.getDuration();
                            kind1 = optionsBean.getKind();
                            startd = optionsBean.getStartd();
                            starth = optionsBean.getStarth();
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:
                    try {
                        String reslute;
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            String res = msg.obj.toString();
                            RoomStartDto roomMeDto = JSON.parseObject(res, RoomStartDto.class);
                            int status = roomMeDto.getStatus();
                            int room_id = roomMeDto.getRoom_id();
                            // Status 0 opens LiveRoomPreviewZhuboActivity with room_id under the
                            // key id, then finishes this screen; the early return skips the toast.
                            if (status == 0) {//房间开启填写申请
                                Intent intent = new Intent(LiveRoomPreviewActivity.this, LiveRoomPreviewZhuboActivity.class);
                                intent.putExtra("id", room_id);
                                startActivity(intent);
                                finish();
                                return;
                            }
                            // Any other status shows the server's message to the user.
                            reslute = roomMeDto.getMsg();
                        } else {
                            reslute = "没有更多了";
                        }
                        com.blankj.utilcode.util.ToastUtils.showShort(reslute);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A non-zero status shows a failure toast and leaves handleMessage. On success
                // every returned entry overwrites coverId, cover and the image in turn, so with
                // two uploaded crops the id of the last entry is the one submitted.
                case 0x04:
                    try {
                        if (msg.obj != null) {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status != 0) {
                                ToastUtils.showLongToast("发布失败");
                                return;
                            }
                            ToastUtils.showLongToast("成功");
                            LiveUploadPicModel liveUploadPicModel =
                                    JSON.parseObject(msg.obj.toString(), LiveUploadPicModel.class);
                            if (ObjectUtils.isNotEmpty(liveUploadPicModel)) {

                                List<LiveUploadPicModel.DataBean> data = liveUploadPicModel.getData();
                                for (LiveUploadPicModel.DataBean datum : data) {
                                    int id = datum.getId();
                                    coverId = id;
                                    cover = coverId + "";
                                    String url = datum.getUrl();
                                    Glide.with(LiveRoomPreviewActivity.this).load(url).into(cover_iv);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
        }
    }


}
