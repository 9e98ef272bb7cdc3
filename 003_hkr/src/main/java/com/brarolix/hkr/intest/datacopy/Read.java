/*
 * Lists Redis keys matching a pattern and fetches their values.
 */
package com.brarolix.hkr.intest.datacopy;

import java.util.List;
import java.util.Set;

public interface Read<T> {

    Set<T> redisKeys(String key);

    T getJsonVal(String key);

    List<String> getJsonValList(Set<T> key);

}
