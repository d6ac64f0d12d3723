/*
 * Shows a weekly class timetable as a five-column grid of forty cells, with a row of dates above
 * and eight section labels on the left. editCourse opens a prompt dialog for a cell, and the
 * action object saves the text. The action reports back through updateCourse or onUpdateFailed,
 * and each of them redraws only the one cell, found by its id. showTimePopup shows a section's
 * time in a reused popup, and clicking the popup opens CourseTimeActivity. That screen's result
 * returns through onActivityResult and is handed to the action. Each Course's id must equal its
 * index in courses.
 */
package com.lanlerio.aqsh.ui.fun.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Course;
import com.lanlerio.aqsh.mvp.feature.course.ICourseView;
import com.lanlerio.aqsh.mvp.feature.course.action.CourseAction;
import com.lanlerio.aqsh.mvp.feature.course.action.ICourseAction;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgPromptDialog;
import com.lanlerio.aqsh.ui.common.util.BaseItemDecoration;
import com.lanlerio.aqsh.ui.common.view.SwipeRefreshLayout;
import com.lanlerio.aqsh.ui.fun.course.adapter.CourseAdapter;
import com.lanlerio.aqsh.ui.fun.course.adapter.CourseLeftAdapter;
import com.lanlerio.aqsh.ui.fun.course.adapter.CourseTopAdapter;
import com.lanlerio.aqsh.ui.fun.coursetime.CourseTimeActivity;
import com.lanlerio.aqsh.utils.DensityUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Router(value = "device/schedule")
public class CourseActivity extends BaseActivity<ICourseAction> implements ICourseView, CourseAdapter.Callback, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener, CourseTopAdapter.Callback, CourseLeftAdapter.Callback {
    RecyclerView courseGrid;
    RecyclerView timeList;
    RecyclerView dayList;
    SwipeRefreshLayout refreshLayout;
    AppCompatImageButton backButton;

    /**
     * Holds one label per timetable row; getRowHeight divides the grid height by the same count,
     * 8.
     */
    private final int[] sectionLabels;
    /**
     * Forty cells fill five columns by eight rows; onCreate fills it with each id equal to its
     * index, which updateCourse and notifyItemChanged rely on.
     */
    private final List<Course> courses = new ArrayList<>(40);
    private RecyclerView.Adapter courseAdapter;
    /**
     * Holds six dates for the top row, built once in onCreate.
     */
    private final List<Date> dates;

    public CourseActivity() {
        this.dates = new ArrayList<>(6);
        this.sectionLabels = new int[]{R.string.course_label_1, R.string.course_label_2,
                R.string.course_label_3,
                R.string.course_label_4,
                R.string.course_label_5,
                R.string.course_label_6,
                R.string.course_label_7,
                R.string.course_label_8};
    }

    @Override
    public ICourseAction getAction() {
        return new CourseAction(this);
    }

    @Override
    public void updateCourse(Course course) {
        // Uses the id as the list index; for example, id 12 is row 2, column 2, counting from 0,
        // in the five-column grid.
        this.courses.set(course.id, course);
        Logger.log("updateCourse", course.id + ", " + course.course + Thread.currentThread().getName());
        this.courseAdapter.notifyItemChanged(course.id);
    }

    @Override
    public int getItemWidth() {
        // Returns the measured width of the left time column less 1 dp; getTopItemWidth subtracts
        // the same amount.
        return timeList.getMeasuredWidth() - DensityUtils.dpToPxInt(this, 1);
    }

    @Override
    public void editCourse(int position) {
        // The dialog starts with the cell's current text.
        Course course = this.courses.get(position);
        SgPromptDialog.newInstance(course.course
                , new SgPromptDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(SgPromptDialog dialog, String value) {
                        // Empty input shows the tip and saves nothing, and the dialog stays open.
                        if (TextUtils.isEmpty(value)) {
                            showShortMessage(R.string.course_update_tip);
                        } else {
                            showLoadingDialog(true, false);
                            // The cell takes the text once saved (updateCourse); onUpdateFailed
                            // redraws it as it was.
                            Course edited = new Course();
                            edited.id = course.id;
                            edited.course = value;
                            mAction.saveCourse(courses, edited, mAction.buildCourseData(edited));
                            dismissInputSoft(backButton);
                            dialog.dismiss();
                        }
                    }
                }).setEtBackgroundResource(R.drawable.shape_border_grey)
                .setHint(getString(R.string.course_update_tip))
                .setTitle(getString(R.string.course_add_course)).show(getSupportFragmentManager(), "");

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Logs every touch event, then dispatches it as normal.
        Logger.log("CourseActivity ", "dispatchTouchEvent");
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void stopRefresh() {
        // Ends the load indicator once the action finishes a load.
        this.refreshLayout.setLoading(false);
    }

    @Override
    public void onUpdateFailed(String tip, List<Course> courses, Course course) {
        showShortToast(tip);
        // Shows the action's tip as a toast; editCourse never changed courses, so rebinding the
        // cell by id restores its text.
        this.courseAdapter.notifyItemChanged(course.id);
    }

