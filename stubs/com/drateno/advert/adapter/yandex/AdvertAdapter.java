package com.drateno.advert.adapter.yandex;

import com.drateno.advert.adapter.StandInAdvertAdapter;

/**
 * STAND-IN for the "yandex" ad network's adapter; see StandInAdvertAdapter.
 */
public class AdvertAdapter extends StandInAdvertAdapter {
    public AdvertAdapter() {
        super("yandex");
    }
}
