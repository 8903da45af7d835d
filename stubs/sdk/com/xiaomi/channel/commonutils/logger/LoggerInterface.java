// Stand-in for the Xiaomi push SDK (a push service): the log sink an app hands to Logger.
package com.xiaomi.channel.commonutils.logger;

/**
 * Receives the push service's log lines.
 */
public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
