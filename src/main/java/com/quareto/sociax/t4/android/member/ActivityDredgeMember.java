/*
 * Lets the user pick one of two membership tiers and a purchase period, then passes that choice to
 * ActivityBuyPackage. onCreate picks the starting tier from the "member" extra and the user's VIP
 * status, styles the tab pair, and starts a background request for the level data. TaskHandler
 * receives that JSON on the main thread, parses it into dredgeMember, builds one
 * AdapterDredgeMember per tier and shows the one that matches member_select. Tab clicks change
 * member_select and rebuild that tier's adapter, and select() then rewrites the pay button from
 * the current adapter's choice. The pay button, price() and the tab handlers all read dredgeMember
 * and the adapters, which exist only once the response has been handled.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterDredgeMember;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.DredgeMember;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

public class ActivityDredgeMember extends QuaretoAbscractActivity {

    /**
     * Created along with the activity on the main thread, so messages posted from the worker
     * thread in getAllMearl are handled on the UI thread, where views may be touched.
     */
    private TaskHandler shandler = new TaskHandler();
    /**
     * Parsed level response; null until TaskHandler handles message 1005. Its level list is read
     * at index 0 for the ordinary tier and at index 1 for the senior tier.
     */
    private DredgeMember dredgeMember;
    private ImageView iv_save;
    private ImageView image_back;
    private RelativeLayout rl_member_low;
    private RelativeLayout rl_member_advanced;
    private TextView tv_rule;
    private ListView listview_member;
    /**
     * adapterDredgeMember wraps level 0 and adapterDredgeMemberTwo wraps level 1; their
     * getSelect() value of 1, 2 or 3 picks the month, three-month or year price.
     */
    private AdapterDredgeMember adapterDredgeMember;
    private AdapterDredgeMember adapterDredgeMemberTwo;
    private ImageView image_member;
    private ImageView image_senior_member;
    private TextView tv_member;
    private TextView tv_senior_member;
    private TextView tv_payment;
    private TextView tv_privilege_details;

    /**
     * 获取会员等级
     */
    public void getAllMearl() {
        // The network call runs off the main thread. Its result is handed to shandler as message
        // 1005; the result is null when getVipLevel throws ApiException, and handleMessage ignores
        // a null obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Api.Vip vip = new Api.Vip();
                Message message = new Message();
                message.what = 1005;
                String result = null;
                try {
                    result = vip.getVipLevel();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                shandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dredge_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreateNoTitle(savedInstanceState);
        // Only an extra of exactly 1 opens on the ordinary tab. The value 2 sent by
        // ActivityMemberKnow, a missing extra (default 0) or any other value opens on the senior
        // tab.
        if (getIntent().getIntExtra("member", 0) == 1) {
            member_select = MEMBER;
        } else {
            member_select = SENIOR_MEMBER;
        }
        // A user whose Quareto.getVip() is 0 always starts on the senior tab, whatever the extra
        // says; initview then hides the ordinary tab for them.
        if (Quareto.getVip() == 0) {
            member_select = SENIOR_MEMBER;
        }
        // initview must run before initListener, which attaches listeners to the views it looks
        // up; getAllMearl runs last because its reply fills the list.
        initview();
        initListener();
        getAllMearl();
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    private void initview() {
        iv_save = (ImageView) findViewById(R.id.iv_save);
        image_back = (ImageView) findViewById(R.id.image_back);
        rl_member_low = (RelativeLayout) findViewById(R.id.rl_member_low);
        rl_member_advanced = (RelativeLayout) findViewById(R.id.rl_member_advanced);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        listview_member = (ListView) findViewById(R.id.listview_member);
        image_member = (ImageView) findViewById(R.id.image_member);
        image_senior_member = (ImageView) findViewById(R.id.image_senior_member);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_senior_member = (TextView) findViewById(R.id.tv_senior_member);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_privilege_details = (TextView) findViewById(R.id.tv_privilege_details);

        // Same styling as ClickLeft/ClickRight but without building adapters, because the level
        // data has not arrived yet at this point.
        if (member_select == MEMBER) {
            rl_member_low.setBackgroundResource(R.drawable.bg_half_left_t_df6877);
            rl_member_advanced.setBackgroundResource(R.drawable.bg_half_right_f_df6877);
            image_member.setImageResource(R.drawable.image_member_white);
            image_senior_member.setImageResource(R.drawable.image_senior_member_gold);
            tv_member.setTextColor(getResources().getColor(R.color.white));
            tv_senior_member.setTextColor(getResources().getColor(R.color.memberPink));
        } else if (member_select == SENIOR_MEMBER) {
            rl_member_low.setBackgroundResource(R.drawable.bg_half_left_f_dfb368);
            rl_member_advanced.setBackgroundResource(R.drawable.bg_half_right_t_dfb368);
            image_member.setImageResource(R.drawable.image_member_gold);
            image_senior_member.setImageResource(R.drawable.image_senior_member_white);
            tv_member.setTextColor(getResources().getColor(R.color.memberGolden));
            tv_senior_member.setTextColor(getResources().getColor(R.color.white));
        }
        // Ordinary users cannot choose the lower tier, so its tab is removed from the layout;
        // onCreate has already set member_select to SENIOR_MEMBER for them.
        if (Quareto.getVip() == 0) {//普通用户
            rl_member_low.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        //特权详情
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDredgeMember.this, ActivityMemberWebRule.class));
            }
        });
        tv_privilege_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDredgeMember.this, ActivityMemberWebRule.class));
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_member_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickLeft();
            }
        });
        rl_member_advanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickRight();
            }
        });
        //会员规则
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityDredgeMember.this, ActivityMemberRule.class);
                startActivity(intent);
            }
        });
        //确认支付
        tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Both branches send distinguish 2, type 0, the tier's vip_level_id and a duration
                // in days: selection 1 gives 30, 2 gives 90, 3 gives 365.
                if (member_select == MEMBER) {
                    intent = new Intent(ActivityDredgeMember.this, ActivityBuyPackage.class);
                    intent.putExtra("distinguish", 2);
                    intent.putExtra("type", 0);
                    intent.putExtra("level", dredgeMember.getLevel().get(0).getVip_level_id());
                    String money;
                    // When the promotion is active (data returns 1), the month and three-month
                    // options send the ...Full price fields instead of the plain ones; the yearly
                    // option always sends getPriceYear. Example: selection 2 during an active,
                    // unused promotion sends duration 90 with getPriceTripleFull.
                    int data = data(dredgeMember);
                    if (adapterDredgeMember.getSelect() == 1) {
                        intent.putExtra("duration", 30);
                        if (data == 1) {
                            money = dredgeMember.getLevel().get(0).getPriceMonthFull();
                        } else {
                            money = dredgeMember.getLevel().get(0).getPriceMonth();
                        }
                        intent.putExtra("money", money);
                    } else if (adapterDredgeMember.getSelect() == 2) {
                        intent.putExtra("duration", 90);
                        if (data == 1) {
                            money = dredgeMember.getLevel().get(0).getPriceTripleFull();
                        } else {
                            money = dredgeMember.getLevel().get(0).getPriceTriple();
                        }
                        intent.putExtra("money", money);
                    } else if (adapterDredgeMember.getSelect() == 3) {
                        intent.putExtra("duration", 365);
                        money = dredgeMember.getLevel().get(0).getPriceYear();
                        intent.putExtra("money", money);
                    }
                    // If the adapter reports a selection other than 1 to 3, the purchase screen
                    // still opens, carrying only distinguish, type and level.
                    startActivity(intent);
                } else if (member_select == SENIOR_MEMBER) {
                    intent = new Intent(ActivityDredgeMember.this, ActivityBuyPackage.class);
                    intent.putExtra("distinguish", 2);
                    intent.putExtra("type", 0);
                    intent.putExtra("level", dredgeMember.getLevel().get(1).getVip_level_id());
                    String money;
                    int data = data(dredgeMember);
                    if (adapterDredgeMemberTwo.getSelect() == 1) {
                        intent.putExtra("duration", 30);
                        if (data == 1) {
                            money = dredgeMember.getLevel().get(1).getPriceMonthFull();
                        } else {
                            money = dredgeMember.getLevel().get(1).getPriceMonth();
                        }
                        intent.putExtra("money", money);
                    } else if (adapterDredgeMemberTwo.getSelect() == 2) {
                        intent.putExtra("duration", 90);
                        if (data == 1) {
                            money = dredgeMember.getLevel().get(1).getPriceTripleFull();
                        } else {
                            money = dredgeMember.getLevel().get(1).getPriceTriple();
                        }
                        intent.putExtra("money", money);
                    } else if (adapterDredgeMemberTwo.getSelect() == 3) {
                        intent.putExtra("duration", 365);
                        money = dredgeMember.getLevel().get(1).getPriceYear();
                        intent.putExtra("money", money);
                    }
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 普通会员样式
     */
    private void ClickLeft() {
        // member_select must be set before select() runs below, because select() reads it to
        // decide which level price() uses.
        member_select = MEMBER;
        rl_member_low.setBackgroundResource(R.drawable.bg_half_left_t_df6877);
        rl_member_advanced.setBackgroundResource(R.drawable.bg_half_right_f_df6877);
        image_member.setImageResource(R.drawable.image_member_white);
        image_senior_member.setImageResource(R.drawable.image_senior_member_gold);
        tv_member.setTextColor(getResources().getColor(R.color.white));
        tv_senior_member.setTextColor(getResources().getColor(R.color.memberPink));
        int data = data(dredgeMember);
        // Replaces any earlier adapter for level 0 with a new one, using the promotion flag
        // computed at the moment of this click.
        adapterDredgeMember = new AdapterDredgeMember(ActivityDredgeMember.this, dredgeMember.getLevel().get(0), 0, data);
        listview_member.setAdapter(adapterDredgeMember);
        select();
    }

    /**
     * 高级会员样式
     */
    private void ClickRight() {
        member_select = SENIOR_MEMBER;
        rl_member_low.setBackgroundResource(R.drawable.bg_half_left_f_dfb368);
        rl_member_advanced.setBackgroundResource(R.drawable.bg_half_right_t_dfb368);
        image_member.setImageResource(R.drawable.image_member_gold);
        image_senior_member.setImageResource(R.drawable.image_senior_member_white);
        tv_member.setTextColor(getResources().getColor(R.color.memberGolden));
        tv_senior_member.setTextColor(getResources().getColor(R.color.white));
        int data = data(dredgeMember);
        // Same as ClickLeft, but for level 1 and the second adapter, which is the one price(1)
        // reads.
        adapterDredgeMemberTwo = new AdapterDredgeMember(ActivityDredgeMember.this, dredgeMember.getLevel().get(1), 1, data);
        listview_member.setAdapter(adapterDredgeMemberTwo);
        select();
    }

    /**
     * 选择状态
     */
    public void select() {
        // The label is the fixed prefix followed directly by the price string; for example, a
        // price of "30" shows as "确认支付30".
        String price = "";
        if (member_select == MEMBER) {
            price = price(0);
            tv_payment.setText("确认支付" + price);
        } else if (member_select == SENIOR_MEMBER) {
            price = price(1);
            tv_payment.setText("确认支付" + price);
        }
    }

    /**
     * 价格
     */
    private String price(int level) {
        // Stays "0" when the adapter's selection is not 1, 2 or 3. It reads only getPriceMonth,
        // getPriceTriple and getPriceYear, never the ...Full fields, whatever the promotion state.
        String price = "0";
        if (level == 0) {
            data(dredgeMember);
            if (adapterDredgeMember.getSelect() == 1) {
                price = dredgeMember.getLevel().get(0).getPriceMonth();
            } else if (adapterDredgeMember.getSelect() == 2) {
                price = dredgeMember.getLevel().get(0).getPriceTriple();
            } else if (adapterDredgeMember.getSelect() == 3) {
                price = dredgeMember.getLevel().get(0).getPriceYear();
            }
        } else if (level == 1) {
            data(dredgeMember);
            if (adapterDredgeMemberTwo.getSelect() == 1) {
                price = dredgeMember.getLevel().get(1).getPriceMonth();
            } else if (adapterDredgeMemberTwo.getSelect() == 2) {
                price = dredgeMember.getLevel().get(1).getPriceTriple();
            } else if (adapterDredgeMemberTwo.getSelect() == 3) {
                price = dredgeMember.getLevel().get(1).getPriceYear();
            }
        }
        return price;
    }

    /**
     * 是否满减
     */
    private int data(DredgeMember dredgeMember) {
        // Compares in whole seconds, so stime and etime are treated as Unix seconds. Returns 1
        // only when now lies strictly between stime and etime and used is not 1. For example, with
        // stime 1000 and etime 2000: now 1500 with used 0 gives 1, now 1500 with used 1 gives 0,
        // and now 2000 gives 0.
        long l = System.currentTimeMillis() / 1000;
        if (l > dredgeMember.getPromotion().getStime() && l < dredgeMember.getPromotion().getEtime()) {
            if (dredgeMember.getPromotion().getUsed() == 1) {
                return 0;
            }
        } else {
            return 0;
        }
        return 1;
    }

    /**
     * A non-static inner handler, so it can assign dredgeMember and the adapters and reach this
     * activity's views; the lint warning about that is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1005:
                    // A null obj means the request failed; in that case no adapters are built and
                    // dredgeMember stays null.
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        dredgeMember = gson.fromJson(msg.obj.toString(), DredgeMember.class);
                        // One promotion flag is computed and shared by both adapters. The level
                        // list must hold at least two entries, because indexes 0 and 1 are both
                        // read.
                        int data = data(dredgeMember);
                        adapterDredgeMember = new AdapterDredgeMember(ActivityDredgeMember.this, dredgeMember.getLevel().get(0), 0, data);
                        adapterDredgeMemberTwo = new AdapterDredgeMember(ActivityDredgeMember.this, dredgeMember.getLevel().get(1), 1, data);
                        // Only the adapter for the current tab is attached; a later tab click
                        // builds a fresh adapter for its tier anyway.
                        if (member_select == MEMBER) {
                            listview_member.setAdapter(adapterDredgeMember);
                        } else if (member_select == SENIOR_MEMBER) {
                            listview_member.setAdapter(adapterDredgeMemberTwo);
                        }
                        select();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    ;
    /**
     * NO_MEMBER is only the initial value; onCreate always replaces it with MEMBER or
     * SENIOR_MEMBER before any view code reads it.
     */
    private final int NO_MEMBER = 0;
    private final int MEMBER = 1;
    private final int SENIOR_MEMBER = 2;
    private int member_select = NO_MEMBER;
}
