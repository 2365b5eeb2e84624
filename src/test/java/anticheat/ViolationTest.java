package anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ralrira.pac.api.HackType;
import me.ralrira.pac.api.event.PlayerViolationEvent;
import me.ralrira.pac.api.utils.Attribute;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ViolationTest {
    /**
     * Records every violation event in the order it is fired and sets its cancelled flag from
     * cancel, so a test can act as another plug-in that vetoes violations.
     */
    public static final class ViolationListener implements Listener {
        boolean cancel;
        final List<PlayerViolationEvent> events = new ArrayList<>();

        @EventHandler
        public void onViolation(final PlayerViolationEvent event) {
            this.events.add(event);
            event.setCancelled(this.cancel);
        }
    }

    private CraftServer server;
    private CraftPlayer steve;
    private CraftPlayer staff;
    private final ViolationListener listener = new ViolationListener();

    @BeforeEach
    void start() throws Exception {
        this.server = new CraftServer();
        this.server.load();
        this.steve = this.server.join("Steve");
        this.staff = this.server.join("Staff", AlertSender.PERMISSION);
        Bukkit.getPluginManager().registerEvents(this.listener, null);
    }

    /**
     * Takes yaw and pitch pairs and makes one move per pair, always at the origin; an odd count
     * throws on its last value. turn(0, 100) is one move to yaw 0, pitch 100.
     */
    private void turn(final float... yawPitch) {
        for (int i = 0; i < yawPitch.length; i += 2) {
            this.server.move(this.steve, 0, 0, 0, yawPitch[i], yawPitch[i + 1]);
        }
    }

    @Test
    void pitchBeyondNinetyIsFlaggedTeleportedBackAndAlerted() {
        // A pitch past 90 either way is expected to leave the player at 89 or -89, and each flag
        // raises the VL, so the second event reports 2.
        turn(0, 100);
        assertEquals(89.0F, this.steve.getLocation().getPitch());
        turn(0, -95);
        assertEquals(-89.0F, this.steve.getLocation().getPitch());
        assertEquals(HackType.HEAD_ROLL, this.listener.events.get(0).getHackType());
        assertEquals(2, this.listener.events.get(1).getVL());
        // Alerts reach only holders of AlertSender.PERMISSION; the flagged player is told nothing.
        assertEquals(Arrays.asList("[PAC] Steve failed Pitch", "[PAC] Steve failed Pitch"), this.staff.messages);
        assertTrue(this.steve.messages.isEmpty());
    }

    @Test
    void pitchInRangeBypassOrCancelledViolationLeavesThePlayerAlone() {
        turn(0, 45);
        assertTrue(this.listener.events.isEmpty());

        // Holding the permission that Settings.PITCH names skips the check: pitch 100 stands and
        // no event fires.
        final CraftPlayer bypass = this.server.join("Bypass", Settings.PITCH.getPermission());
        this.server.move(bypass, 0, 0, 0, 0, 100);
        assertEquals(100.0F, bypass.getLocation().getPitch());
        assertTrue(this.listener.events.isEmpty());

        // A cancelled violation event is still delivered, but the player keeps pitch 100 and
        // neither staff nor console gets a [PAC] line.
        this.listener.cancel = true;
        turn(0, 100);
        assertEquals(100.0F, this.steve.getLocation().getPitch());
        assertEquals(1, this.listener.events.size());
        assertTrue(this.staff.messages.isEmpty());
        assertTrue(this.server.console.stream().noneMatch(m -> m.startsWith("[PAC]")));
    }

    @Test
    void snapAfterStandingStillCancelsTheHit() {
        final CraftEntity zombie = this.server.spawn("Zombie", 0, 0, 3);
        // Three moves holding yaw 180, then a jump of 30 in both yaw and pitch just before the
        // hit; at yaw 180 the player faces away from the zombie at z 3.
        turn(180, 0, 180, 0, 180, 0, 150, 30);
        assertTrue(this.server.attack(this.steve, zombie));
        final PlayerViolationEvent first = this.listener.events.get(0);
        assertEquals(HackType.KILL_AURA, first.getHackType());
        assertEquals(3, first.getAttributes().length);
        for (final Attribute attribute : first.getAttributes()) {
            assertEquals("", attribute.getName());
        }
        assertEquals("[PAC] Steve failed Combat: 30.00 (VL 1)", this.staff.messages.get(0));
    }

    @Test
    void pitchSwingingBackAndAYawJumpAfterEvenStepsAreFlagged() {
        final CraftEntity behind = this.server.spawn("Behind", 0, 0, -3);
        // Pitch goes 0, 20, 0 while yaw steps 0, 10, 0. Alert values carry two decimals and are
        // joined without a separator, so 20.000.00 reads as 20.00 then 0.00.
        turn(180, 0, 180, 0, 190, 20, 190, 0);
        assertTrue(this.server.attack(this.steve, this.server.spawn("Zombie", 0, 0, 3)));
        final CraftPlayer carl = this.server.join("Carl");
        // Carl's yaw steps are 5, 5 and then 40: an even run followed by a jump.
        for (final float yaw : new float[] {0, 5, 10, 50}) {
            this.server.move(carl, 0, 0, 0, yaw, 0);
        }
        assertTrue(this.server.attack(carl, behind));
        assertEquals(Arrays.asList("[PAC] Steve failed Combat: 20.000.00 (VL 1)",
                "[PAC] Carl failed Combat: 42.505.005.00 (VL 1)"), this.staff.messages);
    }

    @Test
    void hitWhileLookingAtTheTargetIsNotChecked() {
        final CraftEntity zombie = this.server.spawn("Zombie", 0, 0, 3);
        turn(0, 0, 0, 0, 0, 0, 0, 30);
        // At yaw 0 the player faces the zombie at z 3, so the hit goes through and no event fires.
        assertFalse(this.server.attack(this.steve, zombie));
        assertTrue(this.listener.events.isEmpty());
    }

    @Test
    void fifthTargetWithinASecondIsFlagged() {
        // Five different targets are hit in a row. Only the fifth hit is cancelled, and the
        // event's second attribute carries the count of 5.
        turn(180, 0, 180, 0);
        for (int i = 0; i < 5; i++) {
            final boolean cancelled = this.server.attack(this.steve, this.server.spawn("Mob" + i, 0, 0, 5 + i));
            assertEquals(i == 4, cancelled);
        }
        assertEquals(5, this.listener.events.get(0).getAttributes()[1].getValue());
    }

    @Test
    void fifthTargetIsFlaggedForAPlayerWhoHasNotMoved() {
        // No move has been made, so this rule must work without any recorded rotation. The console
        // check shows that no handler threw.
        for (int i = 0; i < 5; i++) {
            final boolean cancelled = this.server.attack(this.steve, this.server.spawn("Mob" + i, 5 + i, 0, 0));
            assertEquals(i == 4, cancelled);
        }
        assertEquals(HackType.KILL_AURA, this.listener.events.get(0).getHackType());
        assertTrue(this.server.console.stream().noneMatch(m -> m.startsWith("Could not pass event")));
    }

    @Test
    void sameYawStepFiveMovesInARowCancelsTheMove() {
        // Four equal yaw steps of 5 pass; the fifth equal step is cancelled and the player stays
        // at yaw 15.
        turn(0, 0, 5, 0, 10, 0, 15, 0);
        assertTrue(this.listener.events.isEmpty());
        assertTrue(this.server.move(this.steve, 0, 0, 0, 20, 0));
        assertEquals(15.0F, this.steve.getLocation().getYaw());
        assertEquals(HackType.KILL_AURA, this.listener.events.get(0).getHackType());
    }

    @Test
    void moreThanFourEntitiesNearTheAttackerSkipTheAimRules() {
        // The staff player is moved 20 away so it does not count among the entities near Steve.
        this.staff.teleport(new Location(CraftServer.WORLD, 0, 0, -20));
        final CraftEntity target = this.server.spawn("Target", 0, 0, 2);
        final CraftEntity last = this.server.spawn("Last", 2, 0, 2);
        for (int i = 0; i < 3; i++) {
            this.server.spawn("Near" + i, i - 1.5, 0, 3);
        }
        turn(180, 0, 180, 0, 180, 50);
        assertFalse(this.server.attack(this.steve, target));
        assertTrue(this.listener.events.isEmpty());

        // Moving Last to z 10 takes it out of the near group, so the aim rules apply and the hit
        // is cancelled.
        last.setLocation(new Location(CraftServer.WORLD, 0, 0, 10));
        assertTrue(this.server.attack(this.steve, target));
    }
}
