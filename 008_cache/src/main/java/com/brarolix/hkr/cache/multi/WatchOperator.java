/*
 * Runs an IWatchExecutor's commands as an optimistic transaction guarded by WATCH on one key. The
 * executor supplies the RedisOperations and queues its commands between multi and exec inside a
 * single session callback, and isSuccess turns the exec result into a boolean.
 */
package com.brarolix.hkr.cache.multi;

import com.brarolix.hkr.exception.HkrServerException;

import java.util.Collection;

import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.SessionCallback;
import org.springframework.util.ObjectUtils;

public class WatchOperator {

    private IWatchExecutor executor;

    public WatchOperator(IWatchExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(final String key,final Object value) {
        if (this.executor == null) {
            throw new HkrServerException("watch executor is null");
        }
        RedisOperations operations = executor.getOperations();
        if (operations == null) {
            throw new HkrServerException("watch operations is null");
        }
        Object watchResult = operations.execute(new SessionCallback<Object>() {
            @Override
            public Object execute(RedisOperations operations){
                // WATCH must come before MULTI so that exec can abort if another client changes
                // the key in between.
                operations.watch(key);
                operations.multi();
                executor.execute(key,value);
                return operations.exec();
            }
        });
        return isSuccess(watchResult);
    }

    /**
     * Returns false for a null or empty result, and false for a collection that holds any null
     * element. Any other value, including a non-collection, counts as success. For example, [true,
     * null] gives false and [true, 1] gives true.
     */
    protected static boolean isSuccess(Object watchResult){
        if (ObjectUtils.isEmpty(watchResult)){
            return false;
        }
        boolean result = true;
        if (watchResult instanceof Collection){
            Collection<Object> collection =  (Collection<Object>)watchResult;
            for (Object object : collection){
                if (object == null){
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

}
