/*
 * Checks that a purchase unlocks only when the billing reports it paid, and that the pay-code
 * table gives each code its own Unity target.
 */
package com.u96.CoolBaby;

import com.unicom.shield.UnicomBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Test
	public void orderUnlocksOnlyWhatIsPaid() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// The billing stub answers unpaid by default, so no OnBuyLiBao message may appear.
		activity.order("001");
		assertFalse(Game.messages().toString().contains("OnBuyLiBao"));
		UnicomBilling.setPaid(true);
		try {
			activity.order("002");
		} finally {
			// The paid flag is static, so it is reset in finally to keep later tests unpaid.
			UnicomBilling.setPaid(false);
		}
		assertTrue(Game.messages().contains("SDKInfo.OnBuyLiBaoB(true)"));
	}

	@Test
	public void aPayCodeGivesItsOwnObjectAndMethod() {
		HashMap<String, String> obj = PayCode.getObjByCode("003");
		assertEquals("SDKInfo", obj.get("arg1"));
		assertEquals("OnBuyLiBaoC", obj.get("arg2"));
		assertTrue(PayCode.getObjByCode("999").isEmpty());
	}
}
