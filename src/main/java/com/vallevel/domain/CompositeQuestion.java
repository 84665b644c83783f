/*
 * Extends the base question with a body, a response and one level of child questions, plus lookup
 * and copy helpers over lists of them. A lookup matches a question by its own id or by the id of a
 * direct child, and findQuestion and indexOfQuestion both run findQuestionById on each top-level
 * entry in list order. Copies start from shallowCopy; deepCopy adds fresh copies of the direct
 * children, and copyList deep-copies every entry.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CompositeQuestion extends BaseQuestion {

    private String recording;

    @Expose
    private String body;
    @Expose
    private List<CompositeQuestion> childQuestions;
    @Expose
    private Answer2 response;

    /**
     * Returns the first match in list order, which may be a child of a top-level question; a null
     * list or no match gives null.
     */
    public static CompositeQuestion findQuestion(List<CompositeQuestion> questions, String id) {
        if (questions != null) {
            for (CompositeQuestion q : questions) {
                CompositeQuestion qResult = q.findQuestionById(id);
                if (qResult != null)
                    return qResult;
            }
        }
        return null;
    }

    /**
     * Always returns a new list, empty for a null input, holding deepCopy results; list fields
     * such as grades inside each copy still point at the source lists.
     */
    public static List<CompositeQuestion> copyList(List<CompositeQuestion> questions) {
        List<CompositeQuestion> copyList = new ArrayList<CompositeQuestion>();
        if (questions != null) {
            for (CompositeQuestion q : questions) {
                copyList.add(q.deepCopy());
            }
        }
        return copyList;
    }

    /**
     * Gives the position of the top-level question that contains the id, so a child's id yields
     * its parent's index; a null list or no match gives -1.
     */
    public static int indexOfQuestion(List<CompositeQuestion> questions, String id) {
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                CompositeQuestion q = questions.get(i);
                if (q.findQuestionById(id) != null) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setResponse(Answer2 response) {
        this.response = response;
    }


    /**
     * Removes at most one double quote from each end, e.g. "\"a.mp3\"" becomes "a.mp3"; a null url
     * is stored as null.
     */
    public void setRecording(String url) {
        if (url != null) {
            if (url.startsWith("\"")) {
                url = url.substring(1);
            }
            if (url.endsWith("\"")) {
                url = url.substring(0, url.length() - 1);
            }
        }

        this.recording = url;
    }

    /**
     * Searches only this question and its direct children, not grandchildren: this on a direct id
     * match, else the first child with that id, else null.
     */
    public CompositeQuestion findQuestionById(String questionId) {
        if (!this.getId().equals(questionId)) {
            if (this.childQuestions != null && this.childQuestions.size() > 0) {
                for (CompositeQuestion q : this.childQuestions) {
                    if (q.getId().equals(questionId)) {
                        return q;
                    }
                }
            }

            return null;
        }
        return this;
    }

    public String getBody() {
        return this.body;
    }

    public List<CompositeQuestion> getChildQuestions() {
        return this.childQuestions;
    }

    public Answer2 getResponse() {
        return this.response;
    }

    public String getRecording() {
        return this.recording;
    }

    /**
     * Children are copied with shallowCopy, so each child copy has a null childQuestions list; the
     * new list is created even when this question has none.
     */
    public CompositeQuestion deepCopy() {
        CompositeQuestion newQuestion = this.shallowCopy();
        newQuestion.childQuestions = new ArrayList<CompositeQuestion>();
        if (this.childQuestions != null) {
            for (CompositeQuestion q : this.childQuestions) {
                CompositeQuestion qCopy = q.shallowCopy();
                newQuestion.childQuestions.add(qCopy);
            }
        }

        return newQuestion;
    }

    /**
     * Fields are assigned by reference, so coreStandards, grades and topics are shared with this
     * question; body and childQuestions are not assigned here and stay null in the result.
     */
    public CompositeQuestion shallowCopy() {
        CompositeQuestion newQuestion = new CompositeQuestion();
        newQuestion.recording = this.recording;
        newQuestion.flagged = this.flagged;
        newQuestion.marked = this.marked;
        newQuestion.answered = this.answered;

        //copy for basQuestion info
        newQuestion.catelog = this.catelog;
        newQuestion.title = this.title;
        newQuestion.imageUrl = this.imageUrl;
        newQuestion.questionTypeId = this.questionTypeId;
        newQuestion.subjectId = this.subjectId;
        newQuestion.subjectName = this.subjectName;
        newQuestion.answer = this.answer;
        newQuestion.isDetail = this.isDetail;
        newQuestion.questionExplain = this.questionExplain;
        newQuestion.answerExplain = this.answerExplain;
        newQuestion.schoolId = this.schoolId;
        newQuestion.customAttribute = this.customAttribute;
        newQuestion.coreStandards = this.coreStandards;
        newQuestion.grades = this.grades;
        newQuestion.topics = this.topics;
        newQuestion.sameLevelLink = this.sameLevelLink;
        newQuestion.nextLevelLink = this.nextLevelLink;
        newQuestion.ownerId = this.ownerId;
        newQuestion.difficulty = this.difficulty;
        newQuestion.version = this.version;
        newQuestion.id = this.id;
        newQuestion.dateUpdated = this.dateUpdated;
        newQuestion.canRecord = this.canRecord;
        newQuestion.isRead = this.isRead;
        newQuestion.noRightAnswerFlag = this.noRightAnswerFlag;

        // A null response stays null; otherwise the copy receives the result of response.copy().
        if (this.response != null) {
            newQuestion.response = this.response.copy();
        }
        return newQuestion;
    }

}
