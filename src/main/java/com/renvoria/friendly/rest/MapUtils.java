/*
 * Turns a string map into request body text, either multipart form-data parts or an
 * ampersand-joined key=value string, in the map's iteration order.
 */
package com.renvoria.friendly.rest;

import com.renvoria.friendly.utils.Utils;

import java.util.Map;

public class MapUtils {
    public static String toData(Map<String, String> keyvalue) {
        String boundary = "hk861";
        // The boundary is filled in once; @name and @value are then replaced per entry, and an
        // empty map yields only the closing delimiter.
        String fileDefine = "--@boundary\r\nContent-Disposition: form-data; name=\"@name\"\r\n\r\n@value\r\n";
        fileDefine = fileDefine.replace("@boundary", boundary);
        String end = "--" + boundary + "--";
        String data = "";
        for (String key : keyvalue.keySet()) {
            String value = keyvalue.get(key);
            data = data + fileDefine.replace("@name", key).replace("@value", value);
        }
        data = data + end;
        return data;
    }

    public static String toKeyValue(Map<String, String> keyvalue) {
        String data = "";
        for (String key : keyvalue.keySet()) {
            String value = keyvalue.get(key);
            // Each pair is followed by '&', so {a=1, b=2} gives a=1&b=2& and an empty map gives an
            // empty string.
            data += key + "=" + value + "&";
        }
        Utils.log("map data = " + data);
        return data;
    }
}
