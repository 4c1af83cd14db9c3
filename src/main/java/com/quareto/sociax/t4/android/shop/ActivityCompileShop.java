/*
 * Edits an existing shop item: onCreate parses the item passed in the "medalJson" extra into
 * status, fills the form from it, and then starts background loads of the category tree and, for
 * agent accounts, the list of artists they may publish for. Each worker thread posts a Message to
 * the shared TaskHandler with code 318 (categories), 816 (agent list) or 335 (save), and the
 * handler updates fields and views on the main thread. The category pickers stay inactive until
 * the 318 result sets selectOne. The release button checks the form field by field and, only when
 * every check passes, sends the edited values back to the server.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.GoodsEditModel;
import com.quareto.sociax.t4.adapter.SelectedImgGridAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopCategory;
import com.quareto.sociax.t4.model.ModeShopDetail;
import com.quareto.sociax.verify.model.AuthorizationListData;
import com.quareto.sociax.verify.model.MyData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖家编辑进入
 */

public class ActivityCompileShop extends QuaretoAbscractActivity {

    /**
     * Shows the item's main picture; which entry of the picture list it uses depends on has_scene
     * (see initview).
     */
    private ImageView image_main;//主图
    private EditText ed_works_title,ed_title,ed_width,ed_height,ed_price,ed_about_the_author;
    private TextView tv_classify_one,tv_classify_two;
    private Button btn_release,btn_personal_center,btn_introduction;
    private TextView btn_menu;
    private GridView gv_preview;
    private SelectedImgGridAdapter selectedImgGridAdapter;
    /**
     * The item being edited, parsed from the launching intent; many form fields are seeded from it
     * and its pic and goods_id are sent back on save.
     */
    private ModeShopDetail status;
    /**
     * Titles of the sub-categories under the selected top category; index i matches the id in
     * classifg_s[i].
     */
    private String[] classify = new String[0];
    private int[] classifg_s = new int[0];
    /**
     * Receives every worker thread's Message, so all UI changes from background results go through
     * handleMessage on the main thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * When the intent carries compile == 1, a successful save also opens the preview screen for
     * the saved goods id.
     */
    private int compile = 0;
    private String real_name, intro;//真实姓名
    /**
     * agent_id is sent with the save; it starts as the item's own agent, is reset to 0 for artist
     * accounts and is replaced by the agent chosen in alertList. cid holds the id of the top
     * category picked by hand.
     */
    private int agent_id, cid;
    private TextView nameTv;// 画家姓名
    private RelativeLayout realRl;
    /**
     * Agents the current account may publish for, rebuilt by the 816 result and shown by alertList
     * in the same order.
     */
    List<AuthorizationListData.DataBean> dataList = new ArrayList<>();
    /**
     * Set once the category list has been parsed; both category text views ignore clicks while it
     * is false.
     */
    private boolean selectOne;
    /**
     * Top-level category titles and ids, kept as parallel arrays built from shopCategory in the
     * same order.
     */
    private String[] classify_one = new String[0];
    private int[] classifg_c = new int[0];
    private List<ShopCategory> shopCategory;
    /**
     * Sub-category id sent on save; seeded from the item, set to 0 when the top category changes
     * and set again when a sub-category is picked.
     */
    private int reclassify;
    /**
     * Only created in initAgent for agent accounts, so every show and dismiss call first checks
     * that it exists.
     */
    private SmallDialog smallDialog;
    private String medalJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compile_shop;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's no-title variant is used because the layout supplies its own back
        // control (btn_menu).
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        // The rest of onCreate expects this extra to hold the item's JSON; status is read right
        // away by initview.
        medalJson = intent.getStringExtra("medalJson");
        if (intent.hasExtra("compile")) {
            compile = intent.getIntExtra("compile", 0);
        }
        // serializeNulls only affects writing JSON; here the builder is used to read the item.
        Gson gson = new GsonBuilder().serializeNulls().create();
        GoodsEditModel data = gson.fromJson(medalJson, GoodsEditModel.class);
        status = data.getData();
        if (ObjectUtils.isNotEmpty(status)) {
            agent_id = status.getAgent_id();
        }

