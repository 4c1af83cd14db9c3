/*
 * Hosts the publish screen for a work and switches the ll_content area between a share page, a
 * share-and-sell page, a sell page and a seckill publish page. Release clicks and image results go
 * to whichever page is current. The launch intent picks the starting page and supplies the
 * original flag, type, sell_no and the main image path zhutu. The two selling tabs are gated on
 * whether the current user has a phone on record. A background thread loads shop categories and
 * hands the JSON to TaskHandler on the main thread, which parses it into shopCategory and sets
 * classify. The main image path lives in the static zhutu and in Bimp.address; optional Luban
 * compression updates both, and finish clears the shared lists.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.live.fragment.MiaoshaFabuFragment;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.fragment.FragmentWorksPay;
import com.quareto.sociax.t4.android.fragment.FragmentWorksShare;
import com.quareto.sociax.t4.android.fragment.FragmentWorksSharePay;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.Bimps;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowLocation;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopCategory;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zs.easy.imgcompress.util.GBMBKBUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ActivitySellShare extends QuaretoAbscractActivity implements
        PopupWindowLocation.OnLocationClickListener {

    public static HashMap<String, Integer> mapurl = new HashMap<String, Integer>();
    public static List<String> listend = new ArrayList<String>();
    /**
     * 是否原创
     */
    protected boolean isOriginal = false;
    /**
     * 发布类型
     */
    protected int type = 23;
    /**
     * Identity of the page now shown in ll_content. Tab handlers, the release button and
     * onActivityResult compare it by reference against the page fields to decide where to route,
     * so it has to be reassigned whenever a replace transaction is committed.
     */
    private FragmentSociax currentFragment;
    /**
     * 分享
     */
    private FragmentWorksShare fr_share;
    /**
     * 分享付款
     */
    private FragmentWorksSharePay fr_share_pay;
    /**
     * 付款
     */
    private FragmentWorksPay fr_pay;
    private TextView btn_back;
    public Button btn_release;

    /**
     * Path of the work's main image. It is static, so it outlives this activity instance, and it
     * is handed to the framing screen and the seckill page. initIntent overwrites it only when the
     * intent carries zhutu, and Luban compression replaces it with the compressed file.
     */
    public static String zhutu;

    private RadioButton rad_btn_share, rad_share_pay, rad_btn_pay;

    private RelativeLayout rl_btn_share, rl_share_pay, rl_btn_pay;

    /**
     * Stays null until the category request returns data; classify turns true at the same moment.
     */
    public List<ShopCategory> shopCategory;

    public final static String INTENT_ORIGINAL = "is_original";

    public final static String INTENT_TYPE = "type";


    public String path;
    public String path_main;
    private String deletePic;
    private SmallDialog smallDialog;

    private String scenePicture;

    /**
     * Created while the activity is being instantiated, on the main thread, so the category result
     * and the work lubanPic posts both run there.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Receives the what 318 message from getAllMedals, whose obj is a JSON array of categories. A
     * TypeToken is needed because List<ShopCategory> loses its element type at runtime. A null
     * obj, left when the request threw, leaves shopCategory and classify unchanged, and other what
     * values are ignored.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public TaskHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 318:
                    if (msg.obj != null) {

                        Gson gson = new GsonBuilder().serializeNulls().create();

                        Type listType2 = new TypeToken<List<ShopCategory>>() {
                        }.getType();

                        shopCategory = (gson.fromJson(msg.obj.toString(), listType2));

                        classify = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Becomes true once shopCategory has been parsed; nothing in this class sets it back to false.
     */
    public boolean classify = false;

    private MiaoshaFabuFragment miaoshaFabuFragment;

    /**
     * Keeps the shop-category request off the main thread and always sends a what 318 message.
     * When the call throws, the stack trace is printed and obj stays null, which the handler
     * treats as no data.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 318;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getShopCategory();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Returns the Luban output folder under external storage whether or not mkdirs created it.
     * mkdirs returns false when the folder already exists, which is the usual case after the first
     * run.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Compresses the main image with Luban while the wait dialog shows. Files under the ignoreBy
     * threshold of 500 KB are not compressed, and the filter skips empty paths and GIFs; for
     * example cover.GIF is excluded because the path is lower-cased before the check. On error
     * only the dialog is dismissed, so zhutu keeps the original path.
     */
    private void lubanPicZhutuFiveHund(String pic) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        Luban.with(this)
                .load(pic)                                   // 传人要压缩的图片
                .ignoreBy(500)
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // smallDialog exists here because initview creates it before the dialog
                        // button that starts this compression can be pressed.
                        smallDialog.dismiss();
                        if (ObjectUtils.isNotEmpty(file)) {
                            String picFivePath = file.getAbsolutePath();
                            path_main = picFivePath;
                            zhutu = path_main;
                            // The compressed path replaces the entry at index 0 of Bimp.address,
                            // so that list is expected to already hold the main image there;
                            // path_main and zhutu take the same value.
                            Bimp.address.set(0, zhutu);
                        }
                        // 压缩成功后调用，返回压缩后的图片文件
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        smallDialog.dismiss();
                    }
                }).launch();    //启动压缩
    }


    /**
     * Reads launch extras, builds views and listeners, then shows the starting page chosen by
     * pay_two. A value of 2 opens the share-and-sell page, 3 the seckill page, and any other
     * value, including the default 0, the plain share page. Every page gets type 26 and
     * isOriginal, so initIntent must run before the pages are built for that flag to be read. The
     * category request starts last.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreateNoTitle(arg0);

        // sell_no keeps its default false unless the extra is present; when it is true the two
        // selling tabs only show a toast.
        if (getIntent().hasExtra("sell_no")) {
            sell_no = getIntent().getBooleanExtra("sell_no", false);
        }

        int share_pay = getIntent().getIntExtra("pay_two", 0);

        scene = getIntent().getIntExtra("scene", 0);

        // The framing offer applies only when no scene was passed (scene 0) and a selling page is
        // about to open, for example pay_two 3 with no scene extra. Choosing to frame opens
        // ActivityScene with the main image, while declining compresses it instead. The click
        // handlers read zhutu when pressed, which is after initIntent has loaded it.
        if (scene == 0 && (share_pay == 2 || share_pay == 3)) {
            PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivitySellShare.this);
            builder.setMessage("要给作品添加装裱效果吗？装裱效果仅供参考", 18);
            builder.setTitle(null, 0);
            builder.setPositiveButton("去装裱", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(ActivitySellShare.this, ActivityScene.class);
                    i.putExtra("tian", 3);
                    i.putExtra("tu", zhutu);
                    startActivity(i);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    lubanPicZhutuFiveHund(zhutu);
                    dialog.dismiss();
                }
            });
            builder.create();
        }

        initIntent();
        initview();
        initListener();
        if (share_pay == 2) {
            changUIForMyOrder(rl_share_pay);
            fr_share_pay = new FragmentWorksSharePay();
            Bundle bundle = new Bundle();
            bundle.putInt(INTENT_TYPE, 26);
            bundle.putBoolean(INTENT_ORIGINAL, isOriginal);
            fr_share_pay.setArguments(bundle);
            currentFragment = fr_share_pay;
            fragmentManager.beginTransaction()
                    .replace(R.id.ll_content, fr_share_pay).addToBackStack(null).commit();
        } else if (share_pay == 3) {
            changUIForMyOrder(rl_share_pay);
            // The seckill page is highlighted under the share-and-sell tab and also receives zhutu
            // directly in its arguments.
            miaoshaFabuFragment = new MiaoshaFabuFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(INTENT_TYPE, 26);
            bundle.putBoolean(INTENT_ORIGINAL, isOriginal);
            bundle.putString("zhutu", zhutu);
            miaoshaFabuFragment.setArguments(bundle);
            currentFragment = miaoshaFabuFragment;
            fragmentManager.beginTransaction()
                    .replace(R.id.ll_content, miaoshaFabuFragment).addToBackStack(null).commit();

        } else {
            fr_share = new FragmentWorksShare();
            Bundle bundle = new Bundle();
            bundle.putInt(INTENT_TYPE, 26);
            bundle.putBoolean(INTENT_ORIGINAL, isOriginal);
            fr_share.setArguments(bundle);
            currentFragment = fr_share;
            fragmentManager.beginTransaction()
                    .replace(R.id.ll_content, fr_share).addToBackStack(null).commit();
        }

        getAllMedals();
    }

    /**
     * 获取参数
     */
    protected void initIntent() {
        // type falls back to 23 when the extra is absent. zhutu and has_scene are overwritten only
        // when their extras exist, so a static zhutu from an earlier launch survives otherwise.
        isOriginal = getIntent().getBooleanExtra(INTENT_ORIGINAL, false);
        type = getIntent().getIntExtra(INTENT_TYPE, 23);
        if (getIntent().hasExtra("zhutu")) {
            zhutu = getIntent().getStringExtra("zhutu");
        }
        if (getIntent().hasExtra("has_scene")) {
            has_scene = getIntent().getIntExtra("has_scene", 1);
        }
    }

    /**
     * Called by EventBus on the main thread for each posted ShangeJiaEvent while this activity is
     * registered, which is from initview until onDestroy; an empty event returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnZhuangbiaoEvent(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
    }

    /**
     * Compresses pic with EasyImgCompress in work posted to mHandler, capping the output at 650 KB
     * and at the image's longer side. For example, a 3000 x 2000 image gets maxPx 3000, so the
     * pixel cap equals its original longest side. The wait dialog is dismissed in both the success
     * and the error callbacks.
     */
    private void lubanPic(final String pic) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // ImageUtils.getSize yields width at index 0 and height at index 1; an empty
                // result stops the work here.
                int[] pictureSizeArray = ImageUtils.getSize(pic);
                if (ObjectUtils.isEmpty(pictureSizeArray)) {
                    return;
                }
                int width = pictureSizeArray[0];
                int height = pictureSizeArray[1];
                int maxPix = width;
                if (width >= height) {
                    maxPix = width;
                } else {
                    maxPix = height;
                }
                EasyImgCompress
                        .withSinglePic(ActivitySellShare.this, pic)
                        .maxPx(maxPix)                                  //设置输出图片的像素
                        .maxSize(650)                                  //设置输出图片的大小，单位KB
                        .enableLog(true)                                  //是否打印日志
                        .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                            @Override
                            public void onStart() {
                                Log.i("EasyImgCompress", "onStart");
                            }

                            @Override
                            public void onSuccess(File file) {
                                smallDialog.dismiss();
                                scenePicture = file.getAbsolutePath();
                                // The source file is deleted only after the compressor reports a
                                // non-empty output path. A failed compression goes to onError
                                // instead, which keeps the original.
                                if (ObjectUtils.isNotEmpty(scenePicture)) {
                                    //删除上一个截图
                                    FileUtils.delete(pic);
                                    String newPic = scenePicture;
                                }
                                Log.i("EasyImgCompress", "onSuccess size = " + GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                            }

                            @Override
                            public void onError(String error) {
                                smallDialog.dismiss();
                                Log.e("EasyImgCompress", "onError error = " + error);
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Taken from the scene extra; the value 0 means no scene was passed and allows the framing
     * offer in onCreate.
     */
    private int scene;

    @Override
    protected void onDestroy() {
        // Uses the same isRegistered guard as registration in initview, so the EventBus
        // subscription ends with the activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 初始化布局
     */
    private void initview() {
        // The guard keeps a repeated initview call from registering twice, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shared wait dialog for both compressors; tapping outside does not dismiss it, so it
        // stays until a compression callback dismisses it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        rad_btn_share = (RadioButton) findViewById(R.id.rad_btn_share);
        rad_share_pay = (RadioButton) findViewById(R.id.rad_share_pay);
        rad_btn_pay = (RadioButton) findViewById(R.id.rad_btn_pay);
        btn_back = (TextView) findViewById(R.id.btn_back);
        rl_btn_share = (RelativeLayout) findViewById(R.id.rl_btn_share);
        rl_share_pay = (RelativeLayout) findViewById(R.id.rl_share_pay);
        rl_btn_pay = (RelativeLayout) findViewById(R.id.rl_btn_pay);
        // The order share, share-and-sell, sell matches the tabs, and changUIForMyOrder walks this
        // list to move the highlight.
        listrl.add(rl_btn_share);
        listrl.add(rl_share_pay);
        listrl.add(rl_btn_pay);

        btn_release = (Button) findViewById(R.id.btn_release);
    }

    private List<RelativeLayout> listrl = new ArrayList<RelativeLayout>();

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Switches to the plain share page, creating it on first use, and does nothing when that
        // page is already shown.
        rad_btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentFragment != fr_share) {
                    changUIForMyOrder(rl_btn_share);

                    ensureShareFragment();
                    currentFragment = fr_share;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fr_share).addToBackStack(null).commit();
                }
            }
        });


        rad_share_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentFragment != fr_share_pay) {
                    // A phone value of null, the text "null" or an empty string counts as
                    // uncertified. The share page is ensured first because both dialog buttons
                    // fall back to it and re-check the share tab; the positive button also opens
                    // certification.
                    if (Quareto.getMy().getPhone() == null || Quareto.getMy().getPhone().equals("null") || Quareto.getMy().getPhone().equals("")) {
                        ensureShareFragment();
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivitySellShare.this);
                        builder.setMessage("您还未认证，请认证后再出售", 18);
                        builder.setTitle(null, 0);
                        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivitySellShare.this, ActivityCertification.class);
                                currentFragment = fr_share;
                                fragmentManager.beginTransaction()
                                        .replace(R.id.ll_content, fr_share).addToBackStack(null).commit();
                                rad_btn_share.setChecked(true);

                            }
                        });
                        builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                currentFragment = fr_share;
                                fragmentManager.beginTransaction()
                                        .replace(R.id.ll_content, fr_share).addToBackStack(null).commit();
                                rad_btn_share.setChecked(true);

                            }
                        });
                        builder.create();
                    } else {
                        // sell_no blocks selling another person's work: the toast appears and the
                        // current page and highlight stay as they were.
                        if (sell_no) {
                            ToastUtils.showLongToast("不可出售他人作品");
                        } else {
                            changUIForMyOrder(rl_share_pay);
                            // The share-and-sell page is created once and reused on later taps, so
                            // its arguments and state are kept.
                            if (fr_share_pay == null) {
                                fr_share_pay = new FragmentWorksSharePay();
                                Bundle bundle = new Bundle();
                                bundle.putInt(INTENT_TYPE, 26);
                                bundle.putBoolean(INTENT_ORIGINAL, isOriginal);
                                fr_share_pay.setArguments(bundle);
                            }
                            currentFragment = fr_share_pay;
                            fragmentManager.beginTransaction()
                                    .replace(R.id.ll_content, fr_share_pay).addToBackStack(null).commit();
                        }
                    }
                }
            }
        });


        // Applies the same gate as the share-and-sell tab. Uncertified users get the certification
        // dialog and are returned to the share page, while allowed users get the sell page, which
        // is created once and then reused.
        rad_btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentFragment != fr_pay) {

                    if (Quareto.getMy().getPhone() == null || Quareto.getMy().getPhone().equals("null") || Quareto.getMy().getPhone().equals("")) {
                        ensureShareFragment();
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivitySellShare.this);
                        builder.setMessage("您还未认证，请认证后再出售?", 18);
                        builder.setTitle(null, 0);
                        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivitySellShare.this, ActivityCertification.class);
                                currentFragment = fr_share;
                                fragmentManager.beginTransaction()
                                        .replace(R.id.ll_content, fr_share).addToBackStack(null).commit();
                                rad_btn_share.setChecked(true);
                            }
                        });
                        builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                currentFragment = fr_share;
                                fragmentManager.beginTransaction()
                                        .replace(R.id.ll_content, fr_share).addToBackStack(null).commit();
                                rad_btn_share.setChecked(true);

                            }
                        });
                        builder.create();
                    } else {
                        if (sell_no) {
                            ToastUtils.showLongToast("不可出售他人作品");
                        } else {
                            changUIForMyOrder(rl_btn_pay);
                            if (fr_pay == null) {
                                fr_pay = new FragmentWorksPay();
                                Bundle bundle = new Bundle();
                                bundle.putInt(INTENT_TYPE, 26);
                                bundle.putBoolean(INTENT_ORIGINAL, isOriginal);
                                fr_pay.setArguments(bundle);
                            }
                            currentFragment = fr_pay;
                            fragmentManager.beginTransaction()
                                    .replace(R.id.ll_content, fr_pay).addToBackStack(null).commit();
                        }
                    }
                }
            }
        });

        //返回按钮
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving needs confirmation: "是" calls finish, which also clears the shared image
                // lists, and "否" only closes the dialog.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivitySellShare.this);
                builder.setMessage("是否退出?", 18);
                builder.setTitle(null, 0);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                builder.create();
            }
        });


        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share page is tested first, then the share-and-sell page. A page field that
                // is still null never matches a non-null current page, so the checks fall through.
                if (currentFragment == fr_share) {
                    fr_share.relese(v);
                } else if (currentFragment == fr_share_pay) {
                    fr_share_pay.relese(v);
                } else if (miaoshaFabuFragment != null) {
                    // Any other current fragment is handled by the seckill page once it exists.
                    // The release goes through only when isFastClick returns true;
                    // otherwise the repeat-click toast is shown.
                    if (LiveTimeUtil.isFastClick()) {
                        miaoshaFabuFragment.relese(v);
                    }else {
                        ToastUtils.showLongToast("不要重复点击");
                    }
                }

            }
        });
    }

    public boolean sell_no = false;

    @Override
    public String getTitleCenter() {
        return "";
    }

    @Override
    public void finish() {
        // Both exit dialogs end here. After the base finish, ActivityHome.jump is reset to 0 and
        // the static Bimp and Bimps address lists are emptied, so images chosen on this screen do
        // not carry over to the next launch.
        super.finish();
        ActivityHome.jump = 0;
        Bimp.address.clear();
        Bimps.address.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit confirmation is shown and the back key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivitySellShare.this);
            builder.setMessage("是否退出?", 18);
            builder.setTitle(null, 0);
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            builder.create();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Lazily creates the plain share page with the same arguments used in onCreate. Callers can
     * then fall back to it even when the activity started on a selling page.
     */
    private void ensureShareFragment() {
        if (fr_share == null) {
            fr_share = new FragmentWorksShare();
            Bundle bundle = new Bundle();
            bundle.putInt(INTENT_TYPE, 26);
            bundle.putBoolean(INTENT_ORIGINAL, isOriginal);
            fr_share.setArguments(bundle);
        }
    }

    public int has_scene = 1;

    /**
     * Gives the chosen tab layout the grey bottom border and clears the background of the others,
     * comparing by reference against listrl. For example, passing rl_share_pay highlights the
     * second entry and clears the first and third. A layout that is not in listrl leaves every tab
     * cleared.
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
        return R.layout.activity_sell_share;
    }

    public static int FR_SHARE = 1;
    public static int FR_SHARE_PAY = 2;
    public static int FR_PAY = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 157) {
            if (currentFragment == fr_pay) {
                fr_pay.zoomimage(data);
            } else if (currentFragment == fr_share_pay) {
                fr_share_pay.zoomimage(data);
            } else if (currentFragment == fr_share) {
                fr_share.zoomimage(data);
            } else if (currentFragment == miaoshaFabuFragment) {
                miaoshaFabuFragment.zoomimage(data);
            }
        }

        if (requestCode == 158) {
            //图片有修改，支持更新。
            boolean isEdit = data != null && data.getBooleanExtra("image_is_edit", false);
            if (fr_share_pay != null) {
                fr_share_pay.zhuimage(isEdit);
            }
            if (fr_pay != null) {
                fr_pay.zhuimage(isEdit);
            }
        }


    }

    /**
     * Both location-popup callbacks are left empty, so choices in that popup change nothing on
     * this screen.
     */
    @Override
    public void onDelLocationClick() {

    }

    @Override
    public void onReLocationClick() {

    }
}
