/*
 * Confirmation page shown after a payment, with two ways out that both finish this activity. The
 * button opens ActivityPromotionServe, and the left image of the title bar opens ActivityHome. The
 * title bar comes from setCustomTitle as a LeftAndRightTitle with the back drawable, and initview
 * reads its left view after super.onCreate.
 */
package com.quareto.sociax.t4.android.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

/** 购买之后跳转页面 */
public class ActivityBuyPackageEnd extends QuaretoAbscractActivity {

    private TextView btn_pay;                           //查看服务

    private ImageView img_back;                         //返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initview();
        initListener();
    }

    private void initview(){
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        // The cast expects the left view of this LeftAndRightTitle to be an ImageView.
        img_back = (ImageView) title.getLeft();
    }

    private void initListener(){
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityBuyPackageEnd.this,ActivityPromotionServe.class);
                startActivity(intent);
                // Finishing after the start drops this page from the back stack, so back from the
                // service screen does not return here.
                finish();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to ActivityHome directly instead of popping to the screen beneath,
                // which would be the payment flow.
                startActivity(new Intent(ActivityBuyPackageEnd.this,ActivityHome.class));
                finish();
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back,this);
    }

    @Override
    public String getTitleCenter() {
        return "支付完成";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_package_end;
    }
}
