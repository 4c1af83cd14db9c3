/*
 * Tests the order's address picker, the add-address screen and the edit screen against canned
 * area, list and save replies. The first test serves one default and one non-default address and
 * adds a new address through the area picker. It feeds the add screen's result back to the list
 * and returns one picked address to the caller. The second test serves six addresses and expects
 * adding to be refused. The third serves a refused save and expects the edit screen to stay open.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.verify.view.AddGoodsAddressActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** My addresses list the default first, a new one is added through the area picker, and the picked one goes back to the order; a seventh is refused. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressTest {
    /**
     * Placeholders in order: address_id, name, the street number appended to the street text, and
     * is_default as 1 or 0. city_names plus street form the dizhi result, for example id 7 with
     * number 1 gives the value checked near the end of the first test.
     */
    private static final String ADDRESS = "{\"address_id\":%d,\"name\":\"%s\",\"mobile\":\"13900000000\",\"city_names\":\"北京 北京 东城区\","
            + "\"street\":\"长安街%d号\",\"province_id\":1,\"city_id\":2,\"county_id\":3,\"is_default\":%d}";
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // A one-branch area tree with province 1, city 2 and county 3; accepting the picker's
        // first entries gives county 3, sent as area "3" on save.
        server.write("Vshop", "getAreaForAndroid", "[{\"areaId\":1,\"areaName\":\"北京\",\"cities\":[{\"areaId\":2,\"areaName\":\"北京\","
                + "\"counties\":[{\"areaId\":3,\"areaName\":\"东城区\"}]}]}]");
        server.write("Vshop", "saveMemberAddress", "{\"status\":0,\"msg\":\"ok\"}");
        ((Quareto) RuntimeEnvironment.getApplication()).initApi();
    }

    @Test
    public void addsAnAddressAndReturnsThePickedOne() throws Exception {
        // Id 7 is not the default and id 8 is, so the list order below shows whether the default
        // is moved to the top.
        server.write("Vshop", "getMemberAddressList", "[" + String.format(ADDRESS, 7, "王一", 1, 0) + "," + String.format(ADDRESS, 8, "李四", 2, 1) + "]");
        // 提交订单页打开“我的地址”（不带参数，等结果）
        ActivitySelectAddress addresses = Robolectric.setupActivity(ActivitySelectAddress.class);
        server.waitFor(1);
        ListView list = (ListView) addresses.findViewById(R.id.lv_shop_add);
        // The row label is the name, two spaces and the mobile number; row 0 holding the second
        // served entry shows the default is listed first.
        assertEquals("李四  13900000000", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());

        addresses.findViewById(R.id.img_add_shelter).performClick();
        Intent addIntent = shadowOf(addresses).getNextStartedActivity();
        ActivityAddShelter add = Robolectric.buildActivity(ActivityAddShelter.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.ed_consignee)).setText("赵五");
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13700000000");
        ((EditText) add.findViewById(R.id.ed_street)).setText("王府井1号");
        // The first tap only fetches the area table, logged as the second request; the second tap
        // shows the picker once the table is loaded.
        add.findViewById(R.id.tv_address).performClick(); // 第一次点：取回地区表
        server.waitFor(2);
        add.findViewById(R.id.tv_address).performClick(); // 第二次点：地区选择框
        // The picker dialog may appear only after posted work runs, so this polls up to 100 times
        // 50 ms.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Submitting without turning any wheel accepts the first province, city and county.
        ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京 北京 东城区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        add.findViewById(R.id.tv_erweima).performClick();
        server.waitFor(3);
        // Request 2 is the save, after the list and the area table; an empty address_id marks a
        // new address.
        StandInServer.Request save = server.requests().get(2);
        assertEquals("saveMemberAddress", save.act);
        assertEquals("赵五", save.params.get("name"));
        assertEquals("3", save.params.get("area"));
        assertEquals("", save.params.get("address_id"));
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Results do not travel between separately built controllers, so the add screen's code and
        // intent are handed to the list by hand, which then reloads as request 3.
        shadowOf(addresses).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        server.waitFor(4);
        assertEquals("getMemberAddressList", server.requests().get(3).act);

        // After the reload the default entry is still row 0, so row 1 is address id 7.
        list.getAdapter().getView(1, null, list).performClick();
        // The title-bar back button returns the picked address as the activity result.
        addresses.findViewById(R.id.title_left_img).performClick();
        assertEquals(ActivitySelectAddress.RESULT_CODE, shadowOf(addresses).getResultCode());
        assertEquals("王一", shadowOf(addresses).getResultIntent().getStringExtra("xingming"));
        assertEquals("北京 北京 东城区长安街1号", shadowOf(addresses).getResultIntent().getStringExtra("dizhi"));
    }

    @Test
    public void seventhAddressIsRefused() throws Exception {
        StringBuilder six = new StringBuilder("[");
        // Builds ids 1 to 6, with only id 1 as the default.
        for (int i = 1; i <= 6; i++) {
            six.append(i > 1 ? "," : "").append(String.format(ADDRESS, i, "王一", i, i == 1 ? 1 : 0));
        }
        server.write("Vshop", "getMemberAddressList", six.append("]").toString());
        ActivitySelectAddress addresses = Robolectric.setupActivity(ActivitySelectAddress.class);
        server.waitFor(1);
        addresses.findViewById(R.id.img_add_shelter).performClick();
        assertEquals("地址上限已满，请删除或修改部分地址", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any screen is started, so no intent is recorded.
        assertEquals(null, shadowOf(addresses).getNextStartedActivity());
    }

    /** An address that the server refuses to save keeps the address screen open. */
    @Test
    public void refusedAddressKeepsTheScreenOpen() throws Exception {
        // Overrides the status-0 save reply from start() with a refusal.
        server.write("Vshop", "saveMemberAddress", "{\"status\":1,\"msg\":\"手机号有误\"}");
        // as my address list (GoodsAddressListActivity) opens one of its addresses
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGoodsAddressActivity.class)
                .putExtra("body", String.format(ADDRESS, 7, "王一", 1, 0));
        AddGoodsAddressActivity edit = Robolectric.buildActivity(AddGoodsAddressActivity.class, intent).setup().get();
        edit.findViewById(R.id.submit_tv).performClick();
        assertEquals("7", server.waitFor("saveMemberAddress").params.get("address_id"));
        assertFalse(edit.isFinishing());
    }
}
