package com.brarolix.hkr.intest.datacopy;

import java.util.List;

/**
 * Writes values back to a cache and uploads JSON records.
 */
public interface Write {

    void set(String key,String jsonVal);

    void uploadAliOdps(String jsonVal);

    void uploadAliOdpsList(List<String> jsons);
}
