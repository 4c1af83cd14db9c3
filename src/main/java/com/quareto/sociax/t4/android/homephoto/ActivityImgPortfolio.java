/*
 * Shows a portfolio's images full size in a pager, with a thumbnail gallery below, and keeps both
 * on the same index. The intent's list extra is a list of groups, and it is flattened in order
 * into list. That single list feeds the pager adapter and, through its attach URLs, the gallery,
 * so position i is the same image in both. Selecting an item in either view moves the other and
 * updates the highlighted thumbnail.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.adapter.AdapterGalloryImg;
import com.quareto.sociax.t4.adapter.ImgPortfolioPagerAdapter;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.SmapleReelsDetails;

import java.util.ArrayList;
import java.util.List;

public class ActivityImgPortfolio extends QuaretoAbscractActivity {
    private ImageView image_back;
    private TextView tv_center;
    private ViewPager viewpage_center;
    private Gallery gallery_home;
    /**
     * The flat, ordered copy of all groups, and the only source both adapters index into.
     */
    private List<SmapleReelsDetails.DataBean> list = new ArrayList<>();
    private AdapterGalloryImg adapterGalloryimg;
    private ImgPortfolioPagerAdapter portfolioPagerAdapter;
    private List<List<SmapleReelsDetails.DataBean>> list_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        initview();
        initListener();
    }

    private void initview() {
        list_list = (List<List<SmapleReelsDetails.DataBean>>) getIntent().getSerializableExtra("list");
        // Groups are appended in order. For example, groups of 2 and 3 images give positions 0 to
        // 4, with the second group starting at 2.
        for (int i = 0; i < list_list.size(); i++) {
            list.addAll(list_list.get(i));
        }
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_center = (TextView) findViewById(R.id.tv_center);
        viewpage_center = (ViewPager) findViewById(R.id.viewpage_center);
        gallery_home = (Gallery) findViewById(R.id.gallery_home);
        portfolioPagerAdapter = new ImgPortfolioPagerAdapter(list, this);
        viewpage_center.setAdapter(portfolioPagerAdapter);
        List<String> listimg = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The gallery gets URLs in the same order as list, which keeps thumbnail positions
            // matched to pager pages.
            listimg.add(list.get(i).getAttach_url());
        }
        adapterGalloryimg = new AdapterGalloryImg(this, listimg);
        gallery_home.setAdapter(adapterGalloryimg);
        // Gallery to pager: highlights the chosen thumbnail and moves the pager to the same index.
        gallery_home.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterGalloryimg.setSelectItem(i);
                adapterGalloryimg.notifyDataSetChanged();
                viewpage_center.setCurrentItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        viewpage_center.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pager to gallery: covers swipes on the pager, so the thumbnail strip follows the
                // visible page.
                gallery_home.setSelection(i);
                adapterGalloryimg.setSelectItem(i);
                adapterGalloryimg.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_portfolio;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

}
