/*
 * Turns one audited operation into a LogOperatorSaveParameter and passes the LogOperatorFeign save
 * call to ThreadPoolTool.execute. OperatorLogAspect and OperatorLogCG both end here once a login
 * has been found.
 */
package com.brarolix.hkr.util.amlog;

import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.utils.AuthTokenUtils;
import com.brarolix.hkr.tennis.notscan.thread.ThreadPoolTool;
import com.brarolix.hkr.util.amlog.feign.LogOperatorFeign;
import com.brarolix.hkr.util.amlog.feign.LogOperatorSaveParameter;

public final class ServiceUtils {

    private ServiceUtils(){
        // Throwing, rather than only being private, stops instances even through reflection.
        throw new IllegalAccessError();
    }

    public static void saveLog(AuthTokenUtils authTokenUtils, LogOperatorFeign logOperatorFeign, String operatorDescribe, String operatorType, String moduleType, AuthInfo authInfo) {
        LogOperatorSaveParameter logOperatorSaveParameter = new LogOperatorSaveParameter();
        logOperatorSaveParameter.setModuleType(moduleType);
        logOperatorSaveParameter.setOperatorDescribe(operatorDescribe);
        logOperatorSaveParameter.setOperatorType(operatorType);
        StringBuilder sb = new StringBuilder();
        // authInfo must be non-null, so callers check it first; user 42 named li gives
        // operatorName "42/li".
        sb.append(authInfo.getUserId()).append("/").append(authInfo.getUserName());
        logOperatorSaveParameter.setOperatorName(sb.toString());
        // City is read here on the calling thread, so the lambda below only captures the finished
        // parameter.
        logOperatorSaveParameter.setCityId(authTokenUtils.getCurrentCity());
        ThreadPoolTool.execute(() -> logOperatorFeign.saveAsynchronous(logOperatorSaveParameter));
    }
}
