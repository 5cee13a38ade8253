package com.drateno.advert.adapter.unityads;

import com.drateno.advert.adapter.StandInAdvertAdapter;

/**
 * STAND-IN for the "unityads" ad network's adapter; see StandInAdvertAdapter.
 */
public class AdvertAdapter extends StandInAdvertAdapter {
    public AdvertAdapter() {
        super("unityads");
    }
}
