/*
 * Shows a swipeable gallery of portfolio images received through the intent, with details for the
 * selected image below it. For that image it shows the title, author, size, time, the large
 * picture and the avatars of users who liked it. It also offers like or unlike, delete, move, and
 * links to other screens. The start index and the serialized list arrive in onCreate, and the
 * gallery's selection listener then moves `position`; every view fill and click handler reads
 * `list.get(position)`. Server calls run on plain worker threads and post their raw reply to
 * `TaskHandler` on the main thread: what 710 for like and unlike, 708 for delete. Click handlers
 * write `a_id`, `ap_id` or `ap_ids` just before starting a thread, and the thread reads those
 * fields.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterGalloryImg;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.guideview.GuideBuilder;
import com.quareto.sociax.t4.android.guideview.SimpleComponentNine;
import com.quareto.sociax.t4.android.shop.ActivityScene;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.GlideCircleTransform;
import com.quareto.sociax.t4.gson.SmapleReelsDetails;
import com.quareto.sociax.t4.unit.SharedPreferencesUtil;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.SociaxUIUtils;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "作品集大图详情"
 */
public class ActivityPortfolioImgDetail extends
        QuaretoAbscractActivity {

    /**
     * Static flag that `onResume` resets to false when it finds it set; this class never sets it
     * to true.
     */
    public static boolean refresh;
    private RelativeLayout rl_about_us,rl_about_us_002;
    private ImageView image_top;//图片
    private LinearLayout image_scene;//去我的风格
    private ImageView image_scene_two;//去我的图库
    private LinearLayout ll_digglist;//赞列表
    private ImageView image_digg;//赞按钮
    private TextView tv_title;//作品标题
    private TextView tv_author;//作者 及作品尺寸
    private TextView tv_time;//创建时间
    private TextView tv_details;//作品详情按钮
    private TextView tv_move;//移动作品
    private TextView tv_weibo_diggcount;//赞数量
    private View view_top;//图片与返回箭头之间的间距
    private View view_bottom;//图片与下面固定信息之间的间距
    private LinearLayout ll_digg_users;//点赞
    private ScrollView scroller_back;//作品详情内容ScrollView
    /**
     * Created during field initialisation, so it is bound to the main thread's looper and every
     * reply posted from a worker thread is handled on the UI thread.
     */
    private TaskHandler shandler = new TaskHandler();
    private ImageView image_back;
    private TextView tv_scene;
    /**
     * True when the current user's uid appears in the selected image's like list; `select()`
     * recomputes it and the like button reads it to choose between like and unlike.
     */
    private boolean digg = false;

    /**
     * Index into `list` of the image on screen; it starts from the intent and then follows gallery
     * selection, and every click handler and `select()` reads it.
     */
    private int position;
    private List<SmapleReelsDetails.DataBean> list;
    private AdapterGalloryImg adapterGalloryimg;
    private Gallery gallery_home;// 图片
    private ImageView image_delete;//删除作品图片
    /**
     * Album and picture ids as strings, written by the like, delete and move handlers just before
     * a request thread reads them.
     */
    private String a_id;
    private String ap_id;
    /**
     * Integer picture id used by delete and move, filled from the selected entry at click time.
     */
    private int ap_ids;
    /**
     * Keeps the start index from the intent so `initview` can restore `position` after attaching
     * the gallery listener.
     */
    private int pl;
    /**
     * Starts as `ActivityPortfolio.uid` and is compared with the current user in `select()` to
     * pick the owner or visitor layout; it is sent with like requests and replaced by the "uid"
     * field of a successful like reply.
     */
    private int uid;

    /**
     * Read from the "config" preferences; the guide overlay is queued only while this reads false.
     */
    private boolean isFirstStart;
    Guide guide;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the screen has closed is dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // Reply to like and to unlike: both send what 710 with the image index in arg1, so
                // one branch handles both.
                case 710:
                    if (null != msg.obj) {
                        try {
                            JSONObject resultObject = new JSONObject(
                                    msg.obj.toString());
                            // A missing "status", "msg", "data" or "uid" throws JSONException,
                            // which is caught below so the like button is still re-enabled.
                            final int status = resultObject.getInt("status");
                            String msgs = resultObject.getString("msg");
                            if (status == 0) {
                                ToastUtils.showLongToast(msgs);
                                String dataJson=resultObject.getString("data");
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                SmapleReelsDetails.DataBean  dataBean = gson.fromJson(dataJson, SmapleReelsDetails.DataBean.class);
                                // On status 0 the entry of the liked image (arg1) is replaced by
                                // the server's copy, so the like list and count are redrawn from
                                // the reply rather than changed locally.
                                list.set(msg.arg1,dataBean);
                                // `select()` redraws the entry at `position`, which may differ
                                // from arg1 if the user swiped while the request ran.
                                if (list.size()>position) {
                                    select();
                                }
                                // Read after `select()` has run, so the new uid only affects the
                                // owner check on the next `select()` call.
                                uid = resultObject.getInt("uid");
                            }else {
                                ToastUtils.showLongToast(msgs);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs on every 710 reply, including a null body or a parse failure, so the
                    // button disabled at click time always comes back.
                    image_digg.setEnabled(true);
                    break;
                // Delete reply: status 0 shows success, marks the portfolio list and closes this
                // screen; status 2 and any other status, a parse error or a null body only show a
                // toast.
                case 708:
                    if (null != msg.obj) {
                        try {
                            JSONObject resultObject = new JSONObject(msg.obj.toString());
                            int status = resultObject.getInt("status");
                            if (status == 0) {//删除成功
                                ToastUtils.showLongToast("删除成功");
                                ActivityPortfolio.refresh = true;
                                finish();
                            }else {
                                if (status == 2) {
                                    ToastUtils.showLongToast("作品集不存在或已删除");
                                }else  {
                                    ToastUtils.showLongToast("删除失败");
                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("删除失败");
                        }
                    }else {
                        ToastUtils.showLongToast("删除失败");
                    }
                    break;
            }
        }
    }


    //点赞管理接口
    public void getAllMearl() {
        final int liked = position; // the image the reply belongs to
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 710;
                msg.arg1 = liked;
                String rs = null;
                try {
                    Api.Users userApi = new Api.Users();
                    rs = userApi.getAddAlbumPicDigg(a_id, ap_id, String.valueOf(uid));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = rs;
                shandler.sendMessage(msg);
            }
        }).start();
    }
    //取消点赞管理接口
    public void getAllMearlse() {
        final int liked = position; // the image the reply belongs to
        new Thread(new Runnable() {
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 710;
                msg.arg1 = liked;
                String rs = null;
                try {
                    Api.Users userApi = new Api.Users();
                    rs = userApi.getdelAlbumPicDigg(a_id, ap_id, String.valueOf(uid));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = rs;
                shandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 移除作品集接口
     */
    private void getDelAlbumPics() {
        new Thread(new Runnable() {
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 708;
                String rs = null;
                try {
                    Api.Users userApi = new Api.Users();
                    rs = userApi.getDelAlbumPics(a_id,String.valueOf(ap_ids));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = rs;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list and start index must be read before `initview`, because it builds the gallery
        // from `list` and calls `select()` with `position`.
        super.onCreateNoTitle(savedInstanceState);
        // The "list" extra is required: `initview` iterates it at once.
        list = (List<SmapleReelsDetails.DataBean>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position",0);
        // When the extra is absent, `my_page` keeps its field default of false.
        if (getIntent().hasExtra("my_page")) {
            my_page = getIntent().getBooleanExtra("my_page",false);
        }
        pl =position;
        initview();
        initListener();
    }
    /**
     * 初始化所有控件
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initview() {
        // Taken from a static field of `ActivityPortfolio` rather than from this intent.
        uid = ActivityPortfolio.uid;
        rl_about_us_002 = (RelativeLayout) findViewById(R.id.rl_about_us_002);
        tv_scene = (TextView) findViewById(R.id.tv_scene);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_author = (TextView) findViewById(R.id.tv_author);
        image_scene = (LinearLayout) findViewById(R.id.image_scene);
        image_scene_two = (ImageView) findViewById(R.id.image_scene_two);
        tv_time = (TextView) findViewById(R.id.tv_time);
        image_top = (ImageView) findViewById(R.id.image_top);
        tv_details = (TextView) findViewById(R.id.tv_details);
        scroller_back = (ScrollView) findViewById(R.id.scroller_back);
        image_delete = (ImageView) findViewById(R.id.image_delete);
        rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
        tv_move = (TextView) findViewById(R.id.tv_move);
        view_top = findViewById(R.id.view_top);
        view_bottom = findViewById(R.id.view_bottom);
        image_digg = (ImageView) findViewById(R.id.image_digg);
        gallery_home = (Gallery) findViewById(R.id.gallery_home);
        ll_digg_users =(LinearLayout) findViewById(R.id.ll_digg_users);
        ll_digglist =(LinearLayout) findViewById(R.id.ll_digglist);
        tv_weibo_diggcount =(TextView)findViewById(R.id.tv_weibo_diggcount);
        // URLs are added in list order, so a gallery index is also a `list` index.
        List<String> images = new ArrayList<String>();
        for (int i=0;i<list.size();i++) {
            images.add(list.get(i).getAttach_url());
        }
        adapterGalloryimg = new AdapterGalloryImg(ActivityPortfolioImgDetail.this, images);
        gallery_home.setAdapter(adapterGalloryimg);
        // 画廊图片选择事件
        gallery_home.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * 图片选中事件
             */
            @Override
            public void onItemSelected(AdapterView<?> adpterview, View view,
                                       int index, long arg3) {
                // Keeps the adapter's highlight and `position` in step before the detail views are
                // redrawn.
                adapterGalloryimg.setSelectItem(index);
                adapterGalloryimg.notifyDataSetChanged();
                position = index;
                if (list.size() > position) {
                    select();
                }
            }

            /**
             * 没选中事件
             */
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Puts back the start index in case a selection callback changed `position`, then
        // highlights it, fills the details and scrolls the gallery to it.
        position=pl;//点击的第几张图片 从0开始计算
        adapterGalloryimg.setSelectItem(position);
        adapterGalloryimg.notifyDataSetChanged();
        if (list.size()>position) {
            select();
        }
        gallery_home.setSelection(position);

        // Snaps the details ScrollView between its top and bottom. DOWN records the start y, MOVE
        // sets `dong` from the drag direction with a 15px threshold, and UP scrolls fully one way
        // and toggles `view_bottom`. Returning true consumes every event, so the ScrollView never
        // scrolls on its own. Example: at the top (`shrink` true), dragging from y=400 to y=380
        // gives -20 < -15, so `dong` is true; on release it scrolls to its height, hides
        // `view_bottom` and clears `shrink`.
        scroller_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        gety =  event.getY();
                        break;
                    //手指离开屏幕
                    case MotionEvent.ACTION_UP:
                        if (dong) {
                            int g = scroller_back.getHeight();
                            scroller_back.scrollTo(0,g);
                            view_bottom.setVisibility(View.GONE);
                            shrink = false;
                        }else {
                            scroller_back.scrollTo(0,0);
                            view_bottom.setVisibility(View.VISIBLE);
                            shrink = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // At the top only an upward drag of more than 15px arms the snap down;
                        // once at the bottom, only a downward drag of more than 15px returns it to
                        // the top.
                        if (shrink) {
                            if (event.getY()-gety < -15) {//往上滑
                                view_bottom.setVisibility(View.GONE);
                                dong = true;
                            }else {
                                view_bottom.setVisibility(View.VISIBLE);
                                dong = false;
                            }
                        }else {
                            scroller_back.getHeight();
                            if (event.getY()-gety > 15) {//往下滑
                                dong = false;
                            }else {
                                dong = true;
                            }
                        }
                        break;

                }
                return true;
            }
        });
        // `showGuideView` stores true under the same key, so the guide is queued at most once per
        // stored preference.
        isFirstStart = new SharedPreferencesUtil(ActivityPortfolioImgDetail.this,"config").getBoolean("is_first_start_user_work");
        if (!isFirstStart) {
            // Posted to the target view so it runs after the current pass, once the view is
            // attached and laid out for the guide to locate.
            image_scene_two.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }

    /**
     * Touch state for the snap scroll: `gety` is the DOWN y, `dong` is the pending direction (true
     * means bottom), and `shrink` is true while scrolled to the top with `view_bottom` shown.
     */
    private float gety;
    private boolean dong = false;
    private boolean shrink = true;

    private static final int NONE = 0;//初始状态
    private static final int DRAG = 1;//拖动
    private static final int ZOOM = 2;//缩放
    private PointF start = new PointF();
    private int mode = NONE;
    /**
     * Pixel height left for the image, the window height minus 179dp, set in `select()`; the
     * details button scrolls to this offset.
     */
    private int y;
    /**
     * Set from the "my_page" extra; for the owner it chooses which of the two bottom bars is
     * shown.
     */
    public boolean my_page = false;//是否是我的作品集
    /**
     * Wires every button; each handler reads the entry at `position` at click time, not when it
     * was wired.
     */
    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //本作品风格
        image_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the selected work's ids, name, size and author to `ActivityModification`.
                Intent intent = new Intent();
                intent.putExtra("a_id", list.get(position).getA_id());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("attach_id", list.get(position).getAttach_id());
                intent.putExtra("width", list.get(position).getWidth());
                intent.putExtra("height", list.get(position).getHeight());
                intent.putExtra("ap_id", list.get(position).getAp_id());
                intent.putExtra("author", list.get(position).getAuthor());
                intent.setClass(ActivityPortfolioImgDetail.this, ActivityModification.class);
                startActivity(intent);
            }
        });
        //本作品图库
        image_scene_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens `ActivityScene` with the image URL, pixel size, title, author and a size
                // text such as "60X80cm" built from width and height, plus `uid`.
                Intent intent = new Intent();
                intent.putExtra("tu", list.get(position).getAttach_url());
                intent.putExtra("x", list.get(position).getAttach_width());
                intent.putExtra("y", list.get(position).getAttach_height());
                intent.putExtra("work", list.get(position).getName());
                intent.putExtra("name", list.get(position).getAuthor());
                intent.putExtra("introduction", list.get(position).getWidth() + "X" + list.get(position).getHeight() + "cm");
                intent.putExtra("uid", uid);
                intent.setClass(ActivityPortfolioImgDetail.this, ActivityScene.class);
                startActivity(intent);
            }
        });
        //本作品图库
        rl_about_us_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("tu", list.get(position).getAttach_url());
                intent.putExtra("x", list.get(position).getAttach_width());
                intent.putExtra("y", list.get(position).getAttach_height());
                intent.putExtra("work", list.get(position).getName());
                intent.putExtra("name", list.get(position).getAuthor());
                intent.putExtra("introduction", list.get(position).getWidth() + "X" + list.get(position).getHeight() + "cm");
                intent.putExtra("uid", uid);
                intent.setClass(ActivityPortfolioImgDetail.this, ActivityScene.class);
                startActivity(intent);
            }
        });

        //赞按钮
        image_digg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids go into fields because the worker thread reads them; `digg` from the
                // last `select()` decides whether this is an unlike or a like.
                a_id = String.valueOf(list.get(position).getA_id());
                ap_id = String.valueOf(list.get(position).getAp_id());
                if (digg) {
                    getAllMearlse();//取消赞
                }else {
                    getAllMearl();//赞
                }
                // Stays disabled until the 710 reply is handled, which blocks a second request for
                // the same tap.
                image_digg.setEnabled(false);
            }
        });

        //赞列表按钮
        ll_digg_users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //作品详情：滚动到详情位置
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls by `y`, the image area height from `select()`, so the details start at
                // the top.
                scroller_back.scrollTo(0,y);
            }
        });

        //删除作品按钮
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the ids the delete thread reads; the screen closes only on a status 0
                // reply.
                a_id = String.valueOf(list.get(position).getA_id());
                ap_ids =list.get(position).getAp_id();
                getDelAlbumPics();//删除作品
            }
        });
        //移动作品按钮
        tv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands `ActivityShiftWork` a one-item URL list with the album id and picture id
                // as strings.
                List<String> list_Attach_url = new ArrayList<>();
                a_id = String.valueOf(list.get(position).getA_id());
                ap_ids =list.get(position).getAp_id();
                list_Attach_url.add(list.get(position).getAttach_url());
                Intent intent = new Intent(ActivityPortfolioImgDetail.this, ActivityShiftWork.class);
                intent.putExtra("a_id", a_id);
                intent.putExtra("ap_ids", String.valueOf(ap_ids));
                intent.putExtra("list_Attach_url", (Serializable) list_Attach_url);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示当前选中作品的信息
     */
    private void select() {
        // Title is wrapped in 《》 and the author line adds the size, e.g. "name  60X80cm".
        tv_title.setText("《" + list.get(position).getName() + "》");
        tv_author.setText(list.get(position).getAuthor() + "  " + list.get(position).getWidth() + "X" + list.get(position).getHeight() + "cm");
        tv_time.setText(list.get(position).getCtime());
        Glide.with(this)
                .load(list.get(position).getAttach_url())
                .into(image_top);

        // Avatar drawing is posted so `ll_digglist` has been measured: `addDigUsers` sizes its row
        // from `getWidth()`, which is 0 before layout.
        if (list.get(position).getDigg_data().size()>0){
            ll_digg_users.setVisibility(View.VISIBLE);
            ll_digglist.post(new Runnable() {
                @Override
                public void run() {
                    addDigUsers(list);
                }
            });
        }else {
            ll_digg_users.setVisibility(View.GONE);
        }
        tv_weibo_diggcount.setText(list.get(position).getDigg_data().size()+"人赞了");

        // `digg` starts false and becomes true if any liker's uid equals the logged-in user's uid.
        if (list.get(position).getDigg_data().size() > 0) {
            digg = false;
            for (int i = 0; i < list.get(position).getDigg_data().size(); i++) {
                if (list.get(position).getDigg_data().get(i).getUid() == Quareto.getMy().getUid()) {
                    digg = true;
                }
            }
        }else {
            digg = false;
        }

        // The icon reflects `digg`, so the next tap sends the opposite action.
        if (digg) {
            image_digg.setImageResource(R.drawable.image_group_digg_no);
        }else {
            image_digg.setImageResource(R.drawable.image_group_digg);
        }

        ActivityPortfolio.refresh = true;

        // Both branches size the image the same way. `y` is the window height minus 179dp, and `h`
        // is the image height scaled to window width. Example: a 1080x1920 window at density 3
        // gives y = 1920 - 537 = 1383; an 800x600 image gives h = 1080*600/800 = 810. Since y > h,
        // the image is 810px tall with two spacers of (1383-810)/2 = 286px. When y <= h, the image
        // is cut to `y` and the spacers shrink to 1px.
        if (uid == Quareto.getMy().getUid()) {
            y = UnitSociax.getWindowHeight(ActivityPortfolioImgDetail.this) - UnitSociax.dip2px(ActivityPortfolioImgDetail.this, 179);
            int h = (UnitSociax.getWindowWidth(ActivityPortfolioImgDetail.this) * list.get(position).getAttach_height()) / list.get(position).getAttach_width();
            if (y<=h) {
                LinearLayout.LayoutParams image_top_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, y);
                image_top.setLayoutParams(image_top_layout);

                LinearLayout.LayoutParams view_top_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                view_top.setLayoutParams(view_top_layout);
                view_bottom.setLayoutParams(view_top_layout);
            }else {
                LinearLayout.LayoutParams image_top_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, h);
                image_top.setLayoutParams(image_top_layout);

                LinearLayout.LayoutParams view_top_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (y - h) / 2);
                view_top.setLayoutParams(view_top_layout);
                view_bottom.setLayoutParams(view_top_layout);
            }
            // The owner sees `rl_about_us` outside `my_page` and `rl_about_us_002` inside it;
            // visitors always get `rl_about_us_002`.
            if (!my_page) {
                rl_about_us.setVisibility(View.VISIBLE);
                rl_about_us_002.setVisibility(View.GONE);
            }else {
                rl_about_us.setVisibility(View.GONE);
                rl_about_us_002.setVisibility(View.VISIBLE);
            }


        }else {
            y = UnitSociax.getWindowHeight(ActivityPortfolioImgDetail.this) - UnitSociax.dip2px(ActivityPortfolioImgDetail.this, 179);
            int h = (UnitSociax.getWindowWidth(ActivityPortfolioImgDetail.this) * list.get(position).getAttach_height()) / list.get(position).getAttach_width();
            if (y <= h) {
                LinearLayout.LayoutParams image_top_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, y);
                image_top.setLayoutParams(image_top_layout);

                LinearLayout.LayoutParams view_top_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                view_top.setLayoutParams(view_top_layout);
                view_bottom.setLayoutParams(view_top_layout);
            } else {
                LinearLayout.LayoutParams image_top_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, h);
                image_top.setLayoutParams(image_top_layout);

                LinearLayout.LayoutParams view_top_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (y - h) / 2);
                view_top.setLayoutParams(view_top_layout);
                view_bottom.setLayoutParams(view_top_layout);
            }
            rl_about_us.setVisibility(View.GONE);
            rl_about_us_002.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点赞列表
     * @param dat 作品列表
     */
    private void addDigUsers(final List<SmapleReelsDetails.DataBean> dat) {
        // The avatar cap is the row's pixel width divided by 40. For example, a 600px row allows
        // at most 15 avatars, each drawn 30dp wide with a 4dp right margin.
        int maxWidth = ll_digglist.getWidth();
        int num = maxWidth / 40;
        // Clearing first keeps repeated `select()` calls from stacking avatars from earlier
        // images.
        ll_digglist.removeAllViews();
        for (int i = 0; (i < dat.get(position).getDigg_data().size()) && (i < num); i++) {
            // Final copy of the loop index so each click listener opens its own liker.
            final int pos = i;
            ImageView imageView = new ImageView(getApplicationContext());
            Glide.with(getApplicationContext())
                    .load(dat.get(position).getDigg_data().get(i).getAvatar_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .crossFade()
                    .into(imageView);
            int ss = UnitSociax.dip2px(ActivityPortfolioImgDetail.this, 30);
            LinearLayout.LayoutParams playerViewLayout = new LinearLayout.LayoutParams(ss, ss);
            playerViewLayout.setMargins(0, 0, SociaxUIUtils.dip2px(getApplicationContext(), 4), 0);
            imageView.setLayoutParams(playerViewLayout);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The liker's uid goes to `SkipToActivity`, looked up through `position` as it
                    // stands at click time.
                    Intent intent = new Intent(ActivityPortfolioImgDetail.this, SkipToActivity.class);
                    intent.putExtra("uid", dat.get(position).getDigg_data().get(pos).getUid());
                    startActivity(intent);

                }
            });
            ll_digglist.addView(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resets the static flag; nothing on this screen is reloaded here.
        if (refresh) {
            refresh = false;
        }
    }

    public void showGuideView(){
        // The flag is stored before the guide is built, so even a guide that fails to show is not
        // queued again.
        new SharedPreferencesUtil(ActivityPortfolioImgDetail.this,"config").putBoolean("is_first_start_user_work",true);
        final GuideBuilder builder = new GuideBuilder();
        // Highlights `image_scene_two` under a half-dark overlay with the `SimpleComponentNine`
        // hint; touches outside the overlay are not passed through.
        builder.setTargetView(image_scene_two)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new SimpleComponentNine());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false); //是否检测目标view在窗口中的坐标
        guide.show(ActivityPortfolioImgDetail.this);
    }

    @Override
    protected int getLayoutId() {
        // Layout the base activity inflates for this screen.
        return R.layout.activity_portfolioimg_detail;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
