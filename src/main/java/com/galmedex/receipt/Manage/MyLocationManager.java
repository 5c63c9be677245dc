/*
 * Singleton around the AMap location client that holds the latest address, latitude and longitude
 * as strings for other code to read. startLocation builds the client on first use through init,
 * which seeds the values from the last known location. It then keeps them updated from fixes
 * reported every 15 seconds that carry no error. checkGPS checks that GPS or network location is
 * on, sends the user to the system settings when neither is, and then starts locating either way.
 */
package com.galmedex.receipt.Manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;

public class MyLocationManager {

    /**
     * Request code for the location settings screen; the calling activity's onActivityResult
     * receives it.
     */
    public static final int GPS_REQUEST_CODE = 1001;

    /**
     * Empty strings until a location has been applied.
     */
    private String longitude = "";
    private String latitude = "";
    private String place = "";
    private AMapLocationClient mLocationClient = null;
    private Context context = null;

    private MyLocationManager() {

    }


    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPlace() {
        return place;
    }

    /**
     * 获取单例
     */
    public static MyLocationManager getInstance(Context context) {
        // As with ImageManager, only the first caller's application context is stored.
        if (null == LocationManagerHolder.instance.context) {
            LocationManagerHolder.instance.context = context.getApplicationContext();
        }
        return LocationManagerHolder.instance;
    }


    static class LocationManagerHolder {
        private static MyLocationManager instance = new MyLocationManager();
    }


    public void init() {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setInterval(15 * 1000);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Fixes with a non-zero error code are ignored, and the previous values are kept.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    updatePrinterModel(aMapLocation);
                }
            }
        });
        mLocationClient.setLocationOption(mLocationOption);
        // May be null before any fix exists; updatePrinterModel returns early then.
        AMapLocation location = mLocationClient.getLastKnownLocation();
        updatePrinterModel(location);

    }

    private void updatePrinterModel(AMapLocation location) {
        if (location == null) {
            return;
        }
        setPlace(location.getAddress());
        setLatitude(String.valueOf(location.getLatitude()));
        setLongitude(String.valueOf(location.getLongitude()));
        Log.e(MyLocationManager.class.getSimpleName(), place + "     " + longitude + "   " + latitude);
    }


    public void startLocation() {
        // Lazily creates the client, so init need not be called first.
        if (mLocationClient == null) {
            init();
        }
        mLocationClient.startLocation();
    }

    public boolean checkGPS(Activity activity) {
        boolean b = checkGPSOrWifiIsOpen();
        if (!b) {
            // Shows a toast and opens the settings screen when both providers are off.
            ToastUtils.ToastText(context.getString(R.string.gps_msg));
            //跳转到gps设置
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, GPS_REQUEST_CODE);
        }
        // Locating starts whether or not a provider is on.
        startLocation();
        return b;
    }

    /**
     * 判断GPS定位和网络定位是否至少开启了一个 true代表开启
     */
    public boolean checkGPSOrWifiIsOpen() {
        // The context must be able to return the location service.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // GPS定位
        boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        //至少开启了一个返回true,否则false
        return isGPSProvider || isNetworkProvider;
    }
}
