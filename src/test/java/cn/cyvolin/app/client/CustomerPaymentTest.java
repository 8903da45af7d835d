package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 27: paying for an accepted order, with a voucher. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPaymentTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
    }

    private static ListView vouchers(int work) {
        Activity select = Robolectric.buildActivity(SelectVoucherActivity.class,
                new Intent().putExtra("KEY_WORKID", work)).setup().get();
        Screens.settle(500);
        return (ListView) select.findViewById(R.id.listView);
    }

    @Test
    public void theVoucherListHoldsTheUsableVouchersThatApply() {
        ListView any = vouchers(0); // not the expired one, nor the one no one has redeemed yet
        assertEquals(2, any.getAdapter().getCount());
        ListView cut = vouchers(1); // 阿杰's 洗剪吹 at 68: not the voucher for 烫发 of 200 or more
        assertEquals(1, cut.getAdapter().getCount());
        assertEquals("新人专享券", ((TextView) cut.getAdapter().getView(0, null, cut).findViewById(R.id.name)).getText().toString());
    }
}
