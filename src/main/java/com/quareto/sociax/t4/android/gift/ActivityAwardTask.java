/*
 * Lists the user's reward tasks and routes images picked from this screen to publishing screens.
 * On each resume a background thread fetches the task list and posts the raw result as message
 * 304; TaskHandler parses it with Gson, rebuilds the list the adapter shares and refreshes the
 * ListView. selectPhoto and selectPhotoTwo open the image picker with request code 156, and
 * onActivityResult sends its result to a screen chosen by the public sample field, with code 157
 * handling the return from the image editor.
 */
package com.quareto.sociax.t4.android.gift;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterAwardTaskList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.shop.ActivityScene;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.gson.AwardTaskList;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ActivityAwardTask extends QuaretoAbscractActivity {
	private ListView list_view;
	private ImageView image_back;
	private TextView tv_jiangli;
	private AdapterAwardTaskList adapterAwardTaskList;
	/**
	 * Shared with the adapter, so the handler changes this same instance in place instead of
	 * replacing it.
	 */
	private List<AwardTaskList> awardTaskLists = new ArrayList<>();
	public TextView tv_title_right;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_award_task;
    }

    /**
     * Any exception leaves message.obj null, which the handler skips, so a failed fetch keeps the
     * previous list on screen.
     */
    public void getTaskList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 304;
				try {
					message.obj = new Api.Credit().getTaskList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreateNoTitle(savedInstanceState);
        initview();
        initListener();
    }

    private void initview() {
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		list_view = (ListView) findViewById(R.id.list_view);
		adapterAwardTaskList = new AdapterAwardTaskList(ActivityAwardTask.this,awardTaskLists);
		list_view.setAdapter(adapterAwardTaskList);
		image_back=(ImageView)findViewById(R.id.image_back);
		tv_jiangli=(TextView)findViewById(R.id.tv_jiangli);
		tv_jiangli.getPaint().setFakeBoldText(true);
	}

    private void initListener() {
    	tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityAwardTask.this, ActivityMyScore.class);
				startActivity(intent);
			}
		});
    	image_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    /**
     * Fetching here rather than in onCreate reloads the list every time the screen comes back to
     * the front.
     */
    @Override
	protected void onResume() {
		super.onResume();
		getTaskList();
	}
	
    @Override
    public String getTitleCenter() {
        return null;
    }

  
    
    /**
     * Chooses the route for picker results with code 156; values 1 to 4 each open a different
     * screen and any other value opens nothing. Set it before calling selectPhoto or
     * selectPhotoTwo.
     */
    public  int sample=0;

    /**
     * Both pickers use request code 156 and differ only in the maximum count, 9 here and 1 in
     * selectPhotoTwo; the camera is hidden and nothing starts preselected.
     */
    public void selectPhoto(){
		Intent intent = new Intent(ActivityAwardTask.this, MultiImageSelectorActivity.class);
		intent.putExtra("max_select_count", 9);
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        startActivityForResult(intent, 156);
	}

    public  void selectPhotoTwo(){
		Intent intent = new Intent(ActivityAwardTask.this, MultiImageSelectorActivity.class);
		intent.putExtra("max_select_count", 1);
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        startActivityForResult(intent, 156);
    }
    
    /**
     * Carry the picked image and the editor's output path from the 156 result to the later 157
     * result.
     */
    private String edit;
	private String path;
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 156:
                    List<String> list = data.getStringArrayListExtra("select_result");
                    boolean isOriginalPath = data.getBooleanExtra("select_original", false);
                    // Several images go straight to ActivityReleaseScenarios, a single image is
                    // first opened in the editor with a new timestamp-named .jpg output path, and
                    // an empty list opens ActivitySellShare with type 26.
                    if(sample==1){
                    	if(list.size()>1){
    						Intent mIntent=new Intent(ActivityAwardTask.this, ActivityReleaseScenarios.class);
    						mIntent.putExtra("list", (Serializable)list);
    						startActivity(mIntent);
							
						}else if (list.size()==1) {
							try {
								edit = list.get(0);
								path = ImageUtil.saveFilePaht(System
										.currentTimeMillis() + ".jpg");
								EditImageActivity.start(ActivityAwardTask.this, edit, path,157);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								
							}
						}
						else {
							Intent mIntent=new Intent(ActivityAwardTask.this, ActivitySellShare.class);
							mIntent.putExtra("type", 26);
							mIntent.putExtra("is_original", isOriginalPath);
							startActivity(mIntent);
						}
					}else if(sample==2){
						// Only the first picked image is sent, flagged with pay_two 2; path is set
						// afterwards and not passed along.
						try {
							edit = list.get(0);
							List<String> listTumorPic = new ArrayList<>();
							listTumorPic.add(edit);
							Intent intent = new Intent(ActivityAwardTask.this, ActivityReleaseScenarios.class);
							intent.putExtra("list", (Serializable) listTumorPic);
							intent.putExtra("pay_two", 2);
							startActivity(intent);
							path = ImageUtil.saveFilePaht(System
									.currentTimeMillis() + ".jpg");
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
					}
					else if(sample==3){
						// Same route as sample 2 but flagged with auction 1.
						edit = list.get(0);
						List<String> listTumorPic = new ArrayList<>();
						listTumorPic.add(edit);
						Intent intent = new Intent(ActivityAwardTask.this, ActivityReleaseScenarios.class);
						intent.putExtra("list", (Serializable) listTumorPic);
						intent.putExtra("auction", 1);
						startActivity(intent);
					}
					else if (sample==4) {			// 场景
						try {
							// Sends the first image under tu with the current user's uid; any
							// exception here, including from an empty list, is only logged.
							Intent mIntent=new Intent();
							mIntent.putExtra("tu",
									list.get(0));
							mIntent.putExtra("uid", Quareto.getMy().getUid());// 当前id
							mIntent.setClass(ActivityAwardTask.this,
									ActivityScene.class);
							startActivity(mIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					
					}
                    break;
                case 157:
                    // Edited images are read from path and unchanged ones from edit, both set by
                    // the sample 1 branch that started the editor.
                    boolean isEdit = data.getBooleanExtra("image_is_edit", false);
            		List<String> listTumorPic = new ArrayList<>();
            		listTumorPic.add(isEdit?path:edit);
            		Intent intent = new Intent(ActivityAwardTask.this, ActivityReleaseScenarios.class);
            		intent.putExtra("list", (Serializable) listTumorPic);
            		startActivity(intent);
                    break;
            }
        }
    }


	/**
	 * Created as a field while the activity is built, so messages are handled on the main thread
	 * where the list and adapter may be changed.
	 */
	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 304:
				if (msg.obj != null) {
					Gson gson = new GsonBuilder().serializeNulls().create();
					Type userListType = new TypeToken<List<AwardTaskList>>() {
					}.getType();
					List<AwardTaskList> list = gson.fromJson(msg.obj
							.toString(), userListType);
					// Three passes order the list: the invite_register_rewards task first, then
					// other tasks with uses left, then other tasks fully used. With cycle_times 3,
					// one use puts a task in the second group and three uses in the third; 0 of 0
					// uses, or more uses than allowed, leaves it out.
					awardTaskLists.clear();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getName().equals("invite_register_rewards")){
							awardTaskLists.add(list.get(i));
						}
					}
					for (int i = 0; i < list.size(); i++) {
							if(!list.get(i).getName().equals("invite_register_rewards")&&list.get(i).getCycle_times_used()<list.get(i).getCycle_times()){
								awardTaskLists.add(list.get(i));
							}
					}
					for (int i = 0; i < list.size(); i++) {
						if(!list.get(i).getName().equals("invite_register_rewards")&&list.get(i).getCycle_times_used() == list.get(i).getCycle_times()&&list.get(i).getCycle_times_used()!=0){
							awardTaskLists.add(list.get(i));
						}
					}
					adapterAwardTaskList.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}
	private TaskHandler mHandler = new TaskHandler();
}
