/*
 * Lets the user enter a delivery address, or edit one passed in, and save it. initView binds the
 * widgets first; initData then optionally prefills them from a JSON "body" extra and wires two
 * clicks. The area row starts an AddressInitTask with names taken from the cached "area_json"
 * list. Submit validates the form, builds the parameter map and saves it on a worker thread.
 * Results return through mHandler on the main thread: what 317 carries picked names and 320 the
 * save response. Province, city and area are kept both as ids, which are sent, and as list
 * positions, which choose the names handed to the task.
 */
package com.quareto.sociax.verify.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CityGson;
import com.quareto.sociax.t4.unit.AddressInitTask;
import com.quareto.sociax.verify.model.AddAddressEvent;
import com.quareto.sociax.verify.model.GoodsAddressReponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGoodsAddressActivity extends BaseActivity{
    private EditText nameEt,phoneEt,streetEt;
    private TextView addressEt,submitTv;
    /**
     * province, city and area hold the ids sent on save, while the _wei fields hold their indices
     * in the cached list. All start at 0, so with no match the first province, its first city and
     * that city's first county are used.
     */
    private int province = 0, city = 0, area = 0,province_wei = 0, city_wei = 0, area_wei = 0;
    /**
     * address_id stays empty unless initData loaded an address from the body extra; is_default is
     * "1" unless that body supplies a value. Both are sent unchanged on save.
     */
    private String name, phone, address,stree,address_id="", is_default="1";
    /**
     * Province, city and area names from the latest what 317 message; it stays empty until one
     * arrives, and while empty, submit does not re-resolve ids by name.
     */
    private List<String> dizhi = new ArrayList<>();
    private SmallDialog smallDialog;
    private RelativeLayout addressRl;
    /**
     * Request parameters for the save; the same map is reused, so each submit overwrites the same
     * keys.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Created while the activity instance is constructed on the main thread, so the no-argument
     * Handler binds to the main looper and handleMessage may touch views.
     */
    private AddGoodsAddressActivity.TaskHandler mHandler = new AddGoodsAddressActivity.TaskHandler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods_address);
        initView();
        initData();
    }

    private void initData() {

        // When present, the extra is an existing address as JSON; when absent or empty, the form
        // starts blank and the ids stay 0.
        String body = getIntent().getStringExtra("body");
        if(ObjectUtils.isNotEmpty(body)){
            GoodsAddressReponse goodsAddressReponse = JSON.parseObject(body, GoodsAddressReponse.class);
            if(ObjectUtils.isNotEmpty(goodsAddressReponse)){
                address_id = String.valueOf(goodsAddressReponse.getAddress_id());
                stree = goodsAddressReponse.getStreet();
                phone = goodsAddressReponse.getMobile();
                name = goodsAddressReponse.getName();
                address = goodsAddressReponse.getCity_names();
                nameEt.setText(name);
                phoneEt.setText(phone);
                addressEt.setText(address);
                streetEt.setText(stree);
                city = goodsAddressReponse.getCity_id();
                area = goodsAddressReponse.getCounty_id();
                goodsAddressReponse.getMember_id();
                province = goodsAddressReponse.getProvince_id();
                is_default = String.valueOf(goodsAddressReponse.getIs_default());
                // Turns the loaded ids into list positions, so a later tap on the area row passes
                // the saved province, city and area names.
                getcityid();
            }


        }
        addressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions index straight into the cached list, so an out-of-range index
                // throws inside the try and is only printed, and the tap then has no effect.
                if (CacheManager.isExistDataCache(AddGoodsAddressActivity.this, "area_json")) {

                    try {
                        String json = String.valueOf(CacheManager.readObject(AddGoodsAddressActivity.this, "area_json"));
                        Gson gson = new Gson();

                        List<CityGson> cityBeans = gson.fromJson(json, new TypeToken<List<CityGson>>() {
                        }.getType());

                        AddressInitTask task = new AddressInitTask(AddGoodsAddressActivity.this, mHandler);
                        // With province_wei 2, city_wei 0 and area_wei 4, it passes the names of
                        // the third province, that province's first city and that city's fifth
                        // county.
                        task.execute(cityBeans.get(province_wei).getAreaName(), cityBeans.get(province_wei).getCities().get(city_wei).getAreaName(), cityBeans.get(province_wei).getCities().get(city_wei).getCounties().get(area_wei).getAreaName());


                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }else {
                    // Without the cache, the tap only requests the area data on a worker thread
                    // and starts no task.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Api.Shop api = new Api.Shop();
                            try {
                                api.getArea();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are trimmed and checked in the order name, phone, address, street; the
                // first empty one shows its prompt and stops the submit, so input made only of
                // spaces counts as empty.
                name = nameEt.getText().toString().trim();
                phone = phoneEt.getText().toString().trim();
                address = addressEt.getText().toString().trim();
                stree = streetEt.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showShort("请填写联系人");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请填写手机号");
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.showShort("请填写收货地址");
                    return;
                }
                if (StringUtils.isEmpty(stree)) {
                    ToastUtils.showShort("请填写街道地址");
                    return;
                }

                hashMap.put("address_id",address_id);
                hashMap.put("name", name);
                // city_names takes the displayed text untrimmed, for example "A B C" as joined by
                // the 317 case.
                hashMap.put("city_names", addressEt.getText().toString() );
                // Ids are re-resolved from names only after a pick; otherwise the ids loaded from
                // the body, or 0 for a new address, are sent. This must come before the three puts
                // below, which read province, city and area.
                if(dizhi.size()>1){

                        // Runs on the main thread; if the area cache is missing, it only starts a
                        // fetch and returns, so the ids put next keep their earlier values.
                        getcity();

                }
                hashMap.put("province", String.valueOf(province));
                hashMap.put("city", String.valueOf(city));
                hashMap.put("area", String.valueOf(area));
                hashMap.put("street", stree);
                hashMap.put("mobile", phone);
                hashMap.put("is_default", is_default);
                getAllMedals();
            }
        });
    }
    // Finds the list positions of the current province, city and area ids in the cached area data
    private void getcityid() {
        // Each level is searched only inside the matched parent, and a later match overwrites an
        // earlier one. For example, a province id at index 3, its city at index 1 and the area at
        // index 5 give positions 3, 1 and 5. An id with no match leaves that position unchanged.
        if (CacheManager.isExistDataCache(AddGoodsAddressActivity.this, "area_json")) {

            try {
                String json = String.valueOf(CacheManager.readObject(AddGoodsAddressActivity.this, "area_json"));
                Gson gson = new Gson();
                List<CityGson> cityBeans = gson.fromJson(json, new TypeToken<List<CityGson>>() {
                }.getType());
                for (int i = 0; i < cityBeans.size(); i++) {
                    if(cityBeans.get(i).getAreaId()==province){
                        province_wei = i;
                        for(int j = 0;j<cityBeans.get(i).getCities().size();j++){
                            if(cityBeans.get(i).getCities().get(j).getAreaId()==city){
                                city_wei = j;
                                for(int k = 0;k<cityBeans.get(i).getCities().get(j).getCounties().size();k++){
                                    if(cityBeans.get(i).getCities().get(j).getCounties().get(k).getAreaId() ==area){
                                        area_wei = k;
                                    }
                                }
                            }
                        }
                    }
                }

            }  catch (Exception e) {
                e.printStackTrace();

            }

        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Api.Shop api = new Api.Shop();
                    try {
                        api.getArea();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    // Resolves the selected province, city and area names into their ids from the cached area data
    private void getcity() {
        if (CacheManager.isExistDataCache(AddGoodsAddressActivity.this, "area_json")) {

            try {
                String json = String.valueOf(CacheManager.readObject(AddGoodsAddressActivity.this, "area_json"));
                Gson gson = new Gson();
                List<CityGson> cityBeans = gson.fromJson(json, new TypeToken<List<CityGson>>() {
                }.getType());
                // Names are compared with equals, so they must match the cached names exactly;
                // dizhi holds the province, city and area names at indices 0, 1 and 2, and a name
                // with no match leaves that id unchanged.
                for (int i = 0; i < cityBeans.size(); i++) {
                    if(cityBeans.get(i).getAreaName().equals(dizhi.get(0))){
                        province = cityBeans.get(i).getAreaId();
                        for(int j = 0;j<cityBeans.get(i).getCities().size();j++){
                            if(cityBeans.get(i).getCities().get(j).getAreaName().equals(dizhi.get(1))){
                                city = cityBeans.get(i).getCities().get(j).getAreaId();
                                for(int k = 0;k<cityBeans.get(i).getCities().get(j).getCounties().size();k++){
                                    if(cityBeans.get(i).getCities().get(j).getCounties().get(k).getAreaName().equals(dizhi.get(2))){
                                        area = cityBeans.get(i).getCities().get(j).getCounties().get(k).getAreaId();
                                    }
                                }
                            }
                        }
                    }

                }

            }  catch (Exception e) {
                e.printStackTrace();

            }

        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Api.Shop api = new Api.Shop();
                    try {
                        api.getArea();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    public void getAllMedals() {
        // setCanceledOnTouchOutside(false) keeps a stray tap from closing the dialog while the
        // save runs; handleMessage dismisses it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // result of saving the address
                msg.what = 320;
                try {
                    // If the call throws, obj stays null, but the message is still sent, so the
                    // dialog is dismissed and the 320 case decides the outcome.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getMemberAddress(hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initView() {
        ImageView backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEt = (EditText) findViewById(R.id.name_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        addressEt = (TextView) findViewById(R.id.address_et);
        streetEt = (EditText) findViewById(R.id.street_et);
        submitTv = (TextView) findViewById(R.id.submit_tv);
        addressRl = (RelativeLayout) findViewById(R.id.address_rl);
    }
    public class TaskHandler extends Handler {
        public TaskHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 322:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        jsonObject.getInt("status");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // picked province, city and area names
                case 317:
                    // The cast is unchecked: obj must be a list of at least three strings, or
                    // get(2) throws here. Replacing dizhi makes the next submit re-resolve ids
                    // from these names.
                    dizhi = (List<String>) msg.obj;
                    // Names are joined by single spaces, so province A, city B and area C show as
                    // "A B C".
                    addressEt.setText(dizhi.get(0) + " " + dizhi.get(1) + " " + dizhi.get(2));

                    break;
                // result of saving the address
                case 320:
                    try {
                        // A null obj becomes the text "null", which is not a JSON object, so the
                        // constructor throws, the error is only printed and the screen stays open
                        // with no toast.
                        JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                        // getInt throws when status is missing or not numeric, which skips the
                        // event, toast and finish. Only status 0 is a save; any other status keeps
                        // the screen open.
                        if (jsonObject.getInt("status") != 0) {
                            ToastUtils.showShort("添加失败");
                            break;
                        }

                        // Posted before finish so subscribers on the default EventBus hear of the
                        // saved address.
                        EventBus.getDefault().post(new AddAddressEvent(true));
                        ToastUtils.showShort("添加成功");
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
