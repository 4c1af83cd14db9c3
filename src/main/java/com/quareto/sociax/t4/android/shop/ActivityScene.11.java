package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.XCxDto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.show.model.MountFreeListDto;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityScene extends QuaretoAbscractActivity {

    private XCxDto xCxDto;
    private List<MountFreeListDto.BoardBean> board;

    private boolean noScene;
    private boolean place;

    public List<ScenePicListNew> scenepiclistnew;
    private List<String> list_scene;
    private int sum;
    private int tian;
    private int type_scene_kuang;

    private List<String> list_kuang;
    private List<GsonKuang> list_GsonKuang;
    private ImageView image_qr_code;

    private SmallDialog smallDialog;

    public List<ScenePicListNew> scenepiclistnew_two;
    private List<GsonKuang> list_GsonKuang_two;
    private int scene_two;
    private int kuang_two;
    private int click;

    /**
     * Receives server results keyed by msg.what: 711 scenes, 717 frames, 1001 QR code, 1002 board
     * list, 1012 a scene or frame list. Any pending SmallDialog is closed first, whatever the
     * code.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                //获取场景
                case 711:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        //解析信息
                        Type type = new TypeToken<List<ScenePicListNew>>() {
                        }.getType();
                        scenepiclistnew = gson.fromJson(msg.obj.toString(), type);
                        list_scene = new ArrayList<>();
                        for (int i = 0; i < scenepiclistnew.size(); i++) {
                            list_scene.add(scenepiclistnew.get(i).getAttach_url());
                        }
                        //随机数
                        sum = (int) (Math.random() * list_scene.size());
                        // When tian is 0, noScene() runs instead of showing a picture, though sum
                        // is still drawn.
                        if (tian == 0) {
                            noScene();
                        } else {
                            // sum lies in 0..size-1, and one less, clamped at 0, is the picture
                            // shown. With size 5 and sum 3, index 2 is shown; sum 0 and sum 1 both
                            // show index 0.
                            int i = sum - 1;
                            if (i < 0) {
                                i = 0;
                            }
                            tu(scenepiclistnew.get(i));
                        }
                        getSceneAndKuang(2);
                    }
                    break;
                //获取相框
                case 717:
                    if (msg.obj != null) {
                        // A parse error or a bad index skips the rest of this case. Earlier fields
                        // keep their values.
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            //解析信息
                            Type type = new TypeToken<List<GsonKuang>>() {
                            }.getType();
                            list_GsonKuang = gson.fromJson(msg.obj.toString(), type);
                            for (int i = 0; i < list_GsonKuang.size(); i++) {
                                // list_kuang is appended to and never recreated here, unlike
                                // list_scene, so URLs build up across 717 messages.
                                list_kuang.add(list_GsonKuang.get(i).getAttach_url());
                            }

                            Random random = new Random();
                            int k;
                            // When tian is 1, the frame index comes from
                            // ActivityReleaseScenarios.position, not at random. It is kept in
                            // click before the frame is placed.
                            if (tian == 1) {
                                k = ActivityReleaseScenarios.position;
                            } else {
                                // nextInt(n) returns 0..n-1, so any list_kuang entry can be
                                // chosen.
                                k = random.nextInt(list_kuang.size());
                            }
                            click = k;

                            placeNew(list_GsonKuang.get(k));
                            clickKuang();
                            getMountFreeListAll(2);
                        } catch (Exception e) {
                            // parse or display failures are ignored
                        }

                    }
                    break;
                //获取我的二维码
                case 1001:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            //解析信息
                            Type type = new TypeToken<XCxDto>() {
                            }.getType();
                            xCxDto = gson.fromJson(msg.obj.toString(), type);
                            // Glide.with ties the image load to this activity's lifecycle.
                            Glide.with(ActivityScene.this).load(xCxDto.getData()).into(image_qr_code);
                        } catch (Exception e) {
                            // parse or display failures are ignored
                        }

                    }
                    break;
                case 1002:
                    if (msg.obj != null) {
                        try {
                            MountFreeListDto mountFreeListDto = JSON.parseObject(msg.obj.toString(), MountFreeListDto.class);
                            board = mountFreeListDto.getBoard();
                            ObjectUtils.isNotEmpty(board);
                        } catch (Exception e) {
                            // parse failures are ignored
                        }

                    }
                    break;
                //获取场景或者相框
                case 1012:
                    if (msg.obj != null) {
                        // One code carries either list. type_scene_kuang 2 parses frames; any
                        // other value parses scenes. The first entry, index 0, is shown and its
                        // index stored.
                        if (type_scene_kuang == 2) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<GsonKuang>>() {
                            }.getType();
                            list_GsonKuang_two = gson.fromJson(msg.obj.toString(), type);

                            kuang_two = 0;
                            place(list_GsonKuang_two.get(kuang_two).getAttach_url());
                        } else {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            //解析信息
                            Type type = new TypeToken<List<ScenePicListNew>>() {
                            }.getType();
                            scenepiclistnew_two = gson.fromJson(msg.obj.toString(), type);
                            scene_two = 0;
                            tu(scenepiclistnew_two.get(scene_two));
                        }
                    }
                    smallDialog.dismiss();
                    break;
            }
        }
    }

}
