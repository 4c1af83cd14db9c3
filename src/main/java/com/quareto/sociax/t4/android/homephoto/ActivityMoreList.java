/*
 * Lets the user pick a layout for a multi-image scene and then the images to fill it. Each of the
 * seven tiles sets shape and type and opens the image selector for type images. The selector
 * answers through onActivityResult with request code 156, which passes the chosen paths, type and
 * shape on to ActivityMoreScene. shape and type are kept in the saved state because the result can
 * arrive after the activity has been recreated, and they must still describe the tile that was
 * tapped.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Descrlp:选择类型
 */

public class ActivityMoreList extends QuaretoAbscractActivity {
    private RelativeLayout rl_one, rl_two, rl_three, rl_four, rl_five, rl_six, rl_seven;
    private SemiCircleRectView tv_one, tv_two, tv_three, tv_four, tv_five, tv_six, tv_seven;
    /**
     * Set by the last tile tapped and read when the selector result arrives. type is also the
     * number of images the selector allows.
     */
    private int shape, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the last tile's choice after recreation so that a pending selector result is
        // still forwarded with the right layout.
        if (savedInstanceState != null) {
            shape = savedInstanceState.getInt("shape");
            type = savedInstanceState.getInt("type");
        }
        initivew();
        initListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("shape", shape);
        outState.putInt("type", type);
    }

    private void initivew() {
        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_four = (RelativeLayout) findViewById(R.id.rl_four);
        rl_five = (RelativeLayout) findViewById(R.id.rl_five);
        rl_six = (RelativeLayout) findViewById(R.id.rl_six);
        rl_seven = (RelativeLayout) findViewById(R.id.rl_seven);
        // Every tile is a square as wide as the window; for example, a 1080-pixel screen gives
        // 1080 by 1080 tiles. rl_one, rl_three and rl_five have no margin, and the other four get
        // a 12dp top gap.
        int width = UnitSociax.getWindowWidth(ActivityMoreList.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width);
        params1.setMargins(0, UnitSociax.dip2px(ActivityMoreList.this, 12.0F), 0, 0);
        rl_one.setLayoutParams(params);
        rl_two.setLayoutParams(params1);
        rl_seven.setLayoutParams(params1);
        rl_three.setLayoutParams(params);
        rl_four.setLayoutParams(params1);
        rl_five.setLayoutParams(params);
        rl_six.setLayoutParams(params1);
        tv_one = (SemiCircleRectView) findViewById(R.id.tv_one);
        tv_two = (SemiCircleRectView) findViewById(R.id.tv_two);
        tv_three = (SemiCircleRectView) findViewById(R.id.tv_three);
        tv_four = (SemiCircleRectView) findViewById(R.id.tv_four);
        tv_five = (SemiCircleRectView) findViewById(R.id.tv_five);
        tv_six = (SemiCircleRectView) findViewById(R.id.tv_six);
        tv_seven = (SemiCircleRectView) findViewById(R.id.tv_seven);
    }


    /**
     * count caps how many images the selector allows. The empty default list means nothing starts
     * out selected, and the result comes back under request code 156.
     */
    private void selectPhoto(int count) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", count);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        startActivityForResult(intent, 156);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 156:
                    // 获取图片路径
                    List<String> listImg = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("select_original", false);
                    // Paths are read by index: two always, a third for types 3 and 4, and a fourth
                    // for type 4. If fewer were picked, for example one image for type 2, get(1)
                    // throws, the catch logs it, and no scene screen opens.
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("tu", listImg.get(0));
                        intent.setClass(ActivityMoreList.this, ActivityMoreScene.class);
                        intent.putExtra("type", type);
                        intent.putExtra("shape", shape);
                        intent.putExtra("tuTwo", listImg.get(1));
                        if (type == 3) {
                            intent.putExtra("tuThree", listImg.get(2));
                        }
                        if (type == 4) {
                            intent.putExtra("tuThree", listImg.get(2));
                            intent.putExtra("tuFour", listImg.get(3));
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initListener() {
        // Tiles pair up by image count: tv_one, tv_two and tv_seven ask for two images, tv_three
        // and tv_four for three, and tv_five and tv_six for four. Within a count they differ only
        // in shape, which is 1, 0 or 2.
        tv_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shape = 1;
                type = 2;
                selectPhoto(2);
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shape = 0;
                type = 2;
                selectPhoto(2);
            }
        });
        tv_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shape = 1;
                type = 3;
                selectPhoto(3);
            }
        });
        tv_four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shape = 0;
                type = 3;
                selectPhoto(3);
            }
        });
        tv_five.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shape = 1;
                type = 4;
                selectPhoto(4);
            }
        });
        tv_six.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shape = 0;
                type = 4;
                selectPhoto(4);
            }
        });
        tv_seven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shape = 2;
                type = 2;
                selectPhoto(2);
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);/* 设置自定义标题 */
    }

    @Override
    public String getTitleCenter() {
        return "选择类型";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_list;
    }

}
