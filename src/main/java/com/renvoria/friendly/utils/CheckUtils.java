package com.renvoria.friendly.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：校验的公共类</p>
 */
public class CheckUtils {
    /**
     * 校验集合（List）元素的合法性.
     *
     * @param list List
     * @return boolean 合法性. true：合法，false，不合法
     */
    public static boolean isValidList(List list) {
        // Null and empty both count as invalid.
        if (null != list && list.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * 校验集合（Array）元素的合法性.
     *
     * @param array 集合（Array）
     * @return boolean 合法性. true：合法，false，不合法
     */
    public static boolean isValidArray(Object[] array) {
        if (null != array && array.length > 0) {
            return true;
        }

        return false;
    }

    /**
     * 判断App是否安装在当前设备上.
     *
     * @param context     Context
     * @param packageName 包名
     * @return boolean 是否安装. true：已安装，false：未安装
     */
    public static boolean isInstalledApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // On Android 11 and later the list holds only packages visible to this app, so an
        // installed but hidden package reports false.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> listNamePackage = new ArrayList<>();
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                listNamePackage.add(packageInfos.get(i).packageName);
            }
        }

        return listNamePackage.contains(packageName);
    }
}
