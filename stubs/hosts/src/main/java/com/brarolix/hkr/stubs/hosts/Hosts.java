package com.brarolix.hkr.stubs.hosts;

/**
 * Starts one stand-in by name:
 * am-log port apiVersion
 * sms port appKey appSecret
 * umeng port appkey masterSecret [appkey masterSecret ...]
 */
public final class Hosts {

    private Hosts() {
    }

    public static void main(String[] args) throws Exception {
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
            default:
                throw new IllegalArgumentException("unknown host " + args[0]);
        }
    }
}
