/*
 * Builds a shareable picture from a local image and, depending on the type extra, either shares it
 * to WeChat or hands a screenshot to the release screen. initView reads the launch flags, shows
 * the image decoded from picName and the sharer's name, then dispatches on type. For "weChat" it
 * first draws a QR code for the share link, then weChatJietu either captures the li_top area or
 * shares an existing local or downloaded image. For "auction", toAuctionJietuTwo captures
 * rl_top_header, opens ActivityReleaseScenarios and posts a ZhuangbiaoEvent. Captures are delayed
 * 200 ms on the main thread, and each share or hand-off path finishes the activity once done.
 */
package com.quareto.sociax.t4.android.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zhenji.R;

import com.blankj.utilcode.util.ImageUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quareto.sociax.crop.ZhuangbiaoEvent;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JietuActivity extends BaseActivity {
    private String image;
    private String type;
    private String picName;
    private TextView tv_fenxiang;
    private ImageView image_zhu_tu;
    private LinearLayout li_code;
    private LinearLayout li_top;
    private ImageView img_top;
    private boolean bendi;
    private int goods;
    private int uid;
    private boolean select;
    private boolean select_five;
    private boolean select_four;
    private boolean select_two;

    private boolean shop;
    /**
     * Static, so it outlives the activity. Each initView replaces it with the "list" extra, or
     * with null if that extra is missing.
     */
    public static List<String> list = new ArrayList<>();
    private int auction;
    private int scene;
    private ImageView image_qr_code;
    private RelativeLayout rl_top_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jietu);
        initView();
    }


    private void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        picName = intent.getStringExtra("picName");
        select_five = intent.getBooleanExtra("select_five", false);
        select = intent.getBooleanExtra("select", false);
        select_two = intent.getBooleanExtra("select_two", false);
        select_four = intent.getBooleanExtra("select_four", false);
        bendi = intent.getBooleanExtra("bendi", false);
        goods = intent.getIntExtra("goods", 0);
        uid = intent.getIntExtra("uid", 0);
        shop = intent.getBooleanExtra("shop", false);
        image = intent.getStringExtra("image");
        list = (List<String>) getIntent().getSerializableExtra("list");
        auction = intent.getIntExtra("auction", 0);
        scene = intent.getIntExtra("auction", scene);
        image = intent.getStringExtra("zhutu");

        image_zhu_tu = (ImageView) findViewById(R.id.image_zhu_tu);
        li_code = (LinearLayout) findViewById(R.id.li_code);
        img_top = (ImageView) findViewById(R.id.img_top);
        li_top = (LinearLayout) findViewById(R.id.li_top);
        tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        rl_top_header = (RelativeLayout) findViewById(R.id.rl_top_header);
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);

        // picName is taken as a file path and decoded into the main image, which is shown whatever
        // the type.
        Bitmap bma = ImageUtils.getBitmap(picName);

        image_zhu_tu.setImageBitmap(bma);

        // The QR code is drawn before any capture is scheduled, so it is in place when the
        // screenshot is taken. Any other type, including an empty one, only shows the image and
        // caption.
        if (type.equals("weChat")) {

            createErweima();
            weChatJietu();


        } else if (type.equals("auction")) {

            toAuctionJietuTwo();

        } else if (type.equals("")) {

        }

        // The caption names the logged-in user. Without a user name it is set to GONE, so it takes
        // no space in captures.
        if (Quareto.getMy().getUserName() != null) {
            tv_fenxiang.setText("来自" + Quareto.getMy().getUserName() + "的分享");
        } else {
            tv_fenxiang.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the link encoded in the QR code. Shop goods get a goods page; otherwise a logged-out
     * viewer gets the index page, and one's own profile uses the dcode path when it is set. All
     * remaining cases use the uid path. Every link except the index carries ii with the current
     * user's uid; for example, shop with goods 42 and current uid 7 gives a path ending
     * shop/goods/42?ii=7.
     */
    public void createErweima() {
        String shareUrl;
        if (shop) {
            shareUrl = "http://m.shop.example/shop/goods/" + goods + "?ii=" + Quareto.getMy().getUid();
        } else {
            if (!((Quareto) getApplicationContext()).HasLoginUser()) {
                shareUrl = "http://m.shop.example/index";
            } else {
                if (uid == Quareto.getMy().getUid()) {
                    if (Quareto.getMy().getDcode() != null && !Quareto.getMy().getDcode().equals("")) {
                        shareUrl = "http://m.shop.example/" + Quareto.getMy().getDcode() + "?ii=" + Quareto.getMy().getUid();

                    } else {
                        shareUrl = "http://m.shop.example/" + uid + "?ii=" + Quareto.getMy().getUid();
                    }
                } else {
                    shareUrl = "http://m.shop.example/" + uid + "?ii=" + Quareto.getMy().getUid();
                }
            }
        }
        QRCodeWriter writer = new QRCodeWriter();
        try {

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int px = UnitSociax.dip2px(this, 90);
            // This first encode only fixes the bitmap size; ZXing widens the matrix when the
            // requested size is smaller than the code needs.
            BitMatrix matrix = writer.encode(shareUrl, BarcodeFormat.QR_CODE, px, px);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The second encode adds the UTF-8 character-set hint and produces the matrix that is
            // actually drawn, at the size measured from the first.
            BitMatrix bitMatrix = new QRCodeWriter().encode(shareUrl,
                    BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are row-major ARGB: set modules become opaque black and the rest opaque
            // white. At width 270, the module at x=5, y=2 lands at index 2*270+5 = 545.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            image_qr_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * Used for the auction type: hides the QR block, captures rl_top_header to a file, and opens
     * the release screen with that single path.
     */
    private void toAuctionJietuTwo() {

        li_code.setVisibility(View.GONE);
        // Deferred 200 ms so the capture runs after onCreate has returned and the views have had
        // time to lay out and draw.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String str;
                // select_five picks the app_chang_jietu folder instead of app_jietu; the folder is
                // created on first use.
                if (select_five) {
                    str = "app_chang_jietu";
                } else {
                    str = "app_jietu";
                }

                File dir = new File(Environment.getExternalStorageDirectory(), str);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Named by the current time in milliseconds, so captures made at different moments
                // get different names.
                String imagePath = Environment.getExternalStorageDirectory() + "/" + str + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imagePath);
                Uri uri = Uri.fromFile(new File(imagePath));
                // Asks the media scanner to index the new file so it shows up in the gallery.
                Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent2);
                List<String> lists = new ArrayList<>();
                lists.add(imagePath);
                Intent inten = new Intent(JietuActivity.this, ActivityReleaseScenarios.class);

                // The release screen receives a one-element path list, auction 4, scene 1 and the
                // zhutu image value.
                inten.putExtra("list", (Serializable) lists);
                inten.putExtra("auction", 4);
                inten.putExtra("scene", 1);
                inten.putExtra("zhutu", image);
                JietuActivity.this.startActivity(inten);

                // Subscribers to ZhuangbiaoEvent receive the same saved path.
                EventBus.getDefault().post(new ZhuangbiaoEvent(imagePath));

                finish();
            }
        }, 200);

    }

    /**
     * Has three outcomes. Without select_two, the on-screen li_top area is captured and shared.
     * With select_two and bendi, the image value is shared directly as a local path; otherwise it
     * is downloaded first. select_four hides img_top, and select hides the QR block before any
     * capture.
     */
    private void weChatJietu() {
        if (select_four) {
            img_top.setVisibility(View.GONE);
        } else {
            img_top.setVisibility(View.VISIBLE);
        }

        if (!select_two) {
            if (select) {
                li_code.setVisibility(View.GONE);
            } else {
                li_code.setVisibility(View.VISIBLE);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    String str;
                    if (select_five) {
                        str = "app_chang_jietu";
                    } else {
                        str = "app_jietu";
                    }

                    File dir = new File(Environment.getExternalStorageDirectory(), str);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String imagePath = Environment.getExternalStorageDirectory() + "/" + str + "/" + System.currentTimeMillis() + ".jpg";
                    // Captures li_top, so the QR block and img_top appear in the file only if they
                    // were left visible above.
                    UnitSociax.getScreenHot(li_top, imagePath);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent2);

                    FunctionThirdPlatForm function = new FunctionThirdPlatForm(JietuActivity.this, ShareSDK.getPlatform(Wechat.NAME));
                    function.setType(0);

                    function.doShareImage(imagePath);
                    finish();
                }
            }, 200);
        } else {
            if (bendi) {
                FunctionThirdPlatForm function = new FunctionThirdPlatForm(JietuActivity.this, ShareSDK.getPlatform(Wechat.NAME));
                function.setType(0);
                // No capture happens here: the image is shared as it is, so the QR code and the
                // visibility flags do not affect what is sent.
                function.doShareImage(image);


                finish();
            } else {


                // The download runs off the main thread; the share goes back to it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        String str;
                        if (select_five) {
                            str = "app_chang_jietu";
                        } else {
                            str = "app_jietu";
                        }

                        File dir = new File(Environment.getExternalStorageDirectory(), str);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        final String imagePath = Environment.getExternalStorageDirectory() + "/" + str + "/" + System.currentTimeMillis() + ".jpg";

                        // If the download fails, nothing is shared and the activity stays open.
                        if (UnitSociax.saveUrlImg(image,imagePath)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Uri uri = Uri.fromFile(new File(imagePath));
                                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    sendBroadcast(intent2);

                                    FunctionThirdPlatForm function = new FunctionThirdPlatForm(JietuActivity.this, ShareSDK.getPlatform(Wechat.NAME));
                                    function.setType(0);
                                    function.doShareImage(imagePath);
                                    finish();
                                }
                            });
                        }

                    }
                }).start();

            }
        }

    }
}
