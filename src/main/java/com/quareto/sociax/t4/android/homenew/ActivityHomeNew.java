/*
 * Search screen with three tabs, each backed by its own search fragment placed in fl_content. The
 * intent extra style chooses the opening tab, and tapping a tab builds a fresh fragment and
 * records it in currentFragment. A search can start from the search button or from the keyboard's
 * action key. Either way, it stores the query in the public fields search and search_str and then
 * calls initData on whichever fragment currentFragment refers to. Two text watchers on the search
 * box enable the search button only while there is text and hide the hint while text is present.
 */
package com.quareto.sociax.t4.android.homenew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentSeekArticle;
import com.quareto.sociax.t4.android.fragment.FragmentSeekArtist;
import com.quareto.sociax.t4.android.fragment.FragmentSeekNew;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;

public class ActivityHomeNew extends QuaretoAbscractActivity {
    private FragmentTransaction ft;
    private RelativeLayout rl_quanbu, rl_my_shiti, rl_my_xuni;
    private RadioButton rb_quanbu, rb_my_shiti, rb_my_xuni;
    private TextView iv_shopping_cart;//搜索
    private FragmentSeekArticle fragmentSeekArticle;
    private FragmentSeekArtist fragmentSeekArtist;
    private FragmentSeekNew fragmentSeekNew;
    /**
     * Compared by reference against the three fragment fields to choose which one gets initData on
     * a search; it stays null until a tab is shown.
     */
    private FragmentSociax currentFragment;
    private ImageView btn_menu;//返回箭头
    private EditText ed_search;//搜索内容
    private TextView tv_import;//请输入关键词
    /**
     * Written before each initData call. search is only ever set to true here, so it stays true
     * once any search has run.
     */
    public String search_str;
    public boolean search = false;
    /**
     * 0, 1 or 2 selects the opening tab in initFragments; it stays 0 when the intent has no style
     * extra.
     */
    private int style = 0;

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the superclass's no-title variant of onCreate instead of onCreate.
        super.onCreateNoTitle(savedInstanceState);
        Intent i = getIntent();
        // The extra is read before initview because initview calls initFragments, which switches
        // on style.
        if (i.hasExtra("style")) {
            style = i.getIntExtra("style", 0);
        }
        initview();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_new;
    }

    private void initview() {
        rb_quanbu = (RadioButton) findViewById(R.id.rb_quanbu);
        rb_my_shiti = (RadioButton) findViewById(R.id.rb_my_shiti);
        rb_my_xuni = (RadioButton) findViewById(R.id.rb_my_xuni);
        rl_quanbu = (RelativeLayout) findViewById(R.id.rl_quanbu);
        rl_my_shiti = (RelativeLayout) findViewById(R.id.rl_my_shiti);
        rl_my_xuni = (RelativeLayout) findViewById(R.id.rl_my_xuni);
        iv_shopping_cart = (TextView) findViewById(R.id.iv_shopping_cart);
        btn_menu = (ImageView) findViewById(R.id.btn_menu);
        ed_search = (EditText) findViewById(R.id.ed_search);
        tv_import = (TextView) findViewById(R.id.tv_import);
        initFragments();
    }

    private void initListener() {
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search button is enabled only while the box holds at least one character, so
                // an empty box cannot be searched with a tap.
                if (editable.length() > 0) {
                    iv_shopping_cart.setEnabled(true);
                } else {
                    iv_shopping_cart.setEnabled(false);
                }
            }
        });
        iv_shopping_cart.setOnClickListener(
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        // The query is stored before initData, so the fields already hold it when
                        // the fragment's initData runs. If currentFragment matches none of the
                        // three fields, nothing is loaded.
                        search = true;
                        search_str = ed_search.getText().toString();
                        if (currentFragment == fragmentSeekArticle) {
                            fragmentSeekArticle.initData();
                        } else if (currentFragment == fragmentSeekArtist) {
                            fragmentSeekArtist.initData();
                        } else if (currentFragment == fragmentSeekNew) {
                            fragmentSeekNew.initData();
                        }
                    }
                }

        );
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires for the Send or Done action, or for an Enter key-down from a hardware
                // keyboard. keyEvent is null for pure IME actions, hence the null check.
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE ||
                        (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                                && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    search = true;
                    search_str = ed_search.getText().toString();
                    if (currentFragment == fragmentSeekArticle) {
                        fragmentSeekArticle.initData();
                    } else if (currentFragment == fragmentSeekArtist) {
                        fragmentSeekArtist.initData();
                    } else if (currentFragment == fragmentSeekNew) {
                        fragmentSeekNew.initData();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // also runs.
                return false;
            }
        });
        rl_quanbu.setOnClickListener(
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        // Each tab tap highlights its tab, builds a new fragment instance, points
                        // currentFragment at it and swaps it into fl_content. The other two tabs
                        // follow the same steps.
                        changUIForGift();
                        fragmentSeekArticle = new FragmentSeekArticle();
                        currentFragment = fragmentSeekArticle;
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.fl_content, fragmentSeekArticle);
                        ft.commit();
                    }
                }

        );
        rl_my_shiti.setOnClickListener(
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        changUIForMyGift();
                        fragmentSeekArtist = new FragmentSeekArtist();
                        currentFragment = fragmentSeekArtist;
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.fl_content, fragmentSeekArtist);
                        ft.commit();
                    }
                }

        );
        rl_my_xuni.setOnClickListener(
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        changUIForXuNiGift();
                        fragmentSeekNew = new FragmentSeekNew();
                        currentFragment = fragmentSeekNew;
                        ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.fl_content, fragmentSeekNew);
                        ft.commit();
                    }
                }

        );
        btn_menu.setOnClickListener(
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {
                        /*隐藏软键盘*/
                        InputMethodManager imm = (InputMethodManager)
                                ActivityHomeNew.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is first requested shown and then hidden against the
                        // focused view's window token before the screen closes.
                        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        // finish runs 300 ms later on this thread's looper, not at once after the
                        // hide request.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                finish();
                            }
                        }, 300);
                    }
                }

        );
        // A second watcher on the same box: it hides the hint tv_import while there is text and
        // shows it again when the box is emptied.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_import.setVisibility(View.GONE);
                } else {
                    tv_import.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Exactly one tab gets the grey bottom border and the other two are cleared. The three changUI
     * methods differ only in which tab is highlighted.
     */
    private void changUIForGift() {
        rl_quanbu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
        rl_my_shiti.setBackgroundDrawable(null);
        rl_my_xuni.setBackgroundDrawable(null);
    }

    private void changUIForMyGift() {
        rl_my_shiti.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
        rl_quanbu.setBackgroundDrawable(null);
        rl_my_xuni.setBackgroundDrawable(null);
    }

    private void changUIForXuNiGift() {
        rl_my_xuni.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
        rl_quanbu.setBackgroundDrawable(null);
        rl_my_shiti.setBackgroundDrawable(null);
    }

    private void initFragments() {
        // Example: style 1 highlights the second tab and shows FragmentSeekArtist. Case 0 shows
        // FragmentSeekArticle without changing any tab background. Any value other than 0, 1 or 2
        // adds no fragment and leaves currentFragment null, so searches then load nothing.
        switch (style) {
            case 0:
                fragmentSeekArticle = new FragmentSeekArticle();
                currentFragment = fragmentSeekArticle;
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_content, fragmentSeekArticle);
                // commit schedules the replace on the main thread instead of applying it at once.
                ft.commit();
                break;
            case 1:
                changUIForMyGift();
                fragmentSeekArtist = new FragmentSeekArtist();
                currentFragment = fragmentSeekArtist;
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_content, fragmentSeekArtist);
                ft.commit();
                break;
            case 2:
                changUIForXuNiGift();
                fragmentSeekNew = new FragmentSeekNew();
                currentFragment = fragmentSeekNew;
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fl_content, fragmentSeekNew);
                ft.commit();
                break;
        }
    }
}
