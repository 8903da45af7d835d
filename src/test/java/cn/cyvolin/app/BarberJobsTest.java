/*
 * Robolectric tests for job offers by city. The first test reaches a city's job list and a job's
 * page through UrlJump links carrying a city code or a job id, and checks that the apply button
 * dials the company. The second test changes city through the picker's search box. setUp clears
 * the static Constant.currentCity, so a city chosen in one test does not carry over into the next.
 */
package cn.cyvolin.app;

import static cn.cyvolin.app.BarberFamousTest.next;
import static cn.cyvolin.app.BarberFamousTest.open;
import static cn.cyvolin.app.Screens.row;
import static cn.cyvolin.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.UrlJump;

import com.v210.frame.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job offers by city, from a link with the city or from the city picker, and a job's page. */
@RunWith(RobolectricTestRunner.class)
public class BarberJobsTest {

    @Before
    public void setUp() {
        Screens.install();
        Constant.currentCity = null;
    }

    @Test
    public void aCitysLinkListsItsJobsAndAJobIsCalled() {
        Activity home = open(MainNavigationActivity.class, new Intent());
        // The part after the colon is a city code; that city's list shows two offers on the first
        // ViewPager page.
        UrlJump.jumpTo((BaseActivity) home, "jobslist:1101");
        Activity jobs = next(home);
        // The ViewPager's first child is the first page's ListView, so its adapter count is the
        // number of offers for the city.
        assertEquals(2, ((android.widget.ListView) ((android.support.v4.view.ViewPager) jobs.findViewById(R.id.viewPager))
                .getChildAt(0)).getAdapter().getCount());
        View first = ((android.view.ViewGroup) ((android.support.v4.view.ViewPager) jobs.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0);
        assertEquals("发型师", text(first, R.id.jobName));
        assertEquals("北京市 朝阳区", text(first, R.id.area));
        first.performClick();
        Activity job = next(jobs);
        assertEquals("招聘 发型师", Screens.text(job, R.id.job));
        assertEquals("公司性质：私营", Screens.text(job, R.id.Nature));
        Screens.tap(job, R.id.getJob);
        // The apply button starts an intent whose data is a tel: URI carrying the company's
        // number.
        assertEquals("tel:01065123456", shadowOf(job).getNextStartedActivity().getDataString());

        // A jobsdetails link carries a job id and opens that job's page directly, here job 3.
        UrlJump.jumpTo((BaseActivity) home, "jobsdetails:3");
        assertEquals("招聘 首席发型师", Screens.text(next(home), R.id.job));
    }

    @Test
    public void thePickedCityListsItsJobs() {
        Activity jobs = open(JobListActivity.class, new Intent());
        // The right title text opens the city picker, which shows the current city at its top.
        Screens.tap(jobs, R.id.rightText);
        Activity cities = next(jobs);
        assertEquals("北京市", Screens.text(cities, R.id.now_city));
        // Typing fills the search list; tapping the first row's city name opens a new job list for
        // that city, whose title shows the picked city.
        Screens.type(cities, R.id.city_search, "上海");
        row(cities, R.id.search_list, 0).findViewById(R.id.city_name).performClick();
        Activity shanghai = next(cities);
        assertEquals("上海市", Screens.text(shanghai, R.id.rightText));
        View only = ((android.view.ViewGroup) ((android.support.v4.view.ViewPager) shanghai.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0);
        assertEquals("首席发型师", text(only, R.id.jobName));
    }
}
