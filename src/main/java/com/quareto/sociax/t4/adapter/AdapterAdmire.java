/*
 * Renders a list of earnings and withdrawal records as rows with a title, a time, a signed amount
 * and a description line. getView reuses row views through a ViewHolder and branches twice on the
 * same record. The first branch uses type_str and benefit_content_type, or status, to fill the
 * title, time and amount. The second branch builds the description, where setClickableSpan wraps
 * listeners in MyClickableSpan so that parts of the text open other screens through the
 * constructor's context. The list is read each time it is drawn rather than copied, so changes
 * show on the next redraw.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.android.withdraw.ActivityTheSellerWithdrawalAdmire;
import com.quareto.sociax.t4.model.ModeStimulate;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;

public class AdapterAdmire extends BaseAdapter {
    /**
     * Backing records, read by getCount, getItem and getView on each call.
     */
    private ListData<ModeStimulate> list;
    /**
     * Used only to start screens when a clickable section is tapped.
     */
    private Context context;

    public AdapterAdmire(Context context, ListData<ModeStimulate> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AdapterAdmire.ViewHolder holder = null;
        // A row is inflated only when there is nothing to reuse, and its holder is stored as the
        // view tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_admire_item, null);
            holder = new AdapterAdmire.ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_center = (TextView) convertView.findViewById(R.id.tv_center);
            convertView.setTag(holder);
        } else {
            holder = (AdapterAdmire.ViewHolder) convertView.getTag();
        }
        // The background is set on every bind, so reused rows are always drawn the same way.
        convertView.setBackgroundResource(R.drawable.white);
        final ModeStimulate modeStimulate = list.get(position);
        // Only a type_str of "donate" counts as income, and every other value is treated as a
        // withdrawal; a null type_str throws here.
        if (modeStimulate.getType_str().equals("donate")) { //赞赏
            // Content type 3 is an activity red packet, 1 and 2 are tips and 4 is an invite
            // reward; for any other value this branch sets none of the three views.
            if (modeStimulate.getBenefit_content_type() == 3) {
                holder.tv_title.setText("活动红包");
                holder.tv_time.setText(modeStimulate.getPtime_str() + " 获得红包");
                holder.tv_price.setText("+￥" + modeStimulate.getAmount());
            } else if (modeStimulate.getBenefit_content_type() == 1 || modeStimulate.getBenefit_content_type() == 2) {
                holder.tv_title.setText("赞赏");
                holder.tv_time.setText(modeStimulate.getPtime_str() + " 赞赏成功");
                holder.tv_price.setText("+￥" + modeStimulate.getAmount());
            } else if (modeStimulate.getBenefit_content_type() == 4) {
                holder.tv_title.setText("邀请奖励");
                holder.tv_time.setText(modeStimulate.getPtime_str() + " 获得奖励");
                holder.tv_price.setText("+￥" + modeStimulate.getAmount());
            }
        } else {
            // Withdrawal rows reuse the withdraw_status text as the title and as the suffix after
            // the time.
            holder.tv_title.setText(modeStimulate.getWithdraw_status());
            holder.tv_time.setText(modeStimulate.getPtime_str() + " " + modeStimulate.getWithdraw_status());
            // Status 0 and 1 both show a minus sign, and any other status shows the amount
            // unsigned: an amount of 50 with status 2 gives "￥50".
            if (modeStimulate.getStatus() == 0) {
                holder.tv_price.setText("-￥" + modeStimulate.getAmount());
            } else if (modeStimulate.getStatus() == 1) {
                holder.tv_price.setText("-￥" + modeStimulate.getAmount());
            } else {
                holder.tv_price.setText("￥" + modeStimulate.getAmount());
            }
        }

        // The second pass builds the description and uses the same type codes as the first pass.
        if (modeStimulate.getType_str().equals("donate")) { //赞赏
            if (modeStimulate.getBenefit_content_type() == 2) { //艺术圈
                String name = "艺术圈" + modeStimulate.getContent_title() + "被" + modeStimulate.getUname() + "赞赏了";
                SpannableString spannableString = new SpannableString(name);
                // Only the user name inside the sentence becomes clickable, and it opens
                // SkipToActivity with the record's uid.
                setClickableSpan(spannableString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SkipToActivity.class);
                        intent.putExtra("uid", modeStimulate.getUid());
                        context.startActivity(intent);
                    }
                }, name, modeStimulate.getUname());
                holder.tv_center.setText(spannableString);
            } else if (modeStimulate.getBenefit_content_type() == 1) { //文章
                // Two spans go on one string: the bracketed title opens the post by
                // benefit_content_id, and the user name opens a profile.
                String name = "文章《" + modeStimulate.getContent_title() + "》被" + modeStimulate.getUname() + "赞赏了";
                SpannableString spannableString = new SpannableString(name);
                setClickableSpan(spannableString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityPostDetail.class);
                        intent.putExtra("post_id", modeStimulate.getBenefit_content_id());
                        context.startActivity(intent);
                    }
                }, name, "《" + modeStimulate.getContent_title() + "》");

                setClickableSpan(spannableString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // When the agent value from Quareto.getMy() is 2, MyShopActivity opens;
                        // otherwise SkipToActivity opens. Both receive the same uid.
                        if (Quareto.getMy().getAgent()==2){
                            intent = new Intent(context, MyShopActivity.class);
                            intent.putExtra("uid", modeStimulate.getUid());
                        }else {
                            intent = new Intent(context, SkipToActivity.class);
                            intent.putExtra("uid", modeStimulate.getUid());
                        }
                            context.startActivity(intent);
                    }
                }, name, modeStimulate.getUname());
                holder.tv_center.setText(spannableString);
            } else if (modeStimulate.getBenefit_content_type() == 3) { //活动红包
                // The red packet description is plain text with no links.
                String name = "您参与《" + modeStimulate.getContent_title() + "》成功获得一个红包";
                holder.tv_center.setText(name);
            } else if (modeStimulate.getBenefit_content_type() == 4) { //邀请奖励
                String name = "邀请好友" + modeStimulate.getUname() + "通过认证获得奖励";
                SpannableString spannableString = new SpannableString(name);
                setClickableSpan(spannableString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SkipToActivity.class);
                        intent.putExtra("uid", modeStimulate.getUid());
                        context.startActivity(intent);
                    }
                }, name, modeStimulate.getUname());
                holder.tv_center.setText(spannableString);
            }
        } else {//提现
            // Status 0 and 1 share the same message; any other status gets a message whose "重新提交"
            // phrase opens ActivityTheSellerWithdrawalAdmire with no extras.
            if (modeStimulate.getStatus() == 0) {
                holder.tv_center.setText("谢谢对观澜app的支持，我们会继续努力做好平台");
            } else if (modeStimulate.getStatus() == 1) {
                holder.tv_center.setText("谢谢对观澜app的支持，我们会继续努力做好平台");
            } else {
                holder.tv_center.setText("银行卡账号和持卡人姓名对应不上，请根据提示重新提交");
                String name = "银行卡账号和持卡人姓名对应不上，请根据提示重新提交";
                SpannableString spannableString = new SpannableString(name);
                setClickableSpan(spannableString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityTheSellerWithdrawalAdmire.class);

                        context.startActivity(intent);
                    }
                }, name, "重新提交");
                holder.tv_center.setText(spannableString);
            }
        }
        // LinkMovementMethod is what delivers taps to ClickableSpans; it is set on every row,
        // including rows with plain text.
        holder.tv_center.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }

    /**
     * The span covers the first occurrence of openText found by indexOf: in "邀请好友ab通过认证获得奖励" with
     * openText "ab", the span runs from 4 to 6. If openText is absent, indexOf returns -1 and
     * setSpan throws. The same object is returned, and callers ignore the return value.
     */
    private SpannableString setClickableSpan(SpannableString spannableString, View.OnClickListener onClickListener, String tvmsg, String openText) {
        spannableString.setSpan(new MyClickableSpan(0xFF495590, onClickListener), tvmsg.indexOf(openText), tvmsg.indexOf(openText) + openText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Caches the four TextViews of one inflated row.
     */
    public class ViewHolder {
        public TextView tv_title;  //标题
        public TextView tv_time;   //时间
        public TextView tv_price;  //价钱
        public TextView tv_center; //内容
    }

    /**
     * Passes taps on to a plain View.OnClickListener and draws the spanned text in the given ARGB
     * color.
     */
    private class MyClickableSpan extends ClickableSpan {
        private View.OnClickListener listener;
        private int color;

        public MyClickableSpan(@ColorInt int color, View.OnClickListener listener) {
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the link color and underline first, and the two lines below
            // override both.
            super.updateDrawState(ds);
            //设置文字无下划线
            ds.setUnderlineText(false);
            //设置文字颜色
            ds.setColor(color);
        }
    }
}
