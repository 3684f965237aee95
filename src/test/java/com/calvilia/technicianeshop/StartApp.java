package com.calvilia.technicianeshop;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * The start command (README): starts the backend stand-in, launches the launcher activity, writes
 * target/screens/login.png and prints the visible texts. With -Dlogin.user=... -Dlogin.password=... it also
 * logs in and writes the screen it lands on (target/screens/main.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Harness.backend();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
            show(login, "login");
            String user = System.getProperty("login.user", "");
            if (!user.isEmpty()) {
                show(Harness.login(user, System.getProperty("login.password", ""), new Intent()), "main");
            }
        } finally {
            backend.stop();
        }
    }

    private static void show(Activity a, String name) throws Exception {
        Harness.settle();
        System.out.println("screen " + a.getClass().getSimpleName() + " -> " + Harness.screenshot(a, name));
        System.out.println("texts: " + Harness.texts(a.getWindow().getDecorView()));
    }
}
