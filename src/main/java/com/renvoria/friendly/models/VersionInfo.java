package com.renvoria.friendly.models;

/**
 * The newest app version.
 */
public class VersionInfo extends BaseModel {
    private String version; // e.g. "1.2.0"
    private String enforce_update; // "1" when the update is mandatory
    private String url;

    public String getVersion() {
        return version;
    }

    public String getEnforce_update() {
        return enforce_update;
    }

    public String getUrl() {
        return url;
    }
}
