/*
 * Checks that AdMgr saves the ad config it loads from the server, so an AdMgr built afterwards
 * reads that config without a request of its own. The first instance must start empty, which shows
 * that the later values come from the stored copy.
 */
package com.tormevex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormevex.TestEnv;
import com.tormevex.tbook.online.PullListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdMgrTest {
    @Test
    public void configFromServerIsKeptForTheNextStart() {
        TestEnv.startServer();
        ETMan.getMananger().setContext(RuntimeEnvironment.getApplication());
        AdMgr first = new AdMgr();
        assertTrue(first.getShelf().isEmpty() && first.getSplash().isEmpty() && first.getSourceKey().isEmpty());
        final boolean[] done = new boolean[1];
        first.loadAdConfigsFromServer(new PullListener() {
            public void onFinish(Object data) {
                done[0] = true;
            }

            public void onError(int errNo, Object data) {
            }

            public void onFailedAfterTryALL() {
            }
        });
        TestEnv.await(() -> done[0]);

        // A fresh instance, built with no further request, must hold every list the first one
        // stored.
        AdMgr next = new AdMgr();
        assertEquals(Arrays.asList(3), next.getShelf());
        assertEquals(Arrays.asList(1), next.getBanner());
        assertEquals("pos-1", next.getSplash().get(0).getPosId());
        assertEquals(Arrays.asList("tata"), next.getTataFamily());
        assertEquals(Arrays.asList("src"), next.getSourceKey());
    }
}
