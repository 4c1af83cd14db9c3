/*
 * Every server call goes through request, which runs a Callable on a new thread and posts its
 * reply string under a MSG_* code to TaskHandler on the main thread. TaskHandler dispatches room
 * info to onRoom, which sets the title, anchorUid and rules, loads the first chats and rebuilds
 * the auction list. It also handles bid and send results, red-packet options and room closing, and
 * passes any other code to onReply for subclasses. State shared across these steps is roomId and
 * pushUrl from the extras, anchorUid and rules from the last room reply, and the chats list the
 * chat adapter reads. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveBottomAdapter;
import com.quareto.sociax.live.adapter.LiveRoomChatAdapter;
import com.quareto.sociax.live.adapter.LiveRoomHongbaoAdapter;
import com.quareto.sociax.live.livetx.MLVBLiveRoom;
import com.quareto.sociax.live.livetx.ui.LiveRoomActivityInterface;
import com.quareto.sociax.live.model.HongbaoEvent;
import com.quareto.sociax.live.model.HongbaoOptionDto;
import com.quareto.sociax.live.model.LiveRoomInfo;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.model.ModelUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 直播间（观众进入，带 url 时是主播自己的房间）。画面由 MLVBLiveRoom 推拉流；房间自己的部分在这里：
 * 拍品和出价（Auction/getRoomInfo、newBid，点拍品图片看拍品详情），消息列表和发消息（sendRoomMsg），发红包（Auction/getHongbaoOptions 后进
 * LiveHongbaoZhifuActivity 支付），赞赏（ZangshangView），主播结束直播（roomClose）。
 * extras: id 房间 id，url 主播的推流地址。
 */
public class LiveRoomActivity extends BaseActivity implements LiveRoomActivityInterface {
    /**
     * Codes 1 to 5 are taken. A subclass that calls request with its own code must pick another
     * value, and that reply then reaches onReply.
     */
    protected static final int MSG_ROOM = 1;
    protected static final int MSG_BID = 2;
    protected static final int MSG_HONGBAO = 3;
    protected static final int MSG_CLOSE = 4;
    protected static final int MSG_SEND = 5;

    /**
     * 0 when the id extra is missing; it is passed unchanged to every room call.
     */
    protected int roomId;
    /**
     * A non-null value marks the anchor's own room. It shows the close button and tells the
     * auction adapter to use its anchor mode.
     */
    protected String pushUrl;
    /**
     * 0 until the first room reply arrives, so a gift panel opened before then receives 0.
     */
    protected int anchorUid;
    /**
     * Set from each room reply just before the auction adapter is rebuilt, so the rules screen
     * always gets the value from the latest reply.
     */
    protected String rules;
    protected MLVBLiveRoom liveRoom = new MLVBLiveRoom();
    /**
     * Created with the activity on the main thread, so every reply is handled there.
     */
    protected TaskHandler mHandler = new TaskHandler();

    protected TextView titleTv;
    private EditText msgEt;
    private String sending;
    protected ListView auctionLv;
    /**
     * This same list object is handed to the chat adapter, so it must be changed in place and
     * followed by notifyDataSetChanged, not replaced.
     */
    private List<LiveRoomInfo.ChatsBean.ListBean> chats = new ArrayList<>();
    private LiveRoomChatAdapter chatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        roomId = getIntent().getIntExtra("id", 0);
        pushUrl = getIntent().getStringExtra("url");
        // Registered before any red-packet event can arrive; onDestroy removes it.
        EventBus.getDefault().register(this);

