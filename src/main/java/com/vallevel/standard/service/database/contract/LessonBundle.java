/*
 * Pairs one lesson deck with its questions and its session. The lesson field has no getter here,
 * while contents and session have getters but no setters.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class LessonBundle {
    @Expose
    private Deck2 lesson;
    @Expose
    private List<QuestionResponse> contents;
    @Expose
    private SessionResponse session;

    public SessionResponse getSession() {
        return session;
    }

    public List<QuestionResponse> getContents() {
        return contents;
    }
}
