package com.drateno.advert.onlineconfig;

/**
 * One network of an ad type's play list, with its values as text.
 */
public class AdsConfigEntity {
    private final String advertCode;
    /**
     * ratio and maxShowTimes stay as text, "-1" when the config leaves them out; nothing here
     * parses them.
     */
    private final String ratio;
    private final String maxShowTimes;

    public AdsConfigEntity(String advertCode, String ratio, String maxShowTimes) {
        this.advertCode = advertCode;
        this.ratio = ratio;
        this.maxShowTimes = maxShowTimes;
    }

    public String getAdvertCode() {
        return advertCode;
    }

    public String getRatio() {
        return ratio;
    }

    public String getMaxShowTimes() {
        return maxShowTimes;
    }
}
