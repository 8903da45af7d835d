/*
 * A single shared parser that turns a JSON string into an instance of the class whose fully
 * qualified name URLData gives, using Gson. When URLData or the string is null, or that class
 * can't be loaded, handle returns the original string.
 */
package com.v210.net;

import com.google.gson.Gson;
import com.v210.utils.LogWriter;

public class ParseHandler implements ParserInterface {
    private static ParseHandler parser = null;

    /**
     * Lazily creates the one instance; synchronized so concurrent request threads don't create
     * two.
     */
    public static synchronized ParseHandler getInstance() {
        if (parser == null) {
            parser = new ParseHandler();
        }
        return parser;
    }

    private ParseHandler() {
    }

    @Override
    public Object handle(String s, URLData url) {
        Object bean = s;
        // The raw JSON is written to the log file before any parsing.
        LogWriter.LogToFile("JSON_Data", s);
        if (url == null) {
            LogWriter.debugError("Parser UrlData Error , Return json string ");
            LogWriter.debugInfo("Json string :" + s);
        } else {
            if (url != null && s != null) {
                try {
                    Gson gson = new Gson();
                    // The target class is loaded by name at run time from getParserBeanName().
                    bean = gson.fromJson(s, Class.forName(url
                            .getParserBeanName()));
                } catch (ClassNotFoundException e) {
                    LogWriter.debugError("ClassNotFoundException ! "
                            + e.toString());
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }
}
