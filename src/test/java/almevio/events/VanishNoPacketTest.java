/*
 * Runs the vanish test through the VanishNoPacket hook.
 */
package almevio.events;

class VanishNoPacketTest extends VanishTest {

    String hook() {
        return "VanishNoPacket";
    }
}
