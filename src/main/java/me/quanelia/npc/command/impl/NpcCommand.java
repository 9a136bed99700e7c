/*
 * Subclasses register their annotated handler with the plugin's command framework just by being
 * constructed, then implement onCommand.
 */
package me.quanelia.npc.command.impl;

import me.quanelia.npc.NpcPlugin;
import me.quanelia.npc.command.CommandArgs;

public abstract class NpcCommand {

    public NpcCommand() {
        NpcPlugin.getInstance().getFramework().registerCommands(this, null);
    }

    public abstract void onCommand(CommandArgs command);
}
