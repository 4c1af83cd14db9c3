/*
 * Fills a ListView with one row per YikoujiaListData. getView inflates each row once, caches its
 * child views in a ViewHolder stored as the view's tag, and on every call reattaches click
 * handlers and recomputes which action buttons and status label are visible. The visible set comes
 * from on_sale, order_status and from_order_id. Action taps are forwarded, with the item and its
 * position, to seven caller-supplied listeners. Tapping the image or the 出售中 label opens
 * ActivityShopDetailsPreview for the item's goods id. The item list is the caller's own object,
 * read at each call.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.YikoujiaListData;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;

import java.util.List;

public class YikoujiaListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by getCount, getItem and getView, so it must be non-null. Changes made to it
     * elsewhere show up after the ListView next asks for its rows.
     */
    private List<YikoujiaListData> YikoujiaListDatas;

    public YikoujiaListAdapter(Context context, List<YikoujiaListData> YikoujiaListDatas) {
        this.context = context;
        this.YikoujiaListDatas = YikoujiaListDatas;
    }

    @Override
    public int getCount() {
        return YikoujiaListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return YikoujiaListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not anything in the item. An item's id therefore changes
        // when rows before it are added or removed.
        return position;
    }
    /**
     * These listener fields are public and null until their setters run. Each is read when the tap
     * happens, not when the row is bound, so a listener set after rows are shown still receives
     * taps.
     */
    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner){
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }
    public OnDeleteClickListenner deleteClickListenner;
    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner){
        this.deleteClickListenner = deleteClickListenner;
    }
    public OnEditClickListenner editClickListenner;
    public void setOnEditClickListenner(OnEditClickListenner editClickListenner){
        this.editClickListenner = editClickListenner;
    }
    public OnShangjiaClickListenner shangjiaClickListenner;
    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner){
        this.shangjiaClickListenner = shangjiaClickListenner;
    }
    public OnConnectClickListenner connectClickListenner;
    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner){
        this.connectClickListenner = connectClickListenner;
    }
    public OnGotoClickListenner gotoClickListenner;
    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner){
        this.gotoClickListenner = gotoClickListenner;
    }

    /**
     * getView calls this one with no null check, so it must be set before the QR view can be
     * tapped.
     */
    public OnQrClickListenner onQrClickListenner;
    public void setOnQrClickListenner(OnQrClickListenner onQrClickListenner){
        this.onQrClickListenner = onQrClickListenner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the ListView has no row to reuse. The row is then inflated,
        // every child is looked up once, and the holder is stored as the tag. On reuse the holder
        // comes back from the tag and the lookups are skipped.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_auction_ykj, null);
            viewHolder = new ViewHolder();
            viewHolder.image_001=convertView.findViewById(R.id.image_001);
            viewHolder.tv_title=convertView.findViewById(R.id.tv_title);
            viewHolder.tv_merchant=convertView.findViewById(R.id.tv_merchant);
            viewHolder.tv_cash_deposit=convertView.findViewById(R.id.tv_cash_deposit);
            viewHolder.tv_price=convertView.findViewById(R.id.tv_price);
            viewHolder.tv_circusee=convertView.findViewById(R.id.tv_circusee);
            viewHolder.tv_mark_up=convertView.findViewById(R.id.tv_mark_up);
            viewHolder.tv_asking_price=convertView.findViewById(R.id.tv_asking_price);
            viewHolder.tv_aucting=convertView.findViewById(R.id.tv_aucting);
            viewHolder.tv_nostart=convertView.findViewById(R.id.tv_nostart);
            viewHolder.tv_liupai=convertView.findViewById(R.id.tv_liupai);
            viewHolder.tv_approvaling=convertView.findViewById(R.id.tv_approvaling);
            viewHolder.tv_approval_fail=convertView.findViewById(R.id.tv_approval_fail);
            viewHolder.tv_overtime=convertView.findViewById(R.id.tv_overtime);
            viewHolder.tv_wait=convertView.findViewById(R.id.tv_wait);
            viewHolder.tv_deal=convertView.findViewById(R.id.tv_deal);
            viewHolder.tv_yixiajia=convertView.findViewById(R.id.tv_yixiajia);
            viewHolder.tv_cancel=convertView.findViewById(R.id.tv_cancel);
            viewHolder.tv_edit=convertView.findViewById(R.id.tv_edit);
            viewHolder.tv_shangjia=convertView.findViewById(R.id.tv_shangjia);
            viewHolder.tv_xiajia=convertView.findViewById(R.id.tv_xiajia);
            // The connect field is bound to the view whose id is tv_newxiajia.
            viewHolder.tv_connect=convertView.findViewById(R.id.tv_newxiajia);
            viewHolder.tv_goto=convertView.findViewById(R.id.tv_goto);
            viewHolder.tv_success=convertView.findViewById(R.id.tv_success);
            viewHolder.tv_current=convertView.findViewById(R.id.tv_current);
            viewHolder.tv_state_chushou=convertView.findViewById(R.id.tv_state_chushou);
            viewHolder.tv_qr=convertView.findViewById(R.id.tv_qr);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous handlers below act on this row's item. The handlers are
        // replaced on every call, so a recycled row never fires for the item it showed before.
        final YikoujiaListData YikoujiaListData = YikoujiaListDatas.get(position);
        viewHolder.tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQrClickListenner.onClikc(YikoujiaListData,position);
            }
        });
        // Each of the following handlers checks for a null listener with ObjectUtils, so an action
        // with no listener set is simply ignored.
        viewHolder.tv_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(xiaJiaClickListenner)){
                    xiaJiaClickListenner.onClick(YikoujiaListData,position);
                }
            }
        });
        viewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(deleteClickListenner)){
                    deleteClickListenner.onClick(YikoujiaListData,position);
                }
            }
        });
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(editClickListenner)){
                    editClickListenner.onClick(YikoujiaListData,position);
                }
            }
        });
        viewHolder.tv_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(shangjiaClickListenner)){
                    shangjiaClickListenner.onClick(YikoujiaListData,position);
                }
            }
        });
        viewHolder.tv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(connectClickListenner)){
                    connectClickListenner.onClick(YikoujiaListData,position);
                }
            }
        });
        viewHolder.tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(gotoClickListenner)){
                    gotoClickListenner.onClick(YikoujiaListData,position);
                }
            }
        });


        // Same element as YikoujiaListData above, read again for the status logic.
        YikoujiaListData phoneListData = YikoujiaListDatas.get(position);
        int on_sale = phoneListData.getOn_sale();
        int order_status = phoneListData.getOrder_status();
        int from_order_id = phoneListData.getFrom_order_id();
        viewHolder.tv_merchant.setText("尺寸"+phoneListData.getSpec());
        viewHolder.tv_asking_price.setText("价格"+"¥"+phoneListData.getPromotion_price()+"(含运费)");
        // Decided separately from the status chain below. The QR view shows only when on_sale is 1
        // and from_order_id is above zero. For example, on_sale 1 with from_order_id 0 hides it.
        if(on_sale==1&&from_order_id>0){
            viewHolder.tv_qr.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_qr.setVisibility(View.GONE);
        }
        // Order matters. on_sale 1 with order_status 0 is tested first, then any on_sale 2
        // whatever the order_status, then order_status 2 or 3, and anything else falls to the last
        // branch. For example, on_sale 2 with order_status 3 lands in the 已下架 branch, not 未发货.
        if(on_sale==1&&order_status==0) {//出售中
            // Every branch sets the same eight views, because a recycled row would otherwise keep
            // the previous item's buttons. Here the status text is set but left hidden, and only
            // the connect button and the 出售中 label show. Those forward to connectClickListenner
            // and the preview screen.
            viewHolder.tv_aucting.setVisibility(View.GONE);
            viewHolder.tv_aucting.setText("出售中");
            viewHolder.tv_cancel.setVisibility(View.GONE);
            viewHolder.tv_edit.setVisibility(View.GONE);
            viewHolder.tv_shangjia.setVisibility(View.GONE);
            viewHolder.tv_xiajia.setVisibility(View.GONE);
            viewHolder.tv_goto.setVisibility(View.GONE);
            viewHolder.tv_connect.setVisibility(View.VISIBLE);
            viewHolder.tv_state_chushou.setVisibility(View.VISIBLE);
        }else if(on_sale==2){//已下架
            viewHolder.tv_aucting.setVisibility(View.VISIBLE);
            viewHolder.tv_aucting.setText("已下架");
            viewHolder.tv_cancel.setVisibility(View.VISIBLE);
            viewHolder.tv_edit.setVisibility(View.VISIBLE);
            viewHolder.tv_shangjia.setVisibility(View.VISIBLE);
            viewHolder.tv_xiajia.setVisibility(View.GONE);
            viewHolder.tv_goto.setVisibility(View.GONE);
            viewHolder.tv_connect.setVisibility(View.GONE);
            viewHolder.tv_state_chushou.setVisibility(View.GONE);
        }else if(order_status==2||order_status==3){//未发货
            viewHolder.tv_aucting.setVisibility(View.VISIBLE);
            viewHolder.tv_aucting.setText("未发货");
            viewHolder.tv_cancel.setVisibility(View.GONE);
            viewHolder.tv_edit.setVisibility(View.GONE);
            viewHolder.tv_shangjia.setVisibility(View.GONE);
            viewHolder.tv_xiajia.setVisibility(View.VISIBLE);
            viewHolder.tv_goto.setVisibility(View.GONE);
            viewHolder.tv_connect.setVisibility(View.GONE);
            viewHolder.tv_state_chushou.setVisibility(View.GONE);
        }else{//其他
            viewHolder.tv_aucting.setVisibility(View.VISIBLE);
            viewHolder.tv_aucting.setText(phoneListData.getOrder_status_str());
            viewHolder.tv_cancel.setVisibility(View.GONE);
            viewHolder.tv_edit.setVisibility(View.GONE);
            viewHolder.tv_shangjia.setVisibility(View.GONE);
            viewHolder.tv_xiajia.setVisibility(View.GONE);
            viewHolder.tv_goto.setVisibility(View.VISIBLE);
            viewHolder.tv_connect.setVisibility(View.GONE);
            viewHolder.tv_state_chushou.setVisibility(View.GONE);
        }

        // The image opens the same preview as the 出售中 label, whatever branch was chosen above.
        viewHolder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPreview(YikoujiaListData);
            }
        });
        viewHolder.tv_state_chushou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPreview(YikoujiaListData);
            }
        });

        viewHolder.tv_title.setText(YikoujiaListData.getTitle());
        // When pics is null, Glide is still called, with a null model, so the image view is
        // cleared rather than keeping the picture a recycled row showed.
        if(YikoujiaListData.getPics()!=null) {
            Glide.with(context).load(YikoujiaListData.getPics().getUrl()).into(viewHolder.image_001);
        } else {
            // The cast picks the load(String) overload. A bare null would match several load
            // overloads and not compile.
            Glide.with(context).load((String) null).into(viewHolder.image_001);
        }

        return convertView;
    }

    /**
     * Starts the preview screen through the adapter's context. The goods id is passed as a String
     * extra under the key "id"; concatenating with "" turns the id into its text form.
     */
    private void gotoPreview(YikoujiaListData item) {
        Intent intent=new Intent();
        intent.setClass(context, ActivityShopDetailsPreview.class);
        intent.putExtra("id",""+item.getGoods_id());
        context.startActivity(intent);
    }

    /**
     * Filled once when a row is inflated, then reused each time the row is recycled.
     */
    public class ViewHolder {
        public ImageView image_001;
        public TextView tv_title;
        public TextView tv_state;
        public TextView tv_merchant;
        public  TextView tv_cash_deposit;
        public  TextView tv_price;
        public  TextView tv_circusee;
        public  TextView tv_mark_up;
        public  TextView tv_asking_price;
        public  TextView tv_delete;
        public TextView tv_aucting;
        public TextView tv_nostart;
        public TextView tv_liupai;
        public TextView tv_approvaling;
        public TextView tv_approval_fail;
        public TextView tv_overtime;
        public TextView tv_wait;
        public TextView tv_deal;
        public  TextView tv_yixiajia;
        public TextView tv_btn;
        public TextView tv_right_price;
        public TextView tv_current;
        public TextView tv_success;
        public  TextView tv_cancel;
        public  TextView tv_edit;
        public  TextView tv_shangjia;
        public  TextView tv_xiajia;
        public  TextView tv_connect;
        public  TextView tv_goto;
        public  TextView tv_state_chushou;
        public  TextView tv_qr;

    }
    /**
     * All seven callback interfaces take the item and its position at tap time.
     * OnQrClickListenner's single method is named onClikc, and implementers must use that name.
     */
    public interface OnXiaJiaClickListenner{
        void onClick(YikoujiaListData YikoujiaListData,int position);
    }
    public interface OnDeleteClickListenner{
        void onClick(YikoujiaListData YikoujiaListData,int position);
    }
    public interface OnEditClickListenner{
        void onClick(YikoujiaListData YikoujiaListData,int position);
    }
    public interface OnShangjiaClickListenner{
        void onClick(YikoujiaListData YikoujiaListData,int position);
    }
    public interface OnConnectClickListenner{
        void onClick(YikoujiaListData YikoujiaListData,int position);
    }
    public interface OnGotoClickListenner{
        void onClick(YikoujiaListData YikoujiaListData,int position);
    }
    public interface OnQrClickListenner{
        void onClikc(YikoujiaListData YikoujiaListData,int position);
    }

}
