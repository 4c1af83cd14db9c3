/*
 * Adapts a list of posts into timeline rows, grouping them under date headers and rendering each
 * post by its type: plain text, up to four image thumbnails, a video cover, or a repost that
 * embeds its source post. Every row uses one inflated layout whose parts are all hidden on each
 * bind and then re-shown for the current post, so recycled rows never keep stale content. The
 * refresh methods load pages from the weibo API, or from the local database when offline for
 * footer loads, and notify the completion listener in every case. getMaxid feeds the last loaded
 * post id into footer paging.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.AppendWeibo;
import com.quareto.sociax.t4.android.db.DbHelperManager;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.UIImageLoader;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetail;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.t4.model.ModelImageAttach;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.model.ModelVideo;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ExceptionIllegalParameter;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;
import com.quareto.sociax.thinksnsbase.exception.TimeIsOutFriendly;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:朋友圈
 */

@SuppressWarnings("static-access")
public class AdapterUserCircleFriendList extends AdapterSociaxList {

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated. It is
     * stored as the row's plain tag; the post itself is stored under a separate keyed tag, so the
     * two do not overwrite each other.
     */
    public class ViewHolder {

        public LinearLayout li_top_nobackground;
        public TextView tv_zuo;
        public TextView tv_day;
        public TextView tv_month;
        public TextView tv_blank_001;//空白
        public TextView tv_blank_002;
        public TextView tv_post;//post文本显示
        public TextView tv_postimage;//postimage文本显示
        public RelativeLayout rl_postimage;//postImage
        public ImageView image_peng_001;
        public ImageView image_peng_002;
        public ImageView image_peng_003;
        public ImageView image_peng_004;
        public ImageView image_peng_005;
        public ImageView image_peng_006;
        public ImageView image_peng_007;
        public ImageView image_peng_008;
        public ImageView image_peng_009;
        public ImageView image_peng_0010;
        public ImageView image_video;//postvideo显示
        public TextView tv_transpond;//转发的文本
        public TextView tv_transpond_content;
        public RelativeLayout rl_transpond;
        public ImageView image_transpond;
        public RelativeLayout peng_picture;
        public ViewStub stub_weiba_transport;
        public ImageView iv_play;


    }

    protected boolean clickHead = true;
    protected int uid;
    protected UnitSociax uint;
    protected Api.WeiboApi apiwebo;
    protected AppendWeibo append;
    protected int contentHeight;
    /**
     * Holds the formatted time of the previous row, or "" for the first row. getView reassigns it
     * on every data bind, so it carries no meaning between calls.
     */
    private String riqi = "";


    /**
     * Builds the helpers getView and appendTranspond rely on: uint renders post text with
     * clickable links, and append is given this adapter.
     */
    public AdapterUserCircleFriendList(QuaretoAbscractActivity context,
                                       ListData<SociaxItem> list, int uid) {
        super(context, list);
        append = new AppendWeibo(context, this);
        this.uid = uid;
        uint = new UnitSociax(context);
    }

    /**
     * Fragment-hosted variant; it also records the fragment through setFragment so getFragment
     * returns it.
     */
    public AdapterUserCircleFriendList(FragmentSociax fragmentHolder,
                                       ListData<SociaxItem> list, int uid) {
        super(fragmentHolder, list);
        append = new AppendWeibo(context, this);
        setFragment(fragmentHolder);
        this.uid = uid;
        uint = new UnitSociax(context);
    }

    @Override
    public FragmentSociax getFragment() {
        return fragment;
    }

    @Override
    public void setFragment(FragmentSociax fragment) {
        this.fragment = fragment;
    }

    @Override
    public ModelWeibo getFirst() {
        return (ModelWeibo) super.getFirst();
    }

    @Override
    public ModelWeibo getLast() {
        return (ModelWeibo) super.getLast();
    }

    /**
     * Paging cursor for footer loads: the id of the last loaded post, or 0 when nothing is loaded
     * yet.
     */
    @Override
    public int getMaxid() {
        if (getLast() == null)
            return 0;
        return getLast().getWeiboId();
    }

    @Override
    public ModelWeibo getItem(int position) {
        return (ModelWeibo) super.getItem(position);
    }


