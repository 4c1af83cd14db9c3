package com.quareto.sociax.t4.android.shop;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.crop.CropActivity;
import com.quareto.sociax.t4.adapter.ImageGridZhiNewAdapter;
import com.quareto.sociax.t4.adapter.ImageSceneAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.member.ActivityDrawWarehouse;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.show.model.MountFreeListDto;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.view.AuthenListActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/**
 * Screen that shows a picture inside a chosen scene or frame. It can save, share, sell or auction
 * the result, either as a screenshot of the layout or as the original picture in image.
 */
public class ActivityScene extends QuaretoAbscractActivity {
    private RelativeLayout rl_tu, rl_bottom, rl_top_header, rl_set, rl_send_art, rl_scene,
            rl_select_two, rl_select_three, rl_select_four, rl_select_five, rl_bot_two, rl_sear_two;
    private RecyclerView scene_rcv;
    private ImageView image_zhu_tu, image_logo, image_weixin_photo, image_friend_photo, image_sell, image_auction,
            image_native, image_scene_kuang, image_camera, img_select_select, img_select_select_two, img_select_select_three,
            img_select_four, img_select_five, img_top;
    private TextView tv_back, tv_changjing, tv_kuang, tv_zhi, tv_name, tv_work, huan_tv, tv_fenxiang, tv_jiao, tv_shop_title;
    private int width, height, draw, sum, type_scene_kuang, uid, tian, x, y;
    private GridView gv_preview, gv_preview_two;
    private SmallDialog smallDialog;
    private Bitmap boardBmp;
    private PointF start = new PointF();
    private RelativeLayout huan_rl, bianju_rl, li_bottom, rl_sear, no_scene_rl, rl_select;
    private LinearLayout li_code, li_top;
    private boolean huanKuang, jietu, bendi, select, select_three, select_two, selectType, select_four, select_five, tuScene,
            noScene;
    private ImageSceneAdapter sceneAdapter;
    private List<MountFreeListDto.BoardBean> board;
    /**
     * The delayed frame captures are posted through this handler.
     */
    private TaskHandler shandler = new TaskHandler();
    private List<GsonKuang> list_GsonKuang, list_GsonKuang_two;
    private List<String> list_scene;
    public List<ScenePicListNew> scenepiclistnew, scenepiclistnew_two;
    private int SELECT_SHOW, scene_two, kuang_two, click;
    private String image;
    private List<Integer> colorList;
    private File photoFile;
    private SeekBar progress_two;
    private Integer kazhiColor;
    protected SelectImageListener listener_selectImage;
    /**
     * Reset to 1 before every frame capture.
     */
    private float huanNewP;
    int progressOne;


