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
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        URLData data = ConnectionManager.urlMatch(activity, "CoverImage");
        assertEquals("http://localhost:8800/Common/CoverImage.api", data.getUrl());
        assertEquals("cn.cyvolin.beans.CoverImgBean", data.getParserBeanName());
    }
}
