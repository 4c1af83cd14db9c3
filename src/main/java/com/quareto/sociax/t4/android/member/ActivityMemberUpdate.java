/*
 * Shows a two-tier membership centre: index 0 of the fetched level list drives the ordinary tab
 * and index 1 drives the senior tab. onCreate reads the remaining days and the ish flag from
 * intent extras, picks a tab, then fetches level data on a worker thread. TaskHandler parses the
 * results on the UI thread, builds one adapter per tier, installs the adapter for the selected tab
 * and refreshes the payment label. onResume also requests the VIP status, which updates the day
 * counts and repaints the header. Click handlers read the shared state (member_select, h_days,
 * l_days, dredgeMember and both adapters) and refetch whenever dredgeMember is still null.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterUpdateMember;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.DredgeMember;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心
 */

public class ActivityMemberUpdate extends QuaretoAbscractActivity {
    private ImageView image_score_rule;//规则
    private TextView tv_common_member;// 普通会员时间
    private TextView tv_advanced_member;//高级会员可享受时间
    private RelativeLayout rl_top;//顶部背景背景
    private ImageView image_logo;//图标
    private TextView tv_member_class;//会员级别
    private TextView tv_serve;//特权显示
    private LinearLayout li_upgrade;//会员升级
    private TextView tv_member_comparison;//会员对比
    private TextView tv_privilege_details;//特权详情
    private RelativeLayout rl_back;//返回键
    private ListView listview_member;//listview
    private RelativeLayout rl_member_low;//会员低等级
    private RelativeLayout rl_member_advanced;//rl会员高级的
    private ImageView image_member;//图标
    private ImageView image_senior_member;//高级会员图标
    private TextView tv_member;//会员文字
    private TextView tv_senior_member;//高级会员文字
    private TextView tv_payment;//支付
    private TextView tv_total_member;//总剩余天数
    private int h_days = 0;//当前高级会员剩余天数
    private int l_days = 0;//当前普通会员剩余天数

    /**
     * Stays null until the first 1005 response parses; every handler that needs prices checks it
     * and triggers a refetch instead of proceeding.
     */
    private DredgeMember dredgeMember;
    private View view_privilege_contrast;//会员特权对比

    /**
     * Set from the "ish" extra and later from the status field isH; initview paints the ordinary
     * header for 0 and the senior header for 1, and leaves any other value unpainted.
     */
    private int ish = 0;

    /**
     * These three values are the possible states of member_select. It starts at NO_MEMBER until
     * onCreate replaces it, and while it holds NO_MEMBER, select() changes nothing and a payment
     * click returns without launching.
     */
    private final int NO_MEMBER = 0;
    private final int MEMBER = 1;
    private final int SENIOR_MEMBER = 2;
    private int member_select = 0;
    /**
     * Shown before each level request; the 1005 branch dismisses it whether or not the response
     * arrived.
     */
    private SmallDialog smallDialog;


    /**
     * Built during field initialisation on the thread constructing the activity, so handleMessage
     * runs on that thread's looper and may update views posted from the worker threads.
     */
    private TaskHandler shandler = new TaskHandler();

