/*
 * Shows a coupon landing screen: on open it fetches the page for the intent's "type" on a
 * background thread, and TaskHandler parses the reply on the main thread and calls renderView to
 * fill three banner images and a two-tab pager. Tapping a banner whose type is 1 either opens
 * YouhuiquanListActivity, when the status is 1, or asks for confirmation and calls sendCoupon.
 * Both requests report through mHandler with a message code (101 for the page, 102 for the claim).
 * A successful claim fetches the page again, so the screen is rebuilt from the fresh reply. The
 * wait dialog is shown before each request and dismissed on every reply.
 */
package com.quareto.sociax.dingdang.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.adapter.YouhuiquanPageAdapter;
import com.quareto.sociax.dingdang.fragment.HuacaiFragment;
import com.quareto.sociax.dingdang.fragment.ZihuaFragment;
import com.quareto.sociax.dingdang.model.XinrenYhqData;
import com.quareto.sociax.dingdang.model.ZhuangshouStatus;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class YouhuiquanActivity extends BaseActivity {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private SmallDialog smallDialog;
    /**
     * Created as a field while the activity is built on the main thread, so it is bound to the
     * main Looper; handleMessage can therefore touch views, while the worker threads only post
     * messages to it.
     */
    private TaskHandler mHandler = new TaskHandler();
    private TabLayout tabLayout;
    private PersonalViewpager viewPager;
    private List<String> title;
    private YouhuiquanPageAdapter adapter;
    /**
     * Page kind from the launching intent's "type" extra, 0 when the extra is absent; it is sent
     * with both the page request and the claim request.
     */
    private int type;
    /**
     * Last parsed page reply; replaced on every 101 message that parses.
     */
    private XinrenYhqData details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhuiquan);
        initView();
        // Read before initData, because getCouponPage's thread sends this value with its request.
        type = getIntent().getIntExtra("type", 0);
        initData();
        initListenner();
    }

    private void initView() {
        smallDialog = new SmallDialog(this,getString(R.string.please_wait));
        smallDialog.show();
        imageView1 = (ImageView) findViewById(R.id.iv1);
        imageView2 = (ImageView) findViewById(R.id.iv2);
        imageView3 = (ImageView) findViewById(R.id.iv3);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (PersonalViewpager) findViewById(R.id.viewPager);
        title = new ArrayList<>();
        // The title order must match the fragment order in renderView: index 0 goes with
        // HuacaiFragment (wares) and index 1 with ZihuaFragment (goods).
        title.add("精品画材");
        title.add("精品字画");
    }

    private void initData() {
        getCouponPage();

    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //领取卡券
    private void sendCoupon() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                String value = null;
                // Code 102 tells TaskHandler to read the reply as a ZhuangshouStatus.
                msg.what = 102;

                // An ApiException is only printed, so value stays null; the handler's toString on
                // that null then throws and lands in its catch, which shows the claim-failure
                // toast.
                try {
                    Api.Auction api = new Api.Auction();
                    value = api.sendCoupon(type);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = value;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //卡券首页顶部图片
    private void getCouponPage() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                String value = null;
                // Code 101 routes the reply to the parse-and-render branch.
                msg.what = 101;

                try {
                    Api.Auction api = new Api.Auction();
                    // Same failure path as in sendCoupon: a null reply ends in the handler's
                    // load-failure toast.
                    value = api.getCouponPage(String.valueOf(type));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = value;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //渲染界面
    private void renderView(XinrenYhqData details) {
        final int status = details.getStatus();
        final List<XinrenYhqData.PicsBean> bean = details.getPics();
        // Needs at least three pics. A shorter list throws here, before any fragment or image is
        // set, and the exception reaches TaskHandler's catch as the load-failure toast.
        final XinrenYhqData.PicsBean pic1 = bean.get(0);
        final XinrenYhqData.PicsBean pic2 = bean.get(1);
        final XinrenYhqData.PicsBean pic3 = bean.get(2);
        int type1 = pic1.getType();
        int type2 = pic2.getType();
        int type3 = pic3.getType();
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment1 = HuacaiFragment.getInstance(details.getWares());
        Fragment fragment2 = ZihuaFragment.getInstance(details.getGoods());
        fragments.add(fragment1);
        fragments.add(fragment2);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new YouhuiquanPageAdapter(getSupportFragmentManager(), 2, 0, fragments, title);
        // setupWithViewPager takes the tabs from the adapter and follows the new adapter a reload
        // sets; setTabsFromPagerAdapter before it left the reload's adapter without the observer
        // that the ViewPager's change then unregistered (IllegalStateException).
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Status 0 loads the plain pictures and status 1 loads the pic_got pictures. Any other
        // status loads no image, but the click listeners below are still attached.
        if (status == 0) {
            String url1 = pic1.getPic();
            String url2 = pic2.getPic();
            String url3 = pic3.getPic();
            Glide.with(this).load(url1).into(imageView1);
            Glide.with(this).load(url2).into(imageView2);
            Glide.with(this).load(url3).into(imageView3);
        } else if (status == 1) {
            String url1 = pic1.getPic_got();
            String url2 = pic2.getPic_got();
            String url3 = pic3.getPic_got();
            Glide.with(this).load(url1).into(imageView1);
            Glide.with(this).load(url2).into(imageView2);
            Glide.with(this).load(url3).into(imageView3);
        }

        // Only pictures whose type is 1 get a click action. Each listener captures this render's
        // final status, so the click follows the reply it was built from, for example status 1
        // from a reload after a successful claim.
        if (type1 == 1) {
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lingquYouhuiquan(status);
                }
            });
        }
        if (type2 == 1) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lingquYouhuiquan(status);
                }
            });
        }
        if (type3 == 1) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lingquYouhuiquan(status);
                }
            });
        }
    }

    /**
     * Status 1 goes straight to the coupon list. Every other status, including 0, asks for
     * confirmation first: the positive button calls sendCoupon and the negative button only
     * dismisses.
     */
    private void lingquYouhuiquan(int status) {
        if (status == 1) {
            Intent intent = new Intent();
            intent.setClass(this, YouhuiquanListActivity.class);
            startActivity(intent);
        } else {
            PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(this);
            builder.setMessage("是否确认领取优惠券", 18);
            builder.setTitle(null, 0);
            builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    sendCoupon();
                }
            });
            builder.create();
        }
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dismiss runs before the switch, so every reply, including one with an unknown
            // code, clears the wait dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }

            switch (msg.what) {
                case 101:
                    try {
                        String s = msg.obj.toString();
                        details = JSON.parseObject(s, XinrenYhqData.class);
                        renderView(details);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("加载失败，请稍后重试");
                    }
                    break;
                case 102:
                    try {
                        String s = msg.obj.toString();
                        ZhuangshouStatus zhuangshouStatus = JSON.parseObject(s, ZhuangshouStatus.class);
                        // Only status 0 counts as success. Its message is shown and the page is
                        // fetched again, so the images and click actions switch to the new state.
                        // Any other status shows nothing.
                        if (zhuangshouStatus.getStatus() == 0) {
                            ToastUtils.showShort(zhuangshouStatus.getMsg());
                            getCouponPage();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("领取失败，请稍后重试");
                    }
                    break;
            }
        }
    }
}
