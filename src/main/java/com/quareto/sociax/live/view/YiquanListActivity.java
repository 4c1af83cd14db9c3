/*
 * Screen that hosts one FragmentHomeNew in ll_container and closes from its back image, the Back
 * button or the back key. The fragment is created on first use and kept in fg_home, so later
 * initHome calls reuse the same instance.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentHomeNew;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;

public class YiquanListActivity extends QuaretoAbscractActivity {
    private FragmentSociax currentFragment;
    /**
     * Taken when the activity is constructed; initHome starts a new transaction from it on each
     * call.
     */
    protected FragmentManager fragmentManager = getSupportFragmentManager();
    protected FragmentTransaction fragmentTransaction = fragmentManager
            .beginTransaction();
    private FragmentHomeNew fg_home;
    private LinearLayout ll_container;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yiquan_list;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return null;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        initView();
    }

    private void initView() {
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initHome();
    }

    public void initHome() {
        if (fg_home == null) {
            fg_home = new FragmentHomeNew();
        }
        // currentFragment is set only here, to the fragment just placed in the container.
        currentFragment = fg_home;
        // replace removes whatever was in the container. commitAllowingStateLoss lets the commit
        // run even after state has been saved, but then the change can be lost on restore.
        fragmentManager.beginTransaction().replace(R.id.ll_container, fg_home).addToBackStack(null).commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        // super pops the back stack entry that initHome added, and finish then closes the screen
        // so an empty container is never left showing.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key closes the screen here, before the base class handles the key.
            case KeyEvent.KEYCODE_BACK:
                finish();
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
