package com.drateno.sdk.kit;

import android.content.Context;

/**
 * The sdk type, version and publish channel code, as drateno_config.properties gives them.
 */
public class Yodo1SdkUtils {

    /**
     * The context is not used in any of these. Each value is read from the properties file, with
     * "" for a missing key.
     */
    public static String getSdkType(Context context) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_type");
    }

    public static String getSdkVersion(Context context) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_version");
    }

    public static String getPublishCode(Context context) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("publish_channel_code");
    }
}
