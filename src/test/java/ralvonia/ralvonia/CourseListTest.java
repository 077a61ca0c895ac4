/*
 * Exercises the main screen's course list, with its drop-down filters and paging, and the search
 * screen against the test backend. Each test stores its current activity in field a. load(n) waits
 * for the n-th cou/list request to be answered, re-reads the list view and returns the params of
 * the latest such request, so every filter action is checked by the params it sent and by the ids
 * that ids() reads from the adapter. tag clicks a child of a tag layout, pick clicks a ListView
 * item, and row clicks an adapter row and returns the started intent, which key checks.
 */
package ralvonia.ralvonia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ralvonia.ralvonia.Activity.CourseDetailsActivity;
import ralvonia.ralvonia.Activity.KpointDetailsActivity;
import ralvonia.ralvonia.Activity.Search.SearchActivity;
import ralvonia.ralvonia.Entity.CourseEntity;
import ralvonia.ralvonia.Fragment.Main.CourseFragmentNew;
import ralvonia.ralvonia.stub.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The course list with its drop-down filters and paging; the search. */
public class CourseListTest extends BackendTest {
    /**
     * Set by each test before any helper runs; list is refreshed by load.
     */
    private Activity a;
    private RecyclerView list;

    private List<Integer> ids() {
        List<Integer> r = new ArrayList<>();
        // The adapter is used raw, so each item is cast to the course-list bean to read its id.
        for (Object o : ((BaseQuickAdapter) list.getAdapter()).getData())
            r.add(((CourseEntity.EntityBean.CourseListBean) o).getCourseId());
        return r;
    }

    /** Waits for the n-th cou/list answer and returns that request's params. */
    private Map<String, String> load(int n) {
        // The assignment inside the lambda looks the RecyclerView up again on every poll, because
        // it may not exist until the fragment is built. Requiring items above zero skips the
        // moment between a new request and its rows.
        waitFor(() -> (list = a.findViewById(R.id.rv_content)) != null
                && requests("cou/list") >= n && list.getAdapter().getItemCount() > 0);
        Map<String, String> p = null;
        // p is overwritten on each match, so the last cou/list request wins; it stays null if
        // there was none.
        for (StubBackend.Req r : backend.requests()) if (r.path.contains("cou/list")) p = r.params;
        return p;
    }

    private void tag(int id, int pos) {
        ((ViewGroup) a.findViewById(id)).getChildAt(pos).performClick();
    }

    private void pick(int id, int pos) {
        ListView l = a.findViewById(id);
        // Passes no view and uses pos as both the position and the id.
        l.performItemClick(null, pos, pos);
    }

