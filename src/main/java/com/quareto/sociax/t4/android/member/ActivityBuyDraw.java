/*
 * Shows a purchase prompt for one paid scene or frame passed in the launching Intent, then sends
 * the user on to buy it or to membership screens. onCreate reads the "type" and "more" extras and
 * parses "data" into exactly one of three fields. Only after that do initview and initListener
 * run, because both branch on type and more again to fill the price, image and notice text and to
 * build the purchase Intent. The buy button passes the item's id and price to ActivityBuyPackage.
 */
package com.quareto.sociax.t4.android.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import com.quareto.sociax.t4.gson.ScenePicListNew;

/**购买场景/画框*/
public class ActivityBuyDraw extends QuaretoAbscractActivity {

    /**
     * Only 0 and 1 are handled; any other value fills no item field and sets no price, image or
     * notice text.
     */
    private int type;                                   //0-场景  1-画框

    /**
     * When true, the scene comes as a MoreSceneFreeList instead of a ScenePicListNew; it only has
     * an effect when type is 0.
     */
    private boolean more = false;                       //true-多场景列表  false-单个
    private MoreSceneFreeList moreSceneFreeList;        //多场景标签
    private ScenePicListNew sceneTab;                   //单个标签
    private GsonKuang kuangTab;                         //画框标签

    private TextView tv_member_know_one;                //使用此场景/画框需要付费，请购买后使用
    private TextView tv_member_know_two;                //真迹会员免费使用所有场景/画框>>

    private TextView tv_buy_price;                      //购买-价格

    private ImageView image_back;                       //返回
    private ImageView image_001;                        //标签图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);

        // Defaults to -1 when the extra is missing, so none of the branches below match.
        type = getIntent().getIntExtra("type", -1);
        // Only whether the key exists counts, not its value: putExtra("more", false) still sets
        // more to true.
        if (getIntent().hasExtra("more")) more = true;
        // The "data" parcelable must match the type and more pair, or the cast on assignment fails
        // at runtime.
        if (type == 0){
            /**场景*/
            if (more){
                moreSceneFreeList = getIntent().getParcelableExtra("data");
            }else {
                sceneTab = getIntent().getParcelableExtra("data");
            }
        }else if (type == 1){
            /**画框*/
            kuangTab = getIntent().getParcelableExtra("data");
        }

        initview();
        initListener();
    }

    private void initview(){
        tv_member_know_one = (TextView) findViewById(R.id.tv_member_know_one);
        tv_member_know_two = (TextView) findViewById(R.id.tv_member_know_two);

        tv_buy_price = (TextView) findViewById(R.id.tv_buy_price);
        // Repeats the onCreate branching so the price is read from the same object that "data" was
        // parsed into.
        if (type == 0){
            if (more){
                tv_buy_price.setText("购买 ¥" + moreSceneFreeList.getPrice());
            }else {
                tv_buy_price.setText("购买 ¥" + sceneTab.getPrice());
            }
        }else if (type == 1){
            tv_buy_price.setText("购买 ¥" + kuangTab.getPrice());
        }

        image_back = (ImageView) findViewById(R.id.image_back);
        image_001 = (ImageView) findViewById(R.id.image_001);
        if (type == 0){
            // Picasso loads attach_url asynchronously, so image_001 fills in after onCreate
            // returns.
            if (more)Picasso.with(this).load(moreSceneFreeList.getAttach_url()).into(image_001);
            else Picasso.with(this).load(sceneTab.getAttach_url()).into(image_001);
        }else if (type == 1){
            Picasso.with(this).load(kuangTab.getAttach_url()).into(image_001);
        }

        if (type == 0){
            tv_member_know_one.setText("使用此场景需要付费，请购买后使用");
            tv_member_know_two.setText("真迹会员免费使用所有场景>>");
        }else if (type == 1){
            tv_member_know_one.setText("使用此画框需要付费，请购买后使用");
            tv_member_know_two.setText("真迹会员免费使用所有画框>>");
        }
    }

    private void initListener(){
        tv_member_know_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A getVip() value of 0 opens ActivityDredgeMember with member set to 2; any other
                // value opens ActivityMemberKnow.
                if (0 == Quareto.getVip()) {
                    intent = new Intent(ActivityBuyDraw.this, ActivityDredgeMember.class);
                    intent.putExtra("member", 2);
                    startActivity(intent);
                } else {
                    intent = new Intent(ActivityBuyDraw.this, ActivityMemberKnow.class);
                    startActivity(intent);
                }
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_buy_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityBuyDraw.this, ActivityBuyPackage.class);
                intent.putExtra("distinguish",3);
                intent.putExtra("type",type);
                // Scenes, single or from the list, send their mount paper id as type_id, and
                // frames send their mount box id; money is the item's price in both cases.
                if (type == 0){
                    if (more){
                        intent.putExtra("type_id",moreSceneFreeList.getMount_paper_id());
                        intent.putExtra("money",moreSceneFreeList.getPrice());
                    }else {
                        intent.putExtra("type_id",sceneTab.getMount_paper_id());
                        intent.putExtra("money",sceneTab.getPrice());
                    }
                }else if (type == 1){
                    intent.putExtra("type_id",kuangTab.getMount_box_id());
                    intent.putExtra("money",kuangTab.getPrice());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_draw;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
