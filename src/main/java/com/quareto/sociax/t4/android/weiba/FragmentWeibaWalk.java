/*
 * Fragment showing a post list through BaseFragmentPostList; newInstance stores the given bundle
 * as its arguments, and it requests post type 19.
 */
package com.quareto.sociax.t4.android.weiba;

import android.os.Bundle;

import com.quareto.sociax.t4.android.fragment.BaseFragmentPostList;

public class FragmentWeibaWalk extends BaseFragmentPostList {
    public static FragmentWeibaWalk newInstance(Bundle bundle) {
        FragmentWeibaWalk fragmentWeibaWalk = new FragmentWeibaWalk();
        fragmentWeibaWalk.setArguments(bundle);
        return fragmentWeibaWalk;
    }

    @Override
    public int getRequestPostType() {
        return 19;
    }
}
