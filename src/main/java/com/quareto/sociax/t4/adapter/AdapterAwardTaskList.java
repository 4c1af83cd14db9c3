/*
 * Lists award tasks with their points, a used/total cycle counter and at most one action button,
 * and turns a tap on that button into the task's action. getView chooses the button from the row
 * position and the cycle counts. select maps the task's name string to an integer flag, then
 * switches on that flag to open a screen, call into ActivityAwardTask or start a check-in. A
 * check-in makes its API call on a background thread and reports back through MyHandler, which
 * shows a toast, reloads the task list on success and sets the shared checkin flag back. Most
 * actions require the context to be an ActivityAwardTask.
 */
package com.quareto.sociax.t4.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.api.ApiCheckin;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.article.ActivityNewArticle;
import com.quareto.sociax.t4.android.gift.ActivityAwardTask;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.mymaterial.ActivityMyArtScene;
import com.quareto.sociax.t4.android.mymaterial.ActivityMyAuctionEdit;
import com.quareto.sociax.t4.android.mymaterial.ActivityMySell;
import com.quareto.sociax.t4.android.mymaterial.ActivityMyUserArticle;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowFriends;
import com.quareto.sociax.t4.gson.AwardTaskList;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class AdapterAwardTaskList extends BaseAdapter {

    private Context context;
    private List<AwardTaskList> awardTaskListList;
    /**
     * Stops check-ins from overlapping: it is cleared when a check-in thread starts and set again
     * only when MyHandler gets the result, so taps in between do nothing.
     */
    private boolean checkin = true;

    public AdapterAwardTaskList(Context context, List<AwardTaskList> awardTaskListList) {
        this.context = context;
        this.awardTaskListList = awardTaskListList;
    }

    @Override
    public int getCount() {
        return awardTaskListList.size();
    }

    @Override
    public Object getItem(int position) {
        return awardTaskListList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AdapterAwardTaskList.ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_award_task_list, null);
            holder = new ViewHolder();

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_award = (TextView) convertView.findViewById(R.id.tv_award);

            holder.tv_complete_001 = (SemiCircleRectView) convertView.findViewById(R.id.tv_complete_001);
            holder.tv_complete_002 = (SemiCircleRectView) convertView.findViewById(R.id.tv_complete_002);
            holder.tv_complete_003 = (SemiCircleRectView) convertView.findViewById(R.id.tv_complete_003);

            holder.tv_cycle = (TextView) convertView.findViewById(R.id.tv_cycle);

            convertView.setTag(holder);
        } else {
            holder = (AdapterAwardTaskList.ViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(awardTaskListList.get(position).getAlias());//任务名称
        // Row 0 is treated as the invite row whatever its data: its points are per person and its
        // cycle counter is hidden. Every other row shows points per time and a used/total counter
        // such as 2/5.
        if (position == 0) {
            holder.tv_award.setText(awardTaskListList.get(position).getScore() + "积分/人");//获得积分
            holder.tv_cycle.setVisibility(View.GONE);//循环
        } else {
            holder.tv_award.setText(awardTaskListList.get(position).getScore() + "积分/次");//获得积分
            holder.tv_cycle.setVisibility(View.VISIBLE);//循环
        }
        holder.tv_cycle.setText(awardTaskListList.get(position).getCycle_times_used() + "/" + awardTaskListList.get(position).getCycle_times());


        // At most one of the three buttons is shown. When used exceeds the total, or both are 0,
        // all three are hidden.
        if (position == 0) {
            //邀请好友
            holder.tv_complete_001.setVisibility(View.VISIBLE);
            holder.tv_complete_002.setVisibility(View.GONE);
            holder.tv_complete_003.setVisibility(View.GONE);
            holder.tv_complete_001.setText("邀请好友");
        } else if (awardTaskListList.get(position).getCycle_times_used() < awardTaskListList.get(position).getCycle_times()) {
            //判断是去完成还是签到
            if (awardTaskListList.get(position).getName().equals("user_checkin")) {
                // Reached when used is below total, e.g. 1/3: the check-in task gets 签到 on the
                // first button, and any other task gets 去完成 on the second. Both buttons call
                // select with the same task name.
                holder.tv_complete_001.setVisibility(View.VISIBLE);
                holder.tv_complete_002.setVisibility(View.GONE);
                holder.tv_complete_003.setVisibility(View.GONE);
                holder.tv_complete_001.setText("签到");
            } else {
                holder.tv_complete_001.setVisibility(View.GONE);
                holder.tv_complete_002.setVisibility(View.VISIBLE);
                holder.tv_complete_003.setVisibility(View.GONE);
                holder.tv_complete_002.setText("去完成");
            }
        } else if (awardTaskListList.get(position).getCycle_times_used() == awardTaskListList.get(position).getCycle_times()
                && awardTaskListList.get(position).getCycle_times() != 0) {
            //已完成
            holder.tv_complete_001.setVisibility(View.GONE);
            // Reached when used equals a nonzero total, e.g. 3/3; the third button gets no click
            // listener, so 已完成 only displays.
            holder.tv_complete_002.setVisibility(View.GONE);
            holder.tv_complete_003.setVisibility(View.VISIBLE);
            holder.tv_complete_003.setText("已完成");
        } else {
            // Covers 0/0 and counts where used is above total, e.g. 4/3.
            holder.tv_complete_001.setVisibility(View.GONE);
            holder.tv_complete_002.setVisibility(View.GONE);
            holder.tv_complete_003.setVisibility(View.GONE);
        }

        //签到或邀请好友
        holder.tv_complete_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind so a recycled row acts for its current
                // position. For row 0 the action still depends on the row's name, so it opens the
                // invite popup only when that name is invite_register_rewards.
                select(awardTaskListList.get(position).getName());
            }
        });
        //去完成
        holder.tv_complete_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(awardTaskListList.get(position).getName());
            }
        });

        return convertView;
    }

    //去完成的跳转
    private void select(String name) {
        // Names not listed map to -1, which matches no case in the second switch, so tapping an
        // unknown task does nothing. Where default sits among the cases does not affect matching.
        int flag = -1;
        switch (name) {
            case "user_checkin":
                //签到
                flag = 1;
                break;
            case "user_feed":
                //动态发布
                flag = 2;
                break;
            case "user_goods":
                //藏品发布
                flag = 3;
                break;
            case "user_auction":
                //拍卖发布
                flag = 4;
                break;
            case "user_post":
                //文章发布
                flag = 5;
                break;
            case "user_share_post":
                //文章分享
                flag = 7;
                break;
            case "user_share_goods":
                //藏品分享
                flag = 8;
                break;
            case "user_share_feed":
                //动态分享
                flag = 9;
                break;
            case "user_share_mount":
                //展览分享
                flag = 10;
                break;
            case "user_share_zone":
                //个人空间分享
                flag = 11;
                break;
            default:
                flag = -1;
                break;
            case "user_share_auction":
                //拍卖分享
                flag = 6;
                break;
            case "invite_register_rewards":
                //邀请注册
                flag = 0;
                break;
        }

        // 发布权限状态为 2 或 3 时可直接发布，否则先去认证
        switch (flag) {
            // Requires a logged-in user; the popup is anchored to the activity's tv_title_right,
            // so the context must be an ActivityAwardTask.
            case 0:
                //邀请好友
                if (((Quareto) context.getApplicationContext()).HasLoginUser()) {
                    PopupWindowFriends popupWindowFriends = new PopupWindowFriends(context);
                    popupWindowFriends.showBottom(((ActivityAwardTask) context).tv_title_right);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityLogin.class);
                    context.startActivity(intent);
                }
                break;
            case 1:
                //签到
                if (checkin) {
                    // The API call runs off the UI thread. The result comes back as a Message with
                    // what 2, and arg1 1 for success (with the result in obj) or 2 for a null
                    // result or an ApiException.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiCheckin apiCheckin = new Api.CheckinApi();
                            Message msg = myHandler.obtainMessage();
                            msg.what = 2;
                            try {
                                Object checkResult = apiCheckin.checkIn();// 签到
                                // The result is stored globally before the null check, so a null
                                // result also replaces the stored value.
                                Quareto.setCheckIn(checkResult);// 签到信息存到全局
                                if (checkResult != null) {
                                    msg.arg1 = 1;// 签到成功
                                    msg.obj = checkResult;
                                } else {
                                    msg.arg1 = 2;// 签到失败
                                }
                            } catch (ApiException e) {
                                msg.arg1 = 2;// 签到失败
                                e.printStackTrace();
                            }
                            msg.sendToTarget();
                        }
                    }).start();
                    // MyHandler handles messages on the thread that built the adapter. When that
                    // is this same UI thread, the reset cannot run before this line, so clearing
                    // the flag after start() is still in time.
                    checkin = false;
                }
                break;
            // Sets sample on the activity (1 here, 2 to 4 in other cases) before starting photo
            // selection. Cases 3, 4, 6 and 8 first require a publish state of 2 or 3 and otherwise
            // go to SkipToUtils; this case and cases 5, 7, 9 and 10 do no such check.
            case 2:
                //发布动态
                ((ActivityAwardTask) context).sample = 1;
                ((ActivityAwardTask) context).selectPhoto();
                break;
            case 3:
                //发布藏品
                int verifiedState = Quareto.getMy().getCanIPublish();
                if (verifiedState == 2 || verifiedState == 3) {
                    ((ActivityAwardTask) context).sample = 2;
                    ((ActivityAwardTask) context).selectPhotoTwo();
                } else {
                    //认证
                    SkipToUtils.SkipToActivityByFlag((Activity) context);
                }
                break;
            case 4:
                //发布拍卖
                int verifiedState1 = Quareto.getMy().getCanIPublish();
                if (verifiedState1 == 2 || verifiedState1 == 3) {
                    ((ActivityAwardTask) context).sample = 3;
                    ((ActivityAwardTask) context).selectPhotoTwo();
                } else {
                    //认证
                    SkipToUtils.SkipToActivityByFlag((Activity) context);
                }
                break;
            case 5:
                //文章发布
                Intent intent5 = new Intent(context, ActivityNewArticle.class);
                context.startActivity(intent5);
                break;
            case 6:
                //拍卖分享
                int verifiedState6 = Quareto.getMy().getCanIPublish();
                if (verifiedState6 == 2 || verifiedState6 == 3) {
                    Intent intent6 = new Intent();
                    intent6.setClass(context, ActivityMyAuctionEdit.class);
                    context.startActivity(intent6);
                } else {
                    //认证
                    SkipToUtils.SkipToActivityByFlag((Activity) context);
                }
                break;
            case 7:
                //文章分享
                Intent intent7 = new Intent();
                intent7.setClass(context, ActivityMyUserArticle.class);
                context.startActivity(intent7);
                break;
            case 8:
                //藏品分享
                int verifiedState8 = Quareto.getMy().getCanIPublish();
                if (verifiedState8 == 2 || verifiedState8 == 3) {
                    Intent intent8 = new Intent();
                    intent8.setClass(context, ActivityMySell.class);
                    context.startActivity(intent8);
                } else {
                    //认证
                    SkipToUtils.SkipToActivityByFlag((Activity) context);
                }
                break;
            case 9:
                //动态分享
                Intent intent9 = new Intent();
                intent9.setClass(context, ActivityMyArtScene.class);
                context.startActivity(intent9);
                break;
            case 10:
                //展览分享
                //发布展览
                ((ActivityAwardTask) context).sample = 4;
                ((ActivityAwardTask) context).selectPhotoTwo();
                break;
            // Opens the shop screen when the current user's agent value is 2, and SkipToActivity
            // otherwise; both receive the user's uid as the uid extra.
            case 11:
                //个人空间分享
                if (Quareto.getMy().getAgent() == 2) {
                    Intent intent11 = new Intent(context, MyShopActivity.class);
                    intent11.putExtra("uid", Quareto.getMy().getUid());
                    context.startActivity(intent11);
                } else {
                    Intent intent11 = new Intent(context, SkipToActivity.class);
                    intent11.putExtra("uid", Quareto.getMy().getUid());
                    context.startActivity(intent11);
                }

                break;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the Looper of the
     * thread that constructs the adapter. It acts only on what 2 and sets checkin back to true for
     * any arg1, so a failed check-in can be tried again.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // 签到
                    if (msg.arg1 == 1) {
                        // On success the task list is reloaded from the activity, so the check-in
                        // row's counter and button update.
                        Toast.makeText(context, R.string.check_success, Toast.LENGTH_SHORT).show();
                        ((ActivityAwardTask) context).getTaskList();
                    } else if (msg.arg1 == 2) {
                        Toast.makeText(context, R.string.check_fail, Toast.LENGTH_SHORT).show();
                    }
                    checkin = true;
                    break;

            }
        }
    }


    /**
     * Set when the adapter is constructed, before select can post a message to it.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * Caches a row's views; of the three SemiCircleRectView buttons, getView makes at most one
     * visible.
     */
    public class ViewHolder {
        public TextView tv_title;
        public TextView tv_award;
        public SemiCircleRectView tv_complete_001;
        public SemiCircleRectView tv_complete_002;
        public SemiCircleRectView tv_complete_003;
        public TextView tv_cycle;

    }
}
