package com.brarolix.hkr.stubs.hosts;

/**
 * Starts one stand-in by name:
 * am-log port apiVersion
 * sms port appKey appSecret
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
            default:
                throw new IllegalArgumentException("unknown host " + args[0]);
        }
    }
}
