/*
 * Looks up push settings by enum key. A JVM system property with the same name takes precedence;
 * otherwise the value comes from umeng.properties on the classpath.
 */
package com.brarolix.hkr.util.umeng.push;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 友盟推送配置: 读取 classpath 中的 umeng.properties, 同名的系统属性优先
 */
public final class PropertyUtil {

    private static final String FILE = "umeng.properties";

    /**
     * Loaded once, when the class is initialized. If the file is missing the properties stay
     * empty, so lookups return null unless a system property is set.
     */
    private static final Properties PROPERTIES = load();

    private PropertyUtil() {
    }

    public enum Column {
        Umeng_Push_Android_Appkey("umeng.push.android.appkey"),
        Umeng_Push_Android_AppMasterSecret("umeng.push.android.app-master-secret"),
        Umeng_Push_Ios_Appkey("umeng.push.ios.appkey"),
        Umeng_Push_Ios_AppMasterSecret("umeng.push.ios.app-master-secret"),
        Umeng_Push_Url("umeng.push.url");

        private final String key;

        Column(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public static String getValue(Column column) {
        // With -Dumeng.push.url set, for example, that value is returned even when the file holds
        // its own.
        return System.getProperty(column.getKey(), PROPERTIES.getProperty(column.getKey()));
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = PropertyUtil.class.getClassLoader().getResourceAsStream(FILE)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            // A read failure during class initialization surfaces as ExceptionInInitializerError
            // on first use of the class.
            throw new IllegalStateException("cannot read " + FILE, e);
        }
        return properties;
    }
}
