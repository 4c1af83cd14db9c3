/*
 * Main screen with five fragment tabs and a publish button. The tab fragments are shown and
 * hidden, never replaced. A left drawer collects the shop filter into public fields that other
 * pages read and write. The publish flow runs a chain of results: the image picker (request 156)
 * leads, for one image, to the editor (request 157), and then to the release page. The fields edit
 * and path carry the chosen image between those two results.
 */
package com.quareto.sociax.t4.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.dingdang.fragment.NewShopHomeFragment;
import com.quareto.sociax.live.fragment.FragmentAuctionTwoMain;
import com.quareto.sociax.live.fragment.MiaoshaMainFragment;
import com.quareto.sociax.live.fragment.NewFirstPageFragment;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 主页：底部标签 首页、拍卖、秒杀、发布(+)、商城、我的。
 * 其他页面以 FLAG_ACTIVITY_CLEAR_TOP 回到主页，extra auction 回到拍卖，shop / shopping 回到商城。
 * 左侧抽屉是商城筛选，筛选条件放在 catp、catc、min_size ... 供商城页读取。
 */
public class ActivityHome extends BaseActivity {
    /**
     * These indexes match the order of both fragments[] and the tab view IDs in onCreate.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_AUCTION = 1;
    public static final int TAB_MIAOSHA = 2;
    public static final int TAB_SHOP = 3;
    public static final int TAB_ME = 4;

    /**
     * 发布作品的上传状态，由上传服务写、发布页轮询：2 上传完成关闭发布页，3 停止等待，0 复位
     */
    public static int jump = 0;

    public DrawerLayout mDrawer_layout;
    /** 商城筛选：分类、子分类、尺寸、价格（0 为不限） */
    public int catp = 0;
    public int catc = 0;
    public int min_size = 0;
    public int max_size = 0;
    public int min_price = 0;
    public int max_price = 0;
    /**
     * Positions use -1 for no selection; reset() restores these values.
     */
    public int position_kind = -1;
    public int position_subdivide = -1;
    public int position_price = -1;
    public int position_size = -1;
    public ArrayList<String> list_subdivide = new ArrayList<String>();

