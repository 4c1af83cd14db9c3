/*
 * Shows an order's goods in two lists, fetched once when the screen opens. onCreate must call
 * initView before initData, because initData shows the dialog and reads oid, and initView sets
 * both. initData fetches on a worker thread and always posts one message with what 816 to
 * uiHandler. Its handleMessage runs on the main thread, parses the JSON, fills the going list and
 * the ended list, and closes the wait dialog. The click listeners only open other screens or close
 * this one.
 */
package com.quareto.sociax.pingjia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.pingjia.adapter.PingjiaAdapter;
import com.quareto.sociax.pingjia.model.PingjiaShaidanDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.yaoqing.view.RankGuiZeActivity;

import java.util.List;

public class PingjiaShaidanActivity extends BaseActivity {
    private ListView pj_rcv;
    private ListView ypj_rcv;
    private TextView guize_tv;
    private TextView check_all_tv;
    private SmallDialog smallDialog;
    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler binds
     * to the main looper and handleMessage may touch views.
     */
    private UIHandler uiHandler = new UIHandler();
    /**
     * Order id from the "id" extra; it is 0 when the extra is missing.
     */
    private int oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia_shaidan);
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        guize_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PingjiaShaidanActivity.this, RankGuiZeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });



        check_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PingjiaShaidanActivity.this, PingjiaCenterActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        oid = getIntent().getIntExtra("id",0);
        pj_rcv = (ListView) findViewById(R.id.pj_rcv);
        ypj_rcv = (ListView) findViewById(R.id.ypj_rcv);
        guize_tv = (TextView) findViewById(R.id.guize_tv);
        check_all_tv = (TextView) findViewById(R.id.check_all_tv);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
    }

    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 816 only pairs this handler with the fetch thread. If the fetch failed, obj is null
            // and an error message is shown instead of parsing.
            if (msg.what == 816 && msg.obj == null) {
                Toast.makeText(PingjiaShaidanActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 816) {
                try {
                   PingjiaShaidanDto pjDto = JSON.parseObject(msg.obj.toString(), PingjiaShaidanDto.class);
                    List<PingjiaShaidanDto.GoingBean> goList = pjDto.getGoing();
                    List<PingjiaShaidanDto.GoingBean> endList = pjDto.getEnd();

                    // An empty or null list leaves its ListView without an adapter, so that
                    // section shows no rows.
                    if (ObjectUtils.isNotEmpty(goList)) {
                        renderGo(goList);
                    }
                    if (ObjectUtils.isNotEmpty(endList)) {
                        renderEnd(endList);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; the dialog below still closes.
                    e.printStackTrace();
                }
            }

            // Runs for every message, whether it succeeded or failed, so the dialog opened in
            // initData does not stay up.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
        }
    }

    private void initData() {
        // Shown before the thread starts; only uiHandler dismisses it.
        smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Set before the call so that a failed fetch still reaches the handler with obj
                // left null, which triggers the failure toast.
                msg.what = 816;
                try {
                    Object object = new Api.Public().getOrderGoods(oid);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent exactly once per fetch, whether or not the call threw.
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    private void renderEnd(List<PingjiaShaidanDto.GoingBean> endList) {
        // Builds the same adapter as renderGo except for the third argument, 2 here and 1 there,
        // and fills the ended list.
        PingjiaAdapter pingjiaAdapter = new PingjiaAdapter(endList, this, 2, 1);
        ypj_rcv.setAdapter(pingjiaAdapter);
    }

    private void renderGo(List<PingjiaShaidanDto.GoingBean> goList) {
        PingjiaAdapter pingjiaAdapter = new PingjiaAdapter(goList, this, 1, 1);
        pj_rcv.setAdapter(pingjiaAdapter);
    }

}
