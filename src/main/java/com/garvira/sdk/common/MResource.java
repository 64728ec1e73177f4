/*
 * Looks up resource ids at runtime by name in the calling application's package instead of through
 * compiled R constants. Most methods take the package from the Context and call
 * Resources.getIdentifier with a fixed resource type. The styleable methods use getResourceId
 * instead, which finds the public static fields of the nested R classes by reflection.
 */
package com.garvira.sdk.common;

import android.content.Context;

import com.garvira.sdk.utils.LogUtil;

import java.lang.reflect.Field;

public class MResource {
    private static final String TAG = "MResource";

    public static int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(name, className, packageName);
        // Only this lookup logs a miss; the typed helpers below return the 0 from getIdentifier
        // without a message.
        if (id == 0) LogUtil.E(TAG, "getIdByName err=>  name  " + name + "  className  " + className);
        return id;
    }


    public static int getIdById(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "id", packageName);
    }
    public static int getIdByLayout(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "layout", packageName);
    }
    public static int getIdByDrawable(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "drawable", packageName);
    }

    public static int getIdByColor(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "color", packageName);
    }
    public static String getStringByString(Context context, String name) {
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "string", packageName);
        // A missing name yields id 0, and getString then throws Resources.NotFoundException rather
        // than returning a default.
        return context.getResources().getString(id);
    }
    public static int getIdByStyle(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "style", packageName);
    }
    /**
     * Styleable arrays exist only as R fields, so they are found by reflection; the cast holds
     * only when the named field is an int[].
     */
    public static int[] getIdsByStyleableArray(Context context, String name) {
        return (int[]) getResourceId(context, name, "styleable");
    }
    public static int getIdByStyleable(Context context, String name) {
        // For an attribute index field such as R.styleable.SomeView_attr, the value is an Integer;
        // if getResourceId finds nothing it returns null, which cannot be unboxed.
        return (Integer)getResourceId(context, name, "styleable");
    }

    private static Object getResourceId(Context context, String name, String type) {
        Class<?> r;
        try {
            // Requires the R class to live under the application package name exactly, e.g.
            // package a.b looks up a.b.R.
            r = Class.forName(context.getPackageName() + ".R");
            Class<?>[] classes = r.getClasses();
            Class<?> desireClass = null;

            for(int i = 0, n = classes.length; i < n; i++) {
                // Nested R classes are named after resource types, so "styleable" picks
                // R.styleable.
                if(classes[i].getSimpleName().equals(type)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if(desireClass != null) {
                Field[] fields = desireClass.getFields();
                for(int i = 0, n = fields.length; i < n; i++) {
                    if(fields[i].getName().equals(name)) {
                        // Static fields are read with a null receiver.
                        return fields[i].get(null);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
