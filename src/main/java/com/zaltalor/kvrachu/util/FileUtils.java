/*
 * Maps a request URL to a bundled JSON asset and returns the asset's bytes. readJSONFile turns the
 * URL path into a file name and builds a suffix from the query parameters not listed in SKIP. It
 * uses the suffixed file when the api asset directory lists it and the plain name otherwise, then
 * reads the whole file into memory.
 */
package com.zaltalor.kvrachu.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public final class FileUtils {

    public static final String UTF_8 = "UTF-8";
    /**
     * Query parameters left out of the file-name suffix, so their values never affect which asset
     * is chosen.
     */
    private static final List<String> SKIP = new ArrayList<String>() {{
        add("apiKey");
        add("sess_id");
    }};

    private FileUtils() {
    }

    public static byte[] readJSONFile(Context context, String folder, String url) throws IOException {
        URL urlParser = new URL(url);
        String path = urlParser.getPath();
        String query = urlParser.getQuery();
        Map<String, String> jsonFileNameSuffix = new LinkedHashMap<>();
        if (query != null) {
            // Drops everything up to and including the first slash. With no slash, indexOf gives
            // -1 and the whole query is kept. Pairs without exactly one = are skipped.
            query = query.substring(query.indexOf("/") + 1);
            final String[] queries = query.split("&");
            for (String q : queries) {
                final String[] queryData = q.split("=");
                if (queryData.length == 2) {
                    if (!SKIP.contains(queryData[0])) {
                        jsonFileNameSuffix.put(queryData[0], queryData[1]);
                    }
                }
            }
        }
        // For path /a/b and query x=1&apiKey=k&y=2, the name becomes a_b with suffix {x=1&y=2}, so
        // a_b{x=1&y=2}.json is tried before a_b.json.
        path = path.replace("/", "_");
        if (path.contains("?")) {
            path = path.substring(path.indexOf("?"));
        }
        if (path.startsWith("_")) {
            path = path.substring(1);
        }
        String querySuffix = "";
        if (!jsonFileNameSuffix.isEmpty()) {
            final StringBuilder suffixBuilder = new StringBuilder("{");
            final Iterator<Map.Entry<String, String>> iterator = jsonFileNameSuffix.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, String> entry = iterator.next();
                suffixBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                if (iterator.hasNext()) {
                    suffixBuilder.append("&");
                }
            }
            querySuffix = suffixBuilder.append("}").toString();
        }
        if (folder == null) {
            folder = "api/";
        }
        final List<String> files = Arrays.asList(context.getAssets().list("api"));
        String fileName;
        if (files.contains(path + querySuffix + ".json")) {
            fileName = folder + path + querySuffix + ".json";
        } else {
            fileName = folder + path + ".json";
        }
        // open throws IOException when the chosen name does not exist under folder. Bytes are
        // copied one at a time until read returns -1.
        final InputStream inputStream = context.getAssets().open(fileName);
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int nextByte = inputStream.read();
        while (nextByte != -1) {
            outputStream.write(nextByte);
            nextByte = inputStream.read();
        }
        inputStream.close();
        return outputStream.toByteArray();
    }

}
