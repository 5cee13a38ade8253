package com.drateno.android.dmp.adapter.umeng;

import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;

/**
 * STAND-IN for the UMeng analytics service's adapter; see RecordingAnalyticsAdapter.
 */
public class AnalyticsAdapter extends RecordingAnalyticsAdapter {
}
