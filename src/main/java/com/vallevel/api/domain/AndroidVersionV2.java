package com.vallevel.api.domain;

import com.vallevel.standard.service.database.contract.AppVersionConfig;

/**
 * The app's version profile (api/profile/{androidVersionProfile}): a profile whose value holds
 * versionCode, versionName and url, read as the service reads its own version profile.
 */
public class AndroidVersionV2 extends AppVersionConfig {
    public int getVersionCode() {
        return getVersionInfo().getVersionCode();
    }

    public String getVersionName() {
        return getVersionInfo().getVersionName();
    }

    public String getDownloadUrl() {
        return getVersionInfo().getUrl();
    }
}
