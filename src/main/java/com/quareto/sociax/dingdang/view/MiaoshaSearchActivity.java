/*
 * Search screen that collects a keyword and passes it on through EventBus instead of returning a
 * result. onCreate sets it up in a fixed order. initView looks up the views, initData sets the
 * title from the launching Intent, and initListenner wires the back and search buttons, which need
 * the fields that initView filled.
 */
package com.quareto.sociax.dingdang.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.quareto.sociax.live.model.MiaoshaEvent;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MiaoshaSearchActivity extends BaseActivity {
    private TextView tv_center;
    private TextView search_tv;
    private String type;
    private TextView searchTypeTv;
    private EditText user_et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miaosha_search);
        // Must run first, because initData and initListenner use tv_center, user_et and search_tv,
        // which stay null until this call.
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        new ArrayList<>();

        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs on the trimmed text, so input of spaces alone shows
                // the prompt.
                if (StringUtils.isEmpty(user_et.getText().toString().trim())){
                    ToastUtils.showToast("请输入关键词进行搜索");
                }else {
                    // The event is posted to the default bus before finish, so any subscriber
                    // registered there gets the trimmed keyword. The screen then closes without
                    // calling setResult.
                    EventBus.getDefault().post(new MiaoshaEvent(user_et.getText().toString().trim()));
                    finish();
                }
            }
        });
    }



    private void initData() {
        Intent intent = getIntent();
        String ware = intent.getStringExtra("ware");
        int tab = intent.getIntExtra("tab", 0);
        // Only tab 1 picks the first title. Any other value, including a missing extra that
        // defaults to 0, picks the second. The hint is the same in both branches.
        if (tab == 1){
            tv_center.setText("搜索作品");
            user_et.setHint("请输入关键词进行搜索");
        }else {
            tv_center.setText("搜索画材");
            user_et.setHint("请输入关键词进行搜索");
        }
    }

    private void initView() {
        //头标
        tv_center = ((TextView) findViewById(R.id.tv_center));
        //搜索按钮
        search_tv = ((TextView) findViewById(R.id.search_tv));
        searchTypeTv = (TextView) findViewById(R.id.search_type_tv);

        user_et = (EditText) findViewById(R.id.user_et);
    }
}
