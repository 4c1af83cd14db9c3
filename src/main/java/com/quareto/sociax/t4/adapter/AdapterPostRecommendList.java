/*
 * Supplies rows of recommended posts to a ListView and fetches them through the API's
 * recommended-topic call. getView inflates or reuses a post row and passes the binding to the
 * inherited append helper. Both the row and its info text forward clicks to the list's own item
 * click handling. Header refreshes and first loads go through refreshNew, which asks for the first
 * page. Footer loads page onward from getMaxid().
 */
package com.quareto.sociax.t4.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ExceptionIllegalParameter;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;

public class AdapterPostRecommendList extends AdapterPostList {

    public AdapterPostRecommendList(FragmentSociax thisFragment,
                                    ListData<SociaxItem> list) {
        super(thisFragment, list, null);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        if (this.list == null)
            return 0;
        return this.list.size();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        HolderSociax holder = null;
        // A row is inflated only when the ListView has none to recycle; its holder is kept under
        // the R.id.tag_viewholder tag so a recycled row skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_post, null);
            holder = append.initHolder(convertView);
            convertView.setTag(R.id.tag_viewholder, holder);
        } else {
            holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
        }

        // Both listeners are replaced on every bind so a recycled row reports its current
        // position; forwarding through performItemClick needs parent to be a ListView.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, position);
            }
        });
        holder.tv_post_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, position);
            }
        });

        append.appendPostListData(holder, getItem(position));
        return convertView;
    }

    @Override
    public ListData<SociaxItem> refreshHeader(SociaxItem obj) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        // The header refresh ignores obj and reloads from the start.
        return refreshNew(20);
    }

    @Override
    public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        try {
            // getMaxid() is the paging cursor, so each footer load asks for the next 20 items
            // after those already held; an ExceptionIllegalParameter is printed and the method
            // returns null.
            return getApi().getRecommendTopic(20, getMaxid(),
                    httpListener);
        } catch (ExceptionIllegalParameter exceptionIllegalParameter) {
            exceptionIllegalParameter.printStackTrace();
        }
        return null;
    }

    @Override
    public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException, ListAreEmptyException {
        try {
            // The count argument is not used: this always asks for 20 items with 0 as the max id,
            // and returns null after printing an ExceptionIllegalParameter or
            // DataInvalidException.
            return getApi().getRecommendTopic(20, 0,
                    httpListener);
        } catch (ExceptionIllegalParameter exceptionIllegalParameter) {
            exceptionIllegalParameter.printStackTrace();
        } catch (DataInvalidException e) {
            e.printStackTrace();
        }
        return null;
    }
}
