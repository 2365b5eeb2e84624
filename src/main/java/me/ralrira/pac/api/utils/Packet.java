package me.ralrira.pac.api.utils;

import anticheat.Wrapper;

/**
 * A packet as the API's packet events carry it; getValue() is the server's packet object.
 */
public class Packet extends Wrapper
{
    public Packet(Object packet)
    {
        // Hands the packet to Wrapper unchanged.
        super(packet);
    }
}
