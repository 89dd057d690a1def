/*
 * Fluent builder for UpdateConfig: one config is created up front, and each setter writes straight
 * into it and returns the builder, so setters may be called in any order. build returns that same
 * instance rather than a copy, so a setter called after build still changes the config already
 * handed out.
 */
package huya.com.screenmaster.setting.update;

import android.content.Context;

public class UpdateConfig$Builder {
    UpdateConfig config;

    public UpdateConfig$Builder(Context context) {
        // Keeps the application context rather than the caller's; a later context(...) call
        // replaces it with whatever context is passed.
        config = new UpdateConfig(context.getApplicationContext());
    }

    public UpdateConfig$Builder iconResId(int iconResId) {
        config.setIconResId(iconResId);
        return this;
    }

    public UpdateConfig$Builder context(Context context) {
        config.setContext(context);
        return this;
    }

    public UpdateConfig$Builder title(String title) {
        config.setTitle(title);
        return this;
    }

    public UpdateConfig$Builder forceUpdate(boolean forceUpdate) {
        config.setForceUpdate(forceUpdate);
        return this;
    }

    public UpdateConfig build() {
        return config;
    }

    /**
     * Written straight into the field; flags from UpdateConfig$AllowedNetworkType may be OR-ed
     * together, and leaving this unset keeps the default of -1.
     */
    public UpdateConfig$Builder allowedNetworkTypes(int allowedNetworkTypes) {
        config.allowedNetworkTypes = allowedNetworkTypes;
        return this;
    }

    public UpdateConfig$Builder description(String description) {
        config.setDescription(description);
        return this;
    }

    public UpdateConfig$Builder visibleInDownloadsUi(boolean visibleInDownloadsUi) {
        config.setVisibleInDownloadsUi(visibleInDownloadsUi);
        return this;
    }

    public UpdateConfig$Builder checksum(String checksum) {
        config.setChecksum(checksum);
        return this;
    }

    public UpdateConfig$Builder allowScanning(boolean allowScanning) {
        // Also written directly, so the setter on UpdateConfig is bypassed.
        config.allowScanning = allowScanning;
        return this;
    }

    public UpdateConfig$Builder fileName(String fileName) {
        config.setFileName(fileName);
        return this;
    }

    public UpdateConfig$Builder allowedOverRoaming(boolean allowedOverRoaming) {
        config.allowedOverRoaming = allowedOverRoaming;
        return this;
    }

    public UpdateConfig$Builder url(String url) {
        config.setUrl(url);
        return this;
    }
}
