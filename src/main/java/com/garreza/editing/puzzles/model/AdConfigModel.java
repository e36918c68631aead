package com.garreza.editing.puzzles.model;

import java.util.Map;

/**
 * The config server's answer to api/queryConfigByKey, filled by Gson: a status code, the
 * key/value settings in obj, the closeAd switch (1 closes ads) and the default ad mode (vacation).
 */
public class AdConfigModel {
    /**
     * Filled by Gson through reflection with no setters. Missing JSON fields leave 0 or null.
     */
    private int code;
    /**
     * Null when the response has no obj.
     */
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", obj=" + obj + ", closeAd=" + closeAd + ", vacation=" + vacation + "}";
    }
}
