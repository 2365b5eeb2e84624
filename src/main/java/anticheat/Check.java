package anticheat;

import me.ralrira.pac.api.event.PhoenixCommandEvent;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

/**
 * Base for all checks. Each hook is a no-op until a subclass overrides it.
 */
public class Check {
    private Settings settings;

    /**
     * tolerance and enabled are set only by the private constructor, so the public constructors
     * leave them at 0 and false.
     */
    public float tolerance;

    public boolean enabled;

    /**
     * Global switches that MovementCheck and PacketInterceptor2 read on every packet. Changing
     * them affects all players at once.
     */
    public static boolean debugMode = false;

    public static boolean verbose = false;

    public Check() {
    }

    /**
     * Reads two int fields and a data field by reflection. Returns null if any lookup or unboxing
     * fails, so callers must check for null.
     */
    public static IntPairData readIntPairData(Object packet) {
        try {
            int first = (Integer) Reflect.getField(packet, Keys.firstIntKey.getName());
            int second = (Integer) Reflect.getField(packet, Keys.secondIntKey.getName());
            Object data = Reflect.getField(packet, Keys.dataKey.getName());
            return new IntPairData(first, second, data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The settings passed here are what getSettings returns. The no-argument constructor leaves them
     * null.
     */
    public Check(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return this.settings;
    }

    /**
     * The packet and event hooks are synchronized on the check instance, so one check never runs
     * two of them at once.
     */
    public synchronized void reset() {
    }

    public synchronized void onPacket(ClientPacket event) {
    }

    public synchronized void onEvent(CancellablePlayerEvent event) {
    }

    /**
     * Unlike the hooks above, the Bukkit event hooks are not synchronized.
     */
    public void onUpdate(PacketSendEvent event) {
    }

    public void onPlayerMove(PlayerMoveEvent event) {
    }

    public static void onStop() {
    }

    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
    }

    public void onPlayerJoin(PlayerJoinEvent event) {
    }

    public static void onStart() {
    }

    public void onInventoryClick(InventoryClickEvent event) {
    }

    public void onInventoryClose(InventoryCloseEvent event) {
    }

    public void onPlayerTeleport(PlayerTeleportEvent event) {
    }

    public void onSignChange(SignChangeEvent event) {
    }

    public static void onDisable() {
    }

    public void onCommand(PlayerCommandPreprocessEvent event) {
    }

    public static void onInit() {
    }

    public void onVelocity(PlayerVelocityEvent event) {
    }

    public void onChat(AsyncPlayerChatEvent event) {
    }

    public static void onShutdown() {
    }

    public static void onSave() {
    }

    public void onBlockBreak(BlockBreakEvent event) {
    }

    public void onInteract(PlayerInteractEvent event) {
    }

    public static void onEnable() {
    }

    public static void onCheck() {
    }

    public void onDamage(EntityDamageByEntityEvent event) {
    }

    public void onInventoryOpen(InventoryOpenEvent event) {
    }

    public void onSprintToggle(PlayerToggleSprintEvent event) {
    }

    public static void onLoad() {
    }

    public static void onClear() {
    }

    public static void onFlush() {
    }

    public void onPhoenixCommand(PhoenixCommandEvent event) {
    }

    public static void onCleanup() {
    }

    public static void onRefresh() {
    }

    public static void onTick() {
    }

    public static void onUnload() {
    }

    public void onReload() {
    }

    private Check(float tolerance, boolean enabled) {
        this.tolerance = tolerance;
        this.enabled = enabled;
    }
}
