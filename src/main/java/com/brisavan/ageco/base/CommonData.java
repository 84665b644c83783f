/*
 * String constants shared across the app: keys for values passed between screens (list type, login
 * credentials, student id) and a default host and port.
 */
package com.brisavan.ageco.base;

public class CommonData {
    public static final String App_Extra_List_Type = "listType";
    public static final String App_Extra_Login_Password = "loginPassword";
    public static final String App_Extra_Login_UserName = "loginUserName";
    public static final String App_Extra_StudentId = "myStudentId";
    public static final String Default_Host = "www.host.example";
    public static final String Default_Port = "80";
}
