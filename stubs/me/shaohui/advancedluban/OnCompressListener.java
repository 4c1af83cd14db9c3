// Replaces AdvancedLuban's OnCompressListener (me.shaohui.advancedluban, not served by any registry).
package me.shaohui.advancedluban;

/** 同 Luban 的 OnCompressListener：onStart、onSuccess(File)、onError(Throwable)。 */
public interface OnCompressListener extends top.zibin.luban.OnCompressListener {
}
