/*
 * Holds MQ connection settings. When Spring manages an instance, it fills the fields through
 * @Value from the mq.accessKey, mq.secretKey, mq.onsaddr and mq.conn.switch placeholders. The
 * setters let code fill the same fields by hand instead.
 */
package com.brarolix.hkr.mq.api.config;

import org.springframework.beans.factory.annotation.Value;

public class AliMqConfig {

    @Value("${mq.accessKey}")
    private String mqAccessKey;

    @Value("${mq.secretKey}")
    private String mqSecretKey;

    @Value("${mq.onsaddr}")
    private String mqOnsaddr;

    /**
     * Spring converts the placeholder text to a boolean before injecting it, so a configured value
     * such as "true" becomes true.
     */
    @Value("${mq.conn.switch}")
    private boolean mqConnSwitch;

    public String getMqAccessKey() {
        return mqAccessKey;
    }

    public void setMqAccessKey(String mqAccessKey) {
        this.mqAccessKey = mqAccessKey;
    }

    public String getMqSecretKey() {
        return mqSecretKey;
    }

    public void setMqSecretKey(String mqSecretKey) {
        this.mqSecretKey = mqSecretKey;
    }

    public String getMqOnsaddr() {
        return mqOnsaddr;
    }

    public void setMqOnsaddr(String mqOnsaddr) {
        this.mqOnsaddr = mqOnsaddr;
    }

    public boolean isMqConnSwitch() {
        return mqConnSwitch;
    }

    public void setMqConnSwitch(boolean mqConnSwitch) {
        this.mqConnSwitch = mqConnSwitch;
    }

    @Override
    public String toString() {
        return "AliMqConfig{" +
                "mqAccessKey='" + mqAccessKey + '\'' +
                ", mqSecretKey='" + mqSecretKey + '\'' +
                ", mqOnsaddr='" + mqOnsaddr + '\'' +
                ", mqConnSwitch=" + mqConnSwitch +
                '}';
    }
}
