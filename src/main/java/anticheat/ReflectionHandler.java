/*
 * Callbacks that receive two reflected fields and a connection: apply returns a value, while
 * onJoin and onQuit also get the player.
 */
package anticheat;

import java.lang.reflect.Field;

import org.bukkit.entity.Player;

public interface ReflectionHandler {
   Object apply(Field managerField, Field channelField, Object connection);

   void onJoin(Field managerField, Field channelField, Object connection, Player player);

   void onQuit(Field managerField, Field channelField, Object connection, Player player);
}
