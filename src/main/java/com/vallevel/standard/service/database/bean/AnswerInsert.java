package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * The Answer columns as AnswerDao inserts them (a new row takes the next Sequence).
 */
@DatabaseTable(tableName = "Answer")
public class AnswerInsert extends AnswerBase {

}
