/*
 * Hosts a five-tab order screen in which each tab pairs a radio button with a background strip and
 * shows a FragmentMyOrder whose "DATA" argument is the tab code, 1 to 5. The starting tab comes
 * from the intent's "tab" extra into selet, and initview highlights its strip and wires the click
 * handlers. On the first onResume, and on any later one after bell, OrderStatus drops every cached
 * fragment and builds a fresh one for selet. A click updates selet and the highlight, creates and
 * caches the tab's fragment if needed, and swaps it into ll_content only when it is not already
 * current.
 */
package com.quareto.sociax.t4.android.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentMyOrder;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class ActivityMyOrder extends QuaretoAbscractActivity {
    /**
     * 全部
     **/
    public static int FR_ALL = 1;
    /**
     * 待付款
     **/
    public static int FR_OBLIGATION = 2;
    /**
     * 待发货
     **/
    public static int FR_DELICERY = 3;
    /**
     * 待收货
     **/
    public static int FR_RECEIVING = 4;
    /**
     * 售后
     **/
    public static int FR_AFTERMARKET = 5;
    private RadioButton rad_my_all;
    /**
     * Current tab code, matching the FR_ constants; click handlers write it and OrderStatus reads
     * it to decide which tab to rebuild.
     */
    private int selet = FR_ALL;
    private RadioButton tad_my_obligation;
    private RadioButton rad_my_delivery;
    private RadioButton rad_my_receiving;
    private RadioButton rad_my_aftermarket;
    private RelativeLayout rl_my_all;
    private RelativeLayout rl_my_obligation;
    private RelativeLayout rl_my_delivery;
    private RelativeLayout rl_my_receiving;
    private RelativeLayout rl_my_aftermarket;
    /**
     * Strips in tab order; changUIForMyOrder walks this list to highlight one strip and clear the
     * rest.
     */
    private List<RelativeLayout> listrl = new ArrayList<RelativeLayout>();
    /**
     * Fragment last put into ll_content; click handlers compare it by reference, so a click on the
     * tab already shown runs no transaction.
     */
    private FragmentSociax currentFragment;
    /**
     * Starts true so the first onResume builds the initial fragment; it is cleared after every
     * resume and set again by bell.
     */
    private boolean jump = true;
    /**
     * Per-tab cache that stays null until the tab's fragment is created; OrderStatus nulls all
     * five so each one is rebuilt on next use.
     */
    private FragmentMyOrder fr_all, fr_obligation, fr_delivery, fr_receiving, fr_aftermarket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 1, the all-orders tab; for example a tab of 4 highlights the
        // receiving strip here, and onResume then shows a fragment with DATA 4.
        selet = getIntent().getIntExtra("tab", 1);
        initview();
    }

    private void initview() {
        rad_my_all = (RadioButton) findViewById(R.id.rad_my_all);
        tad_my_obligation = (RadioButton) findViewById(R.id.tad_my_obligation);
        rad_my_delivery = (RadioButton) findViewById(R.id.rad_my_delivery);
        rad_my_receiving = (RadioButton) findViewById(R.id.rad_my_receiving);
        rad_my_aftermarket = (RadioButton) findViewById(R.id.rad_my_aftermarket);
        rl_my_all = (RelativeLayout) findViewById(R.id.rl_my_all);
        rl_my_obligation = (RelativeLayout) findViewById(R.id.rl_my_obligation);
        rl_my_delivery = (RelativeLayout) findViewById(R.id.rl_my_delivery);
        rl_my_receiving = (RelativeLayout) findViewById(R.id.rl_my_receiving);
        rl_my_aftermarket = (RelativeLayout) findViewById(R.id.rl_my_aftermarket);
        // Added in tab order, so index i holds the strip for code i + 1, though lookups compare
        // references only.
        listrl.add(rl_my_all);
        listrl.add(rl_my_obligation);
        listrl.add(rl_my_delivery);
        listrl.add(rl_my_receiving);
        listrl.add(rl_my_aftermarket);
        // Case labels are the FR_ values written as literals; any other value leaves every strip
        // unhighlighted, and OrderStatus then matches no branch either, so no fragment is shown.
        switch (selet) {
            case 1:
                changUIForMyOrder(rl_my_all);
                break;
            case 2:
                changUIForMyOrder(rl_my_obligation);
                break;
            case 3:
                changUIForMyOrder(rl_my_delivery);
                break;
            case 4:
                changUIForMyOrder(rl_my_receiving);
                break;
            case 5:
                changUIForMyOrder(rl_my_aftermarket);
                break;

            default:
                break;
        }
        // All five handlers follow one pattern; the first click on this tab finds fr_all null,
        // creates it with DATA 1, caches it and replaces ll_content, while a second click finds it
        // current and only repeats the highlight.
        rad_my_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selet = FR_ALL;
                changUIForMyOrder(rl_my_all);
                if (currentFragment != fr_all) {
                    if (fr_all == null) {
                        fr_all = new FragmentMyOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_ALL);
                        fr_all.setArguments(bundle);
                    }
                    currentFragment = fr_all;
                    // Each switch is pushed onto the back stack, but onKeyDown finishes the
                    // activity on back, so back closes the screen instead of stepping through
                    // earlier tabs.
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fr_all).addToBackStack(null)
                            .commit();
                }

            }
        });

        tad_my_obligation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selet = FR_OBLIGATION;
                changUIForMyOrder(rl_my_obligation);
                if (currentFragment != fr_obligation) {
                    if (fr_obligation == null) {
                        fr_obligation = new FragmentMyOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_OBLIGATION);
                        fr_obligation.setArguments(bundle);
                    }
                    currentFragment = fr_obligation;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fr_obligation)
                            .addToBackStack(null).commit();
                }
            }
        });

        rad_my_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selet = FR_DELICERY;
                changUIForMyOrder(rl_my_delivery);
                if (currentFragment != fr_delivery) {
                    if (fr_delivery == null) {
                        fr_delivery = new FragmentMyOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_DELICERY);
                        fr_delivery.setArguments(bundle);
                    }
                    currentFragment = fr_delivery;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fr_delivery).addToBackStack(null)
                            .commit();
                }
            }

        });
        rad_my_receiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selet = FR_RECEIVING;
                changUIForMyOrder(rl_my_receiving);
                if (currentFragment != fr_receiving) {
                    if (fr_receiving == null) {
                        fr_receiving = new FragmentMyOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_RECEIVING);
                        fr_receiving.setArguments(bundle);
                    }
                    currentFragment = fr_receiving;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fr_receiving)
                            .addToBackStack(null).commit();
                }
            }
        });

        rad_my_aftermarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selet = FR_AFTERMARKET;
                changUIForMyOrder(rl_my_aftermarket);
                if (currentFragment != fr_aftermarket) {
                    if (fr_aftermarket == null) {
                        fr_aftermarket = new FragmentMyOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_AFTERMARKET);
                        fr_aftermarket.setArguments(bundle);
                    }
                    currentFragment = fr_aftermarket;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fr_aftermarket)
                            .addToBackStack(null).commit();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this shows the starting tab's fragment; later resumes, such as
        // returning from another screen, keep the shown fragment unless bell ran in between.
        if (jump) {
            OrderStatus();
        }
        jump = false;
    }

    /**
     * 下次 onResume 时重新加载当前页
     */
    public void bell() {
        // Only the flag changes here; the rebuild waits for onResume, where OrderStatus discards
        // all five cached fragments.
        jump = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only passed to the superclass; nothing here reacts to them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 销毁原有的fragment 刷新用
     */
    public void OrderStatus() {
        // Clearing all five caches means every tab, not just the selected one, gets a new fragment
        // on its next click.
        fr_all = null;
        fr_obligation = null;
        fr_delivery = null;
        fr_receiving = null;
        fr_aftermarket = null;
        if (selet == FR_ALL) {
            // The field passed here is already null and fragment ignores it; for example selet 3
            // takes the delivery branch, which builds a DATA 3 fragment, stores it in fr_delivery
            // and checks rad_my_delivery.
            fragment(fr_all, FR_ALL);
            // setChecked does not fire the OnClickListener, so this syncs the radio state without
            // starting a second transaction.
            rad_my_all.setChecked(true);
        } else if (selet == FR_OBLIGATION) {
            fragment(fr_obligation, FR_OBLIGATION);
            tad_my_obligation.setChecked(true);
        } else if (selet == FR_DELICERY) {
            fragment(fr_delivery, FR_DELICERY);
            rad_my_delivery.setChecked(true);
        } else if (selet == FR_RECEIVING) {
            fragment(fr_receiving, FR_RECEIVING);
            rad_my_receiving.setChecked(true);
        } else if (selet == FR_AFTERMARKET) {
            fragment(fr_aftermarket, FR_AFTERMARKET);
            rad_my_aftermarket.setChecked(true);
        }
    }

    /**
     * fragment页面替换用
     */
    public void fragment(FragmentMyOrder fragment, int i) {
        // Reassigning the parameter does not touch the caller's field, so the new fragment is
        // stored in the matching cached field below, and the next click on this tab reuses it.
        fragment = new FragmentMyOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("DATA", i);
        fragment.setArguments(bundle);
        // Storing into the field for i lets that tab's click handler find it current and skip a
        // duplicate replace; an i outside 1 to 5 caches nothing, but the fragment is still shown.
        if (i == FR_ALL) {
            fr_all = fragment;
        } else if (i == FR_OBLIGATION) {
            fr_obligation = fragment;
        } else if (i == FR_DELICERY) {
            fr_delivery = fragment;
        } else if (i == FR_RECEIVING) {
            fr_receiving = fragment;
        } else if (i == FR_AFTERMARKET) {
            fr_aftermarket = fragment;
        }
        // Kept in step with the cache so the reference checks in the click handlers see this
        // fragment as the one on screen.
        currentFragment = fragment;
        fragmentManager.beginTransaction().replace(R.id.ll_content, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity outright, so the entries pushed by tab switches are never
            // walked; super still receives the event and its result is returned.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getTitleCenter() {
        return "我的订单";
    }

    /**
     * 返回
     */
    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle c = new LeftAndRightTitle(R.drawable.img_back,
                ActivityMyOrder.this);
        return c;
    }

    /**
     * Compares by reference: the matching strip gets the grey bottom border and every other strip
     * loses its background, while a strip not in listrl clears them all.
     */
    private void changUIForMyOrder(RelativeLayout rl) {
        for (int i = 0; i < listrl.size(); i++) {
            if (listrl.get(i) == rl) {
                rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
            } else {
                listrl.get(i).setBackgroundDrawable(null);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The ids looked up in initview and the ll_content container used by every transaction are
        // expected in this layout.
        return R.layout.activity_my_order;
    }
}
