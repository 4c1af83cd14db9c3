/*
 * The portfolio fragment is put into a child container, and the release button opens a two-item
 * chooser. The chooser's clicks go straight to the shared SelectImageListener, which the host
 * screen reads afterwards.
 */
package com.quareto.sociax.t4.android.fragment;

import android.app.AlertDialog;
import android.view.View;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.temp.SelectImageListener;

/**
 * 艺术圈首页“艺术”一栏：内容是作品页 FragmentHomePortfolio，右下角的按钮拍照或选图发布作品。
 * 拍照（请求 155）的结果由宿主页面处理：它读 listener_selectImage 的图片路径，把编辑用的原图放在 edit、
 * 编辑后的保存路径放在 path。
 */
public class FragmentHome extends FragmentSociax {
    public SelectImageListener listener_selectImage;
    /** 要编辑的原图 */
    public String edit;
    /** 编辑后图片的保存路径 */
    public String path;

    @Override
    public int getLayoutId() {
        return R.layout.p5_fragment_home;
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void initView() {
        // A new listener is created each time the view is built, and it replaces any earlier one.
        listener_selectImage = new SelectImageListener(getActivity());
        // commitAllowingStateLoss lets the swap run even after state has been saved, at the cost
        // of it not being restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.p5_fl_home_content, new FragmentHomePortfolio()).commitAllowingStateLoss();
    }

    @Override
    public void initListener() {
        findViewById(R.id.p5_img_home_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the tapped index: 0 for 拍照 and 1 for 从相册选择.
                new AlertDialog.Builder(getActivity())
                        .setItems(new String[]{"拍照", "从相册选择"}, listener_selectImage)
                        .show();
            }
        });
    }

    @Override
    public void initData() {

    }
}
