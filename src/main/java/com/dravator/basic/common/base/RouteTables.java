package com.dravator.basic.common.base;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * ARouter's tables of {@code com.alibaba.android.arouter.routes}, registered at start as its Gradle
 * plugin registers them at build time: ARouter otherwise looks for them by scanning dex files, and
 * a JVM (Robolectric) has none. Runs before {@code ARouter.init}, which then finds its maps filled.
 * A table that is not in the build is skipped, so it is picked up once it is.
 */
final class RouteTables {

    private static final String PACKAGE = "com.alibaba.android.arouter.routes.ARouter$$";

    /** Roots, providers and interceptors: what the plugin hands to LogisticsCenter.register. */
    private static final String[] TABLES = {
            "Root$$arouterapi", "Providers$$arouterapi",
            "Root$$module_dao", "Providers$$module_dao",
            "Root$$module_onelogin", "Providers$$module_onelogin",
            "Root$$module_pay_ali", "Providers$$module_pay_ali",
            "Root$$module_pay_wx", "Providers$$module_pay_wx",
            "Providers$$module_location_system", "Providers$$module_news",
            "Providers$$module_scan_zxing", "Providers$$module_stt",
            "Providers$$module_subscribe", "Providers$$module_tts",
            // written by ARouter's annotation processor at build time (the pom's arouter-tables): rft, me
            "Root$$app", "Providers$$app",
    };

    /** Groups whose root table is not in the tree: entered in the group index as a root would. */
    private static final String[] GROUPS_WITHOUT_ROOT = {"main", "news", "subscribe", "stt", "system", "tts", "scan"};

    private RouteTables() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        try {
            // LogisticsCenter.register(className) is the method the plugin's generated code calls.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                if (find(PACKAGE + table) != null) {
                    register.invoke(null, PACKAGE + table);
                }
            }
            Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex");
            index.setAccessible(true);
            Map<String, Class<? extends IRouteGroup>> groups = (Map<String, Class<? extends IRouteGroup>>) index.get(null);
            for (String group : GROUPS_WITHOUT_ROOT) {
                Class<?> table = find(PACKAGE + "Group$$" + group);
                if (table != null) {
                    groups.put(group, table.asSubclass(IRouteGroup.class));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter 1.5.2's LogisticsCenter/Warehouse changed", e);
        }
    }

    /** The table's class, or null while it is not in the build. */
    private static Class<?> find(String name) {
        try {
            return Class.forName(name, false, RouteTables.class.getClassLoader());
        } catch (ClassNotFoundException notInBuild) {
            return null;
        }
    }
}
