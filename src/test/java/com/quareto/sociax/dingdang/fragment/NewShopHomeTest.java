/*
 * Exercises the shop tab of ActivityHome under Robolectric, using replies the StandIn rule serves
 * for Gift/getFirstPageData and Auction/getKindList. shop finds the tab fragment's view, and item
 * binds a single row of one of its recycler lists by hand so that rows can be read without layout.
 * shopWith reloads the home with a first page that holds only the given billboards. The tests
 * check the kind and goods rows, the parameters a kind click sends, and which activity a click
 * starts with which extras. They also check that billboard rows reused through getView with a
 * convertView get the same sizes and cleared images as fresh ones. Quareto's current user is set
 * before each test and cleared after it.
 */
package com.quareto.sociax.dingdang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.dingdang.view.YouhuiquanActivity;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import cn.zhenji.R;

/** The Shop tab shows kinds and goods, without a back image; choosing a kind loads its goods, and a goods card opens its details. */
@RunWith(RobolectricTestRunner.class)
public class NewShopHomeTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Seller object spliced into both goods entries below.
        String seller = "\"seller\":{\"uid\":5,\"uname\":\"王维\"}";
        // a billboard of a kind the list has no layout for (7) shows as an empty row
        server.write("Gift", "getFirstPageData", "{\"header\":[{\"billboard_id\":7}],\"kind\":[{\"key\":1,\"code\":\"书画\"},{\"key\":2,\"code\":\"瓷器\"}],"
                + "\"list\":[{\"goods_id\":11,\"is_wares\":0,\"product_code\":\"山水小品\",\"promotion_price\":\"900\","
                + "\"pics\":[{\"url\":\"http://127.0.0.1/1.png\",\"width\":100,\"height\":100}]," + seller + "}]}");
        // Served when a kind is chosen; its one goods entry differs from the first page's, so the
        // test can tell which list is showing.
        server.write("Auction", "getKindList", "[{\"goods_id\":12,\"is_wares\":0,\"product_code\":\"青花盘\",\"promotion_price\":\"1500\","
                + "\"pics\":[{\"url\":\"http://127.0.0.1/2.png\",\"width\":100,\"height\":100}]," + seller + "}]");
        // Set before any activity starts; stop resets it to null so tests don't share a user.
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** The shop tab's page (the Home tab has views with the same ids). */
    private static View shop(ActivityHome home) {
        // Returns null when no NewShopHomeFragment is attached; if there were several, the last
        // one's view would be returned.
        View shop = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewShopHomeFragment) shop = f.getView();
        }
        return shop;
    }

    /** A row of one of the shop tab's lists. */
    private static View item(ActivityHome home, int list, int position) {
        // The holder is created for the row's own view type and then bound, so a row can be read
        // without measuring the RecyclerView.
        RecyclerView recycler = shop(home).findViewById(list);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesKindsAndGoods() throws Exception {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        // Clicking the tab and idling the main looper lets the fragment attach before the test
        // waits for its first-page request.
        home.findViewById(R.id.home_tab_shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.waitFor("getFirstPageData");
        assertEquals(View.GONE, shop(home).findViewById(R.id.image_back).getVisibility()); // nothing to go back to
        // Position 1 of the horizontal list is the second kind in the reply, key 2.
        assertEquals("瓷器", text(item(home, R.id.hor_recycler_list, 1), R.id.time_tv));
        View goods = item(home, R.id.recycler_list, 0);
        assertEquals("山水小品", text(goods, R.id.tv_title));
        // The promotion price is shown with a ¥ prefix.
        assertEquals("¥900", text(goods, R.id.tv_price));

        // The kind row is bound afresh and its rev_rl clicked, which sends getKindList for that
        // kind.
        item(home, R.id.hor_recycler_list, 1).findViewById(R.id.rev_rl).performClick();
        StandInServer.Request kind = server.waitFor("getKindList");
        // The chosen key arrives as the string "2", and maxId starts at "0" for a new list.
        assertEquals("2", kind.params.get("kind"));
        assertEquals("0", kind.params.get("maxId"));
        // Rebound after the reply, so the row reflects the kind's goods rather than the first
        // page's.
        goods = item(home, R.id.recycler_list, 0);
        assertEquals("青花盘", text(goods, R.id.tv_title));
        goods.findViewById(R.id.rl_home).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityShopDetails.class.getName(), next.getComponent().getClassName());
        // The details screen gets the goods id as a String extra.
        assertEquals("12", next.getStringExtra("id"));
    }

    /** The home screen with the shop tab open, once its first page (these billboards, no kinds or goods) has loaded. */
    private ActivityHome shopWith(String header) throws Exception {
        // With kind and list empty, the rows of list_view come only from the given header.
        server.write("Gift", "getFirstPageData", "{\"header\":" + header + ",\"kind\":[],\"list\":[]}");
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        home.findViewById(R.id.home_tab_shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.waitFor("getFirstPageData");
        return home;
    }

    /** A two-picture billboard that has only one picture: its left half opens the shop, its empty right half nothing. */
    @Test
    public void halfFilledBillboardOpensOnlyItsPicture() throws Exception {
        ActivityHome home = shopWith("[{\"billboard_id\":3,\"width\":2,\"height\":1,"
                + "\"pic\":[{\"pic_url\":\"http://127.0.0.1/3.png\",\"type\":\"1\",\"type_id\":\"8\"}]}]");
        ListView billboards = shop(home).findViewById(R.id.list_view);
        // A null convertView makes the adapter build a fresh row.
        View row = billboards.getAdapter().getView(0, null, billboards);
        // The right half is clicked first; getNextStartedActivity takes one intent from the queue,
        // so the null check at the end shows that this click started nothing.
        row.findViewById(R.id.image_right).performClick();
        row.findViewById(R.id.image_left).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityPaintShopDetails.class.getName(), next.getComponent().getClassName());
        // type_id "8" from the reply reaches the details screen as an int extra.
        assertEquals(8, next.getIntExtra("id", 0));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** The second coupon icon of the icon grid opens its own coupons. */
    @Test
    public void couponIconOpensItsOwnCoupons() throws Exception {
        ActivityHome home = shopWith("[{\"billboard_id\":9,\"pic\":["
                + "{\"pic_url\":\"http://127.0.0.1/4.png\",\"type\":\"19\",\"type_id\":\"5\"},"
                + "{\"pic_url\":\"http://127.0.0.1/5.png\",\"type\":\"19\",\"type_id\":\"7\"}]}]");
        ListView billboards = shop(home).findViewById(R.id.list_view);
        RecyclerView icons = billboards.getAdapter().getView(0, null, billboards).findViewById(R.id.recycler_view);
        // A holder of view type 0 bound to position 1, the second icon.
        RecyclerView.ViewHolder second = icons.getAdapter().createViewHolder(icons, 0);
        icons.getAdapter().bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(YouhuiquanActivity.class.getName(), next.getComponent().getClassName());
        // The second icon's type_id 7, not the first's 5, becomes the int type extra.
        assertEquals(7, next.getIntExtra("type", 0));
    }

    /** A row that scrolling hands on to another billboard of its kind takes that billboard's size, as a new row would. */
    @Test
    public void recycledBillboardsTakeTheirOwnSize() throws Exception {
        // Every picture is 750 wide: wide ones are 750×300 and square ones 750×750, so rows of one
        // kind differ only in height.
        String pic = "{\"pic_url\":\"http://127.0.0.1/6.png\",\"type\":\"0\",\"type_id\":\"0\",\"pic_width\":750,";
        String wide = pic + "\"pic_height\":300}", square = pic + "\"pic_height\":750}";
        StringBuilder header = new StringBuilder("[");
        // Each kind adds a wide row (width 2) and then a square row (width 1), at positions 2i and
        // 2i+1; kind 9 follows as pair 5, with one and then six pictures.
        for (int kind : new int[]{2, 3, 5, 8, 10}) {
            header.append("{\"billboard_id\":").append(kind).append(",\"width\":2,\"height\":1,\"pic\":[").append(wide).append("]},");
            header.append("{\"billboard_id\":").append(kind).append(",\"width\":1,\"height\":1,\"pic\":[").append(square).append("]},");
        }
        header.append("{\"billboard_id\":9,\"pic\":[").append(wide).append("]},");
        header.append("{\"billboard_id\":9,\"pic\":[").append(wide).append(",").append(wide).append(",").append(wide).append(",")
                .append(wide).append(",").append(wide).append(",").append(wide).append("]}]");
        ListView list = shop(shopWith(header.toString())).findViewById(R.id.list_view);
        // sized[i] is the view whose height is compared for pair i, in the kind order 2, 3, 5, 8,
        // 10, 9.
        int[] sized = {R.id.image_home_one, R.id.image_left, R.id.image_left_top, R.id.fc_ads, R.id.image, R.id.recycler_view};
        for (int i = 0; i < sized.length; i++) {
            // The fresh row 2i is passed as convertView for row 2i+1, the same kind in the other
            // size, as a scroll would hand it on.
            View recycled = list.getAdapter().getView(2 * i + 1, list.getAdapter().getView(2 * i, null, list), list);
            int fresh = list.getAdapter().getView(2 * i + 1, null, list).findViewById(sized[i]).getLayoutParams().height;
            // The reused row must get the height a freshly built row 2i+1 gets.
            assertEquals(fresh, recycled.findViewById(sized[i]).getLayoutParams().height);
        }
    }

    /** A four-picture billboard handed on to one with two pictures shows nothing in its two empty cells. */
    @Test
    public void recycledBillboardClearsItsEmptyCells() throws Exception {
        File file = new File(server.folder(), "cell.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // pic_url is the path of the 8×8 PNG written above.
        String pic = "{\"pic_url\":\"" + file.getPath() + "\",\"type\":\"0\",\"type_id\":\"0\"}";
        ListView list = shop(shopWith("[{\"billboard_id\":5,\"width\":1,\"height\":1,\"pic\":[" + pic + "," + pic + "," + pic + "," + pic + "]},"
                + "{\"billboard_id\":5,\"width\":1,\"height\":1,\"pic\":[" + pic + "," + pic + "]}]")).findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        ImageView cell = row.findViewById(R.id.image_left_bottom);
        // At most 50 settle calls, stopping as soon as the bottom-left cell has a drawable.
        for (int i = 0; i < 50 && cell.getDrawable() == null; i++) {
            StandIn.settle(); // the picture is read and decoded in the background
        }
        // Checks that the cell was filled, since otherwise the null checks after reuse would prove
        // nothing.
        assertNotNull(cell.getDrawable());
        // Row 0 with four pictures is reused for row 1 with two, both of kind 5; both bottom cells
        // must come out empty.
        list.getAdapter().getView(1, row, list);
        assertNull(cell.getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.image_right_bottom)).getDrawable());
    }
}