    private Fragment[] fragments = new Fragment[5];
    private TextView[] tabs = new TextView[5];
    /**
     * -1 means no tab is shown yet, so the first setSelected has nothing to hide.
     */
    private int current = -1;
    private EditText tv_min_price, tv_max_price, tv_min_size, tv_max_size;
    /** 发布时选中的一张图片和它编辑后的保存路径 */
    private String edit, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mDrawer_layout = (DrawerLayout) findViewById(R.id.mDrawer_layout);
        // Locked closed, so the user cannot swipe it open; DrawerLayout still lets code open it
        // with openDrawer.
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        initDrawer();
        initFragments();
        int[] ids = {R.id.home_tab_home, R.id.home_tab_auction, R.id.home_tab_miaosha, R.id.home_tab_shop, R.id.home_tab_me};
        // A tab whose fragment slot is null is hidden and gets no click handler.
        for (int i = 0; i < ids.length; i++) {
            tabs[i] = (TextView) findViewById(ids[i]);
            if (fragments[i] == null) {
                tabs[i].setVisibility(View.GONE);
                continue;
            }
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(index);
                }
            });
        }
        findViewById(R.id.home_tab_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no one is logged in, the tap does nothing; no login page is opened.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    selectPhotoNew();
                }
            }
        });
        int tab = TAB_HOME;
        // The auction extra wins when both auction and shop extras are present.
        if (getIntent().hasExtra("auction")) {
            tab = TAB_AUCTION;
        } else if (getIntent().hasExtra("shop") || getIntent().hasExtra("shopping")) {
            tab = TAB_SHOP;
        }
        // Steps to the next non-null fragment, wrapping around the array. For example, if slot 3
        // were null, tab 3 would become 4, and tab 4 would become 0.
        while (fragments[tab] == null) {
            tab = (tab + 1) % fragments.length;
        }
        setSelected(tab);
    }

    /**
     * 商城筛选抽屉：关闭时读入价格和尺寸区间（0 为不限，最小大于最大时互换）
     */
    private void initDrawer() {
        tv_min_price = (EditText) findViewById(R.id.tv_min_price);
        tv_max_price = (EditText) findViewById(R.id.tv_max_price);
        tv_min_size = (EditText) findViewById(R.id.tv_min_size);
        tv_max_size = (EditText) findViewById(R.id.tv_max_size);
        findViewById(R.id.tv_left_recover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        findViewById(R.id.tv_left_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer_layout.closeDrawer(Gravity.LEFT);
            }
        });
        mDrawer_layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                min_price = number(tv_min_price);
                max_price = number(tv_max_price);
                if (min_price > 0 && max_price > 0 && max_price < min_price) {
                    int i = max_price;
                    max_price = min_price;
                    min_price = i;
                }
                min_size = number(tv_min_size);
                max_size = number(tv_max_size);
                if (min_size > 0 && max_size > 0 && max_size < min_size) {
                    int i = max_size;
                    max_size = min_size;
                    min_size = i;
                }
            }
        });
    }

    /**
     * Returns 0 for blank or non-numeric text. A decimal is truncated ("12.9" gives 12). A value
     * out of int range saturates to Integer.MAX_VALUE or MIN_VALUE under Java's cast rule.
     */
    private static int number(EditText editText) {
        String text = editText.getText().toString().trim();
        try {
            return text.length() == 0 ? 0 : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(int value) {
        // The inverse of number(): 0 is shown as an empty field, so an unset bound shows no value.
        return value == 0 ? "" : String.valueOf(value);
    }

    /**
     * 把当前筛选条件写进抽屉
     */
    public void writeScreen() {
        tv_min_price.setText(text(min_price));
        tv_max_price.setText(text(max_price));
        tv_min_size.setText(text(min_size));
        tv_max_size.setText(text(max_size));
    }

    /**
     * 清除筛选条件
     */
    public void reset() {
        catp = 0;
        catc = 0;
        min_size = 0;
        max_size = 0;
        min_price = 0;
        max_price = 0;
        position_kind = -1;
        position_subdivide = -1;
        position_price = -1;
        position_size = -1;
        list_subdivide.clear();
        // Empties the four fields. The drawer stays open, and its next close reads them back as 0.
        writeScreen();
    }

    /**
     * 各标签的页面
     */
    private void initFragments() {
        fragments[TAB_HOME] = new NewFirstPageFragment();
        fragments[TAB_AUCTION] = new FragmentAuctionTwoMain();
        fragments[TAB_MIAOSHA] = new MiaoshaMainFragment();
        fragments[TAB_SHOP] = new NewShopHomeFragment();
        fragments[TAB_ME] = new FragmentHomeMe();
        // After a recreation the fragment manager has already restored the tab fragments under
        // their "tab"+i tags. The restored instances replace the new ones so that no duplicates
        // are added. They are all hidden because current starts at -1, and setSelected would not
        // otherwise hide them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                transaction.hide(restored);
            }
        }
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换到第 index 个标签
     */
    public void setSelected(int index) {
        // Selecting the current tab or an empty slot is a no-op.
        if (index == current || fragments[index] == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setSelected(false);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            // The tag "tab"+index is what initFragments looks up after a recreation.
            transaction.add(R.id.home_content, fragments[index], "tab" + index);
        }
        transaction.commitAllowingStateLoss();
        tabs[index].setSelected(true);
        current = index;
    }

    public void gotoAuction() {
        setSelected(TAB_AUCTION);
    }

    /**
     * 拍卖标签的精拍品页
     */
    public void gotoAuctionZp() {
        setSelected(TAB_AUCTION);
        // Runs the committed transaction now, so the auction fragment is attached before gotoZp is
        // called on it.
        getSupportFragmentManager().executePendingTransactions();
        ((FragmentAuctionTwoMain) fragments[TAB_AUCTION]).gotoZp();
    }

    public void gotoMiaosha() {
        setSelected(TAB_MIAOSHA);
    }

    /**
     * 发布：先选图片（最多 9 张）
     */
    public void selectPhotoNew() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<String>());
        // The result comes back in onActivityResult under request code 156.
        startActivityForResult(intent, 156);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 156) {
            List<String> images = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Two or more images go straight to the release page. A single image first goes
            // through the editor. An empty result opens the sell-share page instead.
            if (images.size() > 1) {
                Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                intent.putExtra("list", (Serializable) images);
                startActivity(intent);
            } else if (images.size() == 1) {
                try {
                    edit = images.get(0);
                    // The edited image is saved to a new file named after the current time. Both
                    // the source image and this path are kept in fields, because the editor's
                    // result (157) only says whether the image was edited.
                    path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                    EditImageActivity.start(this, edit, path, 157);
                } catch (FileNotFoundException e) {
                    // If no save path can be made, the editor is not opened and the flow stops
                    // here.
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent(this, ActivitySellShare.class);
                intent.putExtra("type", 26);
                intent.putExtra("is_original", data.getBooleanExtra("select_original", false));
                startActivity(intent);
            }
        } else if (requestCode == 157) {
            List<String> list = new ArrayList<String>();
            // Uses the saved copy only when the editor reports a change; otherwise it uses the
            // original picked image.
            list.add(data.getBooleanExtra("image_is_edit", false) ? path : edit);
            Intent intent = new Intent(this, ActivityReleaseScenarios.class);
            intent.putExtra("list", (Serializable) list);
            startActivity(intent);
        }
    }
}
