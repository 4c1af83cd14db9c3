/*
 * Binds a list of notification records to rows of the item_inform layout and turns a row tap into
 * a navigation to the screen for that notification. getView fills a cached ViewHolder with the
 * record's time, title, content and optional picture, and shows a forward marker unless the
 * record's type is 0. The click handler then switches on the same type, sometimes also consulting
 * the signed-in user from Quareto.getMy(), and starts an activity carrying the record's type_id
 * under the key that target expects. Records with types 0, 6, 9 or any unlisted number stay inert
 * when tapped.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.myorder.view.MyOrderActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionChunLian;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityChunLianDetails;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
import com.quareto.sociax.t4.android.consumersecurity.ActivityConsumerSecuity;
import com.quareto.sociax.t4.android.gift.ActivityMyScore;
import com.quareto.sociax.t4.android.homenew.ActivityArtsDetail;
import com.quareto.sociax.t4.android.invitefriends.ActivityInviteFriends;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.android.member.ActivityPromotionServe;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShop;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityCardStock;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellCentral;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.vote.VoteHomePage;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetailTwo;
import com.quareto.sociax.t4.android.withdraw.ActivityWithdraw;
import com.quareto.sociax.t4.gson.GsonInform;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

/**
 * Description :消息通知
 */

public class AdapterInform extends BaseAdapter {
    /**
     * Used for image loading, for building every navigation Intent and for the seller-center
     * dialog, so it must be able to start activities.
     */
    private Context context;
    /**
     * Only the caller's list reference is kept, so edits the caller makes to that list are what
     * later binds read; each row is looked up by its position in it.
     */
    private List<GsonInform> informList;

    public AdapterInform(Context context, List<GsonInform> informList) {
        this.context = context;
        this.informList = informList;
    }

    @Override
    public int getCount() {
        return informList.size();
    }

