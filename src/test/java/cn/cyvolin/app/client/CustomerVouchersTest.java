/*
 * Checks the customer's voucher screen (MyVouchersStateNewActivity). Before each test, setUp
 * installs the screen helpers, keeps the backend store and logs in. Each test then builds the
 * screen. tab() pages the view pager and reads each row's name. redeem() types a code into the
 * dialog and confirms it. The outcome is read from the last toast and from the store's voucher
 * fields. The tests change the store before building the screen, so the lists show that state.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 大伟's vouchers by state (usable, expired, used), and redeeming a voucher's code. */
@RunWith(RobolectricTestRunner.class)
public class CustomerVouchersTest {
    /**
     * The same store the screens read, so changes made here before an activity is built appear in
     * its lists, and redemptions made through the screen can be checked here.
     */
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
    }

    /** The voucher names the tab at position lists. */
    private static List<String> tab(Activity screen, int position) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        // Moving the pager and then settling 300 ms lets the page at that position be laid out and
        // its list be filled before it is read.
        pager.setCurrentItem(position);
        Screens.settle(300);
        ListView list = null;
        // Pages sit side by side, each one pager width wide, so the page for position p has its
        // left edge at p times the width: with a 480 px pager, position 2 is the child whose left
        // is 960. Child order need not match position. If no child matches, list stays null and
        // the next loop throws.
        for (int i = 0; i < pager.getChildCount(); i++) { // the page laid out at that place
            list = pager.getChildAt(i).getLeft() == position * pager.getWidth()
                    ? (ListView) pager.getChildAt(i).findViewById(R.id.listView) : list;
        }
        List<String> names = new ArrayList<>();
        // Rows start after the header views. With no adapter the loop stops at once and an empty
        // list is returned.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh with no recycled view, so only its name text is read.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static void redeem(Activity screen, String code) {
        // The right-hand title text opens the redeem dialog, taken as the latest dialog shown. The
        // code goes into its content field, yes confirms, and 500 ms lets the request finish and
        // its toast appear.
        Screens.tap(screen, R.id.rightText);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.content)).setText(code);
        dialog.findViewById(R.id.yes).performClick();
        Screens.settle(500);
    }

    @Test
    public void customerRedeemsACodeAndSeesItUsable() {
        Activity vouchers = Robolectric.buildActivity(MyVouchersStateNewActivity.class).setup().get();
        Screens.settle(500);
        // An unknown code is tried first, then a valid one, each checked by the toast it leaves.
        redeem(vouchers, "NOSUCHCODE");
        assertEquals("兑换码无效", Screens.toast());
        redeem(vouchers, "MEIFA2024");
        assertEquals("兑换成功", Screens.toast());
        // A redeemed voucher is assigned to the logged-in customer, whose user id is expected to
        // be 6.
        assertEquals(6, store.voucherByCode("MEIFA2024").user);
        assertEquals(List.of("新人专享券", "烫发立减券", "新会员礼券"), tab(vouchers, 0));
    }

    @Test
    public void vouchersShowByStateAndACodeIsRedeemedOnceWhileValid() {
        // State 1 takes this voucher out of the usable tab.
        store.voucher(1).state = 1; // used on an order
        Store.Voucher old = new Store.Voucher();
        old.name = "过期礼券";
        old.code = "OLD2023";
        // until is in epoch seconds: now in seconds minus 86400 is one day ago, so the code has
        // expired.
        old.until = System.currentTimeMillis() / 1000 - 86400;
        store.addVoucher(old);
        // Giving the code to user 3 makes it already used when this customer tries it.
        store.voucherByCode("MEIFA2024").user = 3;

        Activity vouchers = Robolectric.buildActivity(MyVouchersStateNewActivity.class).setup().get();
        Screens.settle(500);
        // Positions 0, 1 and 2 are the usable, expired and used tabs.
        assertEquals(List.of("烫发立减券"), tab(vouchers, 0));
        assertEquals(List.of("洗剪吹抵用券"), tab(vouchers, 1));
        assertEquals(List.of("新人专享券"), tab(vouchers, 2));
        redeem(vouchers, "MEIFA2024");
        assertEquals("该兑换码已被使用", Screens.toast());
        redeem(vouchers, "OLD2023");
        assertEquals("该兑换码已过期", Screens.toast());
        // A failed redemption leaves the expired voucher unassigned.
        assertEquals(0, old.user);
    }
}
