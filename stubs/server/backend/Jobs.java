// Backend replacement (stand-in for the app's real server): job offers by city and the
// city the caller is in.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Jobs {
    private Jobs() {
    }

    static void routes() {
        Backend.on("JobList", Jobs::jobList);
        Backend.on("JobDetail", Jobs::jobDetail);
        Backend.on("GetCurrentLocation", Jobs::getCurrentLocation);
    }

    /** A job as JobListBean: its city and district by name, published on the day it was posted. */
    private static Map<String, Object> row(Request r, Store.Job j) {
        Store.City c = r.store.city(j.city);
        String place = c.name;
        for (Store.District d : c.districts) {
            place += d.id == j.district ? " " + d.name : "";
        }
        return Deals.map("JobID", j.id, "JobTitle", j.title, "StudioName", j.studio, "CompanyName", j.studio,
                "Salary", j.salary, "CompanyNature", j.nature, "HeadCount", j.headCount, "CompanyScale", j.scale,
                "CompanyDescription", j.about, "JobRequirements", j.requirements, "JobDescription", j.description,
                "StudioPhone", j.phone, "cityName", place, "PublishTime", LocalDate.now().minusDays(j.daysAgo).toString());
    }

    /** JobListBeans: the job offers of city cityID, newest first. */
    static Object jobList(Request r) {
        List<Object> rows = new ArrayList<>();
        if (r.store.city(r.intParam("cityID", 0)) != null) {
            for (Store.Job j : r.store.jobs(r.intParam("cityID", 0))) {
                rows.add(row(r, j));
            }
        }
        return Reply.ok().with("JobList", rows);
    }

    /** JobDetailResultBean: one job offer. */
    static Object jobDetail(Request r) {
        Store.Job j = r.store.job(r.intParam("id", 0));
        return j == null ? Reply.fail("职位不存在") : Reply.ok().with("Job", row(r, j));
    }

    /** LocationBean: the city of the caller's shop (the first city for anyone else), as its id and name. */
    static Object getCurrentLocation(Request r) {
        Integer id = Barbers.barber(r);
        Store.City c = id != null ? r.store.city(r.store.shop(r.store.staff(id).shop).city) : r.store.cities().get(0);
        return Reply.ok().with("LocationLevel3ID", c.id).with("LocationName", c.name);
    }
}
