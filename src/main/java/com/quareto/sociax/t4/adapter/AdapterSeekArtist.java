/*
 * Binds searched members to rows with avatar, name, membership badge, follower count, role icon
 * and a follow toggle. When a user is logged in, tapping the toggle disables the button and has
 * getAllMedals call Api.Users.changeFollowing on a new thread with the opposite of the row's
 * current follow state. The thread posts message 112, carrying the row position and the tapped
 * button, to TaskHandler. The handler parses the JSON reply on its own thread, shows a toast,
 * updates the follow state in FragmentSeekArtist.list, redraws the rows and re-enables the button.
 * Taps while logged out open the login screen instead.
 */
package com.quareto.sociax.t4.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentSeekArtist;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.SearchRecommend;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterSeekArtist extends BaseAdapter {
    private Context context;
    private List<SearchRecommend.MembersBean> list;
    /**
     * Handler() binds to the Looper of the thread that constructs the adapter, so building the
     * adapter on the main thread is what lets handleMessage update views and show toasts.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * pos and clickedView remember the last tapped row; each request carries its own position and
     * button to the handler.
     */
    private int pos;
    private TextView clickedView;
    public AdapterSeekArtist(Context context, List<SearchRecommend.MembersBean> b) {
        this.context = context;
        this.list = b;
    }

    //关注接口
    public void getAllMedals(final int position) {
        // Copy the field into a final local before starting the thread, so a later tap that
        // overwrites clickedView cannot change which button this request re-enables.
        final TextView button = clickedView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Message m = new android.os.Message();
                // 112 is the only code TaskHandler handles, so the two values must stay in step.
                m.what = 112;
                m.arg1 = position;
                // Slot 0 receives the API result and stays null until the call returns; slot 1
                // holds the button to re-enable.
                m.obj = new Object[]{null, button};
                try {
                    int following=0;
                    // Request the opposite state: a row with following 1 sends 0 to unfollow, and
                    // any other value, such as 0, sends 1 to follow.
                    if(list.get(position).getFollow_state().getFollowing()==1){
                        following=0;
                    }else{
                        following=1;
                    }
                    // The network call runs off the main thread; the handler later reads its
                    // result through toString.
                    Object result = new Api.Users().changeFollowing(list.get(position).getUid(),following);

                    ((Object[]) m.obj)[0] = result;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after an exception. The result slot then stays null,
                // which the handler reports as failure before re-enabling the button.
                mHandler.sendMessage(m);
            }
        }).start();
    }
    @Override
    public int getCount() {
        return list.size();
    }
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(arg2.getContext(), R.layout.item_seek_artist, null);
            holder = new ViewHolder();
            holder.image_arts_001 = (ImageView) convertView.findViewById(R.id.image_arts_001);
            holder.tv_arts_001 = (TextView) convertView.findViewById(R.id.tv_arts_001);
            holder.tv_arts_002 = (TextView) convertView.findViewById(R.id.tv_arts_002);
            holder.image_add = (TextView) convertView.findViewById(R.id.image_add);
            holder.image_member = (ImageView) convertView.findViewById(R.id.image_member);
            holder.agentIv =  ((ImageView)convertView.findViewById(R.id.agent_iv));
            holder.artistIv =  ((ImageView)convertView.findViewById(R.id.artist_iv));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null avatar URL shows the default picture without a load; Picasso also uses that
        // picture as the placeholder and on error.
        if (list.get(position).getAvatar_big() != null) {
            Picasso.with(context).load(list.get(position).getAvatar_big()).error(R.drawable.default_user).placeholder(R.drawable.default_user).into(holder.image_arts_001);
        } else {
            holder.image_arts_001.setImageResource(R.drawable.default_user);
        }
        holder.tv_arts_001.setText(list.get(position).getUname());
        UnitSociax.Member(context,list.get(position).getVip_level(),list.get(position).getUser_icon(),holder.image_member,holder.tv_arts_001);
        holder.tv_arts_002.setText(list.get(position).getFollower_count() + "粉丝");
        // Each bind overwrites these tags, so on a recycled row they always refer to the current
        // position and item.
        holder.image_add.setTag(R.id.tag_position, position);
        holder.image_add.setTag(R.id.tag_follow, getItem(position));
        // following 0 draws the dark Follow button; any other value draws the Followed style, with
        // smaller grey text.
        if (list.get(position).getFollow_state().getFollowing() == 0) {
            holder.image_add.setBackgroundResource(R.drawable.roundbackground_black_grey);
            holder.image_add.setText(R.string.fav_add_follow);
            holder.image_add.setTextColor(context.getResources().getColor(R.color.white));
            holder.image_add.setTextSize(15);
        } else {
            holder.image_add.setBackgroundResource(R.drawable.white);
            holder.image_add.setText(R.string.fav_followed);
            holder.image_add.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
            holder.image_add.setTextSize(13);
        }
        // canIPublish 3 shows only agentIv, 2 shows only artistIv, and other values hide both;
        // both views are set every time because the row may be recycled.
        int canIPublish = list.get(position).getCanIPublish();
        if (canIPublish == 3){
            holder.agentIv.setVisibility(View.VISIBLE);
            holder.artistIv.setVisibility(View.GONE);
        }else if (canIPublish == 2){
            holder.agentIv.setVisibility(View.GONE);
            holder.artistIv.setVisibility(View.VISIBLE);
        }else{
            holder.agentIv.setVisibility(View.GONE);
            holder.artistIv.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the one left by the row's previous
        // position.
        holder.image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) context.getApplicationContext()).HasLoginUser()) {
                    // The button stays disabled until TaskHandler finishes with the reply, which
                    // blocks repeat taps from sending overlapping toggle requests.
                    v.setEnabled(false);
                    clickedView = (TextView) v;
                    pos = position;

                    getAllMedals(position);
                } else {
                    // Logged-out users are sent to ActivityLogin with request code 1, and no
                    // follow request is made.
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, ActivityLogin.class);
                    ((Activity) context).startActivityForResult(mIntent, 1);
                }
            }
        });
        return convertView;
    }
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public class ViewHolder {
        public ImageView image_arts_001;
        public TextView tv_arts_001;
        public TextView tv_arts_002;
        private TextView image_add;
        private ImageView  agentIv;
        private ImageView artistIv;
        private ImageView  image_member;
    }
    private WeiboListViewClickListener weiboListViewClickListener;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 112:
                    // msg.obj is the two-slot array built in getAllMedals, and msg.arg1 is the
                    // tapped row position.
                    Object[] data = (Object[]) msg.obj;
                    if (data[0] != null) {
                        JSONObject jso;
                        try {
                            // The API result is parsed from its string form; a parse failure or
                            // missing key raises JSONException and ends in the failure toast.
                            jso = new JSONObject(data[0].toString());
                            // status 1 is treated as success, and the reply's following field
                            // gives the resulting state: 1 followed or 0 unfollowed.
                            int status = jso.getInt("status");
                            if (status == 1) {
                                int following = jso.getInt("following");
                                if(following==1){
                                    ToastUtils.showLongToast("关注成功");
                                    // Updates FragmentSeekArtist.list at the tapped position, so
                                    // that list must hold the same items in the same order as this
                                    // adapter's list for the row to refresh.
                                    FragmentSeekArtist.list.get(msg.arg1).getFollow_state().setFollowing(1);
                                    // Redrawing makes getView restyle the button from the updated
                                    // follow state.
                                    notifyDataSetChanged();
                                }else if(following==0){
                                    ToastUtils.showLongToast("取消关注成功");
                                    FragmentSeekArtist.list.get(msg.arg1).getFollow_state().setFollowing(0);
                                    notifyDataSetChanged();
                                }
                            } else if (status == 0) {
                                // status 0 with the message 已关注 is treated as already followed and
                                // the row is marked followed; other status 0 messages change
                                // nothing and show no toast.
                                if(jso.getString("msg").equals("已关注")){
                                    ToastUtils.showLongToast("已关注");
                                    FragmentSeekArtist.list.get(msg.arg1).getFollow_state().setFollowing(1);
                                    notifyDataSetChanged();
                                }
                            } else {
                                // Any status other than 0 or 1 counts as failure.
                                ToastUtils.showLongToast("操作失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("操作失败");
                        }
                    } else {
                        ToastUtils.showLongToast("操作失败");
                    }
                    ((TextView) data[1]).setEnabled(true);
                    break;
            }
        }
    }


}
