/*
 * Maps a role row to its id and name, each with a getter and setter. The id is the primary key, so
 * a DAO can fetch a role by id.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of the Role table (Student, Teacher).
 */
@DatabaseTable(tableName = "Role")
public class Role {
    @DatabaseField(id = true)
    private String Id;
    @DatabaseField
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }
}
