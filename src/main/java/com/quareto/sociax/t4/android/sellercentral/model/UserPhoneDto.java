/*
 * A flat reply with status, phone and tips at the top level and no data wrapper; phone is a
 * String, so it is kept exactly as given.
 */
package com.quareto.sociax.t4.android.sellercentral.model;

/**
 * 注销账号页的应答：status，绑定的手机号 phone，提示 tips。
 */
public class UserPhoneDto {

    private int status;
    private String phone;
    private String tips;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
