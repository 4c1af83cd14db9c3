/*
 * Shows the level below the top list for the category in the "cid" extra, opened from
 * CaoZuoListActivity. Like CaozuoDetailsActivity, it fetches the category detail on a worker
 * thread and lets TaskHandler choose between a numbered child list and a content list. Here only
 * child rows respond to taps, and they open CaozuoDetailsActivity. The share title starts as fixed
 * text and is replaced by the server title only when children are shown.
 */
package com.quareto.sociax.share.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.adapter.CaozuoDetailsAdapter;
import com.quareto.sociax.share.adapter.CaozuoListAdapter;
import com.quareto.sociax.share.model.ContentBean;
import com.quareto.sociax.share.model.HandBookListDto;
import com.quareto.sociax.share.model.HandbookCateDetailDto;
import com.quareto.sociax.share.utils.PopupWindowCaozuo;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;

import java.util.List;

public class CaozuoSecondActivity extends BaseActivity {
    private ListView listView;
    /**
     * Child categories from the last reply; content entries stay local to the handler, so taps can
     * only act on these.
     */
    private List<HandBookListDto> data;
    private LinearLayout bot_ll;
    private PopupWindowCaozuo popup;
    private SmallDialog smallDialog;//提示框
    private int cid;
    private TextView title_tv;
    /**
     * Made visible only once a reply with children arrives.
     */
    private TextView wenzi_tv;
    /**
     * Default share title. The handler overwrites it only in the child branch, so for a
     * content-only category the header shows the server title while sharing still uses this text.
     */
    private String title = "真迹操作手册，一看就会";

    private TaskHandler mHandler = new TaskHandler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caozuo_second);
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Uses title and cid as they stand at tap time.
                popup = new PopupWindowCaozuo(CaozuoSecondActivity.this, title, "", 2,cid);
                popup.showBottom(bot_ll);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Covers the time before the reply and the footer row: with n children the footer
                // sits at position n, so position >= n returns. When data is null or empty, every
                // tap returns.
                if (data == null || position >= data.size()){
                    return ;
                }
                int cid = data.get(position).getCid();
                Intent intent = new Intent(CaozuoSecondActivity.this, CaozuoDetailsActivity.class);
                intent.putExtra("cid",cid);
                startActivity(intent);
            }
        });

    }

    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getSoloAuctionList();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);
        wenzi_tv = (TextView) findViewById(R.id.wenzi_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        Intent intent = getIntent();
        // 0 when the extra is missing; the value is sent with the request and passed to the share
        // popup.
        cid = intent.getIntExtra("cid",0);

        // The footer sits after the rows, which is why the click guard treats position n as the
        // footer.
        View view = LayoutInflater.from(this).inflate(R.layout.view_second_footer,null);
        listView.addFooterView(view);
        view.findViewById(R.id.connect_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without CALL_PHONE granted, the tap only shows a toast and no dialer opens.
                boolean isCall = PermissionUtils.isGranted(android.Manifest.permission.CALL_PHONE);
                if (!isCall){
                    Toast.makeText(CaozuoSecondActivity.this,"没有电话权限",Toast.LENGTH_LONG).show();
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_DIAL);
                //设置要拨的电话号码。并设置拨号
                intent.setData(Uri.parse("tel:400-0000-000"));
                startActivity(intent);
            }
        });
    }
    public void getSoloAuctionList() {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The message is sent even when the request throws; msg.obj then stays null and
                // the handler only closes the dialog.
                msg.what = 1001;
                try{
                    Api.Auction auctionApi = new Api.Auction();

                    msg.obj = auctionApi.getHandbookCateDetail(cid);
                } catch (Exception e){
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start(); // 开启线程
    }


    /**
     * Runs on the main thread because mHandler is created during activity construction. Any
     * message closes the dialog; for 1001 the reply is parsed as one HandbookCateDetailDto, the
     * children are numbered and stored, and the adapter is chosen from children or content. Parse
     * errors are printed and leave the list unchanged.
     */
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001: {
                    if (ObjectUtils.isNotEmpty(smallDialog)){
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try{
                            HandbookCateDetailDto handBookDetailDto = JSON.parseObject(msg.obj.toString(), HandbookCateDetailDto.class);
                             data = handBookDetailDto.getChild();
                            // Numbers the children from 1 in reply order before the adapter is
                            // built, so three children get 1, 2 and 3.
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setNo(i+1);
                            }
                            List<ContentBean> content = handBookDetailDto.getContent();
                            // This local title shadows the field; the header always shows it, but
                            // the share title takes it only when children exist.
                            String title = handBookDetailDto.getTitle();
                            title_tv.setText(title);
                            BaseAdapter baseAdapter ;
                            ListView listView;
                            // Non-empty children win: they also update the share title and reveal
                            // wenzi_tv. Otherwise non-empty content gets a CaozuoDetailsAdapter.
                            if (ObjectUtils.isNotEmpty(data)){
                                CaozuoSecondActivity.this.title = title;
                                wenzi_tv.setVisibility(View.VISIBLE);
                                baseAdapter = new CaozuoListAdapter(data, CaozuoSecondActivity.this);
                                listView =  CaozuoSecondActivity.this.listView;
                            }else {
                                if (ObjectUtils.isNotEmpty(content)){
                                    baseAdapter = new CaozuoDetailsAdapter(content, CaozuoSecondActivity.this);
                                    listView =  CaozuoSecondActivity.this.listView;
                                } else {
                                    // With neither children nor content, no adapter is set, and
                                    // the header keeps the title already written above.
                                    return;
                                }
                            }

                            listView.setAdapter(baseAdapter);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }
}
