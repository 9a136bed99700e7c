/*
 * Read by CommandFramework through reflection; the part before the first dot must name a command
 * the plug-in declares.
 */
package me.quanelia.npc.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A command method; "npc.create" is /npc create. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Command {

    String name();

    String[] aliases() default {};
}
