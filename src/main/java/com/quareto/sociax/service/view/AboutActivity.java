/*
 * Turns a push-notification deep link into a jump to the matching in-app screen. onCreate reads
 * the param1 query value from the launching Intent's data URI. If Quareto.getMy() is not empty,
 * toOthreActivity parses param1 as JSON into TpnsSkipDto and chooses a target activity by its
 * type. Otherwise the raw param1 string goes to QuaretoActivity. Once param1 is read, every path
 * ends in finish(), so this activity only passes control on. onResume and onPause report the
 * activity to XGPushManager.
 */
package com.quareto.sociax.service.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.utils.Log;
import com.quareto.sociax.live.view.GerenListActivity;
import com.quareto.sociax.live.view.GuangfangListActivity;
import com.quareto.sociax.live.view.HaggleListActivity;
import com.quareto.sociax.live.view.LiveRoomNewActivity;
import com.quareto.sociax.myorder.view.MyOrderActivity;
import com.quareto.sociax.myorder.view.MyOrderDetailsActivity;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.service.view.model.TpnsSkipDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.gift.ActivityMyScore;
import com.quareto.sociax.t4.android.message.ActivityMessage;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.android.sellercentral.MyBillActivity;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.android.user.ActivityFollowUser;
import com.quareto.sociax.t4.android.vote.VoteHomePage;
import com.quareto.sociax.t4.android.weibo.ActivityDiggMeWeibo;
import com.quareto.sociax.verify.view.AuthenListActivity;

