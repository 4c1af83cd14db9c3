/*
 * Pairs two Android view references, an ImageView and a plain View, with plain values: int pic and
 * viewTag, an attId string, an int agent_id, an image path and a real name. Every member is a
 * getter or setter over its own field. The agent_id, pic and realName fields have the same types
 * as AgentPostJson's agent_id, pic and real_name.
 */
package com.quareto.sociax.verify.model;

import android.view.View;
import android.widget.ImageView;

public class ViewBody {
    private ImageView imageView;
    private int pic;

    public int getViewTag() {
        return viewTag;
    }

    public void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }

    private int viewTag;

    /**
     * The field is typed View, so any view can be stored here and it is returned as View.
     */
    public View getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(View linearLayout) {
        this.linearLayout = linearLayout;
    }

    private View linearLayout;

    public String getAttId() {
        return attId;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    private String attId;
    private int agent_id;
    private String iamgePath;
    private String realName;

    public String getIamgePath() {
        return iamgePath;
    }

    public void setIamgePath(String iamgePath) {
        this.iamgePath = iamgePath;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
