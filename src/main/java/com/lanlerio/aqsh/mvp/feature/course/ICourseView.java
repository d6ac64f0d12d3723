package com.lanlerio.aqsh.mvp.feature.course;

import com.lanlerio.aqsh.data.entity.Course;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import java.util.List;

/**
 * The timetable screen, as CourseAction updates it.
 */
public interface ICourseView extends BaseToastView {
    void updateCourse(Course course);

    void stopRefresh();

    void onUpdateFailed(String tip, List<Course> courses, Course course);

    void showMessage(String message);
}
