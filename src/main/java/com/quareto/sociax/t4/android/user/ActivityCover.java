/*
 * Lets the user pick a profile cover. On each resume, getAllMearl fetches the cover data on a
 * worker thread and posts it to TaskHandler as message 354; the handler fills the album list and
 * rebuilds list_url and list_id for the bottom grid. Tapping a grid item that is not the current
 * cover stores its index in pos, and getAllMeardel posts the server reply as message 355; on
 * status 0 the handler marks that index as selected. Album rows open ActivityCoverSelect, and the
 * upload row opens an image picker whose result goes on to ActivityCoverConfirm.
 */
package com.quareto.sociax.t4.android.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterCoverBottom;
import com.quareto.sociax.t4.adapter.AdapterCoverShowreel;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.UserCover;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCover extends QuaretoAbscractActivity {



    /**
     * Last parsed cover response, null until the first 354 message arrives; album row clicks read
     * their a_id from it.
     */
    private UserCover dataBean;
    private AdapterCoverShowreel adapterCoverShowreel;

    private GridView grid_home_bottom;
    private AdapterCoverBottom adapterCoverBottom;
    private ListView listview;
    private RelativeLayout rl_certification;
    /**
     * Created during activity construction on the main thread, so the no-argument Handler uses the
     * main looper and handleMessage may safely touch views.
     */
    private TaskHandler shandler = new TaskHandler();
    //封面地址集合
    private List<String> list_url = new ArrayList<>();
    /**
     * Kept parallel to list_url: entry n of each list describes the same cover, and getAllMeardel
     * sends list_id.get(pos) for the tapped grid cell.
     */
    private List<Integer> list_id = new ArrayList<>();

    /**
     * Grid index of the cover in use, or -1 when none is known; set to 0 when the user's own
     * upload heads the grid, and to pos after a successful change.
     */
    public int selet =-1;
    /**
     * Index of the last tapped grid cell; read when the change request is sent and again when its
     * 355 reply arrives.
     */
    private int pos=0;


    /**
     * Calls Api.Users().getCover off the main thread and posts the raw reply as what=354; on
     * ApiException the message still goes out with obj null, which the handler skips, so the
     * screen keeps its previous data.
     */
    public void getAllMearl() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg=new Message();
                msg.what=354;
                String ntr=null;
                try {

                    ntr = new Api.Users().getCover();
                } catch (ApiException e) {
                    e.printStackTrace();
                }

                msg.obj=ntr;
                shandler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Posts what=355. list_id.get(pos) is read on the calling thread before the worker starts, so
     * it uses pos as it is at the time of the call.
     */
    public void getAllMeardel() {
        final int coverId = list_id.get(pos);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg=new Message();
                msg.what=355;
                String ntr=null;
                try {

                    // If this throws, obj stays null and the 355 branch does nothing: selet is
                    // unchanged and no toast appears.
                    ntr = new Api.Users().getchangeUerCover(coverId);
                } catch (ApiException e) {
                    e.printStackTrace();
                }

                msg.obj=ntr;
                shandler.sendMessage(msg);
            }
        });
        thread.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
    }



    private void initview() {
        rl_certification = (RelativeLayout) findViewById(R.id.rl_certification);

        grid_home_bottom = (GridView) findViewById(R.id.grid_home_bottom);
        listview = (ListView) findViewById(R.id.listview);

        adapterCoverBottom=new AdapterCoverBottom(this,list_url,grid_home_bottom);
        grid_home_bottom.setAdapter(adapterCoverBottom);

    }


    /**
     * Called from onResume, so the covers reload every time the screen returns, for example after
     * ActivityCoverConfirm or ActivityCoverSelect finishes.
     */
    private void initData() {
        //加载数据
         getAllMearl();
    }
    private void initListener() {
        //专辑点击事件
     listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent =  new Intent(ActivityCover.this, ActivityCoverSelect.class);
             // position indexes dataBean's album list, the same list handed to
             // AdapterCoverShowreel, so row n maps to album n; rows exist only after a 354 message
             // has set dataBean.
             intent.putExtra("a_id",dataBean.getData().getAlbumList().get(position).getA_id());
             startActivity(intent);
         }
     });

        //上传自定义封面
        rl_certification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // 打开图片选择器
                Intent intent1 = new Intent(ActivityCover.this, MultiImageSelectorActivity.class);
                // max select image amount
                intent1.putExtra("max_select_count", 1);
                // whether show camera
                intent1.putExtra("show_camera", false);
                // select mode
                intent1.putExtra("select_count_mode", 1);
                // default select images (support array list)
                ArrayList<String> list = new ArrayList<>();
                intent1.putStringArrayListExtra("default_list", list);
                // Request code 156 is the one matched in onActivityResult.
                startActivityForResult(intent1, 156);
            }
        });

