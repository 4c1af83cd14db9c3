/*
 * Shows the list of users that a given user follows, or that follow them, by hosting a list
 * fragment and adding a search box, a top-right popup menu and a recommendation entry. onCreate
 * reads the intent's type and uid first, then reuses a restored fragment or creates a new one with
 * those values as arguments. Text from the search box goes to that fragment as a name filter when
 * the keyboard's Go action fires, and an emptied box clears the filter. title posts a count into
 * the header on the UI thread, so it can be called from any thread.
 */
package com.quareto.sociax.t4.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.findpeople.ActivityFindPeople;
import com.quareto.sociax.t4.android.findpeople.ActivitySearchUser;
import com.quareto.sociax.t4.android.fragment.FragmentHomePortfolio;
import com.quareto.sociax.t4.android.fragment.FragmentUserFollowingListNew;
import com.quareto.sociax.t4.android.popupwindow.PopuoWindwTopRightMenu;
import com.quareto.sociax.t4.android.widget.MenuItem;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.tschat.chat.TSChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的用户
 */
public class ActivityFollowUser extends QuaretoAbscractActivity {
    /**
     * Default list kind; any value other than "following" is treated as the fans list, both in the
     * fragment's numeric flag and in the header text.
     */
    private String type = "following";
    private RoundImageView img_001, img_002, img_003;
    /**
     * Stays 0 when the intent has no "uid" extra.
     */
    private int uid;
    /**
     * Shared by onCreate and the search listeners, which cast it to FragmentUserFollowingListNew,
     * so it must always hold that type.
     */
    private Fragment fragment;
    private RelativeLayout rl_chat, rl_attention;
    private TextView tv_center;
    private PopuoWindwTopRightMenu mTopRightMenu;
    private ImageView image_back;
    private EditText input_search_query;
    private RelativeLayout rl_title, searchBarContainer;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Left empty; no data is loaded here because the fragment handles the list.
     */
    public void initData() {

    }

    @Override
    public void refreshFooter() {

    }

    @Override
    public void refreshHeader() {

    }

    @Override
    public String getTitleCenter() {
        // Returns null because the header text is set later by title instead.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras first so type and uid are ready when the fragment arguments are built
        // below.
        initIntent();
        super.onCreateNoTitle(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment into ll_content,
        // and looking it up avoids adding a second copy on top of it.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.ll_content);
        }
        if (fragment == null) {
            fragment = new FragmentUserFollowingListNew();
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            // For example, "following" gives 1, while an intent type such as "followers" gives 0.
            bundle.putInt("type", type.equals("following") ? 1 : 0);
            fragment.setArguments(bundle);
            // fragmentTransaction is not declared in this class, so it comes from the base
            // activity.
            fragmentTransaction.add(R.id.ll_content, fragment);
            fragmentTransaction.commit();
        }
        initView();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    public void initIntent() {
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("uid")) {
            // getIntExtra returns -1 only when the extra exists but is not an int.
            uid = getIntent().getIntExtra("uid", -1);
            setUid(uid);
        }
    }

    public void initView() {
        searchBarContainer = (RelativeLayout) findViewById(R.id.searchBarContainer);
        searchBarContainer.setVisibility(View.VISIBLE);
        input_search_query = (EditText) findViewById(R.id.input_search_query);
        image_back = (ImageView) findViewById(R.id.image_back);
        rl_chat = (RelativeLayout) findViewById(R.id.rl_chat);
        tv_center = (TextView) findViewById(R.id.tv_center);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setVisibility(View.VISIBLE);
        img_001 = (RoundImageView) findViewById(R.id.img_001);
        img_002 = (RoundImageView) findViewById(R.id.img_002);
        img_003 = (RoundImageView) findViewById(R.id.img_003);
        rl_attention = (RelativeLayout) findViewById(R.id.rl_attention);
        rl_attention.setVisibility(View.VISIBLE);
        // listUserTop is a static list owned by FragmentHomePortfolio, and up to three avatars are
        // shown. Each slot is guarded by size, so a list of 2 fills img_001 and img_002 and leaves
        // img_003 unchanged.
        if (FragmentHomePortfolio.listUserTop.size() > 0) {
            Picasso.with(ActivityFollowUser.this).load(FragmentHomePortfolio.listUserTop.get(0).getAvatar()).into(img_001);
        }
        if (FragmentHomePortfolio.listUserTop.size() > 1) {
            Picasso.with(ActivityFollowUser.this).load(FragmentHomePortfolio.listUserTop.get(1).getAvatar()).into(img_002);
        }
        if (FragmentHomePortfolio.listUserTop.size() > 2) {
            Picasso.with(ActivityFollowUser.this).load(FragmentHomePortfolio.listUserTop.get(2).getAvatar()).into(img_003);
        }
    }

