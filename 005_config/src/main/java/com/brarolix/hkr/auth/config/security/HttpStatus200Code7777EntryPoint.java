/*
 * Authentication entry point that answers an unauthenticated request with the configured HTTP
 * status and a JSON body. The body is built once from the given error code and the message "auth
 * error". Each call to commence sets the status, serializes that body to UTF-8 bytes and writes it
 * to the response output stream.
 */
package com.brarolix.hkr.auth.config.security;

import com.brarolix.hkr.common.response.Response;
import com.brarolix.hkr.common.response.ResponseHelper;
import com.brarolix.hkr.util.JsonTool;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.util.Assert;

public class HttpStatus200Code7777EntryPoint implements AuthenticationEntryPoint {

    private final HttpStatus httpStatus;

    private static final Log logger = LogFactory.getLog(HttpStatus200Code7777EntryPoint.class);

    /**
     * The same response object is reused for every request, and only its serialization happens per
     * call.
     */
    private final Response resultResp;

    /**
     * @param httpStatus the HTTP status code to use
     */
    public HttpStatus200Code7777EntryPoint(HttpStatus httpStatus, int errorCode) {
        // A null status is rejected when the entry point is built, not later on the first failed
        // request.
        Assert.notNull(httpStatus, "httpStatus cannot be null");
        this.httpStatus = httpStatus;
        this.resultResp = ResponseHelper.createResponse(errorCode, "auth error");
    }

    /**
     * Always returns the status code configured in the constructor.
     */
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException) throws IOException, ServletException {
        // The status and Content-Type are set before anything is written, because once the body
        // starts going out, headers can no longer change.
        response.setStatus(httpStatus.value());
        if (logger.isDebugEnabled()) {
            logger.debug("错误的认证:拒绝访问");
        }
        response.setHeader("Content-Type", "application/json");
        OutputStream outputStream = response.getOutputStream();
        byte[] dataByteArr = JsonTool.objectToJson(resultResp).getBytes("UTF-8");
        outputStream.write(dataByteArr);
        // Closing the output stream ends the response, so nothing further can be written to it
        // after this.
        outputStream.close();
    }
}