    /**
     * Wires every click and touch handler of this screen. It dereferences all the view fields, so
     * it must run after they are bound. Most handlers read and write the shared flags declared
     * above, so their effects depend on which toggles were set earlier.
     */
    private void initListener() {
        tv_jiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop output always goes to the same file, scan.jpg in the app's external img
                // folder, overwriting the previous one. The result returns with request code 100.
                photoFile = new File(getExternalFilesDir("img"), "scan.jpg");
                Intent intent2 = CropActivity.getJumpIntentNew(ActivityScene.this, false, photoFile, image);
                startActivityForResult(intent2, 100);
            }
        });

        image_zhu_tu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                // Masking with ACTION_MASK strips the pointer-index bits, so a down event is still
                // recognised when other fingers are already on the screen.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        selectType = true;
                        break;
                }
                // Returning false leaves the event unconsumed, so the image view's own handling
                // still runs; this listener only records that the main image was touched.
                return false;
            }
        });

        no_scene_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene();
            }
        });

        image_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow the order of the apps list built below: 0 is the first
                        // entry, 1 the second, and anything else dismisses the dialog.
                        if (position == 0) {
                            // 选择图片
                            selectPhoto();
                        } else if (position == 1) {
                            // listener_selectImage must already be set when the second entry is
                            // chosen.
                            listener_selectImage.cameraImage();
                        } else {
                            builder.dimss();
                        }
                    }
                });


                List<String> apps = new ArrayList<String>();
                apps.add("本地图片");
                apps.add("相机拍照");
                apps.add("取消");

                builder.create(apps);
            }
        });

        image_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When select_two is off, the visible layout is captured as a screenshot. When it
                // is on, the picture in image is saved unchanged.
                if (!select_two) {
                    li_bottom.setVisibility(View.GONE);
                    SELECT_SHOW = 0;
                    // The button stays disabled until the delayed capture finishes, so repeated
                    // taps cannot queue several screenshots.
                    image_native.setEnabled(false);
                    smallDialog.show();
                    // li_code is shown during the capture only when select is off, and it is
                    // hidden again after saving, so it appears in the saved file and not on
                    // screen.
                    if (select) {
                        li_code.setVisibility(View.GONE);
                    } else {
                        li_code.setVisibility(View.VISIBLE);
                    }
                    // The 200 ms delay gives the visibility changes above time to lay out and draw
                    // before li_top is captured. Without it, the hidden bottom bar or the wrong
                    // li_code state could end up in the picture.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            File zhend = new File(Environment.getExternalStorageDirectory(), "zhenji_chang_jietu");
                            if (!zhend.exists()) {
                                zhend.mkdirs();
                            }
                            // File names are millisecond timestamps, so each save creates a new
                            // file.
                            String toPathTwo = Environment.getExternalStorageDirectory() + "/zhenji_chang_jietu/" +
                                    System.currentTimeMillis() + ".jpg";
                            UnitSociax.getScreenHot(li_top, toPathTwo);
                            ToastUtils.showLongToast("保存成功，目录：" + toPathTwo);
                            Uri uri = Uri.fromFile(new File(toPathTwo));
                            // The media-scanner broadcast makes the new file show up in the
                            // gallery.
                            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intentBc);
                            image_native.setEnabled(true);
                            smallDialog.dismiss();
                            li_code.setVisibility(View.GONE);
                        }
                    }, 200);
                } else {
                    // If bendi is set, image is already a local path, so nothing is written and
                    // the toast reports that path.
                    if (!bendi) {
                        File zhend = new File(Environment.getExternalStorageDirectory(), "zhenji_chang_jietu");
                        if (!zhend.exists()) {
                            zhend.mkdirs();
                        }
                        String toPathTwo = Environment.getExternalStorageDirectory() + "/zhenji_chang_jietu/" +
                                System.currentTimeMillis() + ".jpg";
                        boolean is_save = UnitSociax.saveUrlImg(image, toPathTwo);
                        if (is_save) {
                            ToastUtils.showLongToast("保存成功，目录：" + toPathTwo);
                        } else {
                            ToastUtils.showLongToast("保存失败");
                        }
                        Uri uri = Uri.fromFile(new File(toPathTwo));
                        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intentBc);
                    } else {
                        ToastUtils.showLongToast("保存成功，目录：" + image);
                    }
                    li_code.setVisibility(View.GONE);
                }
            }
        });
        image_weixin_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(smallDialog)) {
                    smallDialog.show();
                }
                // These fields are set before placeNew runs for the frame at index click, and the
                // capture is delayed afterwards. Keep this order: set the state, place the frame,
                // then capture. list_GsonKuang must contain an element at click.
                huanKuang = true;
                huanNewP = 1;
                width = rl_tu.getWidth();
                height = rl_tu.getHeight();
                jietu = true;
                placeNew(list_GsonKuang.get(click));
                // The 1000 ms delay lets the frame placed above render before weChatJietu captures
                // it; the progress dialog is closed first.
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smallDialog.dismiss();
                        weChatJietu();
                    }
                }, 1000);
            }
        });
        image_friend_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(smallDialog)) {
                    smallDialog.show();
                }
                huanKuang = true;
                huanNewP = 1;
                width = rl_tu.getWidth();
                height = rl_tu.getHeight();
                jietu = true;
                placeNew(list_GsonKuang.get(click));
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smallDialog.dismiss();
                        weChatFriendJietu();
                    }
                }, 1000);
            }
        });
        image_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selling requires a logged-in user. Otherwise the login screen opens with request
                // code 1.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    // Only the owner of the work, whose uid matches the current user's, may sell
                    // it. Anyone else gets a toast.
                    if (uid == Quareto.getMy().getUid()) {
                        if (!select_two) {
                            tv_fenxiang.setVisibility(View.GONE);
                            img_top.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            tv_work.setVisibility(View.GONE);
                            tv_name.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);
                            if (ObjectUtils.isNotEmpty(smallDialog)) {
                                smallDialog.show();
                            }
                            huanKuang = true;
                            huanNewP = 1;
                            width = rl_tu.getWidth();
                            height = rl_tu.getHeight();
                            jietu = true;
                            placeNew(list_GsonKuang.get(click));
                            shandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    smallDialog.dismiss();
                                    toSellJietu();
                                }
                            }, 1000);
                        } else {
                            if (!bendi) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String file;
                                        // select_five chooses the target folder,
                                        // zhenji_chang_jietu when set and zhenji_jietu otherwise.
                                        // The folder is created on first use.
                                        if (select_five) {
                                            file = "zhenji_chang_jietu";
                                        } else {
                                            file = "zhenji_jietu";
                                        }
                                        File zhend = new File(Environment.getExternalStorageDirectory(), file);
                                        if (!zhend.exists()) {
                                            zhend.mkdirs();
                                        }
                                        String toPathTwo = Environment.getExternalStorageDirectory() + "/" + file + "/" +
                                                System.currentTimeMillis() + ".jpg";
                                        // The sell screen opens only when the download succeeded.
                                        // On failure nothing happens and no message is shown.
                                        boolean save = UnitSociax.saveUrlImg(image, toPathTwo);
                                        if (save) {
                                            Uri uri = Uri.fromFile(new File(toPathTwo));
                                            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                            sendBroadcast(intentBc);
                                            // Bimp.address is a shared static list. The path is
                                            // appended, not replacing earlier entries, before
                                            // ActivitySellShare opens with type 26, is_original
                                            // false and pay_two 2.
                                            Bimp.address.add(toPathTwo);
                                            Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                            intent.putExtra("type", 26);
                                            intent.putExtra("is_original", false);
                                            intent.putExtra("pay_two", 2);
                                            intent.putExtra("zhutu", toPathTwo);
                                            startActivity(intent);
                                        }
                                    }
                                }, 200);
                            } else {
                                // A local picture is handed over by its existing path without
                                // copying.
                                Bimp.address.add(image);
                                Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                intent.putExtra("type", 26);
                                intent.putExtra("is_original", false);
                                intent.putExtra("pay_two", 2);
                                intent.putExtra("zhutu", image);
                                startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.showLongToast("不可出售他人作品");
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        image_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    ModelUser myUser = Quareto.getMy();
                    if (ObjectUtils.isEmpty(myUser)) {
                        return;
                    }
                    myUser.getAgent();
                    myUser.getArtist();
                    int canIPublish = myUser.getCanIPublish();
                    // Only canIPublish values 2 and 3 may go on to auction. Every other value is
                    // routed through SkipToUtils.
                    if (canIPublish != 2 && canIPublish != 3) {
                        // 跳转
                        SkipToUtils.SkipToActivityByFlag(ActivityScene.this);
                    } else {
                        // This visibility is overridden to GONE below whenever select_two is off.
                        if (select_four) {
                            img_top.setVisibility(View.GONE);
                        } else {
                            img_top.setVisibility(View.VISIBLE);
                        }
                        if (!select_two) {
                            tv_fenxiang.setVisibility(View.GONE);
                            img_top.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            tv_work.setVisibility(View.GONE);
                            tv_name.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);
                            if (ObjectUtils.isNotEmpty(smallDialog)) {
                                smallDialog.show();
                            }
                            huanKuang = true;
                            huanNewP = 1;
                            width = rl_tu.getWidth();
                            height = rl_tu.getHeight();
                            jietu = true;
                            placeNew(list_GsonKuang.get(click));
                            // The auction capture waits 3000 ms, longer than the 1000 ms used by
                            // the other capture paths.
                            shandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toAuctionJietuTwo();

                                }
                            }, 3000);
                        } else {
                            if (!bendi) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String file;
                                        if (select_five) {
                                            file = "zhenji_chang_jietu";
                                        } else {
                                            file = "zhenji_jietu";
                                        }
                                        File zhend = new File(Environment.getExternalStorageDirectory(), file);
                                        if (!zhend.exists()) {
                                            zhend.mkdirs();
                                        }
                                        String toPathTwo = Environment.getExternalStorageDirectory() + "/" + file + "/" +
                                                System.currentTimeMillis() + ".jpg";
                                        boolean save = UnitSociax.saveUrlImg(image, toPathTwo);
                                        if (save) {
                                            Uri uri = Uri.fromFile(new File(toPathTwo));
                                            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                            sendBroadcast(intentBc);
                                            List<String> address = new ArrayList<>();
                                            address.add(toPathTwo);
                                            Intent intent = new Intent(ActivityScene.this, ActivityReleaseScenarios.class);
                                            // 传过去这个图片，这个可以多个，现在只设置个一个吧
                                            intent.putExtra("list", (Serializable) address);
                                            intent.putExtra("auction", 1);
                                            startActivity(intent);
                                        }
                                    }
                                }, 200);
                            } else {
                                List<String> l = new ArrayList<>();
                                l.add(image);
                                Intent intent = new Intent(ActivityScene.this, ActivityReleaseScenarios.class);
                                intent.putExtra("list", (Serializable) l);
                                intent.putExtra("auction", 1);
                                startActivity(intent);
                            }

                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        rl_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_bottom.setVisibility(View.VISIBLE);
                li_bottom.setBackgroundResource(R.drawable.silver);
                rl_set.setVisibility(View.GONE);
                SELECT_SHOW = 2;
                noScene = false;

            }
        });

        rl_send_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = false;
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    ModelUser myUser = Quareto.getMy();
                    int canIPublish = myUser.getCanIPublish();
                    // Values 1 and 4 get the authentication prompt instead of publishing. Note
                    // that the auction button admits only 2 and 3.
                    if (canIPublish == 1 || canIPublish == 4) {
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityScene.this);
                        builder.setMessage("发布前需要进行艺术认证", 18);
                        builder.setTitle(null, 0);
                        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityScene.this, AuthenListActivity.class);
                            }
                        });

                        builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create();
                    } else {
                        if (!select_two) {
                            tv_fenxiang.setVisibility(View.GONE);
                            img_top.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            tv_work.setVisibility(View.GONE);
                            tv_name.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);
                            smallDialog.show();
                            // The 200 ms delay lets the hidden views disappear before
                            // rl_top_header is captured.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    File dir;
                                    if (select_five) {
                                        dir = new File(Environment.getExternalStorageDirectory(), "zhenji_chang_jietu");
                                    } else {
                                        dir = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
                                    }
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    // The path is built from dir.getName(), so it always matches
                                    // the folder chosen just above.
                                    String toPathTwo = Environment.getExternalStorageDirectory() + "/" + dir.getName() + "/" +
                                            System.currentTimeMillis() + ".jpg";
                                    // This path captures rl_top_header, while the save button
                                    // captures li_top.
                                    UnitSociax.getScreenHot(rl_top_header, toPathTwo);
                                    Uri uri = Uri.fromFile(new File(toPathTwo));
                                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    sendBroadcast(intentBc);
                                    Bimp.address.add(toPathTwo);
                                    Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                    intent.putExtra("type", 26);
                                    intent.putExtra("is_original", false);
                                    startActivity(intent);
                                    image_sell.setEnabled(true);
                                    smallDialog.dismiss();
                                }
                            }, 200);
                        } else {
                            if (!bendi) {

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String file;
                                        if (select_five) {
                                            file = "zhenji_chang_jietu";
                                        } else {
                                            file = "zhenji_jietu";
                                        }
                                        File zhend = new File(Environment.getExternalStorageDirectory(), file);
                                        if (!zhend.exists()) {
                                            zhend.mkdirs();
                                        }
                                        String toPathTwo = Environment.getExternalStorageDirectory() + "/" + file + "/" +
                                                System.currentTimeMillis() + ".jpg";
                                        boolean save = UnitSociax.saveUrlImg(image, toPathTwo);
                                        if (save) {
                                            Uri uri = Uri.fromFile(new File(toPathTwo));
                                            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                            sendBroadcast(intentBc);
                                            Bimp.address.add(toPathTwo);
                                            Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                            intent.putExtra("type", 26);
                                            intent.putExtra("is_original", false);
                                            startActivity(intent);
                                        }
                                    }
                                }, 200);
                            } else {
                                Bimp.address.add(image);
                                Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                intent.putExtra("type", 26);
                                intent.putExtra("is_original", false);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tian selects the back behaviour. With 1, get() runs and the screen finishes.
                // With 2, 3 or 4, the current frame is captured, the matching Jietu method runs,
                // and the screen finishes after 1 s. Any other value only restores the bottom
                // panel.
                if (tian == 1) {
                    get();
                    finish();
                } else if (tian == 2) {
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.show();
                    }
                    huanKuang = true;
                    huanNewP = 1;
                    width = rl_tu.getWidth();
                    height = rl_tu.getHeight();
                    jietu = true;
                    placeNew(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toAuctionJietu();
                            // finish is called after the capture method, so the capture runs while
                            // the activity is still alive.
                            finish();
                        }
                    }, 1000);
                } else if (tian == 3) {
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.show();
                    }
                    huanKuang = true;
                    huanNewP = 1;
                    width = rl_tu.getWidth();
                    height = rl_tu.getHeight();
                    jietu = true;
                    placeNew(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMiaoshaJietu();
                            finish();
                        }
                    }, 1000);
                } else if (tian == 4) {
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.show();
                    }
                    huanKuang = true;
                    huanNewP = 1;
                    width = rl_tu.getWidth();
                    height = rl_tu.getHeight();
                    jietu = true;
                    placeNew(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toGerenJietu();
                            finish();
                        }
                    }, 1000);
                } else {
                    rl_bottom.setVisibility(View.GONE);
                    li_bottom.setBackgroundResource(R.color.transparent_half);
                    rl_set.setVisibility(View.VISIBLE);
                    rl_bot_two.setVisibility(View.VISIBLE);
                    // SELECT_SHOW is 1 after going back, 2 while the scene panel is open and 0
                    // while a capture is in progress.
                    SELECT_SHOW = 1;
                }
            }
        });

        tv_changjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = false;
                no_scene_rl.setVisibility(View.VISIBLE);
                tv_shop_title.setText("全部场景");
                tvColor(tv_changjing);
                rl_sear.setVisibility(View.VISIBLE);
                rl_sear_two.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                // Setting draw to 0 makes taps in the strip below select scenes instead of frames.
                draw = 0;
                image_scene_kuang.setImageResource(R.drawable.image_exchange_scene);
                huan_tv.setText("换\n场景");
                // A new adapter and layout manager are created on every tap of this tab.
                sceneAdapter = new ImageSceneAdapter(ActivityScene.this, list_scene);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityScene.this);
                // 设置RecyclerView 布局
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                scene_rcv.setLayoutManager(linearLayoutManager);
                scene_rcv.setAdapter(sceneAdapter);
                sceneAdapter.setOnItemClickListenner(new ImageSceneAdapter.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position, String url) {
                        // draw decides what a tapped position means. With 0 it indexes
                        // scenepiclistnew and is stored in sum. With 1 it indexes list_GsonKuang
                        // and is stored in click. Other values ignore the tap. The strip is built
                        // from list_scene, so its positions must line up with scenepiclistnew.
                        switch (draw) {
                            case 0:
                                sum = position;
                                tu(scenepiclistnew.get(sum));
                                break;
                            case 1:
                                click = position;
                                huanKuang = true;
                                placeNew(list_GsonKuang.get(position));
                                break;
                        }
                    }
                });
            }
        });

        tv_kuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = false;
                clickKuang();
            }
        });

        tv_zhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = false;
                tvColor(tv_zhi);
                no_scene_rl.setVisibility(View.GONE);
                rl_sear.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                rl_sear_two.setVisibility(View.VISIBLE);
                // board, colorList and the grid positions must line up, because a tap on the grid
                // indexes both board and colorList.
                ImageGridZhiNewAdapter imageGridZhiNewAdapter = new ImageGridZhiNewAdapter(ActivityScene.this, gv_preview_two, board);
                gv_preview_two.setAdapter(imageGridZhiNewAdapter);
                image_scene_kuang.setVisibility(View.GONE);
            }
        });

        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In these toggles the grey icon marks the option as on and the white icon marks
                // it as off.
                if (select) {
                    select = false;
                    img_select_select.setImageResource(R.drawable.img_select_select_white);
                } else {
                    select = true;
                    img_select_select.setImageResource(R.drawable.img_select_select_grey);
                }
            }
        });

        rl_select_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select_three also hides the share label while it is on.
                if (select_three) {
                    select_three = false;
                    img_select_select_three.setImageResource(R.drawable.img_select_select_white);
                    tv_fenxiang.setVisibility(View.VISIBLE);
                } else {
                    select_three = true;
                    img_select_select_three.setImageResource(R.drawable.img_select_select_grey);
                    tv_fenxiang.setVisibility(View.GONE);
                }
            }
        });

        rl_select_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select_two) {
                    select_two = false;
                    img_select_select_two.setImageResource(R.drawable.img_select_select_white);
                } else {
                    select_two = true;
                    img_select_select_two.setImageResource(R.drawable.img_select_select_grey);
                }
            }
        });

        rl_select_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityScene.this);
                    builder.setMessage("需要开通高级会员才能隐藏LOGO", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("不开通", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // vip_level 0 leads to the membership page, and 1 leads to the upgrade page
                    // with class 2 and the current day counts. Only level 2 may actually toggle
                    // the logo; other levels do nothing.
                    if (Quareto.getMy().getVip_level() == 0) {
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityScene.this, ActivityMemberKnow.class);
                            }
                        });

                        builder.create();
                    } else if (Quareto.getMy().getVip_level() == 1) {
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ActivityScene.this, ActivityMemberUpdate.class);
                                intent.putExtra("class", 2);
                                intent.putExtra("h_days", Quareto.getMy().getVip().getLevelHDays());
                                intent.putExtra("l_days", Quareto.getMy().getVip().getLevelLDays());
                                startActivity(intent);
                            }
                        });
                        builder.create();
                    } else if (Quareto.getMy().getVip_level() == 2) {
                        // When select_four is set, image_logo is hidden; the auction path also
                        // reads select_four for img_top.
                        if (select_four) {
                            select_four = false;
                            img_select_four.setImageResource(R.drawable.img_select_select_white);
                            image_logo.setVisibility(View.VISIBLE);
                        } else {
                            select_four = true;
                            img_select_four.setImageResource(R.drawable.img_select_select_grey);
                            image_logo.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });

        rl_select_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select_five) {
                    select_five = false;
                    img_select_five.setImageResource(R.drawable.img_select_select_white);
                } else {
                    select_five = true;
                    img_select_five.setImageResource(R.drawable.img_select_select_grey);
                }
            }
        });

        gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noScene = false;
                switch (draw) {
                    case 0:
                        sum = position;
                        tu(scenepiclistnew.get(sum));
                        break;
                    case 1:
                        click = position;
                        huanKuang = true;
                        placeNew(list_GsonKuang.get(position));
                        break;
                }
            }
        });

        gv_preview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                noScene = false;
                // colorList must have an entry at every position of gv_preview_two. The colour is
                // read on the UI thread before the background work starts.
                kazhiColor = colorList.get(position);
                // Downloading and decoding run on a separate thread; only the final kazhiJuli call
                // is posted back to the UI thread, because it updates views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File dir = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                        String url = board.get(position).getAttach_url();
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        if (com.blankj.utilcode.util.FileUtils.isDir(dir)) {
                            dir.mkdir();
                        }
                        // Each board image is cached under the MD5 of its URL in the hidden
                        // .zhenji_kuang folder and downloaded only when that file is absent, so
                        // repeated taps on the same board reuse the file.
                        String name = UnitSociax.string2MD5(url);
                        String mPath = Environment.getExternalStorageDirectory() + "/.zhenji_kuang/" + name + ".png";
                        File file = new File(mPath);
                        if (!file.exists()) {
                            // 不存在
                            UnitSociax.saveUrlImg(url, mPath);
                        }

                        Uri uri = Uri.fromFile(new File(mPath));
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // If the file cannot be read or decoded, the tap is dropped silently and
                        // boardBmp keeps its previous bitmap.
                        if (bitmap == null) {
                            return;
                        }
                        // copy with the mutable flag set gives an ARGB_8888 bitmap that can be
                        // modified, unlike the one getBitmap returned.
                        boardBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This passes the last progressOne value, which is 0 before any
                                // progress was recorded.
                                if (progressOne != 0) {
                                    kazhiJuli(progressOne);
                                } else {
                                    kazhiJuli(0);
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        tv_shop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityScene.this, ActivityDrawWarehouse.class);
                // Request code 1007 opens the warehouse for scenes (draw 0) and 1008 for frames
                // (draw 1). Any other draw value opens nothing.
                if (draw == 0) {
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 1007);
                } else if (draw == 1) {
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1008);
                }

            }
        });

        huan_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = false;
                if (draw == 0) {
                    // Each tap advances scene_two through scenepiclistnew_two. Once past the end,
                    // getAllMearl is called to fetch more, with type_scene_kuang set from the
                    // comparison below.
                    scene_two++;
                    if (scene_two < scenepiclistnew_two.size()) {
                        rl_tu.setVisibility(View.VISIBLE);
                        tu(scenepiclistnew_two.get(scene_two));
                    } else {
                        // y greater than x gives type 0; equal or smaller gives 1.
                        if (y > x) {
                            type_scene_kuang = 0;
                        } else {
                            type_scene_kuang = 1;
                        }
                        smallDialog.show();
                        getAllMearl();
                    }
                } else if (draw == 1) {
                    kuang_two++;
                    // The index is bounded by list_GsonKuang_two but read from list_GsonKuang, so
                    // list_GsonKuang must be at least as long.
                    if (kuang_two < list_GsonKuang_two.size()) {
                        click = kuang_two;
                        huanKuang = true;
                        tuScene = true;
                        placeNew(list_GsonKuang.get(kuang_two));
                    } else {
                        // Type 2 asks getAllMearl for frames instead of scenes.
                        type_scene_kuang = 2;
                        smallDialog.show();
                        getAllMearl();
                    }
                }
            }
        });
    }



}
