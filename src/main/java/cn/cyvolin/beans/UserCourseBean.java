package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of UserCourse. JSON {Result, Message, CourseList}: the payload sits at top level, not
 * under Data.
 */
public class UserCourseBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<CourseList> CourseList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<CourseList> getCourseList() {
        return CourseList;
    }
}
