/*
 * Bundles the data delivered for a session into one object: the school, the session itself, its
 * students, its question contents, name/value profile items and a string-to-string resources map.
 * It has getters only, each returning the stored object itself. Any field that was never filled
 * stays null.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class SessionDataResponse {

    @Expose
    private SchoolResponse school;
    @Expose
    private SessionResponse session;
    @Expose
    private List<StudentProfile> students;
    @Expose
    private List<QuestionResponse> contents;
    @Expose
    private List<NameValueItem> profiles;
    @Expose
    private HashMap<String, String> resources;

    public SchoolResponse getSchool() {
        return school;
    }

    public SessionResponse getSession() {
        return session;
    }

    public List<StudentProfile> getStudents() {
        return students;
    }

    public List<QuestionResponse> getContents() {
        return contents;
    }

    public HashMap<String, String> getResources() {
        return resources;
    }

    public List<NameValueItem> getProfiles() {
        return profiles;
    }
}
