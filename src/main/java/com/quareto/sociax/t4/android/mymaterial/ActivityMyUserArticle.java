/*
 * Shows three article fragments in a ViewPager under a RadioGroup of tab buttons, plus a button
 * that opens ActivityNewArticle for a result. TabUtils ties the fragments and buttons together.
 * Tapping a button moves the pager to the page index in the button's tag, and swiping back updates
 * the tab highlight through setDefaultUI. The order in onCreate matters, because initFragments
 * uses the views and the adapter that initview sets up.
 */
package com.quareto.sociax.t4.android.mymaterial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.zhenji.R;

import com.quareto.sociax.t4.adapter.AdapterViewPager;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.article.ActivityNewArticle;
import com.quareto.sociax.t4.unit.TabUtils;
import com.quareto.sociax.t4.view.SemiCircleRectView;

public class ActivityMyUserArticle extends QuaretoAbscractActivity {

    private ImageView image_back;

    private SemiCircleRectView tv_manage;

    private RadioGroup rg_certification_title;
    /** 工具类 */
    private TabUtils mTabUtils;
    /** 设置适配器 */
    private AdapterViewPager adapter;
    /** 界面 */
    private FragmentMyUserArticleOnew fragmentMyUserArticleOnew=new FragmentMyUserArticleOnew();
    private FragmentMyUserArticleTwo fragmentMyUserArticleTwo=new FragmentMyUserArticleTwo();
    private FragmentMyUserArticleThree fragmentMyUserArticleThree=new FragmentMyUserArticleThree();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        initview();
        initListener();
        // Must come after initview, because it uses viewPager, rg_certification_title and adapter.
        initFragments();
    }

    private void initview() {
        image_back= (ImageView) findViewById(R.id.image_back);
        tv_manage= (SemiCircleRectView) findViewById(R.id.tv_manage);
        rg_certification_title= (RadioGroup) findViewById(R.id.rg_certification_title);
        viewPager= (ViewPager) findViewById(R.id.vp_home);
        // Built on the support fragment manager; it gets its fragments later, through bindData in
        // initFragments.
        adapter = new AdapterViewPager(getSupportFragmentManager());
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMyUserArticle.this, ActivityNewArticle.class);
                // Started for a result with request code 1.
                startActivityForResult(intent, 1);

            }
        });

    }

    /** 点击标题切换页面 */
    private final View.OnClickListener titleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(((Integer) v.getTag()));
        }
    };
    private void initFragments() {
        mTabUtils = new TabUtils();
        /** 添加fragment */
        mTabUtils.addFragments(fragmentMyUserArticleOnew,fragmentMyUserArticleTwo, fragmentMyUserArticleThree);
        // 关联button点击事件
        /** 关联button */
        mTabUtils.addButtons(rg_certification_title);
        mTabUtils.setButtonOnClickListener(titleOnClickListener);
        /** 绑定Fragments */
        adapter.bindData(mTabUtils.getFragments());
        // 设置缓存页面,同时加载的页面
        viewPager.setOffscreenPageLimit(mTabUtils.getFragments().size());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Keeps the tab buttons in step with the page reached by swiping.
                mTabUtils.setDefaultUI(ActivityMyUserArticle.this,position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_user_article;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

}
