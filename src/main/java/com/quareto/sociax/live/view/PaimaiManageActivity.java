/*
 * Hosts three fragments in one container, id_viewPager, with a tab bar for each. initView finds or
 * creates the fragments by tag, adds the first one, and lets syncCurrentTab mark the selected bar.
 * click takes the tapped bar view, sets the bar selection and calls change. change hides the shown
 * fragment and adds or shows the target in one back-stack transaction. currentFragment is shared
 * state written by change and syncCurrentTab, and each switch hides whatever it points to; Back
 * pops those transactions one by one before closing.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.quareto.sociax.live.fragment.MeiripaiFragment;
import com.quareto.sociax.live.fragment.YikoujiaFragment;
import com.quareto.sociax.live.fragment.ZiyoupaiFragment;
import com.quareto.sociax.t4.android.video.BaseActivity;

/**
 * 我是主播---行从管理
 */

public class PaimaiManageActivity extends BaseActivity{

    private android.support.v4.app.FragmentManager fragmentManager;
    private RelativeLayout layoutZiyou, layoutMeiri, layoutYikou;
    /**
     * Fragment treated as visible in id_viewPager; change hides it before showing another, so it
     * must match what is really on screen.
     */
    private Fragment currentFragment;
    private MeiripaiFragment meiripaiFragment;
    private ZiyoupaiFragment ziyoupaiFragment;
    private YikoujiaFragment yikoujiaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paimai_manage);
        initView();
    }
    /**
     * The free tab (ziyoupai) is shown first and its bar is preselected. The other two fragments
     * are created (or restored by tag) now but only added on their first tap.
     */
    private void initView(){
        fragmentManager=getSupportFragmentManager();
        // Lookup by tag picks up fragments the FragmentManager restored after the activity was
        // recreated, instead of creating copies that would be added alongside them.
        Fragment f=fragmentManager.findFragmentByTag("MeiripaiFragment");
        meiripaiFragment=f!=null?(MeiripaiFragment)f:MeiripaiFragment.getInstance();
        f=fragmentManager.findFragmentByTag("ZiyoupaiFragment");
        ziyoupaiFragment=f!=null?(ZiyoupaiFragment)f:ZiyoupaiFragment.getInstance();
        f=fragmentManager.findFragmentByTag("YikoujiaFragment");
        yikoujiaFragment=f!=null?(YikoujiaFragment)f:YikoujiaFragment.getInstance();

        layoutZiyou=(RelativeLayout)findViewById(R.id.bar_conversation);
        layoutMeiri=(RelativeLayout)findViewById(R.id.bar_apps);
        layoutYikou=(RelativeLayout)findViewById(R.id.bar_contacts);
        // Guards against adding a restored ziyoupai fragment a second time under the same tag.
        if (!ziyoupaiFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.id_viewPager, ziyoupaiFragment,"ZiyoupaiFragment").commit();
        }
        syncCurrentTab();
    }

    /**
     * Derives the current tab from fragment visibility rather than trusting currentFragment. It
     * defaults to ziyoupai and picks meiripai or yikoujia only if that one is added and not
     * hidden. After a back-stack pop, the bars and currentFragment therefore match the screen.
     */
    private void syncCurrentTab(){
        currentFragment=ziyoupaiFragment;
        if (meiripaiFragment.isAdded() && !meiripaiFragment.isHidden()) currentFragment=meiripaiFragment;
        else if (yikoujiaFragment.isAdded() && !yikoujiaFragment.isHidden()) currentFragment=yikoujiaFragment;
        layoutZiyou.setSelected(currentFragment==ziyoupaiFragment);
        layoutMeiri.setSelected(currentFragment==meiripaiFragment);
        layoutYikou.setSelected(currentFragment==yikoujiaFragment);
    }


    public void change(Fragment toFrg,String str) {
        // First visit to a tab: nothing is registered under the tag and the instance is not added,
        // so it is added under that tag, and later visits take the show branch.
        if ((fragmentManager.findFragmentByTag(str) == null) && !toFrg.isAdded()) {
            fragmentManager.beginTransaction().hide(currentFragment)
                    .add(R.id.id_viewPager, toFrg,str)
                    .addToBackStack(null).commit();
            //这里对add的变量名命令一下,然后再到这个界面时候,直接show 不需要add
            currentFragment = toFrg;
        } else if (toFrg.isHidden()) {
            // Reached only when the target is added but hidden. Tapping the tab already on screen
            // fails both tests, so no transaction or extra back-stack entry is created.
            fragmentManager.beginTransaction().hide(currentFragment).show(toFrg)
                    .addToBackStack(null).commit();
            currentFragment = toFrg;
        }
    }

    /**
     * Back returns to the previous tab while tab switches remain on the back stack, and then
     * closes the whole screen. Other keys are handled normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The immediate pop reverses the last hide/show synchronously, so syncCurrentTab below
            // reads the restored visibility.
            fragmentManager.popBackStackImmediate();
            syncCurrentTab();
            return true;
        }
        finish();
        return false;
    }


    public void click(View v) {
        switch (v.getId()) {
            case R.id.bar_conversation:
                // Bar selection is set directly here before change runs, so the tapped bar is
                // highlighted even when change commits nothing.
                layoutMeiri.setSelected(false);
                layoutZiyou.setSelected(true);
                layoutYikou.setSelected(false);
                change(ziyoupaiFragment,"ZiyoupaiFragment");
                break;
            case R.id.bar_apps:
                layoutMeiri.setSelected(true);
                layoutZiyou.setSelected(false);
                layoutYikou.setSelected(false);
                change(meiripaiFragment,"MeiripaiFragment");
                break;
            case R.id.bar_contacts:
                layoutMeiri.setSelected(false);
                layoutZiyou.setSelected(false);
                layoutYikou.setSelected(true);
                change(yikoujiaFragment,"YikoujiaFragment");
                break;
            default:
                break;
        }


    }
}
