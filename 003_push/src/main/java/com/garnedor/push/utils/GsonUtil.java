/*
 * Shares one default-configured Gson, created when the class loads, with every caller.
 */
package com.garnedor.push.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
