package anticheat;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class HiddenTablesTest {
    @Test
    void classesWithBlankTablesLoad() {
        for (final String name : new String[] {"CombatCheck", "PacketFilter", "PitchCheck", "EnumValue", "IntOrEnumValue"}) {
            // Loading with initialize true runs each class's static initialiser, so a throwing
            // static table fails the test under that class's name.
            assertDoesNotThrow(() -> Class.forName("anticheat." + name, true, getClass().getClassLoader()), name);
        }
    }
}
