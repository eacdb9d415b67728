// Stand-in for the game's connection to the server: prints the command it would send.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void sendCommand(String command) {
        System.out.println("/" + command);
    }
}
