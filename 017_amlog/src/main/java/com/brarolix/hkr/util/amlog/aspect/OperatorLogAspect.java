/*
 * Records an operation log entry before each method annotated with OperatorLog runs, and skips
 * when no login is present. It finds the advised method's annotation by matching name and
 * parameter types among the declaring type's declared methods. The first ToLog argument then
 * replaces the description, and everything is passed to ServiceUtils.saveLog.
 */
package com.brarolix.hkr.util.amlog.aspect;

import com.brarolix.hkr.auth.bean.AuthInfo;
import com.brarolix.hkr.auth.utils.AuthTokenUtils;
import com.brarolix.hkr.util.amlog.ServiceUtils;
import com.brarolix.hkr.util.amlog.feign.LogOperatorFeign;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class OperatorLogAspect{
    private static final Logger LOGGER = LoggerFactory.getLogger(OperatorLogAspect.class);

    @Autowired private LogOperatorFeign logOperatorFeign;
    @Autowired private AuthTokenUtils authTokenUtils;

    @Before("@annotation(com.brarolix.hkr.util.amlog.aspect.OperatorLog)")
    public void doBefore(JoinPoint joinPoint) throws Throwable {
        // RuntimeExceptions from logging are logged and swallowed so the advised method still
        // runs.
        try {
            this.save(joinPoint);
        }catch (RuntimeException e){
            LOGGER.error("{}",e);
        }
    }

    protected void save(JoinPoint joinPoint) throws NoSuchMethodException {
        AuthInfo authInfo = authTokenUtils.getLoginInfo();
        if(null == authInfo){
            return;
        }
        String operatorDescribe = "";
        String operatorType = "";
        // Used only when no declared method matches; a matched annotation without an explicit type
        // yields "64" instead.
        String moduleType = "1";
        Method[] methods = joinPoint.getSignature().getDeclaringType().getDeclaredMethods();
        for (Method tempMethod : methods) {
            if (tempMethod.getName().equals(joinPoint.getSignature().getName())) {
                // Name alone is not enough: overloads share a name, so parameter types pick the
                // exact method.
                if (Arrays.equals(tempMethod.getParameterTypes(), ((MethodSignature) joinPoint.getSignature()).getParameterTypes())) {
                    operatorDescribe = tempMethod.getAnnotation(OperatorLog.class).operatorDescribe();
                    moduleType = tempMethod.getAnnotation(OperatorLog.class).type();
                    operatorType = tempMethod.getAnnotation(OperatorLog.class).operatorType();
                    break;
                }
            }
        }
        Object[] args = joinPoint.getArgs();
        // The first ToLog argument wins and overrides the annotation's description; null arguments
        // fail instanceof and are skipped.
        for (Object arg : args) {
            if (arg instanceof ToLog) {
                operatorDescribe = ((ToLog) arg).log();
                break;
            }
        }
        ServiceUtils.saveLog(authTokenUtils, logOperatorFeign, operatorDescribe, operatorType, moduleType, authInfo);
    }
}
