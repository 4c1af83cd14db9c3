/*
 * Shows the current user's shop entries in a paged pull-to-refresh list and starts the selling
 * flow from a picked or captured photo. On every resume, onRefresh resets to page 1 and
 * getAllMedals fetches that page on a worker thread. The result is posted as message 315 to
 * TaskHandler, which parses it on the main thread into list_shop, the list the adapter reads from.
 * The manage button first checks for a phone number. Without one it offers certification; with one
 * it opens the image picker, whose result onActivityResult forwards to the release screen. The
 * fields edit and path carry the source and editor-output file paths from one activity result to
 * the next.
 */
package com.quareto.sociax.t4.android.mymaterial;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.t4.adapter.AdapterMySell;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ShopHome;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 我的卖家
 */

public class ActivityMySell extends QuaretoAbscractActivity {
    private ImageView image_back;

    /**
     * Button that starts the selling flow once the user is found to be certified.
     */
    private SemiCircleRectView tv_manage;

    private PullToRefreshListView pull_refresh_list;

    private AdapterMySell adapterMySell;

    /**
     * Created while the activity is constructed, which happens on the main thread, so
     * handleMessage runs there and may touch list_shop and the views.
     */
    private TaskHandler shandler = new TaskHandler();

    /**
     * One-based page number sent to getHomeShop. Pull-up raises it before fetching, and the
     * handler lowers it again when that page is empty or fails, so it stays on the last page that
     * had data.
     */
    private int pg = 1;

    /**
     * Category filter sent with every fetch; nothing here changes it from 0.
     */
    private int cid = 0;// 商品分类ID

    /**
     * Search text sent with every fetch; empty unless changed from outside, since the field is
     * public.
     */
    public String search = "";

    /**
     * Backing list of the adapter, cleared by onRefresh and appended by TaskHandler, both on the
     * main thread.
     */
    private List<ShopHome> list_shop = new ArrayList<ShopHome>();

