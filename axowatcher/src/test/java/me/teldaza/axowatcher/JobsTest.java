package me.teldaza.axowatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import me.teldaza.axowatcher.checks.CheckManager;
import me.teldaza.axowatcher.data.PacketEvent;
import me.teldaza.axowatcher.data.PacketEventManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** One test for each job of the plug-in, run from the server stand-in's console lines. */
class JobsTest extends ServerTest {

	@Test
	void startWritesTheSettingsAndStopEndsThePacketChecks() throws Exception {
		joinSteve();
		assertEquals("true", Files.readString(settingsFile));
		run("stop");
		// Two -100 packets in a row flag BadPacketsB while the plug-in runs; after stop they print
		// nothing.
		assertEquals("", run("packet Steve -100", "packet Steve -100"));
	}

	@Test
	void joinQuitAndReloadKeepEachPlayersData() throws Exception {
		run("join Steve");
		Player steve = Bukkit.getOnlinePlayers().iterator().next();
		assertNotNull(PacketEventManager.getPlayer(steve));
		assertEquals(8, CheckManager.getChecks(steve).size());
		// createData for a player who already has data returns the existing object.
		assertSame(PacketEventManager.createData(steve), PacketEventManager.getPlayer(steve));
		run("quit Steve");
		assertNull(PacketEventManager.getPlayer(steve));
		assertNull(CheckManager.checks.get(steve));
		run("join Alex");
		// With the data cleared by hand, reload rebuilds it for players already online: Alex, who
		// lacks aw.notify, gets the turn-on reply, so his alerts start off again.
		PacketEventManager.playerData.clear();
		assertEquals("[Alex] §bAxo§3Watcher §7» I will now watch and alert you about cheaters.\n",
				run("reload", "cmd Alex alerts"));
	}

	@Test
	void alertsTogglesForPlayersOnly() throws Exception {
		run("join Steve aw.notify");
		// aw.notify makes Steve's alerts start on, so his first toggle turns them off.
		assertEquals("[Steve] §bAxo§3Watcher §7» I will no longer watch and alert you about cheaters.\n",
				run("cmd Steve alerts"));
		assertEquals("[console] §bAxo§3Watcher §7»  You can not run this command!\n", run("cmd console alerts"));
		PacketEventManager.playerData.clear();
		// Without data the executor returns false, and Command.execute answers with the usage.
		assertEquals("[Steve] /alerts\n", run("cmd Steve alerts"));
	}

	@Test
	void settingsOpensTheKickWool() throws Exception {
		assertEquals("Steve opened §bAxo§3Watcher §7Settings: [0] GREEN_WOOL §eKick\n",
				run("join Steve", "cmd Steve settings"));
		assertEquals("[console] §bAxo§3Watcher §7»  You can not run this command!\n", run("cmd console settings"));
	}

	@Test
	void settingsClicksToggleKickingOnlyWithThePermission() throws Exception {
		run("join Steve aw.settings", "join Alex", "cmd Steve settings", "cmd Alex settings");
		assertEquals("Steve clicked slot 0 (cancelled) in §bAxo§3Watcher §7Settings: [0] RED_WOOL §cKick\n",
				run("click Steve 0"));
		assertEquals("false", Files.readString(settingsFile));
		// Without aw.settings the click closes the inventory. The close prints first because the
		// listener runs inside callEvent. Alex's inventory, opened before Steve's toggle, still
		// shows green.
		assertEquals("Alex closed the inventory\n"
				+ "Alex clicked slot 0 (cancelled) in §bAxo§3Watcher §7Settings: [0] GREEN_WOOL §eKick\n",
				run("click Alex 0"));
		run("click Steve 0");
		assertEquals("true", Files.readString(settingsFile));
	}

	@Test
	void packetsUpdateTheStateAndTheFirst210RunNoChecks() throws Exception {
		run("join Steve aw.notify", "move Steve 2.5 64 0.5 false");
		PacketEvent data = PacketEventManager.getPlayer(Bukkit.getOnlinePlayers().iterator().next());
		assertEquals(2.5, data.to.getX());
		assertEquals("", run(times(210, "packet Steve -100")));
		// onlineTime counts every packet: one move plus 210 -100 packets gives 211.
		assertEquals(211, data.onlineTime);
		assertTrue(run("packet Steve -100").contains("failed §bBadPacketsB"));
	}

	@Test
	void flagsAlertStaffAndKickAtTheMax() throws Exception {
		joinSteve();
		run("join Alex");
		// The first -100 follows a move, so 20 of the 21 packets flag, taking BadPacketsB from 1.0
		// to 20.0 of 20.0.
		String out = run(times(21, "packet Steve -100"));
		assertTrue(out.contains("[Steve] §bAxo§3Watcher §7» §bSteve §ffailed §bBadPacketsB §f§f(1.0/20.0)\n"));
		assertFalse(out.contains("[Alex] §bAxo"));
		int max = out.indexOf("failed §bBadPacketsB §f§f(20.0/20.0)");
		int broadcast = out.indexOf("[Alex] §bSteve §7was kicked by AxoWatcher for cheating. I am always watching!");
		int kick = out.indexOf("Steve was kicked: §bAxo§3Watcher §7» §bKicked for illegal modifications");
		// At the maximum the alert comes first, then the broadcast, then the kick, which leaves
		// only Alex online.
		assertTrue(0 < max && max < broadcast && broadcast < kick, out);
		assertEquals(1, Bukkit.getOnlinePlayers().size());
	}

