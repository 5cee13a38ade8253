package com.drateno.advert.open;

/**
 * The flag is a plain static field that the game sets directly.
 */
public class Yodo1Advert {
    /**
     * When true, rewarded videos are also loaded on a non-Wi-Fi connection.
     */
    public static boolean loadAdForTypeMobile = false;
}
