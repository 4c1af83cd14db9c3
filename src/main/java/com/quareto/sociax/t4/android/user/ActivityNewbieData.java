/*
 * Shows a newcomer checklist in which each task is a pair of rows, and only one row of each pair
 * is visible, chosen from the cached current user returned by Quareto.getMy(). initview draws the
 * pairs once and wires the pending rows to screens for editing the profile, posting photos,
 * opening a shop view or writing an article. Each onResume asks the server for the user again.
 * userListener stores the reply in the cache and posts a message to mHandler, which redraws every
 * pair. The photo flow runs popup, then the selector (156) or the camera (107), then the editor
 * (157), then the release screen, with the edit and path fields carrying file paths from one step
 * to the next.
 */
package com.quareto.sociax.t4.android.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.adapter.AdapterUserInfoAlbum;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.article.ActivityNewArticle;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.network.ApiHttpClient;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Package:com.quareto.sociax.t4.android.user
 * Description: 新手指引activity
 */

public class ActivityNewbieData extends QuaretoAbscractActivity{
    /**
     * Rows rl_001 to rl_005 are the pending tasks and rl_006 to rl_0010 are their completed
     * counterparts, paired in order: 001 with 006, 002 with 007, 003 with 008, 004 with 009 and
     * 005 with 0010. Only the pending rows get click listeners.
     */
    private RelativeLayout rl_001,rl_002,rl_003,rl_004,rl_005,rl_006;

    private RelativeLayout rl_007,rl_008,rl_009,rl_0010;

    private TextView tv_001,tv_002,tv_003,tv_004,tv_005,tv_006,
                     tv_007,tv_008,tv_009,tv_0010;

    protected AdapterSociaxList adapter;

    /**
     * Created in initview, so it already exists before the first onResume request can reach
     * userListener.
     */
    private Handler mHandler;

    /**
     * Set by selectPicFromCamera and read in onActivityResult case 107, so the camera must be
     * launched through that method for the field to point at the new photo.
     */
    private File cameraFile;
    /**
     * Written in case 107 or in the single-image branch of case 156, then read in case 157 when
     * the editor reports that no edit was made.
     */
    private String edit;// 待编辑图片路径
    /**
     * Filled at the same moment as edit, and used in case 157 when the editor reports the image
     * was edited.
     */
    private String path;// 编辑后图片保存路径
    @Override
    protected int getLayoutId() {
        return R.layout.activity_newbie_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
    }

