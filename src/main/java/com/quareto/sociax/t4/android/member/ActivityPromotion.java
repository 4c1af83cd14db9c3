/*
 * Shows the promotion-service screen, which offers either a list of packages or a custom list of
 * media entries with a count per entry, then hands the choice to ActivityBuyPackage. onCreate
 * resets the shared static selection lists and starts a background fetch of the packages. The
 * custom tab fetches the media list on its first visit. Each fetch runs on its own thread and
 * posts the raw reply string to TaskHandler, which parses it with Gson and binds adapters on the
 * main thread. calculation() turns the per-media counts into a total, with an 80% price for senior
 * members, and stores it in money; the submit button passes money on with the counts and media
 * ids.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.adapter.AdapterMemberKnow;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterPromotionCustom;
import com.quareto.sociax.t4.adapter.AdapterPromotionPackage;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentPromotionCombo;
import com.quareto.sociax.t4.android.fragment.FragmentPromotionCustom;
import com.quareto.sociax.t4.android.function.ActivityAttestationArt;
import com.quareto.sociax.t4.gson.MediaList;
import com.quareto.sociax.t4.gson.MediaPackageList;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 推广服务
 *
 */
public class ActivityPromotion extends QuaretoAbscractActivity {
    private   RadioButton rb_custom,rb_taocan;
    private  TextView tv_certification;//通过认证
    /**
     * Created together with the activity, so this Handler binds to the main thread's looper. The
     * worker threads in getAllMearl and getAllMearlTwo post to it, so views are touched only in
     * handleMessage.
     */
    private TaskHandler shandler = new TaskHandler();
    private TextView tv_member,tv_submit;
    private  ListView list_view;
    public RelativeLayout rl_custom;
    private AdapterPromotionCustom adapter_romotion_custom;//自定义adapter
    /**
     * Assigned only in calculation(). It stays null until calculation() has run once, and submit
     * sends it as it is.
     */
    private  String  money;//选择推广套餐的金额
    /**
     * Starts empty so that the custom tab's size()==0 check triggers the first fetch. Each 1003
     * reply replaces it as a whole.
     */
    private  List<MediaList>list_media=new ArrayList<MediaList>(); //自定义推广
    private  MediaPackageList mediaPackageList;//推广套餐
    private AdapterPromotionPackage adapterPromotionPackage;
    private  ImageView image_score_rule;
    public TextView tv_original_price;//原价
    private  TextView tv_member_price,tv_001,tv_senior_member;//会员价,成为高级会员折扣，开通高级会员享受八折
    /**
     * The three static lists run parallel to list_media: index i holds the selected flag, the
     * chosen count and the media id of list_media.get(i). Because they are static, they outlive
     * this screen. They are cleared in onCreate and rebuilt when a 1003 result arrives.
     */
    public static List<Boolean>list_boolean=new ArrayList<Boolean>();
    public static List<Integer>list_integer=new ArrayList<Integer>();//设置自定义发布条数
    public static List<Integer>list_id=new ArrayList<Integer>();//设置对应的媒体id
    private FragmentPromotionCombo fragment_promotion_combo;
    private FragmentPromotionCustom fragment_promotion_custom;

