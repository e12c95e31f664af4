package com.nordezo.imp.trace.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nordezo.imp.trace.bean.TracerouteContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TraceManage2Test {

    @Test
    public void traceToLoopbackEndsAfterOneHopAtTheHost() throws Exception {
        final List<Integer> whats = new ArrayList<Integer>();
        final List<Object> objs = new ArrayList<Object>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
                objs.add(msg.obj);
            }
        };

        TraceManage2.getIntance().tracerouteByPing(handler, "127.0.0.1");
        long deadline = System.currentTimeMillis() + 30000;
        while (!whats.contains(3) && !whats.contains(-1) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("127.0.0.1", objs.get(whats.indexOf(2)));
        assertEquals(whats.indexOf(1), whats.lastIndexOf(1));
        TracerouteContainer hop = (TracerouteContainer) objs.get(whats.indexOf(1));
        assertTrue(hop.isSuccessful());
        assertEquals("127.0.0.1", hop.getIp());
        assertTrue(hop.getTime() >= 0);
        assertTrue((Long) objs.get(whats.indexOf(3)) >= 0);
    }
}
