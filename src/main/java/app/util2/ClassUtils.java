package app.util2;

import android.text.TextUtils;

import app.shared.Logger;

public class ClassUtils {

    /**
     * The class named by a server-driven page route, or null when the name is empty or unknown.
     */
    public static Class<?> forName(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.error("ClassUtils", "class not found: " + className);
            return null;
        }
    }
}
