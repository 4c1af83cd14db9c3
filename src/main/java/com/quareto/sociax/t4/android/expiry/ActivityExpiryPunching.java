/*
 * Runs a single pick on a grid. onCreate reads vote_wx_id and code from the Intent and attaches
 * AdapterPunching. The first tap while turn is open closes it, and getAllMedals posts vote_wx_id
 * and code from a worker thread as message 607. TaskHandler parses that response, derives a
 * four-entry arrangement from the three returned values and the tapped position, and hands it to
 * the adapter before refreshing the grid. Only a missing or unparseable response reopens the grid
 * for another tap.
 */
package com.quareto.sociax.t4.android.expiry;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterPunching;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityExpiryPunching extends QuaretoAbscractActivity {
    private GridView gr_bootm;
    private AdapterPunching adapterPunching;
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Gate so that only one request is in flight. It is reopened only when the response is null or
     * its JSON fails to parse.
     */
    private boolean turn = true;
    private int vote_wx_id;
    private String code;
    private int pos_position;

    public void getAllMedals() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 607;
                try {
                    Api.Event getUser = new Api.Event();
                    msg.obj = getUser.getUseVoteWxUserCode(vote_wx_id, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        });
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vote_wx_id = getIntent().getIntExtra("vote_wx_id", 0);
        // code is null when the extra is absent, and vote_wx_id defaults to 0.
        code = getIntent().getStringExtra("code");
        gr_bootm = (GridView) findViewById(R.id.gr_bootm);
        adapterPunching = new AdapterPunching(ActivityExpiryPunching.this);
        gr_bootm.setAdapter(adapterPunching);
        gr_bootm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (turn) {
                    turn = false;
                    getAllMedals();
                    // Assigned after the thread starts, yet the handler still sees it, because
                    // handleMessage runs on the main thread only after this click callback
                    // returns.
                    pos_position = position;
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 607:
                    if (msg.obj != null) {
                        try {
                            JSONObject jobj = new JSONObject(msg.obj.toString());
                            int status = jobj.getInt("status");
                            if (status == 0) {
                                JSONArray jsonArray = jobj.getJSONArray("data");
                                // The data array must hold at least three values, which the casts
                                // unbox to int.
                                int point_a = (int) jsonArray.get(0);
                                int point_b = (int) jsonArray.get(1);
                                int point_c = (int) jsonArray.get(2);
                                List<Integer> list = new ArrayList<>();
                                // Three filler values are chosen by which points match: a equal to
                                // b gives 0,0,2, a equal to c gives 1,1,2, and otherwise 0,1,2. If
                                // all three are equal, the first branch applies. The fillers are
                                // shuffled and point_a is inserted at the tapped position, so
                                // pos_position must be 0 to 3. E.g. fillers shuffled to 2,0,0 with
                                // pos_position 1 and point_a 5 give 2,5,0,0.
                                if (point_a == point_b) {
                                    list.add(0);
                                    list.add(0);
                                    list.add(2);
                                    Collections.shuffle(list);
                                    list.add(pos_position, point_a);
                                } else if (point_a == point_c) {
                                    list.add(1);
                                    list.add(1);
                                    list.add(2);
                                    Collections.shuffle(list);
                                    list.add(pos_position, point_a);
                                } else {
                                    list.add(0);
                                    list.add(1);
                                    list.add(2);
                                    Collections.shuffle(list);
                                    list.add(pos_position, point_a);
                                }
                                // The adapter gets the tapped cell, the three points and the
                                // four-entry list, and then the grid is redrawn.
                                adapterPunching.setPunchData(pos_position,point_a,point_b,point_c,list);
                                adapterPunching.notifyDataSetChanged();
                            } else if (status > 0) {
                                String message = jobj.getString("msg");
                                ToastUtils.showLongToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            turn = true;
                        }
                    } else {
                        turn = true;
                    }
                    break;
            }
        }
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityExpiryPunching.this);
    }

    @Override
    public String getTitleCenter() {
        return "兑奖";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expiry_punching;
    }

}
