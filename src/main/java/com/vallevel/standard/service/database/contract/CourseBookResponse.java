/*
 * Extends the course book data with an intro page, the book's lessons and its full tag objects. It
 * also defines the status codes that the base class uses.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CourseBookResponse extends CourseBookBase2 {
    @Expose
    private String introPage;
    @Expose
    private List<Deck2> lessons;
    @Expose
    private List<TagResponse> bookTags;

    public void setLessons(List<Deck2> lessons) {
        this.lessons = lessons;
    }

    public void setBookTags(List<TagResponse> bookTags) {
        this.bookTags = bookTags;
    }

    public enum CourseBookStatus {
        New(1),
        Published(5),
        Assigned(100);

        public int value;

        CourseBookStatus(int value) {
            this.value = value;
        }

        /**
         * Maps a stored code back to a status; for example, 5 gives Published. Any code other than
         * 1, 5 or 100 gives null, so callers must handle null.
         */
        public static CourseBookStatus valueOf(int value) {
            switch (value) {
                case 1:
                    return New;
                case 5:
                    return Published;
                case 100:
                    return Assigned;
                default:
                    return null;
            }
        }
    }
}
