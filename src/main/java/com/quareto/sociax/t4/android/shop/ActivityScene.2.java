package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.zhenji.R;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.unit.UnitSociax;
import java.util.List;

/**
 * Screen that lays a framed picture over a scene. Touches on image_show move and resize the
 * overlay container rl_tu and its image image_zhu_tu, and two seek bars drive re-rendering.
 */
public class ActivityScene extends QuaretoAbscractActivity {

    private ImageView image_scene_kuang, image_logo, image_native, image_weixin_photo, image_friend_photo, img_select_select, img_select_select_three, img_select_select_two,
            image_sell, image_auction, image_qr_code, img_top, img_select_four,
            img_select_five;
    public ImageView img_shop_back, image_zhu;

    private RecyclerView scene_rcv, kuang_rcv;

    private RelativeLayout no_scene_rl, rl_top, huan_rl, bianju_rl, rl_select, rl_select_three, rl_select_two, rl_select_four, rl_select_five,
            rl_top_header, rl_tu, rl_auction, rl_scene, rl_bot_two, rl_set, rl_send_art, rl_sear, rl_bottom, rl_sear_two, rl_combine, rl_share_text;

    private LinearLayout li_code, li_top;
    private SeekBar progress, progress_two;
    private GridView gv_preview, gv_preview_two;
    private TextView tv_shop_title, tv_back, tv_changjing, tv_kuang, tv_zhi, huan_tv;

    private List<GsonKuang> list_GsonKuang;
    private boolean touch;
    int progressOne;
    private int progressOneTouch;
    private boolean formUser;
    private boolean touchTwo;
    private boolean selectType;
    private int max;
    private boolean place;
    private boolean seekbarTuo;

    // 0: 无操作, 1: 拖动, 2: 缩放
    private int mode = 0;
    private PointF start = new PointF();
    private int x, y, zoomDp;
    private int x1, left, top_2;
    private float scale, sx, sy;
    private PointF mid = new PointF();

    private float oldDist;
    private int width, height;
    /**
     * Stays true only while the current gesture still counts as a tap: one finger that has not
     * moved past the thresholds in ACTION_MOVE.
     */
    private boolean tickle = true;

    /**
     * Committed zoom factor. Each finished pinch multiplies it by that pinch's scale, so width *
     * gsss is the overlay width between gestures.
     */
    private float gsss;


    private String work = "";
    private String name = "";
    private String introduction = "";
    private TextView tv_work, tv_name, tv_fenxiang, tv_jiao;

    private ImageView image_camera, image_zhu_tu, image_show;

    private RelativeLayout li_bottom;
    private TaskHandler shandler = new TaskHandler();
    private boolean shop;
    //控制展示那张图
    private int SELECT_SHOW;
    private int click;

