// Stand-in for the game's CommandBuildContext (registry access for commands; unused here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
