/*
 * Binds a list of ManageListDto auction listings to rows of an AdapterView. A row's layout is
 * inflated once, and its child views are cached in a ViewHolder stored in the view's tag. Each
 * later bind reuses those cached views. On every bind, getView attaches fresh click handlers tied
 * to the current item and position. It then chooses which status labels and action buttons are
 * visible from the flags is_over, status, is_del, auction_count and is_ok, and fills in the shared
 * text and image fields. The host registers callbacks through setters or public fields, and keeps
 * the list, which the adapter reads on every call.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.verify.model.ManageListDto;

import java.text.SimpleDateFormat;
import java.util.List;

public class ZiyoupaiAllAdapter extends BaseAdapter {
    /**
     * Used only for Glide.with in getView; row inflation uses the parent view group's context
     * instead.
     */
    private Context context;
    /**
     * Held by reference, not copied. Any change the host makes to this list shows up the next time
     * the AdapterView calls getCount or getView.
     */
    private List<ManageListDto> manageListDtos;
    /**
     * Each callback may stay null. The matching click handler in getView then does nothing, so the
     * host only needs to register the actions it supports.
     */
    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnShangjiaClickListenner shangjiaClickListenner;
    public OnConnectClickListenner connectClickListenner;
    public OnGotoClickListenner gotoClickListenner;

    /**
     * No null check is made here. A null list is accepted and only fails later, when getCount or
     * getView is called.
     */
    public ZiyoupaiAllAdapter(Context context, List<ManageListDto> manageListDtos) {
        this.context = context;
        this.manageListDtos = manageListDtos;
    }

    @Override
    public int getCount() {
        // The row count is the list size. An empty list gives zero rows, so getView is never
        // called for it.
        return manageListDtos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the DTO itself. The position must lie between 0 and size minus 1, or the list
        // throws.
        return manageListDtos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable. After an insert at index 0, the
        // item that had id 0 now reports id 1.
        return i;
    }

    /**
     * Sets the same field that is also public. The latest call wins, and passing null turns the
     * action off.
     */
    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner) {
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }
    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }
    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner) {
        this.shangjiaClickListenner = shangjiaClickListenner;
    }
    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner) {
        this.connectClickListenner = connectClickListenner;
    }
    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner) {
        this.gotoClickListenner = gotoClickListenner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Assigned in both branches below before any use, so the initial null is never read.
        ViewHolder viewHolder = null;
        // convertView is null only when the AdapterView has no recycled row to offer. Inflation
        // and the view lookups therefore run once per row object, not once per bind.
        if (convertView == null) {
            // A null root means the inflated row is not attached here; the AdapterView adds the
            // returned view itself.
            convertView = View.inflate(viewGroup.getContext(), R.layout.item_ziyoupai_all, null);
            viewHolder = new ViewHolder();
            viewHolder.image_001 = convertView.findViewById(R.id.image_001);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_merchant = convertView.findViewById(R.id.tv_merchant);
            viewHolder.tv_cash_deposit = convertView.findViewById(R.id.tv_cash_deposit);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.tv_circusee = convertView.findViewById(R.id.tv_circusee);
            viewHolder.tv_mark_up = convertView.findViewById(R.id.tv_mark_up);
            viewHolder.tv_asking_price = convertView.findViewById(R.id.tv_asking_price);

            // 状态
            // 拍卖中
            viewHolder.tv_aucting = convertView.findViewById(R.id.tv_aucting);
            // 尚未开始
            viewHolder.tv_nostart  = convertView.findViewById(R.id.tv_nostart);
            //流拍
            viewHolder.tv_liupai  = convertView.findViewById(R.id.tv_liupai);
            //审核中
            viewHolder.tv_approvaling  = convertView.findViewById(R.id.tv_approvaling);
            //审核失败
            viewHolder.tv_approval_fail  = convertView.findViewById(R.id.tv_approval_fail);
            //已超时
            viewHolder.tv_overtime  = convertView.findViewById(R.id.tv_overtime);
            //等待彩导上传结果
            viewHolder.tv_wait  = convertView.findViewById(R.id.tv_wait);
            //成交价
            viewHolder.tv_deal  = convertView.findViewById(R.id.tv_deal);
            //已下架
            viewHolder.tv_yixiajia  = convertView.findViewById(R.id.tv_yixiajia);
            //取消
            viewHolder.tv_cancel  = convertView.findViewById(R.id.tv_cancel);
            //编辑
            viewHolder.tv_edit  = convertView.findViewById(R.id.tv_edit);
            //下架
            viewHolder.tv_xiajia  = convertView.findViewById(R.id.tv_xiajia);
            //联系会员
            viewHolder.tv_connect  = convertView.findViewById(R.id.tv_connect);
            //转到圈子
            viewHolder.tv_goto  = convertView.findViewById(R.id.tv_goto);
            //成功交易
            viewHolder.tv_success  = convertView.findViewById(R.id.tv_success);
            //  当前价
            viewHolder.tv_current  = convertView.findViewById(R.id.tv_current);

            // The else branch relies on every inflated row carrying its holder in the tag, so this
            // must run before the first return.
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still holds the previous item's texts, colors, visibilities and click
            // handlers. Everything below has to overwrite them.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the anonymous click handlers can capture it. Each bind captures the item that
        // now occupies this position.
        final ManageListDto manageListDto = manageListDtos.get(position);

        // The handlers are replaced on every bind rather than set once at inflation, because the
        // captured item and position change when a row is recycled. A handler set only once would
        // keep reporting the first item that row showed.
        viewHolder.tv_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, not when the row is bound. A
                // listener registered after binding therefore still receives clicks.
                if (!ObjectUtils.isEmpty(xiaJiaClickListenner)){
                    xiaJiaClickListenner.onClick(manageListDto,position);
                }
            }
        });
        // The cancel view reports to the delete listener, passing the same captured item and
        // position.
        viewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(deleteClickListenner)){
                    deleteClickListenner.onClick(manageListDto,position);
                }
            }
        });
        // The edit button passes the current row's item and position to the edit callback, if one
        // is set.
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(editClickListenner)){
                    editClickListenner.onClick(manageListDto,position);
                }
            }
        });
        // The connect button is shown only for a finished deal with is_ok 2, but its handler is
        // attached on every bind like the others.
        viewHolder.tv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(connectClickListenner)){
                    connectClickListenner.onClick(manageListDto,position);
                }
            }
        });
        // The goto button is made visible only for a finished deal with is_ok 1.
        viewHolder.tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(gotoClickListenner)){
                    gotoClickListenner.onClick(manageListDto,position);
                }
            }
        });

        // 判断标记
        int status = manageListDto.getStatus();
        // The five flags below together select one display state. is_over picks the outer branch,
        // and the other four refine it inside.
        int is_over = manageListDto.getIs_over();
        int is_del= manageListDto.getIs_del();
        int auction_count=manageListDto.getAuction_count();
        int is_ok=manageListDto.getIs_ok();
        // is_over 0 takes this branch and 1 takes the next. Any other value, such as 2, falls to
        // the final else, which shows a deal result or a failed auction.
        if (is_over == 0) {     // 未结束
            // Every matched case sets all sixteen state and action views explicitly, so no
            // visibility left over from a recycled row shows through.
            switch (status) {
                case 0:         // 审核中
                    viewHolder.tv_aucting.setVisibility(View.GONE);
                    viewHolder.tv_nostart.setVisibility(View.GONE);
                    viewHolder.tv_current.setVisibility(View.GONE);
                    viewHolder.tv_liupai.setVisibility(View.GONE);
                    viewHolder.tv_approvaling.setVisibility(View.VISIBLE);
                    viewHolder.tv_approval_fail.setVisibility(View.GONE);
                    viewHolder.tv_overtime.setVisibility(View.GONE);
                    viewHolder.tv_wait.setVisibility(View.GONE);
                    viewHolder.tv_deal.setVisibility(View.GONE);
                    viewHolder.tv_yixiajia.setVisibility(View.GONE);
                    viewHolder.tv_cancel.setVisibility(View.GONE);
                    viewHolder.tv_edit.setVisibility(View.GONE);
                    viewHolder.tv_xiajia.setVisibility(View.GONE);
                    viewHolder.tv_connect.setVisibility(View.GONE);
                    viewHolder.tv_goto.setVisibility(View.GONE);
                    viewHolder.tv_success .setVisibility(View.GONE);
                    break;
                case 1:         // 审核通过
                    // For an approved listing, is_del 2 shows the delisted label with cancel and
                    // edit. Any other is_del value shows the not-started label and the delist
                    // button.
                    if (is_del != 2) {  // 是否下架
                        viewHolder.tv_aucting.setVisibility(View.GONE);
                        viewHolder.tv_nostart.setVisibility(View.VISIBLE);
                        viewHolder.tv_liupai.setVisibility(View.GONE);
                        viewHolder.tv_current.setVisibility(View.GONE);
                        viewHolder.tv_approvaling.setVisibility(View.GONE);
                        viewHolder.tv_approval_fail.setVisibility(View.GONE);
                        viewHolder.tv_overtime.setVisibility(View.GONE);
                        viewHolder.tv_wait.setVisibility(View.GONE);
                        viewHolder.tv_deal.setVisibility(View.GONE);
                        viewHolder.tv_yixiajia.setVisibility(View.GONE);
                        viewHolder.tv_cancel.setVisibility(View.GONE);
                        viewHolder.tv_edit.setVisibility(View.GONE);
                        viewHolder.tv_xiajia.setVisibility(View.VISIBLE);
                        viewHolder.tv_connect.setVisibility(View.GONE);
                        viewHolder.tv_goto.setVisibility(View.GONE);
                        viewHolder.tv_success .setVisibility(View.GONE);
                    } else {            // 已下架
                        viewHolder.tv_aucting.setVisibility(View.GONE);
                        viewHolder.tv_nostart.setVisibility(View.GONE);
                        viewHolder.tv_current.setVisibility(View.GONE);
                        viewHolder.tv_liupai.setVisibility(View.GONE);
                        viewHolder.tv_approvaling.setVisibility(View.GONE);
                        viewHolder.tv_approval_fail.setVisibility(View.GONE);
                        viewHolder.tv_overtime.setVisibility(View.GONE);
                        viewHolder.tv_wait.setVisibility(View.GONE);
                        viewHolder.tv_deal.setVisibility(View.GONE);
                        viewHolder.tv_yixiajia.setVisibility(View.VISIBLE);
                        viewHolder.tv_cancel.setVisibility(View.VISIBLE);
                        viewHolder.tv_edit.setVisibility(View.VISIBLE);
                        viewHolder.tv_xiajia.setVisibility(View.GONE);
                        viewHolder.tv_connect.setVisibility(View.GONE);
                        viewHolder.tv_goto.setVisibility(View.GONE);
                        viewHolder.tv_success .setVisibility(View.GONE);
                    }
                    break;
                // A rejected listing offers cancel and edit, so the owner can remove it or
                // resubmit it.
                case 2:         //审核失败
                    viewHolder.tv_aucting.setVisibility(View.GONE);
                    viewHolder.tv_nostart.setVisibility(View.GONE);
                    viewHolder.tv_current.setVisibility(View.GONE);
                    viewHolder.tv_liupai.setVisibility(View.GONE);
                    viewHolder.tv_approvaling.setVisibility(View.GONE);
                    viewHolder.tv_approval_fail.setVisibility(View.VISIBLE);
                    viewHolder.tv_overtime.setVisibility(View.GONE);
                    viewHolder.tv_wait.setVisibility(View.GONE);
                    viewHolder.tv_deal.setVisibility(View.GONE);
                    viewHolder.tv_yixiajia.setVisibility(View.GONE);
                    viewHolder.tv_cancel.setVisibility(View.VISIBLE);
                    viewHolder.tv_edit.setVisibility(View.VISIBLE);
                    viewHolder.tv_xiajia.setVisibility(View.GONE);
                    viewHolder.tv_connect.setVisibility(View.GONE);
                    viewHolder.tv_goto.setVisibility(View.GONE);
                    viewHolder.tv_success .setVisibility(View.GONE);
                    break;
            }
        } else if (is_over == 1) {
            // With is_over 1, only status 1 gets the auction views. Every other status shows the
            // approval-failed label with cancel and edit, the same as case 2 above.
            if (status == 1) {
                // A positive bid count shows the in-progress label together with the current
                // price, and hides every action button, including delist.
                if (auction_count > 0){
                    // The price is rebuilt on each bind from getCurrent_price. For example, a
                    // current price of 120 gives "（含运费）当前价¥120".
                    viewHolder.tv_current.setText("（含运费）当前价¥" + manageListDto.getCurrent_price());
                    viewHolder.tv_aucting.setVisibility(View.VISIBLE);
                    viewHolder.tv_nostart.setVisibility(View.GONE);
                    viewHolder.tv_current.setVisibility(View.VISIBLE);
                    viewHolder.tv_liupai.setVisibility(View.GONE);
                    viewHolder.tv_approvaling.setVisibility(View.GONE);
                    viewHolder.tv_approval_fail.setVisibility(View.GONE);
                    viewHolder.tv_overtime.setVisibility(View.GONE);
                    viewHolder.tv_wait.setVisibility(View.GONE);
                    viewHolder.tv_deal.setVisibility(View.GONE);
                    viewHolder.tv_yixiajia.setVisibility(View.GONE);
                    viewHolder.tv_cancel.setVisibility(View.GONE);
                    viewHolder.tv_edit.setVisibility(View.GONE);
                    viewHolder.tv_xiajia.setVisibility(View.GONE);
                    viewHolder.tv_connect.setVisibility(View.GONE);
                    viewHolder.tv_goto.setVisibility(View.GONE);
                    viewHolder.tv_success .setVisibility(View.GONE);
                } else {
                    // With no bids yet, the in-progress label shows and the delist button stays
                    // available, unless is_del is 2, in which case the delisted layout is used.
                    if (is_del != 2) {  // 是否下架
                        viewHolder.tv_aucting.setVisibility(View.VISIBLE);
                        viewHolder.tv_nostart.setVisibility(View.GONE);
                        viewHolder.tv_current.setVisibility(View.GONE);
                        viewHolder.tv_liupai.setVisibility(View.GONE);
                        viewHolder.tv_approvaling.setVisibility(View.GONE);
                        viewHolder.tv_approval_fail.setVisibility(View.GONE);
                        viewHolder.tv_overtime.setVisibility(View.GONE);
                        viewHolder.tv_wait.setVisibility(View.GONE);
                        viewHolder.tv_deal.setVisibility(View.GONE);
                        viewHolder.tv_yixiajia.setVisibility(View.GONE);
                        viewHolder.tv_cancel.setVisibility(View.GONE);
                        viewHolder.tv_edit.setVisibility(View.GONE);
                        viewHolder.tv_xiajia.setVisibility(View.VISIBLE);
                        viewHolder.tv_connect.setVisibility(View.GONE);
                        viewHolder.tv_goto.setVisibility(View.GONE);
                        viewHolder.tv_success .setVisibility(View.GONE);
                    } else {            // 已下架
                        viewHolder.tv_aucting.setVisibility(View.GONE);
                        viewHolder.tv_nostart.setVisibility(View.GONE);
                        viewHolder.tv_current.setVisibility(View.GONE);
                        viewHolder.tv_liupai.setVisibility(View.GONE);
                        viewHolder.tv_approvaling.setVisibility(View.GONE);
                        viewHolder.tv_approval_fail.setVisibility(View.GONE);
                        viewHolder.tv_overtime.setVisibility(View.GONE);
                        viewHolder.tv_wait.setVisibility(View.GONE);
                        viewHolder.tv_deal.setVisibility(View.GONE);
                        viewHolder.tv_yixiajia.setVisibility(View.VISIBLE);
                        viewHolder.tv_cancel.setVisibility(View.VISIBLE);
                        viewHolder.tv_edit.setVisibility(View.VISIBLE);
                        viewHolder.tv_xiajia.setVisibility(View.GONE);
                        viewHolder.tv_connect.setVisibility(View.GONE);
                        viewHolder.tv_goto.setVisibility(View.GONE);
                        viewHolder.tv_success .setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.tv_aucting.setVisibility(View.GONE);
                viewHolder.tv_nostart.setVisibility(View.GONE);
                viewHolder.tv_current.setVisibility(View.GONE);
                viewHolder.tv_liupai.setVisibility(View.GONE);
                viewHolder.tv_approvaling.setVisibility(View.GONE);
                viewHolder.tv_approval_fail.setVisibility(View.VISIBLE);
                viewHolder.tv_overtime.setVisibility(View.GONE);
                viewHolder.tv_wait.setVisibility(View.GONE);
                viewHolder.tv_deal.setVisibility(View.GONE);
                viewHolder.tv_yixiajia.setVisibility(View.GONE);
                viewHolder.tv_cancel.setVisibility(View.VISIBLE);
                viewHolder.tv_edit.setVisibility(View.VISIBLE);
                viewHolder.tv_xiajia.setVisibility(View.GONE);
                viewHolder.tv_connect.setVisibility(View.GONE);
                viewHolder.tv_goto.setVisibility(View.GONE);
                viewHolder.tv_success .setVisibility(View.GONE);
            }
        } else {
            // In this branch the bid count decides the outcome. A positive count shows the deal
            // price and an is_ok result; zero shows either a failed auction or an approval
            // failure.
            if (auction_count > 0){
                viewHolder.tv_deal.setVisibility(View.VISIBLE);
                // Set before the switch so that all three is_ok cases share one text and differ
                // only in color. For example, a price of 88 gives "（含运费）成交价:¥88".
                viewHolder.tv_deal.setText("（含运费）成交价:¥" + manageListDto.getCurrent_price());
                // is_ok 0 shows the waiting label. 1 shows the success label and the goto button.
                // 2 shows the overtime label and the connect button.
                switch (is_ok){
                    case 0:         // 待处理
                        // tv_deal is made visible only in this switch, and each case sets its own
                        // color. A recycled row that reaches one of these cases therefore never
                        // shows another item's deal color.
                        viewHolder.tv_deal.setTextColor(Color.parseColor("#F5A623"));
                        viewHolder.tv_current.setVisibility(View.GONE);
                        viewHolder.tv_aucting.setVisibility(View.GONE);
                        viewHolder.tv_nostart.setVisibility(View.GONE);
                        viewHolder.tv_liupai.setVisibility(View.GONE);
                        viewHolder.tv_approvaling.setVisibility(View.GONE);
                        viewHolder.tv_approval_fail.setVisibility(View.GONE);
                        viewHolder.tv_overtime.setVisibility(View.GONE);
                        viewHolder.tv_wait.setVisibility(View.VISIBLE);
                        viewHolder.tv_deal.setVisibility(View.VISIBLE);
                        viewHolder.tv_yixiajia.setVisibility(View.GONE);
                        viewHolder.tv_cancel.setVisibility(View.GONE);
                        viewHolder.tv_edit.setVisibility(View.GONE);
                        viewHolder.tv_xiajia.setVisibility(View.GONE);
                        viewHolder.tv_connect.setVisibility(View.GONE);
                        viewHolder.tv_goto.setVisibility(View.GONE);
                        viewHolder.tv_success .setVisibility(View.GONE);
                        break;
                    case 1:         // 交易成功
                        viewHolder.tv_deal.setTextColor(Color.parseColor("#E0636D"));
                        viewHolder.tv_aucting.setVisibility(View.GONE);
                        viewHolder.tv_nostart.setVisibility(View.GONE);
                        viewHolder.tv_current.setVisibility(View.GONE);
                        viewHolder.tv_liupai.setVisibility(View.GONE);
                        viewHolder.tv_approvaling.setVisibility(View.GONE);
                        viewHolder.tv_approval_fail.setVisibility(View.GONE);
                        viewHolder.tv_overtime.setVisibility(View.GONE);
                        viewHolder.tv_wait.setVisibility(View.GONE);
                        viewHolder.tv_deal.setVisibility(View.VISIBLE);
                        viewHolder.tv_yixiajia.setVisibility(View.GONE);
                        viewHolder.tv_cancel.setVisibility(View.GONE);
                        viewHolder.tv_edit.setVisibility(View.GONE);
                        viewHolder.tv_xiajia.setVisibility(View.GONE);
                        viewHolder.tv_connect.setVisibility(View.GONE);
                        viewHolder.tv_goto.setVisibility(View.VISIBLE);
                        viewHolder.tv_success .setVisibility(View.VISIBLE);
                        break;
                    case 2:         // 已超时
                        viewHolder.tv_deal.setTextColor(Color.parseColor("#4A90E2"));
                        viewHolder.tv_aucting.setVisibility(View.GONE);
                        viewHolder.tv_nostart.setVisibility(View.GONE);
                        viewHolder.tv_current.setVisibility(View.GONE);
                        viewHolder.tv_liupai.setVisibility(View.GONE);
                        viewHolder.tv_approvaling.setVisibility(View.GONE);
                        viewHolder.tv_approval_fail.setVisibility(View.GONE);
                        viewHolder.tv_overtime.setVisibility(View.VISIBLE);
                        viewHolder.tv_wait.setVisibility(View.GONE);
                        viewHolder.tv_deal.setVisibility(View.VISIBLE);
                        viewHolder.tv_yixiajia.setVisibility(View.GONE);
                        viewHolder.tv_cancel.setVisibility(View.GONE);
                        viewHolder.tv_edit.setVisibility(View.GONE);
                        viewHolder.tv_xiajia.setVisibility(View.GONE);
                        viewHolder.tv_connect.setVisibility(View.VISIBLE);
                        viewHolder.tv_goto.setVisibility(View.GONE);
                        viewHolder.tv_success .setVisibility(View.GONE);
                        break;
                }
            } else{
                // The deal line is hidden first, since a recycled row may have shown it for an
                // earlier item that had bids.
                viewHolder.tv_deal.setVisibility(View.GONE);
                // With no bids, status 1 shows the failed-auction (liupai) label, and any other
                // status shows approval failed. Both offer cancel and edit.
                if (status == 1) {
                    viewHolder.tv_current.setVisibility(View.GONE);
                    viewHolder.tv_aucting.setVisibility(View.GONE);
                    viewHolder.tv_nostart.setVisibility(View.GONE);
                    viewHolder.tv_liupai.setVisibility(View.VISIBLE);
                    viewHolder.tv_approvaling.setVisibility(View.GONE);
                    viewHolder.tv_approval_fail.setVisibility(View.GONE);
                    viewHolder.tv_overtime.setVisibility(View.GONE);
                    viewHolder.tv_wait.setVisibility(View.GONE);
                    viewHolder.tv_deal.setVisibility(View.GONE);
                    viewHolder.tv_yixiajia.setVisibility(View.GONE);
                    viewHolder.tv_cancel.setVisibility(View.VISIBLE);
                    viewHolder.tv_edit.setVisibility(View.VISIBLE);
                    viewHolder.tv_xiajia.setVisibility(View.GONE);
                    viewHolder.tv_connect.setVisibility(View.GONE);
                    viewHolder.tv_goto.setVisibility(View.GONE);
                    viewHolder.tv_success .setVisibility(View.GONE);
                } else {
                    viewHolder.tv_current.setVisibility(View.GONE);
                    viewHolder.tv_aucting.setVisibility(View.GONE);
                    viewHolder.tv_nostart.setVisibility(View.GONE);
                    viewHolder.tv_liupai.setVisibility(View.GONE);
                    viewHolder.tv_approvaling.setVisibility(View.GONE);
                    viewHolder.tv_approval_fail.setVisibility(View.VISIBLE);
                    viewHolder.tv_overtime.setVisibility(View.GONE);
                    viewHolder.tv_wait.setVisibility(View.GONE);
                    viewHolder.tv_deal.setVisibility(View.GONE);
                    viewHolder.tv_yixiajia.setVisibility(View.GONE);
                    viewHolder.tv_cancel.setVisibility(View.VISIBLE);
                    viewHolder.tv_edit.setVisibility(View.VISIBLE);
                    viewHolder.tv_xiajia.setVisibility(View.GONE);
                    viewHolder.tv_connect.setVisibility(View.GONE);
                    viewHolder.tv_goto.setVisibility(View.GONE);
                    viewHolder.tv_success .setVisibility(View.GONE);
                }
            }
        }

        // The fields from here on are filled the same way for every state, so they sit outside the
        // branches.
        viewHolder.tv_title.setText(manageListDto.getTitle());
        // Without a picture a null load is issued instead of calling getUrl on null, which clears
        // the image left by the previous item bound to this view.
        if (manageListDto.getPic() != null) {
            Glide.with(context).load(manageListDto.getPic().getUrl())
                    .into(viewHolder.image_001);
        } else {
            Glide.with(context).load((String) null).into(viewHolder.image_001);
        }
        // The bid count goes into the merchant field. For example, 3 bids gives "3次出价".
        viewHolder.tv_merchant.setText(manageListDto.getAuction_count()+"次出价" );
        // The deposit and start price are concatenated as they are, so their display is whatever
        // the getter values print as, such as "保证金¥50".
        viewHolder.tv_cash_deposit.setText("保证金¥" + manageListDto.getDeposit_price());
        viewHolder.tv_asking_price.setText("起拍价¥" + manageListDto.getStart_price());

        // Unfinished listings (is_over 0) show their start time. Every other is_over value shows
        // the end time.
        if (is_over == 0) {
            // The stored time is in seconds, and millis2String takes milliseconds. The 1000L
            // factor makes the product a long, whereas an int of 3,000,000 seconds times an int
            // 1000 would already pass the int limit of 2,147,483,647. The format uses the device's
            // default time zone.
            viewHolder.tv_price
                    .setText("开始时间： " + TimeUtils.millis2String(1000L * manageListDto.getStime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        } else {
            // The end time uses the same conversion. A new SimpleDateFormat is made on each bind,
            // so no formatter instance is shared between calls.
            viewHolder.tv_price
                    .setText("结束时间： " + TimeUtils.millis2String(1000L * manageListDto.getEtime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        }

        // Shows the view count, for example 57 gives "57人围观". The line below formats the bid
        // increment the same way.
        viewHolder.tv_circusee.setText(manageListDto.getView_count()+"人围观" );
        viewHolder.tv_mark_up.setText("加价幅度¥" + manageListDto.getIncre_price());
        // The returned view is what the AdapterView may later hand back as convertView, with its
        // tag still holding this holder.
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when the row is first inflated. Each
     * instance is tied to one row view through that view's tag.
     */
    public class ViewHolder {
        public ImageView image_001;
        public TextView tv_title;
        public TextView tv_merchant;
        public TextView tv_cash_deposit;
        public TextView tv_price;
        public TextView tv_circusee;
        public TextView tv_mark_up;
        public TextView tv_asking_price;
        public TextView tv_right_price;
        public TextView tv_state;
        public TextView tv_btn;
        public TextView tv_delete;
        public TextView tv_shangjia;

        // 状态
        // 拍卖中
        public TextView tv_aucting;
        // 尚未开始
        public TextView tv_nostart;
        //流拍
        public TextView tv_liupai;
        //审核中
        public TextView tv_approvaling;
        //审核失败
        public TextView tv_approval_fail;
        //已超时
        public TextView tv_overtime;
        //等待彩导上传结果
        public TextView tv_wait;
        //成交价
        public TextView tv_deal;
        //已下架
        public TextView tv_yixiajia;
        //取消
        public TextView tv_cancel;
        //编辑
        public TextView tv_edit;
        //下架
        public TextView tv_xiajia;
        //联系会员
        public TextView tv_connect;
        //转到圈子
        public TextView tv_goto;
        //成功交易
        public TextView tv_success;
        //  当前价
        public TextView tv_current;

    }

    /**
     * Each callback receives the item and position captured when the row was last bound, not
     * looked up again at click time.
     */
    public interface OnXiaJiaClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }
    public interface OnDeleteClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }
    public interface OnEditClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }
    public interface OnShangjiaClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }
    public interface OnConnectClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }
    public interface OnGotoClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }
}
