/*
 * Enum of three tracking modes, each with a command name, a menu display name and a numeric id.
 * The static block indexes the constants by name and by id once, when the class loads. fromName
 * and fromID scan these maps and fall back to TRACK_NOTHING when nothing matches.
 */
package almevio.particles;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Tracking Types
 */
public enum ParticleTracking {
	
	/**
	 * Names and ids must stay unique, because a duplicate would overwrite an earlier entry in the
	 * lookup maps.
	 */
	TRACK_NOTHING("Track_Nothing", "Don't Follow Movement", 0),
	TRACK_HEAD_MOVEMENT("Track_Head_Movement", "Follow Head Movement", 1),
	TRACK_BODY_MOVEMENT("Track_Body_Movement", "Follow Body Rotation", 2);

    private static final Map<String, ParticleTracking> typeName;
    private static final Map<Integer, ParticleTracking> typeID;
	private final String name;
	private final String displayName;
	private final int id;
	
	static {
        typeName = new HashMap<String, ParticleTracking>();
        typeID = new HashMap<Integer, ParticleTracking>();
        for (ParticleTracking p : values()) {
        	typeName.put(p.name, p);
            typeID.put(p.id, p);
        }
    }
    
	private ParticleTracking(String name, String displayName, int id) {
		this.name = name;
		this.displayName = displayName;
		this.id = id;
	}
	
	/**
	 * Gets the display name for menu
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Gets the name for command
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Get ID
	 */
	public int getID() {
		return id;
	}
	
    /**
     * Get tracking type from name
     */
    public static ParticleTracking fromName(String name) {
        // The scan ignores case, so "track_head_movement" gives TRACK_HEAD_MOVEMENT. A null name
        // matches no key, because equalsIgnoreCase(null) is false, and yields TRACK_NOTHING.
        for (Entry<String, ParticleTracking> t : typeName.entrySet()) {
            if (t.getKey().equalsIgnoreCase(name)) {
                return t.getValue();
            }
        }
        return TRACK_NOTHING; //Default tracking
    }
    
    /**
     * Get tracking type from id
     */
    public static ParticleTracking fromID(int id) {
        // An unknown id such as 5 or -1 matches nothing and yields TRACK_NOTHING.
        for (Entry<Integer, ParticleTracking> t : typeID.entrySet()) {
            if (t.getKey() == id) {
                return t.getValue();
            }
        }
        return TRACK_NOTHING; //Default tracking
    }
}
