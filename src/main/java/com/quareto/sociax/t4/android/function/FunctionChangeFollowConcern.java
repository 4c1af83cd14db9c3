/*
 * Toggles whether the current user follows another user, on behalf of several list adapters that
 * show user rows. changeListFollow sends the follow or unfollow request on a background thread and
 * posts the JSON reply, with code 112, to ListHandler. The handler re-enables the tapped view. On
 * success it flips the stored state, clears cached feed rows after an unfollow, broadcasts
 * "notify_weibo" and updates the matching adapter item. It then shows the server's message.
 * changeListFollow relies on the five-argument constructor, which alone sets the view, adapter and
 * handler it uses.
 */
package com.quareto.sociax.t4.android.function;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterActive;
import com.quareto.sociax.t4.adapter.AdapterAuctionHomeBottom;
import com.quareto.sociax.t4.adapter.AdapterCelebritySix;
import com.quareto.sociax.t4.adapter.AdapterFind;
import com.quareto.sociax.t4.adapter.AdapterHomeShopList;
import com.quareto.sociax.t4.adapter.AdapterListViewArtUnion;
import com.quareto.sociax.t4.adapter.AdapterListViewArtUnionSon;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.DbHelperManager;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.t4.gson.AuctionBottomRecommendList;
import com.quareto.sociax.t4.gson.CargoRecommend;
import com.quareto.sociax.t4.gson.FindPeople;
import com.quareto.sociax.t4.gson.GoodsUser;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是个切换各页面用户关注用的方法,因为用户列表有非常多的adapter,而关注用户都是一样的请求
 * 所以在这里统一的改变关注状态
 */
public class FunctionChangeFollowConcern extends FunctionSoicax {
    BaseAdapter adapter;
    View view;
    Context context;
    /**
     * Current follow state of uid, where 1 means followed; the handler flips it after each
     * successful reply, so a later call sends the opposite request.
     */
    int following;
    int uid;
    ListHandler handlerList;

    /**
     * Runs only the base setup; adapter, view, context and handler stay unset here.
     */
    public FunctionChangeFollowConcern(Context context) {
        super(context);
    }

    public FunctionChangeFollowConcern(Context context, BaseAdapter adapter, View view, int following, int uid) {
        super(context);
        this.view = view;
        this.context = context;
        this.adapter = adapter;
        this.following = following;
        this.uid = uid;
        // The Handler binds to the Looper of the thread running this constructor, so
        // handleMessage, with its adapter updates and toasts, runs on that thread.
        handlerList = new ListHandler();
    }

    /**
     * 关注,取消关注用户
     */
    public void changeListFollow() {
        // The network call runs off the calling thread; its result only reaches the UI through
        // handlerList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = 112;
                    // Sends the opposite of the current state: 1 (followed) asks to unfollow with
                    // 0, any other value asks to follow with 1. If this call throws, an empty
                    // reply is posted so the handler still runs.
                    JSONObject result = new JSONObject(thread.getApp().getUsers().changeFollowing(uid, following != 1 ? 1 : 0));
                    message.obj = result;
                    handlerList.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The empty message has a null obj, which the handler reports as a failure
                    // toast.
                    handlerList.sendEmptyMessage(112);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class ListHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so the view becomes clickable again for every reply, whether
            // it succeeded or failed.
            view.setClickable(true);
            switch (msg.what) {
                case 112:
                    if (msg.obj == null) {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONObject json = (JSONObject) msg.obj;
                    try {
                        // A status of "1" counts as success. A missing status throws
                        // JSONException, which skips the state change, but the reply's msg is
                        // still toasted below.
                        if (json.getString("status").equals("1")) {
                            // Example: following 1 with status "1" becomes 0, because the request
                            // was an unfollow.
                            following = following == 1 ? 0 : 1;
                            if (following == 0) {
                                // After an unfollow, that user's rows for the current user are
                                // removed from the FRIENDS_WEIBO store before listeners are told
                                // to refresh.
                                DbHelperManager.getInstance(Api.mContext, ListData.DataType.FRIENDS_WEIBO).deleteSomeOne(uid, Quareto.getMy().getUid());
                                Intent intent = new Intent();
                                intent.setAction("notify_weibo");
                                context.sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("notify_weibo");
                                context.sendBroadcast(intent);
                            }
                            // Each branch casts the item at the position stored under
                            // R.id.tag_position on the view to that adapter's row type, then
                            // writes the new state. The tag must hold an Integer index into the
                            // same adapter.
                            if (adapter instanceof AdapterActive) {
                                ((PublicHomePage.ActiveUserBean) adapter.getItem((Integer) view.getTag(R.id.tag_position))).getFollow_state().setFollowing(following);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter instanceof AdapterCelebritySix) {
                                ((PublicHomePage.TopUserNewBean) adapter.getItem((Integer) view.getTag(R.id.tag_position))).getFollow_state().setFollowing(following);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter instanceof AdapterListViewArtUnion) {
                                ((CargoRecommend.DataBean) adapter.getItem((Integer) view.getTag(R.id.tag_position))).getUser().getFollow_state().setFollowing(following);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter instanceof AdapterFind) {
                                ((FindPeople.DataBean) adapter.getItem((Integer) view.getTag(R.id.tag_position))).getFollowStatus().setFollowing(following);
                                adapter.notifyDataSetChanged();
                            }
                            // These three row types keep the flag directly as is_follow, not in a
                            // follow-state object.
                            if (adapter instanceof AdapterListViewArtUnionSon) {
                                ((ArtsPosts.DataBean) adapter.getItem((Integer) view.getTag(R.id.tag_position))).getMember().setIs_follow(following);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter instanceof AdapterHomeShopList) {
                                ((GoodsUser.GoodsBean) adapter.getItem((Integer) view.getTag(R.id.tag_position))).setIs_follow(following);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter instanceof AdapterAuctionHomeBottom) {
                                ((AuctionBottomRecommendList.DataBean) adapter.getItem((Integer) view.getTag(R.id.tag_position))).setIs_follow(following);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Shown whether or not the status was "1". If msg is absent, the generic
                    // failure text is shown instead.
                    try {
                        Toast.makeText(context, json.getString("msg"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void initUiHandler() {

    }

    @Override
    protected void initActivtyHandler() {

    }

}
