package com.mojang.authlib.properties;

/** Stand-in for the Minecraft 1.8 server's Property (authlib). */
public record Property(String name, String value, String signature) {
}
