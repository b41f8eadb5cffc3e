package com.cylavik.im.imsdk.utils;

import tech.cylavik.component.network.EnvironmentConfig;

/**
 * Cover pictures for lists of test data (the live scene list), taken in turn by position.
 */
public class TestImages {

    private static final String[] IMAGES = {
            "https://img.example/files/live/cover_0.png",
            "https://img.example/files/live/cover_1.png",
            "https://img.example/files/live/cover_2.png",
            "https://img.example/files/live/cover_3.png",
    };

    public static String getImage(int position) {
        return EnvironmentConfig.resolve(IMAGES[Math.abs(position) % IMAGES.length]);
    }
}
