package com.vallevel.api.domain;

import com.google.gson.annotations.Expose;

/**
 * The app's common profile (api/profile/{commonProfile}), read with only @Expose fields.
 */
public class CommonConfig {
    @Expose
    private String aboutUsUrl;

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }
}