    /**
     * Type 1 is a normal post row. With no data, adapterState 14 maps to type 0 and 18 to type 2,
     * each paired with the single placeholder row getCount reports. Any other state falls through
     * to 1, but getCount is then 0, so no row is requested.
     */
    @Override
    public int getItemViewType(int position) {
        if (list == null || list.size() == 0) {
            if (adapterState == 14)
                return 0;
            else if (adapterState == 18)
                return 2;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values getItemViewType can return (0, 1, 2), or the list view's
        // recycler would index past its pools.
        return 3;
    }

    /**
     * An empty list yields one placeholder row only in adapterState 14 or 18, and none otherwise.
     * Example: an empty list in state 18 gives getCount 1 and getItemViewType(0) 2.
     */
    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            if (adapterState == 14
                    || adapterState == 18) {
                return 1;
            }
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Only type 1 rows are filled with data. Placeholder types 0 and 2 return the same layout with
     * every part left hidden by the reset below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup paent) {
        int type = getItemViewType(position);
        ViewHolder holder;

        // First use of this row: inflate once and cache all children in a ViewHolder. Recycled
        // rows skip straight to the cached holder.
        if (convertView == null) {
            convertView = View.inflate(paent.getContext(),
                    R.layout.listem_peng_nobackground, null);

            holder = new ViewHolder();
            holder.li_top_nobackground = (LinearLayout) convertView
                    .findViewById(R.id.li_top_nobackground);
            holder.tv_zuo = (TextView) convertView.findViewById(R.id.tv_zuo);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_month = (TextView) convertView
                    .findViewById(R.id.tv_month);
            holder.tv_blank_001 = (TextView) convertView
                    .findViewById(R.id.tv_blank_001);
            holder.tv_blank_002 = (TextView) convertView
                    .findViewById(R.id.tv_blank_002);
            holder.tv_post = (TextView) convertView.findViewById(R.id.tv_post);
            holder.tv_postimage = (TextView) convertView
                    .findViewById(R.id.tv_postimage);
            holder.rl_postimage = (RelativeLayout) convertView
                    .findViewById(R.id.rl_postimage);
            holder.image_peng_001 = (ImageView) convertView
                    .findViewById(R.id.image_peng_001);
            holder.image_peng_002 = (ImageView) convertView
                    .findViewById(R.id.image_peng_002);
            holder.image_peng_003 = (ImageView) convertView
                    .findViewById(R.id.image_peng_003);
            holder.image_peng_004 = (ImageView) convertView
                    .findViewById(R.id.image_peng_004);
            holder.image_peng_005 = (ImageView) convertView
                    .findViewById(R.id.image_peng_005);
            holder.image_peng_006 = (ImageView) convertView
                    .findViewById(R.id.image_peng_006);
            holder.image_peng_007 = (ImageView) convertView
                    .findViewById(R.id.image_peng_007);
            holder.image_peng_008 = (ImageView) convertView
                    .findViewById(R.id.image_peng_008);
            holder.image_peng_009 = (ImageView) convertView
                    .findViewById(R.id.image_peng_009);
            holder.image_peng_0010 = (ImageView) convertView
                    .findViewById(R.id.image_peng_0010);
            holder.image_video = (ImageView) convertView
                    .findViewById(R.id.image_video);
            holder.tv_transpond = (TextView) convertView
                    .findViewById(R.id.tv_transpond);
            holder.tv_transpond_content = (TextView) convertView
                    .findViewById(R.id.tv_transpond_content);
            holder.rl_transpond = (RelativeLayout) convertView
                    .findViewById(R.id.rl_transpond);
            holder.peng_picture = (RelativeLayout) convertView
                    .findViewById(R.id.peng_picture);
            holder.image_transpond = (ImageView) convertView
                    .findViewById(R.id.image_transpond);
            holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.stub_weiba_transport = (ViewStub) convertView.findViewById(R.id.stub_weiba_transport);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hides every optional part before binding. Rows are recycled, so without this an image
        // row reused for a text post would still show the old thumbnails.
        holder.tv_zuo.setVisibility(View.GONE);
        holder.tv_day.setVisibility(View.GONE);
        holder.tv_month.setVisibility(View.GONE);
        holder.tv_blank_001.setVisibility(View.GONE);
        holder.tv_blank_002.setVisibility(View.GONE);
        holder.tv_post.setVisibility(View.GONE);
        holder.rl_postimage.setVisibility(View.GONE);
        holder.image_peng_001.setVisibility(View.GONE);
        holder.image_peng_002.setVisibility(View.GONE);
        holder.image_peng_003.setVisibility(View.GONE);
        holder.image_peng_004.setVisibility(View.GONE);
        holder.image_peng_005.setVisibility(View.GONE);
        holder.image_peng_006.setVisibility(View.GONE);
        holder.image_peng_007.setVisibility(View.GONE);
        holder.image_peng_008.setVisibility(View.GONE);
        holder.image_peng_009.setVisibility(View.GONE);
        holder.image_peng_0010.setVisibility(View.GONE);
        holder.image_video.setVisibility(View.GONE);
        holder.tv_transpond.setVisibility(View.GONE);
        holder.tv_transpond_content.setVisibility(View.GONE);
        holder.rl_transpond.setVisibility(View.GONE);
        holder.image_transpond.setVisibility(View.GONE);
        holder.iv_play.setVisibility(View.GONE);
        holder.stub_weiba_transport.setVisibility(View.GONE);

        switch (type) {
            case 1:
                // The first row always has an empty previous date, so it gets a date header unless
                // its own formatted time is also empty.
                if (position == 0) {
                    riqi = "";
                } else {
                    riqi = TimeHelper.getStandardTime(getItem(position - 1).getTimestamp());
                }
                ModelWeibo weibo = getItem(position);

                String str = TimeHelper.getStandardTime(weibo.getTimestamp());

                // A header is drawn only where the formatted time differs from the row above.
                // Example: posts 0 and 1 with equal formatted times give post 0 a header and post
                // 1 only the plain spacer tv_blank_002.
                if (!riqi.equals(str)) {

                    weibo.getTimestamp();

                    try {
                        // Picks the header style from the friendly-time label. An older post shows
                        // its day and month taken from fields 2 and 1 of the array
                        // Date_U.timestamp returns. If TimeIsOutFriendly is thrown, the trace is
                        // printed and the row shows no header and no spacer.
                        if ("今天".equals(TimeHelper.friendlyTimeToday(weibo.getTimestamp()))) {
                            //today
                            holder.tv_blank_002.setVisibility(View.VISIBLE);
                        } else if ("昨天".equals(TimeHelper.friendlyTimeToday(weibo.getTimestamp()))) {
                            //yesterday
                            holder.tv_zuo.setVisibility(View.VISIBLE);
                            holder.tv_blank_001.setVisibility(View.VISIBLE);
                        } else {
                            //past
                            holder.tv_day.setVisibility(View.VISIBLE);
                            holder.tv_month.setVisibility(View.VISIBLE);

                            holder.tv_day.setText(Date_U.timestamp(String.valueOf(weibo.getTimestamp()))[2]);
                            holder.tv_month.setText(Date_U.timestamp(String.valueOf(weibo.getTimestamp()))[1] + "月");

                            holder.tv_blank_001.setVisibility(View.VISIBLE);
                        }
                    } catch (TimeIsOutFriendly timeIsOutFriendly) {
                        timeIsOutFriendly.printStackTrace();
                    }
                } else {
                    holder.tv_blank_002.setVisibility(View.VISIBLE);
                }

                // Dispatches on the post type string. A type matching none of the four branches
                // shows no body, only the date area.
                if (weibo.getType().equals("post")) {
                    holder.tv_post.setVisibility(View.VISIBLE);
                    getcontent(weibo, holder.tv_post);

                } else if (weibo.getType().equals("postimage")) {
                    holder.rl_postimage.setVisibility(View.VISIBLE);
                    holder.peng_picture.setVisibility(View.VISIBLE);

                    // Each image count uses its own group of slots: 1 uses 001, 2 uses 002–003, 3
                    // uses 004–006, and four or more use 007–0010. With zero attachments no slot
                    // is shown. Example: six images display only the first four thumbnails.
                    if (weibo.getAttachImage().size() == 1) {
                        holder.image_peng_001.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(weibo.getAttachImage().get(0).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_001);

                    } else if (weibo.getAttachImage().size() == 2) {
                        holder.image_peng_002.setVisibility(View.VISIBLE);
                        holder.image_peng_003.setVisibility(View.VISIBLE);

                        Picasso.with(context).load(weibo.getAttachImage().get(0).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_002);
                        Picasso.with(context).load(weibo.getAttachImage().get(1).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_003);
                    } else if (weibo.getAttachImage().size() == 3) {
                        holder.image_peng_004.setVisibility(View.VISIBLE);
                        holder.image_peng_005.setVisibility(View.VISIBLE);
                        holder.image_peng_006.setVisibility(View.VISIBLE);

                        Picasso.with(context).load(weibo.getAttachImage().get(0).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_004);
                        Picasso.with(context).load(weibo.getAttachImage().get(1).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_005);
                        Picasso.with(context).load(weibo.getAttachImage().get(2).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_006);
                    } else if (weibo.getAttachImage().size() >= 4) {
                        holder.image_peng_007.setVisibility(View.VISIBLE);
                        holder.image_peng_008.setVisibility(View.VISIBLE);
                        holder.image_peng_009.setVisibility(View.VISIBLE);
                        holder.image_peng_0010.setVisibility(View.VISIBLE);

                        Picasso.with(context).load(weibo.getAttachImage().get(0).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_007);
                        Picasso.with(context).load(weibo.getAttachImage().get(1).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_008);
                        Picasso.with(context).load(weibo.getAttachImage().get(2).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_009);
                        Picasso.with(context).load(weibo.getAttachImage().get(3).getSmall()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_peng_0010);
                    }

                    getcontent(weibo, holder.tv_postimage);
                    // Clicking the picture area opens the viewer with every attachment, not just
                    // the visible four. The small URL fills all three URL fields, and the start
                    // index is put as the string "0".
                    holder.peng_picture.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent(context, ActivityViewPager.class);
                            i.putExtra("index", "0");

                            List<ModelPhoto> photoList = new ArrayList<ModelPhoto>();
                            // Reads weibo at click time. It is the post bound when this listener
                            // was set, and the listener is replaced on each rebind of the row.
                            for (int index = 0; index < weibo.getAttachImage()
                                    .size(); index++) {
                                ModelPhoto photo = new ModelPhoto();
                                photo.setId(index);
                                photo.setMiddleUrl(weibo.getAttachImage()
                                        .get(index).getSmall());
                                photo.setOriUrl(weibo.getAttachImage()
                                        .get(index).getSmall());
                                photo.setUrl(weibo.getAttachImage().get(index)
                                        .getSmall());
                                photoList.add(photo);
                            }

                            i.putParcelableArrayListExtra("photolist",
                                    (ArrayList<? extends Parcelable>) photoList);
                            context.startActivity(i);
                        }
                    });

                } else if (weibo.getType().equals("postvideo")) {
                    holder.rl_postimage.setVisibility(View.VISIBLE);
                    holder.image_video.setVisibility(View.VISIBLE);

                    // The cover is loaded only when the post reports a video and has the
                    // attachment. Otherwise only the text and the image_video element become
                    // visible.
                    if (weibo.hasVideo() && weibo.getAttachVideo() != null) {
                        holder.image_peng_001.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(weibo.getAttachVideo().getVideoImgUrl()).into(holder.image_peng_001);
                    }
                    getcontent(weibo, holder.tv_postimage);

                } else if (weibo.getType().equals("repost")) {
                    holder.tv_transpond.setVisibility(View.VISIBLE);
                    holder.rl_transpond.setVisibility(View.VISIBLE);

                    // Each source type turns on the parts appendTranspond fills in: text for all
                    // three types, the thumbnail for image and video, and the play icon for video.
                    // For any other source type, appendTranspond is not called and the repost
                    // block stays empty apart from the visibility set above.
                    if (weibo.getSourceWeibo().getType().equals("post")) {
                        holder.tv_transpond_content.setVisibility(View.VISIBLE);
                        appendTranspond(holder.rl_transpond, weibo);

                    } else if (weibo.getSourceWeibo().getType().equals("postimage")) {
                        holder.tv_transpond_content.setVisibility(View.VISIBLE);
                        holder.image_transpond.setVisibility(View.VISIBLE);
                        appendTranspond(holder.rl_transpond, weibo);

                    } else if (weibo.getSourceWeibo().getType().equals("postvideo")) {
                        holder.tv_transpond_content.setVisibility(View.VISIBLE);
                        holder.image_transpond.setVisibility(View.VISIBLE);
                        holder.iv_play.setVisibility(View.VISIBLE);
                        appendTranspond(holder.rl_transpond, weibo);

                    }

                    // The reposter's own comment goes into tv_transpond; the embedded source text
                    // is written separately by appendTranspond.
                    getcontent(weibo, holder.tv_transpond);
                }

