/*
 * Converts a response string and its URLData into the delivered object.
 */
package com.v210.net;

public interface ParserInterface {

    Object handle(String s, URLData url);
}
