/*
 * ViewPager subclass with no added behaviour; the two-argument constructor is the one
 * LayoutInflater calls when it builds the view from XML.
 */
package com.quareto.sociax.dingdang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 新人优惠券页（画材/字画两页）用的 ViewPager，由布局 activity_youhuiquan 创建。
 */
public class PersonalViewpager extends ViewPager {
    public PersonalViewpager(Context context) {
        super(context);
    }

    public PersonalViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
