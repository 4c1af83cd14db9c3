/*
 * A plain Gson model with two string fields, read and written through getters and setters and
 * printed by toString.
 */
package com.quareto.sociax.t4.model;

import com.google.gson.annotations.SerializedName;

public class Attribute{


    /**
     * Gson matches this field to the JSON key in the annotation, not to the field name, so
     * renaming the field keeps parsing intact.
     */
    @SerializedName("适用场所")
    private String changsuo;
    @SerializedName("山水类型")
    private String shanshui;

    public String getChangsuo() {
        return changsuo;
    }

    public void setChangsuo(String changsuo) {
        this.changsuo = changsuo;
    }

    public String getShanshui() {
        return shanshui;
    }

    public void setShanshui(String shanshui) {
        this.shanshui = shanshui;
    }

    @Override
    public String toString() {
        return "Attribute{" +
                "changsuo='" + changsuo + '\'' +
                ", shanshui='" + shanshui + '\'' +
                '}';
    }
}
