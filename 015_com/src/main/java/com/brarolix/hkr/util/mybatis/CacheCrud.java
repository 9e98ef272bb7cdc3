/*
 * The operations a MyBatis second-level cache store must provide: put, get, remove, clear and
 * size.
 */
package com.brarolix.hkr.util.mybatis;

/**
 * Mybatis二级缓存的存取操作
 */
public interface CacheCrud {

    void putObject(Object key, Object value);

    Object getObject(Object key);

    Object removeObject(Object key);

    void clear();

    int getSize();
}