    /**
     * 获取所有商家信息
     */
    public void getAllMedals() {
        // Taken on the calling thread and captured as final so the worker can reach getShopApi.
        final Quareto app = (Quareto) getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Code 315 routes the reply to TaskHandler. If the call throws, obj stays null,
                // and the handler treats that as a failed page.
                Message msg = new Message();
                msg.what = 315;
                try {
                    // pg, search and cid are read when the worker runs, not when getAllMedals is
                    // called. Results are ordered by add_time descending and tied to the logged-in
                    // user's uid.
                    msg.obj = app.getShopApi().getHomeShop(pg, search, cid,
                            "add_time", "desc", 0, Quareto.getMy().getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after an exception so that the handler always ends the refresh
                // spinner.
                shandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // initview must run before initListener, because the listeners are attached to the views
        // it looks up.
        initview();
        initListener();
    }

    private void initview() {
        image_back = (ImageView) findViewById(R.id.image_back);

        tv_manage = (SemiCircleRectView) findViewById(R.id.tv_manage);

        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), each wired in
        // initListener.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter keeps this same list, so every change to list_shop must be followed by
        // notifyDataSetChanged.
        adapterMySell = new AdapterMySell(this, list_shop);
        pull_refresh_list.setAdapter(adapterMySell);
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number serves as the certification check. Null, the literal text
                // "null" and the empty string all count as not certified.
                String phone = Quareto.getMy().getPhone();
                if (phone == null ||
                        phone.equals("null") ||
                        phone.equals("")) {
                    // Uncertified users only get this prompt; its positive button opens
                    // ActivityCertification and its negative button just dismisses it.
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityMySell.this);
                    builder.setMessage("您还未认证，请认证后再出售?", 18);
                    builder.setTitle(null, 0);
                    builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityStack
                                    .startActivity(ActivityMySell.this,
                                            ActivityCertification.class);
                        }
                    });
                    builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                } else {
                    // Certified users go straight to the gallery picker.
                    showSelectImagePopUpWindow(v);

                }
            }
        });

        // Pull-down calls onRefresh to start over at page 1; pull-up calls UpRefresh to load the
        // next page.
        pull_refresh_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        onRefresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        UpRefresh();
                    }
                });
    }

    /**
     * Set by selectPicFromCamera and read back when the capture result (107) arrives.
     */
    private File cameraFile;//照相得到的图片文件

    /**
     * Path of the source image, picked or captured. Request 157 forwards it when the editor
     * reports no edit.
     */
    private String edit;

    /**
     * Output path given to the image editor, named from the current milliseconds. It is forwarded
     * in case 157 when the editor reports an edit.
     */
    private String path;

    // get pic from library
    private void showSelectImagePopUpWindow(View v) {
        selectPhoto();
    }

    /**
     * 跳到图库选择照片
     */
    private void selectPhoto() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", false);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        // select mode
        intent.putExtra("select_count_mode", 1);

        // An empty default list, so nothing is preselected in the picker.
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        // Request code 156 is handled in onActivityResult.
        startActivityForResult(intent, 156);
    }

    private void selectPicFromCamera() {
        if (!UnitSociax.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Needs external storage. The photo is written to quareto_cache under a name made from
        // the current millisecond time.
        String cameraPath = Environment.getExternalStorageDirectory()
                + "/quareto_cache";
        cameraFile = new File(cameraPath);
        // The directory must exist before the camera app can write the file into it.
        if (!cameraFile.exists())
            cameraFile.mkdirs();
        cameraFile = new File(cameraFile, System.currentTimeMillis() + ".jpg");
        // With EXTRA_OUTPUT the camera writes the full-size photo to cameraFile instead of
        // returning a thumbnail; the result comes back as request 107.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                107);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; cancelled or failed ones are dropped for every
        // request code.
        if (resultCode == RESULT_OK)
            switch (requestCode) {

                case 156:
                    //选择完成
                    List<String> mSelectPath = intent.getStringArrayListExtra("select_result");
                    //原图
                    boolean is_oCheck = intent.getBooleanExtra("select_original", false);

                    // More than one path: the whole list goes to ActivityReleaseScenarios without
                    // the pay_two extra.
                    if (mSelectPath.size() > 1) {//多张图片
                        //首页多张图片过去
                        Intent intent1 = new Intent(ActivityMySell.this, ActivityReleaseScenarios.class);
                        intent1.putExtra("list", (Serializable) mSelectPath);
                        startActivity(intent1);

                    } else if (mSelectPath.size() == 1) {//1张图片
                        // A single path is wrapped in a new list and sent with pay_two = 2, the
                        // same extras the edited-photo route in case 157 uses.
                        try {
                            edit = mSelectPath.get(0);
                            path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");

                            ArrayList<String> list = new ArrayList<>();

                            list.add(edit);

                            Intent intent1 = new Intent(ActivityMySell.this, ActivityReleaseScenarios.class);
                            intent1.putExtra("list", (Serializable) list);
                            intent1.putExtra("pay_two", 2);
                            startActivity(intent1);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    } else {//跳转到下一列
                        // An empty selection leads to ActivitySellShare with type 26 and the
                        // picker's original-image flag.
                        Intent intent1 = new Intent(ActivityMySell.this, ActivitySellShare.class);
                        intent1.putExtra("type", 26);
                        intent1.putExtra("is_original", is_oCheck);
                        startActivity(intent1);
                    }
                    break;
                case 107://拍照
                    // The captured photo goes to the editor only while Bimp.address holds fewer
                    // than 9 entries. With 9 entries nothing opens and the photo is not forwarded.
                    if (Bimp.address.size() < 9)
                        try {
                            edit = cameraFile.getAbsolutePath();
                            path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                            // The editor writes to path and returns through request code 157.
                            EditImageActivity.start(this, edit, path, 157);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    break;
                case 157:
                    // image_is_edit decides which file to send. If it is true, the edited copy at
                    // path is sent; if it is false or missing, the untouched original at edit is
                    // sent.
                    boolean is_edit = intent.getBooleanExtra("image_is_edit", false);

                    List<String> list = new ArrayList<>();

                    list.add(is_edit ? path : edit);

                    Intent intent1 = new Intent(ActivityMySell.this, ActivityReleaseScenarios.class);
                    intent1.putExtra("list", (Serializable) list);
                    intent1.putExtra("pay_two", 2);
                    startActivity(intent1);

                    break;
            }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_sell;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 315:
                    if (msg.obj != null) {
                        // A reply of 20 characters or fewer is taken as an empty page. A longer
                        // one is parsed as a JSON array of ShopHome and appended, so pages
                        // accumulate until the next refresh clears them.
                        if (msg.obj.toString().length() > 20) {
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .create();
                            Type type = new TypeToken<List<ShopHome>>() {
                            }.getType();
                            List<ShopHome> list = gson.fromJson(
                                    msg.obj.toString(), type);
                            list_shop.addAll(list);

                        } else {
                            // An empty page past the first shows a toast and steps pg back. For
                            // example, if page 3 comes back empty, pg returns to 2, and the next
                            // pull-up asks for page 3 again.
                            if (pg > 1) {
                                ToastUtils.showLongToast("到底了");
                                pg--;
                            }
                        }
                    } else {
                        // A null reply, meaning the call threw, also steps pg back but shows no
                        // toast.
                        if (pg > 1)
                            pg--;
                    }
                    // Runs for every outcome so the list redraws and the pull spinner stops.
                    adapterMySell.notifyDataSetChanged();
                    pull_refresh_list.onRefreshComplete();
                    break;

                default:
                    break;
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not fetch; the list is reloaded from page 1 here on every resume,
        // including when the user returns from the release or certification screens.
        onRefresh();
    }


    public void onRefresh() {
        // The list is cleared and redrawn before the new fetch, so old rows do not linger while
        // page 1 loads.
        pg = 1;
        list_shop.clear();
        adapterMySell.notifyDataSetChanged();
        getAllMedals();
    }


    /**
     * Raises the page before fetching; TaskHandler undoes the increment if the page turns out
     * empty or fails.
     */
    public void UpRefresh() {
        pg++;
        getAllMedals();
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
