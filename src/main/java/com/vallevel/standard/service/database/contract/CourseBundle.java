/*
 * Groups in one Gson-exposed object a course book, its school, its students, a list of profile
 * name-value items, a string-to-string resource map and per-lesson bundles. Every field is private
 * and has a getter only, so an instance gets its contents through deserialisation, not through
 * setters.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class CourseBundle {
    @Expose
    private List<NameValueItem> profiles;
    @Expose
    private List<StudentProfile> students;
    @Expose
    private CourseBook2 courseBook;
    @Expose
    private HashMap<String, String> resources;
    @Expose
    private List<LessonBundle> items;
    @Expose
    private SchoolResponse school;

    public SchoolResponse getSchool() {
        return school;
    }

    public List<NameValueItem> getProfiles() {
        return profiles;
    }

    public List<StudentProfile> getStudents() {
        return students;
    }

    public CourseBook2 getCourseBook() {
        return courseBook;
    }

    public HashMap<String, String> getResources() {
        return resources;
    }

    public List<LessonBundle> getItems() {
        return items;
    }
}
