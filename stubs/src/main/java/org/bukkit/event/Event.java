package org.bukkit.event;

/**
 * Stand-in for the server's Event: what a script's trigger runs for.
 */
public abstract class Event {}
