/*
 * Shows channel posts using FragmentWeibo's list machinery, with its own layout. createAdapter
 * first fills list from the local cache for the CHANNELS_WEIBO data type (10 header entries), so
 * cached posts appear before any load. isFirstLoad, returned through getFirstLoad, stays true
 * until onFinishLoad reports a successful load.
 */
package com.quareto.sociax.t4.android.fragment;

import cn.zhenji.R;

import com.quareto.sociax.t4.adapter.AdapterChannelsWeiboList;
import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.android.db.DbHelperManager;
import com.quareto.sociax.thinksnsbase.bean.ListData;

public class FragmentChannelsWeibo extends FragmentWeibo {

    protected boolean  isFirstLoad=true;
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public AdapterSociaxList createAdapter() {
        list = DbHelperManager.getInstance(getActivity() ,ListData.DataType.CHANNELS_WEIBO).getHeaderData(10);
        return new AdapterChannelsWeiboList(this, list,-1);
    }

    @Override
    public void initReceiver() {
        super.initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected boolean getFirstLoad() {
        return isFirstLoad;
    }

    @Override
    protected void onFinishLoad(boolean loadSuccess) {
        // A successful load sets the flag to false; a failed one sets it back to true.
        isFirstLoad=!loadSuccess;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_weibo_list_hasloadingview;
    }

    @Override
    public void initIntentData() {
    }
}