    private void initview() {
        rl_001 = (RelativeLayout) findViewById(R.id.rl_001);
        rl_002 = (RelativeLayout) findViewById(R.id.rl_002);
        rl_003 = (RelativeLayout) findViewById(R.id.rl_003);
        rl_004 = (RelativeLayout) findViewById(R.id.rl_004);
        rl_005 = (RelativeLayout) findViewById(R.id.rl_005);
        rl_006 = (RelativeLayout) findViewById(R.id.rl_006);

        rl_007 = (RelativeLayout) findViewById(R.id.rl_007);
        rl_008 = (RelativeLayout) findViewById(R.id.rl_008);
        rl_009 = (RelativeLayout) findViewById(R.id.rl_009);
        rl_0010 = (RelativeLayout) findViewById(R.id.rl_0010);

        tv_001 = (TextView) findViewById(R.id.tv_001);
        tv_002 = (TextView) findViewById(R.id.tv_002);
        tv_003 = (TextView) findViewById(R.id.tv_003);
        tv_004 = (TextView) findViewById(R.id.tv_004);
        tv_005 = (TextView) findViewById(R.id.tv_005);
        tv_006 = (TextView) findViewById(R.id.tv_006);

        tv_007 = (TextView) findViewById(R.id.tv_007);
        tv_008 = (TextView) findViewById(R.id.tv_008);
        tv_009 = (TextView) findViewById(R.id.tv_009);
        tv_0010 = (TextView) findViewById(R.id.tv_0010);
        // 资料不完整时显示待完成项，否则显示已完成项
        boolean b = Quareto.getMy().getFace().indexOf("noavatar/big.jpg")!=-1;
        if(Quareto.getMy().getLocation().isEmpty()|b | Quareto.getMy().getUserTag().isEmpty()){
            rl_001.setVisibility(View.VISIBLE);
            rl_006.setVisibility(View.GONE);
        }else {
            rl_001.setVisibility(View.GONE);
            rl_006.setVisibility(View.VISIBLE);
        }
        ModelUser myMsg = Quareto.getMy();
        // Each pair below uses one variable: the branch shows the chosen row, then points the
        // variable at the other row, which the line after the if/else hides. For example, with an
        // empty intro rl_002 is shown and rl_007 is hidden.
        RelativeLayout relativeLayout;
        if(myMsg.getIntro().isEmpty()){
            relativeLayout = rl_002;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = rl_007;
        }else{
            relativeLayout = rl_007;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = rl_002;
        }
        relativeLayout.setVisibility(View.GONE);
        if(myMsg.getFeed_count() == 0){
            relativeLayout = rl_003;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = rl_008;
        }else{
            relativeLayout = rl_008;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = rl_003;
        }
        relativeLayout.setVisibility(View.GONE);
        if(myMsg.getAlbum_pic_count() == 0){
            relativeLayout = rl_004;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = rl_009;
        }else{
            relativeLayout = rl_009;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = rl_004;
        }
        relativeLayout.setVisibility(View.GONE);
        if(myMsg.getPost_count() == 0){
            relativeLayout = rl_005;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = rl_0010;
        }else{
            relativeLayout = rl_0010;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = rl_005;
        }
        relativeLayout.setVisibility(View.GONE);

        // Request code 99 has no case in onActivityResult, so the refreshed checklist comes from
        // onResume re-fetching the user once the profile screen closes.
        rl_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityNewbieData.this,ActivityChangeUserInfo.class);
                startActivityForResult(intent,99);
            }
        });
        rl_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityNewbieData.this,ActivityChangeUserInfo.class);
                startActivityForResult(intent,99);
            }
        });
        rl_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The click positions below follow the order in which the list entries are added
                // further down: 0 is the local gallery, 1 is the camera and any other position
                // cancels. Reordering the list changes which action each entry runs.
                final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (position == 0) {//本地图片
                            selectPhoto();
                        } else if (position == 1) {//照相
                            selectPicFromCamera();
                        } else {//取消
                            builder.dimss();
                        }
                    }
                });
                List<String> list = new ArrayList<>();
                list.add("本地图片");
                list.add("相机拍照");
                list.add("取消");
                builder.create(list);

            }
        });
        rl_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users whose agent value is 2 go to MyShopActivity and everyone else goes to
                // SkipToActivity. Both screens receive the current uid under the key uid.
                Intent intent = Quareto.getMy().getAgent() == 2 ? new Intent(ActivityNewbieData.this, MyShopActivity.class)
                        : new Intent(ActivityNewbieData.this,SkipToActivity.class);
                intent.putExtra("uid",Quareto.getMy().getUid());
                startActivity(intent);
            }
        });
        rl_005.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityNewbieData.this,ActivityNewArticle.class);
                // Request code 1 is also not handled in onActivityResult, so the post row updates
                // only through the refresh in onResume.
                startActivityForResult(intent,1);
            }
        });
        // Handler() with no arguments binds to the looper of the thread that creates it, here the
        // UI thread. The redraws therefore run there, whichever thread onSuccess runs on.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj only serves as a non-null signal. The rows are redrawn from
                // Quareto.getMy(), so if the uid check in onSuccess failed, the old cached user
                // is drawn again.
                ModelUser uTemp = (ModelUser) msg.obj;
                if(uTemp == null){
                    return;
                }
                boolean b = Quareto.getMy().getFace().indexOf("noavatar/big.jpg")!=-1;
                // Unlike initview, this redraw checks the location, new tags and intro for null
                // before calling isEmpty, so a reply missing those fields still redraws without a
                // NullPointerException.
                if(b || Quareto.getMy().getLocation()==null||Quareto.getMy().getTags_new()==null
                        ||Quareto.getMy().getLocation().isEmpty()|| Quareto.getMy().getTags_new().isEmpty()){
                    rl_001.setVisibility(View.VISIBLE);
                    rl_006.setVisibility(View.GONE);
                }else {
                    rl_006.setVisibility(View.VISIBLE);
                    rl_001.setVisibility(View.GONE);
                }
                ModelUser myMsg = Quareto.getMy();
                RelativeLayout relativeLayout;
                if(myMsg.getIntro() == null || myMsg.getIntro().isEmpty()){
                    relativeLayout = rl_002;
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout = rl_007;
                }else{
                    relativeLayout = rl_007;
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout = rl_002;
                }
                relativeLayout.setVisibility(View.GONE);
                if(myMsg.getFeed_count() == 0){
                    relativeLayout = rl_003;
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout = rl_008;
                }else{
                    relativeLayout = rl_008;
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout = rl_003;
                }
                relativeLayout.setVisibility(View.GONE);
                if(myMsg.getAlbum_pic_count() == 0){
                    relativeLayout = rl_004;
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout = rl_009;
                }else{
                    relativeLayout = rl_009;
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout = rl_004;
                }
                relativeLayout.setVisibility(View.GONE);
                if(myMsg.getPost_count() == 0){
                    relativeLayout = rl_005;
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout = rl_0010;
                }else{
                    relativeLayout = rl_0010;
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout = rl_005;
                }
                relativeLayout.setVisibility(View.GONE);
            }
        };

    }

    /**
     * Intentionally empty: all listeners are attached inside initview.
     */
    private void initListener() {
    }

    @Override
    public String getTitleCenter() {
        // An empty string leaves the centre of the title bar blank.
        return "";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        // The title shows only the back icon.
        return new LeftAndRightTitle(R.drawable.img_back,this);
    }

    @Override
    protected void onResume() {
        // Runs on the first display and again each time the user returns from any launched screen,
        // so changes made elsewhere show up in the checklist.
        super.onResume();
        //获取当前用户的信息
        ModelUser u = Quareto.getMy();
        //请求服务器获取当前用户的信息
        new Api.Users().show(u, userListener);
    }

    /*
    * 请求用户信息接口监听
    */
    private ApiHttpClient.HttpResponseListener userListener = new ApiHttpClient.HttpResponseListener() {

        @Override
        public void onSuccess(Object data) {
            // Only a reply holding exactly one user is used. A null list, an empty list or a list
            // of several users leaves the screen unchanged.
            ListData list = (ListData) data;
            if (null != list && list.size() == 1) {
                ModelUser userModel = (ModelUser) list.get(0);
                //更新下本地的用户数据
                if (userModel.getUid() == Quareto.getMy().getUid()) {
                    Quareto.setMy(userModel);
                    UserSqlHelper.updateUser(userModel);
                }
                Message message = Message.obtain();
                message.obj = userModel;
                mHandler.sendMessage(message);

                // The adapter is refreshed only when it holds an AdapterUserInfoAlbum, and only if
                // it is non-null.
                if (adapter != null
                        && adapter instanceof AdapterUserInfoAlbum) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Errors are ignored, so the rows keep whatever state was last drawn.
        @Override
        public void onError(Object data) {
        }
    };

    /**
     * 从相册选取图片
     */
    private void selectPhoto() {
        // The selector's result comes back with request code 156 and is handled in
        // onActivityResult.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        startActivityForResult(intent, 156);
    }

    /**
     * 相机拍照获取图片
     */
    private void selectPicFromCamera() {
        // Without external storage the method stops here with a toast and cameraFile keeps its
        // previous value.
        if (!UnitSociax.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        // 指定调用相机拍照后照片的储存路径
        cameraFile = new File(Environment.getExternalStorageDirectory(), "quareto_cache");
        if (!cameraFile.exists()) {
            cameraFile.mkdirs();
        }
        // The file name is the current time in milliseconds, so a clock reading of 1234 gives
        // quareto_cache/1234.jpg. The name cannot be reused unless the camera is opened twice in
        // the same millisecond.
        cameraFile = new File(cameraFile, System.currentTimeMillis() + ".jpg");
        // EXTRA_OUTPUT tells the camera app to write the full image to cameraFile, so the result
        // intent does not need to carry the picture.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraFile)), 107);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 结果码不等于取消时候
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 107://拍照返回
                    // The photo goes to the editor only while Bimp.address holds fewer than 9
                    // entries. Otherwise the captured file is left unused.
                    if (Bimp.address.size() < 9) {
                        try {
                            edit = cameraFile.getAbsolutePath();//编辑path
                            // The edited copy is saved under a new millisecond-named file. The
                            // editor replies with request code 157.
                            path = ImageUtil.saveFilePaht(System.currentTimeMillis()+".jpg");//生成path
                            // If the save path cannot be prepared, the exception is only printed
                            // and the editor is not opened.
                            EditImageActivity.start(this, edit, path, 157);//打开图片编辑
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 157://编辑图片后返回
                    // When the editor reports no change, the original file in edit is sent on
                    // instead of the path it was asked to write. Both fields must still hold the
                    // values set before the editor opened.
                    boolean isEdit = data.getBooleanExtra("image_is_edit", false);
                    List<String> imgList = new ArrayList<>();
                    imgList.add(isEdit ? path : edit);
                    // The release screen receives a one-element list under the key list, the same
                    // key the multi-image branch uses.
                    Intent intent=new Intent(this, ActivityReleaseScenarios.class);
                    intent.putExtra("list",(Serializable)imgList);
                    startActivity(intent);
                    break;
                case 156://相册返回

                    // How many images came back decides the route: more than one goes straight to
                    // the release screen, exactly one goes through the editor first, and none
                    // opens ActivitySellShare.
                    List<String> images = data.getStringArrayListExtra("select_result");
                    boolean isOriginallmg = data.getBooleanExtra("select_original", false);//获取是否选中原图
                    // For example, three selected images skip editing and all three paths are
                    // passed on together.
                    if(images.size()>1)//多张图片
                    {
                        Intent intent1=new Intent(this, ActivityReleaseScenarios.class);
                        intent1.putExtra("list",(Serializable)images);
                        startActivity(intent1);
                    }else if(images.size()==1)//单张图片
                    {
                        try {
                            // A single image is routed through the editor, and its result returns
                            // to case 157.
                            edit = images.get(0);
                            path = ImageUtil.saveFilePaht(System.currentTimeMillis()+".jpg");
                            EditImageActivity.start(this, edit, path, 157);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // The sell-share screen receives type 26 and the original-image flag read
                        // from the selector.
                        Intent intent1=new Intent(this, ActivitySellShare.class);
                        intent1.putExtra("type",26);
                        intent1.putExtra("is_original",isOriginallmg);
                        startActivity(intent1);
                    }
                    break;

            }
        }
    }
}
