/*
 * Lists the promotion media options fetched from the Vip API and offers a submit button that opens
 * ActivityBuyPackage with sort 1. initData starts getAllMearl, whose worker thread posts the raw
 * JSON as message 1003. TaskHandler parses that JSON into MediaList objects and installs a fresh
 * adapter. It also resets the static parallel lists list_boolean and list_integer to one false and
 * one 0 entry per item. Those lists are public and static, so one set of per-position values is
 * shared by every instance and by any code that reads them.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterPromotionCustom;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.member.ActivityBuyPackage;
import com.quareto.sociax.t4.gson.MediaList;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员升级支持的推广类
 */
public class FragmentPromotionCustom extends FragmentSociax {
    private ListView list_view;
    private TextView tv_submit;
    private AdapterPromotionCustom adapter_romotion_custom;
    private TaskHandler shandler = new TaskHandler();
    private List<MediaList> list_media = new ArrayList<>();
    /**
     * Parallel to list_media: index i holds a flag and a number for item i. They are rebuilt only
     * after a successful parse.
     */
    public static List<Boolean> list_boolean = new ArrayList<>();
    public static List<Integer> list_integer = new ArrayList<>();

    public void getAllMearl() {
        new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getActivity().getApplication();
                Message msg = new Message();
                msg.what = 1003;
                String code = null;
                try {
                    // On ApiException code stays null, and the handler then leaves the list and
                    // the static lists unchanged.
                    code = new Api.Vip().getMediaList();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = code;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_promotion_custom;
    }

    @Override
    public void initView() {
        list_view = (ListView) findViewById(R.id.list_view);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void initListener() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityBuyPackage.class);
                intent.putExtra("sort", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        getAllMearl();
    }

    @Override
    public void initIntentData() {

    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1003:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .create();
                        // The TypeToken keeps the generic element type, so Gson builds MediaList
                        // objects rather than generic maps.
                        Type type = new TypeToken<List<MediaList>>() {
                        }.getType();
                        // The body must be a JSON array of MediaList objects. Any other body
                        // is ignored.
                        List<MediaList> parsed;
                        try {
                            parsed = gson.fromJson(msg.obj.toString(), type);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            break;
                        }
                        // Gson returns null for an empty body. The old list and static lists then
                        // stay as they were.
                        if (parsed == null) {
                            break;
                        }
                        list_media = parsed;
                        // A new adapter is built because list_media now refers to a different list
                        // object.
                        adapter_romotion_custom = new AdapterPromotionCustom(getContext(), list_media);
                        list_view.setAdapter(adapter_romotion_custom);
                        // Cleared before refilling so their sizes match list_media: 3 items give
                        // [false, false, false] and [0, 0, 0].
                        FragmentPromotionCustom.list_boolean.clear();
                        FragmentPromotionCustom.list_integer.clear();
                        for (int i = 0; i < list_media.size(); i++) {
                            list_boolean.add(false);
                            list_integer.add(0);
                        }
                    }
                    break;
                // Message 1002 is accepted and ignored.
                case 1002:
                    break;
            }

        }

    }
}
