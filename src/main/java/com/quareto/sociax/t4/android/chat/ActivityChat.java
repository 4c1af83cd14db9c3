/*
 * Routes taps on items in the chat screen to other screens. Each handler packs the tapped item's
 * identifier into a Bundle and opens the matching activity through ActivityStack.startActivity.
 * Taps on a user's head and on a user card open the same screen. Goods and orders with an
 * unrecognized type or owner are ignored, and nothing opens.
 */
package com.quareto.sociax.t4.android.chat;

import android.os.Bundle;
import android.view.View;

import com.quareto.sociax.myorder.view.MyOrderDetailsActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.tschat.bean.ShowItemDto;
import com.quareto.tschat.ui.ActivityChatDetail;

public class ActivityChat extends ActivityChatDetail {


    @Override
    public void onClickUserHead(View view) {
        onClickUserCards(view);
    }

    @Override
    public void onClickUserCards(View view) {
        // The view's tag must hold an Integer user id; a missing tag fails on unboxing and any
        // other type fails on the cast.
        int uid = (int) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("uid",uid);
        ActivityStack.startActivity(ActivityChat.this, SkipToActivity.class,bundle);
    }

    @Override
    public void onClickGoods(View view, ShowItemDto.GoodsBean goodsBean) {
        int type = goodsBean.getType();
        Bundle bundle = null;
        Class cls = null;

        // Type codes 1, 2, 3, 5 and 6 each map to one detail screen, and any other code (4
        // included) returns without navigating.
        if (type == 1) {
            bundle = new Bundle();
            bundle.putInt("id", goodsBean.getId());
            cls = ActivityPaintShopDetails.class;

        } else if (type == 2) {
            bundle = new Bundle();
            // These screens get the id as a String, not an int, so a goods id of 42 arrives as
            // "42" under the same "id" key.
            bundle.putString("id", goodsBean.getId() + "");
            cls = ActivityShopDetails.class;

        } else if (type == 3) {
            bundle = new Bundle();
            bundle.putInt("id", goodsBean.getId());
            cls = ActivityAuctionDetails.class;

        } else if (type == 5) {
            bundle = new Bundle();
            bundle.putString("id", String.valueOf(goodsBean.getId()));
            cls = MiaoshaShopZuopingActivity.class;

        } else if (type == 6) {
            bundle = new Bundle();
            bundle.putInt("id", goodsBean.getId());
            cls = MiaoshaHuacaiActivity.class;
        } else {
            return;
        }

        ActivityStack.startActivity(ActivityChat.this, cls, bundle);

    }

    @Override
    public void onClickOrder(View view, ShowItemDto.GoodsBean goodsBean) {
        int Uid = Quareto.getMy().getUid();
        Bundle bundle = null;
        Class cls = null;

        // The buyer check runs first, so if the current user is both member and seller, the
        // buyer's order details open.
        if (Uid == goodsBean.getMember_id()) {//点击的是订单
             bundle = new Bundle();
            bundle.putInt("newType", 0);
            bundle.putInt("order_id", goodsBean.getOrder_id());
            cls = MyOrderDetailsActivity.class;

        } else if (Uid == goodsBean.getSeller_id()) {//点击的是卖家中心订单
            bundle = new Bundle();
            // The seller screen looks orders up by order number, not by the numeric order_id used
            // for the buyer.
            bundle.putString("order_sn",goodsBean.getOrder_sn());
             cls = ActivitySellerOrderDetails.class;
        }else {
            return;
        }
        ActivityStack.startActivity(ActivityChat.this, cls, bundle);
    }
}
