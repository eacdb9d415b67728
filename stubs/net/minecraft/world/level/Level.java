// Stand-in for the game's Level (the world).
package net.minecraft.world.level;

public class Level {
}
