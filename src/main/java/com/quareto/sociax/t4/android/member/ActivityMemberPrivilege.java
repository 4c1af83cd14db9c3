/*
 * Shows a side-by-side comparison of the privileges of two membership levels and sends the user on
 * to open, upgrade or renew membership. onCreate binds the views and click handlers, then
 * getAllMearl fetches the level data on a background thread and posts the raw result to
 * TaskHandler with what 1005. The handler parses it as DredgeMember JSON, fills list_id and the
 * three maps from the first two levels, and gives them to AdapterPrivilegeContrast to build the
 * list. The two level rows use the same routing, based on the user's current level and high-level
 * days. They differ only in the "member" extra sent when the user has no level.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterPrivilegeContrast;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.DredgeMember;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员特权对比
 */

public class ActivityMemberPrivilege extends QuaretoAbscractActivity {

    private CustomListView list_ltems_001;
    private AdapterPrivilegeContrast adapter_privilege_contrast_001;
    private TextView tv_privilege_details;
    private RelativeLayout rl_member_low,rl_member_advanced;

    private TaskHandler    shandler          = new TaskHandler();
    private DredgeMember   dredgeMember;
    /**
     * Interest ids in row order, with no duplicates: first-level ids in server order, then any
     * second-level ids not already present.
     */
    private List<Integer>  list_id           = new ArrayList<>();
    /**
     * Id to title for every interest found in either of the two levels; it decides whether a
     * second-level id still needs adding to list_id.
     */
    private HashMap<Integer,String> hashMapTotal = new HashMap<>();
    /**
     * Id to title for the first level's interests only.
     */
    private HashMap<Integer,String> hashMapMember = new HashMap<>();
    /**
     * Id to title for the second level's interests only, including ids shared with the first
     * level.
     */
    private HashMap<Integer,String> hashMapAdvancedMember = new HashMap<>();