/**
 * app内跳转activity
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置布局，显示该Activity
        setContentView(R.layout.activity_skip_to);

        //从Intent获取APP设置的AndroidManifest.xml中Activity的intent-filter的data参数
        Uri uri = getIntent().getData();
        // The URI is null when the activity is started without data. In that case nothing is
        // routed and the layout just stays on screen.
        Log.i("Tpush","onCreate get data uri: "+uri);
        if (null != uri) {
            //获取通知或者消息中的自定义参数
            String param1 = uri.getQueryParameter("param1");

            // Routing needs Quareto.getMy() to be non-empty, because cases 4 and 8 read its uid.
            // When it is empty, param1 is handed on unparsed so QuaretoActivity can deal with it.
            if (ObjectUtils.isNotEmpty(Quareto.getMy())){
                //跳转到其他页面
                toOthreActivity(param1);

            } else {
                // Only the raw JSON string is passed here under the same "param1" key. This
                // activity then finishes so it does not stay in the back stack.
                Intent toTabHome = new Intent(this, QuaretoActivity.class);
                toTabHome.putExtra("param1", param1);
                this.startActivity(toTabHome);
                this.finish();
            }



        }
    }




    /**
     * 跳转到其他页面
     *
     * @param params 接受到推送后，返回的json数据
     *               跳转链接
     *               0打开链接
     *               1出价提醒
     *               2新增售后
     *               3寄卖提醒
     *               4去评价
     *               5物流有更新出提醒
     *               6认证审核提醒
     *               7结款提醒
     *               8粉丝提醒
     *               9消息
     *               10点赞提醒
     *               11积分到账提醒
     *               12下单提醒
     *               13退货物流提醒
     *               14进入直播间、
     *               15观展成功提醒
     *               16投票成功提醒
     *               17商品秒杀开始和结束
     *               18画材秒杀开始和结束
     *               19进入广方社交频道
     *               20进入个人中心

     */
    private void toOthreActivity(String params) {
        // A null or empty payload has nothing to route, so the activity closes right away.
        if (StringUtils.isEmpty(params)) {
            finish();
            return;
        }

        // fastjson maps the JSON onto TpnsSkipDto. For example, {"type":14,"params":{"id":"42"}}
        // gives type 14 and id "42". If parsing yields an empty object, the activity closes.
        TpnsSkipDto tpnsSkipDto = JSON.parseObject(params, TpnsSkipDto.class);
        if (ObjectUtils.isEmpty(tpnsSkipDto)) {
            finish();
            return;
        }

        int type = tpnsSkipDto.getType();
        // id is always read as a String. Each case then decides how to use it: as a URL, as a
        // string extra, or parsed to an int.
        String id = tpnsSkipDto.getParams().getId();

        Intent intent = new Intent();
        switch (type) {
            // Type 0 builds an implicit VIEW intent with the BROWSABLE category. The system picks
            // a handler, such as a browser, for the URI held in id.
            case 0:
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(tpnsSkipDto.getParams().getId()));
                break;
            case 1: //出价详情
                intent = new Intent(this, ActivityAuctionDetails.class);
                // For this and the other Integer.parseInt cases, id must be a decimal integer
                // string. For example, "42" becomes the int extra 42.
                intent.putExtra("id", Integer.parseInt(id));
                break;
            case 2: //订单详情
                intent = new Intent(this, ActivitySellerOrderDetails.class);
                // The order screen gets the id unchanged as the "order_sn" string, with no
                // parsing.
                intent.putExtra("order_sn", id);
                break;
            case 3://针对拍品的出价列表
                intent = new Intent(this, HaggleListActivity.class);
                break;
            case 4://我要评价
                intent = new Intent(this, MaijiaPjListActivity.class);
                // The target screen is keyed by the current user's uid, not by the payload id.
                // This is why the getMy() check in onCreate has to come first.
                intent.putExtra("uid", Quareto.getMy().getUid());
                break;
            case 5://物流有更新——卖家中心 (我要买（包含待评价）)
                intent = new Intent(this, MyOrderDetailsActivity.class);
                // The fixed "newType" value 0 is passed together with the numeric order id.
                intent.putExtra("newType", 0);
                intent.putExtra("order_id", Integer.parseInt(id));
                break;
            case 6://认证审核提醒
                intent = new Intent(this, AuthenListActivity.class);
                break;
            case 7://待结算我的账单
                intent = new Intent(this, MyBillActivity.class);
                // The "tab" extras here and in cases 12 and 13 are fixed values that choose which
                // tab the target screen opens on.
                intent.putExtra("tab", 3);
                break;
            case 8://显示关注列表
                intent = new Intent(this, ActivityFollowUser.class);
                intent.putExtra("uid", Quareto.getMy().getUid());
                intent.putExtra("type", "following");
                break;
            case 9://消息中心--拍卖消息
                intent = new Intent(this, ActivityMessage.class);
                break;
            case 10://@中的赞
                intent = new Intent(this, ActivityDiggMeWeibo.class);
                break;
            case 11://我的积分
                intent = new Intent(this, ActivityMyScore.class);
                break;
            case 12://已售出订单列表
                intent = new Intent(this, ActivityClienteleOrder.class);
                intent.putExtra("tab", 2);
                break;
            case 13://我要退货——卖家中心 退货（售后订单里）
                intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("tab", 4);
                break;
            case 14://进入直播间——查看详情
                intent = new Intent(this, LiveRoomNewActivity.class);
                intent.putExtra("id", Integer.parseInt(id));
                break;
            case 15://展览投票（详情页——观展按钮）
                intent = new Intent(this, ActivityExhibitionDetails.class);
                intent.putExtra("vote_id", Integer.parseInt(id));
                break;
            case 16://展览投票（详情页——投票按钮）
                intent = new Intent(this, VoteHomePage.class);
                intent.putExtra("vote_id", Integer.parseInt(id));
                break;
            case 17://商品秒杀碗 列表
                intent = new Intent(this, MiaoshaShopZuopingActivity.class);
                // Unlike the other id-based cases, this one passes id as a String extra rather
                // than an int.
                intent.putExtra("id", id);
                break;
            case 18://画材秒杀碗 详情
                intent = new Intent(this, MiaoshaHuacaiActivity.class);
                intent.putExtra("id", Integer.parseInt(id));
                break;

            // Cases 19 and 20 both send the parsed id as "cid", each to a different list activity.
            case 19:
                intent = new Intent(this, GuangfangListActivity.class);
                intent.putExtra("cid", Integer.parseInt(id));
                break;

            case 20:
                intent = new Intent(this, GerenListActivity.class);
                intent.putExtra("cid", Integer.parseInt(id));
                break;

            // Unknown type values start nothing and just close this activity.
            default:
                finish();
                return;
        }
        // Every matched case reaches this point. The target is started first, and then this
        // activity is finished so Back does not return to it.
        startActivity(intent);
        finish();
    }




    @Override
    protected void onResume() {
        super.onResume();

        // Reports to XGPushManager that this activity is now in the foreground. It pairs with the
        // stop call in onPause.
        XGPushManager.onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes the period opened in onResume, so each resume is matched by one stop report.
        XGPushManager.onActivityStoped(this);
    }

}
