/*
 * Shows one promotion order passed in the "promotion" Parcelable extra. The screen has a
 * percentage and a progress bar for finished items, the list of items, and a heading that names
 * the package or marks the order as custom. Its own back button in the layout closes the screen.
 */
package com.quareto.sociax.t4.android.member;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.adapter.AdapterPromotionServerList;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.PromotionServer;
import com.quareto.sociax.t4.unit.UnitSociax;

/**
 * 推广服务详情
 */
public class ActivityPromotionServeDetails extends QuaretoAbscractActivity {
    private ListView list_view;
    private PromotionServer promotionServer;
    private TextView tv_pct,tv_finish,tv_center;
    private ImageView image_back;
    private AdapterPromotionServerList adapterPromotionServerList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_serve_details;
    }
    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses onCreateNoTitle rather than onCreate, which is why getTitleCenter returns null and
        // image_back handles going back.
        super.onCreateNoTitle(savedInstanceState);
        // Read before initview, which uses it directly.
        promotionServer=getIntent().getParcelableExtra("promotion");
        initview();
        initListener();
    }

    private void initview() {
        tv_pct=(TextView)findViewById(R.id.tv_pct);
        tv_finish=(TextView)findViewById(R.id.tv_finish);
        list_view=(ListView)findViewById(R.id.list_view);
        image_back=(ImageView)findViewById(R.id.image_back);
        tv_center=(TextView)findViewById(R.id.tv_center);

        int count=promotionServer.getContent().size();
        // g is a float, so g/count is float division; with ints, any partial progress would round
        // down to 0.
        float g=0;
        for (int i=0;i<count;i++){
            if (promotionServer.getContent().get(i).getStatus()==3){
                g++;
            }
        }
        // An empty content list gives 0 instead of dividing 0 by 0. Example: 2 of 5 items with
        // status 3 give 0.4, shown as 已完成40.0%, and the bar is 0.4 of dw wide, so 360 px when dw
        // is 900.
        float  others=count==0?0:(g/count);
        //已完成
        tv_finish.setText("已完成"+String.format("%.1f",others*100)+"%");
        //设置动态宽度
        int dw=UnitSociax.getWindowWidth(this)- UnitSociax.dip2px(ActivityPromotionServeDetails.this,52);//实际的宽度
        //进度
        RelativeLayout.LayoutParams rp= (RelativeLayout.LayoutParams) tv_pct.getLayoutParams();
        rp.width=(int)(dw*others);
        tv_pct.setLayoutParams(rp);

        adapterPromotionServerList =new AdapterPromotionServerList(this,promotionServer.getContent());
        list_view.setAdapter(adapterPromotionServerList);
        // An empty package title marks a custom promotion; otherwise the title is shown after the
        // 推广套餐 prefix.
        if (promotionServer.getPackage_title().equals("")){
            tv_center.setText("自定义推广");
        }else {
            tv_center.setText("推广套餐"+promotionServer.getPackage_title());
        }
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
