/*
 * Reads a name from a text field and posts it on the default EventBus as a JingpingpaiEvent, then
 * closes the screen. onCreate inflates the layout, initView looks up the three views, and
 * initListenner wires the back and search buttons. That order matters because the click handlers
 * dereference the view fields. A blank entry shows a toast and keeps the screen open.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quareto.sociax.live.model.JingpingpaiEvent;
import com.quareto.sociax.t4.android.video.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class NewAuctionSearchActivity extends BaseActivity {

    private ImageView backIv;
    private EditText searEt;
    private TextView searchTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, which is why it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_auction_search);
        initView();
        initListenner();
    }

    private void initListenner() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces becomes empty and is rejected by the
                // check below.
                String name = searEt.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入搜索姓名");
                    return;
                }
                // The name leaves through the bus rather than an activity result, so only
                // subscribers registered at the moment of this post receive it.
                EventBus.getDefault().post(new JingpingpaiEvent(name));
                finish();
            }
        });

    }

    private void initView() {
        backIv = findViewById(R.id.image_back);
        searEt = findViewById(R.id.search_et);
        searchTv = findViewById(R.id.search_tv);
    }
}
