/*
 * A named attribute whose value holds JSON object text; getAttributeValue parses it once, caches
 * the result and reads string entries by key.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

public class TagAttribute {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String value;
    @Expose
    private String dateUpdated;

    private JSONObject parsedValue;

    /**
     * Parses value on the first call and keeps the result; if parsing throws, an empty object is
     * cached instead, so every later lookup returns "".
     */
    private JSONObject getParsedValue() {
        if (this.parsedValue == null) {
            try {
                this.parsedValue = new JSONObject(value);
            } catch (Exception e) {
                this.parsedValue = new JSONObject();
            }
        }
        return this.parsedValue;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns "" for a null key, a key not in the object, or any exception while reading it.
     */
    public String getAttributeValue(String key) {
        try {
            JSONObject data = this.getParsedValue();
            if (key != null && data.has(key)) {
                return data.getString(key);
            }
        } catch (Exception e) {
        }
        return "";
    }

}
