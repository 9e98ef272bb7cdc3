/*
 * Builds a Response from a code and a description. The success variant fixes the code to
 * Response.SUCCESS_CODE, which is 0.
 */
package com.brarolix.hkr.common.response;

/**
 * 响应生成工具
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    public static Response createResponse(int code, String description) {
        Response response = new Response();
        response.setCode(code);
        response.setDescription(description);
        return response;
    }

    public static Response createSuccessResponse(String description) {
        return createResponse(Response.SUCCESS_CODE, description);
    }
}
