/*
 * Shows one selected local image with Glide and lets the title-bar button remove that path from
 * the selected list. The list comes from address(), so a subclass can point the same screen at
 * another static list.
 */
package com.quareto.sociax.t4.android.img;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import java.io.File;
import java.util.List;

import cn.zhenji.R;

/**
 * 预览已选的第 extra "ID" 张图片（Bimp.address）；“删除”把它从已选图片中去掉并返回 RESULT_OK。
 */
public class PhotoActivity extends QuaretoAbscractActivity {
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "ID" must be a valid index into address(); otherwise get() throws
        // IndexOutOfBoundsException.
        position = getIntent().getIntExtra("ID", 0);
        ImageView image = (ImageView) findViewById(R.id.p5_img_photo);
        Glide.with(this).load(new File(address().get(position))).into(image);
        title.getRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes from the shared static list itself, so the calling screen sees the
                // shorter list; the caller receives RESULT_OK only after a deletion.
                address().remove(position);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** 已选图片：PhotoActivitys 换作 Bimps.address */
    protected List<String> address() {
        return Bimp.address;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, R.drawable.img_back, "删除");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_photo;
    }

    @Override
    public String getTitleCenter() {
        // Example: "ID" 2 with 5 selected paths shows "3/5".
        return (getIntent().getIntExtra("ID", 0) + 1) + "/" + address().size();
    }
}
