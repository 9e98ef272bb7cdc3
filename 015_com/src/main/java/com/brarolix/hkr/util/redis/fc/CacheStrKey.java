/*
 * Builds a key step by step in a StringBuilder; append and colon return this so calls chain, and
 * getTrueKey returns the text so far.
 */
package com.brarolix.hkr.util.redis.fc;

import com.brarolix.hkr.util.redis.CacheKey;

/**
 *
 * 拼key
 */
public class CacheStrKey extends CacheKey {
    private StringBuilder trueKey;

    public CacheStrKey() {
        this.trueKey = new StringBuilder("hkr:cache:");
    }

    public CacheStrKey(String key) {
        this.trueKey = new StringBuilder(key);
    }

    @Override
    public String getTrueKey() {
        return this.trueKey.toString();
    }

    /**
     * 追加拼接key
     * @param addTrueKey
     * @return
     */
    public CacheStrKey append(Object addTrueKey) {
        // For example, new CacheStrKey().append("user").colon().append(5) yields
        // "hkr:cache:user:5".
        this.trueKey.append(addTrueKey);
        return this;
    }

    /**
     * 冒号
     * @return
     */
    public CacheStrKey colon() {
        this.append(":");
        return this;
    }

}
