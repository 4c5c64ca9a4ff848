/*
 * Response model holding a title and a list of Subjects, which this class exposes only through
 * getters and has no setters for.
 */
package com.platform.as.conscription.test;

import com.platform.as.conscription.base.bean.BaseBean;

import java.util.List;

public class Movie  extends BaseBean{
    private String title;
    private List<Subjects> subjects;

    public String getTitle() {
        return title;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }
}
