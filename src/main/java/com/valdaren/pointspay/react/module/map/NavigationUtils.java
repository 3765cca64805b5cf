/*
 * Lets the user pick an installed third-party map app and launches navigation to a destination in
 * it. showNavigation checks each known package with isAvilible, lists only the installed apps in
 * an ActionSheet, and routes the tapped entry to gaodeGuide, baiduGuide or tencentGuide, or shows
 * a toast when none is installed. Each guide method builds an app-specific URI from the
 * NavigationData name and coordinates plus the app_name resource and starts it, only printing any
 * exception.
 */
package com.valdaren.pointspay.react.module.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.valdaren.module_ui.widget.actionsheet.ActionSheet;
import com.valdaren.pointspay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * app调起第三方地图的方式
 */
public class NavigationUtils {

    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";        //高德地图
    public static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";        //百度地图
    public static final String TENCENT_PACKAGENAME = "com.tencent.map";        //腾讯地图

    /**
     * 展示三方地图进行导航
     */
    public static void showNavigation(FragmentActivity activity, NavigationData navigationData) {
        boolean gaodeInstalled = isAvilible(activity, GAODE_PACKAGENAME);
        boolean baiduInstalled = isAvilible(activity, BAIDU_PACKAGENAME);
        boolean tencentInstalled = isAvilible(activity, TENCENT_PACKAGENAME);
        if (gaodeInstalled || baiduInstalled || tencentInstalled) {
            List<String> mapList = new ArrayList<>();
            if (gaodeInstalled) {
                mapList.add("高德地图");
            }
            if (baiduInstalled) {
                mapList.add("百度地图");
            }
            if (tencentInstalled) {
                mapList.add("腾讯地图");
            }
            // Labels are added in the fixed order Gaode, Baidu, Tencent, so a button index maps
            // straight back into mapList; for example, with only Baidu and Tencent installed,
            // index 0 is Baidu.
            String[] maps = new String[mapList.size()];
            mapList.toArray(maps);
            ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(maps)
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // The index is resolved through the captured mapList and then matched
                            // by label text, so these strings must stay identical to the ones
                            // added above or a tap does nothing.
                            String name = mapList.get(index);
                            if ("高德地图".equals(name)) {
                                gaodeGuide(activity, navigationData);
                            } else if ("百度地图".equals(name)) {
                                baiduGuide(activity, navigationData);
                            } else if ("腾讯地图".equals(name)) {
                                tencentGuide(activity, navigationData);
                            }
                        }
                    }).show();
        } else {
            ToastUtils.showShort("请安装三方地图软件");
        }
    }

    /**
     * 判断地图是否存在
     */
    private static boolean isAvilible(Context context, String packagename) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Every call lists all installed packages, and showNavigation makes three such calls; a
        // null list leaves pName empty, so the result is false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                pName.add(packageName);
            }
        }
        return pName.contains(packagename);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 高德导航
     */
    public static void gaodeGuide(Context context, NavigationData navigationData) {
        try {
            // The name is URI-encoded but the coordinates are appended as raw doubles; if starting
            // fails, for example because no app handles the scheme, the exception is only logged.
            Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" +
                    context.getResources().getString(R.string.app_name) +
                    "&poiname=" + Uri.encode(navigationData.getName()) +
                    "&lat=" + navigationData.getLatitude() +
                    "&lon=" + navigationData.getLongitude() +
                    "&dev=0");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 腾讯导航
     */
    public static void tencentGuide(Context context, NavigationData navigationData) {

        // The from and fromcoord parameters are left empty; tocoord is latitude then longitude
        // joined by a comma, e.g. 39.9,116.4.
        String coord = "routeplan?type=drive&from=&fromcoord=&to=" + Uri.encode(navigationData.getName()) + "&tocoord=" + navigationData.getLatitude() + "," + navigationData.getLongitude() + "&policy=1";
        String path = "qqmap://map/" + coord + "&referer=" + context.getResources().getString(R.string.app_name);

        try {
            // With no flags, parseUri treats the string as a plain qqmap data URI, so any app
            // registered for that scheme may receive it.
            Intent intent = Intent.parseUri(path, 0);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度导航，目标坐标由gcj02转换为bd09
     */
    public static void baiduGuide(Context context
            , NavigationData navigationData) {
        // The converted pair is read as [0] for latitude and [1] for longitude when latlng is
        // built below.
        double[] bd09LatLng = GpsUtils.gcj02_To_Bd09(navigationData.getLatitude(), navigationData.getLongitude());
        try {
            // The intent: URI form makes getIntent build an intent whose data uses the bdapp
            // scheme and whose package is fixed to Baidu Map, so only that app can handle it.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=" + "latlng:" + bd09LatLng[0] + "," + bd09LatLng[1] + "|name:" + Uri.encode(navigationData.getName()) +        //终点
                    "&mode=driving" +          //导航方式
                    "&region=" +
                    "&src=" + context.getResources().getString(R.string.app_name) +
                    "#Intent;" +
                    "scheme=bdapp;" +
                    "package=com.baidu.BaiduMap;" +
                    "end");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
