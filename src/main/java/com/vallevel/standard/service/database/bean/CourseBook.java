/*
 * Extends the CourseBook table row with four lazily loaded child collections (lesson links, tag
 * links, teacher links and sessions) and derives lists and counts from them. Every helper treats a
 * null collection as empty, so a book built with the no-argument constructor and never filled by
 * ORMLite gives 0 counts and empty lists. getTags and getBookTagIds walk the same tag links and
 * skip any whose tag object is null, but only getBookTagIds removes repeated ids.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.List;

public class CourseBook extends CourseBookBase {
    
    /**
     * With eager = false, ORMLite reads these rows from the database only when the collection is
     * iterated or sized, so each helper below that touches a collection runs a query.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<CourseBookLesson> CourseBookLessons;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<CourseBookTag> CourseBookTags;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<CourseBookTeacher> CourseBookTeachers;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Session> Sessions;
    
    public CourseBook() {
    }
    
    /**
     * True only when at least one teacher link row exists; a null or empty teacher collection
     * gives false.
     */
    public boolean IsDistribute() {
        return CourseBookTeachers != null && CourseBookTeachers.size() > 0;
    }
    
    /**
     * A link counts only if its tag object resolves, but the id collected is the link's own tag id
     * value.
     */
    public List<String> getBookTagIds() {
        List<String> tagIds = new ArrayList<>();
        if (CourseBookTags != null) {
            for (CourseBookTag courseBookTag : CourseBookTags) {
                if (courseBookTag.getTagObj() != null) {
                    String tagId = courseBookTag.getTagId();
                    // The linear contains check keeps first-seen order and drops repeats, so links
                    // with tag ids A, B, A give [A, B].
                    if (!tagIds.contains(tagId)) {
                        tagIds.add(tagId);
                    }
                }
            }
        }
        return tagIds;
    }
    
    public ForeignCollection<CourseBookLesson> getCourseBookLessons() {
        return CourseBookLessons;
    }
    
    public ForeignCollection<CourseBookTag> getCourseBookTags() {
        return CourseBookTags;
    }
    
    public ForeignCollection<CourseBookTeacher> getCourseBookTeachers() {
        return CourseBookTeachers;
    }
    
    /**
     * Counts link rows, including those whose lesson object is null, so this can exceed
     * getLessons().size().
     */
    public int getLessonCount() {
        return CourseBookLessons != null ? CourseBookLessons.size() : 0;
    }
    
    /**
     * Order follows the collection's iteration order, and a lesson linked twice appears twice.
     */
    public List<Deck> getLessons() {
        List<Deck> Lessons = new ArrayList<>();
        if (CourseBookLessons != null) {
            for (CourseBookLesson cl : CourseBookLessons) {
                if (cl.getLessonObj() != null) {
                    Lessons.add(cl.getLessonObj());
                }
            }
        }
        return Lessons;
    }
    
    public ForeignCollection<Session> getSessions() {
        return Sessions;
    }
    
    /**
     * Counts tag link rows, including those skipped by getTags and getBookTagIds for a null tag
     * object.
     */
    public int getTagCount() {
        return CourseBookTags != null ? CourseBookTags.size() : 0;
    }
    
    public List<Tag> getTags() {
        List<Tag> Tags = new ArrayList<>();
        if (CourseBookTags != null) {
            for (CourseBookTag courseBookTag : CourseBookTags) {
                if (courseBookTag.getTagObj() != null) {
                    Tags.add(courseBookTag.getTagObj());
                }
            }
        }
        return Tags;
    }
    
    public void setCourseBookLessons(ForeignCollection<CourseBookLesson> courseBookLessons) {
        CourseBookLessons = courseBookLessons;
    }
    
    public void setCourseBookTags(ForeignCollection<CourseBookTag> courseBookTags) {
        CourseBookTags = courseBookTags;
    }
    
    public void setCourseBookTeachers(ForeignCollection<CourseBookTeacher> courseBookTeachers) {
        CourseBookTeachers = courseBookTeachers;
    }
    
    public void setSessions(ForeignCollection<Session> sessions) {
        Sessions = sessions;
    }
    
}
