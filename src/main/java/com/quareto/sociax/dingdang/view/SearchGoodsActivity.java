/*
 * Search screen that lets the user pick between searching artworks and art supplies, then opens
 * GoodsListActivity with the typed keyword and a type string. onCreate finds the views, sets the
 * initial mode from the "ware" extra, and then wires the listeners. That order matters because
 * initData writes to the views found by initView. The field type carries the current mode from the
 * picker to the search click.
 */
package com.quareto.sociax.dingdang.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity {
    private TextView tv_center;
    private TextView search_tv;
    private EditText user_et;
    private TextView searchTypeTv;
    /**
     * After initData it always holds "getGoodsList" or "getWaresList".
     */
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // List order matters: index 0 selects artworks, and any other index selects supplies in
        // onOptionPicked.
        final List<String> typeList = new ArrayList<String>();
        typeList.add("搜作品");
        typeList.add("搜画材");
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchGoodsActivity.this, GoodsListActivity.class);
                // The keyword is trimmed and may be empty; the list screen is launched anyway.
                intent.putExtra("search", user_et.getText().toString().trim());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        searchTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(SearchGoodsActivity.this, typeList);
                picker.setOffset(3);
                // The picker always opens on the first item, even when supplies mode is active.
                picker.setSelectedIndex(0);
                picker.setTextSize(18);
                picker.setLineConfig(new WheelView.LineConfig(0));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        if (index == 0) {
                            user_et.setHint("输入艺术家/作品名");
                            tv_center.setText("搜索作品");
                            type = "getGoodsList";
                        } else {
                            user_et.setHint("输入画材关键词");
                            tv_center.setText("搜索画材");
                            type = "getWaresList";
                        }
                        searchTypeTv.setText(item + ">");
                    }
                });
                picker.show();
            }
        });
    }

    private void initData() {
        String ware = getIntent().getStringExtra("ware");
        // A null or empty extra defaults to artworks.
        if (ObjectUtils.isNotEmpty(ware)) {
            type = ware;
        } else {
            type = "getGoodsList";
        }
        // Any value other than "getGoodsList" normalises to supplies. For example, "abc" ends as
        // "getWaresList".
        if (type.equals("getGoodsList")) {
            user_et.setHint("输入艺术家/作品名");
            tv_center.setText("搜索作品");
            type = "getGoodsList";
            searchTypeTv.setText("搜作品>");
        } else {
            user_et.setHint("输入画材关键词");
            tv_center.setText("搜索画材");
            searchTypeTv.setText("搜画材>");
            type = "getWaresList";
        }
    }

    private void initView() {
        tv_center = findViewById(R.id.tv_center);
        search_tv = findViewById(R.id.search_tv);
        searchTypeTv = findViewById(R.id.search_type_tv);
        user_et = findViewById(R.id.user_et);
    }
}