	@Test
	void flightFlagsRisingButNotAPlainFall() throws Exception {
		joinSteve();
		run(times(11, "move Steve 0.5 64 0.5 false"));
		double y = 64, motionY = 0;
		for (int tick = 0; tick < 20; tick++) {
			// Falling from rest: each tick motionY loses 0.08 and is scaled by 0.98f, so the first
			// step is about -0.0784.
			motionY = (motionY - 0.08D) * 0.98f;
			y += motionY;
			assertEquals("", run("move Steve 0.5 " + y + " 0.5 false"));
		}
		assertTrue(run("move Steve 0.5 " + (y + 0.1) + " 0.5 false").contains("failed §bFlightA"));
	}

	@Test
	void speedAFlagsGainingSpeedInTheAirButNotSlowing() throws Exception {
		joinSteve();
		run("set Steve sprinting true");
		// Eight airborne moves 0.25 apart set the pace; then a 0.125 step slows and passes, while
		// a 0.5 step flags.
		for (double x = 0.5; x < 2.5; x += 0.25) {
			run("move Steve " + x + " 64 0.5 false");
		}
		assertFalse(run("move Steve 2.375 64 0.5 false").contains("SpeedA"));
		assertTrue(run("move Steve 2.875 64 0.5 false").contains("failed §bSpeedA"));
	}

	@Test
	void speedBFlagsASprintJumpFarOffTheStep() throws Exception {
		joinSteve();
		run("set Steve sprinting true", "move Steve 0.5 64 0.5 false");
		assertFalse(run("move Steve 0.5 64.41 0.7 false").contains("SpeedB"));
		assertTrue(run("move Steve 0.5 64.82 1.7 false").contains("failed §bSpeedB"));
		// After a -16 packet the same jump passes; after 15 still moves it flags again.
		run("packet Steve -16");
		assertFalse(run("move Steve 0.5 65.23 2.7 false").contains("SpeedB"));
		run(times(15, "move Steve 0.5 65.23 2.7 false"));
		assertTrue(run("move Steve 0.5 65.64 3.7 false").contains("failed §bSpeedB"));
	}

	@Test
	void noFallFlagsGroundClaimedInTheAirThenIgnoresTheClaim() throws Exception {
		run("block 0 63 0 STONE");
		joinSteve();
		assertFalse(run(times(3, "move Steve 0.5 64 0.5 true")).contains("NoFallA"));
		run("block 0 63 0 AIR");
		assertFalse(run("move Steve 0.5 64 0.5 true").contains("NoFallA"));
		// With the stone gone, the first ground claim passes and the second flags; a later claim
		// leaves ground false.
		assertTrue(run("move Steve 0.5 64 0.5 true").contains("failed §bNoFallA"));
		run("move Steve 0.5 64 0.5 true");
		assertFalse(PacketEventManager.getPlayer(Bukkit.getOnlinePlayers().iterator().next()).ground);
	}

	@Test
	void jesusFlagsRisingFastInWaterAndStandingStillOnIt() throws Exception {
		run("block 0 64 0 WATER");
		joinSteve();
		assertFalse(run("move Steve 0.5 64 0.5 false", "move Steve 0.5 64.125 0.5 false").contains("JesusA"));
		// A rise of 0.125 in the water passes, but a rise of 0.375 flags.
		assertTrue(run("move Steve 0.5 64.5 0.5 false").contains("failed §bJesusA §f§f(1.0/50.0)"));
		// Of five moves to x 1.125, the first moves and the next three stand still without a flag;
		// the fifth flags, taking the count to 2.0.
		assertFalse(run(times(4, "move Steve 1.125 64 0.5 false")).contains("JesusA"));
		assertTrue(run("move Steve 1.125 64 0.5 false").contains("failed §bJesusA §f§f(2.0/50.0)"));
	}

	@Test
	void badPacketsAFlagsMoreThanSevenMovesInASlice() throws Exception {
		joinSteve();
		// A 260 ms sleep and then a move closes a slice. Counting that move, 1+5=6 moves pass and
		// 1+7=8 flag with v=8.
		run("sleep 260", "move Steve 0.5 64 0.5 false");
		assertFalse(run(times(5, "move Steve 0.5 64 0.5 false")).contains("BadPacketsA"));
		assertFalse(run("sleep 260", "move Steve 0.5 64 0.5 false").contains("BadPacketsA"));
		run(times(7, "move Steve 0.5 64 0.5 false"));
		assertTrue(run("sleep 260", "move Steve 0.5 64 0.5 false").contains("failed §bBadPacketsA §fv=8"));
	}

	@Test
	void badPacketsBFlagsAnythingButMinus61AfterMinus100() throws Exception {
		joinSteve();
		assertEquals("", run("packet Steve -100", "packet Steve -61"));
		assertTrue(run("packet Steve -100", "packet Steve -16").contains("failed §bBadPacketsB"));
	}

	@Test
	void auraFlagsAFasterMoveAfterMinus100() throws Exception {
		joinSteve();
		run("move Steve 0.75 64 0.5 false", "move Steve 1 64 0.5 false");
		assertFalse(run("packet Steve -100", "move Steve 1.25 64 0.5 false").contains("AuraA"));
		// The earlier moves were 0.25 apart; after a -100, a 0.25 step passes and a 0.5 step
		// flags.
		assertTrue(run("packet Steve -100", "move Steve 1.75 64 0.5 false").contains("failed §bAuraA"));
	}
}
