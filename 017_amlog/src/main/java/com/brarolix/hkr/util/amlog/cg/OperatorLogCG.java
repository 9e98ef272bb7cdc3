/*
 * Lets code write an operation log entry directly, passing in the module type, description and
 * operation type instead of reading them from an OperatorLog annotation; it does nothing without a
 * login, and logs and swallows RuntimeExceptions.
 */
package com.brarolix.hkr.util.amlog.cg;

import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.utils.AuthTokenUtils;
import com.brarolix.hkr.util.amlog.ServiceUtils;
import com.brarolix.hkr.util.amlog.feign.LogOperatorFeign;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 日志组件
 */
@Component
public class OperatorLogCG{
    private static final Logger LOGGER = LoggerFactory.getLogger(OperatorLogCG.class);

    @Autowired
    private LogOperatorFeign logOperatorFeign;

    @Autowired
    private AuthTokenUtils authTokenUtils;

    public void saveLog(String moduleType, String operatorDescribe, String operatorType) {
        try {
            doSave(moduleType, operatorDescribe, operatorType);
        }catch (RuntimeException e){
            LOGGER.error("{}", e);
        }
    }

    protected void doSave(String moduleType, String operatorDescribe, String operatorType) {
        AuthInfo authInfo = authTokenUtils.getLoginInfo();
        if(null == authInfo){
            return;
        }
        // Argument order differs from saveLog above: description and operation type come before
        // module type here.
        ServiceUtils.saveLog(authTokenUtils, logOperatorFeign, operatorDescribe, operatorType, moduleType, authInfo);
    }
}
