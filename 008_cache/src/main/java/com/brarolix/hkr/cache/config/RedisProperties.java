/*
 * Holds the host, port, database index and password for one Redis connection. The fields are
 * protected, so subclasses can read and change them directly.
 */
package com.brarolix.hkr.cache.config;

/**
 * Redis 连接参数
 */
public class RedisProperties {

    protected String host;
    protected int port;
    protected int database;
    protected String password;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getDatabase() {
        return database;
    }

    public void setDatabase(int database) {
        this.database = database;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // Uses the simple name of the runtime class, so a subclass prints its own name. The
        // password is left out.
        return getClass().getSimpleName() + "{host='" + host + "', port=" + port + ", database=" + database + "}";
    }
}
