/*
 * Checks coupon exchange in GetUserCouponActivity and the payment screen that uses it. exchange
 * types a code, clicks the exchange button and waits for either a toast or an adapter on the
 * coupon list. takeCoupon clicks the first listed coupon and reads the screen's result. The
 * payment test chains the screens by hand: the pay screen starts the coupon screen, the test
 * builds it from that intent, and the result goes back through receiveResult. The pay answer is
 * then simulated with a broadcast.
 */
package com.aldenex.artsignature;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.design.DesignInfo;
import app.util.core.PayUtil;
import sdk.wechat.data.WxManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

public class PayCouponTest extends AppTestBase {
    /**
     * The coupon screen opened most recently. exchange and takeCoupon act on it, so openCoupon
     * must be called first.
     */
    private GetUserCouponActivity coupon;

    private GetUserCouponActivity openCoupon(Intent intent) {
        return coupon = Robolectric.buildActivity(GetUserCouponActivity.class, intent).setup().get();
    }

    /** Exchanges code; returns the toast shown, or null when a coupon is listed. */
    private String exchange(String code) throws Exception {
        ((EditText) coupon.findViewById(R.id.get_coupon_code_edit)).setText(code);
        // Counting toasts before the click lets the wait tell a new toast from an old one. null is
        // returned only when no new toast came, meaning the list was filled.
        int toasts = ShadowToast.shownToastCount();
        ListView list = coupon.findViewById(R.id.get_coupon_list_view);
        coupon.findViewById(R.id.get_coupon_exchange_button).performClick();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts || list.getAdapter() != null, 5000));
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    /** Takes the listed coupon: checks its label and returns the screen's result. */
    private Intent takeCoupon() {
        ListView list = coupon.findViewById(R.id.get_coupon_list_view);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("￥2.0元", ((TextView) item.findViewById(R.id.item_get_user_coupon_price)).getText().toString());
        item.performClick();
        // Clicking a coupon row sets result code 1 and finishes the screen.
        assertEquals(1, shadowOf(coupon).getResultCode());
        assertTrue(coupon.isFinishing());
        return shadowOf(coupon).getResultIntent();
    }

    @Test
    public void couponCodesAreCheckedAgainstTheServerList() throws Exception {
        // Opening without the "origin" extra throws during setup.
        assertThrows(RuntimeException.class, () -> openCoupon(new Intent(context, GetUserCouponActivity.class)));
        openCoupon(new Intent(context, GetUserCouponActivity.class).putExtra("origin", "SelecteTypePayActivity"));
        // Once B3M9 is recorded, exchanging it gives the same toast as the too-short code A7K.
        PayUtil.addRecord(context, "B3M9");
        assertEquals("无效兑换码", exchange("A7K"));
        assertEquals("无效兑换码", exchange("B3M9"));
        // Unknown codes give a different toast, including one that contains "=", and C0D0 gives a
        // third.
        assertEquals("不存在兑换码", exchange("Z9Z9"));
        assertEquals("不存在兑换码", exchange("K2=2"));
        assertEquals("没兑换码", exchange("C0D0"));
        // A7K2 is accepted. Its coupon is worth 2.0, returned as couponSize, with the code
        // returned as convertCode.
        assertNull(exchange("A7K2"));
        Intent result = takeCoupon();
        assertEquals(2f, result.getFloatExtra("couponSize", 0f), 0f);
        assertEquals("A7K2", result.getStringExtra("convertCode"));
    }

    @Test
    public void payScreenTakesCouponAndRecordsOnlyAPayment() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 8 s for the home fragment's design adapter, which means the designs are
        // loaded. It then picks the first design priced above 2, so the price stays above zero
        // after the coupon.
        assertTrue(waitFor(() -> getField(getField(main, "homeFragment"), "designAdapter") != null, 8000));
        DesignInfo d = null;
        for (DesignInfo i : DesignInfo.loadDesigns(context)) {
            if (i.price > 2 && d == null) d = i;
        }
        Intent intent = new Intent(context, SelecteTypePayActivity.class).putExtra("DesignInfo", d);
        SelecteTypePayActivity pay = Robolectric.buildActivity(SelecteTypePayActivity.class, intent).setup().get();
        TextView price = pay.findViewById(R.id.pay_price);
        assertEquals("价格：" + d.price + "元", price.getText().toString());

        pay.findViewById(R.id.pay_coupon_button).performClick();
        Intent ask = shadowOf(pay).getNextStartedActivity();
        openCoupon(ask);
        exchange("A7K2");
        // Feeding back the coupon result with code 1 lowers the shown price by 2, for example from
        // 6.0 to 4.0.
        shadowOf(pay).receiveResult(ask, 1, takeCoupon());
        assertEquals("价格：" + (d.price - 2f) + "元", price.getText().toString());

        String item = DesignInfo.getDesignFileName(d);
        pay.findViewById(R.id.pay_wechat_button).performClick();
        // The pay answer is a broadcast whose action is WxManager's appId, limited to this
        // package, with the result in "code".
        Intent answer = new Intent(WxManager.getInstance().appId).setPackage(context.getPackageName());
        // Code -2 leaves the design unpurchased and starts no screen.
        context.sendBroadcast(answer.putExtra("code", -2));
        settle(100);
        assertFalse(PayUtil.isPurchased(context, item));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Code 0 records both the design file name and the coupon code as purchased, opens
        // DesignatureActivity with the design, and finishes.
        context.sendBroadcast(answer.putExtra("code", 0));
        settle(100);
        assertTrue(PayUtil.isPurchased(context, item));
        assertTrue(PayUtil.isPurchased(context, "A7K2"));
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(DesignatureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(d.title, ((DesignInfo) next.getSerializableExtra("DesignInfo")).title);
        assertTrue(pay.isFinishing());
    }
}
