package anticheat;

import java.lang.reflect.Field;

import org.bukkit.entity.Player;

public interface ReflectionHandler {
   Object apply(Field first, Field second, Object target);

   void onJoin(Field first, Field second, Object target, Player player);

   void onQuit(Field first, Field second, Object target, Player player);
}
