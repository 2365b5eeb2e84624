package anticheat;

import me.ralrira.pac.Main;
import me.ralrira.pac.ViolationInfo;
import me.ralrira.pac.api.utils.Attribute;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public final class PitchCheck extends Check
{
    private static final String pitchAttribute;
    
    public PitchCheck() {
        super(Settings.PITCH);
    }
    
    @Override
    public final void onPlayerMove(final PlayerMoveEvent event) {
        if (!Settings.PITCH.isEnabled()) {
            return;
        }
        final float pitch = event.getPlayer().getLocation().getPitch();
        if (verbose ? !(pitch >= 90.0f) : Math.abs(pitch) > 90.0f) {
            final Player player = event.getPlayer();
            if (verbose || !player.hasPermission(Settings.PITCH.getPermission())) {
                final Location location = player.getLocation();
                final CheckResult result = CheckService.run(player, Settings.PITCH, new Attribute[] { Attribute.get(PitchCheck.pitchAttribute, location.getPitch()) });
                final boolean flagged = result.isCancelled();
                if (flagged || verbose || debugMode) {
                    if (!verbose) {
                        // clamp the pitch back into the valid range before teleporting
                        if (debugMode ? flagged : pitch > 90.0f) {
                            location.setPitch(89.0f);
                        }
                        else if (pitch < -90.0f) {
                            location.setPitch(-89.0f);
                        }
                    }
                    Main.teleport(player, PlayerUtil.getVersion(player), location);
                }
                
                final ViolationInfo violationInfo = new ViolationInfo(Settings.PITCH, player.getName(), null, 1);
                if (!debugMode && verbose) {
                    return;
                }
                if (debugMode ? verbose : result.getLevel() > 0) {
                    AlertSender.send(violationInfo, true);
                }
                else {
                    AlertSender.send(violationInfo, false);
                }
            }
        }
    }
    
    static {
        // XOR-decodes the string with a seven-character key
        final char[] charArray = "".toCharArray();
        final int length = charArray.length;
        int index = 0;
        while (index < length) {
            charArray[index] ^= "~\"\u000eG\u00141]".charAt(index % "~\"\u000eG\u00141]".length());
            ++index;
        }
        pitchAttribute = new String(charArray).intern();
    }
}