    /**
     * Calls getVipLevel off the UI thread and posts what=1005 carrying the response string. If
     * ApiException is thrown, obj stays null but the message is still sent, so the wait dialog is
     * dismissed.
     */
    public void getAllMearl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message message = new Message();
                message.what = 1005;
                String status = null;
                try {
                    status = new Api.Vip().getVipLevel();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = status;
                shandler.sendMessage(message);
            }
        }).start();
    }

    //获取会员用户剩余时间
    public void getVipStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message message = new Message();
                message.what = 1018;
                String status = null;
                try {
                    status = new Api.Vip().getVipStatus();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = status;
                shandler.sendMessage(message);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1005:
                    if (msg.obj != null) {

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // The JSON must yield a level list with at least two entries, because both
                        // index 0 and index 1 are read right away.
                        dredgeMember = gson.fromJson(msg.obj.toString(), DredgeMember.class);
                        // Both adapters are rebuilt on each response so that price() and the
                        // payment click read selections from the instances now in use.
                        adapterUpdateMember = new AdapterUpdateMember(ActivityMemberUpdate.this, dredgeMember.getLevel().get(0), 0);
                        adapterUpdateMemberTwo = new AdapterUpdateMember(ActivityMemberUpdate.this, dredgeMember.getLevel().get(1), 1);

                        // Only the current tab's adapter is installed; under NO_MEMBER the list
                        // keeps whatever adapter it had.
                        if (member_select == MEMBER) {
                            listview_member.setAdapter(adapterUpdateMember);
                        } else if (member_select == SENIOR_MEMBER) {
                            listview_member.setAdapter(adapterUpdateMemberTwo);
                        }
                        // Refreshes the payment label from the newly installed adapter's
                        // selection.
                        select();
                    }
                    smallDialog.dismiss();
                    break;
                case 1018:
                    if (msg.obj != null) {
                        try {
                            // The status must contain integer keys isH, levelHDays and levelLDays.
                            // A missing key throws JSONException, which is caught, and the fields
                            // already assigned before it keep their new values.
                            JSONObject json = new JSONObject(msg.obj.toString());
                            ish = json.getInt("isH");
                            h_days = json.getInt("levelHDays");
                            l_days = json.getInt("levelLDays");
                            // Repaints according to the tab already selected rather than the new
                            // isH; for example, with MEMBER selected and levelLDays 12, common()
                            // shows "普通会员12天".
                            if (member_select == MEMBER) {
                                common();
                            } else if (member_select == SENIOR_MEMBER) {
                                advanced();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adapter for tier index 0, replaced on every level response and every switch to the ordinary
     * tab.
     */
    private AdapterUpdateMember adapterUpdateMember;//会员升级
    /**
     * Adapter for tier index 1, replaced on every level response and every switch to the senior
     * tab.
     */
    private AdapterUpdateMember adapterUpdateMemberTwo;//会员升级
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);

        // Missing extras default to 0, so a bare launch shows zero days and starts on the ordinary
        // tab unless the override below applies; an ish of 1 selects SENIOR_MEMBER.
        h_days = getIntent().getIntExtra("h_days", 0);
        l_days = getIntent().getIntExtra("l_days", 0);
        ish = getIntent().getIntExtra("ish", 0);
        if (ish == 0) {
            member_select = MEMBER;
        } else {
            member_select = SENIOR_MEMBER;
        }
        // When Quareto.getVip() returns 0 the senior tab is preselected whatever ish says.
        // initview hides the ordinary-tier controls in the same case.
        if (Quareto.getVip() == 0) {
            member_select = SENIOR_MEMBER;
        }
        // Created before initListener because several click handlers show it while refetching.
        smallDialog = new SmallDialog(this, this.getString(R.string.please_wait));

        initview();
        initListener();

        // The handler's 1005 branch dismisses this dialog once the level request finishes.
        smallDialog.show();
        getAllMearl();
    }

    private void initview() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        image_score_rule = (ImageView) findViewById(R.id.image_score_rule);

        image_logo = (ImageView) findViewById(R.id.image_logo);
        tv_member_class = (TextView) findViewById(R.id.tv_member_class);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_serve = (TextView) findViewById(R.id.tv_serve);
        li_upgrade = (LinearLayout) findViewById(R.id.li_upgrade);
        tv_member_comparison = (TextView) findViewById(R.id.tv_member_comparison);
        view_privilege_contrast = findViewById(R.id.view_privilege_contrast);
        tv_privilege_details = (TextView) findViewById(R.id.tv_privilege_details);
        tv_advanced_member = (TextView) findViewById(R.id.tv_advanced_member);
        tv_common_member = (TextView) findViewById(R.id.tv_common_member);
        rl_member_low = (RelativeLayout) findViewById(R.id.rl_member_low);

        if (Quareto.getVip() == 0) {
            tv_member_comparison.setVisibility(View.GONE);
            view_privilege_contrast.setVisibility(View.GONE);
            rl_member_low.setVisibility(View.GONE);
            tv_common_member.setVisibility(View.GONE);
        }

        rl_member_advanced = (RelativeLayout) findViewById(R.id.rl_member_advanced);
        image_member = (ImageView) findViewById(R.id.image_member);
        image_senior_member = (ImageView) findViewById(R.id.image_senior_member);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_senior_member = (TextView) findViewById(R.id.tv_senior_member);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        listview_member = (ListView) findViewById(R.id.listview_member);
        tv_total_member = (TextView) findViewById(R.id.tv_total_member);
        // The total is computed only here from the intent extras; for example, l_days 10 and
        // h_days 20 give "当前会员剩余30天".
        tv_total_member.setText("当前会员剩余" + (l_days + h_days) + "天");

        // The header styling follows ish, independently of the member_select value chosen in
        // onCreate.
        if (ish == 0) {
            common();
        } else if (ish == 1) {
            advanced();
        }
    }

    private void initListener() {
        //升级
        li_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before level data arrives, a tap only starts a new fetch, so the user has to tap
                // again to navigate.
                if (dredgeMember == null) {
                    smallDialog.show();
                    getAllMearl();
                    return;
                }
                Intent intent = new Intent(ActivityMemberUpdate.this, ActivityMemberUpgrade.class);
                // Passes the ordinary days as "tian", the senior tier's level id and the whole
                // DredgeMember object, which putExtra accepts only as a Serializable or
                // Parcelable.
                intent.putExtra("tian", l_days);
                intent.putExtra("level", dredgeMember.getLevel().get(1).getVip_level_id());
                intent.putExtra("dredgeMember", dredgeMember);
                startActivity(intent);
            }
        });
        //返回
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //规则
        image_score_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMemberUpdate.this, ActivityMemberWebRule.class);//会员规则
                // The rules page receives the ordinary days, while the privilege-details page
                // below opens the same activity with no extra.
                intent.putExtra("tian", l_days);
                startActivity(intent);
            }
        });
        //特权详情
        tv_privilege_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMemberUpdate.this, ActivityMemberWebRule.class);//会员特权详情
                startActivity(intent);
            }
        });
        //点击会员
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
        //支付
        tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the adapter selection is not 1, 2 or 3, no duration or money extras are added
                // and only distinguish, type and level are sent.
                String money = "";
                Intent intent;
                if (dredgeMember == null) {
                    smallDialog.show();
                    getAllMearl();
                    return;
                }
                if (member_select == MEMBER) {
                    intent = new Intent(ActivityMemberUpdate.this, ActivityBuyPackage.class);
                    intent.putExtra("distinguish", 2);
                    intent.putExtra("type", 0);
                    intent.putExtra("level", dredgeMember.getLevel().get(0).getVip_level_id());
                    // Selections map to durations as 1→30, 2→90 and 3→365 days; for example,
                    // selection 2 on the ordinary tab sends duration 90 and the triple price of
                    // level 0.
                    if (adapterUpdateMember.getSelect() == 1) {
                        intent.putExtra("duration", 30);
                        money = dredgeMember.getLevel().get(0).getPriceMonthAgain();
                        intent.putExtra("money", money);
                    } else if (adapterUpdateMember.getSelect() == 2) {
                        intent.putExtra("duration", 90);
                        money = dredgeMember.getLevel().get(0).getPriceTripleAgain();
                        intent.putExtra("money", money);
                    } else if (adapterUpdateMember.getSelect() == 3) {
                        intent.putExtra("duration", 365);
                        money = dredgeMember.getLevel().get(0).getPriceYearAgain();
                        intent.putExtra("money", money);
                    }
                } else if (member_select == SENIOR_MEMBER) {
                    intent = new Intent(ActivityMemberUpdate.this, ActivityBuyPackage.class);
                    intent.putExtra("distinguish", 2);
                    intent.putExtra("type", 0);
                    intent.putExtra("level", dredgeMember.getLevel().get(1).getVip_level_id());
                    if (adapterUpdateMemberTwo.getSelect() == 1) {
                        intent.putExtra("duration", 30);
                        money = dredgeMember.getLevel().get(1).getPriceMonthAgain();
                        intent.putExtra("money", money);
                    } else if (adapterUpdateMemberTwo.getSelect() == 2) {
                        intent.putExtra("duration", 90);
                        money = dredgeMember.getLevel().get(1).getPriceTripleAgain();
                        intent.putExtra("money", money);
                    } else if (adapterUpdateMemberTwo.getSelect() == 3) {
                        intent.putExtra("duration", 365);
                        money = dredgeMember.getLevel().get(1).getPriceYearAgain();
                        intent.putExtra("money", money);
                    }
                } else {
                    // With no tab selected, nothing is launched.
                    return;
                }
                startActivity(intent);
            }
        });
        //会员特权
        tv_member_comparison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMemberUpdate.this, ActivityMemberPrivilege.class);//会员特权对比
                startActivity(intent);
            }
        });
    }

    /**
     * Switches to the ordinary tab, restyling the toggle and installing a new tier-0 adapter whose
     * selection feeds select(). Without data, the tab stays unchanged, and the later response
     * installs the adapter for whichever tab is still selected.
     */
    private void ClickLeft() {
        if (dredgeMember != null) {
            member_select = MEMBER;
            rl_member_low.setBackgroundResource(R.drawable.bg_half_left_t_df6877);
            rl_member_advanced.setBackgroundResource(R.drawable.bg_half_right_f_df6877);
            image_member.setImageResource(R.drawable.image_member_white);
            image_senior_member.setImageResource(R.drawable.image_senior_member_gold);
            tv_member.setTextColor(getResources().getColor(R.color.white));
            tv_senior_member.setTextColor(getResources().getColor(R.color.memberPink));
            adapterUpdateMember = new AdapterUpdateMember(ActivityMemberUpdate.this, dredgeMember.getLevel().get(0), 0);
            listview_member.setAdapter(adapterUpdateMember);
            // The upgrade entry appears only when ordinary days remain; for example, l_days 0
            // hides it while keeping its layout space.
            if (l_days > 0) {
                li_upgrade.setVisibility(View.VISIBLE);
            } else {
                li_upgrade.setVisibility(View.INVISIBLE);
            }
            select();
        } else {
            smallDialog.show();
            getAllMearl();
        }
    }

    private void ClickRight() {
        // A user with ordinary days but no senior days is sent to the upgrade screen instead of
        // switching tabs; for example, h_days 0 and l_days 15 launch it with tian 15. When both
        // counts are 0, control falls through to the tab switch.
        if (h_days == 0 && l_days > 0 && dredgeMember != null) {
            Intent intent = new Intent(ActivityMemberUpdate.this, ActivityMemberUpgrade.class);
            intent.putExtra("tian", l_days);
            intent.putExtra("level", dredgeMember.getLevel().get(1).getVip_level_id());
            intent.putExtra("dredgeMember", dredgeMember);
            startActivity(intent);
            return;
        }
        if (dredgeMember != null) {
            member_select = SENIOR_MEMBER;
            rl_member_low.setBackgroundResource(R.drawable.bg_half_left_f_dfb368);
            rl_member_advanced.setBackgroundResource(R.drawable.bg_half_right_t_dfb368);
            image_member.setImageResource(R.drawable.image_member_gold);
            image_senior_member.setImageResource(R.drawable.image_senior_member_white);
            tv_member.setTextColor(getResources().getColor(R.color.memberGolden));
            tv_senior_member.setTextColor(getResources().getColor(R.color.white));
            adapterUpdateMemberTwo = new AdapterUpdateMember(ActivityMemberUpdate.this, dredgeMember.getLevel().get(1), 1);
            listview_member.setAdapter(adapterUpdateMemberTwo);
            // The upgrade entry is always hidden while the senior tab is shown.
            li_upgrade.setVisibility(View.INVISIBLE);
            select();

        } else {
            smallDialog.show();
            getAllMearl();
        }
    }

    /**
     * Sets the label to "确认支付" followed by the price string for the current tab; it relies on the
     * adapters and dredgeMember already being set, which every caller guarantees.
     */
    public void select() {
        if (member_select == MEMBER) {
            String price = price(0);
            tv_payment.setText("确认支付" + price);
        } else if (member_select == SENIOR_MEMBER) {
            String price = price(1);
            tv_payment.setText("确认支付" + price);
        }
    }

    /**
     * Maps the adapter selection to the tier's renewal prices using the same numbering as the
     * payment click: 1 gives the month price, 2 the triple price and 3 the year price. Any other
     * selection or type yields "0", so the label and the money extra stay consistent.
     */
    private String price(int type) {
        if (type == 0) {
            if (adapterUpdateMember.getSelect() == 1) {
                return dredgeMember.getLevel().get(0).getPriceMonthAgain();
            } else if (adapterUpdateMember.getSelect() == 2) {
                return dredgeMember.getLevel().get(0).getPriceTripleAgain();
            } else if (adapterUpdateMember.getSelect() == 3) {
                return dredgeMember.getLevel().get(0).getPriceYearAgain();
            } else {
                return "0";
            }
        } else if (type == 1) {
            if (adapterUpdateMemberTwo.getSelect() == 1) {
                return dredgeMember.getLevel().get(1).getPriceMonthAgain();
            } else if (adapterUpdateMemberTwo.getSelect() == 2) {
                return dredgeMember.getLevel().get(1).getPriceTripleAgain();
            } else if (adapterUpdateMemberTwo.getSelect() == 3) {
                return dredgeMember.getLevel().get(1).getPriceYearAgain();
            } else {
                return "0";
            }
        }
        return "0";
    }

    /**
     * Paints the ordinary header and toggle styling without touching member_select or the list
     * adapter; the senior-days text is hidden and upgrade visibility follows l_days.
     */
    private void common() {
        tv_advanced_member.setVisibility(View.INVISIBLE);
        tv_common_member.setText("普通会员" + l_days + "天");
        image_logo.setImageResource(R.drawable.image_member_white);
        tv_member_class.setText("普通会员");
        rl_top.setBackgroundResource(R.drawable.image_member_background_red);
        tv_serve.setText("畅享示例APP大部分服务");
        if (l_days > 0) {
            li_upgrade.setVisibility(View.VISIBLE);
        } else {
            li_upgrade.setVisibility(View.INVISIBLE);
        }
        rl_member_low.setBackgroundResource(R.drawable.bg_half_left_t_df6877);
        rl_member_advanced.setBackgroundResource(R.drawable.bg_half_right_f_df6877);
        image_member.setImageResource(R.drawable.image_member_white);
        image_senior_member.setImageResource(R.drawable.image_senior_member_gold);
        tv_member.setTextColor(getResources().getColor(R.color.white));
        tv_senior_member.setTextColor(getResources().getColor(R.color.memberPink));
    }

    /**
     * Paints the senior header with both day counts and hides the upgrade entry; as with common(),
     * the selection and adapter are left unchanged.
     */
    private void advanced() {
        tv_advanced_member.setVisibility(View.VISIBLE);
        tv_advanced_member.setText("高级会员" + h_days + "天");
        tv_common_member.setText("普通会员" + l_days + "天");
        image_logo.setImageResource(R.drawable.image_senior_member_white);
        tv_member_class.setText("高级会员");
        rl_top.setBackgroundResource(R.drawable.image_member_background_gold);
        tv_serve.setText("畅享示例APP所有服务");
        li_upgrade.setVisibility(View.INVISIBLE);

        rl_member_low.setBackgroundResource(R.drawable.bg_half_left_f_dfb368);
        rl_member_advanced.setBackgroundResource(R.drawable.bg_half_right_t_dfb368);
        image_member.setImageResource(R.drawable.image_member_gold);
        image_senior_member.setImageResource(R.drawable.image_senior_member_white);
        tv_member.setTextColor(getResources().getColor(R.color.memberGolden));
        tv_senior_member.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including right after onCreate, so on first
        // launch the status and level requests are in flight together and their handlers may run
        // in either order.
        getVipStatus();

    }

    @Override
    protected CustomTitle setCustomTitle() {
        // Supplies a title bar with back and rule icons through the base activity's title hook.
        return new LeftAndRightTitle(this, R.drawable.img_back, R.drawable.image_score_rule);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_update;
    }

    @Override
    public String getTitleCenter() {
        // No centre title text is provided.
        return null;
    }
}