                holder.li_top_nobackground.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showLongToast(context, "ss");
                    }
                });
                // Stores the bound post under the keyed tag so other code can get it from the row
                // view; the holder stays in the plain tag.
                convertView.setTag(R.id.tag_weibo, weibo);

                break;
            default:
                break;

        }


        return convertView;
    }

    /**
     * Treats null, the literal text "null" and "" all as no content and hides the view. Otherwise
     * the text is rendered with clickable links and shown.
     */
    private void getcontent(ModelWeibo weibo, TextView tv_content) {
        String convent = weibo.getContent();
        if (((convent == null) || convent.equals("null")) || convent.equals("")) {
            tv_content.setVisibility(View.GONE);
        } else {
            uint.showContentLinkViewAndLinkMovement(convent, tv_content);
            tv_content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the repost block from the source post. The block opens the source post's detail page.
     * A deleted source shows a fixed notice and stops early, so its text gets no click handler and
     * no image or video is loaded. Otherwise it shows the source text and either its first image
     * or its video cover.
     */
    private void appendTranspond(RelativeLayout view, ModelWeibo weibo) {

        final ModelWeibo sourceWeibo = weibo.getSourceWeibo();

        // The source post is read back from the view's tag on click, so the handler opens whatever
        // post the block was last bound to.
        view.setTag(R.id.tag_weibo, sourceWeibo);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(),
                        ActivityWeiboDetail.class);
                Bundle mBundle = new Bundle();
                // The bundle is filled before the null check, but the activity is started only
                // when a post is present.
                ModelWeibo weibo = (ModelWeibo) view.getTag(R.id.tag_weibo);
                mBundle.putSerializable("weibo", weibo);
                if (weibo == null) {
                    return;
                }
                intent.putExtras(mBundle);
                view.getContext().startActivity(intent);
            }
        });

        TextView tv_content = (TextView) view.findViewById(R.id.tv_transpond_content);

        // The return here skips the text click handler and all media handling below for deleted
        // sources.
        if (sourceWeibo.isWeiboIsDelete() == 1) {
            tv_content.setText("内容已被删除");
            return;
        } else {
            uint.showContentLinkViewAndLinkMovement(sourceWeibo.getContent(), tv_content);


        }

        tv_content.setTag(R.id.tag_weibo, sourceWeibo);
        tv_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(),
                        ActivityWeiboDetail.class);
                Bundle mBundle = new Bundle();
                ModelWeibo weibo = (ModelWeibo) view.getTag(R.id.tag_weibo);
                mBundle.putSerializable("weibo", weibo);
                intent.putExtras(mBundle);
                view.getContext().startActivity(intent);
            }
        });

        final ImageView image_transpond = (ImageView) view.findViewById(R.id.image_transpond);
        // Only the first image is shown as a thumbnail, but the viewer gets all of them. Here the
        // full-size URL comes from getOrigin, unlike the image branch of getView, and the start
        // index is put as the integer 0.
        if (sourceWeibo.hasImage() && sourceWeibo.getAttachImage() != null) {
            tv_content.setMaxLines(2);
            final String url;
            url = weibo.getSourceWeibo().getAttachImage().get(0).getSmall();
            UIImageLoader.getInstance(view.getContext()).displayImage(url, image_transpond);

            final List<ModelPhoto> photosList = new ArrayList<ModelPhoto>();
            for (int i = 0; i < sourceWeibo.getAttachImage().size(); i++) {
                ModelPhoto photo = new ModelPhoto();
                photo.setId(i);
                ModelImageAttach attach = sourceWeibo.getAttachImage().get(i);

                photo.setUrl(attach.getSmall());
                photo.setOriUrl(attach.getOrigin());
                photosList.add(photo);
            }

            image_transpond.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(),
                            ActivityViewPager.class);
                    intent.putExtra("index", 0);
                    intent.putParcelableArrayListExtra("photolist",
                            (ArrayList<? extends Parcelable>) photosList);

                    view.getContext().startActivity(intent);
                }
            });
        } else if (sourceWeibo.hasVideo()) {
            ImageView playView = (ImageView) view.findViewById(R.id.iv_play);

            playView.setVisibility(View.VISIBLE);

            tv_content.setMaxLines(2);

            // Loading the cover is wrapped so that a missing video attachment or a loader error is
            // printed instead of ending the bind. playView is tagged with the reposting post, not
            // the source.
            try {
                ModelVideo video = sourceWeibo.getAttachVideo();
                if (video.getVideoImgUrl() != null) {
                    UIImageLoader.getInstance(playView.getContext())
                            .displayImage(video.getVideoImgUrl(), image_transpond);
                }
                playView.setTag(R.id.tag_weibo, weibo);
            } catch (Exception e) {
                System.err
                        .println("add voide image errro " + e.toString());
            }
        }

    }

    /**
     * Asks friendsTimeline for 20 posts with 0 as its second argument; the max_id parameter is not
     * passed on. The finally block tells the listener the refresh ended whether the call returned,
     * threw or failed. After ExceptionIllegalParameter the method returns null.
     */
    @Override
    public ListData<SociaxItem> refreshNew(int max_id)
            throws VerifyErrorException, ApiException, ListAreEmptyException,
            DataInvalidException {
        try {
            ListData<SociaxItem> sociax = getApiWeibo().friendsTimeline(
                    20, 0, httpListener);
            return sociax;
        } catch (ExceptionIllegalParameter e) {
            e.printStackTrace();
        } finally {
            // 刷新完成监听
            if (completeListener != null) {
                completeListener.onRefreshComplete();
            }
        }
        return null;
    }

    /**
     * Offline, it reads the next 10 cached posts after getMaxid from the database. Online, it
     * requests 20 from the API using the same cursor. Example: if the last loaded post has id 500,
     * both paths page from 500, and an empty list pages from 0. The listener is notified in every
     * case, and null is returned after ExceptionIllegalParameter.
     */
    @Override
    public ListData<SociaxItem> refreshFooter(SociaxItem object)
            throws VerifyErrorException, ApiException, ListAreEmptyException,
            DataInvalidException {
        try {
            ListData<SociaxItem> sociax = null;
            if (!UnitSociax.isNetWorkON(context)) {
                // 离线数据处理
                DbHelperManager helper = DbHelperManager.getInstance(context,
                        ListData.DataType.FRIENDS_WEIBO);
                sociax = helper.getFooterData(10, getMaxid());
                return sociax;
            } else {

                sociax = getApiWeibo().friendsTimeline(20,
                        getMaxid(), httpListener);

                return sociax;
            }
        } catch (ExceptionIllegalParameter e) {
            e.printStackTrace();
        } finally {
            // 刷新完成监听
            if (completeListener != null) {
                completeListener.onRefreshComplete();
            }
        }
        return null;
    }

    @Override
    public ListData<SociaxItem> refreshHeader(SociaxItem object)
            throws VerifyErrorException, ApiException, ListAreEmptyException,
            DataInvalidException {
        // Pulling down from the top reloads the newest page through refreshNew.
        return refreshNew(20);
    }

    /**
     * Resolves the API through the worker thread's application on every call, so thread must be
     * set before any refresh runs.
     */
    protected Api.WeiboApi getApiWeibo() {
        return thread.getApp().getWeiboApi();
    }
}
