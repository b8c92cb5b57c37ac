/*
 * Pins small app rules under Robolectric: the per-view click debounce, masking of eleven-digit
 * mobile numbers, pay-type names, price formatting and the blank-text check.
 */
package com.app.duolabox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.duolabox.aop.click.ClickFilter;
import com.app.duolabox.util.OrderUtils;
import com.app.duolabox.utils.PriceFormatter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void clickFilterDropsRepeatsOnTheSameViewWithinTheInterval() {
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        // The first click on a view passes and a repeat within 800 ms is dropped; the interval is
        // tracked per view, so a different view still passes.
        assertTrue(ClickFilter.isValidClick(first, 800));
        assertFalse(ClickFilter.isValidClick(first, 800));
        assertTrue(ClickFilter.isValidClick(second, 800));
        // idleFor advances the looper clock: at 500 ms the repeat is inside 800 ms and dropped;
        // 300 ms later it is exactly 800 ms after the accepted click and passes, so a dropped
        // click does not restart the interval and the boundary counts as valid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(ClickFilter.isValidClick(first, 800));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(ClickFilter.isValidClick(first, 800));
    }

    @Test
    public void mobileIsMaskedOnlyWhenItHasElevenDigits() {
        // Eleven digits keep the first three and last four with four stars between; any other
        // length, and null, come back unchanged.
        assertEquals("138****5678", OrderUtils.hideMobile("13812345678"));
        assertEquals("12345", OrderUtils.hideMobile("12345"));
        assertEquals(null, OrderUtils.hideMobile(null));
    }

    @Test
    public void payTypesAndPricesAreNamed() {
        assertEquals("支付宝", OrderUtils.getPayTypeName(1));
        assertEquals("微信", OrderUtils.getPayTypeName(2));
        assertEquals("哆啦宝", OrderUtils.getPayTypeName(3));
        // Every pay type other than 1, 2 and 3 falls back to 其他.
        assertEquals("其他", OrderUtils.getPayTypeName(9));
        assertEquals("3", PriceFormatter.format(3.0));
        assertEquals("12.5", PriceFormatter.format(12.499));
        // Whitespace-only text counts as empty.
        assertFalse(OrderUtils.isNotEmpty(" "));
    }
}