    private AdapterMemberKnow adapter_member_know;
    private ListView list_member_know;
    /**
     * 获取自定义推广的媒体列表
     */
    public void getAllMearlTwo() {
        // Runs the media-list request off the main thread and posts the reply as what=1003. If the
        // call throws ApiException, obj stays null and the handler ignores the message.
        new Thread(new Runnable() {

            public void run() {
                Quareto application =(Quareto) getApplication();
                Message message1 = new Message();
                message1.what = 1003;
                String value = null;
                try {
                    value = new Api.Vip().getMediaList();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message1.obj=value;
                shandler.sendMessage(message1);

            }
        }).start();
    }

    /**
     * 获取媒资包
     */
    public void getAllMearl() {
        // Same pattern with what=1006. It is called from onCreate, and again from the package tab
        // while mediaPackageList is still null.
        new Thread(new Runnable() {

            public void run() {
                Quareto application =(Quareto) getApplication();
                Message message1 = new Message();
                message1.what = 1006;
                String value = null;
                try {
                    value = new Api.Vip().getMediaPackageList();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message1.obj=value;
                shandler.sendMessage(message1);

            }
        }).start();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_promotion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static lists can still hold counts and ids from an earlier visit to this screen.
        // After clearing them, calculation() sums nothing until a fresh 1003 reply refills them.
        list_boolean.clear();
        list_integer.clear();
        list_id.clear();
        initview();
        initListener();
        getAllMearl();
    }
    /**
     * 初始化view
     */
    private void initview() {
        tv_certification=(TextView)findViewById(R.id.tv_certification);
        tv_member=(TextView)findViewById(R.id.tv_member);
        rb_taocan=(RadioButton) findViewById(R.id.rb_taocan);
        rb_custom=(RadioButton)findViewById(R.id.rb_custom);
        list_view=(ListView)findViewById(R.id.list_view);
        tv_submit=(TextView)findViewById(R.id.tv_submit);
        // The title's right-hand view, built in setCustomTitle with the rule icon. It is cast to
        // ImageView so the rules listener can be attached.
        image_score_rule =( ImageView) title.getRight();
        tv_original_price=(TextView)findViewById(R.id.tv_original_price);
        rl_custom=(RelativeLayout)findViewById(R.id.rl_custom);
        tv_member_price=(TextView)findViewById(R.id.tv_member_price);        //会员价
        list_member_know=(ListView)findViewById(R.id.list_member_know);

        tv_001=(TextView)findViewById(R.id.tv_001);
        tv_senior_member=(TextView)findViewById(R.id.tv_senior_member);//成为高级会员折扣
       //查看等级
        if (Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getIsH()>0){
            // Senior member (level>0 and isH>0). OR-ing the strike-through flag into the existing
            // paint flags keeps the other flags while striking out the original price; the member
            // price is shown and both join links are hidden.
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_original_price.setTextColor(getResources().getColor(R.color.timeColor));
            tv_member_price.setVisibility(View.VISIBLE);
            tv_001.setText("高级会员8折");
            tv_senior_member.setVisibility(View.GONE);
            tv_member.setVisibility(View.GONE);
        }else if (Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getIsH()==0){
            // Ordinary member (level>0, isH==0): no member price is shown, and only the upgrade
            // link is offered.
            tv_original_price.setTextColor(getResources().getColor(R.color.shop_price));
            tv_member_price.setVisibility(View.GONE);
            tv_001.setText("开通高级会员8折");
            tv_001.setTextColor(getResources().getColor(R.color.shop_tab_coint));
            tv_senior_member.setVisibility(View.VISIBLE);
            tv_member.setVisibility(View.GONE);
        }else {
            // Any other level/isH combination shows both the upgrade link and the join link
            // tv_member.
            tv_original_price.setTextColor(getResources().getColor(R.color.shop_price));
            tv_member_price.setVisibility(View.GONE);
            tv_001.setText("开通高级会员8折");
            tv_001.setTextColor(getResources().getColor(R.color.shop_tab_coint));
            tv_senior_member.setVisibility(View.VISIBLE);
            tv_member.setVisibility(View.VISIBLE);
        }
        // The certification prompt shows only while the phone number is null or empty.
        if (Quareto.getMy().getPhone() == null || Quareto.getMy().getPhone().equals("")){
            tv_certification.setVisibility(View.VISIBLE);
        }else {
            tv_certification.setVisibility(View.GONE);
        }
    }
    private void initListener() {
        tv_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 0 opens the membership intro. A member with zero senior days opens the
                // upgrade screen with class 2 and both day counts. Any other member gets no
                // action.
                if (Quareto.getMy().getVip().getLevel()==0){
                    ActivityStack.startActivity(ActivityPromotion.this, ActivityMemberKnow.class);
                }else if (Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getLevelHDays()==0){
                    Intent intent =new Intent(ActivityPromotion.this,ActivityMemberUpdate.class);
                    intent.putExtra("class", 2);
                    intent.putExtra("h_days", Quareto.getMy().getVip().getLevelHDays());
                    intent.putExtra("l_days", Quareto.getMy().getVip().getLevelLDays());
                    startActivity(intent);
                }
            }
        });
        tv_certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.startActivity(ActivityPromotion.this, ActivityAttestationArt.class);
            }
        });
        tv_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有普通会员
                if (Quareto.getMy().getVip().getLevel()==0) {
                    ActivityStack.startActivity(ActivityPromotion.this, ActivityMemberKnow.class);
                }
            }
        });
        tv_senior_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有普通会员
                if (Quareto.getMy().getVip().getLevel()==0) {
                    ActivityStack.startActivity(ActivityPromotion.this, ActivityMemberKnow.class);
                }else if (Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getLevelHDays()==0){
                    Intent intent =new Intent(ActivityPromotion.this,ActivityMemberUpdate.class);
                    intent.putExtra("class", 2);
                    intent.putExtra("h_days", Quareto.getMy().getVip().getLevelHDays());
                    intent.putExtra("l_days", Quareto.getMy().getVip().getLevelLDays());
                    startActivity(intent);
                }
            }
        });
        image_score_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tips text comes from the package reply, so the rules page opens only after a
                // successful 1006 reply.
                if (mediaPackageList!=null){
                    Intent intent =new Intent(ActivityPromotion.this,ActivityMemberRule.class);
                    intent.putExtra("desc",mediaPackageList.getTips());
                    startActivity(intent);
                }
            }
        });
        rb_taocan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitleBgUi(rb_taocan);
                rl_custom.setVisibility(View.GONE);
                // Refetches when the onCreate request left mediaPackageList null; otherwise it
                // reuses the adapter built for 1006.
                if (mediaPackageList==null) {
                    getAllMearl();
                }else {
                    list_view.setAdapter(adapterPromotionPackage);
                }
                // Zeroing every custom count on switching back drops the custom picks, so
                // calculation() here yields 0. list_boolean and list_id are left unchanged.
                for (int i=0;i<list_integer.size();i++){
                    list_integer.set(i,0);
                }
                calculation();
            }
        });
        rb_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitleBgUi(rb_custom);
                rl_custom.setVisibility(View.VISIBLE);
                // The media list is fetched only while list_media is empty. An empty reply leaves
                // it empty too, so every later tap fetches again.
                if (list_media.size()==0){
                    getAllMearlTwo();
                }else {
                    list_view.setAdapter(adapter_romotion_custom);
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ActivityPromotion.this,ActivityBuyPackage.class);
                // The casts hold because the static fields are created as ArrayList and this class
                // never replaces them.
                intent.putIntegerArrayListExtra("list_integer", (ArrayList<Integer>) list_integer);
                intent.putIntegerArrayListExtra("list_id", (ArrayList<Integer>) list_id);
                intent.putExtra("sort",0);
                intent.putExtra("distinguish",1);
                intent.putExtra("money",money);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置切换样式
     * @param button
     */
    public void setTitleBgUi(RadioButton button){
        // Buttons are matched by view id. The tapped one is checked with white text; the other is
        // unchecked and greyed.
        final RadioButton[] rbs = {rb_taocan, rb_custom};
        for (int i = 0; i < rbs.length; i++) {
            if (rbs[i].getId() != button.getId()){
                rbs[i].setChecked(false);
                rbs[i].setTextColor(getResources().getColor(R.color.title_black_grey));
            }
            else {
                rbs[i].setChecked(true);
                rbs[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, R.drawable.img_back, R.drawable.image_score_rule);
    }
    @Override
    public String getTitleCenter() {
        return "推广服务";
    }

    /**
     *自定义推广的媒体列表和推广套餐
     *
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                //自定义推广的媒体列表
                case 1003:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<MediaList>>() {
                        }.getType();
                        // Replaces list_media. The loop below rebuilds the three static lists to
                        // its new size, so index i still lines up for calculation().
                        list_media=gson.fromJson(msg.obj.toString(), type);
                        adapter_romotion_custom=new AdapterPromotionCustom(ActivityPromotion.this,list_media);
                        list_view.setAdapter(adapter_romotion_custom);
                        list_boolean.clear();
                        list_integer.clear();
                        list_id.clear();
                        // Every entry starts unselected with a count of 0, and list_id holds that
                        // entry's media_id at the same index.
                        for (int i=0;i<list_media.size();i++){
                            list_boolean.add(false);
                            list_integer.add(0);
                            list_id.add(list_media.get(i).getMedia_id());//media_id
                        }
                    }
                    break;
                //推广套餐
                case 1006:
                    // A failed request leaves mediaPackageList null, which keeps the rules icon
                    // inactive and makes the package tab refetch.
                    if (msg.obj!=null){
                        Gson gson=new GsonBuilder().serializeNulls().create();
                        mediaPackageList=gson.fromJson(msg.obj.toString(),MediaPackageList.class);
                        List<MediaPackageList.NoticeBean> list =new ArrayList<MediaPackageList.NoticeBean>();
                        // Copies the notices into a new list for the adapter of list_member_know.
                        for (int i=0;i<mediaPackageList.getNotice().size();i++){
                            list.add(mediaPackageList.getNotice().get(i));
                        }
                        adapter_member_know=new AdapterMemberKnow(ActivityPromotion.this,list);
                        list_member_know.setAdapter(adapter_member_know);

                        // This sets list_view to the package adapter unless the custom tab is
                        // showing when the reply arrives.
                        adapterPromotionPackage=new AdapterPromotionPackage(ActivityPromotion.this,mediaPackageList.getPackageX());
                        if (!rb_custom.isChecked()) {
                            list_view.setAdapter(adapterPromotionPackage);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 金额计算
     */
    public void calculation(){
        // Sums count times unit price over each index of list_integer, reading prices from
        // list_media at the same index, so both lists must have the same length. Example: counts
        // [2,0,1] with prices "10","5","30" give all = 20+0+30 = 50.0.
        float all=0.0f;
        //查看是否是高级会员
        if (Quareto.getMy().getVip().getLevel()>0&&Quareto.getMy().getVip().getIsH()>0){

                    for (int i=0;i<list_integer.size();i++){
                        all+= list_integer.get(i)*Float.parseFloat(list_media.get(i).getPrice());
                    }
                    // Continuing the example, a senior member sees 原价 ¥50.0元 struck through and
                    // ¥40.0元 as the member price, and money becomes "40.0".
                    tv_original_price.setText("原价 ¥"+all+"元");//原价

                    // all * 0.8 is computed as a float, matching the precision of the original
                    // price text.
                    float member_price=all*0.8f;
                    tv_member_price.setText("¥"+member_price+"元");//会员价
                    money=String.valueOf(member_price);
        }else {
            //如果不是高级会员
            for (int i=0;i<list_integer.size();i++){
                all+= list_integer.get(i)*Float.parseFloat(list_media.get(i).getPrice());
            }
            // A non-senior user pays the full sum: the example shows 累计 ¥50.0元, and money becomes
            // "50.0".
            tv_original_price.setText("累计 ¥"+all+"元");//累计
            money=String.valueOf(all);
        }

    }
}