    private Intent row(int pos) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // rows on screen can be clicked.
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return next(a);
    }

    private void key(Intent i, Class<?> cls, String id) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getStringExtra("key_free"));
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, i.getIntExtra("key_zhibo", -1));
    }

    @Test
    public void subjectFreeAndSortEachReloadTheRows() {
        a = start(MainActivity.class, null);
        load(1);
        // The first page holds ten courses in the backend's default order.
        assertEquals(Arrays.asList(9, 5, 6, 14, 1, 2, 7, 11, 13, 3), ids());
        key(row(0), CourseDetailsActivity.class, "9");
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.dropDownMenu)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(a.findViewById(R.id.mLvCourse).isShown());
        // Subject position 1, then its first sub-subject, sends subjectId 11 and closes the panel.
        pick(R.id.mLvCourse, 1);
        tag(R.id.mLvCourse_son, 0);
        assertFalse(a.findViewById(R.id.mLvCourse).isShown());
        assertEquals("11", load(2).get("subjectId"));
        assertEquals(Arrays.asList(1, 2), ids());
        // Position 0 clears the subject: the param is left out entirely, not sent empty.
        pick(R.id.mLvCourse, 0);
        assertFalse(load(3).containsKey("subjectId"));
        assertEquals(10, ids().size());
        // The first price tag plus confirm sends isFree=true.
        tag(R.id.tfl_price, 0);
        a.findViewById(R.id.btn_determine).performClick();
        assertEquals("true", load(4).get("isFree"));
        assertEquals(Arrays.asList(9, 5, 1, 8, 12), ids());
        // Sort position 4 sends order DESCENDING and re-orders the same five free courses.
        pick(R.id.mLvSort, 4);
        assertEquals("DESCENDING", load(5).get("order"));
        assertEquals(Arrays.asList(1, 5, 8, 9, 12), ids());
        // The search icon starts SearchActivity with the Fragment extra set to "CourseFragment".
        a.findViewById(R.id.iv_srarch).performClick();
        Intent s = next(a);
        assertEquals(SearchActivity.class.getName(), s.getComponent().getClassName());
        assertEquals("CourseFragment", s.getStringExtra("Fragment"));
    }

    @Test
    public void conditionsFilterAndClearResetsThem() {
        a = start(MainActivity.class, null);
        load(1);
        // Type, status, year and teacher tags chosen together are sent in one confirm; only
        // package 16 matches all of them.
        tag(R.id.tfl_type, 1);
        tag(R.id.tfl_status, 0);
        tag(R.id.tfl_years, 2);
        tag(R.id.tfl_teacher, 3);
        a.findViewById(R.id.btn_determine).performClick();
        Map<String, String> p = load(2);
        assertEquals("PACKAGE true 2020 4", p.get("sellType") + " " + p.get("queryAudition") + " "
                + p.get("years") + " " + p.get("teacherId"));
        assertEquals(Arrays.asList(16), ids());
        key(row(0), KpointDetailsActivity.class, "16");
        // Clear then confirm drops those params, while queryAudition goes back to "false" instead
        // of being removed.
        a.findViewById(R.id.btn_clear).performClick();
        a.findViewById(R.id.btn_determine).performClick();
        p = load(3);
        assertEquals("false", p.get("queryAudition"));
        assertFalse(p.containsKey("sellType") || p.containsKey("years") || p.containsKey("teacherId"));
        assertEquals(10, ids().size());
    }

    /** A list opened without a course type builds its filters with none chosen. */
    @Test
    public void aListWithoutACourseTypeBuildsItsFilters() {
        MainActivity m = start(MainActivity.class, null);
        a = m;
        load(1);
        // An empty Bundle means no course type. The list still loads without sellType, and the
        // type filter still builds its two tags.
        CourseFragmentNew f = new CourseFragmentNew();
        f.setArguments(new Bundle());
        m.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, f).commitNow();
        assertFalse(load(2).containsKey("sellType"));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.tfl_type)).getChildCount());
    }

    @Test
    public void refreshThenLoadMoreUntilTheLastPage() {
        a = start(MainActivity.class, null);
        load(1);
        View easy = a.findViewById(R.id.easylayout);
        // A pull-down gesture on easylayout: down at y 10, move to 400, release there. It
        // refreshes by asking for page 1 again.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            easy.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        assertEquals("1", load(2).get("currentPage"));
        idle();
        assertEquals(10, ids().size());
        // Scrolling far past the end loads page 2. A total of 16 means six more rows came and the
        // backend has no third page.
        list.scrollBy(0, 100000);
        assertEquals("2", load(3).get("currentPage"));
        waitFor(() -> ids().size() == 16);
        // Scrolling up and back to the end sends no fourth request, so paging stops after the last
        // page.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        idle();
        assertEquals(3, requests("cou/list"));
    }

    @Test
    public void searchListsMatchingCoursesAndEmptySendsNothing() {
        a = start(SearchActivity.class, new Intent().putExtra("Fragment", "CourseFragment"));
        // An empty search shows a toast and sends no cou/list request.
        a.findViewById(R.id.bt_search).performClick();
        assertEquals("请输入搜索内容", toast());
        idle();
        assertEquals(0, requests("cou/list"));
        ((TextView) a.findViewById(R.id.et_search)).setText(" Java ");
        a.findViewById(R.id.bt_search).performClick();
        assertEquals("Java", load(1).get("courseName"));
        assertEquals(Arrays.asList(9, 10), ids());
        key(row(0), CourseDetailsActivity.class, "9");
        ((TextView) a.findViewById(R.id.et_search)).setText("套餐");
        a.findViewById(R.id.bt_search).performClick();
        load(2);
        assertEquals(Arrays.asList(15, 16), ids());
        key(row(1), KpointDetailsActivity.class, "16");
    }
}