    @Override
    public int getTopItemWidth() {
        // Splits the space left after the time column five ways: a 1000 px dayList and a 200 px
        // item width give 160 px per date.
        return (this.dayList.getMeasuredWidth() - getItemWidth()) / 5;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.courseGrid = findViewById(R.id.recycler_view);
        this.timeList = findViewById(R.id.recycler_view_left);
        this.dayList = findViewById(R.id.recycler_view_top);
        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.backButton = findViewById(R.id.titleBarBtnBack);

    }

    @Override
    public void showMessage(String message) {
        showShortToast(message);
    }

    @Override
    public int getRowHeight() {
        // One eighth of the grid's measured height: for example, a 1600 px grid gives 200 px rows.
        return this.courseGrid.getMeasuredHeight() / 8;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 (the class times screen) with RESULT_OK carries the new times as "result".
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A missing or empty result is ignored, and the times stay as they were.
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                // applyClassTime returns false when it rejects the times; the toast gives a begin
                // time later than an end time as the cause.
                if (!mAction.applyClassTime(result)) {
                    this.showShortToast(R.string.begin_time_cannot_large_than_end_time);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleBarTitle(R.string.course);

        // Blank cells with ids 0 to 39 are added first, so the grid has all 40 positions before
        // any data arrives.
        for (int i = 0; i < 40; i++) {
            Course course = new Course();
            course.id = i;
            this.courses.add(course);
        }

        courseAdapter = new CourseAdapter(this, this, this.courses);
        // A span count of 5 wraps the 40 cells into 8 rows.
        courseGrid.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        courseGrid.addItemDecoration(new BaseItemDecoration(this));
        courseGrid.setAdapter(this.courseAdapter);


        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so this gives Monday 0 through Friday 4,
        // Saturday -2 and Sunday -1.
        int dayNow = calendar.get(Calendar.DAY_OF_WEEK) % 7 - 2;
        for (int i = 0; i < 6; i++) {
            // Offsets fall by one per entry: on a Wednesday dayNow is 2, giving 3, 2, 1, 0, -1 and
            // -2.
            this.dates.add(DateUtils.getDateByDayOffset((dayNow - i + 1)));
        }
        this.dayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.dayList.setAdapter(new CourseTopAdapter(this, this, this.dates));
        this.dayList.addItemDecoration(new BaseItemDecoration(this));

        this.timeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.timeList.addItemDecoration(new BaseItemDecoration(this));
        this.timeList.setAdapter(new CourseLeftAdapter(this, this, this.sectionLabels));

        // Pull gestures are disabled and both progress bars hidden; the listeners only stop the
        // indicators.
        this.refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadListener(this);
        this.refreshLayout.setProgressBarVisible(false);
        this.refreshLayout.setProgressBarBottomVisible(false);
        // A first-run guide overlay shows while the stored flag is true, which is also its
        // default. Tapping its next button hides the overlay and stores false, so it stays hidden
        // afterwards.
        if (SharedPrefs.getInstance(this, "AQSH").getBoolean("COURSE_CLING", true)) {
            findViewById(R.id.cling).setVisibility(View.VISIBLE);
            findViewById(R.id.first_btn_next).setOnClickListener(
                    v -> {
                        findViewById(R.id.cling).setVisibility(View.GONE);
                        SharedPrefs.getInstance(getContext(), "AQSH").putBoolean("COURSE_CLING", false);
                    }
            );
        } else {
            findViewById(R.id.cling).setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        // Ends any refresh at once.
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_course;
    }

    /**
     * The popup is created on first use in showTimePopup and reused; popupHeight is measured once,
     * at that time.
     */
    private PopupWindow popupWindow;
    private int popupHeight;

    @Override
    public void showTimePopup(View view, int position) {
        String sectionTime = this.mAction.getSectionTime(position);
        // Built only once; later calls change just the time text and the position.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_pop_bg));
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_time, null, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mAction.registerOnClickListener(contentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseActivity.this, CourseTimeActivity.class);
                    // Passes the current class times, the cells' schedule and the id; request code
                    // 1 matches the check in onActivityResult.
                    intent.putExtra("classtime", mAction.getClassTime());
                    intent.putExtra("schedule", mAction.getSchedule(courses));
                    intent.putExtra("id", mAction.getId());
                    startActivityForResult(intent, 1);
                    popupWindow.dismiss();
                }
            });
            contentView.setLayoutParams(params);
            // measure(0, 0) passes UNSPECIFIED specs, which gives the content's natural height
            // before the popup has ever been shown.
            contentView.measure(0, 0);
            popupHeight = contentView.getMeasuredHeight();
            popupWindow.setContentView(contentView);
        }
        ((TextView) popupWindow.getContentView().findViewById(R.id.tv_time)).setText(sectionTime);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Places the popup at the view's right edge, centred on the view: a view at y 300 px, 100
        // px tall, with a 60 px popup gives y = 300 + 50 - 30 = 320.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] + view.getWidth()), location[1] + view.getHeight() / 2 - popupHeight / 2);
    }

}
