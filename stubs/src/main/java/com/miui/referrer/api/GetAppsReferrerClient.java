// Stands for: the Xiaomi GetApps install-referrer client (com.miui.referrer, unserved), which the
// served AppsFlyer SDK asks for the install referrer at start. No GetApps store is on this machine:
// the connection answers 2 (not supported) and the client is never ready.
package com.miui.referrer.api;

import android.content.Context;

public abstract class GetAppsReferrerClient {
    public static final Companion Companion = new Companion();

    public abstract boolean isReady();

    public abstract void startConnection(GetAppsReferrerStateListener listener);

    public abstract void endConnection();

    public abstract GetAppsReferrerDetails getInstallReferrer();

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient() {
                public boolean isReady() {
                    return false;
                }

                public void startConnection(GetAppsReferrerStateListener listener) {
                    listener.onGetAppsReferrerSetupFinished(2);
                }

                public void endConnection() {
                }

                public GetAppsReferrerDetails getInstallReferrer() {
                    throw new IllegalStateException("GetApps referrer service is not connected");
                }
            };
        }
    }
}
