/*
 * Unlike authlib, a null id with a blank name doesn't throw.
 */
package com.mojang.authlib;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** Stand-in for the Minecraft 1.8 server's GameProfile (authlib). */
@Getter
@RequiredArgsConstructor
public class GameProfile {
    private final UUID id;
    private final String name;
    private final Multimap<String, Property> properties = LinkedHashMultimap.create();
}
