package org.bukkit.command;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** Stand-in for the Minecraft 1.8 server. */
@Getter
@RequiredArgsConstructor
public abstract class Command {
    private final String name;
}
