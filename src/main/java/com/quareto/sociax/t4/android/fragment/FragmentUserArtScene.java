/*
 * Shows one user's posts in a ListView and starts the photo pick, camera and edit flows.
 * getAllMedals fetches a page of 10 posts on a worker thread and sends the reply to TaskHandler,
 * which parses it and appends to the list that the adapter also holds. onRefresh clears that list
 * and bumps loadGeneration before loading, so replies that belong to an earlier load are dropped.
 * onActivityResult sends picked or captured images on to the image editor, the release screen or
 * the sell/share screen. showGuideView draws a guide overlay over the header image.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterUserArtSceneList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.guideview.GuideBuilder;
import com.quareto.sociax.t4.android.guideview.SimpleComponentEight;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.exception.WeiboDataInvalidException;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.SharedPreferencesUtil;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.network.ApiHttpClient;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserArtScene extends FragmentSociax {
	private AdapterUserArtSceneList adapterWeibo;
	/**
	 * The adapter holds this same list object, so items the handler appends show up once it
	 * notifies the adapter.
	 */
	private List<ModelWeibo> list = new ArrayList<ModelWeibo>();
	public TextView tv_title;
	private ImageView image_header_one;//头部图片
	private RelativeLayout rl_header;//头

	//照片相关
	private File cameraFile;
	/**
	 * The picked or captured source image handed to the editor. It is also copied into the static
	 * ActivityUserInfo.edit field.
	 */
	private String edit;//编辑路径
	/**
	 * A new timestamped file name for the edited image. It is copied into ActivityUserInfo.path.
	 */
	private String path;//保存路径

	//标题
	private String title;

	private ListView pull_refresh_list;
	private View headerView;
	protected ApiHttpClient.HttpResponseListener httpListener = null;
	// Bumped on each refresh so replies to loads started before it are dropped.
	private int loadGeneration;
	private TaskHandler mHandler = new TaskHandler();

	public void getAllMedals() {
		// Paging works by the last post's weibo id, or 0 when the list is empty. For example, if
		// the last loaded post has id 530, the request asks for 10 posts after 530.
		final ModelWeibo last = list.size() > 0 ? list.get(list.size() - 1) : null;
		final int generation = loadGeneration;
		Runnable networkTask = new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();

				msg.what = 702;
				// Carries a snapshot of the generation, which the handler compares with the
				// current one.
				msg.arg1 = generation;
				try {
					// The last item is taken on the calling thread before this task starts.
					if (last != null) {
						msg.obj = new Api.WeiboApi().myWeibo(uid, 10, last.getWeiboId());
					}else {
						msg.obj = new Api.WeiboApi().myWeibo(uid, 10, 0);
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		};
		new Thread(networkTask).start();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_user_art_scene;
	}

	@Override
	public void initIntentData() {

	}

	@Override
	public void initView() {
		// initView casts the context to ActivityUserInfo, so the fragment must be hosted by that
		// activity; the inherited uid comes from it.
		uid = ((ActivityUserInfo)getContext()).uid;
		pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.activity_user_header, null);
		//初始化布局
		rl_header = (RelativeLayout) headerView.findViewById(R.id.rl_header);
		image_header_one = (ImageView) headerView.findViewById(R.id.image_header_one);
		image_header_one.setImageResource(R.drawable.ic_arts);
		tv_title = (TextView) headerView.findViewById(R.id.tv_title);

		// The arguments must contain "title", which is shown in the header.
		Bundle bundle = getArguments();
		//取出内容并展示
		title = bundle.getString("title");
		tv_title.setText(title);

		int uidtemp = uid;
		Quareto.getMy().getUid();
		adapterWeibo = new AdapterUserArtSceneList(getContext(), list);
		pull_refresh_list.setAdapter(adapterWeibo);
	}

	@Override
	public void initListener() {
	}


	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the first page.
		onRefresh();

	}

	@Override
	public void initData() {

	}

	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 702:
				// A failed request (null obj) and a stale reply are both skipped. For example, if
				// a refresh raises loadGeneration to 3 while a generation 2 load is still in
				// flight, that reply arrives with arg1 = 2 and is ignored.
				if (msg.obj != null && msg.arg1 == loadGeneration) {
					try {
						JSONArray jO=new JSONArray(msg.obj.toString());
						JSONObject  jsonObject = null;
						ModelWeibo weibo = null;
						// Each element becomes a ModelWeibo and is appended. If parsing throws
						// partway, the items parsed before the error stay in the list.
						for (int i = 0; i < jO.length(); i++) {
							jsonObject = jO.getJSONObject(i);
							weibo = new ModelWeibo(jsonObject);
							list.add(weibo);
						}
						adapterWeibo.notifyDataSetInvalidated();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (WeiboDataInvalidException e) {
						e.printStackTrace();
					}
				}

				//延迟调整列表高度并结束刷新
				if (ActivityUserInfo.selet == ActivityUserInfo.FR_RECEIVING) {
					final Handler handler = new Handler();
					// The 300 ms delay lets the list lay out its new rows first. The height passed
					// to gao is never below bottom_height: a list 400 high with a bottom_height of
					// 600 gives gao(600).
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							int height = pull_refresh_list.getHeight();
							if (height>ActivityUserInfo.bottom_height) {
								ActivityUserInfo.gao(height);
							}else {
								ActivityUserInfo.gao(ActivityUserInfo.bottom_height);
							}
							// The fragment may have been detached during the delay, so this
							// returns before getActivity() is cast.
							if (ObjectUtils.isEmpty(FragmentUserArtScene.this.getActivity())) {
								return;
							}
							if (ObjectUtils.isNotEmpty(((ActivityUserInfo)getActivity()).scroll_one)) {
								((ActivityUserInfo)getActivity()).scroll_one.onRefreshComplete();
							}
						}
					}, 300);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 底部选择图片弹窗
	 */

	Guide guide;

	private void showSelectImagePopUpWindow(View view) {
		PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
		builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The positions match the three labels added below: 0 for local images, 1 for the
				// camera, anything else cancels.
				if (position == 0) {
					//本地图片
					selectPhoto();
				} else if (position == 1) {
					//相机拍照
					selectPicFromCamera();
				} else {
					builder.dimss();
				}
			}
		});
		List<String> list = new ArrayList<>();
		list.add("本地图片");
		list.add("相机拍照");
		list.add("取消");
		builder.create(list);
	}


	private void selectPhoto() {
		Intent intent1 = new Intent(getContext(), MultiImageSelectorActivity.class);
		// Multi-select of up to 9 images, with no camera tile and nothing preselected. The result
		// comes back with request code 156.
		intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
		intent1.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
		// 选择模式 多选 单选
		intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
		intent1.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<String>());
		startActivityForResult(intent1, 156);
	}

	private void selectPicFromCamera() {
		if (!UnitSociax.isExitsSdcard()) {
			Toast.makeText(getContext().getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
			return;
		}
		// 用于保存调用相机拍照后所生成的文件
		cameraFile = new File(Environment.getExternalStorageDirectory(), "quareto_cache");
		if (!cameraFile.exists()) {
			cameraFile.mkdirs();
		}
		cameraFile = new File(cameraFile, System.currentTimeMillis() + ".jpg");
		// 跳转到调用系统相机
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 107);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 107:// 拍照后编辑图片
			// The captured photo is only edited while Bimp.address holds fewer than 9 entries.
			if (Bimp.address.size() < 9) {
				try {
					edit = cameraFile.getAbsolutePath();
					path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");

					//编辑图片
					EditImageActivity.start(getActivity(),edit,path,157);
					//保存图片路径
					ActivityUserInfo.edit = edit;
					ActivityUserInfo.path = path;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		case 156://选择图片返回

			List<String> list1 = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
			boolean isOri = data.getBooleanExtra("select_original", false);
			// What happens depends on the count. More than one image opens
			// ActivityReleaseScenarios with the whole list, exactly one opens the editor, and none
			// opens ActivitySellShare with type 26 and the original flag.
			if (list1.size()>1) {
				Intent intent3 = new Intent(getContext(), ActivityReleaseScenarios.class);
				intent3.putExtra("list",(Serializable)list1);
				startActivity(intent3);
			}else if (list1.size() == 1){
				try{
					edit = list1.get(0);
					path = ImageUtil.saveFilePaht(System.currentTimeMillis() + ".jpg");
					//编辑图片
					EditImageActivity.start(getActivity(),edit,path,157);
					//保存图片路径
					ActivityUserInfo.edit = edit;
					ActivityUserInfo.path = path;

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}else {
				Intent intent3 = new Intent(getContext(), ActivitySellShare.class);
				intent3.putExtra("type",26);
				intent3.putExtra("is_original",isOri);
				startActivity(intent3);
			}
			break;
		default:
			break;
		}
	}





	/*
	 * 显示引导
	 */
	public void showGuideView(){
		SharedPreferencesUtil spf = new SharedPreferencesUtil(getContext(), "config");
		// The flag is stored before the guide is built, so the guide is recorded as shown even if
		// showing it fails afterwards.
		spf.putBoolean("is_first_start_user_foot_three", true);

		GuideBuilder builder = new GuideBuilder();
		// The header image is highlighted under an overlay of alpha 150. Touches outside the guide
		// are not passed through.
		builder.setTargetView(image_header_one)
				.setAlpha(150)
				.setHighTargetGraphStyle(1)
				.setOverlayTarget(false)
				.setExitAnimationId(android.R.anim.fade_out)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
			@Override
			public void onShown() {
			}

			@Override
			public void onDismiss() {


			}

		});
		builder.addComponent(new SimpleComponentEight(getContext(),getString(R.string.user_collect_one)));
		guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(getActivity());
	}

	/*
	 * 下拉刷新
	 * */
	public void onRefresh(){
		list.clear();
		// The generation is bumped before the load starts, so the new request carries the new
		// value and replies from any earlier request are discarded.
		loadGeneration++;
		// The adapter is notified right after clearing so the list never shows rows that are no
		// longer in it.
		adapterWeibo.notifyDataSetChanged();
		getAllMedals();
	}
	/*
	 * 上拉加载
	 * */
	public void UpRefresh() {
		// No reset and no generation bump here, so the reply is appended after the current last
		// item.
		getAllMedals();
	}
	public void ListviewRefresh(){
		// Redraws the rows from the shared list without loading anything.
		adapterWeibo.notifyDataSetChanged();
	}
}
