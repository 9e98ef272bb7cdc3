package com.brarolix.hkr.util.amlog.feign;

import com.brarolix.hkr.common.response.Response;
import com.brarolix.hkr.util.amlog.feign.fallback.LogOperatorFeignFallBack;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 操作记录 feign
 */
@FeignClient(name = "${hkr.am.name}", path = "${api.version}", fallback = LogOperatorFeignFallBack.class)
public interface LogOperatorFeign {

    /**
     * 保存操作记录
     */
    @RequestMapping(value = "/log_operators/asynchronous", method = RequestMethod.POST)
    Response saveAsynchronous(@RequestBody LogOperatorSaveParameter saveParameter);

}
