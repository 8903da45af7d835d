/*
 * Robolectric tests of paying for customer 6's appointment 4, priced 298. They cover the voucher
 * list filtered by work, a voucher lowering the price, the required pay way, the red envelope
 * after payment, and the server refusing an expired voucher. pay() builds OrderToPayActivity as
 * the order screen would. A voucher pick goes back to that screen through
 * getNextStartedActivityForResult and receiveResult. The test keeps the Store's order object
 * itself, so its status, payType and pay order are read after the screen has called the server.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import com.alipay.android.app.sdk.AliPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Paying for an accepted order, with a voucher; the red envelope once paid. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPaymentTest {
    private Store store;
    private Store.Appointment order;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        order = store.appointment(4); // 小雨 accepted it: 日系空气感烫发, 298
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
    }

    /** The pay screen, as the order's 去支付 opens it. */
    private Activity pay() {
        // The id and number both come from the Store order, so the screen and the assertions refer
        // to the same order.
        Activity pay = Robolectric.buildActivity(OrderToPayActivity.class, new Intent()
                .putExtra("KEY_BEAN", order.id).putExtra("KEY_Appointment_number", order.number)).setup().get();
        Screens.settle(500);
        return pay;
    }

    /**
     * Opens the voucher picker for the work id given as KEY_WORKID and returns its list once
     * settled.
     */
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

    @Test
    public void aPayWayMustBePickedAndTheBillingStandInAnswersCancelled() {
        Activity pay = pay();
        assertEquals("298", Screens.text(pay, R.id.payPrice));
        Screens.tap(pay, R.id.ok);
        assertEquals("请选择支付方式", Screens.toast());

        Screens.tap(pay, R.id.privilegeView);
        IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        Activity select = Robolectric.buildActivity(SelectVoucherActivity.class, asked.intent).setup().get();
        Screens.settle(500);
        ListView list = (ListView) select.findViewById(R.id.listView);
        // performItemClick fires the list's item listener, which sets the picker's result read on
        // the next line.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The picker's result code and intent are delivered to the pay screen by hand; with the
        // first voucher the price falls from 298 to 288.
        shadowOf(pay).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Screens.settle(500);
        assertEquals("288", Screens.text(pay, R.id.payPrice));

        Screens.tap(pay, R.id.zhifubaoLy);
        Screens.tap(pay, R.id.ok);
        // With no result set for the payment, it fails, yet the screen still opens the
        // appointments list and the order keeps status 4, payType 2 and a pay order of 288.
        assertEquals("支付失败！", Screens.toast());
        assertEquals(MyAppointContainerActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, order.status);
        assertEquals(2, order.payType);
        assertEquals(288, store.payOrderOf(order.id).amount, 0);
    }

    @Test
    public void aPaidOrderOffersItsRedEnvelope() {
        // The success result must be set before the pay screen is built and paid.
        AliPay.setNextResultForTest(true);
        Activity pay = pay();
        Screens.tap(pay, R.id.zhifubaoLy);
        Screens.tap(pay, R.id.ok);
        assertEquals("支付成功", Screens.toast());
        assertTrue(store.payReported(store.payOrderOf(order.id).trade)); // what Alipay tells the server
        assertEquals(5, order.status);

        Activity list = Screens.next(pay);
        Screens.settle(5500);
        ShadowDialog.getLatestDialog().findViewById(R.id.sendHongbao).performClick();
        String url = cn.sharesdk.onekeyshare.OnekeyShare.getLastShown().getUrl();
        // The shared link is the server base, the envelope page, and the order's envelope code as
        // the query.
        assertEquals(Backend.base() + "/Voucher/HongBao.html?code=" + order.envelope, url);
        assertFalse(list.isFinishing());
    }

    @Test
    public void theServerRefusesAVoucherThatCannotBeUsedAndTakesAPaymentOnce() {
        Activity pay = pay();
        cn.cyvolin.beans.PrivilegeNewDetail expired = new cn.cyvolin.beans.PrivilegeNewDetail();
        // Voucher 3 is handed back directly with code 1001 and RESULT_DATA, as the picker would,
        // so the server's own check is what refuses it.
        expired.setVoucherId(3);
        Screens.tap(pay, R.id.privilegeView);
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 1001,
                new Intent().putExtra("RESULT_DATA", expired));
        Screens.settle(500);
        assertEquals("该优惠券已过期", Screens.toast());
        assertEquals("298", Screens.text(pay, R.id.payPrice));

        Screens.tap(pay, R.id.baiduLy);
        Screens.tap(pay, R.id.ok);
        assertEquals(0, order.payType); // the order takes no voucher it can't use
        assertNull(store.payOrderOf(order.id));

        Screens.tap(pay, R.id.privilegeView); // back from the list with no voucher
        // An intent with no RESULT_DATA leaves no voucher chosen, so the next ok pays with the way
        // picked above and payType becomes 5.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 1001, new Intent());
        Screens.tap(pay, R.id.ok);
        assertEquals(5, order.payType);
        String trade = store.payOrderOf(order.id).trade;
        assertTrue(store.payReported(trade));
        // Asked twice about the same trade, the Store answers true and then false.
        assertFalse(store.payReported(trade));
    }
}
