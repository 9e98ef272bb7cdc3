/*
 * Holds the connection settings that Spring Boot binds from properties under the tablestore
 * prefix. It is registered as a bean named defaultTableStoreProperties, so other code can inject
 * it by that name. Each field is filled through its setter during binding, and a field stays null
 * when its property is absent. Nothing here checks or converts a value. Timeouts and the proxy
 * port stay text, and turning them into numbers is left to the code that reads them.
 */
package com.brarolix.hkr.tablestore.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * TableStore 连接参数(tablestore.*)
 */
@Component("defaultTableStoreProperties")
@ConfigurationProperties(prefix = "tablestore")
public class TableStoreProperties {

    private String endPoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String instanceName;
    /**
     * Kept as text, so a value of 5000 is read back as the string "5000". A non-numeric value
     * binds here without any error.
     */
    private String connectionTimeoutInMillisecond;
    private String socketTimeoutInMillisecond;
    /**
     * The proxy fields are set independently, and nothing here requires host, port and credentials
     * to be set together.
     */
    private String proxyHost;
    private String proxyPort;
    private String proxyUsername;
    private String proxyPassword;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getConnectionTimeoutInMillisecond() {
        return connectionTimeoutInMillisecond;
    }

    public void setConnectionTimeoutInMillisecond(String connectionTimeoutInMillisecond) {
        this.connectionTimeoutInMillisecond = connectionTimeoutInMillisecond;
    }

    public String getSocketTimeoutInMillisecond() {
        return socketTimeoutInMillisecond;
    }

    public void setSocketTimeoutInMillisecond(String socketTimeoutInMillisecond) {
        this.socketTimeoutInMillisecond = socketTimeoutInMillisecond;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyUsername() {
        return proxyUsername;
    }

    public void setProxyUsername(String proxyUsername) {
        this.proxyUsername = proxyUsername;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    @Override
    public String toString() {
        // Prints only the endpoint, the instance name, both timeouts and the proxy host. The
        // access key id, the secret, and the proxy port, user name and password are left out of
        // the text.
        return "TableStoreProperties{endPoint='" + endPoint + "', instanceName='" + instanceName
                + "', connectionTimeoutInMillisecond='" + connectionTimeoutInMillisecond
                + "', socketTimeoutInMillisecond='" + socketTimeoutInMillisecond + "', proxyHost='" + proxyHost + "'}";
    }
}
