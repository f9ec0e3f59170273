package com.bravirel.android.http;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Turns request params into the data form field.
 */
class RequestEncoder {
    private static final Gson GSON = new Gson();

    /**
     * Null values become "", so every param is sent as a string.
     */
    static void prepare(Map<String, String> params) {
        // Changes the caller's map in place. setValue does not alter the map's structure, so it is
        // allowed while iterating.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
    }

    /**
     * The JSON object text of the params, whatever the security level.
     */
    static String encodeData(Map<String, String> params, int secLevel) {
        return GSON.toJson(params);
    }

    static MediaType mediaType(File file) {
        // Guessed from the file name alone, so "a.jpg" gives image/jpeg. An unknown extension
        // falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
