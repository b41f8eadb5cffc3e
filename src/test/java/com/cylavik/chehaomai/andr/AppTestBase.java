package com.cylavik.chehaomai.andr;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.LocalServer;

/**
 * What every test class of the running app shares: one local server for the class (the app's setting points at
 * it), the driver of the app's screens, and the app's end after each test (as its process would end).
 */
public abstract class AppTestBase {

    protected static LocalServer server;
    protected final AppDriver driver = new AppDriver();
    protected final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void endApp() throws Exception {
        driver.end();
    }
}
