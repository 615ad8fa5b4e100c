package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for the game's PlayerConfigEntry (class_11560): the profile of a player. */
public record class_11560(GameProfile profile) {}
