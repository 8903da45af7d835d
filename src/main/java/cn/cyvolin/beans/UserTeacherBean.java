package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of UserTeacher. JSON {Result, Message, TeacherList}: the payload sits at top level,
 * not under Data.
 */
public class UserTeacherBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<TeacherList> TeacherList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<TeacherList> getTeacherList() {
        return TeacherList;
    }
}
