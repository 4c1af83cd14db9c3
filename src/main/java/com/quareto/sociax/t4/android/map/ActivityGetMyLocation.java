/*
 * Starts a one-shot AMap location request when the page opens and lets the user type a place name;
 * the title-bar confirm button returns the typed text with whatever coordinates have arrived by
 * then. The location callback updates a status label and, on success, the latitude and longitude
 * fields that the confirm handler reads.
 */
package com.quareto.sociax.t4.android.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import cn.zhenji.R;

/**
 * 选择所在位置：打开时定位一次，输入地点名称后点“确定”，结果里带 "address"、"latitude"、"longitude"
 * （没有定位结果时经纬度为 0）。
 */
public class ActivityGetMyLocation extends QuaretoAbscractActivity implements AMapLocationListener {
    private EditText et_address;
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_address = (EditText) findViewById(R.id.p5_et_input);
        et_address.setHint("输入所在位置");
        final TextView tv_state = (TextView) findViewById(R.id.p5_tv_count);
        tv_state.setText("正在定位…");
        AMapLocationClient client = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One-shot mode: the client delivers a single result to onLocationChanged and then stops.
        option.setOnceLocation(true);
        client.setLocationListener(this);
        client.setLocationOption(option);
        client.startLocation();
        title.getRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Confirming before a fix arrives, or after it failed, returns 0 for both
                // coordinates; the trimmed address may be empty.
                data.putExtra("address", et_address.getText().toString().trim());
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Looked up again because the label in onCreate is a local variable.
        TextView tv_state = (TextView) findViewById(R.id.p5_tv_count);
        // An error code of 0 marks a successful fix; a null location or any other code keeps the
        // previous coordinates and shows the failure text.
        if (location != null && location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            tv_state.setText("已定位");
        } else {
            tv_state.setText("定位失败");
        }
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, R.drawable.img_back, "确定");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_edit;
    }

    @Override
    public String getTitleCenter() {
        return "所在位置";
    }
}
