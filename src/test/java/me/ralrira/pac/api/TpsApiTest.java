package me.ralrira.pac.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import anticheat.AlertSender;

class TpsApiTest
{
    /**
     * A check that only counts joins, to show that an added check gets events and a removed one
     * stops.
     */
    public static final class JoinCounter extends Check
    {
        int joins;

        JoinCounter()
        {
            super("Counter");
        }

        @EventHandler
        public void onJoin(PlayerJoinEvent event)
        {
            joins++;
        }
    }

    private final Plugin other = () -> "Other";
    private CraftServer server;
    private CraftPlayer steve;
    private PACAPI api;

    @BeforeEach
    void start() throws Exception
    {
        server = new CraftServer();
        server.load();
        steve = server.join("Steve");
        api = new PACAPI(other);
    }

    @Test
    void tpsIsMeasuredNearTwentyAndFastReadingsCapAtTwenty() throws Exception
    {
        // Before any tick has run, TPS reads 20.
        assertEquals(20.0, api.getServer().getTPS());
        server.tick(20, 50);
        double tps = api.getServer().getTPS();
        // Ticks 50 ms apart are the nominal rate, and sleeping can only lengthen the gaps, so the
        // reading is at or just under 20.
        assertTrue(tps > 19.0 && tps <= 20.0, "tps " + tps);

        server = new CraftServer();
        server.load();
        // Ticks 40 ms apart would measure about 25; the reading is capped at 20.
        server.tick(20, 40);
        assertEquals(20.0, new PACAPI(other).getServer().getTPS());
    }

    @Test
    void countersRollEachSecondIntoCpsAndMovementRate() throws Exception
    {
        for (int i = 0; i < 3; i++)
        {
            server.swing(steve);
        }
        for (int i = 0; i < 4; i++)
        {
            server.move(steve, i, 0, 0, 0, 0);
        }
        PlayerPAC pac = api.getPlayer(steve);
        // Counts are published only once a second, so they read 0 until 20 ticks have run.
        assertEquals(0, pac.getCPS());
        server.tick(20, 0);
        assertEquals(3, pac.getCPS());
        assertEquals(4, pac.getMovementPacketRate());
    }

    @Test
    void apiAnswersForTheServerAndThePlayer()
    {
        steve.getHandle().ping = 120;
        assertTrue(api.getServer().getPlugins().contains(other));
        assertEquals("v1_8_R3", api.getServer().getVersion());
        assertEquals("1.0", api.getVersionPAC());
        assertEquals(120, api.getPlayer(steve).getPing());
        assertTrue(api.getPlayer(steve).isOnGround());
        // The ground is solid only below y 0, so standing at y 2 is not on ground.
        server.move(steve, 0, 2, 0, 0, 0);
        assertFalse(api.getPlayer(steve).isOnGround());
    }

    @Test
    void addedCheckReceivesEventsUntilRemovedAndNotifiesStaff()
    {
        JoinCounter check = new JoinCounter();
        api.addCheck(check);
        CraftPlayer staff = server.join("Staff", AlertSender.PERMISSION);
        assertEquals(1, check.joins);
        assertTrue(api.getCheckList().contains(check));

        // Alert format: [PAC] player failed check: info (VL n).
        check.sendNotification(steve, "SPEED", 3, null);
        assertEquals(Collections.singletonList("[PAC] Steve failed Counter: SPEED (VL 3)"), staff.messages);
        assertTrue(steve.messages.isEmpty());

        // Removal returns true only while the check is listed; once removed, the check no longer
        // sees joins.
        assertTrue(api.removeCheck(check));
        server.join("Alex");
        assertEquals(1, check.joins);
        assertFalse(api.removeCheck(check));
    }
}
