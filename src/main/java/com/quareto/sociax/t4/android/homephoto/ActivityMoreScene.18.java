package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import cn.zhenji.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.XCxDto;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ActivityMoreScene extends QuaretoAbscractActivity {
    private List<GsonKuang> list_GsonKuang;
    private XCxDto xCxDto;
    private SmallDialog smallDialog;
    private ImageView image_qr_code;
    private List<String> list_kuang = new ArrayList<>();
    private int kuang_two;
    private List<GsonKuang> list_GsonKuang_two;
    private int type_scene_kuang;//1 场景，2 边框
    private int click;
    private List<String> list_scene;
    private int scene_two;
    public List<MoreSceneFreeList> scenepiclistnew_two;
    private List<MoreSceneFreeList> list_freelist;

    private boolean noScene;          //无场景
    private int shape;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_scene;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    private void selectPhoto_One() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        ArrayList<String> list_select = new ArrayList<>();
        intent.putStringArrayListExtra("default_list", list_select);
        // The request code 156 is how the returned selection is recognised, so it must match
        // wherever the result is handled.
        startActivityForResult(intent, 156);
    }

    private boolean affirm() {
        return true;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1019://免费场景

                    try {
                        if (null == msg.obj) {
                            return;
                        }
                        Gson mGson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<MoreSceneFreeList>>() {
                        }.getType();
                        list_freelist = mGson.fromJson(msg.obj.toString(), type);

                        list_scene = new ArrayList<>();
                        for (int i = 0; i < list_freelist.size(); i++) {
                            list_scene.add(list_freelist.get(i).getAttach_url());
                        }
                        noScene = true;

                        // Index 0 is the initial style; an empty list throws here and lands in the
                        // catch after noScene is already true.
                        two(list_freelist.get(0), shape);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Reloads a fresh batch from index 0, so the stored position must be reset with
                // the list.
                case 1012://继续换一批
                    if (null != msg.obj) {
                        // Only 2 selects the frame list; every other value, including the default
                        // 0, parses the reply as scenes.
                        if (type_scene_kuang == 2) {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<GsonKuang>>() {
                            }.getType();
                            list_GsonKuang_two = mGson.fromJson(msg.obj.toString(), type);
                            kuang_two = 0;
                            place(list_GsonKuang_two.get(kuang_two).getAttach_url());
                        } else {
                            Gson mGson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<MoreSceneFreeList>>() {
                            }.getType();
                            scenepiclistnew_two = mGson.fromJson(msg.obj.toString(), type);
                            scene_two = 0;
                            two(scenepiclistnew_two.get(scene_two), shape);//初始式样
                        }
                    }
                    // This runs even when msg.obj is null, so an empty reply still closes the
                    // dialog, but a parse error or empty batch throws before reaching it.
                    smallDialog.dismiss();
                    break;

                case 717:
                    if (null == msg.obj) {
                        return;
                    }
                    try {
                        Gson mGson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<GsonKuang>>() {
                        }.getType();
                        list_GsonKuang = mGson.fromJson(msg.obj.toString(), type);
                        for (int i = 0; i < list_GsonKuang.size(); i++) {
                            // list_kuang is never cleared here, so each 717 reply appends to the
                            // earlier URLs and the random pick spans all of them.
                            list_kuang.add(list_GsonKuang.get(i).getAttach_url());
                        }
                        // With 3 URLs this yields 0 to 2; an empty list makes nextInt(0) throw,
                        // which the catch swallows.
                        int random = new Random().nextInt(list_kuang.size());
                        click = random;
                        clickKuang();
                    } catch (Exception e) {
                        // parse or selection failures are ignored
                    }
                    break;

                case 1001:
                    if (null == msg.obj) {
                        return;
                    }
                    try {
                        Gson mGson_1 = new GsonBuilder().serializeNulls().create();
                        Type type_1 = new TypeToken<XCxDto>() {
                        }.getType();
                        xCxDto = mGson_1.fromJson(msg.obj.toString(), type_1);
                        Glide.with(ActivityMoreScene.this).load(xCxDto.getData())
                                .into(image_qr_code);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }
}
