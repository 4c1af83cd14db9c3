/*
 * Reads image file paths from the media store into paths, newest first, and shows them in a
 * multiple-choice list. Each click checks the maximum by unchecking the item just checked. The
 * title's right button turns the checked positions back into paths. The layout and title come from
 * the base activity through getLayoutId and setCustomTitle, and title is the base class's field.
 */
package com.quareto.sociax.t4.android.richeditor.selectphoto;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import java.util.ArrayList;

import cn.zhenji.R;

/**
 * 从相册选图片：列出媒体库里的图片（extra "SHOW_GIF" 为 false 时不含 gif），最多选 "MAX_COUNT" 张，
 * “完成”把所选图片的路径放在结果的 "SELECTED_PHOTOS" 里返回（RESULT_OK）。
 */
public class PhotoPickerActivity extends QuaretoAbscractActivity {
    private ArrayList<String> paths = new ArrayList<String>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults: at most 9 images, and gifs are left out.
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        // Only the DATA column is asked for, so column 0 below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The extension test ignores case, so "A.GIF" is also left out.
                if (showGif || !path.toLowerCase().endsWith(".gif")) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        listView = (ListView) findViewById(R.id.p5_lv_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click has already toggled the item; when that pushes the count past the
                // maximum, the same item is unchecked. With 9 allowed, a tenth check is undone.
                // Unchecks never exceed the limit.
                if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The empty hint shows only when no image passed the filter.
        findViewById(R.id.p5_tv_empty).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        title.getRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<String>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                // Walks every index and tests each one, so the result follows list order (newest
                // first), not the order of taps.
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(paths.get(i));
                    }
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("SELECTED_PHOTOS", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, R.drawable.img_back, "完成");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_list;
    }

    @Override
    public String getTitleCenter() {
        return "选择图片";
    }
}
