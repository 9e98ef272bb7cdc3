/*
 * Cache operations addressed by CacheKey for plain strings, objects and hashes; overloads taking
 * cacheSeconds carry an expiry, setters return a status string and deletes a count of removed
 * keys.
 */
package com.brarolix.hkr.intest.socket.dao.redis;

import java.util.Map;

public interface KoraCache {

     String get(CacheKey key);

    <T> T getObject(CacheKey key);

    String set(CacheKey key, String value, int cacheSeconds);

    String set(CacheKey key, String value);


    String setObject(CacheKey key, Object value, int cacheSeconds);

    String setObject(CacheKey key, Object value);

     Map<String, String> getMap(CacheKey key);

     Map<String, Object> getObjectMap(CacheKey key);

     String setMap(CacheKey key, Map<String, String> value, int cacheSeconds);

    String setMap(CacheKey key, Map<String, String> value);

    String setObjectMap(CacheKey key, Map<String, Object> value, int cacheSeconds);

    String setObjectMap(CacheKey key, Map<String, Object> value);

    long del(CacheKey cacheKey);

    long delObject(CacheKey cacheKey);
}
