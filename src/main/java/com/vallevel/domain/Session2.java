/*
 * Models a session exchanged through Gson: ids, schedule dates, display text, feedback media, a
 * deck of content ids and local flags. Several getters replace a null text field with "" and store
 * it, so once read those fields stay non-null. Two values are derived once and then cached: a
 * percentage string from processing against the deck size, and a SessionAnim built from the id and
 * feedback media.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class Session2 {
    @Expose
    private String id;
    @Expose
    private String schoolId;
    @Expose
    private String ownerId;
    @Expose
    private String deckId;
    @Expose
    private String studentGroupId;
    @Expose
    private String isConvert;
    @Expose
    private String convertedSessionId;
    @Expose
    private String status;
    @Expose
    private String type;
    @Expose
    private String description;
    @Expose
    private String sessionCode;
    @Expose
    private String title;
    @Expose
    private String liveUrl;
    @Expose
    private String sessionVisibility;
    @Expose
    private String dueDate;
    @Expose
    private String endDate;
    @Expose
    private String startDate;
    @Expose
    private String dateAdded;
    @Expose
    private String dateUpdated;
    @Expose
    private String correctImage;
    @Expose
    private String correctAudio;
    @Expose
    private String inCorrectImage;
    @Expose
    private String inCorrectAudio;
    @Expose
    private boolean clientShowIsCorrect;
    @Expose
    private String clientShowResult;
    @Expose
    private boolean isAllowEditAfterSubmit;
    @Expose
    private String zoomMeetingID;
    private String formattedPercentage;
    @Expose
    private boolean isDownloadFileSuccess = false;
    private String note;
    private SessionAnim animation;

    private boolean locked = false;
    private boolean synced = false;
    private boolean finished = false;

    /**
     * Its content-id count is the denominator in getFormattedPercentage.
     */
    @Expose
    private ContentIdList deck;

    @Expose
    private String processing;
    @Expose
    private String completePercentage;

    /**
     * processing and completePercentage start as "", which getFormattedPercentage cannot parse, so
     * a fresh session reports 0.00 unless processing is set before the first call.
     */
    public Session2(String type, String title) {
        this.type = type;
        this.title = title;
        processing = "";
        completePercentage = "";
    }

    /**
     * Case-insensitive match on "all"; null is read as "" and gives false, e.g. "ALL" is true and
     * "allx" false.
     */
    public static boolean isAll(String value) {
        String lower = value == null ? "" : value.toLowerCase();
        return "all".equals(lower);
    }

    /**
     * Same null handling as isAll, also accepting "last" in any case, e.g. "Last" is true.
     */
    public static boolean isAllOrLast(String value) {
        String lower = value == null ? "" : value.toLowerCase();
        return "all".equals(lower) || "last".equals(lower);
    }

    public ContentIdList getDeck() {
        return deck;
    }

    /**
     * While no string is cached, computes processing / deck content-id count * 100 and formats it
     * with two decimals in the default locale: processing "3" with 4 ids gives 75.00 where the
     * locale uses a dot. Unparsable or null processing, a null deck or an empty deck leaves
     * percent at 0, giving 0.00. The string is then cached, so later setProcessing or setDeck
     * calls don't change it.
     */
    public String getFormattedPercentage() {
        float percent = 0;
        if(formattedPercentage == null || formattedPercentage.equals("")){
            try{
                float processingCount = Float.parseFloat(processing);
                if(deck != null){
                    float count = deck.getContentIds().size();
                    if(count > 0){
                        percent = processingCount / count * 100;
                    }
                }
            }catch (Exception e){
            }
            formattedPercentage = String.format("%.2f", percent);
        }
        return formattedPercentage;
    }

    public String getType() {
        return type;
    }

    public void setDeck(ContentIdList deck) {
        this.deck = deck;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getTitle() {
        // Writes "" back into the field, so later reads and callers never see null;
        // getDescription, getLiveUrl and the four media getters do the same.
        if (title == null) {
            title = "";
        }
        return title;
    }

    public void setProcessing(String processing) {
        this.processing = processing;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public String getDescription() {
        if (description == null) {
            description = "";
        }
        return description;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getStatus() {
        return status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getProcessing() {
        return processing;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getId() {
        return id;
    }

    public boolean isClientShowIsCorrect() {
        return clientShowIsCorrect;
    }

    public boolean isAllowEditAfterSubmit() {
        return isAllowEditAfterSubmit;
    }

    public String getCompletePercentage() {
        return completePercentage;
    }

    public String getClientShowResult() {
        return clientShowResult;
    }

    public String getSessionVisibility() {
        return sessionVisibility;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSynced() {
        return synced;
    }

    public boolean isDownloadFileSuccess() {
        return isDownloadFileSuccess;
    }

    public String getLiveUrl() {
        if(liveUrl == null){
            liveUrl = "";
        }
        return liveUrl;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getNote() {
        return note;
    }

    public String getCorrectImage() {
        if(correctImage == null){
            correctImage = "";
        }
        return correctImage;
    }

    public String getCorrectAudio() {
        if(correctAudio == null){
            correctAudio = "";
        }
        return correctAudio;
    }

    public String getInCorrectImage() {
        if(inCorrectImage == null){
            inCorrectImage = "";
        }
        return inCorrectImage;
    }

    public String getInCorrectAudio() {
        if(inCorrectAudio == null){
            inCorrectAudio = "";
        }
        return inCorrectAudio;
    }

    /**
     * Created on the first call from the id and the four media getters, which also turn their null
     * fields into ""; the same SessionAnim is returned afterwards, so later media changes don't
     * reach it.
     */
    public SessionAnim getAnimation(){
        if(animation == null){
            animation = new SessionAnim();
            animation.setSessionId(getId());
            animation.setCorrectImage(getCorrectImage());
            animation.setCorrectAudio(getCorrectAudio());
            animation.setInCorrectImage(getInCorrectImage());
            animation.setInCorrectAudio(getInCorrectAudio());
        }
        return animation;
    }

    /**
     * With Gson's default naming the JSON key is the field name zoomMeetingID, not the getter's
     * spelling.
     */
    public String getZoomMeetingId() {
        return zoomMeetingID;
    }
}
