/*
 * Reports whether a VPN network is connected or connecting, using the per-type ConnectivityManager
 * lookup, and returns false when there is no VPN entry.
 */
package com.dratelin.bloodbank.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isVpnConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpnNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return vpnNetworkInfo != null && vpnNetworkInfo.isConnectedOrConnecting();
    }
}
