/*
 * A screen for adding, editing or deleting a member's shipping address. When the starting extras
 * carry an existing address, onCreate fills the fields and turns the stored province, city and
 * county ids into list positions in the cached area data. Tapping the address text opens
 * AddressInitTask at those positions, and its reply (what 317) fills dizhi and the address text.
 * Saving checks the fields, puts them into hashMap, maps the chosen names back to ids and posts
 * the request on a worker thread. Replies come back through TaskHandler as what 320 (save) or 322
 * (delete).
 */
package com.quareto.sociax.t4.android.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.gson.CityGson;
import com.quareto.sociax.t4.unit.AddressInitTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddShelter extends QuaretoAbscractActivity {
    /**
     * Created while the activity is being built, so the no-argument Handler binds to that thread's
     * looper and handleMessage runs there. The worker threads and AddressInitTask post their
     * results to it.
     */
    private TaskHandler mHandler = new TaskHandler();
    private TextView tv_address,tv_erweima,tv_center;
    private EditText ed_consignee,ed_phone,ed_street;
    private ImageView btn_menu,img_add_delete;
    /**
     * Holds the province, city and county names from the last pick (message 317). It stays empty
     * until the user picks, so a size above one in the save handler means a new pick was made.
     */
    private List<String> dizhi = new ArrayList<>();
    /**
     * Request fields for the save call. Entries stay between taps, but a request is only sent
     * after every key has been put again by the save handler.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Server ids of the chosen province, city and county. They come from the extras when editing
     * and are rewritten by getcity after a new pick.
     */
    private int province = 0;
    private int city = 0;
    private int area = 0;
    /**
     * Positions of the current province, city and county in the cached area list, filled by
     * getcityid. At 0 the picker starts on the first entry of each level.
     */
    private int province_wei = 0;
    private int city_wei = 0;
    private int area_wei = 0;
    /**
     * An empty value means a new address. It also chooses between the add and edit wording in the
     * toasts.
     */
    private String address_id = "";//修改地址的Id
    /**
     * Defaults to "1", so the delete button stays hidden for new addresses. It is sent unchanged
     * with every save.
     */
    private String is_default = "1";//是否默认地址

//    设置参数
    public void getAllMedals() {
        // If the API call throws, msg.obj stays null and String.valueOf gives "null". Case 320
        // then fails to parse it as JSON and shows no toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 320;
                try {
                    // Sends the whole hashMap, so the save handler must fill it before this runs.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getMemberAddress(hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent on success and on failure alike, so the handler always receives a message
                // with what 320.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

//    删除
    public void getdelete() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 322;
                try {
                    // Uses the address_id that came from the extras. The delete button is only
                    // shown for an existing, non-default address.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getDeleteMemberAddress(address_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Must run before the extras are applied, because they are written into the views found
        // here.
        initView();
        Bundle bundle = getIntent().getExtras();
            // The "xingming" key marks an existing address. Without it every field stays empty and
            // the three ids stay 0.
            if(bundle.containsKey("xingming")){
//                判断已有的地址
                String xingming = bundle.getString("xingming");
                ed_consignee.setText(xingming);
                String dianhua = bundle.getString("dianhua");
                ed_phone.setText(dianhua);
                String dizhi = bundle.getString("dizhi");
                tv_address.setText(dizhi);
                String street = bundle.getString("street");
                ed_street.setText(street);
                address_id = bundle.getString("address_id");
//                    address_id=="",则添加地址，address_id!="",则为修改地址
                if(!address_id.equals("")){
                    tv_center.setText("修改地址及收件人信息");
                }
                // The ids arrive as strings and are parsed to int. For example, "12" becomes 12.
                province = Integer.parseInt(bundle.getString("province"));
                city = Integer.parseInt(bundle.getString("city"));
                area = Integer.parseInt(bundle.getString("area"));
                is_default = bundle.getString("is_default");
                // Runs after the three ids are parsed, because it searches the cached list for
                // exactly those ids.
                getcityid();
                // Only an address that is not the default ("0") gets a visible delete button.
                if(is_default.equals("0")){//不是默认地址才可以删除地址
                    img_add_delete.setVisibility(View.VISIBLE);
                }
            }
            initListener();
    }
    private void initView() {
        tv_address = (TextView)findViewById(R.id.tv_address);
        ed_consignee = (EditText) findViewById(R.id.ed_consignee);
        ed_phone = (EditText)findViewById(R.id.ed_phone);
        ed_street = (EditText)findViewById(R.id.ed_street);
        btn_menu = (ImageView)findViewById(R.id.btn_menu);
        tv_erweima = (TextView)findViewById(R.id.tv_erweima);
        tv_center = (TextView)findViewById(R.id.tv_center);
        img_add_delete = (ImageView)findViewById(R.id.img_add_delete);
    }

    private void initListener(){
//        删除地址按钮
        img_add_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdelete();
            }
        });
//        返回
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//        选择地址
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                判断城市地址是否存在
                if(CacheManager.isExistDataCache(ActivityAddShelter.this , "area_json")){
                    try {
                        String str = String.valueOf(CacheManager.readObject(ActivityAddShelter.this,"area_json"));
//                        gson解析城市数据
                        Gson gson = new Gson();
                        List<CityGson> articleList = gson.fromJson(str, new TypeToken<List<CityGson>>(){}.getType());
                        new AddressInitTask(ActivityAddShelter.this , mHandler).execute(articleList.get(province_wei).getAreaName(),
                                articleList.get(province_wei).getCities().get(city_wei).getAreaName(),
                                articleList.get(province_wei).getCities().get(city_wei).getCounties().get(area_wei).getAreaName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Without the cache, Api.Shop.getArea runs on a worker thread and its return
                    // value is discarded. No picker opens on this tap.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Api.Shop apiShop = new Api.Shop();
                                apiShop.getArea();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
//        保存地址
        tv_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always put, so the server gets an empty id for a new address.
                hashMap.put("address_id",address_id);
                // Fields are checked in this order: name, city, street, phone. The first empty one
                // shows its toast and stops the save.
                if(!String.valueOf(ed_consignee.getText()).equals("")) {
                    hashMap.put("name", String.valueOf(ed_consignee.getText()));
                }else{
                    Toast.makeText(ActivityAddShelter.this, "请填写收件人姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!String.valueOf(tv_address.getText()).equals("")){
                    hashMap.put("city_names" , String.valueOf(tv_address.getText()));
//                    选择过新地址时按名称重新查找id
                    if (dizhi.size() > 1){
                        getcity();
                    }
                    hashMap.put("province" , String.valueOf(province));
                    hashMap.put("city" , String.valueOf(city));
                    hashMap.put("area" , String.valueOf(area));
                }else {
                    Toast.makeText(ActivityAddShelter.this, "请选择城市", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!String.valueOf(ed_street.getText()).equals("")){
                    hashMap.put("street" , String.valueOf(ed_street.getText()));
                }else {
                    Toast.makeText(ActivityAddShelter.this, "请填写街道地址", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!String.valueOf(ed_phone.getText()).equals("")){
                    hashMap.put("mobile" , String.valueOf(ed_phone.getText()));
                }else {
                    Toast.makeText(ActivityAddShelter.this, "请填写手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
                hashMap.put("is_default",is_default);
                // Reached only when all four fields are non-empty.
                getAllMedals();
            }
        });
    }

    /**
     * Handles message 317 from AddressInitTask, 320 from getAllMedals and 322 from getdelete. Any
     * other code is ignored.
     */
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
//                地址选择
                case 317:
                    // Expects a List of at least three names: province, city and county, in that
                    // order.
                    dizhi = (List<String>) msg.obj;
                    tv_address.setText(dizhi.get(0) + " " + dizhi.get(1) + " " + dizhi.get(2));
                    break;
//                设置参数接口
                case 320:
                    try {
                        // Status 0 means success and 1 means failure. Any other status is ignored
                        // without a toast.
                        JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                        int status = jsonObject.getInt("status");
                        if(status == 0){
                            if(address_id.equals("")) {
                                Toast.makeText(ActivityAddShelter.this, "添加地址成功", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(ActivityAddShelter.this, "修改地址成功", Toast.LENGTH_LONG).show();
                            }
                            // Result code 320 tells the calling screen the address list changed.
                            // The delete branch returns the same code.
                            setResult(320);
                            finish();
                        }else if(status == 1){
                            if(address_id.equals("")){
                                Toast.makeText(ActivityAddShelter.this, "添加地址失败", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(ActivityAddShelter.this, "修改地址失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
//                删除地址接口
                case 322:
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                        int status = jsonObject.getInt("status");
                        if(status == 0){
                            Toast.makeText(ActivityAddShelter.this, "删除成功", Toast.LENGTH_LONG).show();
                            setResult(320);
                            finish();
                        }else if(status == 1){
                            // On a failed delete, the server's own "msg" text is shown instead of
                            // a fixed message.
                            String msg1 = jsonObject.getString("msg");
                            Toast.makeText(ActivityAddShelter.this, msg1, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public String getTitleCenter() {
        // Default title from the base class. onCreate replaces the shown text when editing an
        // existing address.
        return "添加地址及收件人信息";
    }

//    获取城市id
    private void getcity(){
        // Turns the picked names in dizhi back into ids by matching names level by level. For
        // example, with dizhi = [A, B, C], the province named A gives province, then the city B
        // under it gives city, and the county C under that gives area. A name with no match leaves
        // that id at its earlier value.
        if(CacheManager.isExistDataCache(this , "area_json")){
            try {
                String str = String.valueOf(CacheManager.readObject(ActivityAddShelter.this,"area_json"));
//                        gson解析城市数据
                Gson gson = new Gson();
                List<CityGson> articleList = gson.fromJson(str, new TypeToken<List<CityGson>>(){}.getType());

                // Every entry is checked, with no break, so if two entries share a name, the later
                // one's id wins.
                for (int i = 0 ; i < articleList.size() ; i ++){
                    if(articleList.get(i).getAreaName().equals(dizhi.get(0))){
                        province = articleList.get(i).getAreaId();
                        for (int j = 0 ; j < articleList.get(i).getCities().size() ; j ++){
                            if(articleList.get(i).getCities().get(j).getAreaName().equals(dizhi.get(1))){
                                city = articleList.get(i).getCities().get(j).getAreaId();
                                for (int k = 0 ; k < articleList.get(i).getCities().get(j).getCounties().size(); k ++){
                                    if(articleList.get(i).getCities().get(j).getCounties().get(k).getAreaName().equals(dizhi.get(2))){
                                        area = articleList.get(i).getCities().get(j).getCounties().get(k).getAreaId();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Without a cache, no ids change on this call. The save then goes on with the ids it
            // already had.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Api.Shop apiShop = new Api.Shop();
                        apiShop.getArea();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

//    获取地址位置id
    private void getcityid(){
        // Does the reverse of getcity: matches the stored ids to list positions for the picker.
        // For example, a province id found at index 3 sets province_wei to 3. Ids that match
        // nothing leave their position at 0.
        if(CacheManager.isExistDataCache(this , "area_json")){
            try {
                String str = String.valueOf(CacheManager.readObject(ActivityAddShelter.this,"area_json"));
//                        gson解析城市数据
                Gson gson = new Gson();
                List<CityGson> articleList = gson.fromJson(str, new TypeToken<List<CityGson>>(){}.getType());

                // Cities are only searched under the matched province, and counties only under the
                // matched city, so a city id from another province is not found.
                for (int i = 0 ; i < articleList.size() ; i ++){
                    if(articleList.get(i).getAreaId() == province){
                        province_wei = i;
                        for (int j = 0 ; j < articleList.get(i).getCities().size() ; j ++){
                            if(articleList.get(i).getCities().get(j).getAreaId() == city){
                                city_wei = j;
                                for (int k = 0 ; k < articleList.get(i).getCities().get(j).getCounties().size(); k ++){
                                    if(articleList.get(i).getCities().get(j).getCounties().get(k).getAreaId() == area){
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
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Api.Shop apiShop = new Api.Shop();
                        apiShop.getArea();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id that initView looks up.
        return R.layout.shop_edit_address;
    }
}
