/*
 * Shows a vote ranking screen for the vote id passed in the launching intent: a header with the
 * first-ranked entry's cover picture, avatar, name and vote count sits above a list of all
 * entries. onCreate reads the id, builds the header and list views, and makes the bottom bar close
 * the screen. It then starts a background thread that calls the vote user list API. The thread
 * posts the raw result to TaskHandler as message 613, which parses the JSON on the handler's
 * thread and fills both the header and the list adapter.
 */
package com.quareto.sociax.t4.android.vote;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterVoteList;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.gson.VoteUserList;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.lang.reflect.Type;
import java.util.List;

public class ActivityVoteList extends QuaretoAbscractActivity {
    

    /**
     * Vote id from the "vid" intent extra, or 0 when the extra is absent, and sent unchanged to
     * the API call.
     */
    private int vid;

    /**
     * Inflated from its own layout and attached to list_view as a header, so it scrolls with the
     * rows; the header fields below are looked up inside it, not in the activity layout.
     */
    private View headerView;

    private RoundImageView image_hear;
    private RoundImageView image_hear_two;

    private RelativeLayout rl_top;
    private RelativeLayout rl_bottom;

    private ImageView image_top;

    private TextView tv_rank;
    private TextView tv_name_001;
    private TextView tv_num;
    private TextView tv_name_two;

    private ListView list_view;

    private AdapterVoteList adapterVoteList;

    /**
     * Parsed ranking in server order, with element 0 treated as first place; replaced wholesale by
     * every message 613.
     */
    private List<VoteUserList> list_voteUserList;


    /**
     * Created with no Looper argument while the activity is constructed, so it is bound to that
     * thread and handleMessage runs there, where the views are updated.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back,this);
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**************************
     * 获得列表
     **************************/
    public void getAllMedals() {
        // The network call runs off the calling thread. The message is sent even when the call
        // throws, with obj left null, so the handler always receives 613 and then skips the
        // update.
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 613;
                try {
                    msg.obj = new Api.Event().getVoteUserList(vid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 613:
                    // A null obj means the API call failed or returned nothing; the screen then
                    // keeps its empty header and has no adapter.
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds VoteUserList objects instead of untyped maps.
                            Type type = new TypeToken<List<VoteUserList>>() {
                            }.getType();
                             list_voteUserList = (List<VoteUserList>) gson.fromJson(msg.obj.toString(), type);

                            // Every header field reads element 0. An empty array makes get(0)
                            // throw IndexOutOfBoundsException, which the catch below swallows, so
                            // neither the header nor the list is filled.
                            Picasso.with(ActivityVoteList.this).load(list_voteUserList.get(0).getPic()).into(image_top);

                            Picasso.with(ActivityVoteList.this).load(list_voteUserList.get(0).getAvatar()).into(image_hear);



                            tv_name_001.setText(list_voteUserList.get(0).getUname()+"占领了封面");

                            Picasso.with(ActivityVoteList.this).load(list_voteUserList.get(0).getAvatar()).into(image_hear_two);
                            tv_name_two.setText(list_voteUserList.get(0).getUname());
                            // The rank label is fixed to first place because the header always
                            // shows element 0.
                            tv_rank.setText("第1名");
                            tv_num.setText(list_voteUserList.get(0).getTotal_vote() +"票");
                            // The full list goes to the adapter, including the entry already shown
                            // in the header.
                            adapterVoteList = new AdapterVoteList(ActivityVoteList.this,list_voteUserList);
                            list_view.setAdapter(adapterVoteList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);

        vid = getIntent().getIntExtra("vid",0);


        initview();
        initListener();

        // The request starts after initview, so the handler finds the header views and list_view
        // already assigned.
        getAllMedals();


    }


    private void initview() {
        list_view = (ListView)findViewById(R.id.list_view);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_vote_list_header,null);

        rl_top = (RelativeLayout)headerView.findViewById(R.id.rl_top);
        // Both dimensions use the window width, which makes the cover area square; a
        // 1080-pixel-wide window gives a 1080 x 1080 block.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(this),UnitSociax.getWindowWidth(this));
        rl_top.setLayoutParams(params);

        image_top = (ImageView)headerView.findViewById(R.id.image_top);

        image_hear = (RoundImageView)headerView.findViewById(R.id.image_hear);

        image_hear_two = (RoundImageView)headerView.findViewById(R.id.image_hear_two);

        tv_name_001 = (TextView)headerView.findViewById(R.id.tv_name_001);

        tv_name_two = (TextView)headerView.findViewById(R.id.tv_name_two);

        tv_rank = (TextView)headerView.findViewById(R.id.tv_rank);

        tv_num = (TextView)headerView.findViewById(R.id.tv_num);

        // The header is attached here, before handleMessage sets any adapter.
        list_view.addHeaderView(headerView);

        rl_bottom = (RelativeLayout)findViewById(R.id.rl_bottom);

    }

    private void initListener() {
        // Tapping the bottom bar finishes the activity.
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_list;
    }
}
