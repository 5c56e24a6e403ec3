/*
 * Checks three cart screens under Robolectric against the backend of a MemberSession built with
 * true. The first test covers the points-shop cart and its checkout to the pay screen. The second
 * covers the list of the member's own goods, and the third the two-step cart that hands its goods
 * to a second screen. Each later screen is built from the Intent the previous click started, and
 * waitFor lets asynchronous loads fill a list before it is checked.
 */
package com.elnolin.org.pointshops;

import static com.elnolin.org.MemberSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.MemberSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The points-shop cart (member 1 holds 帆布袋), checkout to the pay screen, and the two-step cart. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    private MemberSession session;

    @Before
    public void setUp() throws Exception {
        session = new MemberSession(true);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void tickedGoodsGoToThePayScreen() throws Exception {
        // Sets paynum on the first cart record before the screen loads, which is why the row later
        // reads 积分2000X2 (2000 points times 2).
        session.server.records("cartItems").get(0).put("paynum", 2);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView list = MemberSession.recycler(cart.getWindow().getDecorView());
        // Waits until the cart shows exactly its one record.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Lays the list out on a 1080 by 5000 area so the row view exists and getChildAt(0) can
        // return it.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(0);
        assertEquals("帆布袋", ((TextView) row.findViewById(R.id.item_shopping_car_name)).getText().toString());
        assertEquals("积分2000X2", ((TextView) row.findViewById(R.id.item_shopping_car_num)).getText().toString()); // the points figure is fixed

        Thread.sleep(1100); // one toast a second (CommomUtil.showToast)
        cart.findViewById(R.id.shoppingcart_jiessuans).performClick();
        // With no row ticked, checkout refuses and shows this toast instead of starting a screen.
        assertEquals("请选择至少一件商品！", ShadowToast.getTextOfLatestToast());

        // Ticking the only row turns the checkout label into 结算（1） and lets the next click start
        // the pay screen.
        row.findViewById(R.id.item_shopping_car_on_or_off).performClick();
        assertEquals("结算（1）", ((TextView) cart.findViewById(R.id.shoppingcart_jiessuans)).getText().toString());
        cart.findViewById(R.id.shoppingcart_jiessuans).performClick();
        Intent pay = shadowOf(cart).getNextStartedActivity();
        ShoppingCarPayActvity payPage = Robolectric.buildActivity(ShoppingCarPayActvity.class, pay).setup().get();
        ListView goods = payPage.findViewById(R.id.shoppingcar_pay_list);
        // The pay screen lists exactly the one ticked good. Its row is built by calling getView
        // directly instead of laying the ListView out.
        assertEquals(1, goods.getAdapter().getCount());
        View payRow = goods.getAdapter().getView(0, null, goods);
        assertEquals("帆布袋", ((TextView) payRow.findViewById(R.id.item_shopping_car_pay_name)).getText().toString());
    }

    /** My goods: each row shows a name and its validity, the fixed texts of this screen. */
    @Test
    public void myGoodsShowANameAndTheirValidity() throws Exception {
        ShoppingMyCommodityActivity mine = Robolectric.buildActivity(ShoppingMyCommodityActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.list);
        // Waits for the single owned good to load before building its row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小米空气净化器2代", ((TextView) row.findViewById(R.id.item_shopping_mycommdity_name)).getText().toString());
        assertEquals("有效期XXXXXXXX", ((TextView) row.findViewById(R.id.item_shopping_mycommdity_time)).getText().toString());
    }

    @Test
    public void twoStepCartHandsItsGoodsToTheDeleteStep() throws Exception {
        ShoppingCar1Activity cart = Robolectric.buildActivity(ShoppingCar1Activity.class).setup().get();
        RecyclerView list = MemberSession.recycler(cart.getWindow().getDecorView());
        // The two-step cart is expected to show as many rows as the server has pointProducts.
        int goods = session.server.records("pointProducts").size();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == goods);
        // The edit button is found by its visible text 编辑, and its click starts the second step.
        MemberSession.find(cart.getWindow().getDecorView(), "编辑").performClick();
        Intent edit = shadowOf(cart).getNextStartedActivity();
        ShoppingCar2Activity step2 = Robolectric.buildActivity(ShoppingCar2Activity.class, edit).setup().get();
        RecyclerView rows = MemberSession.recycler(step2.getWindow().getDecorView());
        // There is no wait here, so the second step's adapter must already be full when setup
        // returns.
        assertEquals(goods, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        assertEquals("保温杯", ((TextView) rows.getChildAt(0).findViewById(R.id.item_shopping_car_name2)).getText().toString());
    }

}
