/*
 * Serves portal answers from a temporary folder and checks the Unity messages they produce. It
 * covers the activity switch from show.php and the control values and rewards from control.php.
 * Each test writes one page, starts the server and then the game. It waits on a message that is
 * sent last or alone, so the comparisons after it see the full list.
 */
package com.u96.CoolBaby;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static android.telephony.TelephonyManager.SIM_STATE_ABSENT;
import static android.telephony.TelephonyManager.SIM_STATE_READY;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer portal;

	private void serve(String page, String answer, int simState) throws IOException {
		// newFolder fails when allAct already exists, so serve can run only once per test.
		Path allAct = folder.newFolder("allAct").toPath();
		Files.write(allAct.resolve(page), answer.getBytes(StandardCharsets.UTF_8));
		// The server comes up before the game, so the game's first requests find it.
		portal = Game.serve(folder.getRoot().toPath());
		Game.start("460011234567890", simState);
	}

	// The server-control messages, the device messages left out.
	private static List<String> controlMessages() {
		// Device messages (imei, imsi, mac, channelid, version) also start with "SDKInfo." and are
		// dropped here, leaving only the control values.
		return Game.messages().stream().filter(m -> m.startsWith("SDKInfo.") && !m.matches("SDKInfo\\.Is(imei|imsi|mac|channelid|version)\\(.*"))
				.collect(Collectors.toList());
	}

	@After
	public void stopPortal() {
		// portal is null when the test never called serve.
		if (portal != null) {
			portal.stop(0);
		}
	}

	@Test
	public void activityButtonHidesWhenThePortalSaysOne() throws Exception {
		serve("show.php", "1,1\n", SIM_STATE_READY);
		// A first line of "1,1" hides the activity button, which sends OnHuoDongshow(false).
		assertTrue(Game.await("Intro.OnHuoDongshow(false)"));
	}

	@Test
	public void activityButtonShowsWithoutThePortal() throws Exception {
		Game.start("460011234567890", SIM_STATE_READY);
		// With no server, askPortal gives null and showHuoDong gives "0", so the button shows.
		assertTrue(Game.await("Intro.OnHuoDongshow(true)"));
	}

	@Test
	public void serverControlReachesUnity() throws Exception {
		serve("control.php", "NewGiftUI=0\nShowTips=1\nComplain=0\nPushFlagA=3\nPushFlagB=0\nPushFlagC=1\nGiftLevel=2\nPhoneType=0\nBuy=1\n", SIM_STATE_READY);
		// Buy is the last key control() reads, so once its message arrives all the others are
		// already logged.
		assertTrue(Game.await("SDKInfo.OnButtonSprite(false)"));
		// Messages follow control()'s call order, not the order in the answer: NewGiftUI,
		// ShowTips, Complain, PushFlagA to C, then the gift pair, then Buy.
		assertEquals(Arrays.asList("SDKInfo.OnOverlap(true)", "SDKInfo.OnLiBaoGoldShow(true)", "SDKInfo.IsComplain(false)",
				"SDKInfo.OnLiBaoInfoA(false)", "SDKInfo.OnLiBaoInfoB(false)", "SDKInfo.OnLiBaoInfoC(true)",
				"SDKInfo.OnSpriteGold(1)", "SDKInfo.OnTimeLimitShow(2)", "SDKInfo.OnButtonSprite(false)"), controlMessages());
	}

	@Test
	public void activityRewardsReachUnity() throws Exception {
		serve("control.php", "act3=true\n", SIM_STATE_READY);
		// act3=true reaches Unity as OnItme3(true), with the key's suffix in the method name.
		assertTrue(Game.await("SDKInfo.OnItme3(true)"));
	}

	@Test
	public void giftFlagsBeyondTheirValuesLeaveUnityAsItIs() throws Exception {
		serve("control.php", "PushFlagB=2\nPushFlagC=5\nBuy=0\n", SIM_STATE_READY);
		assertTrue(Game.await("SDKInfo.OnButtonSprite(true)"));
		// PushFlagB=2 still gives OnLiBaoInfoB(true), while PushFlagC=5 sends nothing.
		assertEquals(Arrays.asList("SDKInfo.OnLiBaoInfoB(true)", "SDKInfo.OnButtonSprite(true)"), controlMessages());
	}

	@Test
	public void noReadySimOverridesTheLessThanOneGift() throws Exception {
		serve("control.php", "GiftLevel=1\nPhoneType=1\nBuy=0\n", SIM_STATE_ABSENT);
		assertTrue(Game.await("SDKInfo.OnButtonSprite(true)"));
		// With no ready SIM, a second OnSpriteGold/OnTimeLimitShow pair follows the pair from
		// GiftLevel=1, PhoneType=1 and overrides it.
		assertEquals(Arrays.asList("SDKInfo.OnSpriteGold(2)", "SDKInfo.OnTimeLimitShow(2)", "SDKInfo.OnSpriteGold(1)",
				"SDKInfo.OnTimeLimitShow(2)", "SDKInfo.OnButtonSprite(true)"), controlMessages());
	}

	@Test
	public void keysTheAnswerLacksCallNothing() throws Exception {
		serve("control.php", "GiftLevel=0\nBuy=1\n", SIM_STATE_READY);
		assertTrue(Game.await("SDKInfo.OnButtonSprite(false)"));
		// GiftLevel without PhoneType calls nothing, so only Buy's message appears.
		assertEquals(Arrays.asList("SDKInfo.OnButtonSprite(false)"), controlMessages());
	}
}
