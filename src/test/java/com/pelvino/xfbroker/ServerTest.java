package com.pelvino.xfbroker;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Tests that run against a fresh stub server. */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }
}
