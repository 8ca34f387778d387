/*
 * Reports this app's fixed name, version string and package identifier through the ClientInfo
 * interface; each getter returns one constant field, so the values never change at runtime.
 */
package app.core;

import app.client.ClientInfo;

public final class AppInfo implements ClientInfo {

    public final String packageName = "com.example.datingapp";

    public final String appName = "datingapp";

    public final String versionName = "1.3.6";

    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public String getVersion() {
        return this.versionName;
    }

    @Override
    public String getId() {
        return this.packageName;
    }
}
