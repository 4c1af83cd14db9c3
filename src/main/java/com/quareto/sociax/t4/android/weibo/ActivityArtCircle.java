/*
 * Hosts FragmentHome in ll_container and handles its photo results. After a camera result, it
 * opens the image editor, which writes to a new timestamped file. When the editor returns, it
 * sends either the edited path or the original path to ActivityReleaseScenarios. The fragment's
 * edit and path fields carry both paths between these two results.
 */
package com.quareto.sociax.t4.android.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentHome;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：艺术圈页面
 */
public class ActivityArtCircle extends QuaretoAbscractActivity {
    private FragmentHome fg_home;
    public LinearLayout ll_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);

        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        if (fg_home==null){
            fg_home = new FragmentHome();
        }
        // addToBackStack records the swap, and commitAllowingStateLoss lets it commit even after
        // state has been saved.
        fragmentTransaction.replace(R.id.ll_container,fg_home).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_circle;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity, and the key event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so cancelled results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 155:
                    //照相完毕
                    if (Bimp.address.size() < 9) {
                        try {
                            // The camera path is kept in fg_home.edit so the editor result can
                            // fall back to it.
                            fg_home.edit = fg_home.listener_selectImage.getImagePath();
                            String fName = System.currentTimeMillis() + ".jpg";
                            fg_home.path = ImageUtil.saveFilePaht(fName);
                            // Request code 157 brings the editor's answer back to the second case
                            // below.
                            EditImageActivity.start(this, fg_home.edit, fg_home.path, 157);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Without an output path the editor cannot run, so the original photo is used.
                            List photos = new ArrayList<String>();
                            photos.add(fg_home.edit);
                            Intent release = new Intent(this, ActivityReleaseScenarios.class);
                            release.putExtra("list", (Serializable) photos);
                            startActivity(release);
                        }
                    }
                    break;
                case 157:
                    // If image_is_edit is true, the edited file at fg_home.path is sent; otherwise
                    // the untouched camera image in fg_home.edit is sent.
                    boolean modify = intent.getBooleanExtra("image_is_edit", false);
                    List list = new ArrayList<String>();
                    list.add(modify ? fg_home.path : fg_home.edit);
                    Intent intent2 = new Intent(this, ActivityReleaseScenarios.class);
                    intent2.putExtra("list", (Serializable) list);
                    startActivity(intent2);
                    break;
            }
        }
    }
}
