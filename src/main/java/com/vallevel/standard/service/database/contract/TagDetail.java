package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

/**
 * 标签详细信息
 */
public class TagDetail  extends BaseResponse {

    /**
     * The setters store their argument unchanged; none of them validates, trims or rejects null.
     */
    @Expose
    protected String name;
    @Expose
    protected String description;
    @Expose
    protected String image;
    @Expose
    protected TagResponse.TagType type;

    @Expose
    protected String schoolId;
    /**
     * Kept as a plain id string. Nothing here checks that it names an existing tag or differs from
     * this tag's own id.
     */
    @Expose
    protected String parentTagId;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the type property.
     *
     * @param type allowed object is
     *             {@link TagResponse.TagType }
     */
    public void setType(TagResponse.TagType type) {
        this.type = type;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the image property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets the value of the image property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setImage(String value) {
        this.image = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link TagResponse.TagType }
     */
    public TagResponse.TagType getType() {
        return type;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    public String getParentTagId() {
        return parentTagId;
    }
}
