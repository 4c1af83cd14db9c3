/*
 * Runs the seller side of a private chat about an order in refund, against scripted answers, with
 * signed-in user 3 as the seller. contact starts the seller's refund-details screen for order 5 /
 * SN100, taps its contact row and hands back the intent that starts. open builds the chat from
 * that intent and waits for the chat's first two requests. The tests check three things. The
 * offered order card and a typed text are sent to buyer 7. A refusal in the answer body leaves the
 * list and the input unchanged. No card is offered once the chat is left before its lookups
 * return.
 */
package com.quareto.sociax.t4.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.returngoods.view.SellerReturnGoodsDetailsActivity;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.tschat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The seller opens a private chat with the buyer of an order in refund; the order card and a text are sent, a refusal is shown. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The refund detail names buyer member_id 7 for order 5, SN100.
        server.write("Express", "getSellerRefundDetail", "{\"status\":0,\"data\":[{\"id\":9,"
                + "\"order_id\":5,\"order_sn\":\"SN100\",\"member_id\":7,\"type\":2,\"state\":0,\"money\":\"120.00\"}]}");
        // buid 7 and suid 3 match the buyer and the signed-in seller.
        server.write("Auction", "canSendMessage", "{\"status\":1,\"buid\":7,\"suid\":3}");
        server.write("Message", "getChatList", "{\"data\":[{\"from_uid\":7,\"content\":\"你好\",\"item_type\":0}]}");
        // seller_id 3 equals the signed-in uid set below.
        server.write("Message", "getChatItem", "{\"data\":{\"order\":[{\"order_id\":5,\"order_sn\":\"SN100\",\"member_id\":7,\"seller_id\":3,"
                + "\"title\":\"山水\",\"status\":\"退款中\",\"pic\":{\"url\":\"\"}}]}}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** the seller's refund screen (as AdapterCustomerOrder opens it) contacts the buyer about the order */
    private Intent contact() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerReturnGoodsDetailsActivity.class);
        intent.putExtra("order_sn", "SN100");
        intent.putExtra("order_id", 5);
        SellerReturnGoodsDetailsActivity order = Robolectric.buildActivity(SellerReturnGoodsDetailsActivity.class, intent).setup().get();
        // One request comes from the refund screen, then a second after the tap, before the chat
        // intent is read.
        server.waitFor(1);
        order.findViewById(cn.zhenji.R.id.connect_rl).performClick();
        server.waitFor(2);
        // The intent is read from the application's shadow, which records activities started from
        // any context.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private ActivityChat open() throws Exception {
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class, contact()).setup().get();
        // Four requests are expected: the two from contact plus the chat's own two lookups.
        server.waitFor(4);
        return chat;
    }

    @Test
    public void sendsOrderCardAndText() throws Exception {
        server.write("Message", "sendChat", "{\"status\":1}");
        ActivityChat chat = open();
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        // The list holds the one message from getChatList.
        assertEquals(1, list.getAdapter().getCount());

        // The order card is offered in a popup, and tapping its ll view sends it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll).performClick();
        server.waitFor(5);
        StandInServer.Request card = server.requests().get(4);
        assertEquals("sendChat", card.act);
        assertEquals("7", card.params.get("uid"));
        assertEquals("5", card.params.get("item_id"));
        // item_type 100 marks the order card, item_id 5 is its order and uid 7 is the buyer. The
        // list grows to 2 entries.
        assertEquals("100", card.params.get("item_type"));
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("还在吗");
        chat.findViewById(R.id.chat_send).performClick();
        server.waitFor(6);
        assertEquals("还在吗", server.requests().get(5).params.get("content"));
        // The typed message is request 5 with item_type 0, and it lands at position 2.
        assertEquals("0", server.requests().get(5).params.get("item_type"));
        // the other side's message on the left, mine on the right
        assertTrue(textLeft(list, 0) < 540);
        assertTrue(textLeft(list, 2) > 540);

        // the seller tapping the sent card opens the seller's order screen
        list.getAdapter().getView(1, null, list).findViewById(R.id.chat_card).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivitySellerOrderDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("SN100", next.getStringExtra("order_sn"));
    }

    /** where a message's bubble starts in a 1080 px wide row */
    private static int textLeft(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        return row.findViewById(R.id.chat_text).getLeft();
    }

    /** the server answers, but refuses the message in its body */
    @Test
    public void refusedSendIsReported() throws Exception {
        // status 0 with a msg is the refusal, and the msg is the text the toast shows.
        server.write("Message", "sendChat", "{\"status\":0,\"msg\":\"对方已拒收你的消息\"}");
        ActivityChat chat = open();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("还在吗");
        chat.findViewById(R.id.chat_send).performClick();
        server.waitFor(5);
        assertEquals("对方已拒收你的消息", ShadowToast.getTextOfLatestToast());
        // The refused message is not added, and the input keeps its text.
        assertEquals(1, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());
        assertEquals("还在吗", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
    }

    /** leaving the chat before the order is looked up offers no card on the closed screen */
    @Test
    public void itemAnsweredAfterLeavingIsDropped() throws Exception {
        // created and resumed, but not yet drawn, so neither lookup has been answered
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class, contact()).create().start().resume().get();
        chat.findViewById(R.id.chat_back).performClick();
        // Waiting for all four requests lets any late lookup answer arrive after the screen is
        // closed. No popup window may come from it.
        server.waitFor(4);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
