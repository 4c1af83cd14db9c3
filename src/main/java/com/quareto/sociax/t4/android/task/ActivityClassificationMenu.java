/*
 * Shows a two-level shop category picker and hands the chosen category back to the calling
 * activity with result code 318. onCreate sets up an empty right-hand list and calls getAllMedals,
 * whose worker thread posts the raw response to TaskHandler on the main thread. TaskHandler parses
 * it into shopCategory, gives the left list an AdapterMenu and fills the right list with the first
 * category and its children. Tapping a left row rebuilds the right list for that category, and
 * tapping a right row looks up its id by title and finishes. The handler and both click listeners
 * share landscape, list and has_landscape.
 */
package com.quareto.sociax.t4.android.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterMenu;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityClassificationMenu extends QuaretoAbscractActivity {
    private ArrayAdapter adapter;
    /**
     * Backing list of the right-hand ArrayAdapter; it is always cleared and refilled as a copy of
     * landscape, so row positions in both lists match.
     */
    private List list ;
    private ListView listview;
    private ListView listview_title;
    private int cid;
    private String[] sports;
    private AdapterMenu adapterMenu;
    private LinearLayout li_classification;
    private TextView tv_all;
    /**
     * Maps each displayed right-hand title to its category id. The parent row's key carries the
     * ">>" suffix, so it stays distinct from a child with the same plain title. Entries are never
     * removed, so they build up across selections, and a repeated title keeps the id of the last
     * put.
     */
    private HashMap<String, Integer> has_landscape;
    private HashMap<String, Integer> has_calligraphy;
    private HashMap<String, Integer> has_figure;
    private HashMap<String, Integer> has_flowers;
    private Resources res;
    /**
     * Titles for the right-hand list: index 0 is the selected parent with ">>", followed by its
     * children in order.
     */
    private List landscape;
    private ImageView tvRighit;
    /**
     * Index of the last tapped first-level row. Being static, it keeps its value across new
     * instances of this activity and is not reset in onCreate.
     */
    public static int backg = 0;
    //从网络获取的分类数据，一级分类显示在左侧列表，二级分类显示在右侧列表
    private List<ShopCategory> shopCategory=new ArrayList<ShopCategory>();
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the main
     * looper and may touch views.
     */
    private TaskHandler mHandler=new TaskHandler();

    /**
     * Loads the shop categories on a worker thread and hands the raw result to mHandler with what
     * 318. If the call throws, the message is still sent with a null obj, and the handler then
     * only closes the wait dialog and shows the panel.
     */
    public void getAllMedals(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg= new Message();
                msg.what=318;
                try{
                    Quareto app=(Quareto)getApplicationContext();
                    Object object=app.getShopApi().getShopCategory();
                    msg.obj=object;
                }catch (Exception e){
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    private SmallDialog smallDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The dialog is dismissed in both branches of TaskHandler, whether or not the load
        // succeeded.
        smallDialog=new SmallDialog(this,getString(R.string.please_wait));
        smallDialog.show();
        landscape = new ArrayList();
        has_landscape = new HashMap<String, Integer>();
        has_calligraphy = new HashMap<String, Integer>();
        has_figure = new HashMap<String, Integer>();
        has_flowers = new HashMap<String, Integer>();


        // landscape is still empty here, so the adapter starts with no rows; it exists now so the
        // handler can later just notify it.
        list = new ArrayList();
        list.addAll(landscape);
        adapter = new ArrayAdapter<String>(this,
                R.layout.simple_list_item_1,list);

        listview.setAdapter(adapter);
        // The handler's message cannot run before onCreate returns, since both run on the main
        // thread, so the listeners set next are in place by then.
        getAllMedals();
        initListener();
    }

    private void initView() {
        Intent intent = getIntent();
        li_classification = (LinearLayout) findViewById(R.id.li_classification);
        tv_all = (TextView) findViewById(R.id.tv_all);
        listview_title = (ListView) findViewById(R.id.listview_title);
        listview = (ListView) findViewById(R.id.list_little_category);
        listview.setDivider(null);
        listview_title.setDivider(null);
        // The right view of the LeftAndRightTitle built in setCustomTitle is the search icon; only
        // the presence of the "tvRighit" extra matters, not its value.
        tvRighit= (ImageView) title.getRight();
        if (intent.hasExtra("tvRighit")){
            tvRighit.setVisibility(View.GONE);
        }
        tvRighit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityClassificationMenu.this, ActivityTaskSearch.class);
                startActivity(intent);
            }
        });


    }

    private void initListener() {
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The "all" choice returns cid as an empty String, while a row tap returns it as
                // an int, so the caller must handle both extra types.
                intent.putExtra("cid", "");
                intent.putExtra("title","商城");
                setResult(318,intent);
                finish();
            }
        });
        //点击一级分类，刷新右侧的二级分类列表
        listview_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: a category "A" with id 5 and children "a1" (7) and "a2" (8) gives
                // landscape ["A>>", "a1", "a2"] and map entries "A>>"→5, "a1"→7, "a2"→8.
                landscape.clear();
                list.clear();
                landscape.add(shopCategory.get(position).getTitle()+">>");
                has_landscape.put(landscape.get(0)+"", shopCategory.get(position).getId());
                for (int i=0;i<shopCategory.get(position).getChild().size();i++){
                    landscape.add(shopCategory.get(position).getChild().get(i).getTitle());
                    has_landscape.put(shopCategory.get(position).getChild().get(i).getTitle(), shopCategory.get(position).getChild().get(i).getId());
                }
                list.addAll(landscape);
                backg = position;
                adapter.notifyDataSetChanged();
                // Redraws the left list after backg changes.
                adapterMenu.notifyDataSetChanged();

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                /*
                 * 返回选中分类的结果
                 * */
                Intent intent = new Intent();
                // Unboxes the id stored for the tapped title; in the example above, row 0 returns
                // cid 5 and row 2 returns 8.
                cid = has_landscape.get(landscape.get(i));
                intent.putExtra("cid",cid);
                // Strips the ">>" marker, so the parent row returns its plain title, e.g. "A".
                intent.putExtra("title",landscape.get(i).toString().replace(">>",""));
                setResult(318, intent);
                finish();
            }

        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        // Back icon on the left and search icon on the right; initView wires the right one to the
        // search screen.
        return new LeftAndRightTitle(this, R.drawable.img_back,
                R.drawable.ic_search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classificationmenu;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 318:
                    if (msg.obj!=null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<ShopCategory>>(){}.getType();
                        // The response's toString() is read as a JSON array of ShopCategory.
                        shopCategory=gson.fromJson(msg.obj.toString(),type);
                        // Preselects the first category exactly as a left-row tap would, except
                        // that backg is left unchanged.
                        landscape.add(shopCategory.get(0).getTitle() + ">>");
                        has_landscape.put(landscape.get(0) + "", shopCategory.get(0).getId());
                        for (int i = 0; i < shopCategory.get(0).getChild().size(); i++) {
                            landscape.add(shopCategory.get(0).getChild().get(i).getTitle());
                            has_landscape.put(shopCategory.get(0).getChild().get(i).getTitle(), shopCategory.get(0).getChild().get(i).getId());
                        }

                        list.clear();
                        list.addAll(landscape);
                        // The left list gets its adapter only here, so it has no rows to tap, and
                        // adapterMenu is never dereferenced, until a load succeeds.
                        adapterMenu = new AdapterMenu(ActivityClassificationMenu.this, shopCategory);
                        listview_title.setAdapter(adapterMenu);
                        adapter.notifyDataSetChanged();
                        smallDialog.dismiss();
                        li_classification.setVisibility(View.VISIBLE);
                    } else {
                        smallDialog.dismiss();
                        li_classification.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    }
}
