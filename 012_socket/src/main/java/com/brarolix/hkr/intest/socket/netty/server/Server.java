/*
 * Spring Boot CommandLineRunner that starts the Netty server on the port from Config once the
 * application context is ready. start blocks inside NettyServer.start, so run does not return, and
 * it prints its closing line only after the server channel closes.
 */
package com.brarolix.hkr.intest.socket.netty.server;

import com.brarolix.hkr.intest.socket.netty.tool.Config;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class Server implements CommandLineRunner {
    private static final Logger log = LoggerFactory.getLogger(Server.class);

    @Autowired
    private ApplicationContext ctx;

    @Autowired
    private Config config;

    private NettyServer nettyServer;

    public void start() throws Exception {
        // The placeholder receives the Config object, so the log shows its toString with the raw
        // property string, not the parsed or fallback port.
        log.info("Netty Server start as Port:{}", config);
        nettyServer = new NettyServer(ctx);
        try {
            nettyServer.port(config.getPort()).start();
        } catch (Exception e) {
            log.error("Netty Server start failed", e);
            throw e;
        }
    }

    public void close() throws IOException {
        nettyServer.close();
    }

    @Override
    public void run(String... strings) throws Exception {
        System.out.println(strings);
        start();
        System.out.println("END xxx");
    }
}
