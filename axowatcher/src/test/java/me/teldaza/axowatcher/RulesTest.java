/*
 * Checks the finer rules under the jobs through the same console lines: kicking turned off or read
 * from an odd settings file, FlightA's fall prediction and BadPacketsA's limit of seven. Two tests
 * call NoFallA.isOnGround and PlayerUtil.getBlocksBelowPlayer directly on a bare World to check
 * their block sampling.
 */
package me.teldaza.axowatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Set;

import me.teldaza.axowatcher.checks.impl.player.nofall.NoFallA;
import me.teldaza.axowatcher.util.PlayerUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest extends ServerTest {

	@Test
	void withKickingOffStaffWithAlertsAreWarnedAndTheCountStartsOver() throws Exception {
		// The file is written before the first run, so start reads kicking as off.
		Files.createDirectories(settingsFile.getParent());
		Files.writeString(settingsFile, "false");
		run("join Mod aw.notify", "cmd Mod alerts");
		joinSteve();
		// Mod has aw.notify but turns alerts off. After the warm-up move the 22 packets give 21
		// flags: the 20th reaches 20.0/20.0 and warns Steve, and the 21st starts again at 1.0.
		String out = run(times(22, "packet Steve -100"));
		assertTrue(out.endsWith("(20.0/20.0)\n[Steve] §bAxo§3Watcher §7» §bAxo§3Watcher §7» Steve would've been kicked "
				+ "for cheating.\n[Steve] §bAxo§3Watcher §7» §bSteve §ffailed §bBadPacketsB §f§f(1.0/20.0)\n"), out);
		assertFalse(out.contains("[Mod]") || out.contains("was kicked"), out);
	}

	@Test
	void kickingIsReadFromTheLastLineInAnyLetterCaseAndAnEmptyFileIsTheDefault() throws Exception {
		Files.createDirectories(settingsFile.getParent());
		// Only the last line counts, and TRUE in capitals still reads as on.
		Files.writeString(settingsFile, "false\nTRUE,0");
		assertTrue(run("join Steve", "cmd Steve settings").contains("GREEN_WOOL"));
		// An empty file reads as kicking on.
		Files.writeString(settingsFile, "");
		assertTrue(run("reload", "cmd Steve settings").contains("GREEN_WOOL"));
	}

	@Test
	void flightPredictsAFallFromRestAndToleratesOneStillTick() throws Exception {
		joinSteve();
		assertEquals("", run(times(12, "move Steve 0.5 64 0.5 false")));
		// From rest the prediction is about -0.0784 (0.08 times 0.98f). Standing still gives 0.0,
		// which flags on the 13th still move.
		assertTrue(run("move Steve 0.5 64 0.5 false")
				.contains("failed §bFlightA §fpred=-0.0784000015258789, got=0.0 §f(1.8/50.0)"));
	}

	@Test
	void badPacketsALetsExactlySevenThroughOnce() throws Exception {
		joinSteve();
		run("sleep 260", "move Steve 0.5 64 0.5 false");
		run(times(6, "move Steve 0.5 64 0.5 false"));
		// In the first slice 1+6=7 moves pass; the same 7 flag in the second slice.
		assertFalse(run("sleep 260", "move Steve 0.5 64 0.5 false").contains("BadPacketsA"));
		run(times(6, "move Steve 0.5 64 0.5 false"));
		assertTrue(run("sleep 260", "move Steve 0.5 64 0.5 false").contains("failed §bBadPacketsA §fv=7"));
	}

	@Test
	void noFallSamplesAGridAroundTheFeetAndHalfABlockBelow() {
		World world = new World("world");
		world.setType(1, 63, 0, Material.STONE);
		// Stone at x 1 is reached from x 0.75 but not from x 0.5. From y 64.5, stone at y 63
		// counts; from y 64.6, only a block at y 64 does.
		assertTrue(NoFallA.isOnGround(new Location(world, 0.75, 64.5, 0.5, 0)));
		assertFalse(NoFallA.isOnGround(new Location(world, 0.5, 64, 0.5, 0)));
		assertFalse(NoFallA.isOnGround(new Location(world, 0.75, 64.6, 0.5, 0)));
		world.setType(1, 64, 0, Material.STONE);
		assertTrue(NoFallA.isOnGround(new Location(world, 0.75, 64.6, 0.5, 0)));
	}

	@Test
	void blocksBelowThePlayerAreOrderedByXThenZ() {
		World world = new World("world");
		world.setType(1, 64, 0, Material.STONE);
		world.setType(0, 64, 1, Material.WATER);
		Block[] blocks = PlayerUtil.getBlocksBelowPlayer(new Player("Steve", new Location(world, 0.5, 64, 0.5, 0), Set.of()));
		// The 3 by 3 grid is indexed (dx+1)*3+(dz+1): the stone at dx 1, dz 0 is 7, the water at
		// dx 0, dz 1 is 5, and the player's own block is 4.
		assertEquals(Material.STONE, blocks[7].getType());
		assertEquals(Material.WATER, blocks[5].getType());
		assertEquals(Material.AIR, blocks[4].getType());
	}
}
