package com.drateno.android.dmp.adapter.swrve;

import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;

/**
 * STAND-IN for the Swrve analytics service's adapter; see RecordingAnalyticsAdapter.
 */
public class AnalyticsAdapter extends RecordingAnalyticsAdapter {
}
