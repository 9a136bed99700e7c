/*
 * Holds the sender and the words left after the command path; getPlayer casts, so a console sender
 * throws ClassCastException.
 */
package me.quanelia.npc.command;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Getter
@RequiredArgsConstructor
public class CommandArgs {

    private final CommandSender sender;
    private final String[] args;

    public Player getPlayer() {
        return (Player) sender;
    }
}
