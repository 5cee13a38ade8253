/*
 * The analytics services the factory looks for, one adapter package each.
 */
package com.drateno.android.dmp;

public class Yodo1AnalyticsBuilder {

    public enum DMPType {
        Appsflyer, Swrve, GameAnalytics, UMeng
    }
}
