/*
 * Builds the two Tablestore SDK clients the application injects: one blocking and one
 * asynchronous. Both bean methods pass the same properties object to a builder, which creates a
 * fresh ClientConfiguration and then the client from endpoint, credentials and instance name.
 * Because each builder call makes its own configuration, the two clients never share one.
 */
package com.brarolix.hkr.tablestore.config;

import com.alicloud.openservices.tablestore.AsyncClient;
import com.alicloud.openservices.tablestore.AsyncClientInterface;
import com.alicloud.openservices.tablestore.ClientConfiguration;
import com.alicloud.openservices.tablestore.SyncClient;
import com.alicloud.openservices.tablestore.SyncClientInterface;
import com.alicloud.openservices.tablestore.model.AlwaysRetryStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.ObjectUtils;

@Configuration
@EnableConfigurationProperties(TableStoreProperties.class)
public class TableStoreConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(TableStoreConfig.class);

    /**
     * Both client beans read this one properties object, picked by qualifier name rather than by
     * type alone.
     */
    @Autowired
    @Qualifier("defaultTableStoreProperties")
    private TableStoreProperties tableStoreProperties;

    /**
     * Registered as syncClient with type SyncClientInterface, the type SyncBatchOperator
     * autowires.
     */
    @Bean(name = "syncClient")
    public SyncClientInterface syncClient() {
        return getTableStoreSyncClient(tableStoreProperties);
    }

    /**
     * Registered as asyncClient; AsyncBatchOperator autowires it by its AsyncClientInterface type.
     */
    @Bean(name = "asyncClient")
    public AsyncClientInterface asyncClient() {
        return getTableStoreAsyncClient(tableStoreProperties);
    }

    /**
     * Protected and parameterised, so a subclass can build a client from other properties; the
     * configuration is built first because the constructor takes it last.
     */
    protected SyncClientInterface getTableStoreSyncClient(TableStoreProperties tableStoreProperties) {
        LOGGER.debug("build syncClient:" + tableStoreProperties.toString());
        ClientConfiguration clientConfiguration = getClientConfiguration(tableStoreProperties);
        SyncClientInterface client = new SyncClient(
                tableStoreProperties.getEndPoint(),
                tableStoreProperties.getAccessKeyId(),
                tableStoreProperties.getAccessKeySecret(),
                tableStoreProperties.getInstanceName(),
                clientConfiguration
        );
        LOGGER.debug("build syncClient OK");
        return client;
    }

    protected AsyncClientInterface getTableStoreAsyncClient(TableStoreProperties tableStoreProperties) {
        LOGGER.debug("build asyncClient:"+tableStoreProperties.toString());
        ClientConfiguration clientConfiguration = getClientConfiguration(tableStoreProperties);
        AsyncClientInterface client = new AsyncClient(
                tableStoreProperties.getEndPoint(),
                tableStoreProperties.getAccessKeyId(),
                tableStoreProperties.getAccessKeySecret(),
                tableStoreProperties.getInstanceName(),
                clientConfiguration
        );
        LOGGER.debug("build asyncClient OK");
        return client;
    }

    /**
     * Copies a setting only when it is present; Spring's ObjectUtils.isEmpty treats a null or
     * empty string as absent, leaving the SDK default. Numbers arrive as strings, so "5000"
     * becomes 5000 and a non-numeric value throws NumberFormatException while the bean is created.
     */
    protected ClientConfiguration getClientConfiguration(TableStoreProperties tableStoreProperties) {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        if(!ObjectUtils.isEmpty(tableStoreProperties.getConnectionTimeoutInMillisecond())){
            clientConfiguration.setConnectionTimeoutInMillisecond(
                    Integer.parseInt(tableStoreProperties.getConnectionTimeoutInMillisecond())
            );
        }
        if(!ObjectUtils.isEmpty(tableStoreProperties.getSocketTimeoutInMillisecond())){
            clientConfiguration.setSocketTimeoutInMillisecond(
                    Integer.parseInt(tableStoreProperties.getSocketTimeoutInMillisecond())
            );
        }
        // Set unconditionally, so both clients get AlwaysRetryStrategy whatever the properties
        // hold.
        clientConfiguration.setRetryStrategy(new AlwaysRetryStrategy());
        // The proxy applies only when host and port are both given; a host without a port is
        // ignored. Username and password are then copied as they are, even when empty.
        if(!ObjectUtils.isEmpty(tableStoreProperties.getProxyHost())
                && !ObjectUtils.isEmpty(tableStoreProperties.getProxyPort())){
            clientConfiguration.setProxyHost(
                    tableStoreProperties.getProxyHost()
            );
            clientConfiguration.setProxyPort(
                    Integer.parseInt(tableStoreProperties.getProxyPort())
            );
            clientConfiguration.setProxyUsername(
                    tableStoreProperties.getProxyUsername()
            );
            clientConfiguration.setProxyPassword(
                    tableStoreProperties.getProxyPassword()
            );
        }
        return clientConfiguration;
    }
}
