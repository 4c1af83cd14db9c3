/*
 * Shows a three-row message menu and opens a screen for the tapped row. Rows 0 and 1 start their
 * list activities directly. Row 2 first makes sure the shared home-page data in
 * FragmentHomePortfolio.publicHomePage has vote info, fetching and parsing it on a background
 * thread if it does not. It then returns to the UI thread to start the verification list with
 * three vote extras.
 */
package com.quareto.sociax.t4.android.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.expiry.ActivityExpiryVerifyList;
import com.quareto.sociax.t4.android.fragment.FragmentHomePortfolio;
import com.quareto.sociax.t4.android.info.ActivityInform;
import com.quareto.sociax.t4.android.weibo.ActivityDiggMeWeibo;
import com.quareto.sociax.t4.gson.PublicHomePage;

import java.io.Serializable;

import cn.zhenji.R;

/**
 * 消息中心：通知（拍卖、订单、钱包等的通知）、赞我的分享和活动兑奖三项，点开对应的列表。
 */
public class ActivityMessage extends QuaretoAbscractActivity {
    /**
     * onItemClick reads these rows by position, so the order of this array fixes which screen each
     * label opens.
     */
    private static final String[] ITEMS = {"通知", "赞我的", "兑奖"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.p5_lv_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ITEMS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 2) { // 活动兑奖：首页数据里的投票活动，还没取过时先取首页数据
                    // The home-page request is a network call, so it runs on a plain background
                    // thread rather than the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // It refetches only when vote info is absent; data already loaded
                                // elsewhere is reused as is.
                                if (FragmentHomePortfolio.publicHomePage.getVoteInfo() == null)
                                    FragmentHomePortfolio.publicHomePage = new GsonBuilder().serializeNulls().create().fromJson(new Api.Public().getFirstPageData(), PublicHomePage.class);
                            } catch (Exception e) {
                                // A failed fetch or parse is only logged, and the code goes on
                                // with whatever publicHomePage already holds.
                                e.printStackTrace();
                            }
                            // It is copied to a final local so the UI-thread Runnable below reads
                            // the page chosen on this thread.
                            final PublicHomePage page = FragmentHomePortfolio.publicHomePage;
                            // startActivity is posted back to the UI thread once the background
                            // work is done.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The three vote values are cast to Serializable to travel in
                                    // the Intent; the receiving activity must read them under
                                    // these same keys.
                                    startActivity(new Intent(ActivityMessage.this, ActivityExpiryVerifyList.class)
                                            .putExtra("vote_info", (Serializable) page.getVoteInfo())
                                            .putExtra("vote_wx_info", (Serializable) page.getVoteWxInfo())
                                            .putExtra("vote_info_go", (Serializable) page.getVoteGoingInfo()));
                                }
                            });
                        }
                    }).start();
                    // Returning here keeps row 2 from also reaching the direct start below.
                    return;
                }
                // Position 0 opens ActivityInform and any other position left, which is only 1
                // here, opens ActivityDiggMeWeibo.
                startActivity(new Intent(ActivityMessage.this, position == 0 ? ActivityInform.class : ActivityDiggMeWeibo.class));
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain p5_lv_list, which onCreate looks up right after super.onCreate.
        return R.layout.p5_activity_list;
    }

    @Override
    public String getTitleCenter() {
        return "消息";
    }
}
