/*
 * Checks that urlMatch turns the command name CoverImage into URLData holding the configured
 * server address on localhost port 8800 and the bean class that parses the reply.
 */
package com.v210.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    @Test
    public void commandResolvesToConfiguredServer() {
        // The activity is only constructed, with no onCreate, and serves as the context.
        URLData data = ConnectionManager.urlMatch(Robolectric.buildActivity(Activity.class).get(), "CoverImage");
        assertEquals("http://localhost:8800/Common/CoverImage.api", data.getUrl());
        assertEquals("cn.cyvolin.beans.CoverImgBean", data.getParserBeanName());
    }
}
