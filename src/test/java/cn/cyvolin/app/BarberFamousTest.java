/*
 * Covers the famous stylist and school screens reached from the barber home's banners, plus how
 * RoundRectLabelView measures and draws. Screens are built visible and settled through the local
 * open helper. next rebuilds whichever activity a screen last started from its intent's class
 * name, so a test moves from screen to screen by tapping. The data comes from the backend seed:
 * stylists 8 and 11, organisation 12, and a school whose courses open as mall goods.
 */
package cn.cyvolin.app;

import static cn.cyvolin.app.Screens.row;
import static cn.cyvolin.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Famous stylists and hairdressing schools, reached from the barber home's banners. */
@RunWith(RobolectricTestRunner.class)
public class BarberFamousTest {

    @Before
    public void setUp() {
        Screens.install();
    }

    static Activity open(Class<? extends Activity> screen, Intent intent) {
        // visible() attaches the window, so that rows and measured views exist for the row and
        // text lookups.
        Activity a = Robolectric.buildActivity(screen, intent).setup().visible().get();
        Screens.settle(500);
        return a;
    }

    /** Shows the screen the last one started, laid out. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded by the component's name and narrowed to Activity, and an unknown
            // name fails the test.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeBannersLeadToTheStylistsTheSchoolsAndTheJobs() {
        Activity home = open(MainNavigationActivity.class, new Intent());
        List<String> reached = new ArrayList<>();
        // Each banner target is reduced to its short class name and city_id, so a target without a
        // city reads "null".
        for (Intent next : Screens.bannerTargets(home)) {
            reached.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("city_id"));
        }
        assertTrue(reached.toString(), reached.contains(".FamousPersonList null"));
        assertTrue(reached.toString(), reached.contains(".SchoolListActivity null"));
        // The job list banner carries city 3101, while the stylist and school banners carry none.
        assertTrue(reached.toString(), reached.contains(".JobListActivity 3101"));
    }

    @Test
    public void barberFollowsAStylistReadsHerPageAndSearchesStylists() {
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        Activity list = open(FamousPersonList.class, new Intent());
        assertEquals("Lisa老师", Screens.text(list, R.id.text_price1));
        assertEquals("林老师", Screens.text(list, R.id.text_price4));
        assertEquals("小周", text(row(list, R.id.listView, 5), R.id.name)); // after the header, the one not recommended last

        // The first grid image opens the stylist shown at text_price1, Lisa.
        Screens.tap(list, R.id.img_grid1);
        Activity lisa = next(list);
        assertEquals("Lisa老师", Screens.text(lisa, R.id.userName));
        // Lisa's page shows the share bar, while stylist 11 below has it gone.
        assertEquals(View.VISIBLE, lisa.findViewById(R.id.share_ly).getVisibility());
        assertEquals("春夏流行发色发布", text(row(lisa, R.id.listView, 1), R.id.name));
        Screens.tap(lisa, R.id.focus);
        assertEquals("已关注", Screens.text(lisa, R.id.focus));
        // After the tap, user 1 follows user 8, which is Lisa's id in the store.
        assertTrue(Backend.store().follows(1, 8));
        Screens.tap(lisa, R.id.favourite);
        // After the tap the favourite field shows 2.
        assertEquals("2", Screens.text(lisa, R.id.favourite));
        Screens.tap(lisa, R.id.person_introduce);
        Activity intro = next(lisa);
        assertTrue(Screens.text(intro, R.id.content).startsWith("Lisa老师从业十五年"));
        Screens.tap(lisa, R.id.belongs_department);
        // Lisa belongs to organisation 12, which is passed on as famous_user_id.
        assertEquals(12, shadowOf(lisa).getNextStartedActivity().getIntExtra("famous_user_id", 0));

        // A search that finds someone opens a result screen, and a miss only shows a toast.
        Activity search = open(SearchPersonActivity.class, new Intent());
        Screens.type(search, R.id.titleEdit, "lisa");
        Screens.tap(search, R.id.search);
        Activity found = next(search);
        assertEquals(1, ((AdapterView<?>) found.findViewById(R.id.searchResult)).getAdapter().getCount());
        // The result row shows the follow made earlier in this test.
        assertEquals("已关注", text(row(found, R.id.searchResult, 0), R.id.facous));
        Screens.type(search, R.id.titleEdit, "张三");
        Screens.tap(search, R.id.search);
        assertEquals("没有找到相关用户", Screens.toast());
    }

    @Test
    public void aShareTextEndingInASpaceTakesNoExtraLine() {
        // A single trailing space must not push the label onto a second line at 400 px wide.
        cn.cyvolin.view.RoundRectLabelView label = new cn.cyvolin.view.RoundRectLabelView(org.robolectric.RuntimeEnvironment.getApplication());
        int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        label.setText("春夏流行发色发布");
        label.measure(width, 0);
        int oneLine = label.getMeasuredHeight();
        label.setText("春夏流行发色发布 ");
        label.measure(width, 0);
        assertEquals(oneLine, label.getMeasuredHeight());
    }

    @Test
    public void aLabelWithoutTextCaptionOrIconMeasuresAndDraws() {
        cn.cyvolin.view.RoundRectLabelView label = new cn.cyvolin.view.RoundRectLabelView(org.robolectric.RuntimeEnvironment.getApplication());
        int width = View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY);
        // The label is measured at 30 px wide with no text at all, then with long text, an icon
        // and a caption, and is drawn collapsed and then expanded; the test passes if none of this
        // throws.
        label.measure(width, 0);
        label.setText("春夏流行发色发布，今年的新色调偏暖，适合大多数肤色。欢迎预约体验，到店即送护发一次，名额有限先到先得。");
        label.setShowIcon(true);
        label.setIconText("3天前");
        label.measure(width, 0);
        label.layout(0, 0, 30, label.getMeasuredHeight());
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(30, label.getMeasuredHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        label.draw(canvas);
        label.setExplan(true);
        label.draw(canvas);
    }

    @Test
    public void followAsksToLogInAndAPageWithoutIntroductionSaysSo() {
        // Stylist 11 is opened with no user logged in.
        Intent intent = new Intent().putExtra("famous_user_id", 11);
        Activity zhou = open(FamousPersonDeatilActivity.class, intent);
        Screens.tap(zhou, R.id.focus);
        assertEquals("请先登录", Screens.toast());
        // Following without a login shows a toast and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(zhou).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, zhou.findViewById(R.id.share_ly).getVisibility());
        Screens.tap(zhou, R.id.person_introduce);
        assertEquals("暂无介绍信息", Screens.toast());
        Screens.tap(zhou, R.id.belongs_department);
        assertEquals("该名人没有所属机构", Screens.toast());
    }

    @Test
    public void schoolShowsItsCoursesAsMallGoodsItsTeachersAndIsSearched() {
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        Activity list = open(SchoolListActivity.class, new Intent());
        // Opens the first school in the grid.
        Screens.tap(list, R.id.img_grid1);
        Activity school = next(list);
        assertEquals("北京市朝阳区建国路88号", Screens.text(school, R.id.address));
        // This school's page shows the school_introduce_sex view.
        assertEquals(View.VISIBLE, school.findViewById(R.id.school_introduce_sex).getVisibility());
        Screens.tap(school, R.id.focus);
        assertEquals("已关注", Screens.text(school, R.id.focus));

        Screens.tap(school, R.id.course_introduce);
        Activity courses = next(school);
        // Each course row shows cyvolin_price (¥6800) against shop_price (¥8800), and clicking it
        // opens the course as goods.
        View course = row(courses, R.id.list, 0);
        assertEquals("¥6800", text(course, R.id.cyvolin_price));
        assertEquals("¥8800", text(course, R.id.shop_price));
        course.performClick();
        Activity goods = next(courses);
        assertEquals("发型师进阶班（三个月）", Screens.text(goods, R.id.name));

        Screens.tap(school, R.id.teacher_introduce);
        Activity teachers = next(school);
        assertEquals("Tony老师", text(row(teachers, R.id.gridView, 1), R.id.name));
        Screens.tap(school, R.id.school_environment);
        // The environment screen uses a gridView like the teachers screen, and its row 1 caption
        // is checked.
        assertEquals("学员宿舍", text(row(next(school), R.id.gridView, 1), R.id.info));

        Activity search = open(SearchSchooActivity.class, new Intent());
        Screens.type(search, R.id.titleEdit, "学院");
        Screens.tap(search, R.id.search);
        Activity found = next(search);
        // One result row holds two schools, at text_price1 and text_price2.
        View schools = row(found, R.id.searchResult, 0);
        assertEquals("尚美美发学院", text(schools, R.id.text_price1));
        assertEquals("新锐造型学院", text(schools, R.id.text_price2));
        Screens.type(search, R.id.titleEdit, "理发店");
        Screens.tap(search, R.id.search);
        assertEquals("没有找到相关学校", Screens.toast());
    }
}
