/*
 * Builds one row per GoodsUser block, and each row holds a nested ListView of goods and a grid of
 * up to 18 user avatars. Every bind creates fresh AdapterHomeShopList and AdapterGridOrthogon
 * instances from that block's data and attaches three click listeners. Tapping tv_dry_cargo opens
 * ActivityFindPeople. Tapping an avatar opens MyShopActivity when the user's agent value is 2, and
 * SkipToActivity otherwise, passing the uid. Tapping a goods row opens ActivityShopDetails with
 * that goods id. The listeners capture the row's position, so they always index into the block
 * this row was last bound to.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.findpeople.ActivityFindPeople;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.gson.GoodsUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeShop extends BaseAdapter {

    private Context context;
    private List<GoodsUser> list;

    public AdapterHomeShop(Context context, List<GoodsUser> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_home_shop, null);
            holder = new ViewHolder();
            holder.listview = (ListView) convertView.findViewById(R.id.listview);
            holder.rl_mingjia = (RelativeLayout) convertView.findViewById(R.id.rl_mingjia);
            holder.gridview = (GridView) convertView.findViewById(R.id.gridview);
            holder.tv_dry_cargo = (TextView) convertView.findViewById(R.id.tv_dry_cargo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new adapter is made on each bind, so a recycled row never shows goods from the block
        // it showed before.
        AdapterHomeShopList adapterHomeShopList = new AdapterHomeShopList(context, list.get(position).getGoods());
        holder.listview.setAdapter(adapterHomeShopList);

        // The rl_mingjia section appears only when the block has at least one user.
        if (list.get(position).getUser().size() > 0) {
            holder.rl_mingjia.setVisibility(View.VISIBLE);
        } else {
            holder.rl_mingjia.setVisibility(View.GONE);
        }

        List<String> list1List = new ArrayList<>();

        // 最多显示18个头像
        int k;
        // With 25 users, k is 18 and only the first 18 avatars are listed; with 7 users, k is 7.
        if (list.get(position).getUser().size() > 18) {
            k = 18;
        } else {
            k = list.get(position).getUser().size();
        }

        for (int i = 0; i < k; i++) {
            list1List.add(list.get(position).getUser().get(i).getAvatar_big());
        }

        // Despite its name, this holds a pixel width: the window width minus 5dp.
        int numColumns = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 5);

        // Integer division by 6; for example, a 1080px window with 5dp equal to 15px gives (1080 -
        // 15) / 6 = 177.
        AdapterGridOrthogon adapterGridOrthogon = new AdapterGridOrthogon(context, list1List, numColumns / 6);

        holder.gridview.setAdapter(adapterGridOrthogon);


        // The click does not depend on the row, so re-setting it on every bind only replaces an
        // identical listener.
        holder.tv_dry_cargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityFindPeople.class);
                context.startActivity(intent);
            }
        });

        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                Intent intent;
                // position1 indexes the block's full user list; the grid holds only the first 18,
                // so the index always falls inside those.
                GoodsUser.UserBean userBean = list.get(position).getUser().get(position1);
                // Both branches pass the same uid extra and differ only in the target activity.
                if (2 == userBean.getAgent()) {
                    intent = new Intent(context, MyShopActivity.class);
                    intent.putExtra("uid", userBean.getUid());
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, SkipToActivity.class);
                    intent.putExtra("uid", userBean.getUid());
                    context.startActivity(intent);
                }
            }
        });


        holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityShopDetails.class);
                // The goods id is sent as a String under the "id" extra.
                intent.putExtra("id", String.valueOf(list.get(position).getGoods().get(position1).getGoods_id()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ListView listview;
        public RelativeLayout rl_mingjia;
        public GridView gridview;
        public TextView tv_dry_cargo;
    }
}
