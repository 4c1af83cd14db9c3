/*
 * Reads the four content paddings of a nine-patch chunk into mPaddings by jumping past the header
 * bytes before them; nothing else in the chunk is parsed.
 */
package com.quareto.sociax.t4.android.member;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 点九图的辅助：从位图的 nine-patch chunk 读出内容边距（装裱框图片用）。
 */
public class NinePatchHelper {

    public static class NinePatchChunk {
        public final Rect mPaddings = new Rect();

        /**
         * chunk 的格式：4 个字节的标志和个数，两个 4 字节偏移，之后依次是左、右、上、下四个 int 边距。
         */
        public static NinePatchChunk deserialize(byte[] data) {
            // Ints are read in the device's native byte order. The highest offset read is 12 + 4 ×
            // 4 = 28, so a shorter array throws BufferUnderflowException.
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
            NinePatchChunk chunk = new NinePatchChunk();
            buffer.position(12);
            chunk.mPaddings.left = buffer.getInt();
            chunk.mPaddings.right = buffer.getInt();
            chunk.mPaddings.top = buffer.getInt();
            chunk.mPaddings.bottom = buffer.getInt();
            return chunk;
        }
    }
}
