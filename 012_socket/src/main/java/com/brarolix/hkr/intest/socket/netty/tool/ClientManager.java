package com.brarolix.hkr.intest.socket.netty.tool;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client 管理
 */
public class ClientManager {
    protected static Logger logger = LoggerFactory.getLogger(ClientManager.class);
    /**
     * conns maps a device key to its connection, and gx maps a channel hashCode back to that key.
     * The synchronized methods update both maps together.
     */
    private static ConcurrentHashMap<String, Connection> conns = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Integer, String> gx = new ConcurrentHashMap<>();


    /**
     * 注册连接，并记录通道 hashCode 到 key 的映射
     *
     * @param key        设备唯一标志ID
     * @param connection 连接 connection
     */
    public static synchronized void zhuceConn(String key, Connection connection) {
        // When a key is registered again, the old channel's reverse entry is dropped. Closing that
        // old channel later then cannot remove the new connection.
        Connection old = conns.put(key, connection);
        if (old != null) {
            // 同一设备重连: 旧通道的映射不再指向该 key
            gx.remove(old.getChannel().hashCode());
        }
        int hashcode = connection.getChannel().hashCode();
        gx.put(hashcode, key);
    }

    /**
     * 通过key 获取connection
     *
     * @param key
     * @return
     */
    public static Connection get(String key) {
        return conns.get(key);
    }

    /**
     * 通过 hashCode 获取 connection
     *
     * @param hashCode
     * @return
     */
    public static Connection get(int hashCode)
    {
        // Returns null if the hashCode was never registered or its key now belongs to a newer
        // channel.
        String key = gx.get(hashCode);
        return key == null ? null : conns.get(key);

    }

    public static int size() {
        return conns.size();
    }

    /**
     * 移除Connection 通过key
     *
     * @param key
     */
    public static synchronized void removeConn(String key) {
        Connection connection = conns.get(key);
        if (connection != null) {
            removeConn(connection.getChannel().hashCode(), key);
        }
    }

    /**
     * 移除Connection 通过hashCode
     *
     * @param hashCode
     */
    public static synchronized void removeConn(final int hashCode) {
        String key = gx.get(hashCode);
        removeConn(hashCode, key);
    }

    /**
     * ConcurrentHashMap rejects null keys. For an unknown hashCode, conns.remove throws, gx.remove
     * is skipped, and the exception is only printed.
     */
    private static synchronized void removeConn(final int hashCode, final String key) {

        try {
            conns.remove(key);
            gx.remove(hashCode);
        } catch (NullPointerException e) {
            // 未注册的 hashCode 对应的 key 为 null
            e.printStackTrace();
        }
    }


}
