package com.belnoria.hellodev.zoo.utils;

/**
 * <p>字符串工具</p>
 */
public class BelnoriaStringUtils {

    /**
     * Needs a non-empty name, as SpringZoo's own copy does.
     */
    public static String lowercaseFirst(String name) {
        return name.substring(0, 1).toLowerCase().concat(name.substring(1));
    }

    public static String uppercaseFirst(String name) {
        return name.substring(0, 1).toUpperCase().concat(name.substring(1));
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Drops the package of every qualified name in a type as javadoc prints it:
     * "java.util.List<org.x.po.UserPo>" gives "List<UserPo>". A name with no package stays as it is.
     */
    public static String getTypeSimpleName(String typename) {
        return typename.replaceAll("\\b[a-zA-Z_$][\\w$]*\\.(?=[a-zA-Z_$])", "");
    }
}
