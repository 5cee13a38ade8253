package com.drateno.advert.adapter.drateno;

import com.drateno.advert.adapter.StandInAdvertAdapter;

/**
 * STAND-IN for the "drateno" ad network's adapter; see StandInAdvertAdapter.
 */
public class AdvertAdapter extends StandInAdvertAdapter {
    public AdvertAdapter() {
        super("drateno");
    }
}
