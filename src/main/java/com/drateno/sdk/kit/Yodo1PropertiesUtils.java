/*
 * Loads drateno_config.properties once from the class path into a lazily built singleton and
 * serves its values by key. A missing or unreadable file is logged and leaves the properties
 * empty, so every lookup then returns an empty string.
 */
package com.drateno.sdk.kit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads drateno_config.properties from the class path.
 */
public class Yodo1PropertiesUtils {
    private static final String FILE_NAME = "drateno_config.properties";
    private static Yodo1PropertiesUtils instance;
    private final Properties properties = new Properties();

    /**
     * Synchronized so that concurrent first calls build and load only one instance.
     */
    public static synchronized Yodo1PropertiesUtils getInstance() {
        if (instance == null)
            instance = new Yodo1PropertiesUtils();
        return instance;
    }

    private Yodo1PropertiesUtils() {
        try (InputStream in = Yodo1PropertiesUtils.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
            if (in != null) {
                properties.load(in);
            } else {
                YLog.e("[Yodo1PropertiesUtils] " + FILE_NAME + " not found on the class path");
            }
        } catch (IOException e) {
            YLog.e("[Yodo1PropertiesUtils] read " + FILE_NAME + " failed: " + e.getMessage());
        }
    }

    public String getBasicConfigValue(String key) {
        // An absent key gives "" rather than null.
        return properties.getProperty(key, "");
    }
}
