package com.drateno.android.dmp.adapter.appsflyer;

import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;

/**
 * STAND-IN for the Appsflyer analytics service's adapter; see RecordingAnalyticsAdapter.
 */
public class AnalyticsAdapter extends RecordingAnalyticsAdapter {
}
