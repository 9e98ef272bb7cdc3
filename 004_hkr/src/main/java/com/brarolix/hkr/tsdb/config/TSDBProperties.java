/*
 * Holds the tsdb.url, userName, password and database settings, which Spring Boot binds through
 * the setters. Relaxed binding also accepts forms such as tsdb.user-name, and any key that is not
 * given leaves its field null.
 */
package com.brarolix.hkr.tsdb.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 时序数据库连接参数(tsdb.*)
 */
@ConfigurationProperties(prefix = "tsdb")
public class TSDBProperties {

    private String url;
    private String userName;
    private String password;
    private String database;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }
}
