/*
 * The ad kinds; ReloadManager keys its retries by them and retries Interstitial, Video and Native.
 */
package com.drateno.advert.entity;

public enum AdType {
    Interstitial, Video, Banner, Native, Splash
}
