/*
 * Shows the user's status for the basic identity, artist and agent checks, and sends each row tap
 * to the matching screen. initData shows a wait dialog and runs getAll on a worker thread. Its
 * reply comes back to TaskHandler as message 401, which parses the three status codes into agent,
 * artist and base, plus their label strings, and redraws the rows through renderUser. Row taps
 * read those three ints, so until 401 arrives they all see 0. Artist and agent taps with a
 * non-zero status fetch page data (messages 100 and 120) and pick the next screen from its state
 * field; the rules row fetches tips (338). A RefrenshEvent posted on EventBus reruns initData.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.member.ActivityDredgeMember;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.member.ActivityMemberRule;
import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.model.AgentVerfyDto;
import com.quareto.sociax.verify.model.AllStatusReponse;
import com.quareto.sociax.verify.model.ArtistPageDataDto;
import com.quareto.sociax.verify.model.BindDto;
import com.quareto.sociax.verify.model.MyData;
import com.quareto.sociax.verify.model.RefrenshEvent;
import com.quareto.sociax.verify.model.UserVerfyDto;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthenListActivity extends Activity {
    /**
     * Row for authorized artists; renderUser shows it only when agent is exactly 1, and a tap
     * opens AuthorizationArtistActivity.
     */
    private RelativeLayout jianjie_rl;
    private TextView userTv,agentTv,artTv;
    /**
     * Status codes taken from the first entry of each list in the 401 reply, and 0 until it
     * arrives. Taps treat 0 as not applied and any value above 0 as submitted; a value of exactly
     * 1 for agent or artist also unlocks the fee and deposit rows.
     */
    private int agent,artist,base;
    /**
     * Label text taken from the second entry of each list in the 401 reply; renderUser copies
     * these into the three TextViews.
     */
    private String baseString,artistString,agentString;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage can touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Wait dialog shared by all requests; TaskHandler dismisses it at the start of every message
     * it handles.
     */
    private SmallDialog smallDialog;
    /**
     * Holds the tips text from the last 338 reply, which is passed to ActivityMemberRule as desc.
     */
    private String tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen_list);
        // initView registers with EventBus and looks up the views before initData starts the
        // request whose reply calls renderUser on them.
        initView();
        initData();
    }
    /**
     * 显示各项认证状态
     */
    private void renderUser() {
        // Only a fully passed agent (1) gets the authorized-artists row; 0, a pending value above
        // 1 or a negative value hides it.
        if(agent==1){
            jianjie_rl.setVisibility(View.VISIBLE);
        }else{
            jianjie_rl.setVisibility(View.GONE);
        }
        // The labels come straight from the 401 reply; the 816 branch updates only the ints, so
        // the labels then keep their earlier text.
        userTv.setText(baseString);
        artTv.setText(artistString);
        agentTv.setText(agentString);
    }
    //获取认证状态
    public void getAll() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 401 routes the reply to the status branch of TaskHandler.
                msg.what = 401;
                try {
                    // If this call throws, obj stays null and the message is still sent, so the
                    // handler dismisses the dialog and shows the failure toast.
                    msg.obj = ((Quareto) getApplicationContext()).getCertification()
                            .getCertificationState("UserVerify", "getVerifyState");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        // The network call runs on a plain thread; mHandler brings the result back to the main
        // thread.
        new Thread(runnable).start();
    }
    /**
     * Each call builds a new dialog and replaces the field. A dialog already showing is
     * dismissed first.
     */
    private void initData() {
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.dismiss();
        }
        smallDialog = new SmallDialog(AuthenListActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        getAll();
    }

    @Override
    protected void onDestroy() {
        // Registration happens in initView; checking first avoids unregistering an instance that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(RefrenshEvent refrenshEvent){
        // A null event is ignored; any other event reloads the status behind a new wait dialog.
        if(ObjectUtils.isEmpty(refrenshEvent)){
            return;
        }
        initData();
    }
    //获取规则说明
    public void getAllMedals() {
        // Shows the dialog built by the last initData again; TaskHandler dismisses it when the 338
        // reply arrives.
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 338;
                try {
                    // Sent as message 338; the handler reads only the tips field of this reply.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getSellerMoney("1","1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        userTv = findViewById(R.id.apply_status1_tv);
        agentTv = findViewById(R.id.apply_status2_tv);
        artTv = findViewById(R.id.apply_status3_tv);
        jianjie_rl = findViewById(R.id.jianjie_rl);
        jianjie_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthenListActivity.this,AuthorizationArtistActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout canpai_rl = findViewById(R.id.canpai_rl);
        canpai_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthenListActivity.this, ActivityMemberRule.class);
                // This row opens the rule screen directly with the auction flag, while guize_rl
                // first fetches tips through getAllMedals.
                intent.putExtra("auction",true);
                startActivity(intent);
            }
        });

        RelativeLayout pingtai_rl = findViewById(R.id.pingtai_rl);
        pingtai_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires agent or artist to be exactly 1; 0, a pending value above 1 or a
                // negative value only shows the toast.
                if(agent==1||artist==1){
                    Intent intent = new Intent(AuthenListActivity.this,PingtaiCostActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showShort("请先通过艺术认证");
                }

            }
        });
        RelativeLayout guize_rl = findViewById(R.id.guize_rl);
        guize_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllMedals();
            }
        });

        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //身份认证
        RelativeLayout idcard_rl = findViewById(R.id.idcard_rl);
        idcard_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any submitted artist or agent application (value above 0) blocks this row.
                // Artist is checked first, so when both are set only the artist toast appears.
                if(artist>0){
                    ToastUtils.showShort("您已经提交了艺术家认证");
                    return;
                }
                if(agent>0){
                    ToastUtils.showShort("您已经提交了代理人认证");
                    return;
                }
                Intent intent;
                // Here artist and agent are both 0 or lower, because positive values returned
                // above. Example: base 1 opens RealNamePassActivity; base 3 or any negative value
                // falls through to UserVerPageActivity with type 1.
                if(base==0){
                    intent = new Intent(AuthenListActivity.this,UserVerActivity.class);
                    intent.putExtra("type",3);
                    intent.putExtra("artist",artist);
                    intent.putExtra("agent",agent);
                    startActivity(intent);
                }else if(base==1){
                    intent = new Intent(AuthenListActivity.this,RealNamePassActivity.class);
                    intent.putExtra("artist",artist);
                    intent.putExtra("agent",agent);
                    startActivity(intent);
                }else if(base==2){
                    intent = new Intent(AuthenListActivity.this,VerfySuccessActivity.class);
                    intent.putExtra("artist",artist);
                    intent.putExtra("agent",agent);
                    intent.putExtra("visible",1);
                    startActivity(intent);
                }else{
                    intent = new Intent(AuthenListActivity.this, UserVerPageActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
            }
        });

        RelativeLayout money_rl = findViewById(R.id.money_rl);
        RelativeLayout vip_rl = findViewById(R.id.vip_rl);
        money_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the platform-fee row: agent or artist must be exactly 1.
                if(agent==1||artist==1){
                    Intent intent = new Intent(AuthenListActivity.this,BaozhangjinActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showShort("请先通过艺术认证");
                }

            }
        });

        vip_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Level 0 splits on Quareto.getVip(): 0 opens ActivityDredgeMember with member=2,
                // anything else opens ActivityMemberKnow. For level > 0, both branches open
                // ActivityMemberUpdate with the same extras. A negative level, or a negative
                // high-level day count, opens nothing.
                MyData.VipBean vipBean = Quareto.getMyData().getVip();
                if (vipBean.getLevel() == 0) {//不是会员
                    if(Quareto.getVip() == 0){
                        intent = new Intent(AuthenListActivity.this, ActivityDredgeMember.class);
                        intent.putExtra("member", 2);
                        startActivity(intent);
                    }else{
                        ActivityStack.startActivity(AuthenListActivity.this, ActivityMemberKnow.class);
                    }
                }else{
                    if(vipBean.getLevel()>0&&vipBean.getLevelHDays()==0){//是低级会员
                        intent = new Intent(AuthenListActivity.this,ActivityMemberUpdate.class);
                        intent.putExtra("ish",vipBean.getIsH());
                        intent.putExtra("h_days",vipBean.getLevelHDays());
                        intent.putExtra("l_days",vipBean.getLevelLDays());
                        startActivity(intent);
                    }else if(vipBean.getLevel()>0&&vipBean.getLevelHDays() > 0){//是高级会员
                        intent = new Intent(AuthenListActivity.this,ActivityMemberUpdate.class);
                        intent.putExtra("ish",vipBean.getIsH());
                        intent.putExtra("h_days",vipBean.getLevelHDays());
                        intent.putExtra("l_days",vipBean.getLevelLDays());
                        startActivity(intent);
                    }
                }
            }
        });


        RelativeLayout agent_rl = findViewById(R.id.agent_rl);
        agent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A submitted artist application blocks the agent row. Both at 0 starts a new
                // agent application (type 5). Agent above 0 with artist 0 fetches agent page data,
                // answered as message 120. A negative agent value does nothing.
                if(artist>0){
                    ToastUtils.showShort("您已经提交了艺术家认证");
                    return;
                }
                Intent intent;
                if(agent==0&&artist==0){
                    intent = new Intent(AuthenListActivity.this,UserVerActivity.class);
                    intent.putExtra("type",5);
                    startActivity(intent);
                }else if(agent>0&&artist==0){//代理人认证
                    getAgentPageData();
                }
            }
        });
        RelativeLayout artist_rl = findViewById(R.id.artist_rl);
        artist_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the agent row: a submitted agent application blocks it. Both at 0
                // starts an artist application (type 4), and artist above 0 fetches page data,
                // answered as message 100.
                if(agent>0){
                    ToastUtils.showShort("您已经提交了代理人认证");
                    return;
                }
                Intent intent;
                if(artist==0&&agent==0){//艺术家认证
                    intent = new Intent(AuthenListActivity.this,UserVerActivity.class);
                    intent.putExtra("type",4);
                    startActivity(intent);
                }else if(artist>0&&agent==0){//艺术家认证页面
                    getArtistPageData();
                }
            }
        });
    }

    //艺术家认证
    private void getArtistPageData() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 100 routes the reply to the artist-page branch; if the call throws, obj stays
                // null and that branch skips it.
                msg.what = 100;
                try {
                    msg.obj = new Api.Public().getArtistPageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    //代理人认证
    private void getAgentPageData() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 120 routes the reply to the agent-page branch of TaskHandler.
                msg.what = 120;
                try {
                    msg.obj = new Api.Public().getAgentPageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Runs on the main thread and dispatches on msg.what: 401 status, 120 agent page, 100 artist
     * page, 338 rules, and 816 status in the AllStatusReponse form. The wait dialog is dismissed
     * before the switch, so a failed request still clears it.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 401://用户认证
                    if (msg.obj != null) {
                        try {
                            UserVerfyDto userVerfyDto = JSON.parseObject(msg.obj.toString(), UserVerfyDto.class);
                            List<Object> listAgent = userVerfyDto.getAgent();
                            List<Object> listArtist = userVerfyDto.getArtist();
                            List<Object> listBase = userVerfyDto.getBase();
                            // fastjson yields the numeric first entries as Integer, which these
                            // casts unbox. A missing or non-integer entry throws and is logged;
                            // values assigned before the throw are kept and renderUser is skipped.
                            agent = (int)listAgent.get(0);
                            artist = (int)listArtist.get(0);
                            base = (int)listBase.get(0);

                            // String.valueOf turns a null second entry into the text "null"
                            // instead of throwing.
                            agentString = String.valueOf(listAgent.get(1));
                            artistString = String.valueOf(listArtist.get(1));
                            baseString = String.valueOf(listBase.get(1));

                            renderUser();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort("获取认证状态失败");
                    }
                    break;
                case 120://代理人页面数据
                    try {
                        // This branch has no null check of its own; a null obj throws inside the
                        // try and is caught, so no screen opens.
                        AgentVerfyDto agentVerfyDto = JSON.parseObject(msg.obj.toString(), AgentVerfyDto.class);
                        if(ObjectUtils.isNotEmpty(agentVerfyDto)){
                            int state = agentVerfyDto.getState();
                            List<BindDto> bind = agentVerfyDto.getBind();

                            Intent intent;
                            // States 0 and 4 open the edit form with type 1, states 1 and 3 the
                            // refusal screen, and state 2 the success screen; any other state
                            // opens nothing.
                            switch (state){
                                case 0:
                                    intent = new Intent(AuthenListActivity.this,AgentEditActivity.class);
                                    intent.putExtra("json", JSON.toJSONString(agentVerfyDto));
                                    intent.putExtra("type",1);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    intent = new Intent(AuthenListActivity.this,AgentRefuseActivity.class);
                                    intent.putExtra("json",JSON.toJSONString(agentVerfyDto));
                                    // Only state 1 passes the verification time, read from the
                                    // first data entry; an empty data list throws here and is
                                    // logged, so nothing opens.
                                    intent.putExtra("time",agentVerfyDto.getData().get(0).getVtime());
                                    startActivity(intent);
                                    break;
                                case 2:
                                    intent = new Intent(AuthenListActivity.this,VerfySuccessActivity.class);
                                    //只传递绑定数据列表
                                    intent.putExtra("bind",JSON.toJSONString(bind));
                                    startActivity(intent);
                                    break;
                                case 3:
                                    intent = new Intent(AuthenListActivity.this,AgentRefuseActivity.class);
                                    intent.putExtra("json",JSON.toJSONString(agentVerfyDto));
                                    startActivity(intent);
                                    break;
                                case 4:
                                    intent = new Intent(AuthenListActivity.this,AgentEditActivity.class);
                                    intent.putExtra("json", JSON.toJSONString(agentVerfyDto));
                                    intent.putExtra("type",1);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 100://艺术家认证页面数据
                    if (msg.obj != null) {
                        try {
                            ArtistPageDataDto artistPageDataDto = JSON.parseObject(msg.obj.toString(), ArtistPageDataDto.class);
                            if(ObjectUtils.isNotEmpty(artistPageDataDto)){
                                int state = artistPageDataDto.getState();
                                Intent intent;
                                // States 0, 3 and 4 all open the artist form with type 1, state 1
                                // the pass screen, and state 2 the success screen with only the
                                // bindings; other states do nothing.
                                switch (state){
                                    case 0:
                                        intent =  new Intent(AuthenListActivity.this,ArtistVerfyActivity.class);
                                        intent.putExtra("json",JSON.toJSONString(artistPageDataDto));
                                        intent.putExtra("type",1);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        intent =  new Intent(AuthenListActivity.this,ArtistPassActivity.class);
                                        intent.putExtra("json",JSON.toJSONString(artistPageDataDto));
                                        startActivity(intent);

                                        break;
                                    case 2:
                                        List<BindDto> bind = artistPageDataDto.getBind();
                                        intent =  new Intent(AuthenListActivity.this,VerfySuccessActivity.class);
                                        intent.putExtra("bind",JSON.toJSONString(bind));
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        intent =  new Intent(AuthenListActivity.this,ArtistVerfyActivity.class);
                                        intent.putExtra("json",JSON.toJSONString(artistPageDataDto));
                                        intent.putExtra("type",1);
                                        startActivity(intent);
                                        break;
                                    case 4:
                                        intent =  new Intent(AuthenListActivity.this,ArtistVerfyActivity.class);
                                        intent.putExtra("json",JSON.toJSONString(artistPageDataDto));
                                        intent.putExtra("type",1);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 338://规则说明
                    if (msg.obj != null) {
                        try {
                            // A reply without a tips key throws JSONException, which is logged and
                            // opens nothing.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            tips = jsonObject.getString("tips");
                            Intent intent = new Intent(AuthenListActivity.this,ActivityMemberRule.class);
                            intent.putExtra("desc",tips);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Status reply in the AllStatusReponse shape, parsed with Gson. It sets only the
                // three ints, so renderUser redraws with the label strings from the last 401
                // reply.
                case 816:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new Gson();
                            AllStatusReponse statusReponse;
                            statusReponse = gson.fromJson(msg.obj.toString(),AllStatusReponse.class);
                            if (ObjectUtils.isNotEmpty(statusReponse)){
                                agent = statusReponse.getAgent();
                                artist = statusReponse.getArtist();
                                base = statusReponse.getBase();
                                renderUser();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
