/*
 * Exercises customer management for barber 1: the share gate on the me hub, adding customers by
 * form and from the device contacts, search, edit, delete, spending records, care messages, and
 * refusal for another barber. setUp logs in as barber 1. The customer helper grants the privilege
 * and adds one customer straight into the store, so the detail tests skip the list. The other
 * helpers wrap the dialog and list steps: until polls for an upload that finishes on its own
 * thread, tapDialog clicks a button in the newest dialog, and pickToday accepts the date picker's
 * default.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The barber's customers (unlocked by sharing), their spending and care messages. */
@RunWith(RobolectricTestRunner.class)
public class BarberCustomersTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
    }

    /** Lets the app work until done holds (an upload runs on a thread of its own), 5 s at most. */
    private static void until(BooleanSupplier done) {
        // Polls at most 50 times, settling 100 ms each time, which gives the 5 s cap.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Screens.settle(100);
        }
        // Settles 200 ms more after the condition holds or time runs out, before the caller checks
        // the screen.
        Screens.settle(200);
    }

    private static void tapDialog(int id) {
        // Clicks the button in whichever dialog was shown last, then settles 300 ms.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Screens.settle(300);
    }

    /** OK on the date picker that shows: today. */
    private static void pickToday() {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
    }

    private static void tapRow(Activity screen, int list, String text) {
        // Builds each row through the adapter and clicks the first row whose text_name equals
        // text; if none matches, the test fails.
        ListView view = (ListView) screen.findViewById(list);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            android.view.View row = view.getAdapter().getView(i, null, view);
            // A null row is skipped rather than read.
            if (row != null && text.equals(((TextView) row.findViewById(R.id.text_name)).getText().toString())) {
                row.performClick();
                Screens.settle(500);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A customer of 阿杰, who has unlocked customer management. */
    private Store.Customer customer() {
        // The privilege is set on the store's user so that the customer screens open without the
        // share gate.
        store.user(1).customerPrivilege = true;
        Store.Customer c = new Store.Customer();
        c.barber = 1;
        c.name = "张丽";
        c.phone = "13712345678";
        // Birthday and remark are left empty, so only the name and phone carry values.
        c.birthday = "";
        c.remark = "";
        return store.addCustomer(c);
    }

    private static Activity detail(int customer) {
        Activity screen = Robolectric.buildActivity(CustomerDetailContainerActivity.class,
                new Intent().putExtra("Customer_id", customer)).setup().get();
        Screens.settle(500);
        return screen;
    }

    @Test
    public void customersAreLockedUntilTheBarberShares() {
        Activity me = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        Screens.settle(500);
        Screens.tap(me, R.id.mycumtomer);
        // Without the privilege the hub shows the share dialog and starts no activity.
        assertEquals("分享后才可以使用顾客管理！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        assertEquals(null, shadowOf(me).getNextStartedActivity());
        // Confirming the dialog shares the invite text, and the store grants the privilege at
        // once.
        tapDialog(R.id.rightBtn);
        assertTrue(store.user(1).customerPrivilege);
        assertTrue(OnekeyShare.lastShown.getText().startsWith("你还愁没顾客呢？"));

        me = Robolectric.buildActivity(PersonCenterActivity.class).setup().get(); // shown again, up to date
        Screens.settle(500);
        Screens.tap(me, R.id.mycumtomer);
        // Extra 2 is the value the customer list below is opened with.
        assertEquals(2, shadowOf(me).getNextStartedActivity().getIntExtra("key_from_activity", 0));
    }

    @Test
    public void barberAddsFromTheFormAndTheContactsSearchesEditsAndDeletes() throws Exception {
        store.user(1).customerPrivilege = true;
        Activity list = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("key_from_activity", 2)).setup().get();
        Screens.settle(500);
        // rightText first asks whether to import from the contacts. 否 gives an empty form, and the
        // same button then saves it.
        Screens.tap(list, R.id.rightText);
        tapDialog(R.id.leftBtn); // 否: a blank form
        Screens.tap(list, R.id.rightText);
        // Saving without a name is refused before anything is stored.
        assertEquals("请输入客户姓名", Screens.toast());
        Screens.type(list, R.id.name, "张丽");
        Screens.type(list, R.id.phone, "13712345678");
        Screens.tap(list, R.id.birthday);
        pickToday();
        Screens.type(list, R.id.note, "喜欢短发");
        Screens.tap(list, R.id.rightText);
        // The add finishes on its own thread, so the test waits until the store holds one
        // customer.
        until(() -> store.customers(1).size() == 1);
        assertEquals("添加成功", Screens.toast());
        assertEquals("喜欢短发", store.customers(1).get(0).remark);
        // The birthday picked as today is stored as ten characters.
        assertEquals(10, store.customers(1).get(0).birthday.length());

        Screens.tap(list, R.id.rightText);
        tapDialog(R.id.rightBtn); // 是: the phone's contacts
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker result is faked with a URI built from a vCard file, and its name and phone
        // are copied into the form.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(phone.Contacts.pick(new File("stubs/device/contact.vcf"))));
        Screens.settle(300);
        assertEquals("王小明", Screens.text(list, R.id.name));
        assertEquals("13912345678", Screens.text(list, R.id.phone));
        Screens.tap(list, R.id.rightText);
        until(() -> store.customers(1).size() == 2);
        assertEquals(2, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount() - 1); // the search header

        // The title field is clicked before typing, because the search starts from it.
        list.findViewById(R.id.titleEdit).performClick();
        Screens.settle(300);
        Screens.type(list, R.id.titleEdit, "张");
        Screens.tap(list, R.id.search);
        // Only 张丽 matches "张", so there is one result.
        assertEquals(1, ((ListView) list.findViewById(R.id.searchResult)).getAdapter().getCount());
        tapRow(list, R.id.searchResult, "张丽");

        Activity detail = Screens.next(list);
        Screens.settle(500);
        assertEquals("喜欢短发", Screens.text(detail, R.id.note));
        // The first exchange tap makes the note editable, and the second tap saves it.
        Screens.tap(detail, R.id.exchange);
        Screens.type(detail, R.id.note, "喜欢短发，怕烫");
        Screens.tap(detail, R.id.exchange);
        assertEquals("修改成功", Screens.toast());
        // 张丽 sits at index 1 here, because the store lists 王小明 first, as the check after the
        // delete also shows.
        assertEquals("喜欢短发，怕烫", store.customers(1).get(1).remark);

        // Deleting asks for confirmation, then finishes the detail screen.
        Screens.tap(detail, R.id.delete);
        tapDialog(R.id.rightBtn);
        assertEquals("删除成功", Screens.toast());
        assertTrue(detail.isFinishing());
        assertEquals("王小明", store.customers(1).get(0).name);
        assertEquals(1, store.customers(1).size());
    }

    @Test
    public void barberRecordsSpendingAndSeesItTotalled() {
        Store.Customer c = customer();
        Activity detail = detail(c.id);
        // The spending form is opened, given today's date and a category, and is first saved with
        // no amount.
        Screens.tap(detail, R.id.addSpending);
        Screens.tap(detail, R.id.time);
        pickToday();
        Screens.type(detail, R.id.category, "洗剪吹");
        Screens.tap(detail, R.id.rightText);
        assertEquals("请填写正确的消费金额", Screens.toast());
        Screens.type(detail, R.id.price, "88");
        // With 88 entered the save succeeds, and the totals show one visit and 88 yuan.
        Screens.tap(detail, R.id.rightText);
        assertEquals("添加成功", Screens.toast());
        assertEquals("消费次数： 1次", Screens.text(detail, R.id.spendingCount));
        assertEquals("消费金额： 88元", Screens.text(detail, R.id.spendingMoney));

        // spendingly switches the detail's shared list to the spending records.
        Screens.tap(detail, R.id.spendingly);
        ListView records = (ListView) detail.findViewById(R.id.list);
        assertEquals("洗剪吹", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.category)).getText());
    }

    @Test
    public void barberSendsACareSmsAndItIsKept() {
        Store.Customer c = customer();
        Activity detail = detail(c.id);
        Screens.tap(detail, R.id.careNow);
        // R.id.phone sends the care message by SMS, and an empty text is refused.
        Screens.tap(detail, R.id.phone);
        assertEquals("请输入关怀内容", Screens.toast());
        Screens.type(detail, R.id.editText, "生日快乐");
        Screens.tap(detail, R.id.phone);
        Activity sms = Screens.next(detail);
        assertEquals("张丽", Screens.text(sms, R.id.name));
        // commit sends through SmsManager. The store then records the number as invited and keeps
        // the care text, and the next screen opens with extra 2.
        Screens.tap(sms, R.id.commit);
        assertEquals("13712345678", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("生日快乐", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("[13712345678]", store.invited(1).toString());
        assertEquals("生日快乐", store.cares(c.id).get(0).content);
        assertEquals(2, Screens.next(sms).getIntent().getIntExtra("key_from_activity", 0));

        detail = detail(c.id);
        assertEquals("关怀次数： 1次", Screens.text(detail, R.id.careCount));
        // carely switches the same list to the care records.
        Screens.tap(detail, R.id.carely);
        ListView cares = (ListView) detail.findViewById(R.id.list);
        assertEquals("生日快乐", ((TextView) cares.getAdapter().getView(0, null, cares).findViewById(R.id.content)).getText());

        detail = detail(c.id); // or a WeChat text through the share platform, back on the customer
        Screens.tap(detail, R.id.careNow);
        Screens.type(detail, R.id.editText, "护理提醒");
        Screens.tap(detail, R.id.weixin);
        assertEquals("Wechat", cn.sharesdk.framework.Platform.lastSharePlatform);
        assertEquals("护理提醒", cn.sharesdk.framework.Platform.lastShareParams.getText());
        assertEquals(2, store.cares(c.id).size());
        // After the WeChat share the care panel's weixin view is no longer in the view tree.
        assertEquals(null, detail.findViewById(R.id.weixin));
    }

    @Test
    public void anotherBarbersCustomerIsNotHis() {
        Store.Customer c = customer();
        // Barber 2 gets the privilege too, so the refusal comes from who owns the customer and not
        // from the share gate.
        store.user(2).customerPrivilege = true;
        Screens.logIn(LoginActivity.class, "13800000002", "famous02");
        Activity detail = detail(c.id);
        assertEquals("顾客不存在", Screens.toast());
        Screens.tap(detail, R.id.delete);
        tapDialog(R.id.rightBtn);
        assertEquals("顾客不存在", Screens.toast());
        // The delete is refused as well, and barber 1's customer is kept.
        assertFalse(store.customers(1).isEmpty());
    }
}