    /**
     * 铺开view
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initview() {
        // Lower bound for the overlay width in pixels, so a pinch cannot shrink it below 40dp.
        zoomDp = UnitSociax.dip2px(ActivityScene.this, 40);
        tv_jiao = (TextView) findViewById(R.id.tv_jiao);
        huan_rl = (RelativeLayout) findViewById(R.id.huan_rl);
        huan_tv = (TextView) findViewById(R.id.huan_tv);
        bianju_rl = (RelativeLayout) findViewById(R.id.bianju_rl);
        scene_rcv = (RecyclerView) findViewById(R.id.scene_rcv);
        rl_bot_two = (RelativeLayout) findViewById(R.id.rl_bot_two);
        kuang_rcv = (RecyclerView) findViewById(R.id.scene_rcv);
        rl_combine = (RelativeLayout) findViewById(R.id.rl_combine);
        no_scene_rl = (RelativeLayout) findViewById(R.id.no_scene_rl);
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        rl_auction = (RelativeLayout) findViewById(R.id.rl_auction);
        if (shop) {
            rl_auction.setVisibility(View.GONE);
        } else {
            rl_auction.setVisibility(View.VISIBLE);
        }
        image_scene_kuang = (ImageView) findViewById(R.id.image_scene_kuang);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        image_zhu = (ImageView) findViewById(R.id.image_zhu);
        gv_preview = (GridView) findViewById(R.id.gv_preview);
        gv_preview_two = (GridView) findViewById(R.id.gv_preview_two);
        li_bottom = (RelativeLayout) findViewById(R.id.li_bottom);
        image_show = (ImageView) findViewById(R.id.image_show);
        image_camera = (ImageView) findViewById(R.id.image_camera);

        tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        li_top = (LinearLayout) findViewById(R.id.li_top);
        rl_top_header = (RelativeLayout) findViewById(R.id.rl_top_header);

        rl_tu = (RelativeLayout) findViewById(R.id.rl_tu);
        image_zhu_tu = (ImageView) findViewById(R.id.image_zhu_tu);

        rl_set = (RelativeLayout) findViewById(R.id.rl_set);
        rl_scene = (RelativeLayout) findViewById(R.id.rl_scene);
        rl_send_art = (RelativeLayout) findViewById(R.id.rl_send_art);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_changjing = (TextView) findViewById(R.id.tv_changjing);
        tv_kuang = (TextView) findViewById(R.id.tv_kuang);
        tv_zhi = (TextView) findViewById(R.id.tv_zhi);
        img_select_select = (ImageView) findViewById(R.id.img_select_select);
        img_select_select_three = (ImageView) findViewById(R.id.img_select_select_three);
        img_select_select_two = (ImageView) findViewById(R.id.img_select_select_two);
        img_select_four = (ImageView) findViewById(R.id.img_select_select_four);
        img_select_five = (ImageView) findViewById(R.id.img_select_select_five);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        rl_select_three = (RelativeLayout) findViewById(R.id.rl_select_three);
        rl_select_two = (RelativeLayout) findViewById(R.id.rl_select_two);
        rl_select_four = (RelativeLayout) findViewById(R.id.rl_select_four);
        rl_select_five = (RelativeLayout) findViewById(R.id.rl_select_five);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        rl_share_text = (RelativeLayout) findViewById(R.id.rl_share_text);
        li_code = (LinearLayout) findViewById(R.id.li_code);
        img_top = (ImageView) findViewById(R.id.img_top);

        rl_sear = (RelativeLayout) findViewById(R.id.rl_sear);
        rl_sear_two = (RelativeLayout) findViewById(R.id.rl_sear_two);
        progress = (SeekBar) findViewById(R.id.progress);
        progress_two = (SeekBar) findViewById(R.id.progress_two);
        // Without a user name there is no sender to credit, so the share line and the third
        // selection row are hidden.
        if (Quareto.getMy().getUserName() != null) {
            tv_fenxiang.setText("来自" + Quareto.getMy().getUserName() + "的分享");
        } else {
            tv_fenxiang.setVisibility(View.GONE);
            rl_select_three.setVisibility(View.GONE);
        }
        tv_work.setText(work);
        tv_name.setText(name + "  " + introduction);
        createErweima();

        image_native = (ImageView) findViewById(R.id.image_native);
        image_weixin_photo = (ImageView) findViewById(R.id.image_weixin_photo);
        image_friend_photo = (ImageView) findViewById(R.id.image_friend_photo);
        image_sell = (ImageView) findViewById(R.id.image_sell);
        image_auction = (ImageView) findViewById(R.id.image_auction);
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        image_show.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageView view1 = (ImageView) view;
                LogUtils.e(motionEvent);
                // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
                // match whichever finger caused them.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        start.set(motionEvent.getX(), motionEvent.getY());
                        mode = 1;
                        tickle = true;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(motionEvent);
                        // Zooming starts only if the fingers are more than 10px apart, which keeps
                        // later divisions by oldDist away from tiny values. Otherwise mode stays
                        // 1.
                        if (oldDist > 10f) {
                            midPoint(mid, motionEvent);
                            mode = 2;
                        }
                        // A second finger always rules out a tap, even when the pinch is too small
                        // to start zooming.
                        tickle = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == 1) {
                            // Dragging happens only while selectType is set, and every ACTION_UP
                            // clears it, so each drag needs it set again.
                            if (!selectType) {
                                break;
                            }
                            // The tap is cancelled past 10px on either axis or past 20px combined.
                            // A move of 8px and 8px is still a tap; 11px on one axis is not.
                            if (Math.abs(motionEvent.getX() - start.x) > 10 | Math.abs(motionEvent.getY() - start.y) > 10 | Math.abs(motionEvent.getX() - start.x) + Math.abs(motionEvent.getY() - start.y) > 20) {
                                tickle = false;
                            }
                            // The offsets are measured from the touch-down point, not from the
                            // last move. They are added into left and top_2 only on ACTION_UP.
                            sx = motionEvent.getX() - start.x;
                            sy = motionEvent.getY() - start.y;
                        } else if (mode == 2) {
                            float newDist = spacing(motionEvent);
                            if (newDist > 10f) {
                                // Scale is relative to the spacing at pinch start. Fingers going
                                // from 200px to 300px apart give 1.5.
                                scale = newDist / oldDist;
                            }
                            LogUtils.i("touchInfo1" + newDist);

                            LogUtils.i("touchInfo2" + scale);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap switches SELECT_SHOW 0 to 1, 1 to 0 and 2 to 1. This handler never
                        // sets it to 2.
                        if (tickle) {
                            if (SELECT_SHOW == 2) {
                                SELECT_SHOW = 1;//点击3切换成2
                            } else if (SELECT_SHOW == 1) {
                                SELECT_SHOW = 0;//2切换成1
                            } else if (SELECT_SHOW == 0) {
                                SELECT_SHOW = 1;//点击1切换成2
                            }
                        }
                        // Commits the drag. The float offset is truncated when added to the int
                        // position.
                        left += sx;
                        top_2 += sy;
                        sx = 0;
                        sy = 0;
                        mode = 0;
                        selectType = false;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = 0;
                        // Shifts the origin back by half the growth so the pinch scales around the
                        // overlay's centre. With width 100, gsss 1 and scale 1.5, left drops by
                        // 25. The scale is then folded into gsss and reset to 1.
                        left = left - (int) ((scale - 1) * (width * gsss) / 2);
                        top_2 = top_2 - (int) ((scale - 1) * (height * gsss) / 2);
                        gsss = gsss * scale;

                        LogUtils.i("touchInfo4" + scale);
                        scale = 1;
                        LogUtils.i("touchInfo3" + gsss);
                        break;
                }
                LogUtils.e(mode);
                LogUtils.e(height);
                LogUtils.e(width);
                LogUtils.e(gsss);
                LogUtils.i("touchInfo5" + scale);
                LogUtils.e(x1);
                LogUtils.e(left);
                LogUtils.e(top_2);
                // A drag without selectType still consumes the event but leaves the layout
                // untouched.
                if (mode == 1 && !selectType) {
                    return true;
                }
                if (mode != 0) {
                    // Live size is the base size times the committed and live zoom. Below zoomDp
                    // the width is pinned and the height follows the same width-to-height ratio.
                    int ss = (int) (width * gsss * scale);
                    int c;
                    if (ss < zoomDp) {
                        ss = zoomDp;
                        c = (int) (((float) zoomDp / width) * height);
                    } else {
                        c = (int) (height * gsss * scale);
                    }
                    int ddd = ScreenUtils.getScreenWidth();
                    // The width never exceeds the screen width. At that cap the height comes from
                    // the y to x ratio.
                    if (ss > ddd) {
                        ss = ddd;
                        c = (int) (((float) y / x) * ss);
                    }
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ss, c);
                    // Same centring as on pointer-up, applied to the live scale so the preview
                    // matches the committed result.
                    int margLeft = (int) (left + sx) - (int) ((scale - 1) * (width * gsss) / 2);
                    // Crossing the left edge snaps the overlay to 0. Landing beyond the screen
                    // width also resets the zoom to 1.
                    if (margLeft < 0) {
                        left = 0;
                        sx = 0;
                        margLeft = 0;
                    }
                    if (margLeft > ScreenUtils.getScreenWidth()) {
                        left = 0;
                        sx = 0;
                        margLeft = 0;
                        gsss = 1;
                    }
                    int ms = (int) (top_2 + sy) - (int) ((scale - 1) * (height * gsss) / 2);
                    if (ms < 0) {
                        top_2 = 0;
                        sy = 0;
                        ms = 0;
                    }
                    if (ms > ScreenUtils.getScreenHeight()) {
                        top_2 = 0;
                        sy = 0;
                        ms = 0;
                    }
                    // The right and bottom limits use image_zhu_tu's current size, which is the
                    // size from the previous layout pass, not ss and c.
                    int w = ScreenUtils.getScreenWidth() - image_zhu_tu.getWidth();

                    if (margLeft > w) {
                        margLeft = w;
                        left = w;
                    }
                    // Keeps the overlay's bottom edge inside image_zhu.
                    if (ms > image_zhu.getHeight() - image_zhu_tu.getHeight()) {
                        top_2 = image_zhu.getHeight() - image_zhu_tu.getHeight();
                        ms = image_zhu.getHeight() - image_zhu_tu.getHeight();
                    }
                    LogUtils.e("第三" + scale + gsss);
                    LogUtils.e("第四" + ms);
                    LogUtils.e("第五" + sx);
                    LogUtils.e("第六" + sy);
                    LogUtils.e("第七" + ScreenUtils.getScreenWidth() + image_zhu_tu.getWidth());
                    LogUtils.e("第八" + image_zhu_tu.getHeight());
                    layout.setMargins(margLeft, ms, 0, 0);
                    // rl_tu gets both position and size, while image_zhu_tu gets only the size.
                    // Its fresh LayoutParams carry no margins or rules.
                    rl_tu.setLayoutParams(layout);
                    //这里是缩放操作的，new Layoutparam的长宽和大小可能会有冲突（添加进去了）
                    image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(ss, c));

                    if (mode == 2) {
                        int process = progressOne;
                        float s = scale;
                        // The first bar's range follows the live zoom, scaled from the max saved
                        // at its last stop-tracking. The flags tell both bar listeners that the
                        // next change came from a pinch.
                        progress.setMax((int) (max * scale));
                        touchTwo = true;
                        touch = true;

                    }
                }
                return true;
            }

            /**
             * 触碰两点间距离
             */
            private float spacing(MotionEvent event) {
                // Only pointers 0 and 1 are measured, so any extra fingers are ignored. The event
                // must carry at least two pointers.
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            /**
             * 计算两点中点位置
             */
            private void midPoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });

        progress_two.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // After a pinch, the first change re-places the selected frame at index click. The
                // progress is then applied again 1000ms later; that call is not from the user and
                // does not reach progressBar.
                if (touch) {
                    placeNew(list_GsonKuang.get(click));
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two.setProgress(progress);
                        }
                    }, 1000);
                } else {
                    if (fromUser) {
                        progressBar(progress, 0);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                place = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                place = false;
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekbarTuo = false;
                // A stop that follows a pinch-driven change only clears the flag. Otherwise the
                // position and range are saved and the picture is rendered once.
                if (!formUser && touchTwo) {
                    touchTwo = false;
                } else {
                    progressOneTouch = progressOne;
                    max = progress.getMax();
                    progressRender(progressOne, formUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekbarTuo = true;
            }

            /**
             * 监听progress的值，随着拖动而变化
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only records the value while dragging. Rendering waits for onStopTrackingTouch,
                // so it runs once per drag.
                progressOne = progress;
                formUser = fromUser;
            }
        });

    }
}
