/*
 * Builds a fixed Redis key by joining a module prefix with a key name. Each constant is such a
 * prefix under "hkr:server:" and ends with a colon, so callers pass the bare name.
 */
package com.brarolix.hkr.util.redis.fc;

import com.brarolix.hkr.util.redis.CacheKey;

/**
 *
 * redis缓存常量
 */
public class CacheFcKey extends CacheKey {
    public static final String HKR_TL = "hkr:server:tl:";
    public static final String HKR_AR = "hkr:server:ar:";
    public static final String HKR_HE = "hkr:server:he:";
    public static final String HKR_SE = "hkr:server:se:";
    public static final String HKR_CA = "hkr:server:ca:";
    public static final String HKR_CU = "hkr:server:cu:";
    public static final String HKR_CO = "hkr:server:co:";
    public static final String HKR_FR = "hkr:server:fr:";
    public static final String HKR_MG = "hkr:server:mg:";
    public static final String HKR_AU = "hkr:server:au:";
    public static final String HKR_FE = "hkr:server:fe:";
    public static final String HKR_MN = "hkr:server:mn:";
    public static final String HKR_PT = "hkr:server:pt:";
    
    /**
     * 拼接后的完整key
     */
    private String trueKey;
    
    /**
     * 拼接key
     */
    public CacheFcKey(String cacheModName, String cacheKey) {
        // For example, HKR_TL with "citys.map" gives "hkr:server:tl:citys.map"; String.concat
        // throws NullPointerException if either argument is null.
        this.trueKey = cacheModName.concat(cacheKey);
    }
    
    /**
     * The key is fixed once the constructor runs.
     */
    @Override
    public String getTrueKey() {
        return this.trueKey;
    }

}
