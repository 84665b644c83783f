/*
 * Extends the Deck table row with four lazily loaded child collections: lesson links, contents,
 * shares and sessions. Apart from plain getters and setters, it adds only getContentCount.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;

public class Deck extends DeckBase {
    
    @ForeignCollectionField(eager = false)
    private ForeignCollection<CourseBookLesson> CourseBookLessons;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<DeckContent> DeckContents;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<DeckShare> DeckShares;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Session> Sessions;
    
    public Deck() {
    }
    
    /**
     * On a lazy collection size() reads through the matching rows, so each call costs a query; a
     * Deck that ORMLite has not filled returns 0.
     */
    public int getContentCount() {
        return DeckContents != null ? DeckContents.size() : 0;
    }
    
    public ForeignCollection<CourseBookLesson> getCourseBookLessons() {
        return CourseBookLessons;
    }
    
    public ForeignCollection<DeckContent> getDeckContents() {
        return DeckContents;
    }
    
    public ForeignCollection<DeckShare> getDeckShares() {
        return DeckShares;
    }
    
    public ForeignCollection<Session> getSessions() {
        return Sessions;
    }
    
    public void setCourseBookLessons(ForeignCollection<CourseBookLesson> courseBookLessons) {
        CourseBookLessons = courseBookLessons;
    }
    
    public void setDeckContents(ForeignCollection<DeckContent> deckContents) {
        DeckContents = deckContents;
    }
    
    public void setDeckShares(ForeignCollection<DeckShare> deckShares) {
        DeckShares = deckShares;
    }
    
    public void setSessions(ForeignCollection<Session> sessions) {
        Sessions = sessions;
    }
    
}
