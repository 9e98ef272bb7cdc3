/*
 * Picks a host by the first argument, reads its ports and settings by position and starts it. An
 * unknown name throws IllegalArgumentException.
 */
package com.brarolix.hkr.stubs.hosts;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.slf4j.LoggerFactory;

/**
 * Starts one stand-in by name:
 * am-log port apiVersion
 * sms port appKey appSecret
 * umeng port appkey masterSecret [appkey masterSecret ...]
 * ons httpPort namesrvPort brokerPort topic [topic ...]
 * odps port project table name:type,name:type,...
 */
public final class Hosts {

    private Hosts() {
    }

    public static void main(String[] args) throws Exception {
        ((Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        switch (args[0]) {
            case "am-log":
                new AmLogService(Integer.parseInt(args[1]), args[2]).start();
                break;
            case "sms":
                new SmsGateway(Integer.parseInt(args[1]), args[2], args[3]).start();
                break;
            case "umeng":
                new UmengPushService(Integer.parseInt(args[1]), java.util.Arrays.copyOfRange(args, 2, args.length)).start();
                break;
            case "ons":
                OnsService ons = new OnsService(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                for (String topic : java.util.Arrays.copyOfRange(args, 4, args.length)) {
                    ons.createTopic(topic);
                }
                ons.start();
                break;
            case "odps":
                new OdpsDataHubService(Integer.parseInt(args[1]), args[2], args[3], args[4]).start();
                break;
            default:
                throw new IllegalArgumentException("unknown host " + args[0]);
        }
    }
}
