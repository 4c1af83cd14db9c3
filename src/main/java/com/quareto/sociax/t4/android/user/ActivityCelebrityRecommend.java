/*
 * Shows a list of recommended users under the title "名家精选", with a back button in the title bar;
 * onCreate binds the list view to an AdapterCelebrityRec built over
 * FragmentHomePortfolio.listUserTop.
 */
package com.quareto.sociax.t4.android.user;

import android.os.Bundle;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterCelebrityRec;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentHomePortfolio;

/**
 * ActivityCelebrityRecommend
 * 作用: 名家精选
 */
public class ActivityCelebrityRecommend extends QuaretoAbscractActivity {

    private ListView list_item;
    private AdapterCelebrityRec adapterCelebrityRec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list_item= (ListView) findViewById(R.id.list_item);
        //设置适配器
        adapterCelebrityRec=new AdapterCelebrityRec(this, FragmentHomePortfolio.listUserTop);
        list_item.setAdapter(adapterCelebrityRec);
    }



    @Override
    public String getTitleCenter() {
        return "名家精选";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle custom = new LeftAndRightTitle(
                R.drawable.img_back, this);
        return custom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_celebrity_recommend;
    }
}
