/*
 * Feed fragments build on this base: the subclass supplies the adapter and may override the
 * first-load flag, the finish callback and the receiver hook. A load calls adapter.refreshNew on a
 * worker thread, then moves to the main looper to clear and prepend. list is not assigned in this
 * class, so the subclass must set it before a successful first load clears it.
 */
package com.quareto.sociax.t4.android.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 分享列表的基类：子类给出列表的 adapter（createAdapter 时可先放上缓存的数据），
 * 打开时在后台取最新一页放在最前，结果交给 onFinishLoad。
 */
public abstract class FragmentWeibo extends FragmentSociax {
    protected ListData<SociaxItem> list;
    protected AdapterSociaxList adapter;
    /**
     * Bound to the main looper, so posted work always runs on the UI thread whichever thread built
     * the fragment.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public abstract AdapterSociaxList createAdapter();

    /** 是否还没有成功加载过（首次加载） */
    protected boolean getFirstLoad() {
        // The default is true, so every successful load clears list first unless a subclass
        // overrides this.
        return true;
    }

    /** 一次加载结束 */
    protected void onFinishLoad(boolean loadSuccess) {
    }

    /** 子类在这里注册它要接收的广播 */
    public void initReceiver() {
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.p5_lv_weibo);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // Receivers are registered after the adapter exists and is attached.
        initReceiver();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ListData<SociaxItem> data = null;
                try {
                    // Asks for 20 new items; an exception leaves data null.
                    data = adapter.refreshNew(20);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ListData<SociaxItem> result = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load, with a null result, never clears what is already shown.
                        if (result != null && getFirstLoad()) {
                            list.clear();
                        }
                        adapter.addHeader(result);
                        // The load counts as successful exactly when refreshNew returned non-null.
                        onFinishLoad(result != null);
                    }
                });
            }
        }).start();
    }
}
