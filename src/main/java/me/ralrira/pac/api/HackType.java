/*
 * Names the categories a violation is reported under, as carried by each PlayerViolationEvent.
 */
package me.ralrira.pac.api;

public enum HackType
{
    ANTI_BOT, HITBOX, KILL_AURA, INVENTORY, HEAD_ROLL, SPAM, ASCII, IMPOSSIBLE_INTERACT, SPEED, FLIGHT, DAMAGE_INDICATOR, MORE_PACKETS, PHASE, NO_FALL, NBT, UNKNOWN;
}