//选中当前点击事件

      grid_home_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Tapping the cover already in use sends nothing; with selet 0, a tap at 0 is
              // ignored. pos must be set before the call because getAllMeardel reads
              // list_id.get(pos).
              if(selet!=position)
              {
                  pos=position;
                  getAllMeardel();
              }
          }
      });

    }

    public void notifyDataSetChanged() {
        adapterCoverBottom.notifyDataSetChanged();
    }
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected CustomTitle setCustomTitle() {
        CustomTitle custom = new LeftAndRightTitle(
                R.drawable.img_back, this);
        return custom;
    }
    @Override
    public String getTitleCenter() {
        return "选取封面";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择一张
                case 156: {
                    // The picker was opened with a maximum of one image, so only the first
                    // returned path is passed on.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    boolean isOriginalImage = data.getBooleanExtra("select_original",false);
                    Intent intent = new Intent(this, ActivityCoverConfirm.class);
                    intent.putExtra("local_tu", path.get(0));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover;
    }





    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 354:
                    if (msg.obj != null){
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // serializeNulls only affects output; reading the reply into UserCover is
                        // what matters here.
                        dataBean = gson.fromJson(msg.obj.toString(), UserCover.class);
                        adapterCoverShowreel=new AdapterCoverShowreel(ActivityCover.this,dataBean.getData().getAlbumList());
                        listview.setAdapter(adapterCoverShowreel);
                        // Both lists and selet are reset before refilling, so repeated resumes do
                        // not duplicate grid entries.
                        list_url.clear();
                        list_id.clear();
                        selet=-1;
                        // An uploaded cover counts only when the value is non-null, non-empty and
                        // not the literal text "null"; it then takes index 0 with the user's
                        // coverId, and selet becomes 0.
                        if(dataBean.getData().getBackgroundImage()!=null&&!dataBean.getData().getBackgroundImage().equals("")&&!dataBean.getData().getBackgroundImage().equals("null"))
                        {   //自己上传的封面
                            list_url.add(dataBean.getData().getBackgroundImage());
                            list_id.add(dataBean.getData().getCoverId());
                            selet=0;
                        }

                        for (int i=0;i<dataBean.getData().getSysList().size();i++)
                        {
                                        //自己没有被选中的系统封面
                                        if(dataBean.getData().getCoverId()!=dataBean.getData().getSysList().get(i).getAttach_id())
                                        {
                                            list_url.add(dataBean.getData().getSysList().get(i).getAttach_url());
                                            list_id.add(dataBean.getData().getSysList().get(i).getAttach_id());
                                        }
                        }
                        adapterCoverBottom.notifyDataSetChanged();



                    }
                    break;
                case 355:
                    if (msg.obj != null){
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            // Only status 0 counts as success: selet moves to pos and the grid
                            // redraws. Any other status shows the server's msg text, and a missing
                            // key ends in the JSONException catch without a toast.
                            if(obj.getInt("status")==0)
                            {
                                selet=pos;
                                adapterCoverBottom.notifyDataSetChanged();

                                ToastUtils.showLongToast("更换封面成功");
                            }else{

                                ToastUtils.showLongToast(obj.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;

            }
        }
    }



}
