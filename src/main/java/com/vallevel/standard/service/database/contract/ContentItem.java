package com.vallevel.standard.service.database.contract;

/**
 * One entry of QuestionContract.oContent, which the service only passes on.
 */
public class ContentItem {
}
