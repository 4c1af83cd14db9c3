/*
 * Shows the goods a user has for sale as a two-column staggered grid inside an ActivityUserInfo
 * host, and also offers image picking from the gallery or the camera. getAllMedals calls the shop
 * API on a worker thread with pg, search, cid and uid, then posts the raw result as message 315 to
 * TaskHandler. TaskHandler parses the JSON into ShopHome items and appends one map per item to
 * listsell, the list the adapter shares. onRefresh resets pg and clears listsell before fetching,
 * and UpRefresh advances pg. Picked images go to the image editor or to other activities depending
 * on how many were chosen.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.guideview.GuideBuilder;
import com.quareto.sociax.t4.android.guideview.SimpleComponentEight;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ShopHome;
import com.quareto.sociax.t4.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.quareto.sociax.t4.unit.SharedPreferencesUtil;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class FragmentUserSell extends FragmentSociax {
	private PullLoadMoreRecyclerView pull_recyclerView_list;
	StaggeredAdapter adapterAlbum;
//用户发售的商品
    private List<HashMap<String, String>> listsell = new ArrayList<>();
	private String edit;
	private String path;
	/**
	 * First holds the cache directory, then the timestamped jpg inside it. onActivityResult reads
	 * it for request 107.
	 */
	private File cameraFile;
	private RelativeLayout rl_header;
    public String search = "";
    private ImageView image_header_one;
	/**
	 * This is the 1-based page sent to the API. onRefresh resets it, UpRefresh increments it, and
	 * a failed load past page 1 rolls it back.
	 */
	private int pg = 1;
	private TextView tv_sell;
	/**
	 * This is sent as 0 to getHomeShop, since nothing here changes it.
	 */
	private int cid = 0;
	public TextView tv_title;
	Guide guide;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_user_sell;
	}

	@Override
	public void initView() {
		// The cast requires an ActivityUserInfo host; any other host throws ClassCastException.
		uid = ((ActivityUserInfo) getContext()).uid;
		tv_sell=(TextView) findViewById(R.id.tv_sell);
		pull_recyclerView_list = (PullLoadMoreRecyclerView) findViewById(R.id.pull_recyclerView_list);
		// Both pull directions are off because paging is driven by the host calling onRefresh and
		// UpRefresh.
		pull_recyclerView_list.setPullRefreshEnable(false);
		pull_recyclerView_list.setPushRefreshEnable(false);
		pull_recyclerView_list.setStaggeredGridLayoutNoSild(2);

		int uid=this.uid;
		int m=Quareto.getMy().getUid();
		// The adapter keeps the same listsell reference, so rows appended later appear after
		// notifyDataSetChanged.
		adapterAlbum = new StaggeredAdapter(getContext(), listsell,uid);
		pull_recyclerView_list.setAdapter(adapterAlbum);
		if (listsell.size()>0){
			tv_sell.setVisibility(View.GONE);
		}else {
			tv_sell.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initIntentData() {

	}

	@Override
	public void initData() {
		// uid is read again here so every fetch uses the host's current value.
		uid = ((ActivityUserInfo) getContext()).uid;
		getAllMedals();
	}
	/**
	 * 请求该用户发售的商品列表
	 */
	public void getAllMedals() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If the API call throws, msg.obj stays null, and the handler treats that as a
				// load failure.
				Message msg = new Message();
				msg.what = 315;
				try {
					msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getHomeShop(pg, search,cid,"add_time","desc",0,uid);


				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent even after an exception, so the handler still completes the
				// host's refresh.
				shandler.sendMessage(msg);
			}
		}).start();
	}
	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 315:
					// If the fragment has been detached by the time the result arrives, the
					// message is dropped.
					if (getActivity() == null) {
						break;
					}
					if (msg.obj != null) {
						// A response of 20 characters or fewer counts as no data. For example,
						// "[]" on page 3 only shows the end toast, leaves the list unchanged and
						// keeps pg at 3.
						if (msg.obj.toString().length() > 20) {
							Gson gson = new GsonBuilder().serializeNulls().create();
							Type type = new TypeToken<List<ShopHome>>() {
							}.getType();

							List<ShopHome> sds = gson.fromJson(msg.obj.toString(), type);
							for (int i = 0; i < sds.size(); i++) {
								// Items whose on_sale equals 2 are left out of the grid.
								if (sds.get(i).getOn_sale()!=2) {
									HashMap<String, String> map = new HashMap<String, String>();
									// The first picture's small URL is used, so each item needs at
									// least one picture in getPic.
									map.put("tupian", sds.get(i).getPic().get(0).getSmallpic());
									map.put("width", sds.get(i).getPic_small_width() + "");
									map.put("height", sds.get(i).getPic_small_height() + "");
									map.put("zuoping", sds.get(i).getGoods_name());
									map.put("jiage", sds.get(i).getPromotion_price());
                                    map.put("id", String.valueOf(sds.get(i).getGoods_id()));
									// This is half the screen width, so a 1080-pixel display gives
									// "540".
									map.put("kuan", String.valueOf(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2));
									listsell.add(map);
								}


							}

						} else if (pg > 1) {
							ToastUtils.showLongToast("到底了");

						}
						// Every page notifies the adapter, the first of the new list and later
						// ones of the rows appended to listsell.
						adapterAlbum.notifyDataSetChanged();
                        if (listsell.size()>0){
                            tv_sell.setVisibility(View.GONE);
                        }else {
                            tv_sell.setVisibility(View.VISIBLE);
                        }

					} else {
						ToastUtils.showLongToast("加载失败");
						// Rolling back lets the next UpRefresh ask for the same page again. For
						// example, if page 2 fails, pg drops to 1 and the next call requests 2.
						if (pg > 1) {
							pg--;
						}
					}
					// Only when the host's selected tab is FR_OBLIGATION, the list is measured
					// with no height limit. The host then gets the larger of the content height
					// and bottom_height.
					if (ActivityUserInfo.selet ==  ActivityUserInfo.FR_OBLIGATION){
						int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						pull_recyclerView_list.getRecyclerView().measure(width, height);
						int total_height = pull_recyclerView_list.getRecyclerView().getMeasuredHeight();
						if (total_height>ActivityUserInfo.bottom_height){
							ActivityUserInfo.gao(total_height);
						}else {
							ActivityUserInfo.gao( ActivityUserInfo.bottom_height);
						}

					}
					((ActivityUserInfo) getActivity()).scroll_one.onRefreshComplete();
					break;
			}
		}

	}
	private TaskHandler shandler=new TaskHandler();
	/**
	 * Row 0 opens the gallery, row 1 opens the camera, and any other row dismisses the dialog.
	 */
	private void showSelectImagePopUpWindow(View v) {
		PopupWindowListDialog.Builder builder = new PopupWindowListDialog
				.Builder(v.getContext());
		builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					selectPhoto();
				} else if (position == 1) {
					selectPicFromCamera();
				} else {
					builder.dimss();
				}
			}
		});
		List<String> list = new ArrayList<String>();
		list.add("本地图片");
		list.add("相机拍照");
		list.add("取消");
		builder.create(list);
	}
	private void selectPhoto() {
		Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
		// Allows up to nine images. Request code 156 is handled in onActivityResult.
		intent.putExtra("max_select_count", 9);
		intent.putExtra("show_camera", false);
		intent.putExtra("select_count_mode", 1);
		intent.putStringArrayListExtra("default_list", new ArrayList<String>());
		startActivityForResult(intent, 156);
	}

	private void selectPicFromCamera() {
		// Taking a photo needs external storage, because the photo is written there.
		if (!UnitSociax.isExitsSdcard()){
			Toast.makeText(getContext().getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
			return;
		}

		cameraFile = new File(Environment.getExternalStorageDirectory(),
				"quareto_cache");
		if (!cameraFile.exists()) {
			cameraFile.mkdirs();
		}
		cameraFile = new File(cameraFile, java.lang.System.currentTimeMillis()
				+ ".jpg");
		// The camera writes the full image to cameraFile through EXTRA_OUTPUT instead of returning
		// it in the result intent.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				107);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so cancelled or failed pickers are ignored.
		if (resultCode == -1) {//返回数据
			switch (requestCode) {
				case 107:
					// The photo is edited only while Bimp.address holds fewer than nine entries;
					// otherwise the result is dropped.
					if (Bimp.address.size() < 9) {
						try {
							edit = cameraFile.getAbsolutePath();
							path = ImageUtil.saveFilePaht(java.lang.System.currentTimeMillis()
									+ ".jpg");//存储路径
							EditImageActivity.start(getActivity(), edit, path, 157);
							// The source and output paths are also copied into ActivityUserInfo's
							// static fields.
							ActivityUserInfo.edit=edit;
							ActivityUserInfo.path=path;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					break;
				case 156:
					//多选图片
					List<String> paths = data.getStringArrayListExtra("select_result");
					boolean is_original = data.getBooleanExtra("select_original", false);
					// More than one image goes to ActivityReleaseScenarios, exactly one goes to
					// the editor, and none opens ActivitySellShare with type 26.
					if (paths.size() > 1) {
						//多选进入下一步
						Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
						intent.putExtra("list", (Serializable) paths);
						startActivity(intent);
					} else if (paths.size() == 1) {
						//单选
						try {
							edit = paths.get(0);
							path = ImageUtil.saveFilePaht(java.lang.System.currentTimeMillis()
									+ ".jpg");//存储路径
							EditImageActivity.start(getActivity(), edit, path, 157);
							ActivityUserInfo.edit=edit;
							ActivityUserInfo.path=path;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

					} else {
						Intent intent = new Intent(getContext(), ActivitySellShare.class);
						intent.putExtra("type", 26);
						intent.putExtra("is_original", is_original);
						startActivity(intent);

					}
					break;
				default:
					break;
			}
		}
	}
    public void showGuideView() {
        // The "is_first_start_user_foot_two" flag is stored as true before the guide is built.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "config");
        sharedPreferencesUtil.putBoolean("is_first_start_user_foot_two", true);
        GuideBuilder builder = new GuideBuilder();
        // The guide highlights image_header_one with a dimmed overlay and cannot be dismissed by
        // touching outside it.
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
        builder.addComponent(new SimpleComponentEight(getContext(), this.getString(R.string.user_post)));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(getActivity());
    }
	public void onRefresh() {
		// The order is reset page, clear list, notify, then fetch. Notifying before the fetch
		// keeps the adapter from showing the cleared rows while the first page loads.
		pg = 1;
		listsell.clear();
		adapterAlbum.notifyDataSetChanged();
		getAllMedals();
	}

	public void UpRefresh() {
		// pg is advanced before the fetch, and a failed fetch undoes the increment in TaskHandler.
		pg++;
		getAllMedals();
	}

}
