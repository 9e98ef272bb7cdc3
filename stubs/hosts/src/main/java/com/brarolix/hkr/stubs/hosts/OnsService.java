package com.brarolix.hkr.stubs.hosts;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.constant.PermName;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;

/**
 * Stand-in for Aliyun ONS (013, 019): hands on to Apache RocketMQ, a name server and one broker in this process with
 * their store in a temporary folder, and answers the clients' ONSAddr HTTP lookup (GET on any path) with the name
 * server's address. Topics are made on the broker and registered with the name server before clients ask for them.
 * The broker listens on brokerPort, brokerPort - 2 (its VIP channel) and brokerPort + 1.
 */
public class OnsService extends HttpHost {

    private final NamesrvController namesrv;
    private final BrokerController broker;
    private final String namesrvAddress;

    public OnsService(int httpPort, int namesrvPort, int brokerPort) throws Exception {
        super(httpPort);
        // the broker's requests carry the protocol version, as RocketMQ's own start scripts set it
        System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
        File store = Files.createTempDirectory("ons-stand-in").toFile();
        namesrvAddress = "127.0.0.1:" + namesrvPort;

        NamesrvConfig namesrvConfig = new NamesrvConfig();
        namesrvConfig.setKvConfigPath(new File(store, "kvConfig.json").getPath());
        namesrvConfig.setConfigStorePath(new File(store, "namesrv.properties").getPath());
        NettyServerConfig namesrvNetty = new NettyServerConfig();
        namesrvNetty.setListenPort(namesrvPort);
        namesrv = new NamesrvController(namesrvConfig, namesrvNetty);
        namesrv.initialize();
        namesrv.start();

        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setBrokerName("ons-stand-in");
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setNamesrvAddr(namesrvAddress);
        NettyServerConfig brokerNetty = new NettyServerConfig();
        brokerNetty.setListenPort(brokerPort);
        MessageStoreConfig storeConfig = new MessageStoreConfig();
        storeConfig.setStorePathRootDir(store.getPath());
        storeConfig.setStorePathCommitLog(new File(store, "commitlog").getPath());
        storeConfig.setMappedFileSizeCommitLog(16 * 1024 * 1024);
        storeConfig.setMappedFileSizeConsumeQueue(60000);
        storeConfig.setMaxHashSlotNum(10000);
        storeConfig.setMaxIndexNum(40000);
        storeConfig.setHaListenPort(brokerPort + 1);
        broker = new BrokerController(brokerConfig, brokerNetty, new NettyClientConfig(), storeConfig);
        broker.initialize();
        broker.start();

        server.createContext("/", exchange -> answer(exchange, 200, "text/plain", namesrvAddress));
    }

    /** Starts on free ports (the broker's three among them), with the topics made. */
    public static OnsService startOnFreePorts(String... topics) throws Exception {
        for (int attempt = 0; ; attempt++) {
            int brokerPort = freePort();
            if (attempt < 20 && !(free(brokerPort - 2) && free(brokerPort + 1))) {
                continue;
            }
            OnsService ons = new OnsService(0, freePort(), brokerPort);
            for (String topic : topics) {
                ons.createTopic(topic);
            }
            ons.start();
            return ons;
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean free(int port) {
        try (ServerSocket ignored = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Makes the topic on the broker and registers it with the name server. */
    public OnsService createTopic(String topic) {
        broker.getTopicConfigManager().updateTopicConfig(new TopicConfig(topic, 4, 4, PermName.PERM_READ | PermName.PERM_WRITE));
        broker.registerBrokerAll(false, false, true);
        return this;
    }

    @Override
    public void close() {
        super.close();
        broker.shutdown();
        namesrv.shutdown();
    }
}
