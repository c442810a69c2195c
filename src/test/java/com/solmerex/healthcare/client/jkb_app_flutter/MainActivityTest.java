/*
 * Checks that launching MainActivity registers both plugin channels: a known method on each
 * replies success, while a channel nobody registered answers not implemented.
 */
package com.solmerex.healthcare.client.jkb_app_flutter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRegistersBothPlugins() {
        DartSide dart = new DartSide();
        assertEquals("success null", dart.call(DartSide.DIALOG, "hideLoading", null));
        assertEquals("success null", dart.call(DartSide.XLOG, "appenderFlush", null));
        assertEquals("not implemented", dart.call("other/channel", "init", null));
    }
}
