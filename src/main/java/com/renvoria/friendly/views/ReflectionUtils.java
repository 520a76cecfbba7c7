package com.renvoria.friendly.views;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 *
 */
public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getName();
    /**
     * 使用反射机制获取类对象的字段值
     * @param cls 获取字段的类对象
     * @param fieldName 字段名称
     * @param instance 获取字段的类实例
     * @return 字段值
     */
    public static Object getFieldValue(Class<?> cls, String fieldName, Object instance) {
        Object valueObj = null;
        try {
            // getDeclaredField finds only fields declared on cls itself, not inherited ones, so
            // pass the declaring class.
            Field fieldObj = cls.getDeclaredField(fieldName);
            fieldObj.setAccessible(true);
            valueObj = fieldObj.get(instance);
        } catch (Exception e) {
            // Any failure is logged and swallowed. The result is null, which looks the same as a
            // field that holds null.
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return valueObj;
    }
    /**
     * 使用反射机制设置类对象的字段值
     * @param cls 获取字段的类对象
     * @param fieldName 字段名称
     * @param instance 获取字段的类实例
     * @param valueObj 字段值
     */
    public static void setFieldValue(Class<?> cls, String fieldName, Object instance, Object valueObj) {
        try {
            Field fieldObj = cls.getDeclaredField(fieldName);
            fieldObj.setAccessible(true);
            // For a static field the instance argument is ignored and may be null.
            fieldObj.set(instance, valueObj);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
    }
    /**
	 * 使用反射调用类里面的方法
     * @param cls 方法所在类对象
     * @param methodName 方法名
     * @param paramTypes 方法参数类型
     * @param instance 方法所在类实例
     * @param methodParams 方法参数
     * @return 方法返回值
	 */
    public static Object invokeMethod(Class<?> cls, String methodName, Class<?>[] paramTypes,
                                      Object instance, Object... methodParams) {
        Method method;
        Object resultObj = null;
        try {
            // paramTypes must match the declaration exactly. An exception thrown inside the method
            // is also caught here, and null is returned.
            method = cls.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
			resultObj = method.invoke(instance, methodParams);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return resultObj;
    }

}
