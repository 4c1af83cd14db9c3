/*
 * Shows a confirmation screen after a goods item is published, offering two ways onward. onCreate
 * reads the item id from the launching intent before wiring the views, so both click handlers can
 * rely on it. One button opens ActivityShopDetailsPreview for that id and closes this screen; the
 * other opens BaozhangjinActivity and keeps this screen on the back stack.
 */
package com.quareto.sociax.t4.android.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.view.BaozhangjinActivity;

public class ActivityPublishedWorksSuccessfully extends QuaretoAbscractActivity {


    private TextView btn_examine_work;
    private int goods_id;
    private SemiCircleRectView tv_xiaobao;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to 0 when the caller sent no "goods_id" extra.
        goods_id = intent.getIntExtra("goods_id", 0);
        initview();
        initListener();
    }

    //    初始化
    private void initview() {
        btn_examine_work = (TextView) findViewById(R.id.btn_examine_work);
        tv_xiaobao = (SemiCircleRectView) findViewById(R.id.tv_xiaobao);
        tv_title = (TextView)findViewById(R.id.tv_title);
        // Fake bold is applied through the view's TextPaint, so no bold font resource is needed.
        TextPaint tp = tv_title.getPaint();
        tp.setFakeBoldText(true);
    }
    //    监听
    private void initListener() {
        btn_examine_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityPublishedWorksSuccessfully.this, ActivityShopDetailsPreview.class);
                // The preview screen expects the id as a String under "id", so the int is
                // converted here (e.g. 42 becomes "42").
                intent.putExtra("id",String.valueOf(goods_id));
                startActivity(intent);
                // Finishing here means Back from the preview skips this confirmation screen.
                finish();
            }
        });
        tv_xiaobao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityPublishedWorksSuccessfully.this,BaozhangjinActivity.class);
                // No finish() here, so returning from BaozhangjinActivity lands back on this
                // screen.
                startActivity(intent);
            }
        });
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_published_work_successfully;
    }


    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
         // An empty string leaves the title bar's center text blank.
         return "";
    }



}
