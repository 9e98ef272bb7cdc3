/*
 * Pairs a numeric result code with a text description. An unset code is 0, which is the same value
 * Response uses for success.
 */
package com.brarolix.hkr.bean.result;

/**
 * 结果:代码与描述
 */
public class Result {

    private int code;
    private String description;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
