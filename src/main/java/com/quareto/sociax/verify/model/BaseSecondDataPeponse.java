/*
 * Holds four strings with plain accessors, each null until it is set.
 */
package com.quareto.sociax.verify.model;

/**
 * 实名认证资料一条：姓名、身份证号、手机号，及驳回原因。
 */
public class BaseSecondDataPeponse {

    private String realname;
    private String idcard;
    private String phone;
    /**
     * ArtistReponse.BaseBean has these same four fields plus an int group. The two types are
     * unrelated, so converting between them means copying each field.
     */
    private String reason;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