        // initview must run before initListener and initAgent, since both use views that initview
        // looks up. initAgent must run before getKindData, because getKindData shows the loading
        // dialog only if initAgent created it.
        initview();
        initListener();
        initAgent();
        getKindData();
    }

    /**
     * 获取分类
     */
    public void getKindData() {
        // smallDialog exists only for agent accounts, so other accounts load categories without a
        // wait dialog.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // If the request throws, obj stays null and the handler's 318 case simply skips
                // parsing, leaving the pickers disabled.
                Message message = new Message();
                message.what = 318;
                try {
                    message.obj = ((Quareto) getApplicationContext()).getShopApi().getShopCategory();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(message);
            }
        });
        thread.start();
    }

    /**
     * 发布
     */
    public void getAllMedals() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 335;
                try {
                    // Sends the current form values, the item's pics and goods_id, the chosen
                    // sub-category id (reclassify) and agent_id. The texts are read when the
                    // thread runs, so they reflect the form at the moment release was tapped.
                    message.obj = ((Quareto) getApplicationContext()).getStatuses().postsNewell(status.getPic(), status.getGoods_id(),
                            ed_title.getText().toString(), ed_works_title.getText().toString(), ed_price.getText().toString(),
                            ed_width.getText().toString(), ed_height.getText().toString(), String.valueOf(reclassify),
                            ed_about_the_author.getText().toString(), agent_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after an exception; a null obj makes the 335 case
                // report failure.
                mHandler.sendMessage(message);
            }
        });
        thread.start();
    }

    /**
     * 重要：handler机制，说白了就是处理异步中UI更新
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any result closes the wait dialog, so for an agent account it closes as soon as
            // either the category or the agent list result arrives.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 335:
                    if (msg.obj != null) {
                        try {
                            // The save reply must be a JSON object with an int "status"; 0 means
                            // success, any other value shows the server's "msg" text.
                            JSONObject jsObject = new JSONObject(msg.obj.toString());
                            int status = jsObject.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast("编辑成功");
                                if (compile == 1) {
                                    // goods_id is read only in compile mode and passed to the
                                    // preview screen as a String extra "id".
                                    int goods_id = jsObject.getInt("goods_id");
                                    Intent intent = new Intent(ActivityCompileShop.this, ActivityShopDetailsPreview.class);
                                    intent.putExtra("id", String.valueOf(goods_id));
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                ToastUtils.showLongToast(jsObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON, or lacks "status" or "msg", ends up
                            // here and shows the generic failure text.
                            ToastUtils.showLongToast("编辑失败");
                        }
                    } else {
                        ToastUtils.showLongToast("编辑失败");
                    }
                    break;
                case 318:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type newsType = new TypeToken<List<ShopCategory>>() {
                            }.getType();
                            // The body is expected to be a JSON array of ShopCategory; any parse
                            // failure is logged and the pickers stay disabled because selectOne is
                            // set only after a successful parse.
                            shopCategory = gson.fromJson(msg.obj.toString(), newsType);
                            selectOne = true;
                            // The loop variable shadows the list field, so inside the loop
                            // shopCategory is one element; after the loop the name refers to the
                            // list again. The top-level title whose id equals the item's
                            // category_pid is shown as the current top category.
                            for (ShopCategory shopCategory : shopCategory) {
                                if (status.getCategory_pid() == shopCategory.getId()) {
                                    tv_classify_one.setText(shopCategory.getTitle());
                                }
                            }
                            // These arrays are rebuilt again on each click of tv_classify_one, so
                            // this first build only matters for the sub-category click, which
                            // looks titles up in classify_one.
                            classify_one = new String[shopCategory.size()];// 顶级数组
                            classifg_c = new int[shopCategory.size()];// 顶级ID数组
                            for (int i = 0; i < shopCategory.size(); i++) {
                                classify_one[i] = shopCategory.get(i).getTitle();
                                classifg_c[i] = shopCategory.get(i).getId();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 816:
                    if (msg.obj != null) {
                        try {
                            // A fresh list replaces the old one, so a repeated load never leaves
                            // duplicate entries.
                            dataList = new ArrayList<>();
                            AuthorizationListData getData;
                            Gson gson = new Gson();
                            // The body is expected to hold an object whose data field is the agent
                            // list; if data is empty, dataList stays empty and clicks on the name
                            // row do nothing.
                            getData = gson.fromJson(msg.obj.toString(), AuthorizationListData.class);
                            if (ObjectUtils.isNotEmpty(getData)) {
                                List<AuthorizationListData.DataBean> getDataData = getData.getData();
                                if (ObjectUtils.isNotEmpty(getDataData)) {
                                    for (AuthorizationListData.DataBean bean : getDataData) {
                                        String real_name = bean.getReal_name();
                                        dataList.add(bean);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 展示可以发布列表
     */
    private void alertList() {
        // With no agents loaded there is nothing to choose, so no dialog is built.
        if (ObjectUtils.isEmpty(dataList)) {
            return;
        }
        List<String> nams = new ArrayList<>();
        for (AuthorizationListData.DataBean dataBean : dataList) {
            nams.add(dataBean.getReal_name());
        }
        // The names keep dataList's order, so the tapped position which indexes straight back into
        // dataList.
        String[] cuisines = nams.toArray(new String[nams.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(cuisines, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AuthorizationListData.DataBean data = dataList.get(which);
                real_name = data.getReal_name();
                intro = data.getIntro();
                // The chosen agent's id replaces the one from the item and is what the next save
                // sends; the agent's intro overwrites the author intro field.
                agent_id = data.getAgent_id();
                nameTv.setText(real_name);
                ed_about_the_author.setText(intro);
            }
        });
        builder.show();
    }

    /**
     * 初始化作者可操作状态
     */
    private void initAgent() {
        realRl = (RelativeLayout) findViewById(R.id.real_name_rl);
        // Account roles are checked in order agent, then artist, then canIPublish == 4; only the
        // first match applies. An account matching none of them keeps the item's agent_id and an
        // editable intro.
        MyData userInfoData = Quareto.getMyData();
        if (ObjectUtils.isNotEmpty(userInfoData)) {
            int artistType = userInfoData.getArtist();//艺术家入驻
            int agentType = userInfoData.getAgent();//代理入驻
            int canIPublish = userInfoData.getCanIPublish();
            if (agentType == 1) {//代理入驻
                // For agents the intro cannot be typed; it is filled from the chosen agent in
                // alertList instead.
                ed_about_the_author.setEnabled(false);
                // The dialog is shown here and closed by whichever handler message arrives first.
                smallDialog = new SmallDialog(this, getString(R.string.please_wait));
                smallDialog.setCanceledOnTouchOutside(false);
                smallDialog.show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 816;
                        try {
                            message.obj = new Api.Public().getAvailAgentList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(message);
                    }
                });
                thread.start();
                realRl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ObjectUtils.isNotEmpty(dataList)) {
                            alertList();
                        }
                    }
                });
            } else if (artistType == 1) {//艺术家入驻
                String intro;
                // Artist accounts publish for themselves, so agent_id 0 is sent on save, and the
                // intro comes from the account profile.
                agent_id = 0;
                ed_about_the_author.setText(userInfoData.getIntro());
                intro = userInfoData.getIntro();
                if (ObjectUtils.isNotEmpty(intro)) {
                    ed_about_the_author.setVisibility(View.VISIBLE);
                    ed_about_the_author.setText(intro);
                } else {
                    // A hidden intro field lets the release check pass with an empty intro.
                    ed_about_the_author.setVisibility(View.GONE);
                }
            } else if (canIPublish == 4) {
                String intro;
                // Same handling as the artist branch: no agent, intro from the account profile,
                // and the field is hidden when that intro is empty.
                agent_id = 0;
                ed_about_the_author.setText(userInfoData.getIntro());
                intro = userInfoData.getIntro();
                if (ObjectUtils.isNotEmpty(intro)) {
                    ed_about_the_author.setVisibility(View.VISIBLE);
                    ed_about_the_author.setText(intro);
                } else {
                    ed_about_the_author.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initview() {
        nameTv = (TextView) findViewById(R.id.ed_author);
        image_main = (ImageView) findViewById(R.id.image_main);
        ed_title = (EditText) findViewById(R.id.ed_title);
        ed_works_title = (EditText) findViewById(R.id.ed_works_title);
        ed_width = (EditText) findViewById(R.id.ed_width);
        ed_height= (EditText) findViewById(R.id.ed_height);
        ed_price= (EditText) findViewById(R.id.ed_price);
        tv_classify_one= (TextView) findViewById(R.id.tv_classify_one);
        tv_classify_two= (TextView) findViewById(R.id.tv_classify_two);
        ed_about_the_author= (EditText) findViewById(R.id.ed_about_the_author);
        btn_release= (Button) findViewById(R.id.btn_release);
        btn_menu= (TextView) findViewById(R.id.btn_menu);
        btn_personal_center= (Button) findViewById(R.id.btn_personal_center);
        btn_introduction= (Button) findViewById(R.id.btn_introduction);
        // With has_scene 0 the first picture is the main image and previews start at index 1;
        // otherwise index 0 is skipped, index 1 is the main image and previews start at 2.
        // Example: 5 pictures with has_scene 1 give main index 1 and previews 2, 3 and 4.
        if( status.getPics()!=null){
            if(status.getHas_scene() == 0){
                Picasso.with(this).load(status.getPics().get(0).getSmallpic()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_main);
            }else{
                Picasso.with(this).load(status.getPics().get(1).getSmallpic()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_main);
            }
        }else{
            // With no picture list the placeholder drawable is shown and the preview grid stays
            // empty.
            image_main.setImageResource(R.drawable.image_shop_details);
        }
        if (ObjectUtils.isNotEmpty(status.getSeller())) {//卖家
            String uname = status.getSeller().getUname();
            if (ObjectUtils.isNotEmpty(uname)) {
                nameTv.setText(uname);
            }
        }

        // The author name is written after the seller name, so it is what nameTv ends up showing.
        nameTv.setText(status.getAuthor());
        ed_works_title.setText(status.getProduct_code());
        ed_title.setText(status.getTitle());
        // Width and height are numbers on the item; appending "" turns them into text for the
        // fields.
        ed_width.setText(status.getWidth()+"");
        ed_height.setText(status.getHeight()+"");
        ed_price.setText(status.getPromotion_price());
        tv_classify_two.setText(status.getCategory_title());
        // Seeding reclassify lets an unchanged item be saved without picking a category again,
        // since tv_classify_two already shows the item's sub-category title.
        reclassify = status.getCategory_id();
        // The stored description marks line breaks with the text ENTER; they are turned back into
        // newlines for editing.
        String replace = status.getContent().replaceAll("ENTER", "\n");
        ed_about_the_author.setText(replace);
        gv_preview= (GridView) findViewById(R.id.gv_preview);
        List<String> datas = new ArrayList<>();
        if(status.getPics()!=null){
            if(status.getHas_scene() == 0){
                for (int i = 1 ;i< status.getPics().size();i++){
                    datas.add(status.getPics().get(i).getBigpic());
                }
            }else{
                for (int i = 2 ;i< status.getPics().size();i++){
                    datas.add(status.getPics().get(i).getBigpic());
                }
            }
        }
        // The adapter receives the big-picture URLs chosen above; the grid is passed in as well.
        selectedImgGridAdapter = new SelectedImgGridAdapter(this,datas,gv_preview);
        gv_preview.setAdapter(selectedImgGridAdapter);
    }

    private void initListener() {
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_personal_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                String message=new String("是否一键导入个人简介");
                builder.setMessage(message,15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies the signed-in user's profile intro into the author intro field
                        // only when that intro is not empty; otherwise it tells the user no intro
                        // is filled in yet.
                        if(Quareto.getMy().getIntro().length()>0){
                            ed_about_the_author.setText(Quareto.getMy().getIntro());
                        }else{
                            ToastUtils.showToast("您还未填写个人简介");
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
            }
        });
        btn_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                String message=new String(getResources().getString(R.string.introduction_example));
                builder.setMessage(message,15);
                builder.setPositiveButton("导入示例", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces whatever is in the intro field with the example text shown in
                        // the dialog.
                        ed_about_the_author.setText(getResources().getString(R.string.introduction_example));
                    }
                });
                builder.setNegativeButton("不导入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();

            }
        });
        tv_classify_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until the category list has loaded.
                if (selectOne) {
                    classify_one = new String[shopCategory.size()];// 顶级数组
                    classifg_c = new int[shopCategory.size()];// 顶级ID数组
                    for (int i = 0; i < shopCategory.size(); i++) {
                        classify_one[i] = shopCategory.get(i).getTitle();
                        classifg_c[i] = shopCategory.get(i).getId();
                    }
                    // The picker lists the top-level titles and opens on the first entry, not on
                    // the current category.
                    OptionPicker oPicker = new OptionPicker(ActivityCompileShop.this, classify_one);
                    oPicker.setOffset(3);
                    oPicker.setSelectedIndex(0);
                    oPicker.setTextSize(18);
                    oPicker.setLineConfig(new WheelView.LineConfig(0));

                    oPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Choosing the same top category keeps the current sub-category;
                            // choosing a different one resets the sub-category label to its
                            // placeholder and reclassify to 0, so release is blocked until a
                            // sub-category is picked.
                            if (!tv_classify_one.getText().equals(item)) {
                                tv_classify_one.setText(item);
                                tv_classify_two.setText("细分");
                                reclassify = 0;
                                // Ids are found by matching titles, so if two titles are equal the
                                // last one's id wins.
                                for (int i = 0; i < classify_one.length; i++) {
                                    if (tv_classify_one.getText().toString().equals(classify_one[i])) {
                                        cid = classifg_c[i];// 获得手选分类ID
                                    }
                                }
                            }
                            // The works title is rebuilt only when the item name is filled in and
                            // both category labels hold real choices. Right after a top-category
                            // change the sub label is the placeholder, so this only fires when the
                            // same category was picked again.
                            if (ed_title.getText().toString().length() > 0
                                    && !tv_classify_one.getText().toString().equals("种类")
                                    && !tv_classify_two.getText().toString().equals("细分")) {
                                // The name comes from the agent chosen in alertList when there is
                                // one, else from the signed-in user. Example: name A, sub-category
                                // B and item name T give A B 作品《T》 without the spaces.
                                if (!StringUtils.isEmpty(real_name)) {
                                    ed_works_title.setText(real_name + tv_classify_two.getText().toString() + "作品《"
                                            + ed_title.getText().toString() + "》");
                                } else {
                                    ed_works_title.setText(Quareto.getMy().getRealname() + tv_classify_two.getText().toString()
                                            + "作品《" + ed_title.getText().toString() + "》");
                                }
                            }
                        }
                    });
                    oPicker.show();
                }
            }
        });
        tv_classify_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectOne) {
                    // A sub-category list can only be shown after a top category is chosen, since
                    // its children are found through the top category's title.
                    if (!tv_classify_one.getText().equals("种类")) {
                        for (int i = 0; i < classify_one.length; i++) {
                            // The child arrays are rebuilt for the top category whose title
                            // matches; if none matches, the arrays from the last build are shown.
                            if (tv_classify_one.getText().equals(classify_one[i])) {
                                classify = new String[shopCategory.get(i).getChild().size()];
                                classifg_s = new int[shopCategory.get(i).getChild().size()];// 细分种类id
                                for (int j = 0; j < classify.length; j++) {
                                    classify[j] = shopCategory.get(i).getChild().get(j).getTitle();
                                    classifg_s[j] = shopCategory.get(i).getChild().get(j).getId();
                                }
                            }
                        }
                        OptionPicker oPicker = new OptionPicker(ActivityCompileShop.this, classify);
                        oPicker.setOffset(3);
                        oPicker.setSelectedIndex(0);
                        oPicker.setTextSize(18);
                        oPicker.setLineConfig(new WheelView.LineConfig(0));

                        oPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

                            @Override
                            public void onOptionPicked(int index, String item) {
                                // The picked title sets the label, and the matching id becomes
                                // reclassify, which the next save sends.
                                tv_classify_two.setText(item);
                                for (int i = 0; i < classify.length; i++) {
                                    if (tv_classify_two.getText().toString().equals(classify[i])) {
                                        reclassify = classifg_s[i];// 获得手选分类ID
                                    }
                                }
                                // Same works-title rebuild as in the top-category picker; here the
                                // sub label always holds a real title, so it fires whenever the
                                // item name is filled in.
                                if (ed_title.getText().toString().length() > 0
                                        && !tv_classify_one.getText().toString().equals("种类")
                                        && !tv_classify_two.getText().toString().equals("细分")) {
                                    if (!StringUtils.isEmpty(real_name)) {
                                        ed_works_title.setText(real_name + tv_classify_two.getText().toString()
                                                + "作品《" + ed_title.getText().toString() + "》");
                                    } else {
                                        ed_works_title.setText(Quareto.getMy().getRealname() + tv_classify_two.getText().toString()
                                                + "作品《" + ed_title.getText().toString() + "》");
                                    }
                                }
                            }
                        });
                        oPicker.show();
                    } else {
                        ToastUtils.showLongToast("请先选择种类");
                    }
                }
            }
        });
        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String defError = "";
                // Checks run in form order and only the first failing check shows its message; the
                // save starts only when every check passes.
                if(ed_works_title.length()>0){
                    if(ed_title.length()>0){
                        if(ed_width.length()>0&&ed_height.length()>0){
                            if(ed_price.length()>0){
                                // The placeholder label means no sub-category is set (for example
                                // after a top-category change), so reclassify would not be a valid
                                // id.
                                if(!tv_classify_two.getText().toString().equals("细分")){
                                    if(ed_about_the_author.length()>0 || ed_about_the_author.getVisibility() == View.GONE){
                                        // The save runs on a worker thread; its result comes back
                                        // as code 335 to TaskHandler.
                                        getAllMedals();
                                    }else{
                                        defError = "请输入艺术家简介";
                                        ToastUtils.showLongToast(defError);
                                    }
                                }else{
                                    defError = "请选择类别";
                                    ToastUtils.showLongToast(defError);
                                }
                            }else{
                                defError = "请输入价格";
                                ToastUtils.showLongToast(defError);
                            }
                        }else{
                            defError = "请输入作品尺寸";
                            ToastUtils.showLongToast(defError);
                        }
                    }else{
                        defError = "请输入作品名称";
                        ToastUtils.showLongToast(defError);

                    }
                }else{
                    defError = "请输入作品标题";
                    ToastUtils.showLongToast(defError);
                }
            }
        });
    }
}
