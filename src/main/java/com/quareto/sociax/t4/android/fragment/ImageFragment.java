/*
 * Shows one zoomable image page. newInstance stores both addresses as fragment arguments, and
 * onCreateView builds a PhotoView and loads the "url" argument into it with Glide.
 */
package com.quareto.sociax.t4.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图浏览的一页：显示参数 "url" 的图片，可缩放；"ori_url" 是原图地址。
 */
public class ImageFragment extends Fragment {

    /**
     * The addresses go in through setArguments, so they are restored when the framework recreates
     * the fragment.
     */
    public static ImageFragment newInstance(String url, String oriUrl) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("ori_url", oriUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(getActivity());
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("url")).into(photoView);
        return photoView;
    }
}
