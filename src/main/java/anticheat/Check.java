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
    private Settings plugin;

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
    public static IntPairData readIntPairData(Object paramObject) {
        try {
            int first = (Integer) Reflect.getField(paramObject, Keys.firstIntKey.getName());
            int second = (Integer) Reflect.getField(paramObject, Keys.secondIntKey.getName());
            Object data = Reflect.getField(paramObject, Keys.dataKey.getName());
            return new IntPairData(first, second, data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The settings passed here are what getPlugin returns. The no-argument constructor leaves them
     * null.
     */
    public Check(Settings paramSettings) {
        this.plugin = paramSettings;
    }

    public Settings getPlugin() {
        return this.plugin;
    }

    /**
     * The packet and event hooks are synchronized on the check instance, so one check never runs
     * two of them at once.
     */
    public synchronized void reset() {
    }

    public synchronized void onPacket(ClientPacket paramClientPacket) {
    }

    public synchronized void onEvent(CancellablePlayerEvent paramCancellablePlayerEvent) {
    }

    /**
     * Unlike the hooks above, the Bukkit event hooks are not synchronized.
     */
    public void onUpdate(PacketSendEvent paramPacketSendEvent) {
    }

    public void onPlayerMove(PlayerMoveEvent paramPlayerMoveEvent) {
    }

    public static void onStop() {
    }

    public void onPreLogin(AsyncPlayerPreLoginEvent paramAsyncPlayerPreLoginEvent) {
    }

    public void onPlayerJoin(PlayerJoinEvent paramPlayerJoinEvent) {
    }

    public static void onStart() {
    }

    public void onInventoryClick(InventoryClickEvent paramInventoryClickEvent) {
    }

    public void onInventoryClose(InventoryCloseEvent paramInventoryCloseEvent) {
    }

    public void onPlayerTeleport(PlayerTeleportEvent paramPlayerTeleportEvent) {
    }

    public void onSignChange(SignChangeEvent paramSignChangeEvent) {
    }

    public static void onDisable() {
    }

    public void onCommand(PlayerCommandPreprocessEvent paramPlayerCommandPreprocessEvent) {
    }

    public static void onInit() {
    }

    public void onVelocity(PlayerVelocityEvent paramPlayerVelocityEvent) {
    }

    public void onChat(AsyncPlayerChatEvent paramAsyncPlayerChatEvent) {
    }

    public static void onShutdown() {
    }

    public static void onSave() {
    }

    public void onBlockBreak(BlockBreakEvent paramBlockBreakEvent) {
    }

    public void onInteract(PlayerInteractEvent paramPlayerInteractEvent) {
    }

    public static void onEnable() {
    }

    public static void onCheck() {
    }

    public void onDamage(EntityDamageByEntityEvent paramEntityDamageByEntityEvent) {
    }

    public void onInventoryOpen(InventoryOpenEvent paramInventoryOpenEvent) {
    }

    public void onSprintToggle(PlayerToggleSprintEvent paramPlayerToggleSprintEvent) {
    }

    public static void onLoad() {
    }

    public static void onClear() {
    }

    public static void onFlush() {
    }

    public void onPhoenixCommand(PhoenixCommandEvent paramPhoenixCommandEvent) {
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

    private Check(float paramFloat, boolean paramBoolean) {
        this.tolerance = paramFloat;
        this.enabled = paramBoolean;
    }
}
