/*
 * Streams a file as an OkHttp request body. The reported length is the file's size when asked, and
 * the content is read from disk again each time writeTo runs.
 */
package com.bravirel.android.log;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 将文件内容通过multipart的形式，上传到服务器
 */

public class FileRequestBody extends RequestBody {

    private final File file;
    private final MediaType mediaType;

    public FileRequestBody(File file, MediaType mediaType) {
        this.file = file;
        this.mediaType = mediaType;
    }

    @Override
    public long contentLength() {
        // File.length returns 0 for a missing file, so a deleted file reports an empty body.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            // Reads at most 2048 bytes into the sink's buffer per pass and flushes after each one,
            // so the whole file is never held in memory; read returns -1 at end of file.
            while (source.read(sink.buffer(), 2048) != -1) {
                sink.flush();
            }
        } finally {
            Util.closeQuietly(source);
        }
    }
}
