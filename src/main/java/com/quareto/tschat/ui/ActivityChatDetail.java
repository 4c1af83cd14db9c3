/*
 * onCreate reads the intent extras and wires the title, back and send buttons. It then starts a
 * history load and, for a non-zero item_id, an item lookup. Each network call runs on its own
 * thread and posts its result to handler. handler runs on the main thread and is the only place
 * that changes list and notifies the adapter. A sent message joins the list only after the server
 * accepts it, and clicks go to empty hook methods for a subclass to override.
 */
package com.quareto.tschat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.tschat.R;
import com.quareto.tschat.bean.ShowItemDto;
import com.quareto.tschat.popupwindow.GoodsPopupWindow;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊页：与 uid 的消息列表、输入框和发送。消息经服务器接口收发（mod=Message，不保持连接）：
 * getChatList(uid) 取出与对方的消息，sendChat(uid, content, item_id, item_type) 发出一条；
 * item_type 0 为文字，100 为订单卡片，其余为商品卡片（即商品的类型）。
 * 带着 item_id、item_type 打开时先取出这件商品或订单（getChatItem，应答的 data 为 ShowItemDto），
 * 在顶部弹出 GoodsPopupWindow，点它把卡片发给对方。
 * 头像、对方名字和卡片的点击交给子类（应用的 ActivityChat 转到各自的页面）。
 */
public class ActivityChatDetail extends Activity {
    private static final int LOAD = 1, ITEM = 2, SEND = 3;
    /**
     * This is the peer's id, which is 0 when the intent has no "uid" extra; it is protected so
     * that subclasses can read it in their hooks.
     */
    protected int uid;
    private int itemId, itemType;
    private String face;
    /**
     * Only handleMessage and the adapter touch this list, both on the main thread, so the
     * background threads never change it directly.
     */
    private final List<ChatItem> list = new ArrayList<>();
    private ChatAdapter adapter;
    private EditText input;
    private View top;

