/*
 * Fills contact-list rows for users with a name, a circular avatar loaded by Glide and a selection
 * checkbox. The checked state of each row is kept in a static map keyed by row position. The
 * constructor seeds that map from each item's isSelect flag, and populateDataForRow reads it back
 * when a row is bound.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quareto.sociax.t4.android.widget.ContactItemInterface;
import com.quareto.sociax.t4.android.widget.ContactListAdapter;
import com.quareto.sociax.t4.component.GlideCircleTransform;
import com.quareto.sociax.t4.model.ModelSearchUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterMyFriends extends ContactListAdapter {
    /**
     * Static, so all instances share it. A new adapter overwrites the entries for its own
     * positions but leaves higher positions from an earlier, longer list in place.
     */
    public static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    /**
     * Static as well, so the most recently constructed adapter decides checkbox visibility for
     * every instance.
     */
    private static int FROM;
    private List<ContactItemInterface> list;
    private Context mContext;
    private boolean isSingleSelect = false;

    public AdapterMyFriends(Context context, int textViewResourceId, List<ContactItemInterface> objects, int from, boolean b) {
        super(context, textViewResourceId, objects);
        mContext = context;
        FROM = from;
        list = objects;
        isSingleSelect = b;
        // 初始化数据
        initSelect();
    }

    private void initSelect() {
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            // Every item must be a ModelSearchUser, otherwise the cast throws a ClassCastException
            // during construction.
            isSelected.put(i, ((ModelSearchUser) getItem(i)).isSelect());
        }
    }

    @Override
    public void populateDataForRow(View rootView, ContactItemInterface obj, int position) {
        View rlUser = rootView.findViewById(R.id.rl_user);
        TextView tvUsername = (TextView) rlUser.findViewById(R.id.tv_username);
        ImageView imgHeader = (ImageView) rlUser.findViewById(R.id.img_chat_userheader);
        CheckBox box = (CheckBox) rlUser.findViewById(R.id.cb_select);
        tvUsername.setText(obj.getDisplayInfo());
        Glide.with(mContext)
                .load(((ModelSearchUser) obj).getUserface())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(mContext))
                .crossFade()
                .into(imgHeader);

        // The checkbox is only ever made visible, when FROM is 219, and it is never hidden here,
        // so in every other case it keeps its layout default or recycled visibility.
        if (FROM == 219) {
            box.setVisibility(View.VISIBLE);
        }
        // A missing map entry counts as unchecked, since Boolean.TRUE.equals(null) is false.
        box.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        // Stores the bound user on the row so that click handling elsewhere can read it back by
        // this tag key.
        rootView.setTag(R.id.tag_search_user, obj);
    }
}
