/*
 * Shows the top-level handbook category list. onCreate binds the views, builds the wait dialog and
 * starts the fetch, and only then attaches the click handlers. getSoloAuctionList runs the request
 * on a worker thread and posts the raw reply as message 1001 to TaskHandler. TaskHandler parses
 * the reply into the shared data list and installs the adapter. A row click reads that same list
 * and passes the row's cid to CaozuoSecondActivity, while the share and dial buttons work without
 * the loaded data.
 */
package com.quareto.sociax.share.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.adapter.CaozuoListAdapter;
import com.quareto.sociax.share.model.HandBookListDto;
import com.quareto.sociax.share.utils.PopupWindowCaozuo;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.view.MyListView;

import java.util.List;

public class CaoZuoListActivity extends BaseActivity {
    private MyListView listView;
    /**
     * Null until the handler parses a reply; row clicks index into it by list position, which
     * lines up because the adapter is built from this same list.
     */
    private List<HandBookListDto> data;
    private LinearLayout bot_ll;
    private PopupWindowCaozuo popup;
    private SmallDialog smallDialog;//提示框

    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage may touch views.
     */
    private CaoZuoListActivity.TaskHandler mHandler = new CaoZuoListActivity.TaskHandler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_cao_zuo_list);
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
        findViewById(R.id.connect_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                //设置要拨的电话号码。并设置拨号
                intent.setData(Uri.parse("tel:400-0000-000"));
                startActivity(intent);
            }
        });
        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Passes type 1 and id 0, where the detail screens pass 2 and their own cid; a new
                // popup is built on every tap.
                popup = new PopupWindowCaozuo(CaoZuoListActivity.this, "真迹操作手册，一看就会", "", 1,0);
                popup.showBottom(bot_ll);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int cid = data.get(position).getCid();
                Intent intent = new Intent(CaoZuoListActivity.this, CaozuoSecondActivity.class);
                intent.putExtra("cid",cid);
                startActivity(intent);
            }
        });

    }

    private void initData() {
        // Built before the fetch starts so getSoloAuctionList can show it; tapping outside does
        // not close it, so it stays up until the handler receives the reply.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getSoloAuctionList();
    }

    private void initView() {
        listView = (MyListView) findViewById(R.id.list_view);
        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);

    }
    public void getSoloAuctionList() {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is sent even when the request throws; msg.obj then stays null and
                // the handler only closes the dialog.
                Message msg = new Message();
                msg.what = 1001;
                try{
                    Api.Auction auctionApi = new Api.Auction();

                    msg.obj = auctionApi.getHandbookcatelist();
                } catch (Exception e){
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start(); // 开启线程
    }



    /**
     * Runs on the main thread. Any message first closes the wait dialog; code 1001 then parses the
     * string form of msg.obj as a JSON array of HandBookListDto and sets a new adapter, so a
     * repeated fetch replaces every row. A parse error is printed and leaves the previous adapter
     * and list in place.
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
                            data = JSON.parseArray(msg.obj.toString(), HandBookListDto.class);

                            CaozuoListAdapter adapter = new CaozuoListAdapter(data, CaoZuoListActivity.this);
                            listView.setAdapter(adapter);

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
