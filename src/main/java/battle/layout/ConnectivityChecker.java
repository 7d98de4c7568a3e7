/*
 * Reports whether the active network is available and connected, using ConnectivityManager, and
 * keeps the last answer in connected. If the lookup throws, the error is printed and logged, and
 * the previous value is returned: false if no check has succeeded yet.
 */
package battle.layout;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {
    public boolean connected;
    public static ConnectivityChecker INSTANCE = new ConnectivityChecker();

    public ConnectivityChecker() {
        connected = false;
    }

    public boolean checkConnectivity(Context context) {
        try {
            NetworkInfo netinfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            connected = netinfo != null && netinfo.isAvailable() && netinfo.isConnected();
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
}
