/*
 * Holds the server port read from the socked.port property.
 */
package com.brarolix.hkr.intest.socket.netty.tool;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Config {
    @Value("${socked.port}")
    private String port;

    public int getPort() {
        // Any parse failure falls back to 8899, for example a missing value, a non-numeric value
        // like "abc", or a value beyond int range. A value of "9000" yields 9000.
        try {
            return Integer.parseInt(port);
        } catch (Exception e) {
            return 8899;
        }
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "Config{" +
                "port='" + port + '\'' +
                '}';
    }
}
