package com.pelbetix.base.jsinterface.plugins;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.JavascriptInterface;

/**
 * "gps": the device's last known location.
 */
public class GPSPlugin extends AbstractPlugin {

    /**
     * Returns {"latitude":..,"longitude":..} from the newest last-known fix of any provider, or ""
     * when there is none or the location permission is missing.
     */
    @JavascriptInterface
    public String getLocation() {
        if (mContext == null) {
            return "";
        }
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        return best == null ? "" : "{\"latitude\":" + best.getLatitude() + ",\"longitude\":" + best.getLongitude() + "}";
    }
}
