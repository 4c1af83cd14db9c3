/*
 * Collects shipping details for a prize claim. onCreate takes rank and vote_code_id from the
 * Intent and fills the avatar and rank heading. Tapping the address starts an AddressInitTask from
 * the cached "area_json" region tree. A 317 message with three chosen names fills the address
 * text, and getcity turns those names into area ids and indexes. The submit button checks four
 * fields, then getAllMedals posts them from a worker thread, and the 608 branch reports the server
 * result, closing the screen on status 0.
 */
package com.quareto.sociax.t4.android.expiry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.android.db.MyEditText;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.CityGson;
import com.quareto.sociax.t4.unit.AddressInitTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityExpiryDetails extends QuaretoAbscractActivity {
        /**
         * The *_wei fields hold the area ids sent with the submission. province, city and area
         * hold list indexes into the cached region tree, which are reused to seed the picker on
         * the next address tap. All of them stay 0 until getcity finds a match.
         */
        private int province_wei=0;
        private int city_wei=0;
        private int area_wei=0;
        private int province=0;
        private int city=0;
        private int area=0;
    private EditText ed_name, ed_phone;
    private Button btn_presentation;
    private RoundImageView img_user_header;
    private TextView tv_address, tv_rank;
    private int rank;
    private int vote_code_id;
    private MyEditText ed_person_certification;
    /**
     * Created on the thread that builds the activity, so its handleMessage runs on the main thread
     * and may touch views. The worker threads only post to it.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Starts empty and is replaced by the three-name list that a 317 message carries; getcity
     * reads its indexes 0 to 2.
     */
    private List<String> dizhi = new ArrayList<>();
    /**
     * Sends the shipping form on a worker thread as message 608: the three area ids, the street
     * text from ed_person_certification, the name, the phone and vote_code_id.
     */
    public void getAllMedals() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 608;
                try {
                    Api.Users getUser = new Api.Users();
                    msg.obj = getUser.getSubmitCodeShipInfo(province_wei,city_wei, area_wei,ed_person_certification.getText().toString(),ed_name.getText().toString(),ed_phone.getText().toString(),vote_code_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the call throws. In that case obj stays null, and the 608 branch
                // then tells the user the submit failed.
                mHandler.sendMessage(msg);
            }
        });
        thread.start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras default to 0 when absent. rank only feeds the heading text, e.g. rank 3
        // shows 第3名.
        rank=intent.getIntExtra("rank",0);
        vote_code_id=intent.getIntExtra("vote_code_id",0);
        initview();
        initListener();
    }

    private void initview() {
        tv_address = (TextView) findViewById(R.id.tv_address);
        img_user_header = (RoundImageView) findViewById(R.id.img_user_header);
        // Picasso fetches the current user's avatar asynchronously into the round header view.
        Picasso.with(ActivityExpiryDetails.this).load(Quareto.getMy().getUserface()).into(img_user_header);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        tv_rank.setText("第"+rank+"名");
        btn_presentation = (Button) findViewById(R.id.btn_presentation);
        ed_person_certification = (MyEditText) findViewById(R.id.ed_person_certification);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
    }

    private void initListener() {
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cached area data, the list is parsed and an AddressInitTask is started with
                // the names at the remembered indexes. The first tap therefore starts at index 0
                // of each level, and later taps start at the last matched place. Any exception
                // while reading, parsing or indexing is printed, and no task is started.
                if (CacheManager.isExistDataCache(ActivityExpiryDetails.this, "area_json")) {
                    try {
                        Object json = CacheManager.readObject(ActivityExpiryDetails.this, "area_json");
                        String str = (String.valueOf(json));
                        Gson gson = new Gson();
                        List<CityGson> list = gson.fromJson(str, new TypeToken<List<CityGson>>() {}.getType());
                        AddressInitTask addressInitTask = new AddressInitTask(ActivityExpiryDetails.this, mHandler);
                        addressInitTask.execute(list.get(province).getAreaName(), list.get(province).getCities().get(city).getAreaName(), list.get(province).getCities().get(city).getCounties().get(area).getAreaName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without the cache, the area data is only requested in the background. The
                    // result is not used here, so this tap starts no picker.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new Api.Shop().getArea();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();
                }
            }
        });
        btn_presentation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order name, phone, address, street. Only the first
                // empty one is reported by toast, and getAllMedals runs only when all four have
                // text. E.g. a filled name with an empty phone shows only the phone prompt.
                String tip="";
                if (ed_name.getText().length()>0) {
                    if (ed_phone.getText().length()>0) {
                        if (tv_address.getText().length()>0) {
                            if (ed_person_certification.getText().length()>0) {
                                getAllMedals();
                            } else {
                                tip="请填写街道";
                                ToastUtils.showLongToast(tip);
                            }
                        } else {
                            tip="请填写地址";
                            ToastUtils.showLongToast(tip);
                        }
                    } else {
                        tip="请填写电话号码";
                        ToastUtils.showLongToast(tip);
                    }
                } else {
                    tip="请填写姓名";
                    ToastUtils.showLongToast(tip);
                }
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back,ActivityExpiryDetails.this);
    }

    @Override
    public String getTitleCenter() {
        return "兑奖";
    }
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 317:
                    // The list needs at least three entries. E.g. names A, B and C show as "A B C"
                    // before getcity resolves them to ids.
                    dizhi = (List<String>) msg.obj;
                    tv_address.setText(dizhi.get(0) + " " + dizhi.get(1) + " " + dizhi.get(2));
                    getcity();
                    break;
                case 608:
                    // A null obj means the request threw or returned nothing. Status 0 toasts
                    // success and closes the screen, and any other status shows the server's msg
                    // text. Malformed JSON is only printed.
                    if (msg.obj != null) {
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            int status = jobj.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast("提交成功，请留意客服电话");
                                finish();
                            } else {
                                String message=jobj.getString("msg");
                                ToastUtils.showLongToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast("提交失败，请稍后重试");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //获取城市信息
    private void getcity() {
        // Walks the cached tree to find the province named dizhi[0], then within it the city named
        // dizhi[1], then the county named dizhi[2], storing each level's id and index. The loops
        // do not stop at a match, so with repeated names the last one wins. A level with no match
        // keeps its earlier values and leaves the deeper levels unsearched.
        if (CacheManager.isExistDataCache(ActivityExpiryDetails.this, "area_json")) {
            try {
                Object json = CacheManager.readObject(ActivityExpiryDetails.this, "area_json");
                String str = (String.valueOf(json));
                Gson gson = new Gson();
                List<CityGson> list = gson.fromJson(str, new TypeToken<List<CityGson>>() {
                }.getType());
                for (int l = 0; l < list.size(); l++) {
                    if (list.get(l).getAreaName().equals(dizhi.get(0))) {
                        province_wei = list.get(l).getAreaId();
                        province=l;
                        for (int i = 0; i < list.get(l).getCities().size(); i++) {
                            if (list.get(l).getCities().get(i).getAreaName().equals(dizhi.get(1))) {
                                city_wei = list.get(l).getCities().get(i).getAreaId();
                                city=i;
                                for (int j = 0; j < list.get(l).getCities().get(i).getCounties().size(); j++) {
                                    if (list.get(l).getCities().get(i).getCounties().get(j).getAreaName().equals(dizhi.get(2))) {
                                        area_wei = list.get(l).getCities().get(i).getCounties().get(j).getAreaId();
                                        area=j;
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
            // Without the cache, the ids stay as they were; the result of the background fetch is
            // not used here.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new Api.Shop().getArea();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_expiry_details;
    }

}
