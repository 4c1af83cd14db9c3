/*
 * Fragment whose view is the pay_external layout, inflated without attaching it, so the fragment
 * manager adds it to the container.
 */
package com.quareto.sociax.t4.android.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zhenji.R;

public class  ExternalFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle data){
        return inflater.inflate(R.layout.pay_external, root, false);
    }
}