    /** 一条消息；item 为卡片消息的商品或订单 */
    public static class ChatItem {
        /**
         * These fields are package-private. Gson fills them by name from the history JSON
         * (from_uid, content, item_type, item), and send sets them for outgoing messages.
         */
        int from_uid;
        String content;
        int item_type;
        ShowItemDto.GoodsBean item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tschat_activity_chat);
        uid = getIntent().getIntExtra("uid", 0);
        face = getIntent().getStringExtra("face");
        itemId = getIntent().getIntExtra("item_id", 0);
        itemType = getIntent().getIntExtra("item_type", 0);
        top = findViewById(R.id.chat_top);
        TextView title = (TextView) findViewById(R.id.chat_title);
        title.setText(getIntent().getStringExtra("uname"));
        // The tag carries the peer's uid, so an onClickUserCards override can read it from the
        // clicked view.
        title.setTag(uid);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUserCards(v);
            }
        });
        ((TextView) findViewById(R.id.chat_remark)).setText(getIntent().getStringExtra("remark"));
        findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ChatAdapter();
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    send(text, 0, null);
                }
            }
        });
        request(LOAD);
        if (itemId != 0) {
            request(ITEM);
        }
    }

    public void onClickUserHead(View view) {
    }

    public void onClickUserCards(View view) {
    }

    public void onClickGoods(View view, ShowItemDto.GoodsBean goodsBean) {
    }

    public void onClickOrder(View view, ShowItemDto.GoodsBean goodsBean) {
    }

    private void request(final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(what);
                try {
                    // The reply is parsed as JSON and only its "data" value is kept; opt gives
                    // null when that key is absent. Any exception also leaves obj null, yet the
                    // message is still sent, so handleMessage hears the end of every request.
                    msg.obj = new JSONObject(what == LOAD ? new Api.Message().getChatList(uid)
                            : new Api.Message().getChatItem(itemId, itemType)).opt("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** 发出文字（item 为 null）或卡片，成功后加到列表末尾；失败或被拒绝时提示，不加 */
    private void send(final String content, final int type, final ShowItemDto.GoodsBean item) {
        final ChatItem chat = new ChatItem();
        chat.from_uid = Quareto.getMy().getUid();
        chat.content = content;
        chat.item_type = type;
        chat.item = item;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(SEND);
                try {
                    // A text message sends item_id 0, while a card sends the page's itemId, not
                    // the bean's own id, along with its type. A reply with no status counts as
                    // accepted, because optInt falls back to 1.
                    JSONObject result = new JSONObject(new Api.Message().sendChat(uid, content, item == null ? 0 : itemId, type));
                    // status 0 是服务器拒绝（与 canSendMessage 相同），提示它的 msg
                    msg.obj = result.optInt("status", 1) == 0 ? result.optString("msg") : chat;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEND) {
                if (msg.obj == null || msg.obj instanceof String) {
                    Toast.makeText(ActivityChatDetail.this, msg.obj == null ? "发送失败" : (String) msg.obj, Toast.LENGTH_SHORT).show();
                    return;
                }
                ChatItem chat = (ChatItem) msg.obj;
                // Only text sends clear the input, so a card sent from the popup leaves any typed
                // text in place.
                if (chat.item == null) {
                    input.setText("");
                }
                list.add(chat);
                adapter.notifyDataSetChanged();
            } else if (msg.what == LOAD && msg.obj != null) {
                List<ChatItem> items = new Gson().fromJson(msg.obj.toString(), new TypeToken<List<ChatItem>>() {
                }.getType());
                // History is inserted in front of whatever is already listed, so messages sent
                // before the load answered stay after it.
                list.addAll(0, items);
                adapter.notifyDataSetChanged();
            } else if (msg.what == ITEM && msg.obj != null && !isFinishing()) {
                // 页面已关掉时不再弹出（窗口已不在）
                ShowItemDto dto = new Gson().fromJson(msg.obj.toString(), ShowItemDto.class);
                // An order wins over goods: with a non-empty order list the first order goes out
                // as type 100, otherwise the first goods entry goes out with the page's itemType.
                // For example, a page opened with item_type 2 whose reply holds only goods sends
                // its card as type 2. When both lists are empty or null, nothing is shown.
                final boolean order = dto.getOrder() != null && !dto.getOrder().isEmpty();
                if (!order && (dto.getGoods() == null || dto.getGoods().isEmpty())) {
                    return;
                }
                final ShowItemDto.GoodsBean bean = order ? dto.getOrder().get(0) : dto.getGoods().get(0);
                final GoodsPopupWindow popup = new GoodsPopupWindow(ActivityChatDetail.this, dto);
                popup.setOnTv1OnClickListener(new GoodsPopupWindow.onTv1ClickListener() {
                    @Override
                    public void onClick() {
                        popup.dismiss();
                        send(bean.getTitle(), order ? 100 : itemType, bean);
                    }
                });
                popup.showAsDropDown(top);
            }
        }
    };

    private class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.tschat_item_chat, parent, false);
            final ChatItem chat = list.get(position);
            // Any sender other than the peer counts as mine. With uid 42, a message whose from_uid
            // is 7 is mine, so its head moves to the end of the row and the row aligns to END.
            boolean mine = chat.from_uid != uid;
            // 自己的消息靠右，头像在最右（应用没有声明 supportsRtl，不能靠 RTL 布局方向）
            LinearLayout row = (LinearLayout) view;
            View head = view.findViewById(R.id.chat_head);
            // Rows are recycled through convertView, so the head may sit at either end from an
            // earlier use. Removing it and adding it again puts it at the right end each time; in
            // a two-child row, a mine row re-adds it at index 1 and any other row at 0.
            row.removeView(head);
            row.addView(head, mine ? row.getChildCount() : 0);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            // 头像的 tag 由 Glide 占用，uid 放在外面一层上
            head.setTag(chat.from_uid);
            Glide.with(ActivityChatDetail.this).load(mine ? Quareto.getMy().getFace() : face).into((ImageView) view.findViewById(R.id.chat_face));
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickUserHead(v);
                }
            });
            TextView text = (TextView) view.findViewById(R.id.chat_text);
            View card = view.findViewById(R.id.chat_card);
            text.setVisibility(chat.item == null ? View.VISIBLE : View.GONE);
            card.setVisibility(chat.item == null ? View.GONE : View.VISIBLE);
            text.setText(chat.content);
            // Order cards (item_type 100) put the status in the price view, and other cards show ¥
            // before the price, so "800" reads "¥800".
            if (chat.item != null) {
                ((TextView) view.findViewById(R.id.chat_card_title)).setText(chat.item.getTitle());
                ((TextView) view.findViewById(R.id.chat_card_price)).setText(chat.item_type == 100 ? chat.item.getStatus() : "¥" + chat.item.getPrice());
                // A card without a pic hands Glide a null url instead of failing on getPic().
                Glide.with(ActivityChatDetail.this).load(chat.item.getPic() == null ? null : chat.item.getPic().getUrl())
                        .into((ImageView) view.findViewById(R.id.chat_card_pic));
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A card click goes to onClickOrder for type 100 and to onClickGoods for
                        // every other type.
                        if (chat.item_type == 100) {
                            onClickOrder(v, chat.item);
                        } else {
                            onClickGoods(v, chat.item);
                        }
                    }
                });
            }
            return view;
        }
    }
}
