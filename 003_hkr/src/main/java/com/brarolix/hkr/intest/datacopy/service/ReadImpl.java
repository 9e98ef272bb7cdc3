/*
 * Reads from the Redis cache bean qualified hkrRedisCacheSpringImpl. It looks up keys by pattern,
 * fetches single values through a CacheKey, and builds value lists from single lookups.
 */
package com.brarolix.hkr.intest.datacopy.service;

import com.brarolix.hkr.intest.datacopy.Read;
import com.brarolix.hkr.util.redis.CacheKey;
import com.brarolix.hkr.util.redis.HkrRedisCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ReadImpl implements Read<String> {

    @Autowired
    @Qualifier("hkrRedisCacheSpringImpl")
    private HkrRedisCache cacheRead;

    @Override
    public Set<String> redisKeys(String key) {
        return cacheRead.keys(key);
    }

    @Override
    public String getJsonVal(String key) {
        return cacheRead.get(new CacheKey(key));
    }

    @Override
    public List<String> getJsonValList(Set<String> keys) {
        // Gives one value per key in the set's iteration order, with a separate cache get for
        // each. An empty set gives an empty list.
        List<String> strings = new ArrayList<>();
        for (String key:keys) {
            strings.add(getJsonVal(key));
        }
        return strings;
    }
}
