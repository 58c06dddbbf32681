/*
 * Stand-in for the part of the Android runtime that ARouter's route scan needs: Robolectric has no
 * dex files, so this shadow of ClassUtils lists the classes of a package from the class path.
 */
package stubs;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            // Only .class files directly in file: directories count, whereas ARouter takes every
            // dex class whose name starts with the package name.
            if (!"file".equals(url.getProtocol())) continue;
            for (String f : new File(url.toURI()).list()) {
                if (f.endsWith(".class")) names.add(packageName + "." + f.substring(0, f.length() - 6));
            }
        }
        return names;
    }
}
