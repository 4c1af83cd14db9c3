/*
 * Shows the details of an item, passed in the "data" extra as JSON, in locked fields, and lets the
 * user set only a price and a two-level category. Submitting either creates a resale from an order
 * or edits an existing listing. Each network call runs on its own thread and sends a Message to
 * TaskHandler, which runs on the main thread and branches on the code: 110 for submit, 318 for
 * shop categories, 1100 for gift categories. The fields cid, category_id and shopCategory are
 * shared between the pickers, the submit path and the handler. When the details parse as empty, no
 * picker or release listeners are attached, and only the back button works.
 */
package com.quareto.sociax.dingdang.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.adapter.ZhuangshouPictureAdapter;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;
import com.quareto.sociax.dingdang.model.ZhuangshouStatus;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopCategory;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.PaintCategory;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZhuanShouEditActivity extends BaseActivity {
  private EditText   ed_name;
  private EditText   ed_work_name;
  private EditText   ed_biaoti;
  private EditText   ed_width;
  private EditText   ed_height;
  private EditText   ed_jiage;
  private EditText   ed_about_the_author;
  private TextView   tv_classify_one;
  private TextView   tv_classify_two;
  private RecyclerView        recyclerView;
  private Button     btn_release;
  /**
   * Runs parallel to classify: index i holds the id of the second-level title at classify[i].
   */
  private int[]                   classifg_s   = {};
  private List<PaintCategory>     categoryList;
  /**
   * Created with the activity instance, so it is bound to the main looper; the worker threads post
   * their results here.
   */
  private TaskHandler             mHandler     = new TaskHandler();
  /**
   * Titles of shopCategory in the same order, so classify_one[i] names shopCategory.get(i).
   */
  private String[]                classify_one = {};
  public List<ShopCategory>       shopCategory;
  private String[]                classify     = {};
  /**
   * Starts from the details' category_pid and is replaced when a different first-level item is
   * picked.
   */
  private int                     cid;//分类一id
  private int                     reclassify;
  /**
   * Sent with the submission as the category; 0 means no second-level category is currently known.
   */
  private int                     category_id;
  private int                     category_pid;
  private String                  secType;
  private String author;
  private String title;
  private SmallDialog smallDialog;
  private int goods_id;
  private int orderId;
  /**
   * A value of 1 means editing an existing listing: the button reads "保存", editResale is called
   * with goods_id, and success posts ShangeJiaEvent and closes. Any other value means a new resale
   * from orderId, which opens a preview on success.
   */
  private int edit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zhuan_shou_edit);
    // Must run before initData, which writes into these views and uses smallDialog.
    initview();
    initData();
  }

  private void initData() {
    Intent intent = getIntent();
    String data = intent.getStringExtra("data");
    edit = intent.getIntExtra("edit", 0);
    if (edit == 1){
      btn_release.setText("保存");
    }
    // An absent or unparsable extra gives an empty result, which the check below skips.
    ZhuangshouDetails zhuangshouDetails = JSON.parseObject(data, ZhuangshouDetails.class);
    orderId = intent.getIntExtra("orderId", 0);
    findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    if (ObjectUtils.isNotEmpty(zhuangshouDetails)){
      //需要设置不可编辑
      ZhuangshouDetails.DataBean zhuangShouDetails = zhuangshouDetails.getData();
      goods_id = zhuangShouDetails.getGoods_id();
      // Seeded from the existing listing so the user can submit without picking a category again.
      cid = zhuangShouDetails.getCategory_pid();
      category_id = zhuangShouDetails.getCategory_id();
      ed_name.setEnabled(false);
      ed_name.setFocusable(false);
      author = zhuangShouDetails.getAuthor();
      title = zhuangShouDetails.getTitle();
      ed_work_name.setEnabled(false);
      ed_work_name.setFocusable(false);
      ed_biaoti.setEnabled(false);
      ed_biaoti.setFocusable(false);
      ed_width.setEnabled(false);
      ed_width.setFocusable(false);
      ed_height.setEnabled(false);
      ed_height.setFocusable(false);
      ed_about_the_author.setEnabled(false);
      ed_about_the_author.setFocusable(false);
      ed_name.setText(zhuangShouDetails.getAuthor());
      ed_work_name.setText(zhuangShouDetails.getTitle());
      ed_biaoti.setText(zhuangShouDetails.getProduct_code());
      // The empty-string concatenation turns the numeric size into text.
      ed_width.setText(""+zhuangShouDetails.getWidth());
      ed_height.setText(""+zhuangShouDetails.getHeight());
      String promotion_price = zhuangShouDetails.getPromotion_price();
      // Cuts off the fraction without rounding: "120.50" becomes "120" and "99" stays "99".
      if (promotion_price.contains(".")){
        promotion_price = promotion_price.substring(0,promotion_price.indexOf("."));
      }
      ed_jiage.setText(promotion_price);
      ed_about_the_author.setText(zhuangShouDetails.getContent());
      tv_classify_one.setText(zhuangShouDetails.getCategory_ptitle());
      tv_classify_two.setText(zhuangShouDetails.getCategory_title());

      ZhuangshouPictureAdapter zhuangshouPictureAdapter = new ZhuangshouPictureAdapter(this, zhuangShouDetails.getPics());
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(zhuangshouPictureAdapter);
      zhuangshouPictureAdapter.setOnItemClickListenner(new ZhuangshouPictureAdapter.onItemClickListenner() {
        @Override
        public void onItemClick(int position, ZhuangshouDetails.DataBean.PicsBean data) {

        }
      });
      // The categories load in the background while the listeners are attached. A tap on the
      // first-level picker before code 318 arrives starts another fetch instead of opening the
      // picker.
      getAllMedals();
      initListenner();

    }
  }

  private void addResale() {
    // The price is sent exactly as typed after trimming; only emptiness is checked here.
    String jiage = ed_jiage.getText().toString().trim();
    if (StringUtils.isEmpty(jiage)){
      ToastUtils.showToast("请先填写价格");
      return;
    }

    // A cid or category_id of 0 means no category is known, so nothing is submitted.
    if (cid != 0 && category_id != 0){
      if (ObjectUtils.isNotEmpty(smallDialog)){
        smallDialog.show();
      }
      // The request runs off the main thread. If ApiException is thrown, str stays null and the
      // handler shows the failure toast for code 110.
      new Thread(new Runnable() {
        @Override
        public void run() {
          Message m = new Message();
          m.what = 110;
          String str = null;
          try {
            // Editing identifies the listing by goods_id, and a new resale identifies the order by
            // orderId; both send the chosen category_id.
            if (edit == 1){
              str = new Api.Auction().editResale(String.valueOf(goods_id), jiage, String.valueOf(category_id));
            }else {
              str = new Api.Auction().addResale(String.valueOf(orderId),jiage,String.valueOf(category_id));
            }

          } catch (ApiException e) {
            e.printStackTrace();
          }
          m.obj = str;
          mHandler.sendMessage(m);
        }
      }).start();

    }else {
      ToastUtils.showToast("请先选择分类");
    }

  }

  /**
   * Fetches the shop category tree and replies with code 318. On an exception obj stays null, so
   * the handler leaves shopCategory unchanged.
   */
  public void getAllMedals() {

    if (ObjectUtils.isNotEmpty(smallDialog)){
      smallDialog.show();
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        Message m = new Message();
        m.what = 318;
        try {
          m.obj = ((Quareto) getApplicationContext()).getShopApi().getShopCategory();
        } catch (Exception e) {
          e.printStackTrace();
        }
        mHandler.sendMessage(m);
      }
    }).start();
  }

  /**
   * Fetches the gift categories and replies with code 1100, which the handler parses into
   * categoryList.
   */
  public void getCategory() {

    if (ObjectUtils.isNotEmpty(smallDialog)){
      smallDialog.show();
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        Message m = new Message();
        m.what = 1100;
        try {
          m.obj = new Api.GiftApi().getCategory();
        } catch (Exception e) {
          e.printStackTrace();
        }
        mHandler.sendMessage(m);
      }
    }).start();
  }

  private void initListenner() {
    tv_classify_one.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no categories loaded yet, this tap only starts a fetch, and the user has to tap
        // again once it has finished.
        if (shopCategory == null) {
          getAllMedals();
          return;
        }
        // Rebuilt on each tap so the picker matches the latest shopCategory.
        classify_one = new String[shopCategory.size()];
        for (int i = 0; i < shopCategory.size(); i++) {
          classify_one[i] = shopCategory.get(i).getTitle();
        }
        OptionPicker picker = new OptionPicker(ZhuanShouEditActivity.this, classify_one);
        picker.setOffset(3);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineConfig(new WheelView.LineConfig(0));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
          @Override
          public void onOptionPicked(int index, String item) {
            // Choosing the same first-level item again changes nothing. A different one resets the
            // second level to its placeholder and clears reclassify and category_id.
            if (!tv_classify_one.getText().equals(item)) {
              tv_classify_one.setText(item);
              tv_classify_two.setText("细分");
              reclassify = 0;
              category_id = 0;
              // Finds the picked title's index by text. With duplicate titles the last match sets
              // cid: for titles {"A","B","A"}, picking "A" takes the id of index 2.
              for (int i = 0; i < classify_one.length; i++) {
                if (tv_classify_one.getText().toString().equals(classify_one[i])) {
                  cid = shopCategory.get(i).getId();
                }
              }
            }

          }
        });
        picker.show();
      }
    });
    tv_classify_two.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The placeholder "种类" means no first-level category is shown, so the second picker cannot
        // open.
        if (!tv_classify_one.getText().equals("种类")) {
          // Rebuilds classify and classifg_s from the children of the entry whose id equals cid.
          // If no entry matches, both arrays keep their earlier contents.
          for (ShopCategory classify_two : shopCategory) {
            if (classify_two.getId() == cid) {
              List<ShopCategory.ChildBean> child = classify_two.getChild();
              classify = new String[child.size()];
              classifg_s = new int[child.size()];
              for (int i = 0; i < child.size(); i++) {
                classify[i] = child.get(i).getTitle();
                classifg_s[i] = child.get(i).getId();
              }
            }
          }
        }else {
          com.blankj.utilcode.util.ToastUtils.showShort("请先选择种类");
          return;
        }
        // A first-level category with no children leaves classify empty, so no picker is opened.
        if (ObjectUtils.isEmpty(classify)){
          return;
        }
        OptionPicker picker = new OptionPicker(ZhuanShouEditActivity.this, classify);
        picker.setOffset(3);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setLineConfig(new WheelView.LineConfig(0));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
          @Override
          public void onOptionPicked(int index, String item) {
            tv_classify_two.setText(item);
            secType = item;
            // Builds the title from author, second-level name and work title: author "Li", item
            // "Oil" and title "Dusk" give "LiOil《Dusk》".
            ed_biaoti.setText(author+secType+"《"+title+"》");
            // The same id goes into reclassify and category_id, so picking a second level makes
            // submission possible.
            for (int i = 0; i < classify.length; i++) {
              if (tv_classify_two.getText().toString().equals(classify[i])) {
                reclassify = classifg_s[i];
                category_id = classifg_s[i];
              }
            }
          }
        });
        picker.show();
      }
    });
    btn_release.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addResale();
      }
    });
  }

  private void initview() {
    ed_name = findViewById(R.id.ed_name);
    ed_work_name = findViewById(R.id.ed_work_name);
    ed_biaoti = findViewById(R.id.ed_biaoti);
    ed_width = findViewById(R.id.ed_width);
    ed_height = findViewById(R.id.ed_height);
    ed_jiage = findViewById(R.id.ed_jiage);
    ed_about_the_author = findViewById(R.id.ed_about_the_author);
    tv_classify_one = findViewById(R.id.tv_classify_one);
    tv_classify_two = findViewById(R.id.tv_classify_two);
    recyclerView = findViewById(R.id.recycler_view);
    btn_release = findViewById(R.id.btn_release);
    // Every background request shows this dialog, and the handler dismisses it on any reply.
    smallDialog = new SmallDialog(this, getString(R.string.please_wait));
    smallDialog.setCanceledOnTouchOutside(false);
  }
  public class TaskHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      // Dismissed for every message code, so with two requests running the first reply hides the
      // dialog.
      if (ObjectUtils.isNotEmpty(smallDialog)){
        smallDialog.dismiss();
      }
      switch (message.what) {
        case 110://转售提交结果
          if (message.obj == null) {
            ToastUtils.showToast("提交失败，请重试");
            break;
          }
          try {
            // getData carries the new listing id. The local orderId shadows the field of the same
            // name.
            ZhuangshouStatus zhuangshouStatus = JSON.parseObject(message.obj.toString(), ZhuangshouStatus.class);
            ToastUtils.showToast(zhuangshouStatus.getMsg());
            int orderId = zhuangshouStatus.getData();
            if (edit == 1){
              // The event is posted before finish so that any subscriber can refresh the listing.
              EventBus.getDefault().post(new ShangeJiaEvent(true));
              finish();
            }else {
              // A zero id opens no preview, and the screen stays open after the message toast.
              if (orderId != 0){
                Intent intent = new Intent();
                intent.setClass(ZhuanShouEditActivity.this, ActivityShopDetailsPreview.class);
                intent.putExtra("id", String.valueOf(orderId));
                startActivity(intent);
                finish();
              }
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case 318://添加的艺术品分类
          if (message.obj!=null){
            Gson gson = new GsonBuilder()
              .serializeNulls()
              .create();
            // The TypeToken carries the generic List<ShopCategory> type, which a plain class
            // literal could not express.
            Type type = new TypeToken<List<ShopCategory>>() {
            }.getType();
            shopCategory = gson.fromJson(message.obj.toString(),type);
          }
          break;
        case 1100:
          if (message.obj!=null){
            // An empty or null parse result leaves the check below false.
            categoryList = JSON.parseArray(message.obj.toString(), PaintCategory.class);
            if (ObjectUtils.isNotEmpty(categoryList)){
            }
          }
          break;
      }
    }
  }

}
