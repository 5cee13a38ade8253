package com.drateno.android.dmp.adapter.gameanalytics;

import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;

/**
 * STAND-IN for the GameAnalytics analytics service's adapter; see RecordingAnalyticsAdapter.
 */
public class AnalyticsAdapter extends RecordingAnalyticsAdapter {
}
