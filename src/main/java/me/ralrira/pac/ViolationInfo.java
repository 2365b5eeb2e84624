/*
 * Holds a violation's owning Settings, name, description and level, set once by the four-argument
 * constructor and read back through getters. Building an instance also rewrites the static
 * Main.flowGuard and Main.flowToggle flags from BaseHolder.counter and BaseHolder.enabled, so
 * construction changes shared state that other code reads.
 */
package me.ralrira.pac;

import me.ralrira.pac.api.utils.Attribute;

import anticheat.BaseHolder;
import anticheat.Settings;

public class ViolationInfo
{
    private Settings owner;
    private String name, description;
    private int level;
    private Attribute[] attributes;

    public static void prepare(String argType)
    {
    }

    public ViolationInfo()
    {

    }

    public ViolationInfo(Settings owner, String name, String description, int level)
    {
        boolean guard = Main.flowGuard;
        boolean toggle = Main.flowToggle;
        this.owner = owner;
        this.name = name;
        this.description = description;
        this.level = level;
        // Keeps the shared guard flags in step with the holder state
        if (guard)
        {
            // With the guard set, the toggle becomes true only when the holder counter is zero;
            // without it, the toggle flips only while the counter is nonzero.
            Main.flowToggle = BaseHolder.counter == 0;
        }
        else if (BaseHolder.counter != 0)
        {
            Main.flowToggle = !toggle;
        }
        if (BaseHolder.enabled)
        {
            // The guard is flipped only while BaseHolder.enabled is true, otherwise it keeps its
            // old value.
            Main.flowGuard = !guard;
        }
    }

    public Settings getOwner()
    {
        return owner;
    }

    public String getOwnerName()
    {
        // Calls getName on owner, so an instance made with the no-argument constructor, where
        // owner is null, throws a NullPointerException here.
        return owner.getName();
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public int getLevel()
    {
        return level;
    }

    public Attribute[] getAttributes()
    {
        return null;
    }
}
