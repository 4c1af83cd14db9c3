/*
 * Carries the path of a cropped image; CropActivity posts it on EventBus.
 */
package com.quareto.sociax.crop;

/**
 * 裁剪完成事件，带裁剪后图片的本地路径。
 */
public class CropEvent {
    private String path;

    public CropEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