    @Override
    public Object getItem(int position) {
        return informList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the id is just the position, so it changes when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if (view == null) {

            view = View.inflate(parent.getContext(), R.layout.item_inform, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            viewHolder.tv_title = view.findViewById(R.id.tv_title);
            viewHolder.image_four = view.findViewById(R.id.image_four);
            viewHolder.tv_context = view.findViewById(R.id.tv_context);
            viewHolder.image_skip = view.findViewById(R.id.image_skip);
            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }


        // A picture is shown only when pic is neither "" nor "0"; otherwise the image is set to
        // GONE so a recycled row does not keep the previous record's picture visible.
        if (!informList.get(position).getPic().equals("")&&!informList.get(position).getPic().equals("0")){
            viewHolder.image_four.setVisibility(View.VISIBLE);
            Picasso.with(context).load(informList.get(position).getPic()).into(viewHolder.image_four);
        }else {
            viewHolder.image_four.setVisibility(View.GONE);
        }

        // Type 0 means no target screen, so the forward marker is hidden; every other type shows
        // it, including 6 and 9 which also do nothing on tap.
        if (informList.get(position).getType()==0){
            viewHolder.image_skip.setVisibility(View.GONE);
        }else {
            viewHolder.image_skip.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_time.setText(informList.get(position).getCtime());
        viewHolder.tv_title.setText(informList.get(position).getTitle());
        // Fake bold is applied on every bind, so reused rows keep the bold title.
        viewHolder.tv_title.getPaint().setFakeBoldText(true);
        viewHolder.tv_context.setText(informList.get(position).getContent());

        // The listener is replaced on every bind so a recycled row captures its current position
        // rather than the one it was first bound with.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // For example a record with type 10 and type_id 42 opens the auction details
                // screen with "id" = 42; any type outside 0 to 26 matches no case and the tap is
                // ignored.
                switch (informList.get(position).getType()) {
                    case 0://默认没有跳转
                        break;
                    case 1://帖子
                        intent = new Intent(context, ActivityArtsDetail.class);
                        // type_id is sent as a String under weiba_id, with vipager set to true.
                        // Extra types differ between cases (String in 1 and 5, int elsewhere)
                        // and must match what each target reads, or the lookup finds nothing.
                        intent.putExtra("vipager", true);
                        intent.putExtra("weiba_id", String.valueOf(informList.get(position).getType_id()));
                        context.startActivity(intent);
                        break;
                    case 2://帖子详情
                        intent = new Intent(context, ActivityPostDetail.class);
                        intent.putExtra("post_id", informList.get(position).getType_id());
                        context.startActivity(intent);
                        break;
                    case 3://微博详情
                        intent = new Intent(context, ActivityWeiboDetailTwo.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", informList.get(position).getType_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case 4://用户详情
                        // For the same type 4 record, the signed-in user's agent value picks the
                        // screen: agent 2 opens MyShopActivity, any other value opens
                        // SkipToActivity, both with "uid" = type_id.
                        if (Quareto.getMy().getAgent() == 2) {
                            intent = new Intent(context, MyShopActivity.class);
                            intent.putExtra("uid", informList.get(position).getType_id());
                            context.startActivity(intent);
                        } else {
                            intent = new Intent(context, SkipToActivity.class);
                            intent.putExtra("uid", informList.get(position).getType_id());
                            context.startActivity(intent);
                        }
                        break;
                    case 5://店铺详情
                        intent = new Intent(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(informList.get(position).getType_id()));
                        context.startActivity(intent);
                        break;
                    case 6://没有跳转
                        break;
                    case 7://微博详情
                        intent = new Intent(context, ActivityWeiboDetailTwo.class);
                        Bundle bundleEight = new Bundle();
                        bundleEight.putInt("weibo_id", informList.get(position).getType_id());
                        intent.putExtras(bundleEight);
                        context.startActivity(intent);
                        break;
                    case 8://投票
                        intent = new Intent(context, VoteHomePage.class);
                        intent.putExtra("vote_id", informList.get(position).getType_id());
                        context.startActivity(intent);
                        break;
                    case 9://没有跳转
                        break;
                    case 10://竞拍详情
                        intent = new Intent(context, ActivityAuctionDetails.class);
                        intent.putExtra("id", informList.get(position).getType_id());
                        context.startActivity(intent);
                        break;
                    case 11://个人订单 拍卖
                        intent = new Intent(context, MyOrderActivity.class);
                        // This type carries no type_id; it only asks the order screen to open on
                        // tab 1.
                        intent.putExtra("tab", 1);
                        context.startActivity(intent);
                        break;
                    case 12://客户订单
                        // The target receives no extras, so it shows the client-order list without
                        // a specific record.
                        intent = new Intent();
                        intent.setClass(context, ActivityClienteleOrder.class);
                        context.startActivity(intent);
                        break;
                    case 13://春联详情
                        intent = new Intent(context, ActivityChunLianDetails.class);
                        intent.putExtra("id", informList.get(position).getType_id());
                        context.startActivity(intent);
                        break;
                    case 14://拍卖详情
                        intent = new Intent(context, ActivityAuctionChunLian.class);
                        intent.putExtra("category_id", informList.get(position).getType_id());
                        context.startActivity(intent);
                        break;
                    case 15://去商城
                        intent = new Intent(context, ActivityPaintShop.class);
                        context.startActivity(intent);
                        break;
                    case 16://去商城详情
                        intent = new Intent(context, ActivityPaintShop.class);
                        // Same screen as type 15, but with type_id passed as "cid"; type 15 sends
                        // no extras.
                        intent.putExtra("cid", informList.get(position).getType_id());
                        context.startActivity(intent);
                        break;
                    case 17://身份认证
                        intent = new Intent(context, ActivityCertification.class);
                        context.startActivity(intent);
                        break;
                    case 18://推广员申请页面
                        intent = new Intent(context, ActivityPromotionServe.class);
                        context.startActivity(intent);
                        break;
                    case 19://Vip会员升级
                    {
                        // Nothing opens when the user has no vip data, or when the level is below
                        // 0. Level 0 goes to the membership intro; any level above 0 goes to the
                        // upgrade screen with isH and both day counts, whether h_days is 0 or
                        // positive.
                        ModelUser user = Quareto.getMy();
                        if (user.getVip() != null) {
                            if (user.getVip().getLevel() == 0) {
                                intent = new Intent(context, ActivityMemberKnow.class);
                                context.startActivity(intent);
                            } else if (user.getVip().getLevel() > 0 && user.getVip().getLevelHDays() == 0) {
                                intent = new Intent(context, ActivityMemberUpdate.class);
                                intent.putExtra("ish", user.getVip().getIsH());
                                intent.putExtra("h_days", user.getVip().getLevelHDays());
                                intent.putExtra("l_days", user.getVip().getLevelLDays());
                                context.startActivity(intent);
                            } else if (user.getVip().getLevel() > 0 && user.getVip().getLevelHDays() > 0) {
                                intent = new Intent(context, ActivityMemberUpdate.class);
                                intent.putExtra("ish", user.getVip().getIsH());
                                intent.putExtra("h_days", user.getVip().getLevelHDays());
                                intent.putExtra("l_days", user.getVip().getLevelLDays());
                                context.startActivity(intent);
                            }
                        }
                    }
                    break;
                    case 20://邀请有礼
                        intent = new Intent(context, ActivityInviteFriends.class);
                        context.startActivity(intent);
                        break;
                    case 21://我的金币
                        intent = new Intent(context, ActivityMyScore.class);
                        context.startActivity(intent);
                        break;
                    case 22://提现
                        intent = new Intent(context, ActivityWithdraw.class);
                        context.startActivity(intent);
                        break;
                    case 23://消费保障
                    {
                        // A user whose caution money is already above 0 gets no navigation;
                        // returning here leaves the click handler at once.
                        if (Quareto.getMy().getCaution_money() > 0) {
                            return;
                        }
                        intent = new Intent();
                        intent.setClass(context, ActivityConsumerSecuity.class);
                        context.startActivity(intent);
                    }
                    break;
                    case 24://卖家中心
                    //判断用户没有认证先认证
                    {
                        // A null or empty phone counts as not yet certified, so a yes/no dialog
                        // offers the certification screen instead of opening the seller center.
                        if (Quareto.getMy().getPhone() == null || Quareto.getMy().getPhone().equals("")) {
                            PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(
                                    context);
                            builder.setMessage("认证后才可使用卖家中心，是否认证?", 18);
                            builder.setTitle(null, 0);
                            builder.setPositiveButton("是",
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(context, ActivityCertification.class);
                                            context.startActivity(intent);
                                        }
                                    });
                            builder.setNegativeButton("否",
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            // The builder's create call is the last step; the yes button dismisses
                            // and opens certification, and the no button only dismisses.
                            builder.create();
                        } else {
                            intent = new Intent(context, ActivitySellCentral.class);
                            context.startActivity(intent);
                        }
                    }
                    break;
                    case 25://库存卡券
                        intent = new Intent(context, ActivityCardStock.class);
                        context.startActivity(intent);
                        break;
                    case 26://帖子详情
                        intent = new Intent(context, ActivityPostDetail.class);
                        intent.putExtra("post_id", informList.get(position).getType_id());
                        // Opens the same post detail screen as type 2, but adds "c" = 6 to the
                        // extras.
                        intent.putExtra("c", 6);
                        context.startActivity(intent);
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Holds the row's views so one lookup per inflated row serves every later bind of that row.
     */
    public class ViewHolder {
        public TextView tv_title;//标题
        public TextView tv_time;//通知时间
        public ImageView image_four;//背景图
        public TextView tv_context;//内容
        public ImageView image_skip;//跳转标示
    }
}
