package com.lanlerio.aqsh.mvp.feature.course.action;

import android.view.View;

import com.lanlerio.aqsh.data.entity.Course;

import java.util.List;

/**
 * Loads and saves a watch's class timetable: the 40 cells and the 8 sections' class times
 * ("HH:mm-HH:mm" each, separated by ",").
 */
public interface ICourseAction {
    /** Saves the timetable with the course's cell set to data (from buildCourseData). */
    void saveCourse(List<Course> courses, Course course, String data);

    String buildCourseData(Course course);

    /** Takes and saves new class times; false when a time is malformed or starts after it ends. */
    boolean applyClassTime(String classTime);

    String getSectionTime(int section);

    void registerOnClickListener(View view, View.OnClickListener listener);

    String getClassTime();

    String getSchedule(List<Course> courses);

    long getId();
}
