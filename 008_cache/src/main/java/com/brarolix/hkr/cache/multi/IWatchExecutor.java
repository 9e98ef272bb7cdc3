/*
 * Callback contract that supplies Redis operations and queues commands for one watched key.
 */
package com.brarolix.hkr.cache.multi;

import org.springframework.data.redis.core.RedisOperations;

public interface IWatchExecutor{

    RedisOperations getOperations();

    void execute(String cacheKey,Object param);

}
