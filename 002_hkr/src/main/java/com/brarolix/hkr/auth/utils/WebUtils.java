/*
 * Looks up the servlet request bound to the current thread through Spring's RequestContextHolder,
 * and returns null when the thread is not handling a request.
 */
package com.brarolix.hkr.auth.utils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 请求获取工具类
 */
@Component
class WebUtils {

    /**
     * 获取请求
     * @return 当前线程所处的请求或者空
     */
    public HttpServletRequest getRequest() {
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (null == requestAttributes) {
            return null;
        }

        return requestAttributes.getRequest();
    }

}
