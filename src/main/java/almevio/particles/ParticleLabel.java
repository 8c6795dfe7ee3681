/*
 * Pairs a CustomConfig with an int slot; both are set in the constructor and only read afterwards.
 */
package almevio.particles;

import almevio.config.CustomConfig;

public class ParticleLabel {

	private CustomConfig menuConfig;
	private int slot;
	
    public ParticleLabel(CustomConfig customConfig, int slot) {
        menuConfig = customConfig;
        this.slot = slot;
    }

	public CustomConfig getMenuConfig() {
		return menuConfig;
	}
	
	public int getSlot() {
		return slot;
	}
}