    /**
     * The network call runs off the main thread. On ApiException the message is still sent, with
     * obj null, which the handler ignores, so the list stays empty.
     */
    public void getAllMearl() {
        Runnable shareRunble = new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1005;

                Object object = null;
                try {
                    object = new Api.Vip().getVipLevel(); // 会员等级
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = object;
                shandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(shareRunble);
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        // Called once per onCreate, so the lists and maps are filled from a single response.
        getAllMearl();  // 获取接口等级
    }

    private void initview(){
         this.tv_privilege_details = (TextView) findViewById(R.id.tv_privilege_details);
         this.list_ltems_001 = (CustomListView) findViewById(R.id.list_ltems_001);
         this.rl_member_low = (RelativeLayout) findViewById(R.id.rl_member_low);
         this.rl_member_advanced = (RelativeLayout) findViewById(R.id.rl_member_advanced);
    }

    private void initListener(){
        tv_privilege_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityMemberPrivilege.this, ActivityMemberWebRule.class);
                startActivity(intent);
            }
        });
        rl_member_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Level 0 opens ActivityDredgeMember with member=1. A level above 0 with zero
                // high-level days opens ActivityMemberUpdate with class=1, and one with positive
                // high days sends class=2; both pass h_days and l_days. For example, level 1 with
                // h_days 0 gives class 1. A negative level or negative high days matches no
                // branch, so nothing opens.
                if(Quareto.getMy().getVip().getLevel() == 0){// 未开通会员
                    Intent intent = new Intent(ActivityMemberPrivilege.this, ActivityDredgeMember.class);
                    intent.putExtra("member",1);
                    startActivity(intent);
                }else if(Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getLevelHDays()==0){ // 升级
                    Intent intent = new Intent(ActivityMemberPrivilege.this, ActivityMemberUpdate.class);
                    intent.putExtra("class",1);
                    intent.putExtra("h_days",Quareto.getMy().getVip().getLevelHDays());
                    intent.putExtra("l_days",Quareto.getMy().getVip().getLevelLDays());
                    startActivity(intent);
                }else if(Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getLevelHDays()>0){ // 续费
                    Intent intent = new Intent(ActivityMemberPrivilege.this, ActivityMemberUpdate.class);
                    intent.putExtra("class",2);
                    intent.putExtra("h_days",Quareto.getMy().getVip().getLevelHDays());
                    intent.putExtra("l_days",Quareto.getMy().getVip().getLevelLDays());
                    startActivity(intent);
                }
            }
        });
        rl_member_advanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same routing as the low row, except that an unopened membership sends member=2.
                if(Quareto.getMy().getVip().getLevel() == 0){ // 未开通会员
                    Intent intent = new Intent(ActivityMemberPrivilege.this, ActivityDredgeMember.class);
                    intent.putExtra("member",2);
                    startActivity(intent);
                }else if(Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getLevelHDays()==0){ // 升级
                    Intent intent = new Intent(ActivityMemberPrivilege.this, ActivityMemberUpdate.class);
                    intent.putExtra("class",1);
                    intent.putExtra("h_days",Quareto.getMy().getVip().getLevelHDays());
                    intent.putExtra("l_days",Quareto.getMy().getVip().getLevelLDays());
                    startActivity(intent);
                }else if(Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getLevelHDays()>0){ // 续费
                    Intent intent = new Intent(ActivityMemberPrivilege.this, ActivityMemberUpdate.class);
                    intent.putExtra("class",2);
                    intent.putExtra("h_days",Quareto.getMy().getVip().getLevelHDays());
                    intent.putExtra("l_days",Quareto.getMy().getVip().getLevelLDays());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public String getTitleCenter() {
        return "会员特权对比";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_privilege;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle title = new LeftAndRightTitle(R.drawable.img_back,this);
        return title;
    }

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so its
     * messages are handled there and it may touch views.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1005:
                    if (msg.obj!=null){
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Expects msg.obj's string form to be a JSON object whose "level" list has
                        // at least two entries, each with an interest list.
                        dredgeMember = gson.fromJson(msg.obj.toString(),DredgeMember.class);

                        // For example, if level 0 has interest ids 3 and 5 and level 1 has ids 5
                        // and 8, this pass gives list_id [3,5] and hashMapMember {3,5}.
                        for (int j = 0; j < dredgeMember.getLevel().get(0).getInterest().size(); j++) { // 第一个等级
                            hashMapTotal.put(dredgeMember.getLevel().get(0).getInterest().get(j).getVip_interest_id(),dredgeMember.getLevel().get(0).getInterest().get(j).getTitle());
                            list_id.add(dredgeMember.getLevel().get(0).getInterest().get(j).getVip_interest_id());
                            hashMapMember.put(dredgeMember.getLevel().get(0).getInterest().get(j).getVip_interest_id(),dredgeMember.getLevel().get(0).getInterest().get(j).getTitle());
                        }

                        for (int j = 0; j < dredgeMember.getLevel().get(1).getInterest().size(); j++) {// 第二个等级
                            // Continuing the example, 5 is already in hashMapTotal, so only 8 is
                            // appended: list_id becomes [3,5,8] and hashMapAdvancedMember becomes
                            // {5,8}.
                            if (!hashMapTotal.containsKey(dredgeMember.getLevel().get(1).getInterest().get(j).getVip_interest_id())){
                                list_id.add(dredgeMember.getLevel().get(1).getInterest().get(j).getVip_interest_id());
                                hashMapTotal.put(dredgeMember.getLevel().get(1).getInterest().get(j).getVip_interest_id(),dredgeMember.getLevel().get(1).getInterest().get(j).getTitle());
                            }
                            hashMapAdvancedMember.put(dredgeMember.getLevel().get(1).getInterest().get(j).getVip_interest_id(),dredgeMember.getLevel().get(1).getInterest().get(j).getTitle());
                        }
                        // The adapter gets the row order plus each level's map, so every row id
                        // can be looked up per level.
                        adapter_privilege_contrast_001 = new AdapterPrivilegeContrast(ActivityMemberPrivilege.this,list_id,hashMapTotal,hashMapMember,hashMapAdvancedMember);
                        list_ltems_001.setAdapter(adapter_privilege_contrast_001);
                    }
                    break;
            }
        }
    }
}
