/*
 * Pairs one student's profile with the list of ContentQuestion objects that hold that student's
 * answers. Both are set and read as whole references, with no copying.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

// 学生答题卡
public class StudentAnswerSheet {
    @Expose
    private StudentProfile student;
    @Expose
    private List<ContentQuestion> answers;

    public StudentProfile getStudent() {
        return student;
    }

    public void setStudent(StudentProfile student) {
        this.student = student;
    }

    public void setAnswers(List<ContentQuestion> answers) {
        this.answers = answers;
    }

    public List<ContentQuestion> getAnswers() {
        return answers;
    }
}
