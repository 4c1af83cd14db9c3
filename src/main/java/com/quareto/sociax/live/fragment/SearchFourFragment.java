/*
 * Runs a keyword search and shows the results as a paged, pull-to-refresh list whose rows let a
 * logged-in user follow someone. Each network call runs on its own thread, puts the result in a
 * Message tagged with a numeric code, and posts it to mHandler, which closes the wait dialog and
 * handles the code. Paging depends on page and newlist together: a refresh clears both, load-more
 * increments page, and the 1002 branch either builds a new adapter or appends to newlist. Follow
 * results come back through the IUserHomeView callbacks invoked by UserHomePresenter.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.SearchFourAdapter;
import com.quareto.sociax.live.model.SearchFourDto;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFourFragment extends BaseFragment implements IUserHomeView{

	private PullToRefreshScrollView pull_refresh_list;
	/**
	 * Holds the last page returned by the search request and is replaced on each 1002 response.
	 */
	private List<SearchFourDto.DataBean> listBean;



	/**
	 * Zero-based page index read by the search and 819 requests. It is reset to 0 on refresh and
	 * on a listing change, incremented on load-more, and stepped back once when a search response
	 * fails.
	 */
	private int page = 0;
	private SmallDialog smallDialog;
	private LinearLayout linearLayout1;
	private List<AllOptionsModel> allOptionsModelList;
	private RecyclerView recycler_list;
	private SearchFourAdapter auctionListAdapter;
	private SmartRefreshLayout refreshLayout;
	/**
	 * Static, so the keyword passed to getInstance(String) persists across instances and is read
	 * by every getAllData call.
	 */
	private static String word = "";
	private static SearchFourFragment fragment;
	private static int types;
	private Quareto app;
	private UserHomePresenter mPrenster;
	/**
	 * Stores the keyword before returning, so it applies to whichever instance loads next.
	 */
	public static SearchFourFragment getInstance(String WORD) {
		word = WORD;
		if (null == fragment) {
			return new SearchFourFragment();
		} else {
			return fragment;
		}
	}

	@Override
	public int getMianLayout() {
		return R.layout.fragment_search_one_new;
	}
	public static SearchFourFragment getInstance() {
		if (null == fragment) {
			return new SearchFourFragment();
		} else {
			return fragment;
		}
	}
	/**
	 * Stores TYPE in the static types field before returning.
	 */
	public static SearchFourFragment getInstance(int TYPE) {
		types = TYPE;
		if (null == fragment) {
			return new SearchFourFragment();
		} else {
			return fragment;
		}
	}
	private int auction_id;
	/**
	 * Collects 819 results. A page-0 response replaces the list and later pages append to it.
	 */
	private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Mirrors the guarded registration in initView, so unregister runs only for a registered
		// subscriber.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);//在onDestroy中取消，对应上面订阅过程
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN) //这里用注解
	public void OnRefresh(ShangeJiaEvent obj) {
		//上架成功/下架成功
		if(ObjectUtils.isEmpty(obj)){return;}
		// A listing change reloads from page 0 through the 819 request and the search request.
		page=0;
		// Clearing newlist makes the next 1002 response build a fresh adapter instead of
		// appending.
		newlist = new ArrayList<>();
		getAllData();
		getAllMedals();
	}
	private int sort;
	private int tid;
	@Override
	public void initView() {
		// The guard prevents a second registration if initView runs again, which EventBus would
		// reject with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);//register和unregister要对应
		}
		mPrenster = new UserHomePresenter(getContext(), this);
		linearLayout1 = (LinearLayout) contentView.findViewById(R.id.linearLayout1);
		linearLayout1.setVisibility(View.GONE);
		recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
		refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
		
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Closes the header after a fixed delay, whether or not the response has arrived.
				refreshLayout.finishRefresh(1000);
				 page=0;
				 newlist = new ArrayList<>();
				 getAllData();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The page is advanced before the request. The 1002 catch block steps it back if
				// parsing fails.
				page++;
				getAllData();
			}
		});
	
	}

	public void callPhone(String name) {
		// Tries a direct call first. If the CALL_PHONE permission is missing, startActivity throws
		// SecurityException and the same intent is resent as ACTION_DIAL, which opens the dialer
		// with the number filled in.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + name);
		intent.setData(data);
		try {
			startActivity(intent);
		} catch (SecurityException e) {
			intent.setAction(Intent.ACTION_DIAL);
			startActivity(intent);
		}
	}


	//删除接口
	public void delAuctionCategory(final int goodId) {
		// The dialog exists only after initData has run, so earlier calls proceed without it.
		if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If the API call throws, obj stays null but the message is still sent, so the
				// handler always runs and closes the dialog.
				Message message = new Message();
				message.what = 817;
				try {
					message.obj = new Api.Auction().getDelAuction(goodId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	//上架下架接口
	public void changeSaleStatus(final int goodId, final int status) {
		if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 821;
				try {
					message.obj = new Api.Auction().xiajiaSaleStatus(goodId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	public void getAuctionDetails(final int good_id) {
		if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 100;
				try {
					message.obj = new Api.Auction().getMemberOrderDetail(good_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	//获取全部已拍卖数据
	public void getAllMedals() {
		if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 819;
				try {
					// Uses the shared page field, with 0 as the second argument.
					message.obj = new Api.Auction().getListMe(page,0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void initData() {
		// The dialog is created here, and the first search then loads page 0 into an empty
		// newlist.
		smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
		smallDialog.setCanceledOnTouchOutside(false);
		page=0;
		newlist = new ArrayList<>();
		getAllData();
	}

	//获取全部数据
	public void getAllData() {
		if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1002;
				try {
					// Reads page and word when the thread runs, not when getAllData is called.
					message.obj = new Api.Auction().searchArtist(page,word);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}


	//众筹给别人
	public void contribToOther(final int category_id, final int auctionId) {
		if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1001;
				try {
					// Passes the tid field along with the two ids.
					message.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private List<SearchFourDto.DataBean> newlist = new ArrayList<>();


	@SuppressLint("HandlerLeak")
	private TaskHandler mHandler = new TaskHandler();

	public class TaskHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the dialog for every code before the switch, so the dismiss under 1001
			// repeats it.
			if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.dismiss();
			int status = 0;
			switch (msg.what) {
				case 1001:
					if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.dismiss();
					if (null != msg.obj) {
						JSONObject json;
						try {
							json = new JSONObject(msg.obj.toString());
							// getInt throws JSONException if status is missing or not numeric. The
							// exception is caught, so no toast appears.
							status = json.getInt("status");
							String data = json.getString("msg");
							if (status == 0) {
								ToastUtils.showLongToast("成功");
								// Unlike 817 and 821, this reload keeps the current page.
								getAllMedals();
							} else {
								ToastUtils.showLongToast(json.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 817:
					if (null != msg.obj) {
						JSONObject json;
						try {
							json = new JSONObject(msg.obj.toString());
							status = json.getInt("status");
							String data = json.getString("msg");
							if (status == 0) {
								ToastUtils.showLongToast(json.getString("msg"));
								// Resetting to page 0 before reloading makes the 819 branch
								// replace manageListDtos rather than append to it.
								page=0;
								getAllMedals();
							} else {
								ToastUtils.showLongToast(json.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 821:
					if (null != msg.obj) {
						JSONObject json;
						try {
							json = new JSONObject(msg.obj.toString());
							status = json.getInt("status");
							String data = json.getString("msg");
							if (status == 0) {
								ToastUtils.showLongToast(json.getString("msg"));
								page=0;
								getAllMedals();
							} else {
								ToastUtils.showLongToast(json.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 100:{
					if (ObjectUtils.isNotEmpty(msg.obj)) {
						DayAuctionDetailsDto obj = JSON.parseObject(String.valueOf(msg.obj), DayAuctionDetailsDto.class);
						if (ObjectUtils.isNotEmpty(obj)) {
							if (ObjectUtils.isEmpty(obj.getData())) {
							}else {
							}
						}
					}
				}
					break;
				case 819://全部
					if (ObjectUtils.isNotEmpty(msg.obj)) {
						try {
							ListMeDto json = JSON.parseObject(String.valueOf(msg.obj), ListMeDto.class);
							List<ListMeDto.DataBean> data = json.getData();
							if (ObjectUtils.isNotEmpty(data)) {
								// Page 0 replaces the collected list. Later pages append and
								// notify auctionListAdapter.
								if (page == 0) {
									manageListDtos = new ArrayList<>();
									manageListDtos.addAll(data);
								} else {
									//加载更多
									manageListDtos.addAll(data);
									//刷新
									auctionListAdapter.notifyDataSetChanged();
								}
								// This break leaves the switch. A non-null response with an empty
								// list also reaches the outer break, with no toast.
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// The "no more" toast appears only when msg.obj itself is empty.
						com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
					}
					break;
				case 1002:
					try {
						// Stops the load-more footer first, so it closes even when the page is
						// empty or parsing fails.
						refreshLayout.finishLoadMore();
						SearchFourDto obj = JSON.parseObject(String.valueOf(msg.obj), SearchFourDto.class);
						listBean = obj.getData();
						// On an empty page, handleMessage returns after the toast and leaves
						// newlist and page unchanged.
						if (ObjectUtils.isEmpty(listBean)) {
							com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
							return;
						}
						int size = listBean.size();
						// After a refresh, newlist is empty, so a first page of 10 rows builds the
						// adapter. Load-more page 1 with 10 more rows then appends, giving 20, and
						// notifies the existing adapter.
						if (ObjectUtils.isEmpty(newlist)) {
							newlist = new ArrayList<>();
							newlist.addAll(listBean);
							renderRecyclerView(newlist);

						} else {
							//加载更多
							newlist.addAll(listBean);
							//刷新
							auctionListAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A null or unparsable response lands here. Page moves back by one, so the
						// next load-more requests the same page again, and page 0 is never
						// decremented.
						if (page > 0) page--;
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * A single user object serves every follow click. The row's uid and name are copied into it
	 * before each presenter call.
	 */
	private ModelUser user =new ModelUser();
	@Override
	public void loadUserInfoError(String errorMessage) {

	}

	@Override
	public void setUserHeadInfo(ModelUser user) {

	}

	@Override
	public void loadUserInfoComplete(ListData<SociaxItem> data) {

	}

	@Override
	public void setUserFollow(int uid, boolean followed) {
		// Stores the new follow state and reloads the search with newlist cleared, so the response
		// rebuilds the adapter.
		user.setFollowed(followed);
		newlist =new ArrayList<>();
		getAllData();
		Intent mIntent = new Intent();
		// The broadcast carries the shared user's uid and its follow state encoded as 1 or 0.
		mIntent.putExtra("uid", user.getUid());  //uid是被关注的用户id
		mIntent.putExtra("follow", user.isFollowed()?1:0);  //0未关注，1已关注
		mIntent.setAction("anxiniuhui.update_follow_user");
		getContext().sendBroadcast(mIntent);
	}

	@Override
	public void setUserMessagePower(int disturb) {

	}

	@Override
	public void setUserBlackList(boolean isInBlackList, boolean operateSuccess) {

	}
	private void renderRecyclerView(List<SearchFourDto.DataBean> list) {
		// Runs only when newlist was empty, so each refresh replaces the adapter and layout
		// manager.
		auctionListAdapter = new SearchFourAdapter(getContext(), list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_list.setLayoutManager(layoutManager);
		recycler_list.setAdapter(auctionListAdapter);
		auctionListAdapter.setOnGuanzhuClickListenner(new SearchFourAdapter.onGuanzhuClickListenner() {
			@Override
			public void onItemClick(int position, SearchFourDto.DataBean bean) {
				app = (Quareto) getContext().getApplicationContext();
				user.setUid(bean.getUid());
				user.setUserName(bean.getUname());
				// A logged-in user with a blacklisted target goes to postUserBlackList and
				// otherwise to postUserFollow. A logged-out user is sent to ActivityLogin with
				// request code 1.
				if (app.HasLoginUser()) {
					if (user.getIsInBlackList()) {
						mPrenster.postUserBlackList(user);
					} else {
						mPrenster.postUserFollow(user);
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(getContext(), ActivityLogin.class);//跳转到登录页面
					startActivityForResult(intent, 1);
				}
			}
		});

	}

}
