package app.im.client.core;

import app.network.NetworkConfig;

/** Build settings: the boot hosts are the backend host of the setting (this machine by default). */
public final class BuildConfig {
    public static final String[] bootHosts = {NetworkConfig.INSTANCE.getApiHost()};
}