        titleTv = (TextView) findViewById(R.id.live_title_tv);
        auctionLv = (ListView) findViewById(R.id.live_auction_lv);
        chatAdapter = new LiveRoomChatAdapter(this, chats);
        ((ListView) findViewById(R.id.live_chat_lv)).setAdapter(chatAdapter);
        findViewById(R.id.live_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        msgEt = (EditText) findViewById(R.id.live_msg_et);
        findViewById(R.id.live_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so blank input never sends a request.
                final String text = msgEt.getText().toString().trim();
                if (text.length() > 0) {
                    request(MSG_SEND, new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            // The typed text is added to the server's JSON under the key sending,
                            // so the handler can echo it without reading the field, which may have
                            // changed meanwhile. A reply that is not JSON throws here, leaving obj
                            // null, and the network-failure toast is shown.
                            return new JSONObject(new Api.Auction().sendRoomMsg(roomId, text)).put("sending", text).toString();
                        }
                    });
                }
            }
        });
        findViewById(R.id.live_hongbao_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(MSG_HONGBAO, new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return new Api.Auction().getHongbaoOptions(roomId);
                    }
                });
            }
        });
        findViewById(R.id.live_zangshang_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses anchorUid from the last room reply, which is 0 if none has arrived.
                new ZangshangView(LiveRoomActivity.this, roomId, anchorUid)
                        .showAtLocation((View) findViewById(R.id.live_bottom_ll), Gravity.CENTER, 0, 0);
            }
        });
        // Only the anchor, identified by the url extra, gets the close button.
        if (pushUrl != null) {
            View close = findViewById(R.id.live_close_tv);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    request(MSG_CLOSE, new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            return new Api.Auction().roomClose(roomId);
                        }
                    });
                }
            });
        }
        // The first load; it runs again after each successful bid.
        loadAuctions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 房间信息：标题、主播、拍品和已有消息。
     */
    protected void loadAuctions() {
        request(MSG_ROOM, new Callable<String>() {
            @Override
            public String call() throws Exception {
                return new Api.Auction().getRoomInfo(roomId);
            }
        });
    }

    /**
     * The int id is sent as text; the price is passed on unchanged from the adapter.
     */
    protected void bid(final int auctionId, final String price) {
        request(MSG_BID, new Callable<String>() {
            @Override
            public String call() throws Exception {
                return new Api.Auction().newBid(String.valueOf(auctionId), price);
            }
        });
    }

    /**
     * 在后台线程取 call 的回复，交给 mHandler 的 what。
     */
    protected void request(final int what, final Callable<String> call) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(what);
                try {
                    // Any exception from the call is swallowed and obj stays null, which the
                    // handler turns into the network-failure toast.
                    msg.obj = call.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is always sent, so each request produces exactly one handler call.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    protected void onRoom(String json) {
        // A parse failure throws inside handleMessage and shows the parse-failure toast.
        LiveRoomInfo info = JSON.parseObject(json, LiveRoomInfo.class);
        LiveRoomInfo.DataBean data = info.getData();
        // A reply without data changes nothing and shows no message.
        if (data == null) {
            return;
        }
        titleTv.setText(data.getTitle());
        anchorUid = data.getUid();
        rules = data.getRules();
        // 进房时的消息只取一次，之后重新加载拍品不动消息列表
        if (chats.isEmpty() && info.getChats() != null && info.getChats().getList() != null) {
            chats.addAll(info.getChats().getList());
            chatAdapter.notifyDataSetChanged();
        }
        showAuctions(data);
    }

    /**
     * 房间信息里的拍品，出价填的是当前价加加价幅度。
     */
    protected void showAuctions(LiveRoomInfo.DataBean data) {
        List<LiveRoomInfo.DataBean.AuctionListBean> list = data.getAuction_list();
        // An empty list stands in for a missing one, so the adapter never gets null; the last
        // argument tells it whether this is the anchor's room.
        LiveBottomAdapter adapter = new LiveBottomAdapter(this, list == null ? new ArrayList<LiveRoomInfo.DataBean.AuctionListBean>() : list, pushUrl != null);
        adapter.setOnChujiaClickListenner(new LiveBottomAdapter.OnChujiaClickListenner() {
            @Override
            public void onClick(LiveRoomInfo.DataBean.AuctionListBean liveRoom, int position, String price) {
                // Each tap sends a bid at once, and on success the whole room is reloaded.
                bid(liveRoom.getAuction_id(), price);
            }
        });
        adapter.setOnWenhaoClickListenner(new LiveBottomAdapter.OnWenhaoClickListenner() {
            @Override
            public void onClick(LiveRoomInfo.DataBean.AuctionListBean liveRoom, int position) {
                Intent intent = new Intent(LiveRoomActivity.this, LiveGuizeActivity.class);
                intent.putExtra("data", rules);
                startActivity(intent);
            }
        });
        adapter.setOnShareClickListenner(new LiveBottomAdapter.OnShareClickListenner() {
            @Override
            public void onClick(LiveRoomInfo.DataBean.AuctionListBean liveRoom, int position) {
                Intent intent = new Intent(LiveRoomActivity.this, ActivityAuctionDetails.class);
                intent.putExtra("id", liveRoom.getAuction_id());
                startActivity(intent);
            }
        });
        // A new adapter is set on every load, so the list always reflects the latest reply.
        auctionLv.setAdapter(adapter);
    }

    /**
     * 系统消息（出价、红包）加在消息列表末尾，auctionBid 1 为金色的系统消息。
     */
    protected void addChat(String content) {
        LiveRoomInfo.ChatsBean.ListBean bean = new LiveRoomInfo.ChatsBean.ListBean();
        bean.setContent(content);
        bean.setAuctionBid(1);
        chats.add(bean);
        chatAdapter.notifyDataSetChanged();
    }

    private void showHongbaoOptions(String json) {
        HongbaoOptionDto dto = JSON.parseObject(json, HongbaoOptionDto.class);
        // With no amounts, no dialog is shown and no message is given.
        if (dto.getMoney() == null || dto.getMoney().isEmpty()) {
            return;
        }
        RecyclerView rcv = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.dialog_live_hongbao, null);
        // The amounts are laid out three to a row.
        rcv.setLayoutManager(new GridLayoutManager(this, 3));
        // The dialog is final so that the item click can dismiss it before opening payment.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("发红包").setView(rcv).create();
        LiveRoomHongbaoAdapter adapter = new LiveRoomHongbaoAdapter(this, dto.getMoney());
        adapter.setOnItemClickListenner(new LiveRoomHongbaoAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, HongbaoOptionDto.MoneyBean bean) {
                dialog.dismiss();
                Intent intent = new Intent(LiveRoomActivity.this, LiveHongbaoZhifuActivity.class);
                intent.putExtra("rid", roomId);
                intent.putExtra("hid", bean.getId());
                // The price is the first entry of the option's code list, widened to double for
                // the payment screen; for example, a code of [50] gives 50.0.
                intent.putExtra("price", (double) bean.getCode().get(0));
                startActivity(intent);
            }
        });
        rcv.setAdapter(adapter);
        dialog.show();
    }

    /**
     * 子类自己的请求的回复。
     */
    protected void onReply(int what, String json) {
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so it can change the chat list
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHongbao(HongbaoEvent event) {
        addChat(getSelfUserName() + " 发了一个红包");
    }

    /**
     * Runs on the main thread and turns each MSG_* reply into screen changes; any parse or JSON
     * error from any branch ends in the parse-failure toast.
     */
    @SuppressLint("HandlerLeak")
    protected class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A null obj means the request threw, so every kind of request shares this one failure
            // path.
            if (msg.obj == null) {
                Toast.makeText(LiveRoomActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                return;
            }
            String json = msg.obj.toString();
            try {
                switch (msg.what) {
                    // Codes other than 1 to 5 go to onReply, which does nothing here unless a
                    // subclass overrides it; placing default first in the switch does not change
                    // the matching.
                    default:
                        onReply(msg.what, json);
                        break;
                    case MSG_ROOM:
                        onRoom(json);
                        break;
                    case MSG_BID: {
                        JSONObject obj = new JSONObject(json);
                        if (obj.optInt("status") == 0) {
                            addChat(getSelfUserName() + " 出价成功");
                            // Reloads so that the list shows the new current price.
                            loadAuctions();
                        } else {
                            Toast.makeText(LiveRoomActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case MSG_SEND: {
                        JSONObject obj = new JSONObject(json);
                        if (obj.optInt("status") == 0) {
                            LiveRoomInfo.ChatsBean.ListBean bean = new LiveRoomInfo.ChatsBean.ListBean();
                            bean.setUname(getSelfUserName());
                            // Shows the text saved under sending, not the current field content.
                            bean.setContent(obj.optString("sending"));
                            chats.add(bean);
                            chatAdapter.notifyDataSetChanged();
                            // The input is cleared only on success, so text that failed to send
                            // can be sent again.
                            msgEt.setText("");
                        } else {
                            Toast.makeText(LiveRoomActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case MSG_HONGBAO:
                        showHongbaoOptions(json);
                        break;
                    case MSG_CLOSE: {
                        JSONObject obj = new JSONObject(json);
                        // The server's msg is always shown, but the screen closes only on status
                        // 0.
                        Toast.makeText(LiveRoomActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                        if (obj.optInt("status") == 0) {
                            finish();
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                Toast.makeText(LiveRoomActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns an empty string when no user is signed in, so system chat lines then start with a
     * space, as in " 出价成功".
     */
    @Override
    public String getSelfUserName() {
        ModelUser my = Quareto.getMy();
        return my == null ? "" : my.getUserName();
    }

    /**
     * Returns the uid as text, or an empty string when no user is signed in.
     */
    @Override
    public String getSelfUserID() {
        ModelUser my = Quareto.getMy();
        return my == null ? "" : String.valueOf(my.getUid());
    }

    /**
     * Formats with the default locale and writes to logcat under the tag LiveRoom.
     */
    @Override
    public void printGlobalLog(String format, Object... args) {
        Log.d("LiveRoom", String.format(format, args));
    }

    /**
     * Requests to show or hide the log have no effect here.
     */
    @Override
    public void showGlobalLog(boolean show) {
    }

    /**
     * Writes to the room's title TextView, not the window title, which FEATURE_NO_TITLE hides;
     * titleTv is set in onCreate, so this only works after that.
     */
    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Hands out the MLVBLiveRoom instance created with this activity; every call returns the same
     * object.
     */
    @Override
    public MLVBLiveRoom getLiveRoom() {
        return liveRoom;
    }
}
