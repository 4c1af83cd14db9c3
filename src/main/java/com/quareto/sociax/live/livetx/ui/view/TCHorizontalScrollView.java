/*
 * Makes a HorizontalScrollView act as a simple adapter-driven strip. Every adapter row is built at
 * once and added to the scroll view's single child ViewGroup, and a DataSetObserver rebuilds the
 * rows on a change or clears them on invalidation. That child ViewGroup must already exist, for
 * example from the layout, before setAdapter is called. setClicked fires a tap on the row at a
 * given index.
 */
package com.quareto.sociax.live.livetx.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public class TCHorizontalScrollView extends HorizontalScrollView{
    private Adapter mAdapter;
    private DataSetObserver mObserver;

    public TCHorizontalScrollView(Context context) {
        super(context);

        // Every constructor calls initialize, so mObserver exists before setAdapter registers it.
        initialize();
    }

    public TCHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public TCHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize();
    }

    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous adapter so its changes stop rebuilding this view. Passing
        // a null adapter throws at registerDataSetObserver.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);

        updateAdapter();
    }

    private void updateAdapter() {
        // this scrollview allows just one child
        ViewGroup parent = (ViewGroup) getChildAt(0);

        // remove all
        parent.removeAllViews();

        // getView receives null as convertView, so every row is built fresh and none is recycled.
        // All rows stay attached whether or not they are on screen.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            parent.addView(mAdapter.getView(i, null, parent));
        }
    }

    void initialize() {
        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                updateAdapter();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                // Invalidation only clears the rows; they are rebuilt on the next onChanged or
                // setAdapter.
                ViewGroup parent = (ViewGroup) getChildAt(0);

                // remove all
                parent.removeAllViews();
            }
        };
    }

    public void setClicked(int index) {
        ViewGroup parent = (ViewGroup) getChildAt(0);
        // An index outside the current row range makes getChildAt return null, and performClick
        // then throws.
        View clickedView = parent.getChildAt(index);
        clickedView.performClick();
    }
}
