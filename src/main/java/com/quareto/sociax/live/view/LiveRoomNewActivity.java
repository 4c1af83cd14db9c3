/*
 * Loads the room's auction lots on a background thread and shows them in auctionLv through
 * LiveRoomPaimaiAdapter. loadAuctions runs the parent's loading first, then fetches the lot list
 * and posts the result to mHandler tagged MSG_AUCTIONS. When onReply is called with that code, it
 * hands the JSON to onAuctions, which parses it and wires the adapter's bid and detail callbacks.
 * showAuctions is left empty, so lots are drawn only from this separate request.
 */
package com.quareto.sociax.live.view;

import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveRoomPaimaiAdapter;
import com.quareto.sociax.live.model.LiveRoomAuctionDto;
import com.quareto.sociax.live.model.LiveRoomInfo;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版直播间：房间信息、消息、红包、赞赏同 LiveRoomActivity；拍品列表取 Auction/getRoomAuction
 * （act getLiveAuction），每件显示倒计时，出价按当前价加一个加价幅度，点图片看拍品详情。
 */
public class LiveRoomNewActivity extends LiveRoomActivity {
    /**
     * Message code for the lot-list result; loadAuctions sends it and onReply checks for it.
     */
    private static final int MSG_AUCTIONS = 10;

    @Override
    protected void loadAuctions() {
        super.loadAuctions();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(MSG_AUCTIONS);
                try {
                    // If the request throws, obj stays null and the message is still sent.
                    msg.obj = new Api.Auction().getRoomAuction("getLiveAuction", roomId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void showAuctions(LiveRoomInfo.DataBean data) {
    }

    private void onAuctions(String json) {
        LiveRoomAuctionDto dto = JSON.parseObject(json, LiveRoomAuctionDto.class);
        List<LiveRoomAuctionDto.DataBean> list = dto.getData() == null ? new ArrayList<LiveRoomAuctionDto.DataBean>() : dto.getData();
        // The third argument is true only when pushUrl is set.
        LiveRoomPaimaiAdapter adapter = new LiveRoomPaimaiAdapter(this, list, pushUrl != null);
        adapter.setOnChujiaClickListenner(new LiveRoomPaimaiAdapter.OnChujiaClickListenner() {
            @Override
            public void onClick(LiveRoomAuctionDto.DataBean auction, int position) {
                // The bid is the current price plus the increment, e.g. "1200" + "100" gives 1300;
                // trim keeps surrounding spaces from making the BigDecimal constructor throw.
                BigDecimal price = new BigDecimal(auction.getCurrent_price().trim()).add(new BigDecimal(auction.getIncre_price().trim()));
                // stripTrailingZeros alone turns 1300 into 1.3E+3, so toPlainString brings back
                // "1300"; 1300.50 becomes "1300.5".
                bid(auction.getAuction_id(), price.stripTrailingZeros().toPlainString());
            }
        });
        adapter.setOnShareClickListenner(new LiveRoomPaimaiAdapter.OnShareClickListenner() {
            @Override
            public void onClick(LiveRoomAuctionDto.DataBean auction, int position) {
                Intent intent = new Intent(LiveRoomNewActivity.this, ActivityAuctionDetails.class);
                intent.putExtra("id", auction.getAuction_id());
                startActivity(intent);
            }
        });
        auctionLv.setAdapter(adapter);
    }

    @Override
    protected void onReply(int what, String json) {
        // Other codes are not handled by this override.
        if (what == MSG_AUCTIONS) {
            onAuctions(json);
        }
    }
}
