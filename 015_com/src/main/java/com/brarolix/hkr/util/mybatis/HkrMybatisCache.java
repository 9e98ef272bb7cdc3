/*
 * Adapts the MyBatis Cache interface by forwarding each entry operation to the CacheCrud bean,
 * which it fetches from HkrMybatisCacheFactory on every call, so the Spring context must be set
 * before MyBatis first uses the cache. Reads and writes fetch the bean by name, while remove,
 * clear and size fetch it by type. Only the id and the lock live in this object.
 */
package com.brarolix.hkr.util.mybatis;

import com.brarolix.hkr.util.common.HkrMybatisCacheFactory;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.ibatis.cache.Cache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HkrMybatisCache implements Cache {
	private static Logger logger = LoggerFactory.getLogger(HkrMybatisCache.class);

    public static void init(){

    }
	
	private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
	private String id;

	public HkrMybatisCache(String id) {
		// A null id is rejected here, so getId never returns null.
		if (id == null) {
			throw new IllegalArgumentException("Cache instances require an ID");
		}
        this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void putObject(Object key, Object value) {
		// key.toString() is evaluated before delegating, so a null key throws NullPointerException
		// even when debug logging is off.
		logger.debug("将数据保存至redis缓存中,key为 :{}",key.toString());
		HkrMybatisCacheFactory.getCacheInstanceByName().putObject(key, value);
	}

	@Override
	public Object getObject(Object key) {
		logger.debug("从redis中读取数据,key为 :{}",key.toString());
		return HkrMybatisCacheFactory.getCacheInstanceByName().getObject(key);
	}

	@Override
	public Object removeObject(Object key) {
		return HkrMybatisCacheFactory.getCacheInstance().removeObject(key);
	}

	@Override
	public void clear() {
		HkrMybatisCacheFactory.getCacheInstance().clear();
	}

	@Override
	public int getSize() {
		return HkrMybatisCacheFactory.getCacheInstance().getSize();
	}

	@Override
	public ReadWriteLock getReadWriteLock() {
		return readWriteLock;
	}

}
