/*
 * Runs an IMultiExecutor's commands as one Redis MULTI/EXEC transaction. The executor supplies the
 * RedisOperations and, when called back, issues its commands between multi and exec.
 */
package com.brarolix.hkr.cache.multi;

import com.brarolix.hkr.exception.HkrServerException;

import java.util.Map;

import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.SessionCallback;

public class MultiOperator {

    private IMultiExecutor executor;

    public MultiOperator(IMultiExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(Map<String,Object> params) {
        // Both checks fail fast with a server exception before any Redis session is opened.
        if (this.executor == null) {
            throw new HkrServerException("multi executor is null");
        }
        RedisOperations operations = executor.getOperations();
        if (operations == null) {
            throw new HkrServerException("multi operations is null");
        }
        // A SessionCallback keeps multi, the executor's commands and exec on the same connection.
        operations.execute(new SessionCallback<Object>() {
            @Override
            public Object execute(RedisOperations operations) {
                operations.multi();
                executor.execute(params);
                return operations.exec();
            }
        });
        // Returns true whatever exec returned; only an exception signals failure.
        return true;
    }

}
