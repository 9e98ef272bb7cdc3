/*
 * Feign fallback for LogOperatorFeign: instead of the remote save it logs an error and returns a
 * success response.
 */
package com.brarolix.hkr.util.amlog.feign.fallback;

import com.brarolix.hkr.common.response.Response;
import com.brarolix.hkr.common.response.ResponseHelper;
import com.brarolix.hkr.util.amlog.feign.LogOperatorFeign;
import com.brarolix.hkr.util.amlog.feign.LogOperatorSaveParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LogOperatorFeignFallBack implements LogOperatorFeign {
    private static final Logger LOGGER = LoggerFactory.getLogger(LogOperatorFeignFallBack.class);
    private static final String MSG = "####管理平台日志调用出错了#### saveAsynchronous:fallback!";
    /**
     * 保存操作记录
     */
    @Override
    public Response saveAsynchronous(LogOperatorSaveParameter saveParameter) {
        LOGGER.error(MSG);
        // Callers get a success response whose content is the error message, so a failed log save
        // does not show up as a failure.
        return ResponseHelper.createSuccessResponse(MSG);
    }
}
