package com.drateno.sensor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * STAND-IN for the sensor library, which cannot be had here: it records what it is sent, as
 * "eventId {json}", "init", "appStartup" and "appQuit".
 */
public class Yodo1Sensor {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public void init(Context context) {
        events.add("init");
    }

    public void track(String eventId, JSONObject properties) {
        events.add(eventId + " " + properties);
    }

    public void trackAppStartup() {
        events.add("appStartup");
    }

    public void trackAppQuit() {
        events.add("appQuit");
    }
}
