/*
 * Reuses PhotoActivity unchanged except that preview and deletion act on Bimps.address.
 */
package com.quareto.sociax.t4.android.img;

import java.util.List;

/**
 * 预览已选的第 extra "ID" 张图片（Bimps.address）；“删除”把它从已选图片中去掉并返回 RESULT_OK。
 */
public class PhotoActivitys extends PhotoActivity {
    @Override
    protected List<String> address() {
        return Bimps.address;
    }
}
