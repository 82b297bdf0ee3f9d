package com.braroria.mingtie.ui;

import com.braroria.mingtie.AppCase;

import org.junit.Test;

/**
 * J1: the app's start.
 */
public class J1StartTest extends AppCase {

    @Test
    public void aNewInstallGoesFromTheSplashToTheLoginScreen() {
        launch(SplashActivity.class);
        opened(LoginActivity.class);
    }
}
