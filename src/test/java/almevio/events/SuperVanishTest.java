/*
 * Runs the vanish test through the SuperVanish hook.
 */
package almevio.events;

class SuperVanishTest extends VanishTest {

    String hook() {
        return "SuperVanish";
    }
}
