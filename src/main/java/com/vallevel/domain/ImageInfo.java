/*
 * Gson-mapped image URL and thumbnail URL, of which only the full image URL has a getter.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class ImageInfo {

    @Expose
    private String ImageThumbnailUrl;
    @Expose
    private String ImageUrl;

    public String getImageUrl(){
        return this.ImageUrl;
    }
}
