/*
 * Callback contract that supplies Redis operations and queues commands built from a parameter map.
 */
package com.brarolix.hkr.cache.multi;

import java.util.Map;

import org.springframework.data.redis.core.RedisOperations;

/**
 * Multi 接口
 *
 */
public interface IMultiExecutor {

    RedisOperations getOperations();

    void execute(Map<String,Object> params);

}
