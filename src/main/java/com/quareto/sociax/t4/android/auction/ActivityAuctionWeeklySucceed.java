/*
 * Hosts the step after a weekly auction submission and lets the user start another one. It uses
 * static counters kept in ActivityWeeklyAuction: the remaining submission count is lowered once
 * when the screen first opens, and the add button checks it to block further uploads. If uploads
 * are allowed, the time options are fetched on a background thread, shown as a pick list, and the
 * chosen option's tid and cid are kept. A single-image picker follows, and its result starts
 * ActivityReleaseScenarios with that image before this screen closes.
 */
package com.quareto.sociax.t4.android.auction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ActivityAuctionWeeklySucceed extends QuaretoAbscractActivity {
    private TextView tv_title;
    private ImageView image_add;
    private int category_id;
    private String edit = "";
    /**
     * Set when the user picks an option in alertTypeList and read later when the picked image
     * returns.
     */
    private int tid, cid;// 所选选项的tid和cid
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private List<AllOptionsModel> allOptionsModelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("category_id")){
            category_id=getIntent().getIntExtra("category_id",0);
        }
        // Decrements only on first creation, not when the activity is recreated with saved state,
        // and never drops below zero.
        if (savedInstanceState == null && ActivityWeeklyAuction.contrib_count > 0)
            ActivityWeeklyAuction.contrib_count--;
        initview();
        initListener();
    }
    private void initview() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        image_add=(ImageView)findViewById(R.id.image_add);

    }

    private void initListener() {
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no submissions left, is_caution 1 shows a limit dialog built from
                // contrib_max; any other value simply closes the screen.
                if (ActivityWeeklyAuction.contrib_count==0){
                    if (ActivityWeeklyAuction.is_caution==1){
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
                        builder.setMessage("每场拍卖最多提交"+(ActivityWeeklyAuction.contrib_max+"幅作品"),18);
                        builder.setTitle("已超上传上限",20);
                        builder.setPositiveButton("知道了",new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create();
                    }else {
                        finish();
                    }
                }else{
                    getAllTimeOptions();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; only request 156 from the image picker is handled.
        if (resultCode != RESULT_OK ) return;
        switch (requestCode) {
            case 156: {
                List<String> resultList = data.getStringArrayListExtra("select_result");
                data.getBooleanExtra("select_original", false);
                // The picker is limited to one image, so only the first path is used.
                edit = resultList.get(0);
                List<String> list = new ArrayList<>();
                list.add(edit);
                Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("auction", 1);// 拍卖
                // The category sent is the cid of the chosen time option, not the category_id read
                // in onCreate.
                intent.putExtra("category_id", cid);// 分类
                intent.putExtra("tid", tid);
                intent.putExtra("day", 1);
                startActivity(intent);
                finish();
            }

        }
    }
    @Override
    protected CustomTitle setCustomTitle() {
        CustomTitle customTitle = new LeftAndRightTitle(
                R.drawable.img_back, this);
        return customTitle;
    }
    @Override
    public String getTitleCenter() {
        return "提交成功";
    }

    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any reply closes the progress dialog first, including a failed one.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1002:
                    try {
                        // If the request failed, msg.obj is null and toString throws; the catch
                        // absorbs it, so no option list appears.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    public void getAllTimeOptions() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    private void alertTypeList() {
        // Returns with no dialog when the list is null or empty.
        if (ObjectUtils.isEmpty(allOptionsModelList))
            return;
        List<String> titleList = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            titleList.add(allOptionsModel.getTitle());
        }
        // Titles keep the server order, so the tapped index which picks the matching model from
        // allOptionsModelList.
        String[] Title = titleList.toArray(new String[titleList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(Title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 获取选项。
                AllOptionsModel tmp = allOptionsModelList.get(which);
                tmp.getTitle();

                tid = tmp.getTid();
                cid = tmp.getCid();

                // Opens the picker for one existing image with no camera; the result comes back to
                // onActivityResult as request 156.
                Intent intent =  new Intent(ActivityAuctionWeeklySucceed.this,MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count",1);
                intent.putExtra("show_camera", false);
                intent.putExtra("select_count_mode",1);
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                startActivityForResult(intent,156);
            }
        });
        builder.show();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_weekly_succeed;
    }
}
