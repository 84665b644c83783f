/*
 * Looks up a value by attribute name among a list of TagAttribute objects, then by key inside that
 * attribute's JSON value.
 */
package com.vallevel.domain;

import java.util.ArrayList;
import java.util.List;

public class TagAttributeSet {

    private List<TagAttribute> attributes;

    public TagAttributeSet() {
        this.attributes = new ArrayList<TagAttribute>();
    }

    public TagAttributeSet(List<TagAttribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * Only the first attribute with a matching name is used, so later duplicates are ignored; no
     * match or a null list gives "".
     */
    public String getAttribute(String attributeName, String attributeValName) {
        if (this.attributes != null) {
            for (TagAttribute attr : this.attributes) {
                if (attr.getName().equals(attributeName)) {
                    return attr.getAttributeValue(attributeValName);
                }
            }
        }
        return "";
    }

}
