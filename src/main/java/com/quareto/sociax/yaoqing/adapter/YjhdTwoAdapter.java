/*
 * Binds invitation entries into item_yjhd_two rows. Each row shows time, title, user name and
 * amount, plus a state label whose background is picked from the state code. When an entry has a
 * positive uid, a bottom user strip shows the avatar and, for type 1 entries, opens SkipToActivity
 * with that uid when tapped. The adapter keeps the caller's list reference, so the caller must
 * notify the adapter after changing that list.
 */
package com.quareto.sociax.yaoqing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.dingdang.model.CouponListDto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.InvitationDto;

import java.util.List;

public class YjhdTwoAdapter extends RecyclerView.Adapter<YjhdTwoAdapter.ViewHolder> {


    private Context context;
    /**
     * Kept as the same list object the caller passed; getItemCount and onBindViewHolder read it
     * directly, so rows reflect whatever that list holds at bind time.
     */
    private List<InvitationDto.ListBean> list;
    private int type;

    public YjhdTwoAdapter(Context context, List<InvitationDto.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public YjhdTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_yjhd_two, parent, false);
        return new YjhdTwoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YjhdTwoAdapter.ViewHolder holder, int position) {
        final InvitationDto.ListBean listBean = list.get(position);
        String avatar = listBean.getAvatar();
        listBean.getPay();
        holder.ctime_tv.setText( listBean.getCtime() );
        holder.title_tv.setText( listBean.getTitle() );
        holder.name_tv.setText( listBean.getUname() );
        holder.money_tv.setText( listBean.getAmount() );
        // State codes map to backgrounds: 1 uses shape_yjhd_two, 2 uses shape_yjhd_three and 0
        // uses shape_yjhd_four. Any other value sets no background, so a recycled row keeps the
        // background from its previous binding.
        int  state = listBean.getState();
        holder.tag_tv.setText(listBean.getState_txt());
        if (state == 1 ){
            holder.tag_tv.setBackgroundResource(R.drawable.shape_yjhd_two);
        }else  if (state == 2 ){
            holder.tag_tv.setBackgroundResource(R.drawable.shape_yjhd_three);
        }else  if (state == 0){
            holder.tag_tv.setBackgroundResource(R.drawable.shape_yjhd_four);
        }
        // A uid of 0 or below hides the strip with GONE, so a recycled row cannot keep showing an
        // avatar or click target from an earlier entry.
        if (listBean.getUid() >0 ){
            holder.bot_ll.setVisibility( View.VISIBLE );
            if (!StringUtils.isEmpty( avatar )){
                Picasso.with( context ).load(avatar).into( holder.user_iv );
            }else {
                // Cancels any Picasso load still pending for this recycled view, so an image from
                // an earlier binding cannot arrive after the view is cleared.
                Picasso.with( context ).cancelRequest( holder.user_iv );
                holder.user_iv.setImageDrawable( null );
            }
            // The listener is replaced on every bind and captures this row's listBean. A tap only
            // navigates when the entry's type is 1; other types do nothing.
            holder.bot_ll.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listBean.getType() == 1){
                        Intent intent = new Intent(context, SkipToActivity.class);
                        intent.putExtra("uid", listBean.getUid());
                        context.startActivity(intent);
                    }
                }
            } );
        }else {
            holder.bot_ll.setVisibility( View.GONE );
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up, once per inflated row, the views that onBindViewHolder writes to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name_tv;
        private TextView ctime_tv;
        private TextView title_tv;
        private TextView money_tv;
        private ImageView image_zhu_tu;
        public TextView tag_tv;
        public RoundImageView  user_iv;
        private LinearLayout  bot_ll;
        private RelativeLayout rl_home;
        private ImageView guoqi_iv;


        public ViewHolder(View rootView) {
            super(rootView);
            this.bot_ll = (LinearLayout) rootView.findViewById( R.id.bot_ll );
            this.name_tv = (TextView) rootView.findViewById( R.id.name_tv );
            this.ctime_tv = (TextView) rootView.findViewById( R.id.ctime_tv );
            this.title_tv = (TextView) rootView.findViewById( R.id.title_tv );
            this.money_tv = (TextView) rootView.findViewById( R.id.money_tv );
            this.tag_tv = (TextView) rootView.findViewById( R.id.tag_tv );
            this.user_iv = (RoundImageView) rootView.findViewById( R.id.user_iv );
        }


    }


    /**
     * Callback type that receives a CouponListDto; the setter below stores it in the public
     * onClickListnenner field.
     */
    public interface OnClickListnenner {
        void onClick(CouponListDto booksType);

    }

    public OnClickListnenner onClickListnenner;

    public void setOnClickListnenner(OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }
}
