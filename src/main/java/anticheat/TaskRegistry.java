package anticheat;

import java.util.ArrayList;

final class TaskRegistry {
    /**
     * The scheduler id that RegistryTaskCanceller cancels after clearing entries.
     */
    int taskId;

    private final ArrayList entries = new ArrayList();

    static ArrayList getEntries(final TaskRegistry registry) {
        return registry.entries;
    }
}
