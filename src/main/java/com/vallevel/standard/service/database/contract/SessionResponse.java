/*
 * Describes a learning session: its title, visibility, type, status, schedule, owner and school,
 * linked deck and group, prerequisite session, feedback media, download state and progress values.
 * It defines the int-coded enums for result display, status, type, group type and visibility. Each
 * enum's valueOf(int) maps a code to its constant and gives null for any other code, so a
 * constant's value field and valueOf must be changed together. resolveUrl is a static helper that
 * joins a root with a relative path. The other members are plain accessors that store and return
 * values without checks or copies.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class SessionResponse extends BaseResponse {

    @Expose
    private String title;

    /**
     * Null until set, and SessionVisibility.valueOf gives null for unknown codes, so callers
     * cannot assume a value is present.
     */
    @Expose
    private SessionVisibility sessionVisibility;
    public SessionVisibility getSessionVisibility() {
        return sessionVisibility;
    }

    public void setSessionVisibility(SessionVisibility sessionVisibility) {
        this.sessionVisibility = sessionVisibility;
    }

    @Expose
    private boolean isAllowEditAfterSubmit;
    /**
     * Uses the ClientShowResult codes below: 0 is Last, 1 is All and 2 is None.
     */
    @Expose
    private ClientShowResult clientShowResult;
    /**
     * This flag is separate from clientShowResult; the two are set and read independently.
     */
    @Expose
    private boolean clientShowIsCorrect;
    public ClientShowResult getClientShowResult() {
        return clientShowResult;
    }

    @Expose
    private String correctImage;
    @Expose
    private String inCorrectImage;
    @Expose
    private String correctAudio;
    @Expose
    private String inCorrectAudio;

    public String getCorrectAudio() {
        return correctAudio;
    }

    public String getInCorrectImage() {
        return inCorrectImage;
    }

    public String getInCorrectAudio() {
        return inCorrectAudio;
    }

    public String getCorrectImage() {
        return correctImage;
    }

    public void setCorrectImage(String correctImage) {
        this.correctImage = correctImage;
    }

    public void setCorrectAudio(String correctAudio) {
        this.correctAudio = correctAudio;
    }

    public void setInCorrectImage(String inCorrectImage) {
        this.inCorrectImage = inCorrectImage;
    }

    public void setInCorrectAudio(String inCorrectAudio) {
        this.inCorrectAudio = inCorrectAudio;
    }

    public enum ClientShowResult {
        Last(0),
        All(1),
        None(2);

        public int value;

        ClientShowResult(int value) {
            this.value = value;
        }

        /**
         * For example, 1 gives All. A code such as 3 gives null rather than an exception, unlike
         * the built-in valueOf(String).
         */
        public static ClientShowResult valueOf(int value) {
            switch (value) {
                case 0:
                    return Last;
                case 1:
                    return All;
                case 2:
                    return None;
                default:
                    return null;
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public String getConvertedSessionId() {
        return convertedSessionId;
    }

    public static String resolveUrl(String oRoot, String relativeUrl) {
        if (relativeUrl == null || relativeUrl.trim().equals("")
                || (relativeUrl.toLowerCase().startsWith("http://") || relativeUrl.toLowerCase().startsWith("https://"))
                ) {
            // not a relative url
            return relativeUrl;
        }
        // Joins by plain concatenation with no separator added, so the root must end with any
        // slash it needs: root/ plus img/a.png gives root/img/a.png. A null root is written as the
        // text null.
        String root = oRoot;
        return root + relativeUrl;
    }

    /**
     * The schedule dates are kept as strings exactly as received, while dateAdded below is a Date.
     */
    @Expose
    private String dueDate;
    @Expose
    private String startDate;
    @Expose
    private String endDate;
    /**
     * The public fields in this class can be read and written directly as well as through their
     * accessors.
     */
    @Expose
    public float completePercentage;
    @Expose
    public String certificate;

    @Expose
    private Date dateAdded;
    @Expose
    private boolean isDownload;
    @Expose
    private boolean isOnline;
    /**
     * Starts true on a new object, while isDownloadFileSuccess and the other booleans start false.
     */
    @Expose
    private boolean canDownload= true;
    @Expose
    private boolean isDownloadFileSuccess = false;
    @Expose
    private String sessionCode;
    /**
     * Stores and returns the caller's list, so edits through either reference affect this session.
     */
    @Expose
    public List<String> studentIds;
    @Expose
    public SessionGroupType groupType;
    @Expose
    private String studentGroupId;
    @Expose
    private String ownerId;
    @Expose
    private String schoolId;
    @Expose
    private String description;

    /**
     * isConvert and convertedSessionId are each set and read on their own; nothing here ties one
     * to the other.
     */
    @Expose
    private boolean isConvert;
    /**
     * deckId holds only the id, while deck below holds a SharedDeck object, and the two are set
     * separately.
     */
    @Expose
    private String deckId;

    /**
     * The id and name of a session that this one lists as a prerequisite; each has its own setter.
     */
    @Expose
    public String prerequisiteSessionId;
    @Expose
    public String prerequisiteSessionName;
    public String getPrerequisiteSessionId() {
        return prerequisiteSessionId;
    }

    public void setPrerequisiteSessionId(String prerequisiteSessionId) {
        this.prerequisiteSessionId = prerequisiteSessionId;
    }

    public void setPrerequisiteSessionName(String prerequisiteSessionName) {
        this.prerequisiteSessionName = prerequisiteSessionName;
    }

    @Expose
    private double processing;
    @Expose
    private SharedDeck deck;
    @Expose
    private ClassInfo2 group;
    public ClassInfo2 getGroup() {
        return group;
    }

    public void setGroup(ClassInfo2 group) {
        this.group = group;
    }

    /**
     * type and status hold constants of the enums below, and each constant's value field keeps its
     * int code.
     */
    @Expose
    private SessionType type;
    @Expose
    private SessionStatus status;

    public void setClientShowIsCorrect(boolean clientShowIsCorrect) {
        this.clientShowIsCorrect = clientShowIsCorrect;
    }

    public boolean isClientShowIsCorrect() {
        return clientShowIsCorrect;
    }

    public boolean isAllowEditAfterSubmit() {
        return isAllowEditAfterSubmit;
    }

    public SessionGroupType getGroupType() {
        return groupType;
    }

    public void setCompletePercentage(float completePercentage) {
        this.completePercentage = completePercentage;
    }

    public float getCompletePercentage() {
        return completePercentage;
    }

    public SharedDeck getDeck() {
        return deck;
    }

    public SessionStatus getStatus() {
        return status;
    }

    public SessionType getType() {
        return type;
    }

    public String getSessionCode() {
        return this.sessionCode;
    }

    public String getDeckId() {
        return this.deckId;
    }

    public void setProcessing(double processing) {
        this.processing = processing;
    }

    public void setClientShowResult(ClientShowResult clientShowResult) {
        this.clientShowResult = clientShowResult;
    }

    public void setGroupType(SessionGroupType groupType) {
        this.groupType = groupType;
    }

    public void setStatus(SessionStatus status) {
        this.status = status;
    }

    public void setType(SessionType type) {
        this.type = type;
    }

    public void setDeck(SharedDeck deck) {
        this.deck = deck;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setStudentIds(List<String> studentIds) {
        this.studentIds = studentIds;
    }

    /**
     * Boolean setters drop the is prefix: setDownload writes isDownload, setOnline writes
     * isOnline, setConvert writes isConvert, and the same holds for setAllowEditAfterSubmit and
     * setDownloadFileSuccess.
     */
    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getTitle() {
        return title;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConvert(boolean convert) {
        isConvert = convert;
    }

    public boolean isConvert() {
        return isConvert;
    }

    public void setDeckId(String deckId) {
        this.deckId = deckId;
    }

    public void setStudentGroupId(String studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        isAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public String getStudentGroupId() {
        return studentGroupId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setConvertedSessionId(String convertedSessionId) {
        this.convertedSessionId = convertedSessionId;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public List<String> getStudentIds() {
        return studentIds;
    }

    public enum SessionStatus {
        New(1),
        Active(2),
        Completed(3);

        public int value;

        SessionStatus(int value) {
            this.value = value;
        }

        /**
         * Codes 1 to 3 map to New, Active and Completed; any other code gives null.
         */
        public static SessionStatus valueOf(int value) {
            switch (value) {
                case 1:
                    return New;
                case 2:
                    return Active;
                case 3:
                    return Completed;
                default:
                    return null;
            }
        }
    }

    public enum SessionType {
        Interactive(1),
        SelfPaced(2),
        Public(3),
        OfflineSession(4),
        Survey(5);

        public int value;

        SessionType(int value) {
            this.value = value;
        }

        /**
         * Codes 1 to 5 map in declaration order, so 4 gives OfflineSession, and any other code
         * gives null. Public here is a different constant from SessionVisibility.Public.
         */
        public static SessionType valueOf(int value) {
            switch (value) {
                case 1:
                    return Interactive;
                case 2:
                    return SelfPaced;
                case 3:
                    return Public;
                case 4:
                    return OfflineSession;
                case 5:
                    return Survey;
                default:
                    return null;
            }
        }
    }

    public enum SessionGroupType {
        StudentGroup(1),
        TrainingGroup(2);

        public int value;

        SessionGroupType(int value) {
            this.value = value;
        }

        /**
         * 1 gives StudentGroup and 2 gives TrainingGroup; any other code gives null.
         */
        public static SessionGroupType valueOf(int value) {
            switch (value) {
                case 1:
                    return StudentGroup;
                case 2:
                    return TrainingGroup;
                default:
                    return null;
            }
        }
    }

    public enum SessionVisibility {
        Private(1),
        Public(2);
        public int value;

        SessionVisibility(int value) {
            this.value = value;
        }

        /**
         * 1 gives Private and 2 gives Public; any other code gives null.
         */
        public static SessionVisibility valueOf(int value) {
            switch (value) {
                case 1:
                    return Private;
                case 2:
                    return Public;
                default:
                    return null;
            }
        }
    }

    /**
     * Declared last but read by getConvertedSessionId above; where a field is declared in the
     * class does not affect access from methods.
     */
    @Expose
    private String convertedSessionId;
}
