/*
 * Binds image list items into cells of fixed width x, sized from half the window width. Each
 * cell's height follows the item's aspect ratio, and the image is loaded by URL with Glide.
 */
package com.quareto.sociax.shareimage.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.shareimage.model.ShareImgListDto;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class ShareImgAdapter extends BaseQuickAdapter<ShareImgListDto.DataBean, BaseViewHolder> {
    private int                          x;
    private SparseArray<CountDownTimer>  countDownCounters;

    public ShareImgAdapter(@Nullable List<ShareImgListDto.DataBean> data, Context context) {
        super(R.layout.item_share_img, data);
        // For example, with a 1080-pixel window and dip2px returning 36 for 12, x is 540 - 36 =
        // 504.
        x = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 12);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShareImgListDto.DataBean item) {
        // Items that are empty or have no URL return before anything in the view is set.
        if (ObjectUtils.isEmpty(item)) {
            return;
        }
        if (ObjectUtils.isEmpty(item.getUrl())) {
            return;
        }
        int imgWidth = 0;
        // Despite its name, imgWidth is the cell height, x * height / width. For example, 504 *
        // 1200 / 800 = 756. If any of these values is 0, the division is skipped and the height
        // stays 0.
        if (x * item.getHeight() != 0 && item.getWidth() != 0) {
            imgWidth = x * item.getHeight() / item.getWidth();
        }
        RelativeLayout rl_home = helper.getView(R.id.rl_home);
        // The params type must match rl_home's parent layout. The image gets the same size, so it
        // fills the cell.
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(x, imgWidth);
        rl_home.setLayoutParams(linearLayoutParam);
        TextView title = helper.getView(R.id.title_tv);
        ImageView imageView = helper.getView(R.id.imageView);

        title.setText(item.getTitle());
        RelativeLayout.LayoutParams relativeLayoutParams       = new RelativeLayout.LayoutParams(x, imgWidth); //布局参数
        imageView.setLayoutParams(relativeLayoutParams);

        Glide.with(mContext).load( item.getUrl() )
                .into(imageView);
    }
}
