/*
 * Builds the "me" tab: a name line at the top, then a column of rows where each label opens one
 * page. A logged-out user is sent to login instead, and the name line changes when the result
 * comes back or the tab resumes. NAMES and PAGES are parallel arrays, so entry i of one goes with
 * entry i of the other.
 */
package com.quareto.sociax.t4.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.live.livetx.ui.LianmaiListActivity;
import com.quareto.sociax.live.view.LiveFirstActivity;
import com.quareto.sociax.live.view.PaimaiManageActivity;
import com.quareto.sociax.share.view.CaoZuoListActivity;
import com.quareto.sociax.t4.android.article.ActivitySearchArt;
import com.quareto.sociax.t4.android.auction.ActivityNewAuction;
import com.quareto.sociax.t4.android.homenew.ActivityArtCircleRelease;
import com.quareto.sociax.t4.android.homephoto.ActivityMoreList;
import com.quareto.sociax.t4.android.member.ActivityPromotion;
import com.quareto.sociax.t4.android.mymaterial.ActivityMyPortfolio;
import com.quareto.sociax.t4.android.shop.ActivityBuyer;
import com.quareto.sociax.t4.android.shop.ActivityMyOrder;
import com.quareto.sociax.verify.view.ManageAuctionListActivity;
import com.quareto.sociax.verify.view.ManagePaintingActivity;
import com.quareto.sociax.t4.android.checkin.ActivityChecklnNew;
import com.quareto.sociax.t4.android.consumersecurity.ActivityConsumerSecuity;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionApply;
import com.quareto.sociax.t4.android.homephoto.ActivityArtUrl;
import com.quareto.sociax.t4.android.show.view.GeShowManageActivity;
import com.quareto.sociax.t4.android.user.ActivityChangeUserInfo;
import com.quareto.sociax.t4.android.user.ActivityFollowUser;
import com.quareto.sociax.t4.android.weibo.ActivityMyWeibo;
import com.quareto.sociax.t4.android.withdraw.ActivityAdmire;
import com.quareto.sociax.verify.view.JifenTipsActivity;
import com.quareto.sociax.verify.view.PaintingVerifyActivity;
import com.quareto.sociax.yaoqing.view.DongjieZhangdangActivity;

import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.setting.ZhuxiaoActivity;

/**
 * 主页“我的”标签：当前用户，以及我的各个页面的入口（未登录时先登录）。
 */
public class FragmentHomeMe extends Fragment {
    /** 入口名称与页面 */
    private static final String[] NAMES = {"我是买家", "我的订单", "我的收藏", "编辑资料", "我的分享", "我的作品集", "发布艺术圈", "多图场景",
            "艺术网址", "签到", "搜索文章", "作品认证", "拍卖管理", "自由拍管理", "新建专题", "画材管理", "直播", "连麦记录", "推广", "赞赏提现", "申请办展",
            "消费者保障金", "冻结账单", "积分说明", "操作手册", "注销账号", "我的关注", "我的粉丝", "我的个展"};
    /**
     * Must stay the same length as NAMES and in the same order; if it is shorter, onCreateView
     * throws when it indexes past its end. ActivityFollowUser appears twice, and the two entries
     * differ only in the type extra set on click.
     */
    private static final Class<?>[] PAGES = {ActivityBuyer.class, ActivityMyOrder.class, ActivityCollectShop.class, ActivityChangeUserInfo.class,
            ActivityMyWeibo.class, ActivityMyPortfolio.class, ActivityArtCircleRelease.class, ActivityMoreList.class,
            ActivityArtUrl.class, ActivityChecklnNew.class, ActivitySearchArt.class, PaintingVerifyActivity.class,
            PaimaiManageActivity.class, ManageAuctionListActivity.class, ActivityNewAuction.class, ManagePaintingActivity.class,
            LiveFirstActivity.class, LianmaiListActivity.class, ActivityPromotion.class, ActivityAdmire.class, ActivityExhibitionApply.class, ActivityConsumerSecuity.class,
            DongjieZhangdangActivity.class, JifenTipsActivity.class, CaoZuoListActivity.class, ZhuxiaoActivity.class,
            ActivityFollowUser.class, ActivityFollowUser.class, GeShowManageActivity.class};

    private TextView tvName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_me, container, false);
        tvName = (TextView) view.findViewById(R.id.me_name);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-out user is sent to login from here; for a logged-in user the tap
                // does nothing.
                if (!((Quareto) getActivity().getApplicationContext()).HasLoginUser()) {
                    startActivityForResult(new Intent(getActivity(), ActivityLogin.class), 1);
                }
            }
        });
        LinearLayout list = (LinearLayout) view.findViewById(R.id.me_list);
        for (int i = 0; i < NAMES.length; i++) {
            // The row is inflated against the list for its layout params, but not attached, so
            // addView below adds each row exactly once.
            TextView item = (TextView) inflater.inflate(R.layout.item_home_me, list, false);
            item.setText(NAMES[i]);
            final Class<?> page = PAGES[i];
            final String name = NAMES[i];
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time, so rows built before a login open their real
                    // pages afterwards.
                    Class<?> target = ((Quareto) getActivity().getApplicationContext()).HasLoginUser() ? page : ActivityLogin.class;
                    Intent intent = new Intent(getActivity(), target);
                    // The check is on target, not page, so a logged-out tap goes to login and
                    // never calls getMy(), which would be null then. The entry labeled "我的关注" gets
                    // type "following", and the other ActivityFollowUser entry gets "follow".
                    if (target == ActivityFollowUser.class) {
                        intent.putExtra("uid", Quareto.getMy().getUid());
                        intent.putExtra("type", name.equals("我的关注") ? "following" : "follow");
                    }
                    // Request code 1 brings the result back to onActivityResult, which refreshes
                    // the name line.
                    startActivityForResult(intent, 1);
                }
            });
            list.addView(item);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up a login or logout done from any other page.
        showUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showUser();
    }

    private void showUser() {
        if (((Quareto) getActivity().getApplicationContext()).HasLoginUser()) {
            tvName.setText(Quareto.getMy().getUserName());
        } else {
            tvName.setText("登录 / 注册");
        }
    }
}
