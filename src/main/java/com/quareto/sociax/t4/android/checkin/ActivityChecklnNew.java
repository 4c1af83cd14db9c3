/*
 * Shows today's date and a horizontal strip of seven day slots, and lets the user check in by
 * tapping a layout. On creation it reuses check-in info cached on the application class, or else
 * fetches that info on a worker thread. Both the fetch and the check-in request run off the main
 * thread and post a Message to MyHandler: what=1 marks the initial fetch and what=2 a check-in
 * attempt. When arg1 is 1, obj carries a JSON result that setCheckData renders. After a tap the
 * check-in layout stays disabled unless the attempt fails.
 */
package com.quareto.sociax.t4.android.checkin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.api.ApiCheckin;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterChecklnNew;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.WaterWaveView;
import com.quareto.sociax.t4.android.widget.HorizontalListView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChecklnNew extends QuaretoAbscractActivity {
    private TextView  tv_lang, tv_sky, tv_time;
    private RelativeLayout rl_lang;
    private WaterWaveView water_checkln;
    private HorizontalListView listview_horizontal_checkln;
    private AdapterChecklnNew adapterChecklnNew;
    /**
     * Created in initview. initview must therefore run before initData or any tap, because both
     * worker paths call obtainMessage on this field.
     */
    private MyHandler myHandler;
    private Object info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initview creates the views and the handler that initListener and
        // initData rely on.
        initview();
        initListener();
        initData();

    }

    private void initview() {
        rl_lang = (RelativeLayout) findViewById(R.id.rl_lang);
        tv_lang = (TextView) findViewById(R.id.tv_lang);
        tv_sky = (TextView) findViewById(R.id.tv_sky);
        water_checkln = (WaterWaveView) findViewById(R.id.water_checkln);
        tv_time = (TextView) findViewById(R.id.tv_time);
        myHandler = new MyHandler();
        tv_time.setText(DataUtils.getCurrentYear()+"-"+DataUtils.getCurrentMoth()+"-"+DataUtils.getCurrentDay()+" "+DataUtils.getCurrentWeekDay());
        listview_horizontal_checkln = (HorizontalListView) findViewById(R.id.listview_horizontal_checkln);
        // The adapter gets seven entries. Selection starts at 0 and later moves to the day count
        // that the server reports.
        adapterChecklnNew = new AdapterChecklnNew(this,new int[]{1,2,3,4,5,6,7});
        adapterChecklnNew.setSelectItem(0);
        listview_horizontal_checkln.setAdapter(adapterChecklnNew);
    }

    private void initListener() {
        rl_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCheckin();
            }
        });
    }

    private void initData() {
        // The cached value is whatever a worker thread last stored through Quareto.setCheckIn.
        // When it is null, a network fetch is started instead.
        info = Quareto.getCheckInfo();
        if (info != null) {
            setCheckData(info);
        } else {
            new Thread(new CheckInThread()).start();
        }
    }

    /**
     * Parses obj.toString() as JSON. When ischeck is true, the user has already checked in, so the
     * wave stops and the tap target is disabled; otherwise only the count, the selection and the
     * text color change. A JSONException is only printed and leaves the views as they were.
     */
    private void setCheckData(Object obj) {
        try {
            JSONObject data = new JSONObject(obj.toString());
            Boolean isCheck = data.getBoolean("ischeck");
            if (isCheck) {
                tv_lang.setText("");
                water_checkln.stopWave();
                int days=data.getInt("");
                adapterChecklnNew.setSelectItem(days);
                adapterChecklnNew.notifyDataSetChanged();
                tv_sky.setText(""+days);
                tv_lang.setTextColor(getResources().getColor(R.color.default_bg));
                rl_lang.setClickable(false);
                return;
            }else{
                tv_lang.setText("");
                int days=data.getInt("");
                adapterChecklnNew.setSelectItem(days);
                adapterChecklnNew.notifyDataSetChanged();
                tv_sky.setText(""+days);
                tv_lang.setTextColor(getResources().getColor(R.color.trans_fant_color));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the check-in request on a background thread and reports back with what=2. On a non-null
     * result arg1 is 1 and obj holds the result; on a null result or an ApiException arg1 is 2.
     */
    private void doCheckin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiCheckin checkinApi = new Api.CheckinApi();
                Message msg = myHandler.obtainMessage();
                msg.what = 2;
                try {
                    Object check = checkinApi.checkIn();

                    // The cache is overwritten even when the result is null.
                    Quareto.setCheckIn(check);
                    if (check != null) {
                        msg.arg1 = 1;
                        msg.obj = check;
                    } else {
                        msg.arg1 = 2;
                    }

                } catch (ApiException e) {
                    msg.arg1 = 2;
                    e.printStackTrace();
                }
                msg.sendToTarget();
            }
        }).start();
        // Disabled right away on the main thread so that repeated taps cannot start parallel
        // requests. MyHandler re-enables it only when it receives arg1 == 2.
        rl_lang.setClickable(false);
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityChecklnNew.this);
    }

    @Override
    public String getTitleCenter() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkln_new;
    }

    /**
     * Fetches check info only when a user is logged in. arg1 is set to 1 only when ischeck is
     * true, so a not-yet-checked-in response leaves arg1 at 0 and the handler renders nothing. The
     * message is still sent on every path, including after an exception.
     */
    private class CheckInThread implements Runnable {
        @Override
        public void run() {
            Message msg = myHandler.obtainMessage();
            msg.what = 1;
            try {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    ApiCheckin checkinApi = new Api.CheckinApi();
                    Object check = checkinApi.getCheckInfo();

                    Quareto.setCheckIn(check);
                    JSONObject data = new JSONObject(check.toString());
                    Boolean isCheck = data.getBoolean("ischeck");
                    if (isCheck) {
                        msg.arg1 = 1;
                        msg.obj = check;    //json串
                    }
                }
            } catch (ApiException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.sendToTarget();
        }
    }

    /**
     * Created on the main thread in initview, so the no-argument Handler binds to that looper and
     * handleMessage can touch views directly.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if(msg.arg1==1){
                        setCheckData(msg.obj);
                    }else{
                       int code= msg.arg1;
                    }
                    break;
                case 2:
                    if(msg.arg1==1){
                        setCheckData(msg.obj);
                        Toast.makeText(ActivityChecklnNew.this, R.string.check_success, Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == 2) {
                        Toast.makeText(ActivityChecklnNew.this, R.string.check_fail, Toast.LENGTH_SHORT).show();
                        rl_lang.setClickable(true);
                    }
                    break;

            }
        }
    }
}
