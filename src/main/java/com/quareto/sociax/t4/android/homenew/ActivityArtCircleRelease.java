/*
 * Lets the user start an art-circle post from gallery images or a camera shot and sends the chosen
 * images on to the next screen. Gallery picks come back as request 156: two or more go straight to
 * ActivityReleaseScenarios, a single one goes first to EditImageActivity, and an empty pick opens
 * ActivitySellShare. A result with code 155 is treated as a camera shot and also goes to the
 * editor. The editor's reply, code 157, forwards exactly one image to ActivityReleaseScenarios.
 * The fields edit and path carry the source and target files across the round trip to the editor.
 */
package com.quareto.sociax.t4.android.homenew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 类描述：发布艺圈
 */

public class ActivityArtCircleRelease extends QuaretoAbscractActivity {

    private LinearLayout li_invite_photo, li_take_photos;
    /**
     * Created in initview. It starts the camera on a click, and onActivityResult later reads the
     * captured image path from it.
     */
    protected SelectImageListener listener_selectImage;
    /**
     * Source image given to the editor and the target file it may write. Both must outlive the
     * editor round trip, because request 157 picks one of them.
     */
    private String edit, path;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_circle_release;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
    }

    private void initview() {
        li_invite_photo = (LinearLayout) findViewById(R.id.li_invite_photo);
        li_take_photos = (LinearLayout) findViewById(R.id.li_take_photos);
        listener_selectImage = new SelectImageListener(this);
    }

    private void initListener() {
        li_invite_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        li_take_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener_selectImage.cameraImage();
            }
        });
    }

    @Override
    public String getTitleCenter() {
        return "艺圈";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        CustomTitle mCustomTitle = new LeftAndRightTitle(R.drawable.img_back, this);
        return mCustomTitle;
    }

    //跳转
    private void selectPhoto() {
        // Opens the multi-image picker without its camera tile, with at most 9 images, mode 1 and
        // nothing preselected. Its answer arrives as request 156.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 9);
        // 设置模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        ArrayList<String> list = new ArrayList<>();
        intent.putStringArrayListExtra("default_list", list);
        startActivityForResult(intent, 156);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 25 and 327 are accepted but lead to no action.
                case 25:
                case 327:
                    break;
                case 155:
                    // 拍照后进入图片编辑
                    if (Bimp.address.size() < 9) {
                        // Reached only while Bimp.address holds fewer than 9 entries, so with 9 or
                        // more the shot never reaches the editor. If the target file cannot be
                        // created, the editor is not opened.
                        try {
                            edit = listener_selectImage.getImagePath();
                            path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                            EditImageActivity.start(this, edit, path, 157);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 156:
                    //获取选择的图片
                    List<String> path = data.getStringArrayListExtra("select_result");
                    // The local list named path hides the field path, which is why the
                    // single-image branch below writes this.path.
                    boolean isOriginalPic = data.getBooleanExtra("select_original", false);
                    //处理获取的图片
                    if (path.size() > 1) {                  //多图
                        // Two or more picks skip editing and reach the release screen as one
                        // Serializable list.
                        Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                        intent.putExtra("list", (Serializable) path);
                        startActivity(intent);
                    } else if (path.size() == 1) {    //单图
                        try {
                            edit = path.get(0);
                            // A single pick is edited first. The target name is the current time
                            // in milliseconds plus ".jpg", so each edit gets its own file.
                            this.path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
                            EditImageActivity.start(this, edit, this.path, 157);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {                                //无图
                        // An empty selection opens ActivitySellShare with type 26 and the
                        // original-image flag, then calls Anim.in.
                        Intent intent = new Intent(this, ActivitySellShare.class);
                        intent.putExtra("type", 26);
                        intent.putExtra("is_original", isOriginalPic);
                        startActivity(intent);
                        Anim.in(this);
                    }
                    break;
                case 157:
                    // 编辑完成，使用编辑后或原始的图片
                    boolean isE = data.getBooleanExtra("image_is_edit", false);
                    // When image_is_edit is true the editor's output (this.path) is used,
                    // otherwise the untouched source (edit). The one path is wrapped in a list so
                    // the release screen gets the same "list" extra as a multi-pick.
                    List<String> mList = new ArrayList<>();
                    mList.add(isE ? this.path : edit);
                    Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) mList);
                    startActivity(intent);
                    break;
            }
        }
    }
}
