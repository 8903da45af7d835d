/*
 * Robolectric tests of logged-in user 1's price list, opened as a ContainerActivity with
 * key_from_activity set to 4. The first test walks add, edit and delete through the screens and
 * checks each step in the in-memory store. After each change priceList builds a new screen to show
 * what the store now holds. The second test checks that saving without a hair length is refused
 * before anything is stored. It then calls RemoteService.DeleteHairworks directly to show that
 * user 1 cannot delete a price that belongs to user 2.
 */
package cn.cyvolin.app;

import static cn.cyvolin.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The barber's price list (价格管理), add, edit and delete a price through its screens. */
@RunWith(RobolectricTestRunner.class)
public class BarberPricesTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
    }

    private static Activity priceList() {
        // The extra value 4 opens the container on the price list; each call builds a new screen,
        // which loads the list again.
        Activity screen = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("key_from_activity", 4)).setup().get();
        Screens.settle(500);
        return screen;
    }

    private static View row(Activity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.list);
        // Builds a fresh row view at the given position on each call, so it always reflects the
        // adapter's current data.
        return view.getAdapter().getView(position, null, view);
    }

    @Test
    public void barberAddsEditsAndDeletesAPrice() {
        Activity list = priceList();
        assertEquals(2, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("洗剪吹", text(row(list, 0), R.id.categoryText));
        assertEquals("欧莱雅", text(row(list, 0), R.id.styleName));
        assertEquals("388", text(row(list, 1), R.id.stylePrice));

        Screens.tap(list, R.id.rightText);
        Activity add = Screens.next(list);
        Screens.settle(500); // its categories and brands arrive
        // The category header picks category 1, and the hair-length header opens the lengths, from
        // which short hair (type 1) is picked.
        Screens.tap(add, R.id.categoryTitleLy);
        Screens.tap(add, R.id.hairLengthTitleLy);
        Screens.tap(add, R.id.shortHair);
        Screens.tap(add, R.id.brandTitleLy);
        GridView brands = (GridView) add.findViewById(R.id.brandGridView);
        // The brand at grid position 2 is stored as brand id 3.
        brands.getAdapter().getView(2, null, brands).performClick();
        Screens.type(add, R.id.price, "98");
        Screens.tap(add, R.id.rightText);
        assertEquals("添加成功", Screens.toast());
        // On success the add screen finishes itself.
        assertTrue(add.isFinishing());
        // The new price is the user's third, element 2 of his works.
        Store.Work added = store.works(1).get(2);
        assertEquals(1, added.category);
        assertEquals(1, added.type);
        assertEquals(3, added.brand);
        // The price is compared as a floating-point value with a delta of 0.
        assertEquals(98, added.price, 0);

        list = priceList();
        assertEquals(3, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        // In the reloaded list the new price is row 1, between the two earlier ones, so rows are
        // not in insertion order.
        View mine = row(list, 1);
        assertEquals("短发", text(mine, R.id.styleLength));
        assertEquals("资生堂", text(mine, R.id.styleName));
        mine.performClick();
        Activity edit = Screens.next(list);
        Screens.settle(500); // its categories and brands arrive
        Screens.settle(500);
        assertEquals("98", ((TextView) edit.findViewById(R.id.price)).getText().toString());
        // The right button first reads as modify; the first tap enters editing and the second tap
        // below saves.
        assertEquals("修改", text(edit.getWindow().getDecorView(), R.id.rightText));
        Screens.tap(edit, R.id.rightText);
        Screens.tap(edit, R.id.hairLengthTitleLy);
        Screens.tap(edit, R.id.midHair);
        Screens.type(edit, R.id.price, "108");
        Screens.tap(edit, R.id.rightText);
        assertEquals("修改成功", Screens.toast());
        // The same id now has medium length (type 2) and price 108.
        assertEquals(2, store.work(added.id).type);
        assertEquals(108, store.work(added.id).price, 0);

        list = priceList();
        assertEquals("108", text(row(list, 1), R.id.stylePrice));
        // A long press and then rightBtn confirm the deletion, leaving the user two prices.
        row(list, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("删除成功请下拉刷新！", Screens.toast());
        assertEquals(2, store.works(1).size());
    }

    @Test
    public void aPriceNeedsItsFieldsAndAnotherBarbersPriceIsNotHis() {
        Activity list = priceList();
        Screens.tap(list, R.id.rightText);
        Activity add = Screens.next(list);
        Screens.settle(500); // its categories and brands arrive
        Screens.tap(add, R.id.categoryTitleLy);
        // With only a category chosen, saving asks for the hair length and nothing is stored.
        Screens.tap(add, R.id.rightText);
        assertEquals("请选择发长", Screens.toast());
        assertEquals(2, store.works(1).size());

        final DataBaseBean[] reply = new DataBaseBean[1];
        // Price 3 belongs to user 2; for user 1 the server replies that the price does not exist,
        // and user 2 keeps his one price.
        RemoteService.getInstance().DeleteHairworks((BaseActivity) list, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                reply[0] = (DataBaseBean) o;
            }

            @Override
            public void onFail(Exception e) {
            }
        }, 3);
        Screens.settle(500);
        assertEquals("价格不存在", reply[0].getMessage());
        assertEquals(1, store.works(2).size());
    }
}
