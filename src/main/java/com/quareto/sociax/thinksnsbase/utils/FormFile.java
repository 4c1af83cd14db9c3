/*
 * Holds one file part for a multipart upload. The content is either a byte array or an input
 * stream, together with the file name, form field name and content type. Each constructor sets
 * only one of data or inStream, so the other getter returns null. There are no setters, so the
 * fields cannot change after construction.
 */
package com.quareto.sociax.thinksnsbase.utils;

import java.io.InputStream;

/**
 * 上传的文件（multipart 表单的一项）
 */
public class FormFile {
    private byte[] data;
    private InputStream inStream;
    private String filname;
    private String parameterName;
    private String contentType;

    public FormFile(byte[] data, String filname, String parameterName, String contentType) {
        this.data = data;
        this.filname = filname;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public FormFile(InputStream inStream, String filname, String parameterName, String contentType) {
        this.inStream = inStream;
        this.filname = filname;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public byte[] getData() {
        return data;
    }

    public InputStream getInStream() {
        return inStream;
    }

    public String getFilname() {
        return filname;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
