/*
 * Turns a stored value into a full URL. Null falls back to the user's avatar path, and text
 * starting with a brace yields the icon URL parsed from it. Other values get the server root
 * prefixed unless they start with http in any case; any exception gives an empty string.
 */
package com.vallevel.standard.service.common;

import com.vallevel.standard.service.database.contract.IconItem;

public class UrlResolver {
    public static String resolveUrl(String cellValue) {
        String result = "";
        try {
            if (cellValue == null) {
                cellValue = Utils.getUserAvatarPath();
            }

            if (cellValue.startsWith("{")) {
                IconItem iconItem = Utils.parseJson(cellValue, IconItem.class);
                result = iconItem.getIconUrl();
            } else if (!cellValue.toLowerCase().startsWith("http")) {
                // For example, "img/a.png" becomes the server root immediately followed by
                // "img/a.png", with no separator added.
                result = String.format("%1$s%2$s", Utils.getServerRootUrl(), cellValue);
            } else {
                result = cellValue;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
