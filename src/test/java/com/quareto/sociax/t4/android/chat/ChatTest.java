package com.quareto.sociax.t4.android.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.tschat.R;
import com.quareto.tschat.chat.TSChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J007: chat privately with a seller about a goods item; the goods card and a text are sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private File message;

    @Before
    public void start() throws Exception {
        message = tmp.newFolder("Message");
        write("getChatList", "{\"data\":[{\"from_uid\":7,\"content\":\"你好\",\"item_type\":0}]}");
        write("getChatItem", "{\"data\":{\"goods\":[{\"type\":2,\"id\":15,\"title\":\"山水\",\"price\":\"800\",\"pic\":{\"url\":\"\"}}]}}");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private void write(String act, String json) throws Exception {
        Files.write(new File(message, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private void waitFor(int requests) throws Exception {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the detail screen's "contact seller" opens the chat through the chat manager */
    private ActivityChat open() throws Exception {
        TSChatManager.createSingleChatNew(3, 15, 2, 7, "卖家", "", "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class, intent).setup().get();
        waitFor(2);
        return chat;
    }

    @Test
    public void sendsGoodsCardAndText() throws Exception {
        write("sendChat", "{\"status\":1}");
        ActivityChat chat = open();
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll).performClick();
        waitFor(3);
        StandInServer.Request card = server.requests().get(2);
        assertEquals("sendChat", card.act);
        assertEquals("7", card.params.get("uid"));
        assertEquals("15", card.params.get("item_id"));
        assertEquals("2", card.params.get("item_type"));
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("还在吗");
        chat.findViewById(R.id.chat_send).performClick();
        waitFor(4);
        assertEquals("还在吗", server.requests().get(3).params.get("content"));
        assertEquals("0", server.requests().get(3).params.get("item_type"));

        // tapping the sent card opens the goods' detail screen
        list.getAdapter().getView(1, null, list).findViewById(R.id.chat_card).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityShopDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("15", next.getStringExtra("id"));
    }

    @Test
    public void failedSendIsReported() throws Exception {
        ActivityChat chat = open();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("还在吗");
        chat.findViewById(R.id.chat_send).performClick();
        waitFor(3);
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals("还在吗", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
    }
}
