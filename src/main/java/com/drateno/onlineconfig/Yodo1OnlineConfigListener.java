package com.drateno.onlineconfig;

/**
 * Code 10 still carries usable config text, so a caller that checks only for 0 drops the saved
 * copy.
 */
public interface Yodo1OnlineConfigListener {
    /**
     * @param code 0 fetched, 10 the copy saved by the last good fetch, other values failed
     * @param info the config text, or "" when none could be had
     */
    void getDataFinish(int code, String info);
}
