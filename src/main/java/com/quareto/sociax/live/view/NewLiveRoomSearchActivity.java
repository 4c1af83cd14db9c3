/*
 * Live-room search screen that trims the entered name and shows a toast when it is blank.
 * Otherwise it posts the name as a LiveRoomSearchEvent on the default EventBus and closes. Setup
 * runs layout inflation, then view lookup, then listeners, because the click handlers read the
 * view fields. Unlike the auction search screen, it requests no title-less window.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quareto.sociax.live.model.LiveRoomSearchEvent;
import com.quareto.sociax.t4.android.video.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class NewLiveRoomSearchActivity extends BaseActivity {

    private ImageView backIv;
    private EditText searEt;
    private TextView searchTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_live_room_search);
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
                // Whitespace-only input trims to an empty string, so it takes the toast branch and
                // the screen stays open.
                String name = searEt.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入搜索姓名");
                    return;
                }
                // The search result reaches only EventBus subscribers that are registered when
                // this post happens.
                EventBus.getDefault().post(new LiveRoomSearchEvent(name));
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
