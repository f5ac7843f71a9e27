/*
 * Reads an input stream completely into memory and decodes it as UTF-8 text.
 */
package com.zk.rbchat.utils;

import com.selsatec.epc.common.file.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取文本资源的工具。
 */
public class UriPathUtil {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String getString(InputStream inputStream) throws IOException {
        // Declaring the caller's stream as a resource closes it even when the copy throws.
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            FileHelper.copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
