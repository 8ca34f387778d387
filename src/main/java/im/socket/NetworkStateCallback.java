/*
 * Network callback that forwards connectivity events to the IM activity. A newly available network
 * goes to onNetworkAvailable, and capability changes are only logged. A lost network schedules a
 * NetworkLostContinuation through runOnUI.
 */
package im.socket;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import ink.fury.idateon.features.home.MainActivity;
import pub.fury.im.imsdk.impl.IMBaseActivity;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final IMBaseActivity host;

    public NetworkStateCallback(IMBaseActivity host) {
        super();
        this.host = host;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        host.onNetworkAvailable(network);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        String msg = null;
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Logs only when capability 16 is present; transport 1 is logged as wifi, transport 0 as
        // cellular, and anything else as another network.
        if (networkCapabilities.hasCapability(16)) {
            if (networkCapabilities.hasTransport(1)) {
                msg = "onCapabilitiesChanged: 网络类型为wifi";
            } else if (networkCapabilities.hasTransport(0)) {
                msg = "onCapabilitiesChanged: 蜂窝网络";
            } else {
                msg = "onCapabilitiesChanged: 其他网络";
            }
            String TAG = "OKIM";
            Log.d(TAG, msg);
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // The host must actually be a MainActivity here; otherwise the cast throws
        // ClassCastException when a network is lost.
        MainActivity mainActivity = (MainActivity) host;
        mainActivity.runOnUI(new NetworkLostContinuation(mainActivity, null));
    }
}
