package com.brarolix.hkr.security.crack;

public interface IAuthCrack {

    /**
     * 防穷举登录检测
     *
     * @param account 登录账号
     * @return 超出容错次数时返回 false
     */
    boolean prevent(String account);

    /**
     * Drops the stored attempt count for the account.
     */
    void clear(String account);
}
