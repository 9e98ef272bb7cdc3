/*
 * Carries the user id, user name and request type for a login. TokenManager stores the toJson
 * output in the long-token record and turns it back into this class with JsonTool, so these fields
 * are what a token resolves to. Setters return this so calls can be chained.
 */
package com.brarolix.hkr.util.auth.token;

import com.brarolix.hkr.util.JsonTool;

public class UserArgs {

    private String userId;
    private String userName;
    private String type;

    /**
     * True only when type equals RequestTypeSource.APP exactly; null or any other value gives
     * false, and the two checks below work the same way.
     */
    public boolean typeIsApp() {
        if (type == null || !type.equals(RequestTypeSource.APP)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean typeIsSysWeb() {
        if (type == null || !type.equals(RequestTypeSource.SYSWEB)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean typeIsSysUtil() {
        if (type == null || !type.equals(RequestTypeSource.SYSUTIL)) {
            return false;
        } else {
            return true;
        }
    }

    public String getUserName() {
        return userName;
    }

    public UserArgs setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getType() {
        return type;
    }

    public UserArgs setType(String type) {
        this.type = type;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public UserArgs setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "userId=\'" + userId + '\'' +
                ", userName=\'" + userName + '\'' +
                ", type=\'" + type + '\'' +
                "}";
    }

    public String toJson() {
        return JsonTool.objectToJson(this);
    }
}
