package com.vallevel.domain;

/**
 * A submitted answer as the server returns it; its type is the question type of the answer.
 */
public class AnswerResult extends Answer2 {
    public String getType() {
        return getQuestionType();
    }
}
