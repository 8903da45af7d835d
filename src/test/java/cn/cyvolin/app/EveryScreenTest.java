/*
 * Opens every activity the app's manifest declares under Robolectric and collects, as strings,
 * those that throw, finish, or do not reach the resumed state. Each test asserts that this list is
 * empty, so a failure prints every broken screen at once. openAll() reads the declared activities
 * from the PackageManager and keeps either the barber ones or the customer ones under client. It
 * starts each one with the extras that intentFor() builds through extras(). Each test installs
 * Screens and logs in as a user of its side first. The customer test also places fragments that no
 * activity start reaches into a PersonCenterContainerActivity host.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.app.client.PersonCenterContainerActivity;
import cn.cyvolin.beans.CommodityDetailExchangeBean;
import cn.cyvolin.beans.ContactsBean;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.beans.ListBean;

import com.v210.frame.BaseActivity;
import com.v210.frame.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every activity of the app that the manifest declares opens (reaches its resumed state), started
 * by intent with the extras its callers put, the barber side's logged in as a barber and the
 * customer side's as a customer; the replies to what each asks the backend at start are handled.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest {
    /**
     * Package prefix of the app's own activities. Names outside it are skipped, and the prefix is
     * cut off before intentFor() matches a name.
     */
    private static final String APP = "cn.cyvolin.app.";
    /**
     * Customer-side prefix; whether a name starts with it decides which run the activity belongs
     * to.
     */
    private static final String CLIENT = APP + "client.";

    @Test
    public void everyBarberScreenOpens() throws Exception {
        Screens.install();
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        // Comparing with an empty list makes a failure message show every screen that did not
        // open.
        assertEquals(new ArrayList<String>(), openAll(false));
    }

    @Test
    public void everyCustomerScreenOpens() throws Exception {
        Screens.install();
        // The customer run logs in through the client login container with a customer account.
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        List<String> failed = openAll(true);
        // the fragments that only screens nothing starts, or adapters nothing uses, host; put in
        // a container screen as their callers put them, with the bundles those give
        Bundle contacts = new Bundle();
        contacts.putSerializable("phone_sendmessage_data", new ArrayList<>(Arrays.asList(new ContactsBean())));
        // Each entry is a class name under client. and the bundle handed to setBundle; null
        // entries pass no bundle.
        Object[][] fragments = {{"UserMainFragment", new Bundle()}, {"PersonCenterFragment", new Bundle()},
            {"HairClassifyFragment", bundle("HairClassify_id", 1)}, {"CollectionFragment", null},
            {"MyFavoriteFragment", null}, {"InputPhoneFragment", null}, {"AgreementFragment", null},
            {"SendMessageFragment", contacts}, {"FocusListFragment", null},
            {"WorksDetailsFragment", bundle("KEY_Works_ID", 1)}};
        for (Object[] f : fragments) {
            try {
                // A new host is built for each fragment, so each one is placed in an empty
                // container. Any throw, from the class lookup to the settle, is recorded with the
                // fragment's name, and the loop goes on.
                BaseActivity host = Robolectric.buildActivity(PersonCenterContainerActivity.class).setup().get();
                // newInstance() needs a public no-argument constructor; the cast fails for a class
                // that is not a BaseFragment, and that failure is recorded too.
                BaseFragment fragment = (BaseFragment) Class.forName(CLIENT + f[0]).newInstance();
                fragment.setContext(host);
                fragment.setBundle((Bundle) f[1]);
                host.replaceFregment(R.id.container, fragment);
                // Checked straight after replaceFregment, so the fragment must be resumed by the
                // time that call returns; settle(0) then lets the replies to its first requests be
                // handled.
                if (!fragment.isResumed())
                    failed.add(f[0] + " not resumed");
                Screens.settle(0);
            } catch (Throwable e) {
                failed.add(f[0] + " " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }

    private static Bundle bundle(String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return b;
    }

    /** Starts each declared activity of one side; returns those that failed to open, and why. */
    private static List<String> openAll(boolean client) throws Exception {
        // getPackageInfo with GET_ACTIVITIES lists the activities that the manifest declares for
        // the app's package.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> failed = new ArrayList<>();
        // the SDK stand-ins' screens (a pay screen that answers at once) are not the app's
        for (ActivityInfo info : pm.getPackageInfo("cn.cyvolin.app", PackageManager.GET_ACTIVITIES).activities) {
            // Skips names outside the app prefix and names of the other side. For the barber run
            // (client false), a name under client. gives true != false and is skipped; for the
            // customer run, only client. names pass.
            if (!info.name.startsWith(APP) || info.name.startsWith(CLIENT) != client)
                continue;
            try {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                // intentFor gets the name without the app prefix, so customer screens are matched
                // as client.Name. It runs inside the try, so a bad extra is recorded as that
                // screen's failure.
                Activity screen = Robolectric.buildActivity(cls, intentFor(info.name.substring(APP.length()))).setup().get();
                // A screen that finishes itself while starting counts as failed, even if it was
                // resumed.
                if (!screen.isResumed() || screen.isFinishing())
                    failed.add(info.name + " not resumed");
                Screens.settle(0); // the replies to its first requests
            } catch (Throwable e) {
                failed.add(info.name + " " + e);
            }
        }
        return failed;
    }

    /** The extras the screen's callers start it with (keys and kinds as they put them). */
    private static Intent intentFor(String name) {
        // Appointment numbers are read from the Store, so the extras name appointments the Store
        // holds; the image URL is built on Backend.base().
        Store store = Backend.store();
        String image = Backend.base() + "/img/share_1_1.png";
        // Keys are names without the app prefix, and a screen with no case is started with an
        // empty intent. Some keys are put as a String for one screen and as an int for another,
        // for example Key_barber_id and commodity_id. Each case follows the type its callers put,
        // since an int getter returns its default when the stored value has another type.
        switch (name) {
        case "BarberSpaceContainerActivity":
        case "FansListActivity":
        case "FocusListActivity":
        case "PersonSpaceActivity":
            return extras("user_id", 1);
        case "CommentsActivity":
            return extras("hide_view", false, "share_id", 1);
        case "CommodityDetailActivity":
            return extras("commodity_id", 1);
        case "CommodityExchangeDetailActivity":
            return extras("commodity_id", 7);
        case "OrderDetailExchangeActivity":
            return extras("key_commodity_exange", new CommodityDetailExchangeBean());
        case "CourseIntroduceActivity":
        case "FamousPersonDeatilActivity":
        case "HonorShowActivity":
        case "PersonIntroduceActivity":
        case "SchoolDeatilActivity":
        case "SchoolEnvironmentActivity":
        case "TeacherIntroduceActivity":
        case "WorksShowActivity":
            return extras("famous_user_id", 2);
        case "CyvolinKnowSonActivity":
        case "CyvolinVideoSonActivity":
            return extras("know_bean_id", 1, "know_bean_name", "剪发技巧");
        case "CyvolinSelectActivity":
            return extras("brand_list", true, "brand_id", 1);
        case "ImageViewPagerActivity":
        case "client.ImageViewPageContainerActivity":
            return extras("img_list", new String[] {image}, "key_index", 0);
        case "ContainerActivity":
            return extras("key_from_activity", 4);
        case "MyAppointContainerActivity":
            return extras("KEY_SHOW_View_Index", 3);
        case "MyAppointmentItemBActivity":
            return extras("KEY_Appointment_number", store.appointment(2).number);
        case "NewsDetailsActivity":
            return extras("news_details", "1");
        case "OrderAllListActivity":
            return extras("key_from_activity", 1);
        case "OrderListActivity":
            return extras("order_type", 1);
        case "OrderSubmitSuccessActivity":
            return extras("order_id", 1, "order_sale_amount", 12800, "pay_way", 1);
        case "PraiseListActivity":
            return extras("share_like_list", 1);
        case "ProblemTypeActivity":
            return extras("ask_question_string", "漂过的头发怎么压黄？");
        case "QuestionsDetailActivity":
            return extras("answer_id", 1);
        case "QuestionsListActivity":
            return extras("question_id", 1);
        case "RegisterActivity":
            return extras("phone_number", "13900000001", "validate_code", "123456", "user_type", 2);
        case "ResetPasswdActivity":
            return extras("phone_number", "13800000001", "validate_code", "123456");
        case "ValidatePhoneActivity":
            return extras("phone_number", "13900000001", "user_type", 2);
        case "SearchKnowResultActivity":
            return extras("search_question_result", new ArrayList<>(Arrays.asList(new Datum())),
                    "search_question_context", "染发");
        case "SearchPersonResultActivity":
            return extras("search_person_history", found(),
                    "search_person_context", "阿杰");
        case "SearchSchoolResultActivity":
            return extras("search_school_history", found(),
                    "search_school_context", "学校");
        case "SendMessageActivity":
            ContactsBean contact = new ContactsBean();
            contact.setName("张丽");
            contact.setPhone("13900000009");
            return extras("key_sendmessage_content", "生日快乐", "phone_sendmessage_from", true,
                    "phone_sendmessage_data", new ArrayList<>(Arrays.asList(contact)));
        case "UploadActivity":
        case "UploadHeadActivity":
        case "client.UploadHeadContainerActivity":
            return extras("take_gallery", true);
        case "VideoActivity":
            return extras("key_path", Backend.base() + "/video/news_1.mp4");
        case "WaterFallActivity":
        case "client.WaterFallActivity":
            return extras("hair_style_id", 1, "hair_style_Name", "短发");
        case "WebViewActivity":
            return extras("key_url_addr", Backend.base() + "/img/banner_1.png", "key_title_string", "详情");
        case "AddressManageActivity":
            return extras("check_visable", false);
        case "client.AddCommentsContainerActivity":
            return extras("KEY_Appointment_id", 1);
        case "client.AddressMapActivity":
            return extras("key_lat", "39.9139", "key_long", "116.4107");
        case "client.AllBarberCommentActivity":
        case "client.BarberProjcetListActivity":
            return extras("Key_barber_id", "1");
        case "client.BarberActivity":
        case "client.PersonSpaceContainerActivity":
        case "client.PriceListContainerActivity":
            return extras("Key_barber_id", 1);
        case "client.AllCommentActivity":
            return extras("commodity_id", "1");
        case "client.AppointmentOrderActivity":
            return extras("KEY_Appointment_number", store.appointment(1).number, "isComment", false);
        case "client.MyAppointmentItemActivity":
            return extras("KEY_Appointment_number", store.appointment(3).number);
        case "client.OrderToPayActivity":
            return extras("KEY_BEAN", 4, "KEY_Appointment_number", store.appointment(4).number);
        case "client.AppointmentSuccessActivity":
            // This screen is given a whole appointment bean; its number is taken from the Store's
            // appointment 3, the same appointment its id names.
            CreateAppointInfoBean made = new CreateAppointInfoBean();
            made.setAppointId(3);
            made.setAppointNum(store.appointment(3).number);
            made.setOriginalPrice("88");
            made.setActualPayment("39");
            return extras("KEY_Appointment_bean", made);
        case "client.AvailableVouchersActiviy":
            return extras("KEY_Works_ID", 1, "VOUCHERS_ID", 0);
        case "client.SelectVoucherActivity":
            return extras("KEY_WORKID", 2);
        case "client.BargainActivity":
            return extras("bargain_category_id", "0", "bargain_category_name", "全部项目");
        case "client.BargainCommodityDetailActivity":
            return extras("bargain_commodity_ID", 1);
        case "client.CitySelectActivity":
            return extras("key_city_name", "北京市");
        case "client.CommentsContainerActivity":
            return extras("share_id", 1);
        case "client.HairClassifyContainerActivity":
            return extras("HairClassify_id", 1);
        case "client.InformationDetailActivity":
            return extras("information_detail_id", 1);
        case "client.IntegraCommdityDetailActivity":
            return extras("information_commodity_id", "1");
        case "client.MyAppointContainerActivity":
            return extras("KEY_SHOW_View_Index", 3, "personcenter_activity", true);
        case "client.MyIntegralActivity":
            return extras("My_integral", 100, "My_integral_Explain", "预约消费可得积分");
        case "client.SearchHairClassResultAct":
            return extras("search_hairclass_context", "阿杰", "search_hairclass_type", false);
        case "client.ShopActivityActivity":
        case "client.ShopBarberActivity":
        case "client.ShopWorksActivity":
            return extras("shop_ID", "1", "shop_lat", 39.9139, "shop_lng", 116.4107);
        case "client.ShopDetailActivity":
        case "client.ShopProjcetActivity":
            return extras("shop_ID", "1");
        case "client.ShopActivityDetailActivity":
            return extras("shop_ID", "2", "Shop_activity_id", 1);
        case "client.ShopsDetailContainerActivity":
            return extras("KEY_HairSalon_Id", 1);
        case "WelcomeSecondImgActivity": // started only once a cover is cached; shows it for 2 s
            // A 4 by 4 bitmap compressed to PNG gives the file cache a decodable cover under
            // adv_img_b. A login-client value is also put in the prefs before the screen starts,
            // while the intent itself stays empty.
            android.graphics.Bitmap cover = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            cover.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            com.v210.frame.FrameApplication.getInstance().getFileCache().put("adv_img_b", png.toByteArray());
            com.v210.frame.FrameApplication.getInstance().getPrefsManager().putInt("user_Login_Client", 2);
            return new Intent();
        default:
            return new Intent();
        }
    }

    /** A search's result list as the reply's parser makes it: one row. */
    private static ArrayList<ListBean> found() {
        // Gson builds the bean from an empty JSON object, so no field is set from the JSON.
        return new ArrayList<>(Arrays.asList(new com.google.gson.Gson().fromJson("{}", ListBean.class)));
    }

    private static Intent extras(Object... keysAndValues) {
        // Arguments are read as key-then-value pairs, so an odd count throws when the missing
        // value is read. The ArrayList check comes first and looks at element 0, so any list
        // passed here must not be empty. Integer, Boolean, Double and String values get their
        // typed puts, and any other value, arrays and beans included, is cast to Serializable; a
        // value that is not Serializable fails that cast.
        Intent intent = new Intent();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof ArrayList && ((ArrayList<?>) value).get(0) instanceof Parcelable)
                intent.putParcelableArrayListExtra(key, (ArrayList<? extends Parcelable>) value);
            else if (value instanceof Integer)
                intent.putExtra(key, (Integer) value);
            else if (value instanceof Boolean)
                intent.putExtra(key, (Boolean) value);
            else if (value instanceof Double)
                intent.putExtra(key, (Double) value);
            else if (value instanceof String)
                intent.putExtra(key, (String) value);
            else
                intent.putExtra(key, (Serializable) value);
        }
        return intent;
    }
}
