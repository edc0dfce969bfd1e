package com.pelvino.xfbroker;

import com.pelvino.xfbroker.sl.activity.XbMainActivity;

import org.junit.Before;

/** Tests that start on the main screen, logged in as zhangsan. */
public abstract class LoggedInTest extends ServerTest {
    protected XbMainActivity main;

    @Before
    public void logIn() throws Exception {
        main = StartTest.loginFully("zhangsan");
    }
}
