package com.telvolia.texiao.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppMarketUtils {

    /**
     * 获取手机系统上面已安装的应用市场列表，返回数据为封装了应用市场packageName的数组。
     * 
     * @return 已安装应用市场packageName列表。
     */
    public static ArrayList<String> getAppMarketPackages(Context context) {
        ArrayList<String> installedApps = new ArrayList<String>();
        // 用于保存查询到的与应用市场的Action匹配的信息列表
        List<ResolveInfo> resolveInfoList = null;
        // 判断入参 Context 是否合法
        if (context == null) {
            return installedApps;
        }
        // 判断是否已安装应用市场，若无则直接返回空List
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pm = context.getPackageManager();
        // The query returns activities rather than packages, so a store exposing two matching
        // activities adds its package name twice; no de-duplication follows.
        resolveInfoList = pm.queryIntentActivities(intent, 0);
        if (resolveInfoList == null || resolveInfoList.size() == 0) {
            return installedApps;
        }
        // 将查到的应用市场添加进数组中
        int size = resolveInfoList.size();
        String packageName = null;
        for (int i = 0; i < size; i++) {
            try {
                // An entry lacking activityInfo throws here; its name becomes empty and the
                // isEmpty check below drops it, so the loop goes on to the next entry.
                packageName = resolveInfoList.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                packageName = "";
            }
            if (!TextUtils.isEmpty(packageName)) {
                installedApps.add(packageName);
            }
        }
        return installedApps;
    }

    /**
     * 过滤出手机上已安装的包。
     * 
     * @param packageNames 要过滤的packageName.
     * @return 已安装的packageName列表。
     */
    public static ArrayList<String> filterInstalledPackages(Context context,
            ArrayList<String> packageNames) {
        ArrayList<String> installedApps = new ArrayList<String>();
        if (context == null || packageNames == null || packageNames.size() == 0) {
            return installedApps;
        }
        // 仅仅获得安装包信息
        PackageManager pm = context.getPackageManager();
        // The installed list is fetched once and scanned again for each requested name, e.g. 3
        // names against 200 packages take at most 600 comparisons.
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        int appCount = packageInfoList.size();
        int size = packageNames.size();
        String packageNameInfo = null;
        String packageNameChose = null;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < appCount; j++) {
                packageNameChose = packageNames.get(i);
                try {
                    packageNameInfo = packageInfoList.get(j).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                    packageNameInfo = "";
                }
                // Skipping empty installed names also means an empty requested name can never
                // match.
                if (TextUtils.isEmpty(packageNameInfo)) {
                    continue;
                }
                if (packageNameInfo.equals(packageNameChose)) {
                    installedApps.add(packageNameInfo);
                    // Stopping at the first match adds each requested entry at most once, in
                    // packageNames order; a name listed twice is added twice if it is installed.
                    break;
                }
            }
        }
        return installedApps;
    }

    /**
     * 打开指定的应用市场，并进入指定包名的应用的详情界面。
     * 
     * @param packageName 要查看详情的应用包名
     * @param marketPackage 要打开的应用市场包名，为空时由系统选择
     * @return true表示启动成功,反之表示失败.
     */
    public static boolean openMarketDetails(String packageName, String marketPackage, Context context) {
        boolean result = false;
        try {
            // A null or empty package name skips the launch, and the method returns false.
            if (!TextUtils.isEmpty(packageName)) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPackage)) {
                    // Setting the package limits resolution to that store; without it, the system
                    // picks among all handlers of market URIs.
                    intent.setPackage(marketPackage);
                }
                // NEW_TASK lets a non-Activity context start the activity, which Android otherwise
                // refuses with an exception.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If nothing handles the URI or the pinned store is absent, this throws, and the
                // catch turns that, or a null context, into false.
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            // 打开应用市场的任何异常。
            e.printStackTrace();
        }
        return result;
    }
}
