/*
 * Parses JSON with Gson into the Type given at construction, such as a parameterized list type;
 * with a null URLData or string it returns the input string.
 */
package com.v210.net;

import com.google.gson.Gson;
import com.v210.utils.LogWriter;

import java.lang.reflect.Type;

public class ParseListHandler implements ParserInterface {
    private final Type type;

    public ParseListHandler(Type type) {
        this.type = type;
    }

    @Override
    public Object handle(String s, URLData url) {
        Object bean = s;
        LogWriter.debugInfo(s);
        if (url == null) {
            LogWriter.debugError("Parser UrlData Error , Return json string ");
            LogWriter.debugInfo("Json string :" + s);
        } else {
            if (url != null && s != null) {
                Gson gson = new Gson();
                bean = gson.fromJson(s, type);
            }
        }
        return bean;
    }
}