    public void initListener() {
        UnitSociax.setSoftKeyBoard(input_search_query, this);
        input_search_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action is handled, and returning true consumes it. Other actions
                // return false, so the default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // initEdit only warns when the query is empty; the filter below is still
                    // applied, so an empty query resets the list.
                    initEdit();
                    ((FragmentUserFollowingListNew) fragment).setName(input_search_query.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        input_search_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = input_search_query.getText().toString();
                // Only an emptied box triggers a reset; non-empty edits take effect only when Go
                // is pressed.
                if (key == null || key.equals("")) {
                    ((FragmentUserFollowingListNew) fragment).setName("");
                }
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, so menu items do not pile up across clicks.
                mTopRightMenu = new PopuoWindwTopRightMenu(ActivityFollowUser.this);
                List<MenuItem> menuItemList = new ArrayList<MenuItem>();
                menuItemList.add(new MenuItem(R.drawable.ic_add_people, "添加艺术人"));
                // The popup is 400 by 450, with no dimming; "添加艺术人" is at position 0 and "附近艺术人"
                // is appended at position 1. It is shown below rl_chat, shifted 225 left.
                mTopRightMenu
                        .setHeight(450)
                        .setWidth(400)
                        .showIcon(true)
                        .dimBackground(false)
                        .needAnimationStyle(false)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItemList)
                        .addMenuItem(new MenuItem(R.drawable.ic_people_nearby, "附近艺术人"))
                        .setOnMenuItemClickListener(new PopuoWindwTopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                // Position 2 opens a chat through TSChatManager, positions 0 and 1
                                // start the matching activity, and any other position returns
                                // without starting anything.
                                if (position == 2) {
                                    TSChatManager.createChat(ActivityFollowUser.this);
                                } else {
                                    Intent intent = null;
                                    switch (position) {
                                        case 0://添加艺术人
                                            intent = new Intent(ActivityFollowUser.this, ActivityFindPeople.class);
                                            break;
                                        case 1://附近艺术人
                                            intent = new Intent(ActivityFollowUser.this, ActivitySearchUser.class);
                                            // The search screen reads this integer "type" extra to
                                            // choose its mode.
                                            intent.putExtra("type", 113);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            break;
                                        default://范围直接返回
                                            return;
                                    }
                                    ActivityFollowUser.this.startActivity(intent);
                                }
                            }
                        }).showAsDropDown(rl_chat, -225, 0);//带偏移量哦.

            }
        });


        rl_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recommended-users screen from the row whose visibility initView turned
                // on.
                Intent intent = new Intent(ActivityFollowUser.this, ActivityCelebrityRecommend.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Only shows a toast for a blank or whitespace-only query; it does not stop the caller from
     * continuing.
     */
    public void initEdit() {
        String key = input_search_query.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return super.setCustomTitle();
    }

    /**
     * Posts the header update through runOnUiThread, so callers on other threads do not touch the
     * view directly. For example, count 5 with type "following" gives "我的关注（5）", and with any
     * other type it gives "我的粉丝（5）".
     */
    public void title(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equals("following")) {
                    tv_center.setText("我的关注" + "（" + count + "）");
                } else {
                    tv_center.setText("我的粉丝" + "（" + count + "）");
                }

            }
        });
    }

}
